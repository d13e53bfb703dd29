/*
 * Draws each scored-distribution row as a bar. The bar's progress layer is recolored with the
 * theme color, then filled to the home side's share, with the home value, guest value and time
 * shown beside it.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.fb.AnalysisBean;

public class AnalysiAdapter extends BaseQuickAdapter<AnalysisBean.ScoredBean, BaseViewHolder> {

    public AnalysiAdapter() {
        super(R.layout.item_analysi_fenbu);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnalysisBean.ScoredBean item) {
        ProgressBar progressBar = helper.getView(com.egab.nhvpbhg.R.id.progressBar);
        LayerDrawable layerDrawable = (LayerDrawable)progressBar.getProgressDrawable();

//      获得进度条层引用
        Drawable progress  = layerDrawable.findDrawableByLayerId(android.R.id.progress).mutate();
        // The progress layer must be a ScaleDrawable wrapping a GradientDrawable, or a cast fails.
        GradientDrawable gradientDrawable= (GradientDrawable) ((ScaleDrawable)progress).getDrawable();
        gradientDrawable.setColor(Color.parseColor(Constants.overallColor));
        // Percent form: "60%" has its sign stripped and gives max 100 and progress 60.
        if (item.getHome().contains("%")){
            progressBar.setMax(100);
            progressBar.setProgress(Integer.parseInt(item.getHome().replaceAll("%","")));
        }else {
            // Count form: home 3 and guest 1 give max 4 and progress 3, a 75% bar. Both values
            // must parse as integers.
            if (!item.getHome().equals(item.getGuest())){
                progressBar.setMax(Integer.parseInt(item.getHome())+Integer.parseInt(item.getGuest()));
                progressBar.setProgress(Integer.parseInt(item.getHome()));
            }else {
                // Equal counts, including 0 and 0, show a half bar, so the max is never set to
                // zero.
                progressBar.setMax(100);
                progressBar.setProgress(50);
            }
        }
        helper.setText(R.id.tv_left,item.getHome());
        helper.setText(R.id.tv_right,item.getGuest());
        helper.setText(com.egab.nhvpbhg.R.id.tv_time,item.getTime());
    }
}
