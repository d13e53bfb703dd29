/*
 * Lists language codes, showing each code's display name from LanguageUtil.languageMap. The row
 * equal to the current Constant.LANGUAGE gets the selected icon.
 */
package com.ld.sport.ui.widget

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.ui.language.LanguageUtil

/**
 * 语言列表
 */
class RightLanguagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_right_languag, null) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_chian, LanguageUtil.languageMap[item])
        // The match is exact string equality, and only the icon marks the current language.
        if (item == Constant.LANGUAGE) {
            holder.setTextColor(R.id.tv_chian, context.resources.getColor(R.color.color_878787))
            holder.setImageResource(R.id.iv, R.drawable.icon_setting_select2)
        } else {
            holder.setTextColor(R.id.tv_chian, context.resources.getColor(R.color.color_878787))
            holder.setImageResource(R.id.iv, R.drawable.ic_unselect)
        }
    }

}
