/*
 * Binds each feedback entry to a list row: title, time, message, the reply with a localized label
 * in front, and a nested list of images when there are any.
 */
package com.ld.sport.ui.me.personalinformation

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager

class QuestionFeedbackListAdapter : BaseQuickAdapter<Beans.QuestionFeedbackBean, BaseViewHolder>(R.layout.item_question_feedback_list, null) {
    override fun convert(helper: BaseViewHolder, item: Beans.QuestionFeedbackBean) {
        helper.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_time, item.lcd)
            .setText(R.id.tv_content_message, item.message)
            .setText(R.id.tv_content, LanguageManager.getString(R.string.reply) + item.reply)


        val imgUrl = item.imgUrl
        // Visibility is set in both branches because rows are recycled and would otherwise keep an
        // earlier item's state.
        if (imgUrl.isNullOrEmpty()) {
            helper.getView<RecyclerView>(R.id.rlv).visibility = View.GONE
        } else {
            helper.getView<RecyclerView>(R.id.rlv).visibility = View.VISIBLE
            // Image URLs arrive joined by ";", so "a.png;b.png" becomes two images. serverUrl is
            // set before the list is handed over, so ImageAdapter already has it when it binds.
            val img: List<String> = imgUrl.split(";");
            val imgAdapter = ImageAdapter()
            imgAdapter.serverUrl = item.serverUrl
            imgAdapter.setNewInstance(img.toMutableList())
            helper.getView<RecyclerView>(R.id.rlv).adapter = imgAdapter
        }
    }
}
