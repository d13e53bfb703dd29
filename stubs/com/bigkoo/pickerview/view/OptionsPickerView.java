// Stand-in for Android-PickerView's OptionsPickerView: one wheel of options, confirming the chosen position.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;
    private List<T> items = Collections.emptyList();

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel();
        setPicker(items);
    }

    /** Shows the items, by getPickerViewText() for IPickerViewData, else by toString(). */
    public void setPicker(List<T> items) {
        this.items = items != null ? items : Collections.<T>emptyList();
        String[] names = new String[this.items.size()];
        for (int i = 0; i < names.length; i++) {
            T item = this.items.get(i);
            names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length == 0 ? null : names);
        wheel.setValue(0);
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null && !items.isEmpty()) {
            // This stub has only one wheel, so the second and third positions are always 0, unlike
            // the library's three linked wheels.
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
        }
    }
}
