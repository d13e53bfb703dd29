/*
 * Fills BaseQuickAdapter rows from AgentTypeBean items: each row, inflated from the layout id
 * given to the constructor, shows the item's getNaem value in its tv_area_code text view.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sport.app.R;
import com.ld.sport.http.bean.AgentTypeBean;

import java.util.List;

public class AgentTypeAdapter extends BaseQuickAdapter<AgentTypeBean, BaseViewHolder> {
    public AgentTypeAdapter(int layoutResId, @Nullable List<AgentTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentTypeBean item) {
        helper.setText(R.id.tv_area_code,item.getNaem());
    }
}
