/*
 * Shows each promotion as a banner slide, choosing the day or night carousel image by isDay and
 * showing the title and brief only when isWord is "1". updateData appends to the list the banner
 * was built with, then refreshes every slide.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.ui.utils.isDay
import com.youth.banner.adapter.BannerAdapter

class ElectronicBannerAdapter(
    var mContext: Context,
    var mDatas: List<PromotionBean>
) :
    BannerAdapter<PromotionBean, ImageHolder>(mDatas) {

    /**
     * New promotions go after the current ones; nothing already in the list is replaced or
     * removed.
     */
    fun updateData(data: List<PromotionBean>) {
        // mDatas is the same list instance held by the banner, so it is extended in place
        (mDatas as MutableList<PromotionBean>).addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_banner_home, parent, false)
        return ImageHolder(view)
    }

    override fun onBindView(holder: ImageHolder?, data: PromotionBean?, position: Int, size: Int) {
        data?.let {
            if (isDay(mContext)) {
                Glide.with(mContext)
                    .load(it.carouselUrl)
                    .into(holder!!.imageView)
            } else {
                Glide.with(mContext)
                    .load(it.nightCarouselUrl)
                    .into(holder!!.imageView)
            }

            // Both texts are cleared in the other branch so that a reused slide does not keep the
            // text of an earlier promotion.
            if (it.isWord=="1"){
                holder.tv_content.text=it.brief?:""
                holder.tv_title.text=it.title?:""
            }else{
                holder.tv_content.text=""
                holder.tv_title.text=""
            }

        }

    }
}
