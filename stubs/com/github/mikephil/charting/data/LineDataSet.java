// Stand-in for MPAndroidChart's LineDataSet: a labelled line of entries with its drawing style.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = 0xFF8CEAFF, highLightColor = 0xFFBB7373;
    private float lineWidth = 1f;
    private List<Integer> circleColors = new ArrayList<>();
    private boolean drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    @Override public List<Entry> getEntries() { return entries; }

    @Override public String getLabel() { return label; }

    @Override public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    @Override public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    /** Colours of the point circles, used in turn; empty means the line colour. */
    @Override public List<Integer> getCircleColors() { return circleColors; }

    public void setCircleColors(List<Integer> colors) { this.circleColors = colors != null ? colors : new ArrayList<>(); }

    @Override public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }

    @Override public int getHighLightColor() { return highLightColor; }

    public void setHighLightColor(int color) { this.highLightColor = color; }
}
