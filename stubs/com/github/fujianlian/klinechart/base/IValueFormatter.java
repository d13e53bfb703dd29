// Stand-in for KLineChart's IValueFormatter: turns a price into the text shown on the chart.
package com.github.fujianlian.klinechart.base;

public interface IValueFormatter {
    String format(float value);
}
