/*
 * Shows a pending withdrawal's order details and closes itself once the withdrawal is no longer
 * pending. onCreate registers with EventBus, fills the order number, time, currency and amount
 * from the CashOutOrderBean passed in the intent, and schedules a runnable that polls
 * queryDrawConditionCurrency2 every 10 seconds. The screen finishes when a poll returns a null
 * drawOld or when a BalanceChangedTips event with wsType "24" arrives on the main thread.
 * onDestroy clears the handler queue, which ends the polling loop.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CashOutOrderBean
import com.ld.sport.http.bean.DrawCondition
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.BalanceChangedTips
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.LodingUtils
import com.ld.sport.ui.utils.removeZero
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description:   提现等待
 * 1.定时查询状态。  2.监听提现状态
 */
class WithdrawalWaitActivity : BaseCustomerServiceActivity() {
    private val handler = @SuppressLint("HandlerLeak")
    object : Handler() {
    }
    /**
     * Re-posts itself after each query, so polling repeats every 10 s until onDestroy clears the
     * handler; the first query runs 10 s after onCreate, not at once.
     */
    private val runnable = object : Runnable {
        override fun run() {
            queryDrawConditionCurrency2()
            handler.postDelayed(this, (10 * 1000).toLong()) // 每10秒执行一次
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setTitleText(LanguageManager.getString(R.string.withdraw))
        findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.icon_deposit_withdrawals)
        findViewById<ImageView>(R.id.iv).setOnClickListener {
            startActivity(Intent(this, DepositWithdrawalsActivity::class.java))
        }
        // The launching code must put a CashOutOrderBean under "data"; a missing or differently
        // typed extra makes this cast throw.
        val data: CashOutOrderBean = intent.getSerializableExtra("data") as CashOutOrderBean

        // Decimal places follow the currency type, so the same amount is shown with a different
        // precision per currency.
        val format =
            Constants.getShowDecimalFormat(Constants.getToFixed(data.currencyType))
        findViewById<TextView>(R.id.tv_order_number).setText(data.orderNo)
        findViewById<TextView>(R.id.tv_time).setText(
            DateFormatUtils.getTimeZoneTime(
            data.applyDate, Constant.TimeZone
        ))
        findViewById<TextView>(R.id.tv_coin).setText(data.currencyType)
        findViewById<TextView>(R.id.tv_amount).setText(
            format.format(data.amount.toDouble()).removeZero()
        )
        handler.postDelayed(runnable, (10 * 1000).toLong()) // 每10秒执行一次


    }

    fun queryDrawConditionCurrency2() {

        TicketControllerLoader.getInstance().queryDrawConditionCurrency2()
            .subscribe(object :
                ErrorHandleSubscriber<DrawCondition>(RxErrorHandler.newInstance(this)) {
                override fun onNext(result: DrawCondition) {
                    // A response without drawOld closes the screen; any other result leaves it
                    // open and the next poll asks again.
                    if (result.drawOld == null) {
                        finish()
                    }

                }

                // Errors are ignored, so a failed poll neither closes the screen nor stops the
                // loop, because the runnable re-posts regardless of the result.
                override fun onError(t: Throwable) {

                }

                override fun onComplete() {

                    // Only the completion path dismisses the loading indicator; the error path
                    // does not.
                    LodingUtils.dissmiss()

                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(balanceChangedTips: BalanceChangedTips) {
        // Only wsType "24" closes the screen; all other balance messages are ignored here.
        if (balanceChangedTips.wsType == "24") {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending post, including the self-repeating runnable, so no
        // query runs after the screen is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdrawal_wait
    }
}
