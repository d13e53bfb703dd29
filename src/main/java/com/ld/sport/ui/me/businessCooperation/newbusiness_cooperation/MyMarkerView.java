/*
 * Chart marker view that only passes a context and layout id to MarkerView.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

public class MyMarkerView extends MarkerView {
    public MyMarkerView(Context context,int layoutId) {
        super(context,layoutId);
    }
}
