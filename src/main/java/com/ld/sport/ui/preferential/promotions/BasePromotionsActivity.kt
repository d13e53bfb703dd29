/*
 * Base screen for a promotion's detail page. onCreate sets the title, a share icon that opens
 * ShareQrCodeDialog and a header gradient tinted from the theme colour, then calls getData.
 * getData picks a query based on whether the id extra is numeric and subscribes to it. On each
 * response it fills in the date range, the type icon, the day or night image, the title, the brief
 * and which image area is visible. Subclasses may override getData.
 */
package com.ld.sport.ui.preferential.promotions

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.isNumeric

abstract class BasePromotionsActivity : BaseCustomerServiceActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.cardPromo_activityDetails))

        findViewById<ImageView>(R.id.iv).apply {
            setImageResource(R.drawable.icon_share_app)
            setOnClickListener {
                // An empty tag is passed to the fragment manager when showing the dialog.
                ShareQrCodeDialog().show(supportFragmentManager, "")
            }
        }

        // The ll3 background must be a GradientDrawable, or this cast throws.
        val gradient = findViewById<RelativeLayout>(com.egab.nhvpbhg.R.id.ll3).background as GradientDrawable
        val colors = IntArray(2).apply {
            // Inserting an alpha byte after the hash turns "#FF6600" into "#00FF6600" (fully
            // transparent) and "#15FF6600" (alpha 0x15, about 8%). This only works for a six-digit
            // "#RRGGBB" value, because eight digits would give ten and parseColor would throw.
            this[0] = Color.parseColor(Constants.overallColor.replace("#", "#00"))
            this[1] = Color.parseColor(Constants.overallColor.replace("#", "#15"))
        }
        gradient.colors = colors
        findViewById<RelativeLayout>(com.egab.nhvpbhg.R.id.ll3).background = gradient

        // The data request starts only after the header views are set up.
        getData()
    }

    /**
     * A missing id extra becomes "0". isNumeric decides between lookup by id and lookup by route
     * url, and the same string is passed to the chosen query.
     */
    open fun getData() {
        (if (isNumeric(intent.getStringExtra("id") ?: "0"))
            TicketControllerLoader.getInstance().queryBannerById(intent.getStringExtra("id") ?: "0")
        else TicketControllerLoader.getInstance()
            .queryBannerByRouteUrl(intent.getStringExtra("id") ?: "0"))
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<PromotionBean>>(
                RxErrorHandler.newInstance(this)
            ) {
                override fun onNext(t: BaseResponse<PromotionBean>) {
                    // The response can arrive after the activity is gone, and Glide refuses to
                    // load for a destroyed activity, so the update is skipped.
                    if (isDestroyed) return
                    // Null data leaves the page untouched, so ll_tops is not made visible.
                    t.data?.let { it ->
                        findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_time).apply {
                            text =
                                "${
                                    DateFormatUtils.getTimeZoneTime(
                                        it.show_start_time, Constant.TimeZone,
                                        DateFormatUtils.getSimpleDateFormat0to10()
                                    )
                                }" +
                                        " ~ " + "${
                                    DateFormatUtils.getTimeZoneTime(
                                        it.show_end_time, Constant.TimeZone,
                                        DateFormatUtils.getSimpleDateFormat0to10()
                                    )
                                }"
                        }
                        // activity_type values "1" to "6" each pick an icon; any other value,
                        // including null, falls back to the sport icon.
                        findViewById<ImageView>(R.id.iv_icon).setImageResource(when (it.activity_type) {
                            "1" -> R.drawable.icon_preferential_timelimit
                            "2" -> R.drawable.icon_preferential_new
                            "3" -> R.drawable.icon_preferential_daily
                            "4" -> R.drawable.icon_preferential_sport
                            "5" -> R.drawable.icon_preferential_rebate
                            "6" -> R.drawable.icon_preferential_vip
                            else -> R.drawable.icon_preferential_sport
                        })
                        // Day or night mode is detected by whether the theme colour resource
                        // resolves to white. In day mode imgUrl is used, and in night mode
                        // nightImgUrl.
                        if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                            Glide.with(this@BasePromotionsActivity).load(it.imgUrl)
                                .into(findViewById<ImageView>(R.id.iv_help))
                            // The banner copy is clipped to 12 dp rounded corners and shows the
                            // loading drawable if the load fails.
                            Glide.with(this@BasePromotionsActivity).load(it.imgUrl).apply(
                                RequestOptions.bitmapTransform(
                                    RoundedCorners(
                                        ViewUtil.Dp2Px(
                                            this@BasePromotionsActivity,
                                            12f
                                        )
                                    )
                                )
                            )
                                .error(R.drawable.bg_loding_ld)
                                .into(findViewById<ImageView>(R.id.iv_banner))
                        } else {
                            Glide.with(this@BasePromotionsActivity).load(it.nightImgUrl)
                                .into(findViewById<ImageView>(R.id.iv_help))
                            Glide.with(this@BasePromotionsActivity).load(it.nightImgUrl).apply(
                                RequestOptions.bitmapTransform(
                                    RoundedCorners(
                                        ViewUtil.Dp2Px(
                                            this@BasePromotionsActivity,
                                            12f
                                        )
                                    )
                                )
                            )
                                .error(R.drawable.bg_loding_ld)
                                .into(findViewById<ImageView>(R.id.iv_banner))
                        }

                        // A null title shows as empty text.
                        findViewById<TextView>(R.id.tv_title_help).text = it.title ?: ""
                        findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_content).text = it.brief
                        // This overwrites the tv_time text set above, so the range shown comes
                        // from showStartTime and showEndTime with a midnight time appended before
                        // conversion to Constant.TimeZone.
                        findViewById<View>(com.egab.nhvpbhg.R.id.tv_time).apply {
                            (this as TextView).text =
                                "${
                                    DateFormatUtils.getTimeZoneTime(
                                        "${it.showStartTime} 00:00:00", Constant.TimeZone,
                                        DateFormatUtils.getSimpleDateFormat0to10()
                                    )
                                }" +
                                        " ~ " + "${
                                    DateFormatUtils.getTimeZoneTime(
                                        "${it.showEndTime} 00:00:00", Constant.TimeZone,
                                        DateFormatUtils.getSimpleDateFormat0to10()
                                    )
                                }"
                        }
                        // When isWordAct is "1", ll_iv is shown and the banner hidden; any other
                        // value, including null, does the reverse.
                        findViewById<View>(R.id.ll_iv).visibility =
                            if (it.isWordAct == "1") View.VISIBLE else View.GONE
                        findViewById<View>(R.id.iv_banner).visibility =
                            if (it.isWordAct == "1") View.GONE else View.VISIBLE
                        // The top section is revealed only once data has been applied.
                        findViewById<View>(R.id.ll_tops).visibility = View.VISIBLE
                    }
                }

                // Errors go to the base subscriber, which was built with RxErrorHandler for this
                // activity.
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {
                }

            })
    }
}
