/*
 * List adapter over IndicatorItemBean items that inflates the given row layout for each item.
 * convert binds nothing, so each row appears exactly as its layout defines it.
 */
package com.ld.sport.ui.me.invite;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SpreadAgencyTitleListAdapter extends BaseQuickAdapter<IndicatorItemBean, BaseViewHolder> {


    public SpreadAgencyTitleListAdapter(int layoutResId, @Nullable List<IndicatorItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndicatorItemBean item) {

    }

}
