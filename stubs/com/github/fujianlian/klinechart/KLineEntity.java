// Stand-in for KLineChart's KLineEntity: one price point (open, high, low, close, volume) with its time label.
package com.github.fujianlian.klinechart;

public class KLineEntity {
    public String Date;
    public float Open;
    public float High;
    public float Low;
    public float Close;
    public float Volume;
}
