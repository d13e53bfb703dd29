/*
 * Renders each ShareQrCodeBean as an option row showing its local drawable and name. The
 * constructor takes no data, so items have to be supplied later through the base adapter.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.ShareQrCodeBean;

public class ShareOptionListAdapter extends BaseQuickAdapter<ShareQrCodeBean, BaseViewHolder> {
    public ShareOptionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareQrCodeBean item) {
        helper.setImageResource(R.id.iv_image, item.getResId());
        helper.setText(com.egab.nhvpbhg.R.id.tv_name, item.getName());
    }
}
