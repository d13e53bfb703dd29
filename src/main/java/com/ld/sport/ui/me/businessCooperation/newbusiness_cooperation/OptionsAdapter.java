/*
 * Binds a selectable option row: its label, a text color taken from the bean, and a background
 * that depends on whether the option is selected.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.graphics.drawable.ColorDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.OptionsBean;

public class OptionsAdapter extends BaseQuickAdapter<OptionsBean, BaseViewHolder> {
    public OptionsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionsBean bean) {
        helper.setText(R.id.tv_text1, bean.getOption());
        // getColor() must return a color resource id, not an ARGB value, because it is resolved
        // through Resources.getColor.
        helper.setTextColor(R.id.tv_text1, getContext().getResources().getColor(bean.getColor()));

        // The background is set in both branches, so a recycled view never keeps the selected
        // background of a previous option.
        if (bean.isSelected()) {
            helper.setBackgroundResource(R.id.item_view, R.drawable.corner_fef6e5_bg);
        } else {
            helper.getView(R.id.item_view).setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.color_ffffff_1f1f1f)));
        }
    }
}
