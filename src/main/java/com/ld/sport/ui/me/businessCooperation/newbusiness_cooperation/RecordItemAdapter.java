/*
 * Binds RecordBean rows into four text columns, and isChangeLine switches between two column
 * orders. By default the columns show account, formatted creation time, VIP grade and review
 * status. When the flag is true they show creation time, account, formatted lcd time and status.
 * getStatus turns the handle code into a localized label.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.RecordBean;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.DateFormatUtils;

import java.util.List;

public class RecordItemAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    private boolean isChangeLine;

    public RecordItemAdapter(int layoutResId, @Nullable List<RecordBean> data) {
        super(layoutResId, data);
    }

    /**
     * Only rows bound after this call use the new order, because the adapter is not notified here.
     */
    public void setIsChangeLine(boolean isChangeLine) {
        this.isChangeLine = isChangeLine;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {

        helper.setText(R.id.tv_text1, isChangeLine ? DateFormatUtils.getTimeZoneTime(item.getCreate_time()) : item.getAccount());

        helper.setText(R.id.tv_text2, isChangeLine ? item.getAccount() : DateFormatUtils.getTimeZoneTime(item.getCreate_time()) );

        if (isChangeLine) {
            helper.setText(R.id.tv_text3, DateFormatUtils.getTimeZoneTime(item.getLcd()));
        }else {
            // A null or empty grade shows "--", while a grade of "3" shows "VIP 3".
            if (TextUtils.isEmpty(item.getNew_grade())) {
                helper.setText(R.id.tv_text3, "--");
            }else {
                helper.setText(R.id.tv_text3, "VIP " + item.getNew_grade());
            }

        }

        helper.setText(R.id.tv_text4, getStatus(item.getIs_handle()));

    }


    private String getStatus(String is_handle){
        // A null code throws NullPointerException here, because switching on a null String is not
        // allowed in Java.
        switch (is_handle){
            case "0":
                return LanguageManager.INSTANCE.getString(R.string.business_under_review);

            case "1":
                return LanguageManager.INSTANCE.getString(R.string.fund_record_success);

            case "2":
                return LanguageManager.INSTANCE.getString(R.string.universal_reject);

        }
        // Any code other than "0", "1" or "2" gives an empty status cell.
        return "";
    }
}
