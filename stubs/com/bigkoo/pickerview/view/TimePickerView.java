// Stand-in for Android-PickerView's TimePickerView: date/time wheels kept inside a range, confirming a Date.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    /**
     * The wheels start at the present time, clamped into the range, whereas the library starts at
     * the date given to setDate.
     */
    private final Calendar start, end, current = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : Calendar.getInstance();
        if (options.startDate == null) start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : Calendar.getInstance();
        if (options.endDate == null) end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            final int field = FIELDS[i];
            wheels[i] = addWheel();
            if (field == Calendar.MONTH) wheels[i].setFormatter(value -> String.valueOf(value + 1));
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(field, newVal));
        }
        refresh();
    }

    private void onWheel(int field, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        if (field == Calendar.YEAR || field == Calendar.MONTH) current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(field, value);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        refresh();
        if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(current.getTime());
    }

    /** Clamps the date into the range and limits each wheel to the values the range allows. */
    private void refresh() {
        if (current.before(start)) current.setTimeInMillis(start.getTimeInMillis());
        if (current.after(end)) current.setTimeInMillis(end.getTimeInMillis());
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : current.getActualMinimum(field);
            int max = atEnd ? end.get(field) : current.getActualMaximum(field);
            int value = current.get(field);
            if (wheels[i] != null) {
                if (min > wheels[i].getMaxValue()) {
                    wheels[i].setMaxValue(max);
                    wheels[i].setMinValue(min);
                } else {
                    wheels[i].setMinValue(min);
                    wheels[i].setMaxValue(max);
                }
                wheels[i].setValue(value);
            }
            atStart &= value == start.get(field);
            atEnd &= value == end.get(field);
        }
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(current.getTime(), clickView);
    }
}
