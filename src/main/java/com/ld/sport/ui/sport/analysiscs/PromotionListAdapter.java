/*
 * Binds each promotion to a legend row with its name and a colored dot built from the promotion's
 * color.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.egab.nhvpbhg.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.fb.PromotionDataBean;
import com.ld.sport.ui.widget.ColorDotDrawable;

import java.util.List;
import java.util.Objects;

public class PromotionListAdapter extends BaseQuickAdapter<PromotionDataBean, BaseViewHolder> {
    public PromotionListAdapter(int layoutResId, List<PromotionDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PromotionDataBean promotionDataBean) {
        TextView tvName = baseViewHolder.getView(R.id.tv_name);
        // Chinese shows the Chinese name. Every other language shows the English name, so
        // recycled rows never keep an earlier row's text.
        if(Objects.equals(Constant.LANGUAGE,"zh_CN"))
        {
            baseViewHolder.setText(R.id.tv_name,promotionDataBean.getName_zh());
        }else
        {
            baseViewHolder.setText(R.id.tv_name,promotionDataBean.getName_en());
        }
        // A new dot drawable is built on every bind from the promotion's color and replaces the
        // view's background. The fragment sets that color to "#000000" when it is blank and some
        // row references the promotion.
        ColorDotDrawable colorDot = new ColorDotDrawable(promotionDataBean.getColor(),getContext());
        baseViewHolder.getView(com.ld.sport.R.id.color_view).setBackground(colorDot);
    }
}
