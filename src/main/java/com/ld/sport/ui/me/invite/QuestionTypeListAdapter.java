/*
 * List adapter for QuestionBean items, each row inflated from the layout resource id passed to its
 * constructor.
 */
package com.ld.sport.ui.me.invite;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class QuestionTypeListAdapter  extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {

    public QuestionTypeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean item) {

    }

}
