/*
 * Binds each deposit or withdrawal record to a list row: a coin icon, the status, the channel
 * label, the time, the amount and the order number, plus three label/value pairs that expand or
 * collapse when the remark text is tapped. isCharge derives from the record's income type whether
 * the record counts as a recharge. That flag decides how getStatus words the status code and which
 * labels and fields fill the expandable rows. The expanded state is stored on each record through
 * isCollapsed/setCollapsed, so convert can restore it whenever a recycled row is bound again.
 */
package com.ld.sport.ui.me.invite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.DepositAndWithdrawalResponseBean;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.DateFormatUtils;

import java.text.DecimalFormat;
import java.util.Locale;

public class DepositWithdrawalListAdapter extends BaseQuickAdapter<DepositAndWithdrawalResponseBean, BaseViewHolder> {
    private Context mContext;
    /**
     * The arrow is loaded once in the constructor and reused for every row. Because it is a single
     * instance, the bounds set by whichever row runs its posted sizing last apply wherever it is
     * shown.
     */
    private final Drawable drawable;

    public DepositWithdrawalListAdapter(int layout, Context context) {
        super(layout);
        mContext = context;
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.down_arrow, null);

    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, DepositAndWithdrawalResponseBean item) {
        // Currency codes are upper-cased with Locale.ROOT so the coinIcon lookup key does not
        // change with the device language. A code with no entry yields null, which is passed to
        // Glide as is.
        String icon = Constants.coinIcon.get(item.getCurrencyType().toUpperCase(Locale.ROOT));
        // The number of decimal places comes from the shared Constants.getToFixed setting, so
        // every row formats its amount the same way.
        DecimalFormat decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
        Glide.with(getContext())
                .load(icon)
                .into((ImageView) helper.getView(com.host.app.R.id.iv_logo));
        TextView tv_remark = helper.getView(com.host.app.R.id.tv_remark);
        // Detail views are visible only while isCollapsed() is true, so that flag marks the
        // expanded state. Reapplying it on every bind keeps a recycled row from showing the
        // previous record's expansion.
        helper.setGone(R.id.tv_name_ofdepositor_desc, !item.isCollapsed());
        helper.setGone(R.id.tv_name_ofdepositor, !item.isCollapsed());
        helper.setGone(R.id.tv_name_ofdepositor_account_desc, !item.isCollapsed());
        helper.setGone(R.id.tv_name_ofdepositor_account, !item.isCollapsed());
        helper.setGone(R.id.tv_collection_card_number_desc, !item.isCollapsed());
        helper.setGone(R.id.tv_collection_card_number, !item.isCollapsed());
        // The tap handler applies visibility from the state before the flip, then flips the stored
        // flag. For example, with isCollapsed() true the six views are hidden and the flag becomes
        // false, which matches what convert draws on the next bind.
        tv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setGone(R.id.tv_name_ofdepositor_desc, item.isCollapsed());
                helper.setGone(R.id.tv_name_ofdepositor, item.isCollapsed());
                helper.setGone(R.id.tv_name_ofdepositor_account_desc, item.isCollapsed());
                helper.setGone(R.id.tv_name_ofdepositor_account, item.isCollapsed());
                helper.setGone(R.id.tv_collection_card_number_desc, item.isCollapsed());
                helper.setGone(R.id.tv_collection_card_number, item.isCollapsed());
                item.setCollapsed(!item.isCollapsed());
            }
        });
        // Posting defers the work until after layout, so getHeight returns the measured height
        // rather than 0. The arrow is sized to a third of that height, so a 90 px remark gets a
        // 30x30 px arrow on its right.
        tv_remark.post(new Runnable() {
            @Override
            public void run() {
                int height = tv_remark.getHeight();
                drawable.setBounds(0, 0, height / 3, height / 3);
                tv_remark.setCompoundDrawables(null, null, drawable, null);
            }
        });
        // The status text depends on both the status code and whether the income type counts as a
        // recharge. For example, status 1 reads as in progress for income type 2 but as success
        // for income type 1.
        helper.setText(R.id.tv_underway, getStatus(String.valueOf(item.getStatus()), isCharge(String.valueOf(item.getIncomeType()))));
        // Both time views show the same apply date, converted to the configured time zone.
        helper.setText(R.id.tv_charge_time, DateFormatUtils.getTimeZoneTime(item.getApplyDate(), Constant.TimeZone));
        helper.setText(com.host.app.R.id.tv_time, DateFormatUtils.getTimeZoneTime(item.getApplyDate(), Constant.TimeZone));
        helper.setText(R.id.tv_bargaining, getIncomeType(String.valueOf(item.getIncomeType())));
        helper.setText(R.id.tv_transaction_amount, decimalFormat.format(item.getAmount()));
        helper.setText(R.id.tv_order_numbers, item.getOrderNo());
        // For a recharge, the three pairs are filled with the name, the receiver and the bank
        // account. For a withdrawal, they are filled with the receiver, the bank account and the
        // account remark, and the third label becomes remarks.
        if (isCharge(String.valueOf(item.getIncomeType()))) {
            tv_remark.setText(LanguageManager.INSTANCE.getString(R.string.user_fundRecord_rechargeQuery));
            helper.setText(R.id.tv_name_ofdepositor_desc, LanguageManager.INSTANCE.getString(R.string.user_fundRecord_rechargeName));
            helper.setText(R.id.tv_name_ofdepositor_account_desc, LanguageManager.INSTANCE.getString(R.string.user_fundRecord_account1));
            helper.setText(R.id.tv_collection_card_number_desc, LanguageManager.INSTANCE.getString(R.string.user_fundRecord_card1));
            helper.setText(R.id.tv_name_ofdepositor, item.getName());
            helper.setText(R.id.tv_collection_card_number, item.getBankAccount());
            helper.setText(R.id.tv_name_ofdepositor_account, item.getReceiver());
        } else {
            helper.setText(R.id.tv_name_ofdepositor_desc, LanguageManager.INSTANCE.getString(R.string.user_fundRecord_withdrawName));
            helper.setText(R.id.tv_name_ofdepositor_account_desc, LanguageManager.INSTANCE.getString(R.string.user_fundRecord_card2));
            helper.setText(R.id.tv_collection_card_number_desc, LanguageManager.INSTANCE.getString(R.string.remarks));
            helper.setText(R.id.tv_name_ofdepositor, item.getReceiver());
            tv_remark.setText(LanguageManager.INSTANCE.getString(R.string.user_fundRecord_withdrawQuery));
            helper.setText(R.id.tv_name_ofdepositor_account, item.getBankAccount());
            helper.setText(R.id.tv_collection_card_number, item.getAccountRemark());
        }
    }

    /**
     * Maps a status code to localized text, and the same code can mean different things. For
     * example, 0 is cancelled for a recharge but in progress for a withdrawal. Code 5 is cancelled
     * either way, and any code outside 0 to 6 returns an empty string.
     */
    private String getStatus(String status, boolean isCharge) {
        String address = "";
        switch (status) {
            case "0":
                if (isCharge) {
                    address = LanguageManager.INSTANCE.getString(R.string.status_CANCELLED);
                } else {
                    address = LanguageManager.INSTANCE.getString(R.string.in_progress);
                }
                break;
            case "1":
                if (isCharge) {
                    address = LanguageManager.INSTANCE.getString(R.string.in_progress);
                } else {
                    address = LanguageManager.INSTANCE.getString(R.string.fund_record_success);
                }
                break;
            case "2":
                if (isCharge) {
                    address = LanguageManager.INSTANCE.getString(R.string.fund_record_success);
                } else {
                    address = LanguageManager.INSTANCE.getString(R.string.fund_record_fail);
                }
                break;
            case "3":
                if (isCharge) {
                    address = LanguageManager.INSTANCE.getString(R.string.fund_record_fail);
                } else {
                    address = LanguageManager.INSTANCE.getString(R.string.in_progress);
                }
                break;
            case "4":
                if (isCharge) {
                    address = LanguageManager.INSTANCE.getString(R.string.status_CANCELLED);
                } else {
                    address = LanguageManager.INSTANCE.getString(R.string.in_progress);
                }
                break;
            case "5":
                address = LanguageManager.INSTANCE.getString(R.string.status_CANCELLED);
                break;
            case "6":
                if (isCharge) {
                    address = LanguageManager.INSTANCE.getString(R.string.status_CANCELLED);
                } else {
                    address = LanguageManager.INSTANCE.getString(R.string.in_progress);
                }
                break;
        }
        return address;
    }

    /**
     * convert passes the income type as a string. Codes 0, 2, 4, 5 and 6 count as recharges; 1, 3,
     * 10 and any unlisted value return false.
     */
    private boolean isCharge(String status) {
        boolean isCharge = false;
        switch (status) {
            case "0":
                isCharge = true;
                break;
            case "1":

                break;
            case "2":
                isCharge = true;
                break;
            case "3":
                break;
            case "4":
                isCharge = true;
                break;
            case "5":
                isCharge = true;
                break;
            case "6":
                isCharge = true;
                break;
            case "10":
                break;
        }
        return isCharge;
    }

    /**
     * Returns the localized channel name for an income type code. Codes 1 and 3, like any unlisted
     * code, have no label and yield an empty string, so tv_bargaining shows blank.
     */
    private String getIncomeType(String status) {
        String address = "";
        switch (status) {
            case "0":
                address = LanguageManager.INSTANCE.getString(R.string.user_fundRecord_bank);
                break;
            case "1":
                break;
            case "2":
                //新三方支付
                address = LanguageManager.INSTANCE.getString(R.string.user_fundRecord_three);
                break;
            case "3":
                break;
            case "4":
                //usdt
                address = LanguageManager.INSTANCE.getString(R.string.user_fundRecord_usdt);
                break;
            case "5":
                address = LanguageManager.INSTANCE.getString(R.string.user_fundRecord_artificial);
                break;
            case "6":
                //钱包充币
                address = LanguageManager.INSTANCE.getString(R.string.user_fundRecord_walletDeposit);
                break;
            case "10":
                //在线付款
                address = LanguageManager.INSTANCE.getString(R.string.user_fundRecord_payment);
                break;
        }
        return address;
    }
}
