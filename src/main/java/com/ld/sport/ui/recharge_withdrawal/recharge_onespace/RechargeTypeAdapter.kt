/*
 * Binds each deposit channel to a row that shows its label and a Glide-loaded icon, highlighting
 * the row equal to selest. The activity sets selest and calls notifyDataSetChanged to move the
 * highlight.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans

class RechargeTypeAdapter :
    BaseQuickAdapter<Beans.jointDepositBean, BaseViewHolder>(R.layout.item_recharge_type) {
    var selest: Beans.jointDepositBean? = null
    override fun convert(helper: BaseViewHolder, item: Beans.jointDepositBean) {
        helper.setText(R.id.tv_limit, item.label)
        // Rows are compared with ==, which uses equals; a null selest matches no row.
        if (selest == item) {
            helper.setBackgroundResource(R.id.rl_type, R.drawable.bg_cb222f_5_stork)
            helper.setGone(R.id.iv_select_type, false)
        } else {
            helper.setBackgroundResource(R.id.rl_type, R.drawable.bg_f5f5f5_5_stork)
            helper.setGone(R.id.iv_select_type, true)
        }

        Glide.with(context).load(item.picImg)
            .into(helper.getView<ImageView>(R.id.iv_type))

    }
}
