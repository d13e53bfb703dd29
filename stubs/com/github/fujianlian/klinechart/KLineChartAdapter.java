// Stand-in for KLineChart's KLineChartAdapter: the ordered price points a KLineChartView plots.
package com.github.fujianlian.klinechart;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

public class KLineChartAdapter {
    private final List<KLineEntity> data = new ArrayList<>();
    private final DataSetObservable observable = new DataSetObservable();

    public int getCount() {
        return data.size();
    }

    public KLineEntity getItem(int position) {
        return data.get(position);
    }

    /** Puts older points in front of the current ones. */
    public void addHeaderData(List<KLineEntity> entities) {
        if (entities != null) data.addAll(0, entities);
    }

    public void clearData() {
        data.clear();
    }

    /** Redraws the charts showing this adapter. */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
