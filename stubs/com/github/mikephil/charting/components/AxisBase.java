// Stand-in for MPAndroidChart's AxisBase: an axis line, its grid lines and how many labels it shows.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    private boolean drawGridLines = true, drawAxisLine = true;
    private int labelCount = 6;

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawAxisLine(boolean enabled) { this.drawAxisLine = enabled; }

    public int getLabelCount() { return labelCount; }

    /** force has no effect here: labels are always spread evenly over the axis. */
    public void setLabelCount(int count, boolean force) { this.labelCount = Math.max(2, count); }
}
