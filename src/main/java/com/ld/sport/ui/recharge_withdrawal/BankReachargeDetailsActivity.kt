/*
 * Shows the bank transfer details of a pending deposit order passed in the intent, and lets the
 * user copy each field, cancel the order or open the deposit screen. A countdown started from the
 * apply time and server time drives a status query every ten seconds. A balance-change event with
 * wsType "23" triggers the same query. The latest subscription is kept in disposa, so each new
 * query cancels the previous one. The result either shows the finished dialog built at the end of
 * onCreate or closes the screen.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import cn.iwgang.countdownview.CountdownView
import com.bumptech.glide.Glide
import com.ld.sport.R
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
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BankReachargeDetailsActivity : BaseCustomerServiceActivity() {
    private var overDialog: ChargeOverDialogfragment? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_reacharge_bank_details
    }
    private var orderNo = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered so that onEvent receives balance-change messages on the main thread.
        EventBus.getDefault().register(this)
        setTitleText(LanguageManager.getString(R.string.user_recharge_detail))
        // The intent must carry a Beans.BankChargeBean under "data", because the cast throws if it
        // is missing or of another type.
        val bean = intent.getSerializableExtra("data") as Beans.BankChargeBean
        // The amount is rewritten in place using the display format for the currency's decimal
        // places, so every later view, copy action and dialog uses the formatted text.
        val decimals = Constants.getShowDecimalFormat(Constants.getToFixed(bean.currencyType))
        bean.amount = decimals.format(bean.amount.toDouble())

        // Kept in a field because getDetails runs from callbacks that cannot see bean, and an
        // empty value means no query is sent.
        orderNo = bean.orderNo
        findViewById<TextView>(R.id.tv_amount).text = bean.amount.removeZero()
        findViewById<TextView>(R.id.tv_currency).text = bean.currencyType
        findViewById<TextView>(R.id.tv_bank_name).text = bean.bankName
        findViewById<TextView>(R.id.tv_name).text = bean.receiver
        findViewById<TextView>(R.id.tv_bank_no).text = bean.bankAccount
        findViewById<TextView>(R.id.tv_amount1).text = bean.amount.removeZero()
        findViewById<TextView>(R.id.tv_address).text = bean.bankPoint

        // The first tip has its {depoistName} placeholder filled with the "name" extra, which
        // falls back to the order's depoistName when the extra is absent.
        var str = LanguageManager.getString(R.string.user_recharge_status_tip1).removeSpacesInsideBraces()
        var name = intent.getStringExtra("name")
        name = name ?: bean.depoistName

        str = str.replace("{depoistName}", name!!)
        str += "\n" + LanguageManager.getString(R.string.user_recharge_status_tip2)
        str += "\n" + LanguageManager.getString(R.string.user_recharge_status_tip3)
        str += "\n" + LanguageManager.getString(R.string.user_recharge_status_tip4)
        str += "\n" + LanguageManager.getString(R.string.user_recharge_status_tip5)
        str += "\n" + LanguageManager.getString(R.string.user_recharge_status_tip6)
        str += "\n" + LanguageManager.getString(R.string.user_recharge_status_tip7)

        findViewById<TextView>(R.id.tv_tips).text = str

        // Both timestamps are parsed with the same pattern, and only their difference in whole
        // seconds is used.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date = formatter.parse(bean.applyDate)
        val applyTime = date.time / 1000

        date = formatter.parse(bean.now)
        val nowTime = date.time / 1000
        // seconds left of the 1800-second window counted from the apply date
        val remainTime = 1800 - (nowTime - applyTime)
        // start takes milliseconds, so an order applied 300 s before now gives a remainTime of
        // 1500 and a 1,500,000 ms countdown.
        findViewById<CountdownView>(R.id.time).start(remainTime * 1000)
        // Every ten seconds of the countdown, the deposit status is queried again.
        findViewById<CountdownView>(R.id.time).setOnCountdownIntervalListener(10 * 1000) { cv, remainTime ->
            getDetails()
        }

        Glide.with(this).load(bean.logo).placeholder(R.drawable.ledong_icon).into(findViewById<ImageView>(R.id.iv_bank_image))
        // Posted to the view's queue so that, when the showTips extra is true, the check-info
        // dialog appears after onCreate has finished.
        findViewById<TextView>(R.id.tv_address).post {
            val check = intent.getBooleanExtra("showTips", false)
            if (check) {
                val checkInfoDialogfragment = ChargeCheckInfoDialogfragment(bean.receiver, bean.amount.removeZero())
                checkInfoDialogfragment.show(supportFragmentManager, "")
            }
        }

        // Each copy button copies the raw field value, except the amount, which is copied in its
        // formatted form.
        findViewById<ImageView>(R.id.tv_copy_name).setOnClickListener {
            CopyUtils.copyData(this@BankReachargeDetailsActivity, bean.receiver)
        }
        findViewById<ImageView>(R.id.tv_copy_bankNo).setOnClickListener {
            CopyUtils.copyData(this@BankReachargeDetailsActivity, bean.bankAccount)
        }
        findViewById<ImageView>(R.id.tv_copy_amount).setOnClickListener {
            CopyUtils.copyData(this@BankReachargeDetailsActivity, bean.amount.removeZero())
        }
        findViewById<ImageView>(R.id.tv_copy_address).setOnClickListener {
            CopyUtils.copyData(this@BankReachargeDetailsActivity, bean.bankPoint)
        }
        // The order is cancelled only after the user confirms in the tips dialog.
        findViewById<TextView>(R.id.tv_cancle_order).setOnClickListener {
            val customerServiceDialogFragment = TipsFragmentDialog(LanguageManager.getString(R.string.user_recharge_cancelTip), LanguageManager.getString(R.string.user_recharge_cancelContent), success = {
                cancle(bean.orderNo)
            })
            customerServiceDialogFragment.show(supportFragmentManager, "")
        }
        findViewById<TextView>(R.id.tv_reacharge).setOnClickListener {
            startActivity(Intent(this@BankReachargeDetailsActivity, DepositWithdrawalsActivity::class.java))
        }

        // Built once and reused by getDetails, and its two callbacks post close messages for the
        // fun side or the game side on the EventBus.
        overDialog = ChargeOverDialogfragment(name, bean.amount.removeZero(), false, golottery = {
            val message = OpenFunEventMessage("")
            message.isClose = true
            EventBus.getDefault().post(message)
        }, gosport = {
            val message = OpenGameEventMessage()
            message.isClose = true
            EventBus.getDefault().post(message)
        })
    }

    /**
     * Holds the latest status query's subscription, which is replaced in onSubscribe and disposed
     * before each new query and in onDestroy.
     */
    var disposa: Disposable? = null

    private fun getDetails() {
        // No query runs while the finished dialog is visible, so polling cannot show the dialog
        // again on top of itself.
        if (overDialog?.dialog?.isShowing == true) {
            return
        }
        if (orderNo.isEmpty()) {
            return
        }
        // Drops a query that is still in flight, so only the newest response can act on the
        // screen.
        disposa?.dispose()
        val observable: Observable<Beans.DepositStatusBean> = TicketControllerLoader.getInstance().queryDepositStatus(orderNo)
        val rxErrorHandler = RxErrorHandler.newInstance(this)

        observable.subscribe(object : ErrorHandleSubscriber<Beans.DepositStatusBean?>(rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)

            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposa = d
            }

            // Status "2" shows the finished dialog, while "3" or "4" shows a failure toast and
            // closes the screen. Status "1" keeps waiting for the next poll, and any other value
            // closes the screen without a message.
            override fun onNext(bean: Beans.DepositStatusBean) {
                if (bean.status == "2") {
                    overDialog?.show(supportFragmentManager, "")
                } else if (bean.status == "3" || bean.status == "4") {
                    ToastUtils.s(this@BankReachargeDetailsActivity, LanguageManager.getString(R.string.reacharge_fail))
                    finish()
                } else if (bean.status != "1") {
                    finish()
                }
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Stopping the countdown ends the ten-second polling, and disposing drops any query still in
     * flight.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposa?.dispose()
        findViewById<CountdownView>(R.id.time).stop()
    }

    /**
     * Asks the server to cancel the order. On a response, the server's message is shown as a toast
     * and the screen closes, while errors go to the shared error handler.
     */
    internal fun cancle(order: String) {
        val observable = TicketControllerLoader.getInstance().cancelDepositOrder(order)
        val rxErrorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<*>?>(rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onNext(bean: BaseResponse<*>) {
                ToastUtils.s(this@BankReachargeDetailsActivity, bean.message)
                finish()
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Only wsType "23" triggers an immediate status query, which runs in addition to the timer
     * polling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(balanceChangedTips: BalanceChangedTips) {
        if (balanceChangedTips.wsType == "23") {

            getDetails()

        }
    }
}
