/*
 * Binds one row of the deposit and withdrawal report: the date, the two amounts reformatted with
 * thousands separators and two decimals, and the two counts. Both amount views are registered as
 * child click targets.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.ReportFormChargeCashBean;

import java.text.DecimalFormat;

/**
 * @Description: 报表中心-充值提现
 */
public class BusinessReportFormChargeCashAdapter extends BaseQuickAdapter<ReportFormChargeCashBean, BaseViewHolder> {
    public BusinessReportFormChargeCashAdapter() {
        super(R.layout.item_business_report_form_charge_cash);
        addChildClickViewIds(R.id.tv_charge_all, R.id.tv_cash_all);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportFormChargeCashBean item) {
        helper.setText(com.egab.nhvpbhg.R.id.tv_time, item.getStateDate());
        // A null or non-numeric amount throws during parsing. Double holds about fifteen significant
        // digits. Example: "1234.500" becomes "1234.5", which prints as "1,234.50".
        helper.setText(R.id.tv_charge_all, formatTosepara(Double.parseDouble(removeZero(item.getDepositAmount()))));
        helper.setText(R.id.tv_cash_all, formatTosepara(Double.parseDouble(removeZero(item.getDrawAmount()))));
        helper.setText(R.id.tv_charge_num, item.getDepositCnt());
        helper.setText(R.id.tv_cash_num, item.getDrawCnt());


    }

    /**
     * Strips trailing zeros after a decimal point, one character per recursive call, then drops a
     * bare trailing point. "12.300" gives "12.30" and then "12.3"; "40.0" gives "40." and then
     * "40". Text without a point is returned unchanged, so "100" keeps its zeros.
     */
    private String removeZero(String s) {
        if (s.contains(".")) {
            int index = s.length() - 1;
            char chr = s.charAt(index);
            if(chr=='0')
                return removeZero(s.substring(0,index));
            else if(chr=='.')
                return s.substring(0,index);
            else
                return s;
        } else {
            return s;
        }
    }

    private String formatTosepara(double data) {
        // Zero is returned directly as "0.00".
        if (data == 0) {
            return "0.00";
        } else {
            // Example: 1234567.5 formats as "1,234,567.50"; the grouping and decimal symbols come
            // from the format that Constants supplies.
            DecimalFormat decimalFormat = Constants.getDefaultDecimalFormat("#,##0.00");
            return decimalFormat.format(data);
        }
    }
}
