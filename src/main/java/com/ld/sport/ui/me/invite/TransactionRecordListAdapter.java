/*
 * Adapter for untyped Object rows built from a layout resource alone. convert binds nothing, so
 * rows show the layout unchanged.
 */
package com.ld.sport.ui.me.invite;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TransactionRecordListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public TransactionRecordListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {

    }
}
