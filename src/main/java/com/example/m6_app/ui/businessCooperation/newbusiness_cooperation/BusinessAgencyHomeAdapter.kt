/*
 * Renders one business agency entry. Glide loads drawableIco into the image view and the name goes
 * into tv_name. No click handling is set in this adapter.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.HttpBody

class BusinessAgencyHomeAdapter : BaseQuickAdapter<HttpBody.BusinessAgencyHomeBean, BaseViewHolder>(R.layout.item_business_agency_home) {
    override fun convert(holder: BaseViewHolder, item: HttpBody.BusinessAgencyHomeBean) {
        Glide.with(context).load(item.drawableIco).into(holder.getView<ImageView>(R.id.iv))
        holder.setText(R.id.tv_name, item.name)
    }
}
