/*
 * Shows the user's rebate total for today and lets them claim it or, when nothing is due, leave
 * for the games. onCreate wires the buttons, and initData fills the amount, currency and button
 * label from the rebate query. That label then decides what the main button does. Claiming calls
 * receive, which reloads the totals on success. Choosing a coin, delivered on the main thread
 * through EventBus, also reloads them.
 */
package com.ld.sport.ui.me.rebate

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.RebateQueryBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OpenFunEventMessage
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.vip.VIPDetailsActivity
import com.ld.sport.ui.utils.LodingUtils
import com.ld.sport.ui.utils.RedPointUtils
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.Observable

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.android.synthetic.main.activity_self_help_rebate.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelfHelpRebateActivity : BaseCoinDrawerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pick the day or night loading animation depending on the current theme
        if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
            iv_lottie.imageAssetsFolder = "lottie/loding/images/"
            iv_lottie.setAnimation("lottie/loding/data.json")
        } else {
            iv_lottie.imageAssetsFolder = "lottie/loding-night/images/"
            iv_lottie.setAnimation("lottie/loding-night/data.json")
        }
        // The right-hand icon is hidden here but still gets its image and click handler, so
        // showing it again is enough to make it work.
        setTitleText(LanguageManager.getString(R.string.user_code))
        iv_right_left.visibility = View.GONE
        iv_right_left.setImageResource(R.drawable.icon_autonomy_rebate_details)
        rscv.setNotAll()
        iv_right_left.setOnClickListener { startActivity(Intent(this, RebateRecordActivity::class.java)) }
        tv_see_rebate.setOnClickListener { startActivity(Intent(this, RebateRecordActivity::class.java)) }
        tv_vip_level.setOnClickListener { startActivity(Intent(this, VIPDetailsActivity::class.java)) }
        tv_go_game.setOnClickListener {
            // The label is set by initData, so the button claims only after a load found a
            // non-zero total; before any load, or with a zero total, it posts OpenFunEventMessage
            // and closes the screen.
            if (tv_go_game.text == LanguageManager.getString(R.string.user_rebate_receive)) {
                receive("0")
            } else {
                EventBus.getDefault().post(OpenFunEventMessage(""))
                finish()
            }
        }
    }

    private fun initData() {
        val observable: Observable<BaseResponse<List<RebateQueryBean>>> =
            TicketControllerLoader.getInstance()
                .queryTodayRebate()
        val errorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<List<RebateQueryBean>>>(errorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onNext(t: BaseResponse<List<RebateQueryBean>>) {
                // DOWN rounding truncates, so with a two-decimal format a total of 1.239 shows as
                // 1.23 and never rounds up.
                val decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
                decimalFormat.roundingMode = RoundingMode.DOWN
                var bigDecimal = BigDecimal(0)
                // data is force-unwrapped, so a response with null data throws here; an empty list
                // gives a total of 0.
                for (rebateQueryBean in t.data!!) {
                    bigDecimal =
                        bigDecimal.add((BigDecimal(rebateQueryBean.rebateAmount)))
                }
                val format = decimalFormat.format(bigDecimal.toDouble())
                tv_amount.text = format
                tv_currency.text = Constant.CURRENCY_TYPE
                // The check uses the unrounded sum, so a total of 0.001 shown as 0.00 still gets
                // the receive label.
                if (bigDecimal.toDouble() == 0.0) {
                    tv_go_game.text = LanguageManager.getString(R.string.user_rebate_toGame)
                    tv_tips.text = LanguageManager.getString(R.string.user_rebate_tip)
                } else {
                    tv_go_game.text = LanguageManager.getString(R.string.user_rebate_receive)
                    tv_tips.text = LanguageManager.getString(R.string.user_rebate_balance)
                }
            }

            override fun onComplete() {

            }

        })

    }

    /**
     * Dismisses the loading dialog from both onError and onComplete, so it closes whether the
     * claim fails or finishes.
     */
    private fun receive(type: String) {
        val observable: Observable<BaseResponse<Any>> =
            TicketControllerLoader.getInstance().receiveRebate(type)
        val errorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(errorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                LodingUtils.dissmiss()
            }

            override fun onNext(t: BaseResponse<Any>) {
                ToastUtils.s(
                    this@SelfHelpRebateActivity,
                    LanguageManager.getString(R.string.received_successfully)
                )
                // Reloads the totals after a successful claim so the amount and button label show
                // the new state; the red-dot query is then refreshed with an empty callback.
                initData()
                RedPointUtils.queryMemberRedDot(this@SelfHelpRebateActivity) {

                }
            }

            override fun onComplete() {
                LodingUtils.dissmiss()
            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        initData()
    }

    /**
     * The synthetic view references used in this class, such as tv_amount and tv_go_game, resolve
     * against this layout, so those ids must exist in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_self_help_rebate
    }

}
