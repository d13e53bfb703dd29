// Stand-in for MPAndroidChart's ILineDataSet: what a LineChart reads from a line's data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    String getLabel();

    int getColor();

    float getLineWidth();

    List<Integer> getCircleColors();

    boolean isDrawValuesEnabled();

    int getHighLightColor();
}
