/*
 * Shows one USDT-recharge promotion and offers a receive button that leads to the recharge list.
 * startWebActivity packs the id and type extras that getData later reads. getData picks the
 * request from the id, and its onNext binds the icon, images, title, brief, date range and rule
 * text from the result. The request's Disposable is kept in promotionDisposable so onDestroy can
 * cancel it, and the type extra chooses which set of rule strings is shown.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.utils.isNumeric
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class UsdtRechargePromotionActivity : BasePromotionsActivity() {

    /**
     * Captured in doOnSubscribe so the pending promotion request can be disposed in onDestroy; it
     * is null before getData subscribes and after destroy.
     */
    private var promotionDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reveals the ll4 row and the receive button as soon as the screen is created, before any
        // promotion data arrives.
        findViewById<LinearLayout>(R.id.ll4).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_recive).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_recive).setOnClickListener {
            val appSPUtils = AppSPUtils.getInstance()
            // When the user is not logged in, isLoginAndShowDialog returns false and the click
            // ends here, so the recharge list opens only for a logged-in user.
            if (!appSPUtils.isLoginAndShowDialog(this@UsdtRechargePromotionActivity)) {
                return@setOnClickListener
            }
            ShakeUtils.shake(this)
            RechargeListActivity.startRechargeListActivity(this@UsdtRechargePromotionActivity)
        }

    }

    companion object {
        /**
         * The id is either a numeric banner id or a route url (see getData), and type "1" or "2"
         * selects the rule text; a null context returns without starting anything.
         */
        fun startWebActivity(context: Context?, id: String,type:String) {
            context ?: return
            val intent = Intent(context, UsdtRechargePromotionActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getData() {

         // A numeric id is looked up with queryBannerById and anything else with
         // queryBannerByRouteUrl; a missing id extra falls back to "0" for both the check and the
         // query.
         val observable: Observable<BaseResponse<PromotionBean>> = if (isNumeric(intent.getStringExtra("id") ?: "0")){
             TicketControllerLoader.getInstance().queryBannerById(intent.getStringExtra("id")?:"0")
        } else {
            TicketControllerLoader.getInstance().queryBannerByRouteUrl(intent.getStringExtra("id")?:"0")
        }

        // doOnSubscribe stores the Disposable before any emission, so onDestroy can cancel even a
        // request still in flight; errors go to an ErrorHandleSubscriber built with this activity.
        observable.doOnSubscribe { promotionDisposable = it }.subscribe(object : ErrorHandleSubscriber<BaseResponse<PromotionBean>>(RxErrorHandler.newInstance(this)) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onNext(data: BaseResponse<PromotionBean>) {


                // Nothing is bound when the response carries no data. Inside run, activity_type,
                // imgUrl, title and similar names belong to the PromotionBean, while findViewById,
                // resources and intent still resolve to the activity.
                data.data?.run {

                    // activity_type "1" to "6" each pick an icon; "4" and any unlisted value both
                    // end up with icon_preferential_sport.
                    findViewById<ImageView>(R.id.iv_icon).setImageResource(
                            when(activity_type){
                               "1"->{//限时优惠
                                   R.drawable.icon_preferential_timelimit
                               }
                               "2"->{//新人优惠
                                   R.drawable.icon_preferential_new
                               }
                               "3"->{//每日签到
                                   R.drawable.icon_preferential_daily
                               }
                               "4"->{//特别优惠
                                   if (this.activity_type == "4"){
                                   }
                                   R.drawable.icon_preferential_sport
                               }
                               "5"->{//彩金优惠
                                   R.drawable.icon_preferential_rebate
                               }
                                "6"->{//VIP专享
                                   R.drawable.icon_preferential_vip
                               }
                                else->{//特别优惠
                                   R.drawable.icon_preferential_sport
                               }
                            }
                    )
                    // The themed color decides which image set loads: when it resolves to white,
                    // imgUrl is used, otherwise nightImgUrl, and iv_help and iv_banner always
                    // receive the same URL.
                    if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                        Glide.with(this@UsdtRechargePromotionActivity).load(this.imgUrl).into(findViewById<ImageView>(R.id.iv_help))

                        // The banner gets 12dp rounded corners, converted to pixels for this
                        // activity, and falls back to bg_loding_ld if loading fails; iv_help has
                        // no transform and no error image.
                        Glide.with(this@UsdtRechargePromotionActivity).load(this.imgUrl).apply(
                                RequestOptions.bitmapTransform(RoundedCorners(ViewUtil.Dp2Px(this@UsdtRechargePromotionActivity, 12f)))
                        ).error(R.drawable.bg_loding_ld).into(findViewById(R.id.iv_banner))
                    } else {
                        Glide.with(this@UsdtRechargePromotionActivity).load(this.nightImgUrl).into(findViewById<ImageView>(R.id.iv_help))

                        Glide.with(this@UsdtRechargePromotionActivity).load(this.nightImgUrl).apply(
                                RequestOptions.bitmapTransform(RoundedCorners(ViewUtil.Dp2Px(this@UsdtRechargePromotionActivity, 12f)))
                        ).error(R.drawable.bg_loding_ld).into(findViewById(R.id.iv_banner))
                    }
                    findViewById<TextView>(R.id.tv_title_help).text = this.title ?: ""
                    // tv_content and tv_time are looked up through com.egab.nhvpbhg.R rather than
                    // com.ld.sport.R.
                    findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_content).text = this.brief
                    findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_time).run {
                        // Each date gets " 00:00:00" appended, is converted with Constant.TimeZone
                        // and the format from getSimpleDateFormat0to10, and the two results are
                        // joined as "start ~ end".
                        text = "${DateFormatUtils.getTimeZoneTime("${showStartTime} 00:00:00",  Constant.TimeZone, DateFormatUtils.getSimpleDateFormat0to10())} ~ ${DateFormatUtils.getTimeZoneTime("${showEndTime} 00:00:00",  Constant.TimeZone, DateFormatUtils.getSimpleDateFormat0to10())}"
                    }
                    // isWordAct "1" shows ll_iv and hides the banner; any other value, including
                    // null, does the opposite, so exactly one of the two is visible.
                    findViewById<View>(R.id.ll_iv).visibility = if (this.isWordAct == "1") View.VISIBLE else View.GONE
                    findViewById<View>(R.id.iv_banner).visibility = if (this.isWordAct == "1") View.GONE else View.VISIBLE
                    findViewById<View>(R.id.ll_tops).visibility =  View.VISIBLE

                    // A missing type extra defaults to "1"; values other than "1" and "2" leave
                    // tv_rule untouched.
                    val type = intent.getStringExtra("type") ?: "1"
                    if (type == "2") {
                        // Type "2" applies removeSpacesInsideBraces to rule1 before its
                        // {minDepositAmount} placeholder is replaced with the promotion's
                        // minDepositAmount, then appends the example, rule2, rule3 and rule4, one
                        // per line.
                        findViewById<TextView>(R.id.tv_rule).text = (LanguageManager.getString(R.string.user_activity_income_rule1).removeSpacesInsideBraces()).replace(
                                "{minDepositAmount}", this.minDepositAmount) + "\n" + LanguageManager.getString(R.string.user_activity_income_example) + "\n" + LanguageManager.getString(
                                R.string.user_activity_income_rule2) + "\n" +LanguageManager.getString(
                                R.string.user_activity_income_rule3) + "\n" +LanguageManager.getString(
                                R.string.user_activity_income_rule4)

                    } else if (type == "1") {
                        // Type "1" joins the USDT rule1, example, rule2 and rule3 strings with
                        // newlines and fills no placeholders.
                        findViewById<TextView>(R.id.tv_rule).text = LanguageManager.getString(R.string.user_activity_usdt_rule1) + "\n" + LanguageManager.getString(R.string.user_activity_usdt_example) + "\n" + LanguageManager.getString(
                                R.string.user_activity_usdt_rule2) + "\n" + LanguageManager.getString(R.string.user_activity_usdt_rule3)
                    }
                }
            }

            override fun onComplete() {
            }
        })
    }

    override fun onDestroy() {
        // Cancels a request that may still be running so onNext does not bind views of a destroyed
        // activity, then clears the reference before the superclass teardown.
        promotionDisposable?.dispose()
        promotionDisposable = null
        super.onDestroy()
    }

    /**
     * This layout must contain every view id looked up in onCreate and onNext, such as ll4,
     * tv_recive, iv_icon, iv_banner, ll_iv, ll_tops and tv_rule.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_usdt_recharge_promotion
    }

}
