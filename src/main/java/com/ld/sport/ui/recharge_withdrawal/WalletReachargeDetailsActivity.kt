/*
 * Shows the details of one pending wallet deposit from the "data" extra: amount, address with QR
 * code, order number and creation time, each with a copy button, plus buttons to open or download
 * the wallet app. A countdown measured from the apply time polls the deposit status every ten
 * seconds, and a BalanceChangedTips event with wsType "23" triggers an extra poll. Each poll reads
 * the order number back from the on-screen view, so that text must be set before the first poll.
 * Status "2" shows the prepared completion dialog, and most other results close the screen.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.iwgang.countdownview.CountdownView

import com.bumptech.glide.Glide
import com.king.zxing.util.CodeUtils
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
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletReachargeDetailsActivity : BaseCustomerServiceActivity() {

    /**
     * Built once at the end of onCreate and shown by getDetails when the order reaches status "2";
     * it is kept so that polling can skip while it is visible.
     */
    private var overDialog: ChargeOverDialogfragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setTitleText(LanguageManager.getString(R.string.user_recharge_detail))
        val bankChargeBean = intent.getSerializableExtra("data") as Beans.BankChargeBean

        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed(bankChargeBean.currencyType))
        // The bean's amount is overwritten with the currency-specific decimal format, so every
        // later read (display, copy, dialogs) uses the formatted string.
        bankChargeBean.amount = showDecimalFormat.format(bankChargeBean.amount.toDouble())
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Both timestamps use the same pattern and zone and are divided by 1000, so their
        // difference is in whole seconds.
        val applyTime = sdf.parse(bankChargeBean.applyDate).time / 1000
        val nowTime = sdf.parse(bankChargeBean.now).time / 1000
        // The payment window is 1800 seconds measured from the apply time; for example, an order
        // applied 600 s before the server's "now" leaves 1800 - 600 = 1200 s, and the countdown
        // starts at 1,200,000 ms.
        val time = 3600 / 2 - (nowTime - applyTime)// 时间差,单位：秒
        time().start(time * 1000)
        // Each 10-second interval of the countdown runs getDetails, which is the polling loop for
        // the deposit status.
        time().setOnCountdownIntervalListener(10 * 1000L) { cv, remainTime -> getDetails() }
        val bitmap = CodeUtils.createQRCode(
            bankChargeBean.bankAccount,
            SizeUtils.dp2px(this@WalletReachargeDetailsActivity, 90f)
        )
        qr_image().setImageBitmap(bitmap)
        val url = Constants.coinIcon[bankChargeBean.currencyType.uppercase(Locale.ROOT)]
        Glide.with(this).load(url).placeholder(R.drawable.ledong_icon).into(icon())
        // Only an all-lowercase "token" or all-uppercase "TOKEN" substring hides the address row;
        // other casings such as "Token" leave it visible.
        if (bankChargeBean.bankAccount.contains("token") || bankChargeBean.bankAccount.contains("TOKEN")) {
            ll_linkaddress().visibility=View.GONE
        }
        link_address().text = bankChargeBean.bankAccount
        name().text = bankChargeBean.currencyType
        amount().text = bankChargeBean.amount.removeZero()
        orderId().text = bankChargeBean.orderNo
        // The displayed time is converted with Constant.TimeZone, while the copy button at
        // tv_create_copy copies the raw applyDate string.
        create_time().text = DateFormatUtils.getTimeZoneTime(bankChargeBean.applyDate, Constant.TimeZone)
        agree().text = bankChargeBean.bankName

        findViewById<TextView>(R.id.tv_cancle_order).setOnClickListener {
            TipsFragmentDialog(
                LanguageManager.getString(R.string.user_recharge_cancelTip),
                LanguageManager.getString(R.string.user_recharge_cancelContent)
            ) {
                cancle(bankChargeBean.orderNo)
            }.show(supportFragmentManager, "")
        }
        findViewById<View>(R.id.iv_link_address).setOnClickListener {
            CopyUtils.copyData(this,bankChargeBean.bankAccount)
        }
        findViewById<View>(R.id.tv_copy_bankNo).setOnClickListener {
            CopyUtils.copyData(this,bankChargeBean.orderNo)
        }
        findViewById<View>(R.id.tv_copy_amount).setOnClickListener {
            CopyUtils.copyData(this,bankChargeBean.amount.removeZero())
        }
        findViewById<View>(R.id.tv_create_copy).setOnClickListener {
            CopyUtils.copyData(this,bankChargeBean.applyDate)
        }
        findViewById<View>(R.id.tv_copy_type).setOnClickListener {
            CopyUtils.copyData(this, LanguageManager.getString(R.string.user_recharge_usdtCurrency))
        }
        findViewById<View>(R.id.tv_copy_agree).setOnClickListener {
            CopyUtils.copyData(this, bankChargeBean.bankName)
        }
        // Each wallet button is visible only when its URL is non-empty, matching the early returns
        // in the click handlers.
        findViewById<TextView>(R.id.tv_open_wallet).visibility=if (bankChargeBean.androidUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_download).visibility=if (bankChargeBean.androidDownUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_open_wallet).setOnClickListener {
            val androidUrl = bankChargeBean.androidUrl ?: return@setOnClickListener
            if (androidUrl.isNullOrEmpty())return@setOnClickListener
            val packageNameAndroid = bankChargeBean.packageNameAndroid
            // The installed-app check runs only when a package name is supplied; with no package
            // name the URL is launched directly.
            if (!packageNameAndroid.isNullOrEmpty()&&!checkMapAppsIsExist(this,packageNameAndroid)){
                ToastUtils.s(this, LanguageManager.getString(R.string.please_download_wallet))
                return@setOnClickListener
            }
            // If no activity can handle the URL, startActivity throws and the user sees the same
            // download-wallet toast.
            try {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(bankChargeBean.androidUrl))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.s(this, LanguageManager.getString(R.string.please_download_wallet).toString())
            }
        }
        findViewById<TextView>(R.id.tv_download).setOnClickListener {
            val androidDownUrl = bankChargeBean.androidDownUrl ?: return@setOnClickListener
            if (androidDownUrl.isNullOrEmpty())return@setOnClickListener
            try {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(bankChargeBean.androidDownUrl))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // post defers the check-info dialog until the view's queued message runs, after onCreate
        // has finished setting up the screen.
        findViewById<View>(R.id.tv_copy_type).post {
            val showTips = intent.getBooleanExtra("showTips",false)
            if (showTips){
                ChargeCheckInfoDialogfragment(
                    bankChargeBean.receiver,
                    bankChargeBean.amount.removeZero() + "  " + bankChargeBean.currencyType,
                    false
                ).show(supportFragmentManager, "")
            }

        }

        findViewById<TextView>(R.id.tv_reacharge).setOnClickListener {
            val intent = Intent(this, DepositWithdrawalsActivity::class.java)
            startActivity(intent)
        }
        // The "name" extra takes priority; depoistName is used only when that extra is absent.
        val name: String = intent.getStringExtra("name") ?: bankChargeBean.depoistName
        val amount = bankChargeBean.amount.removeZero()
        // The first callback posts an OpenFunEventMessage and the second an OpenGameEventMessage,
        // both with isClose set to true.
        overDialog = ChargeOverDialogfragment(name, amount,false, {
            EventBus.getDefault().post(OpenFunEventMessage("").apply { isClose=true })
        }) {
            EventBus.getDefault().post(OpenGameEventMessage().apply {
                isClose=true
            })
        }
    }
    /**
     * Holds the latest status subscription so that the next poll can dispose it before starting a
     * new one.
     */
    var disposa: Disposable? =null
    private fun getDetails() {
        // No poll runs while the completion dialog is showing, so it is not shown a second time.
        if (overDialog?.dialog?.isShowing?:false)return
        // The order number comes from the tv_order_number view filled in onCreate; if the view is
        // empty, the poll is skipped.
        val orderNo = findViewById<TextView>(R.id.tv_order_number).text?.toString()
        if (orderNo.isNullOrEmpty())return
        disposa?.dispose()
        val queryDepositStatus = TicketControllerLoader.getInstance().queryDepositStatus(orderNo)
        queryDepositStatus.subscribe(
            object :
                ErrorHandleSubscriber<Beans.DepositStatusBean>(RxErrorHandler.newInstance(this@WalletReachargeDetailsActivity)) {
                override fun onNext(bean: Beans.DepositStatusBean) {
                    // Status "1" is the only value that keeps the screen open and polling; "2"
                    // shows success, "3"/"4" toast a failure and finish, and any other value
                    // finishes silently.
                    if (bean.status == "2") {
                        overDialog?.show(supportFragmentManager,"")
                    }else if (bean.status == "3" ||bean.status == "4" ) {
                         ToastUtils.s(this@WalletReachargeDetailsActivity,LanguageManager.getString(R.string.reacharge_fail).toString())
                        finish()
                    }else if (bean.status != "1") {
                        finish()
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }

                // Calling super keeps the base subscriber's handling before the disposable is
                // stored for the next poll to cancel.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposa=d
                }

            }
        )
    }

    /**
     * On success the server's message is toasted and the screen closes; failures go through the
     * RxErrorHandler via super.onError.
     */
    internal fun cancle(order: String?) {
        val cancelOrder = TicketControllerLoader.getInstance().cancelDepositOrder(order)
        cancelOrder.subscribe(
            object :
                ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(this@WalletReachargeDetailsActivity)) {
                override fun onNext(bean: BaseResponse<Any>) {
                    ToastUtils.s(this@WalletReachargeDetailsActivity, bean.message)
                    finish()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: BalanceChangedTips) {
        // Only wsType "23" triggers an immediate status query; other balance events are ignored
        // here.
        if (data.wsType == "23") {
            getDetails()
        }
    }

    override fun getLayoutId() = R.layout.activity_reacharge_wallet_details
    /**
     * Each accessor runs findViewById on every call and returns the view from the current layout.
     */
    private fun time() = findViewById<CountdownView>(R.id.time)
    private fun amount() = findViewById<TextView>(R.id.tv_amount)
    private fun name() = findViewById<TextView>(R.id.tv_name)
    private fun orderId() = findViewById<TextView>(R.id.tv_order_number)
    private fun agree() = findViewById<TextView>(R.id.tv_agree)
    private fun create_time() = findViewById<TextView>(R.id.tv_create_time)
    private fun qr_image() = findViewById<ImageView>(R.id.iv_code)
    private fun icon() = findViewById<ImageView>(R.id.iv_dc)
    private fun link_address() = findViewById<TextView>(R.id.tv_link_address)
    private fun ll_linkaddress() = findViewById<View>(R.id.ll_link_address)

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the countdown also ends its interval callbacks, so getDetails is no longer
        // scheduled after destruction.
        time().stop()
    }


    /**
     * getPackageInfo throws when the package is not installed; the exception is caught,
     * packageInfo stays null, and the method returns false.
     */
    fun checkMapAppsIsExist(context: Context, packagename: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packagename, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return packageInfo != null
    }
}
