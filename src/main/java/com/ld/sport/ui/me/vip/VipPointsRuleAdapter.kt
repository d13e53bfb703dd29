/*
 * Binds each VipPointsBean row of item_vip_points_rule: the left cell shows one unit of the item's
 * currency and the right cell shows how many points that unit earns.
 */
package com.ld.sport.ui.me.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.VipPointsBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero

class VipPointsRuleAdapter:BaseQuickAdapter<VipPointsBean,BaseViewHolder>(R.layout.item_vip_points_rule) {
    override fun convert(holder: BaseViewHolder, item: VipPointsBean) {
        holder.setText(R.id.tv_left,"1 "+item.currencyType)
        // The rate goes through removeZero before the localized points label is appended.
        holder.setText(R.id.tv_right,item.rate.removeZero()+" "+LanguageManager.getString(R.string.user_vip_integral))
    }
}
