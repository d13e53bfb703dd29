/*
 * Binds each lineup row's name and pos into the name column, stripes rows by even and odd adapter
 * position, and shows the iv icon only for rows whose isPlaying is "0".
 */
package com.ld.sport.ui.sport.analysiscs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.fb.BKLineupBean;

import java.util.Objects;

public class BkLineupNameAdapter extends BaseQuickAdapter<BKLineupBean, BaseViewHolder> {
    public BkLineupNameAdapter() {
        super(R.layout.item_bk_lineup_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, BKLineupBean item) {
        // getPosition() follows row order, so row 0 uses color_f5f5f5_2c2c2c, row 1 uses
        // color_ffffff_1f1f1f, and so on alternately.
        helper.setBackgroundColor(R.id.ll, helper.getPosition() % 2 == 0 ?
                getContext().getResources().getColor(R.color.color_f5f5f5_2c2c2c) : getContext().getResources().getColor(
                R.color.color_ffffff_1f1f1f));

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_sg, item.getPos());
        helper.setVisible(R.id.iv, Objects.equals("0", item.getIsPlaying()));



    }
}
