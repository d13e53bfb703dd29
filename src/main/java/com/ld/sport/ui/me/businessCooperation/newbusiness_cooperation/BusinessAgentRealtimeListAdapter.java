/*
 * Binds each MemberInfosBean to a three-column row: the account first, then either the website and
 * creation time for type "1", or a money-formatted amount and the deposit date for any other type.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.egab.nhvpbhg.R;
import com.ld.sport.http.bean.MemberInfosBean;
import com.ld.sport.ui.utils.RegexUtils;

import java.util.List;

/**
 * 实时播报构建列表 Adapter
 */
public class BusinessAgentRealtimeListAdapter extends BaseQuickAdapter<MemberInfosBean, BaseViewHolder> {
    /**
     * Fixed per adapter at construction. It is compared with "1" in convert, so a null type would
     * throw there.
     */
    private String type;

    public BusinessAgentRealtimeListAdapter(int layoutResId, @Nullable List<MemberInfosBean> data,String type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfosBean item) {
        TextView tv_account = (TextView) helper.getView(R.id.tv_account);
        TextView tv_domain_name_remarks = (TextView) helper.getView(com.ld.sport.R.id.tv_domain_name_remarks);
        TextView tv_register_time = (TextView) helper.getView(R.id.tv_register_time);

        // The account column is the same for both types; only the other two columns depend on
        // type.
        tv_account.setText(item.getAccount());
        if(type.equals("1")){
            tv_domain_name_remarks.setText(item.getWebSite());
            tv_register_time.setText(item.getCreateTime());
        }else{
            tv_domain_name_remarks.setText(RegexUtils.getFormatMoney(item.getAmount()));
            tv_register_time.setText(item.getDepositDate());
        }

    }
}
