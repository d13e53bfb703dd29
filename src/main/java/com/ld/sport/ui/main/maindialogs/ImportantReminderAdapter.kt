/*
 * Binds each reminder string into the tv text view of the item_important_reminder row.
 */
package com.ld.sport.ui.main.maindialogs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

class ImportantReminderAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_important_reminder, null) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Counts the '.' characters in the string; for example, "a.b.c" gives 2.
        var count = 0
        for (c in item){
            if (c=='.') count++
        }
        if (count>=2){
            holder.setText(R.id.tv,item)
        } else {
            holder.setText(R.id.tv,item)

        }
    }
}
