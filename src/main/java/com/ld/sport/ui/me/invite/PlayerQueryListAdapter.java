/*
 * Binds each MyPlayerBean row to an account label and one performance figure, choosing between two
 * amounts for each item.
 */
package com.ld.sport.ui.me.invite;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.egab.nhvpbhg.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.MyPlayerBean;
import com.ld.sport.ui.utils.RegexUtils;

import java.text.DecimalFormat;
import java.util.List;

public class PlayerQueryListAdapter extends BaseQuickAdapter<MyPlayerBean, BaseViewHolder> {

    public PlayerQueryListAdapter(int layoutResId, @Nullable List<MyPlayerBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPlayerBean item) {
        TextView tv_account = helper.getView(R.id.tv_account);
        TextView tv_performance = helper.getView(com.ld.sport.R.id.tv_performance);
        DecimalFormat showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
        tv_account.setText(item.getAccount());
        // TextUtils.isEmpty is true for null or "", so rows without a team number show the valid
        // amount instead. Both values pass through RegexUtils.getValue before parsing, and the
        // result must read as a double or this throws.
        if (TextUtils.isEmpty(item.getTeamNum())) {
            tv_performance.setText(showDecimalFormat.format(Double.parseDouble(RegexUtils.getValue(item.getValidAmount()))));
        } else {
            tv_performance.setText(showDecimalFormat.format(Double.parseDouble(RegexUtils.getValue(item.getTeamNum()))));
        }
    }
}
