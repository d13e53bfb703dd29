/*
 * Binds inbox records to list rows, showing title, content and the pt timestamp as a date-time
 * string. Every row hides its read-state image without looking at the record.
 */
package com.ld.sport.ui.me.personalinformation

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.FbInboxBean

import java.text.SimpleDateFormat
import java.util.Date

class FBInboxAdapter : BaseQuickAdapter<FbInboxBean.RecordsBean, BaseViewHolder>(R.layout.layout_inbox_list_item_my){
    override fun convert(holder: BaseViewHolder, item: FbInboxBean.RecordsBean) {
        holder.setText(R.id.tv_title, item.ti)
        holder.setText(R.id.tv_time, utcToCst(item.pt.toString()))
        holder.setText(R.id.tv_content,item.co)

        holder.getView<View>(R.id.read_state_img).visibility = View.INVISIBLE

    }

    /**
     * Reads utcTime as epoch milliseconds and formats it in the device's default time zone. Text
     * that is not a whole number makes toLong throw.
     */
    private fun utcToCst(utcTime: String): String { val sdf =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(Date(utcTime.toLong())).toString()
    }
}
