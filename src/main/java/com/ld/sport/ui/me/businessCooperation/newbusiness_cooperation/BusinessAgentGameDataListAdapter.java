/*
 * Binds each BusinessAgentGameDataBean to one row. The name is shown as is. The valid amount and
 * real amount are each formatted with RegexUtils.getFormatMoney. BaseQuickAdapter calls convert
 * for every row it binds.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.egab.nhvpbhg.R;
import com.ld.sport.http.bean.BusinessAgentGameDataBean;
import com.ld.sport.ui.utils.RegexUtils;

import java.util.List;

public class BusinessAgentGameDataListAdapter extends BaseQuickAdapter<BusinessAgentGameDataBean, BaseViewHolder> {
    /**
     * The game data fragment passes its own list here, then refills it and calls
     * notifyDataSetChanged.
     */
    public BusinessAgentGameDataListAdapter(int layoutResId, @Nullable List<BusinessAgentGameDataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BusinessAgentGameDataBean businessAgentLowerMember) {
        // tv_name is looked up through this file's imported R, while the other two ids come from
        // com.ld.sport.R.
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        TextView valid_betting = baseViewHolder.getView(com.ld.sport.R.id.valid_betting);
        TextView tv_lose_or_win = baseViewHolder.getView(com.ld.sport.R.id.tv_lose_or_win);

        tv_name.setText(businessAgentLowerMember.getName());
        valid_betting.setText(RegexUtils.getFormatMoney(businessAgentLowerMember.getValidAmount()));
        tv_lose_or_win.setText(RegexUtils.getFormatMoney(businessAgentLowerMember.getRealAmount()));
    }
}
