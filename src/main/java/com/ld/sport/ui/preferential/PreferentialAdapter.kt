/*
 * Binds each PromotionBean card of item_preferential. The icon comes from activityType, and the
 * images come from imgUrl or nightImgUrl depending on the resolved background color. isWordAct
 * chooses between the plain image block and the rounded banner, and a red dot marks promotions
 * whose routeUrl appears in Constants.redList.
 */
package com.ld.sport.ui.preferential

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.ui.utils.DateFormatUtils

class PreferentialAdapter : BaseQuickAdapter<PromotionBean, BaseViewHolder>(R.layout.item_preferential) {

    override fun convert(holder: BaseViewHolder, item: PromotionBean) {
        // Codes 1, 2, 3, 5 and 6 have their own icons; any other value, including "4" or null,
        // falls to the sport icon.
        holder.setImageResource(
            R.id.iv_icon,
            when (item.activityType) {
            "1" -> {
                R.drawable.icon_preferential_timelimit
            }  "2" -> {
                R.drawable.icon_preferential_new
            }  "3" -> {
                R.drawable.icon_preferential_daily
            }  "5" -> {
                R.drawable.icon_preferential_rebate
            }
            "6" -> {
                R.drawable.icon_preferential_vip
            }
            else -> { // "4"
                R.drawable.icon_preferential_sport
            } })
        // When color_ffffff_000000 resolves to white, imgUrl feeds both iv and iv_banner;
        // otherwise nightImgUrl does.
        if (context.resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
            Glide.with(context).load(item.imgUrl)
                .into(holder.getView<ImageView>(R.id.iv))
            // Only the banner gets 12dp rounded corners and the bg_loding_ld image when loading
            // fails.
            Glide.with(context).load(item.imgUrl).error(R.drawable.bg_loding_ld)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                        ViewUtil.Dp2Px(context, 12F)))
                ).into(holder.getView<ImageView>(R.id.iv_banner))
        } else {
            Glide.with(context).load(item.nightImgUrl)
                .into(holder.getView<ImageView>(R.id.iv))
            Glide.with(context).load(item.nightImgUrl).error(R.drawable.bg_loding_ld)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            ViewUtil.Dp2Px(context, 12F)
                        )
                    )
                ).into(holder.getView<ImageView>(R.id.iv_banner))
        }
        holder.setText(R.id.tv_title, item.title ?: "")
        holder.setText(R.id.tv_content, item.brief)
        // Each date gets " 00:00:00" appended, is converted to Constant.TimeZone and is
        // reformatted with the 0-to-10 pattern.
        holder.getView<TextView>(R.id.tv_time).text =
            "${DateFormatUtils.getTimeZoneTime(item.showStartTime + " 00:00:00", Constant.TimeZone, DateFormatUtils.getSimpleDateFormat0to10())} ~ ${DateFormatUtils.getTimeZoneTime(item.showEndTime + " 00:00:00", Constant.TimeZone, DateFormatUtils.getSimpleDateFormat0to10())}"

        // setGone(view, true) hides the view, so "1" shows ll_iv and hides iv_banner; any other
        // value does the reverse.
        var hasImgUrl = item.isWordAct == "1"
        holder.setGone(R.id.ll_iv,!hasImgUrl)
        holder.setGone(R.id.iv_banner,hasImgUrl)

        // The dot is hidden unless some redList entry has a routeAddr equal to this item's
        // routeUrl.
        holder.setGone(R.id.iv_point,  Constants.redList.firstOrNull { it.routeAddr == item.routeUrl  } == null)
    }
}
