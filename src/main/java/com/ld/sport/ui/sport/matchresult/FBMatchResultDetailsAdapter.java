/*
 * Binds each NsgEntity in the list to one row of the football match-result details layout, filling
 * an event label, a period label and a score.
 */
package com.ld.sport.ui.sport.matchresult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.NsgEntity;
import com.ld.sport.ui.utils.StatusUtils;

public class FBMatchResultDetailsAdapter extends BaseQuickAdapter<NsgEntity, BaseViewHolder> {

    public FBMatchResultDetailsAdapter() {
        super(R.layout.item_fb_match_result_details);
    }

    @Override
    protected void convert(BaseViewHolder holder, NsgEntity item) {
        // The event text is whatever StatusUtils.getTyg maps the item's tyg value to.
        holder.setText(R.id.tv_event, StatusUtils.getTyg(item.getTyg()));
        // pe is turned into a string before it goes to StatusUtils.getMatchResultPeriod.
        holder.setText(R.id.tv_match_result_time,StatusUtils.getMatchResultPeriod(String.valueOf(item.getPe())));
        // The score is built as first entry, a dash, then second entry of sc, e.g. [2, 1] gives
        // "2-1", so sc must hold at least two entries.
        holder.setText(R.id.tv_match_result_score,String.valueOf(item.getSc().get(0))+"-"+String.valueOf(item.getSc().get(1)));
    }
}
