package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.UserVipBaen

/**
 * VIP level filter list of the member management. A selected level carries a colour value, the
 * others a colour resource (see MemberManageFragment).
 */
class LevelListItemAdapter(layoutResId: Int, data: MutableList<UserVipBaen.VipLevelBean>?) :
    BaseQuickAdapter<UserVipBaen.VipLevelBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: UserVipBaen.VipLevelBean) {
        holder.setText(R.id.tv_text1, item.vipName)
        holder.setTextColor(R.id.tv_text1, if (item.isSelected) item.color else context.resources.getColor(item.color))
    }
}
