/*
 * Binds one VIP level row: the level name, one unit of the current Constant.CURRENCY_TYPE, and the
 * points rate found for that currency in the item's list.
 */
package com.ld.sport.ui.me.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.bean.VipPointsParentBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero

class VipPointsRuleNewAdapter :
    BaseQuickAdapter<VipPointsParentBean, BaseViewHolder>(R.layout.item_vip_points_rule_new) {
    override fun convert(holder: BaseViewHolder, item: VipPointsParentBean) {

        holder.setText(R.id.tv_left, item.name)
        // VND is shown per thousand as "1 KVND"; every other currency code is shown as is.
        if (Constant.CURRENCY_TYPE == "VND") {
            holder.setText(R.id.tv_center, "1 KVND")
        } else {
            holder.setText(R.id.tv_center, "1 ${Constant.CURRENCY_TYPE}")
        }
        // If no list entry matches the current currency, the rate part is empty and only a space
        // and the points label remain.
        holder.setText(
            R.id.tv_right,
            "${item.list.find { it.currencyType == Constant.CURRENCY_TYPE }?.rate?.removeZero() ?: ""} "
                    + LanguageManager.getString(R.string.user_vip_integral)
        )

    }
}
