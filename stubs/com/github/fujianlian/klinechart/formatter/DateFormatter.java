// Stand-in for KLineChart's DateFormatter: shortens a point's time label for the chart's time axis.
package com.github.fujianlian.klinechart.formatter;

public class DateFormatter {
    /** "yyyy-MM-dd HH:mm:ss" becomes "HH:mm:ss"; a label without a date part is kept. */
    public String format(String date) {
        if (date == null) return "";
        int space = date.lastIndexOf(' ');
        return space >= 0 ? date.substring(space + 1) : date;
    }
}
