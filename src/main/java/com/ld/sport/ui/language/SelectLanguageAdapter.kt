/*
 * Binds one language key per row. The icon is a drawable named by the lowercased key, the label is
 * the key's languageMap value, and a check mark shows only when the key equals select.
 */
package com.ld.sport.ui.language

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

import java.util.Locale

class SelectLanguageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_language) {
    var select = ""

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setImageResource(
            com.egab.nhvpbhg.R.id.iv,
            context.resources.getIdentifier(item.lowercase(Locale.getDefault()), "drawable", context.packageName)
        )
        holder.setText(com.egab.nhvpbhg.R.id.tv_name, LanguageUtil.languageMap[item])
        if (item == select) {
            holder.setGone(R.id.iv_select, false)
        } else {
            holder.setGone(R.id.iv_select, true)
        }
    }

}
