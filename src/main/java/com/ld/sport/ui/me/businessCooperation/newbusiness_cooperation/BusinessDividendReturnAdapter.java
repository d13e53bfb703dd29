/*
 * Binds each BusinessDividendReturnBean to a row showing its state date, its rebate and its member
 * count. The rebate string is trimmed by removeZero, parsed to a double and formatted by
 * formatTosepara as a grouped figure with two decimals.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.BusinessDividendReturnBean;

import java.text.DecimalFormat;

public class BusinessDividendReturnAdapter extends BaseQuickAdapter<BusinessDividendReturnBean, BaseViewHolder> {

    /**
     * Only the row layout is given here; no list is passed to the constructor.
     */
    public BusinessDividendReturnAdapter() {
        super(R.layout.item_business_dividend_return);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessDividendReturnBean item) {
        helper.setText(R.id.tv_charge_all,item.getStateDate());
        // Rebate must be a non-null numeric string, or parseDouble throws. Trailing zeros are
        // stripped first, e.g. "12.500" becomes "12.5".
        helper.setText(R.id.tv_cash_all,formatTosepara(Double.parseDouble(removeZero(item.getRebate()))));
        helper.setText(R.id.tv_charge_num,item.getMemberCnt());

    }

    /**
     * Recursively strips trailing zeros after the decimal point, then a bare trailing dot:
     * "12.000" becomes "12.00", then "12.0", then "12.", and finally "12".
     */
    private String removeZero(String formatBalance){
        // Without a dot the string is returned unchanged, so the zeros of an integer such as "100"
        // are kept.
        if(formatBalance.indexOf(".")==-1){
            return formatBalance;
        }
        int aa = formatBalance.length()-1;
        char c = formatBalance.charAt(aa);
        if(c=='0'){
            return removeZero(formatBalance.substring(0, aa));
        }else if(c=='.'){
            return formatBalance.substring(0, aa);
        }else{
            return formatBalance;
        }

    }

    /**
     * Zero returns a literal "0.00". The pattern "#,##0.00" keeps one integer digit, so for
     * example 1234.5 gives "1,234.50" and 0.5 gives "0.50".
     */
    private String formatTosepara(double balance) {
        if(balance == 0){
            return "0.00";
        }else{
            DecimalFormat df = Constants.getDefaultDecimalFormat("#,##0.00");
            return df.format(balance);
        }

    }

}
