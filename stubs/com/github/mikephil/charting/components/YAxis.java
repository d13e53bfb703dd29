// Stand-in for MPAndroidChart's YAxis: a value axis whose minimum is fixed or taken from the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private Float axisMinimum;

    /** The fixed minimum, or NaN when the data decides. */
    public float getAxisMinimum() { return axisMinimum != null ? axisMinimum : Float.NaN; }

    public void setAxisMinimum(float min) { this.axisMinimum = min; }

    public void resetAxisMinimum() { this.axisMinimum = null; }

    public boolean hasAxisMinimum() { return axisMinimum != null; }
}
