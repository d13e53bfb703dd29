/*
 * Binds each VedioBean as a source label whose look follows its checked flag. Checked items get
 * the theme color from Constants.overallColor on the inputed-amount background. All other items
 * get white text on the framed background.
 */
package com.ld.sport.ui.sport.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.fb.VedioBean;

import java.util.List;

public class PlaySourceListAdapter extends BaseQuickAdapter<VedioBean, BaseViewHolder> {

    public PlaySourceListAdapter(int layoutResId, @Nullable List<VedioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VedioBean item) {
        TextView textView = helper.getView(R.id.tv_source);
        textView.setText(item.getSourceName());
        // Both branches set both the text color and the background, so a recycled label never
        // keeps the previous item's checked look.
        if (item.isChecked()){
            textView.setTextColor(Color.parseColor(Constants.overallColor));
            textView.setBackgroundResource(R.drawable.et_inputed_amount_bg);
        }else {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.text_frame_bg);
        }
    }
}
