// Stand-in for Android-PickerView's CustomListener: wires up a custom picker header inflated from a layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
