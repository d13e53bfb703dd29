/*
 * Binds the child rows of the report tree. The static ReportListTreeAdapter.isOther flag is read
 * on every bind and chooses between two layouts. One shows five labelled figures taken from the
 * count, pay, valid amount, deposit and draw fields. The other shows three commission figures and
 * hides the last two rows. Amounts pass through RegexUtils.getValue, are parsed as doubles and
 * shown with the number of decimal places given by Constants.getToFixed.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.ReportChildNode;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.RegexUtils;

import java.text.DecimalFormat;

public class MemberStatementChildNodeProvider extends BaseNodeProvider {
    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        final ReportChildNode item = (ReportChildNode) data;
        // Built on every bind, so a change in Constants.getToFixed shows up the next time a row is
        // bound.
        DecimalFormat decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());

        // Because the flag is static and read only here, changing it affects rows only when they
        // are bound again.
        if (ReportListTreeAdapter.isOther) {
            helper.setText(R.id.tv_name1, LanguageManager.INSTANCE.getString(R.string.bet_count));
            helper.setText(R.id.tv_name2, LanguageManager.INSTANCE.getString(R.string.user_business_BeatCount));
            helper.setText(R.id.tv_name3, LanguageManager.INSTANCE.getString(R.string.business_effective_betting));
            helper.setText(R.id.tv_name4, LanguageManager.INSTANCE.getString(R.string.business_deposit_amount));
            helper.setText(R.id.tv_name5, LanguageManager.INSTANCE.getString(R.string.user_withdraw_mayMoney));
            // Rows four and five are shown explicitly because a recycled holder may have had them
            // hidden by the other branch.
            helper.setGone(R.id.tv_name4, false);
            helper.setGone(R.id.tv_name5, false);
            helper.setText(R.id.tv_text1, item.getCnt());
            // Double.parseDouble throws if RegexUtils.getValue returns null or non-numeric text.
            helper.setText(R.id.tv_text2, decimalFormat.format(Double.parseDouble(RegexUtils.getValue(item.getTotalPay()))));
            helper.setText(R.id.tv_text3, decimalFormat.format(Double.parseDouble(RegexUtils.getValue(item.getValidAmount()))));
            helper.setText(R.id.tv_text4, decimalFormat.format(Double.parseDouble(RegexUtils.getValue(item.getDeposit()))));
            helper.setText(R.id.tv_text5, decimalFormat.format(Double.parseDouble(RegexUtils.getValue(item.getDraw()))));
            helper.setGone(R.id.tv_text4, false);
            helper.setGone(R.id.tv_text5, false);
        } else {
            helper.setText(R.id.tv_name1, LanguageManager.INSTANCE.getString(R.string.business_dividend));
            helper.setText(R.id.tv_name2, LanguageManager.INSTANCE.getString(R.string.business_unlimited_generation_commission));
            helper.setText(R.id.tv_name3, LanguageManager.INSTANCE.getString(R.string.business_business_agent_commission));
            // Only three figures exist in this mode, so the fourth and fifth label and value views
            // are hidden.
            helper.setGone(R.id.tv_name4, true);
            helper.setGone(R.id.tv_name5, true);
            helper.setText(R.id.tv_text1, decimalFormat.format(Double.parseDouble(RegexUtils.getValue(item.getPreferential()))));
            helper.setText(R.id.tv_text2, decimalFormat.format(Double.parseDouble(RegexUtils.getValue(item.getInfiniteAmount()))));
            helper.setText(R.id.tv_text3, decimalFormat.format(Double.parseDouble(RegexUtils.getValue(item.getCooperateAmount()))));
            helper.setGone(R.id.tv_text4, true);
            helper.setGone(R.id.tv_text5, true);
        }
    }

    @Override
    public int getItemViewType() {
        // The view type only has to differ from those of the other providers registered on the
        // same node adapter.
        return 0x2b50;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_child_node_provider2;
    }
}
