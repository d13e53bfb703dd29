/*
 * Binds each BusinessAgentLowerMember to one row. The account is shown as is. The valid amount and
 * real amount are each formatted with RegexUtils.getFormatMoney. BaseQuickAdapter calls convert
 * for every row it binds.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.egab.nhvpbhg.R;
import com.ld.sport.http.bean.BusinessAgentLowerMember;
import com.ld.sport.ui.utils.RegexUtils;

import java.util.List;

public class BusinessAgentLowerLevelListAdapter extends BaseQuickAdapter<BusinessAgentLowerMember, BaseViewHolder> {
    /**
     * The lower-level fragment passes memberInfoList here, then changes it and calls
     * notifyDataSetChanged.
     */
    public BusinessAgentLowerLevelListAdapter(int layoutResId, @Nullable List<BusinessAgentLowerMember> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BusinessAgentLowerMember businessAgentLowerMember) {
        TextView tv_account = baseViewHolder.getView(R.id.tv_account);
        TextView tv_bet_amount = baseViewHolder.getView(R.id.tv_bet_amount);
        // This id comes from com.ld.sport.R, while the other two come from this file's imported R.
        TextView tv_amount_lose_or_win = baseViewHolder.getView(com.ld.sport.R.id.tv_amount_lose_or_win);

        tv_account.setText(businessAgentLowerMember.getAccount());
        tv_bet_amount.setText(RegexUtils.getFormatMoney(businessAgentLowerMember.getValidAmount()));
        tv_amount_lose_or_win.setText(RegexUtils.getFormatMoney(businessAgentLowerMember.getRealAmount()));
    }
}
