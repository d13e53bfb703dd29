/*
 * Shows a pending digital-currency deposit that arrives as a serialized Beans.BankChargeBean under
 * the "data" extra: its QR code, coin icon, address, amount, order number, time and instructions,
 * most with copy buttons. A CountdownView counts down the payment window and calls getDetails
 * every 10 seconds; a BalanceChangedTips event with wsType "23" also calls it. getDetails asks the
 * server for the deposit status, then shows the completion dialog or closes the screen. The
 * disposa field holds the latest status request, so each new poll and onDestroy dispose it.
 * EventBus registration in onCreate is what lets onEvent receive events.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import cn.iwgang.countdownview.CountdownView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.BalanceChangedTips
import com.ld.sport.http.eventbus.OpenFunEventMessage
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.utils.CopyUtils
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DCReachargeDetailsActivity : BaseCustomerServiceActivity() {
    /**
     * Subscription of the most recent status query. getDetails replaces it on each poll, and both
     * getDetails and onDestroy dispose it.
     */
    var disposa: Disposable? = null
    /**
     * Built once at the end of onCreate. getDetails checks whether its dialog is showing and skips
     * polling while it is.
     */
    private var overDialog: ChargeOverDialogfragment? = null
    /**
     * Copied from the intent data. If it is null or empty, getDetails returns without sending a
     * request.
     */
    private var orderNo: String? = ""
    override fun getLayoutId() = R.layout.activity_reacharge_dc_details
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setTitleText(LanguageManager.getString(R.string.user_recharge_detail))
        // The non-null cast throws if the extra is missing or of another type, so callers must
        // always supply it.
        val data = intent.getSerializableExtra("data") as Beans.BankChargeBean
        // The number of decimal places depends on the currency type. The reformatted string
        // replaces data.amount, so every later display, copy and dialog uses it.
        val df = Constants.getShowDecimalFormat(Constants.getToFixed(data.currencyType))
        data.amount = df.format(data.amount.toDouble())
        orderNo = data.orderNo
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Both strings are parsed with the same pattern and reduced to whole seconds, so their
        // difference is the elapsed time in seconds.
        val applyDate: Long = formatter.parse(data.applyDate).time / 1000
        val now: Long = formatter.parse(data.now).time / 1000
        // Seconds left of the 30-minute payment window
        val time = 1800 - (now - applyDate)
        // Milliseconds are needed here. Example: applyDate 10:00:00 and now 10:05:00 give 300
        // seconds elapsed, so time is 1500 and the countdown starts at 1,500,000 ms.
        findViewById<CountdownView>(R.id.time)
            .start((time) * 1000)
        // Poll the deposit status every 10 seconds while counting down
        findViewById<CountdownView>(R.id.time)
            .setOnCountdownIntervalListener(10000) { _, _ ->
                getDetails()
            }
        Glide.with(this)
            .load(data.qrCode)
            .into(findViewById<ImageView>(R.id.iv_code))
        // The icon map is keyed by the upper-cased currency type. The placeholder image is shown
        // while the icon loads.
        var instance: Map<String, String> = Constants.coinIcon
        Glide.with(this)
            .load(instance.get(data.currencyType.uppercase()))
            .placeholder(R.drawable.ledong_icon)
            .into(findViewById<ImageView>(R.id.iv_dc))
        findViewById<TextView>(R.id.tv_link_address).text = data.bankAccount

        findViewById<TextView>(R.id.tv_name).text = data.currencyType
        findViewById<TextView>(R.id.tv_amount).text = data.amount.removeZero()
        findViewById<TextView>(R.id.tv_order_number).text = data.orderNo
        findViewById<TextView>(R.id.tv_create_time).text =
            DateFormatUtils.getTimeZoneTime(data.applyDate, Constant.TimeZone)
        findViewById<TextView>(R.id.tv_agree).text =
            data.protocol?:""

        // The four tip strings are joined with newlines. Spaces inside braces are removed first so
        // that placeholders such as {bankName} match exactly before they are replaced. Null fields
        // become empty text.
        var string =
            (LanguageManager.getString(R.string.user_recharge_warningTip_tip1) + "\n" + LanguageManager.getString(
                R.string.user_recharge_warningTip_tip2,
            ) + "\n" + LanguageManager.getString(R.string.user_recharge_warningTip_tip3) + "\n" + LanguageManager.getString(
                R.string.user_recharge_warningTip_tip4,
            )).removeSpacesInsideBraces()
                .replace("{bankName}", data.protocol ?: "")
                .replace("{netCnt}", data.netCnt ?: "")
                .replace("{currencyType}", data.currencyType ?: "")
        findViewById<TextView>(R.id.tv_tips).text = string
        // The order is cancelled only after the user confirms in TipsFragmentDialog.
        findViewById<TextView>(R.id.tv_cancle_order).setOnClickListener {

            TipsFragmentDialog(
                LanguageManager.getString(R.string.user_recharge_cancelTip),
                LanguageManager.getString(R.string.user_recharge_cancelContent),
            ) {
                cancle(data.orderNo)
            }.show(supportFragmentManager, "")
        }
        findViewById<ImageView>(R.id.iv_link_address).setOnClickListener {
            CopyUtils.copyData(this@DCReachargeDetailsActivity, data.bankAccount)
        }
        findViewById<ImageView?>(R.id.tv_copy_bankNo).setOnClickListener {
            CopyUtils.copyData(this@DCReachargeDetailsActivity, data.orderNo)
        }
        findViewById<ImageView?>(R.id.tv_copy_amount).setOnClickListener {
            CopyUtils.copyData(this@DCReachargeDetailsActivity,data.amount.removeZero())
        }
        findViewById<ImageView?>(R.id.tv_create_copy).setOnClickListener {
            CopyUtils.copyData(this@DCReachargeDetailsActivity, data.applyDate)
        }
        findViewById<ImageView?>(R.id.tv_copy_type).setOnClickListener {
            CopyUtils.copyData(this@DCReachargeDetailsActivity, data.currencyType ?: "")
        }
        findViewById<ImageView?>(R.id.tv_copy_agree).setOnClickListener {
            CopyUtils.copyData(this@DCReachargeDetailsActivity, data.protocol?:"")
        }
        // post waits until the view is attached before showing the check-info dialog. The dialog
        // appears only when the intent carries showTips=true.
        findViewById<ImageView?>(R.id.tv_copy_type).post {
            if (intent.getBooleanExtra("showTips", false)) {
                ChargeCheckInfoDialogfragment(
                    data.protocol ?: "",
                    data.amount.removeZero() + "  " + data.currencyType,
                    true,
                ).show(supportFragmentManager, "")
            }
        }
        findViewById<TextView>(R.id.tv_reacharge).setOnClickListener {
            startActivity(Intent(this@DCReachargeDetailsActivity, DepositWithdrawalsActivity::class.java))
        }
        // Its two callbacks post an OpenFunEventMessage or an OpenGameEventMessage with isClose
        // set, for other EventBus subscribers to handle.
        overDialog = ChargeOverDialogfragment(
            data.protocol ?: "", data.amount.removeZero(), true, {
                val open = OpenFunEventMessage("")
                open.setIsClose(true)
                EventBus.getDefault().post(open)
            }, {
                val open = OpenGameEventMessage()
                open.setIsClose(true)
                EventBus.getDefault().post(open)
            },
        )
    }

    private fun getDetails() {
        // Polls are skipped while the completion dialog is visible, so it is not shown a second
        // time.
        if (overDialog?.dialog?.isShowing ?: false) return
        if (orderNo.isNullOrEmpty()) return
        // The previous request is disposed so that only one status query is in flight at a time.
        disposa?.dispose()
        TicketControllerLoader.getInstance()
            .queryDepositStatus(orderNo)
            .subscribe(object :
                ErrorHandleSubscriber<Beans.DepositStatusBean>(RxErrorHandler.newInstance(this@DCReachargeDetailsActivity)) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposa = d
                }

                override fun onNext(bean: Beans.DepositStatusBean) {
                    // Status "2" shows the completion dialog. Status "3" or "4" shows a failure
                    // toast and closes the screen. Status "1" keeps waiting for the next poll. Any
                    // other value closes the screen without a message.
                    if (bean.status == "2") {
                        overDialog?.show(supportFragmentManager, "")
                    } else if (bean.status == "3" || bean.status == "4") {
                        ToastUtils.s(this@DCReachargeDetailsActivity, LanguageManager.getString(R.string.reacharge_fail))
                        finish()
                    } else if (bean.status == "1") {
                    } else
                        finish()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * On success it shows the server's message and closes the screen. Errors are passed through
     * super.onError to the RxErrorHandler.
     */
    fun cancle(order: String?) {
        TicketControllerLoader.getInstance().cancelDepositOrder(order)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(this@DCReachargeDetailsActivity)) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(bean: BaseResponse<Any>) {
                    ToastUtils.s(this@DCReachargeDetailsActivity, bean.message)
                    finish()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Runs on the main thread. Only wsType "23" starts an immediate status check outside the
     * 10-second cycle; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BalanceChangedTips) {
        when (event.wsType) {
            "23" -> {
                getDetails()
            }
        }
    }

    /**
     * Stopping the countdown ends the interval polling, and disposing the subscription drops any
     * status query still in flight.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<CountdownView>(R.id.time).stop()
        disposa?.dispose()
    }
}
