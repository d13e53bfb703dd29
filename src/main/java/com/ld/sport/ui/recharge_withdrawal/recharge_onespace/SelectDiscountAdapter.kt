/*
 * Binds each row of the discount picker: every row shows the coupon icon and a localized "no
 * participation" label when the item has no id, or the item's showText otherwise. The row gets a
 * highlighted border when its id equals the id of selectConnenctRechage.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.ui.language.LanguageManager

class SelectDiscountAdapter :
    BaseQuickAdapter<ConnenctRechageBean.ConnenctRechageBeanListBean, BaseViewHolder>(R.layout.item_select_discount) {

    /**
     * Compared only by id in convert. When this is null its id reads as null, which equals the id
     * of any row whose id is null, so the blank placeholder row is highlighted when nothing has
     * been chosen.
     */
    var selectConnenctRechage: ConnenctRechageBean.ConnenctRechageBeanListBean? = null
    var isCoupons = false

    override fun convert(
        holder: BaseViewHolder,
        item: ConnenctRechageBean.ConnenctRechageBeanListBean
    ) {
        holder.setImageResource(R.id.iv_red, R.drawable.icon_coupons)

        // A null or empty id marks the "no discount" choice rather than a real offer.
        if (item.id.isNullOrEmpty()) {
            holder.setText(R.id.tv_name, LanguageManager.getString(R.string.rebate_noParticipation))
        } else {
            holder.setText(R.id.tv_name, item.showText)
        }
        if (selectConnenctRechage?.id == item.id) {
            holder.setBackgroundResource(R.id.ll_return, R.drawable.bg_cb222f_25_stork)

        } else {
            holder.setBackgroundResource(R.id.ll_return, R.drawable.corner_stroke_e4e4e4_bg)
        }
    }
}
