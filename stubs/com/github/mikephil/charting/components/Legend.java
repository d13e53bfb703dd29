// Stand-in for MPAndroidChart's Legend: the colour key of the data sets under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
