/*
 * Renders each ShareQrCodeBean as a QR card showing an image loaded by Glide from its URL, its
 * name, a browse count, a maintenance block and a background that marks the checked item.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.ShareQrCodeBean;
import com.ld.sport.ui.utils.AppSPUtils;

public class ShareQrCodeListAdapter extends BaseQuickAdapter<ShareQrCodeBean, BaseViewHolder> {
    public ShareQrCodeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareQrCodeBean item) {
        Glide.with(getContext()).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_image));
        helper.setText(com.egab.nhvpbhg.R.id.tv_name, item.getName());
        helper.setText(R.id.tv_current_browse, item.getTotalCnt());
        // The login state is read again on every bind, so the maintenance block is hidden for
        // logged-in users and shown otherwise; a login change only shows once rows are rebound.
        if (AppSPUtils.getInstance().isLogin()) {
            helper.setGone(R.id.ll_maintenance, false);
        } else {
            helper.setGone(R.id.ll_maintenance, true);
        }
        // A checked item gets the red-tinted drawable and others the grey one; changing isChecked
        // needs a rebind to repaint.
        helper.setBackgroundResource(R.id.fl_layout, item.isChecked() ? R.drawable.bg_corners_ca222f_10 : R.drawable.bg_corners_e7e5e1_10);
    }
}
