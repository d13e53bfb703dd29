/*
 * Fills one row comparing a live statistic for home and away: both values as text, the stat name
 * in the middle, and two progress bars sized from the numbers. Percent values are read as shares
 * of 100 and plain integers are scaled against their sum. Anything that fails integer parsing is
 * retried as a decimal percentage.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.fb.FbLiveBean;
import com.ld.sport.ui.utils.RegexUtils;

public class RealTimeScoreAdapter extends BaseQuickAdapter<FbLiveBean, BaseViewHolder> {
    public RealTimeScoreAdapter() {
        super(R.layout.item_fb_realtime);
    }

    @Override
    protected void convert(BaseViewHolder helper, FbLiveBean item) {
        helper.setText(R.id.tv_left, RegexUtils.getValue(String.valueOf(item.getHomeData())));
        helper.setText(R.id.tv_right, RegexUtils.getValue(String.valueOf(item.getAwayData())));
        helper.setText(R.id.tv_center, item.getName() + "");
        ProgressBar progressBar = helper.getView(R.id.pb_left);
        ProgressBar progressBar1 = helper.getView(R.id.pb_right);
        // mutate() gives this bar its own background layer, so the colour set next does not spread
        // to other bars sharing the drawable's state.
        GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) progressBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.background).mutate();
        // 设置背景色
        gradientDrawable.setColor(Color.parseColor(Constants.overallColor));
        // If either value is empty, the bars are left as they are in this bind.
        if (!TextUtils.isEmpty(item.getHomeData()) && !TextUtils.isEmpty(item.getAwayData())) {
            try {
                if (item.getHomeData().contains("%")) {
                    progressBar.setMax(100);
                    progressBar1.setMax(100);
                    // The left bar counts down from 100: "60%" and "40%" give left 40 and right
                    // 40.
                    progressBar.setProgress(100 - Integer.parseInt(item.getHomeData().replaceAll("%", "")));
                    progressBar1.setProgress(Integer.parseInt(item.getAwayData().replaceAll("%", "")));
                } else if ((Integer.parseInt(item.getHomeData()) + Integer.parseInt(item.getAwayData()) == 0)) {
                    progressBar.setMax(100);
                    progressBar1.setMax(100);
                    progressBar.setProgress(100);
                    progressBar1.setProgress(0);
                } else {
                    // Both bars share the sum as max, so 3 and 2 give max 5.
                    progressBar.setMax(Integer.parseInt(item.getHomeData()) + Integer.parseInt(item.getAwayData()));
                    progressBar1.setMax(Integer.parseInt(item.getHomeData()) + Integer.parseInt(item.getAwayData()));
                    progressBar.setProgress(Integer.parseInt(item.getAwayData()));
                    progressBar1.setProgress(Integer.parseInt(item.getAwayData()));
                }

            } catch (Exception e) {
                // Reached when integer parsing fails: "45.5%" is read as 45.5, truncated to 45,
                // and gives left progress 55.
                progressBar.setMax(100);
                progressBar1.setMax(100);
                try {
                    progressBar.setProgress(100 - Double.valueOf(Double.parseDouble(item.getHomeData().replaceAll("%", ""))).intValue());
                    progressBar1.setProgress(Double.valueOf(Double.parseDouble(item.getAwayData().replaceAll("%", ""))).intValue());
                } catch (NumberFormatException ignored) {
                    // Values that are not numbers at all get the same full-left, empty-right
                    // display as a zero sum.
                    progressBar.setProgress(100);
                    progressBar1.setProgress(0);
                }
            }
        }
    }
}
