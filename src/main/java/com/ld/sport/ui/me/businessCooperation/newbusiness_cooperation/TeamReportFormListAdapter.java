/*
 * Binds each team report row: the invite code into the agent ID cell, the member count, and the
 * real amount and net profit. It displays the list passed to the constructor, which the fragment
 * fills and then notifies.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.TeamReportFormResponseBean;
import com.ld.sport.ui.utils.RegexUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TeamReportFormListAdapter extends BaseQuickAdapter<TeamReportFormResponseBean, BaseViewHolder> {
        public TeamReportFormListAdapter(int layoutResId, List<TeamReportFormResponseBean> data) {
        super(layoutResId, data);
        }

@Override
protected void convert(@NotNull BaseViewHolder baseViewHolder, TeamReportFormResponseBean teamReportFormResponseBean) {
        baseViewHolder.setText(R.id.tv_agent_id, teamReportFormResponseBean.getInviteCode());
        baseViewHolder.setText(R.id.tv_valid_deposit_count, teamReportFormResponseBean.getMemberCnt());
        // Only the two amounts pass through RegexUtils.getFormatMoney before display. The code and
        // count are shown as the bean returns them.
        baseViewHolder.setText(R.id.tv_win_or_lose, RegexUtils.getFormatMoney(teamReportFormResponseBean.getRealAmount()));
        baseViewHolder.setText(R.id.tv_net_win_or_lose, RegexUtils.getFormatMoney(teamReportFormResponseBean.getNetProfit()));
        }
        }
