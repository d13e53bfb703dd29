// Stand-in for MPAndroidChart's XAxis: the x axis, drawn above or below the plot.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() { return position; }

    public void setPosition(XAxisPosition position) { this.position = position; }

    public enum XAxisPosition { TOP, BOTTOM }
}
