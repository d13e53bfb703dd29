/*
 * Binds one player row in the right-side layout with only number and name; it sets no position or
 * photo, unlike LineupPersonAdapter.
 */
package com.ld.sport.ui.sport.analysiscs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.fb.LineUpBean

class RightLineupPersonAdapter :
    BaseQuickAdapter<LineUpBean, BaseViewHolder>(R.layout.item_lineup_person_right) {

    override fun convert(holder: BaseViewHolder, item: LineUpBean) {
        holder.setText(R.id.tv_num, item.num)
        holder.setText(R.id.tv_name, item.name)
    }
}
