/*
 * Binds each MatchTextLiveBean to an item_lq_realtime row, showing its node and time joined by two
 * spaces, then its data text and its score.
 */
package com.ld.sport.ui.sport.analysiscs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.fb.MatchTextLiveBean;

public class BkRealTimeAdapter extends BaseQuickAdapter<MatchTextLiveBean, BaseViewHolder> {
    public BkRealTimeAdapter() {
        super(R.layout.item_lq_realtime);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MatchTextLiveBean item) {
        baseViewHolder.setText(R.id.tv_time, item.getNode() + "  " + item.getTime());
        baseViewHolder.setText(R.id.tv_content, item.getData());
        baseViewHolder.setText(R.id.tv_score, item.getScore());
    }
}
