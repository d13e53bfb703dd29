/*
 * Binds one promotion row: isDay(context) picks the day or night pair of image URLs, and each is
 * loaded with a cross-fade into iv and iv_banner, with only the banner falling back to
 * bg_loding_ld on error. The title shows an empty string when null.
 */
package com.ld.sport.ui.me.invite

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.ui.utils.isDay

class InviteIntroduceAdapter :
    BaseQuickAdapter<PromotionBean, BaseViewHolder>(R.layout.item_invite_introduce) {

    override fun convert(holder: BaseViewHolder, item: PromotionBean) {
        if (isDay(context)) {
            Glide.with(context).load(item.imgUrl).transition(
                DrawableTransitionOptions().crossFade()
            ).into(holder.getView<ImageView>(R.id.iv))
            Glide.with(context).load(item.carouselUrl)
                .transition(DrawableTransitionOptions().crossFade())
                .error(R.drawable.bg_loding_ld)
                .into(holder.getView<ImageView>(R.id.iv_banner))
        } else {
            Glide.with(context).load(item.nightImgUrl).transition(
                DrawableTransitionOptions().crossFade()
            ).into(holder.getView<ImageView>(R.id.iv))

            Glide.with(context).load(item.nightCarouselUrl)
                .transition(DrawableTransitionOptions().crossFade())
                .error(R.drawable.bg_loding_ld)
                .into(holder.getView<ImageView>(R.id.iv_banner))

        }
        holder.setText(R.id.tv_title, item.title ?: "")
        holder.setText(R.id.tv_content, item.brief)
        // The two setGone calls are complementary: isWordAct equal to "1" shows ll_iv and hides
        // iv_banner, while any other value, null included, hides ll_iv and shows the banner.
        holder.setGone(R.id.ll_iv, item.isWordAct != "1")
        holder.setGone(R.id.iv_banner, item.isWordAct == "1")
    }

}
