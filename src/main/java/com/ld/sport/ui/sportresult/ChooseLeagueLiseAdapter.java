/*
 * Adapter that lists LeagueInfoBean items, using a row layout the caller chooses.
 */
package com.ld.sport.ui.sportresult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ChooseLeagueLiseAdapter extends BaseQuickAdapter<LeagueInfoBean, BaseViewHolder> {

    /**
     * layoutResId is passed as is to BaseQuickAdapter as the only item layout.
     */
    public ChooseLeagueLiseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LeagueInfoBean leagueInfoBean) {

    }
}
