/*
 * Shows one promotion's detail page: an image and zero to two bottom buttons whose actions come
 * from the server. startWebActivity puts the "id" extra, and getData uses it to fetch the
 * promotion either by numeric id or by route URL. The response picks the day or night image and
 * sets bottomBtnList, which the click listeners set up in onCreate read later, so taps before the
 * response arrives do nothing. Each tapped button goes through handlerJump, which uses its btnType
 * to show a record popup, send a claim request, open another screen, post an event or hand off to
 * PromotionsKey.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ButtonTemplatebean
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OpenFunEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.me.invite.InviteFriendsActivity
import com.ld.sport.ui.me.security_center.SafeCenterActivity
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.utils.isNumeric
import com.luck.picture.lib.tools.ToastUtils

import kotlinx.android.synthetic.main.activity_promtions_template_button.*

import org.greenrobot.eventbus.EventBus

class BottonTemplatePromotionsActivity : BaseCustomerServiceActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_promtions_template_button
    }

    /**
     * Null until getData's response arrives. With one entry, confirm uses index 0. With two,
     * cancel uses index 0 and confirm uses index 1.
     */
    var bottomBtnList: List<PromotionBean.BtnBean>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.cardPromo_activityDetails))
        getData()
        // Cancel acts only when there are two buttons, because with one button it is hidden and
        // confirm carries the only entry.
        tv_cancle.setOnClickListener {
            if (bottomBtnList?.size == 2) {
                handlerJump(bottomBtnList!![0])
            }
        }
        tv_confirm.setOnClickListener {
            if (bottomBtnList?.size == 1) {
                handlerJump(bottomBtnList!![0])
            } else if (bottomBtnList?.size == 2) {
                handlerJump(bottomBtnList!![1])
            }
        }
    }

    fun getData() {
        // The id's form picks the lookup: "123" goes to queryBannerById and "vip-route" goes to
        // queryBannerByRouteUrl. A missing extra becomes "0", which counts as numeric, so the id
        // query runs with "0".
        var observable = if (isNumeric(intent.getStringExtra("id") ?: "0")) {
            TicketControllerLoader.getInstance()
                .queryBannerById(intent.getStringExtra("id") ?: "0")
        } else {
            TicketControllerLoader.getInstance()
                .queryBannerByRouteUrl(intent.getStringExtra("id") ?: "0")
        }
        // Errors go to the default handling of the RxErrorHandler bound to this activity.
        // onComplete needs no work because onNext already applied the result.
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<PromotionBean>>(
            RxErrorHandler.newInstance(this)
        ) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }

            override fun onNext(data: BaseResponse<PromotionBean>) {
                // When the response has no data, nothing changes: no image loads and the bottom
                // bar keeps its layout state.
                data.data?.let {
                    // isDay() chooses between h5_info_url and night_h5_info_url. Both loads skip
                    // Glide transformations, cross-fade in and fall back to bg_loding_ld on
                    // failure.
                    if (isDay()) {
                        Glide.with(this@BottonTemplatePromotionsActivity)
                            .load(
                                it.h5_info_url
                            )
                            .dontTransform()
                            .transition(DrawableTransitionOptions().crossFade())
                            .error(R.drawable.bg_loding_ld)
                            .into(iv_web)
                    } else {
                        Glide.with(this@BottonTemplatePromotionsActivity)
                            .load(
                                it.night_h5_info_url
                            )
                            .dontTransform()
                            .transition(DrawableTransitionOptions().crossFade())
                            .error(R.drawable.bg_loding_ld)
                            .into(iv_web)
                    }
                    val buttonCount = it.bottomBtnList?.size ?: 0
                    // The list is stored before the views are set, so the listeners index the same
                    // list the labels were built from.
                    bottomBtnList = it.bottomBtnList
                    // A count above 2 matches no branch, so no label or visibility is changed.
                    when (buttonCount) {
                        0 -> {
                            ll_bottom.visibility = View.GONE
                        }
                        1 -> {
                            ll_bottom.visibility = View.VISIBLE
                            tv_cancle.visibility = View.GONE
                            tv_confirm.text = it.bottomBtnList!![0].btnText
                        }
                        2 -> {
                            tv_cancle.text = it.bottomBtnList!![0].btnText
                            tv_confirm.text = it.bottomBtnList!![1].btnText
                            ll_bottom.visibility = View.VISIBLE
                        }
                    }
                }
            }

        })
    }

    /**
     * Maps btnType "1" to "7" to a localized label through LanguageManager. Any other value, such
     * as "8", gives an empty string.
     */
    fun getButtonName(type: String): String {
        var value = when (type) {
            "1" -> {
                LanguageManager.getString(R.string.record_query)
            }
            "2" -> {
                LanguageManager.getString(R.string.user_activity_parlayAct_apply)
            }
            "3" -> {
                LanguageManager.getString(R.string.rebate_rechargeNow)
            }
            "4" -> {
                LanguageManager.getString(R.string.user_rebate_toGame)
            }
            "5" -> {
                LanguageManager.getString(R.string.user_info_set)
            }
            "6" -> {
                LanguageManager.getString(R.string.now_invite)
            }
            "7" -> {
                LanguageManager.getString(R.string.now_sign)
            }
            else -> ""
        }
        return value
    }

    /**
     * Dispatches a button by btnType. A type outside "1" to "9" does nothing. Where the login
     * check returns false, the action stops right there.
     */
    fun handlerJump(bean: PromotionBean.BtnBean) {
        when (bean.btnType) {
            "1" -> {//我的记录
                // The host check comes before the login check, so with no host set no login prompt
                // appears at all.
                if (Constants.currenthostUrl.isNullOrEmpty()) return
                if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return
                // An href containing this marker opens EfficientAcctionDialogFragment instead of
                // requesting records.
                if (bean.href.contains("queryActiveTreasureReceiveRecord")) {//好运回馈
                    var dialog = EfficientAcctionDialogFragment()
                    dialog.show(supportFragmentManager, "")
                } else {
                    // href is appended to currenthostUrl with no separator added, so the two must
                    // join into a valid path by themselves.
                    TicketControllerLoader.getInstance()
                        .queryButtonTemplateRecord(Constants.currenthostUrl + (bean.href))
                        .subscribe(object :
                            ErrorHandleSubscriber<BaseResponse<ButtonTemplatebean>>(
                                RxErrorHandler.newInstance(this)
                            ) {
                            override fun onError(t: Throwable) {
                                super.onError(t)
                            }

                            override fun onComplete() {
                            }

                            override fun onNext(data: BaseResponse<ButtonTemplatebean>) {
                                val list = data.data
                                // The popup opens whenever the list is non-null. An empty list
                                // still opens it, and the adapter's empty view fills it.
                                if (list?.list != null) {
                                    list.let {
                                        val anim = AnimationUtils.loadAnimation(this@BottonTemplatePromotionsActivity,
                                            R.anim.red_in)
                                        val exit = AnimationUtils.loadAnimation(this@BottonTemplatePromotionsActivity,
                                            R.anim.red_out)
                                        val popupwindow = BottonTemplatePromotionsRecordPopupwindow(
                                            this@BottonTemplatePromotionsActivity, it.list!!
                                        )
                                        // Tapping outside closes the popup, and red_in and red_out
                                        // play on show and dismiss.
                                        popupwindow.setOutSideDismiss(true)
                                        popupwindow.setShowAnimation(anim)
                                        popupwindow.setDismissAnimation(exit)
                                        popupwindow.showPopupWindow()
                                    }
                                }
                            }

                        })
                }
            }
            "2" -> {//领取优惠
                // Types "2" and "7" both send the button's href through receivePreferential.
                receivePreferential(bean.href)
            }
            "3" -> {//立即充值
                if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return
                RechargeListActivity.startRechargeListActivity(this)
            }
            "4" -> {//前往游戏
                // Needs no login: it only posts jumpType for whichever EventBus subscriber handles
                // OpenFunEventMessage.
                EventBus.getDefault().post(OpenFunEventMessage(bean.jumpType))
            }
            "5" -> {//账号设置
                if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return
                ShakeUtils.shake(this)
                startActivity(Intent(this, SafeCenterActivity::class.java))
            }
            "6" -> {//邀请有奖
                if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return
                InviteFriendsActivity.startInviteFriendsActivity(this)
            }
            "7" -> {//签到有礼
                receivePreferential(bean.href)
            }
            "8" -> {//会员vip分享
                ShareQrCodeDialog().show(supportFragmentManager, "")
            }
            "9" -> {//跳转到指定活动
                // Builds a minimal PromotionBean whose id and routeUrl are both href and whose
                // linkType is "-1111". It is passed to handlePromotionsKey with true.
                var obj = PromotionBean()
                obj.id = bean.href
                obj.routeUrl = bean.href
                obj.linkType = "-1111"
                PromotionsKey.handlePromotionsKey(obj, true, this)
            }
        }
    }

    /**
     * 领取优惠
     */
    fun receivePreferential(url: String) {
        // Unlike type "1", login is checked before the host, so a logged-out user is prompted even
        // when no host is set.
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return
        if (Constants.currenthostUrl.isNullOrEmpty()) return
        TicketControllerLoader.getInstance().receiveImagePreferential(Constants.currenthostUrl + url)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(this)) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {
                }

                override fun onNext(data: BaseResponse<Any>) {
                    // The server's message is shown as a toast whatever it says.
                    ToastUtils.s(this@BottonTemplatePromotionsActivity, data.message)
                }
            })
    }

    companion object {
        /**
         * A null context starts nothing. The id goes under the "id" key that getData reads.
         */
        fun startWebActivity(context: Context?, id: String) {
            context?.let {
                var intent = Intent(context, BottonTemplatePromotionsActivity::class.java)
                intent.putExtra("id", id)
                it.startActivity(intent)
            }
        }

    }
}
