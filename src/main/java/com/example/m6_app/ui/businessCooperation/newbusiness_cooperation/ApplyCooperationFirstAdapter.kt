/*
 * Renders one contact channel row for the first cooperation page. Glide loads drawableIco into the
 * icon, and name and number fill the two text views.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.HttpBody
import com.ld.sport.ui.language.LanguageManager

class ApplyCooperationFirstAdapter : BaseQuickAdapter<HttpBody.BusinessAgencyCommunicationDataBean, BaseViewHolder>(R.layout.item_apply_cooperation_first_item) {
    override fun convert(holder: BaseViewHolder, item: HttpBody.BusinessAgencyCommunicationDataBean) {
        Glide.with(context).load(item.drawableIco).into(holder.getView<ImageView>(R.id.iv))
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_tips, item.number)
        // Telegram and WhatsApp rows open a link when tapped in ApplyCooperationAdapter, so their
        // button reads inquire. Every other channel is copied to the clipboard, so its button
        // reads copy.
        if (item.name == "Telegram" || item.name == "WhatsApp") {
            holder.setText(R.id.tv_copy, LanguageManager.getString(R.string.user_business_inquire))
        } else {
            holder.setText(R.id.tv_copy, LanguageManager.getString(R.string.copy))
        }
    }
}
