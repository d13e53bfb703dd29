/*
 * Shows one deposit order passed in as a serialized bean and polls its status until the order is
 * settled or the screen closes. onCreate fills the QR code, address, amount, order number, tips
 * and copy, open-wallet and download buttons. It also starts a countdown over what remains of a
 * 30-minute window and builds the completion dialog. Status checks run through getDetails, which
 * fires on each 10-second countdown tick and on EventBus balance events of wsType "23". getDetails
 * reads the order number back from tv_order_number, so that view must be filled before the
 * countdown starts.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import cn.iwgang.countdownview.CountdownView
import com.bumptech.glide.Glide
import com.king.zxing.util.CodeUtils
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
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
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.removeZero
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_reacharge_other_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OtherReachargeDetailsActivity : BaseCustomerServiceActivity() {

    /**
     * Completion dialog, shown when the status is "2"; while it is showing, getDetails does
     * nothing.
     */
    private var overDialog: ChargeOverDialogfragment?=null
    /**
     * Subscription of the latest status query; getDetails disposes it before each new query, so at
     * most one is live, and onDestroy disposes it.
     */
    var disposa: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setTitleText(LanguageManager.getString(R.string.user_recharge_detail))
        iv.setImageResource( R.drawable.icon_deposit_withdrawals)
        iv.setOnClickListener {
            startActivity(Intent(this, DepositWithdrawalsActivity::class.java))
        }
        val
                // The bean must arrive as the "data" extra; if it is missing or of another type,
                // the cast throws and the screen cannot open.
                data = intent.getSerializableExtra("data") as Beans.P24CoinBean
        val df = Constants.getShowDecimalFormat(Constants.getToFixed(data.currencyType))
        // Overwrites ownAmount with the currency's decimal formatting, so the value shown and
        // copied later is the formatted one.
        data.ownAmount = df.format(data.ownAmount.toDouble())

        // Counts down what is left of the 30 minutes since the order was created
        val createSdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Both times are parsed with the same default zone, so the zone cancels out in the
        // difference, and the server's "now" is used instead of the device clock.
        val createSeconds = createSdf.parse(data.createTime).time/1000
        val time = createSdf.parse(data.now).time/1000 - createSeconds
        // Example: created at 10:00:00 with now at 10:12:30 gives time = 750 s and last = 1800 -
        // 750 = 1050 s, so the countdown starts at 1,050,000 ms.
        val last = 30 *60 -time
        findViewById<CountdownView>(R.id.time).start(last * 1000)
        // Every 10 seconds of countdown polls the order status.
        findViewById<CountdownView>(R.id.time).setOnCountdownIntervalListener(10 * 1000L,
            CountdownView.OnCountdownIntervalListener { cv, remainTime ->
                getDetails()
            })

        // QR code of the raw qrCode string, 150 dp square.
        val bitmap = CodeUtils.createQRCode(data.qrCode, SizeUtils.dp2px(this,150f))
        iv_code.setImageBitmap(bitmap)
        val url = Constants.coinIcon.get(data.currencyType.uppercase())
        Glide.with(this).load(url).placeholder(R.drawable.ledong_icon).into(iv_dc)
        // Only the address row is hidden; its text is still set below and the copy handler stays
        // attached.
        if (data.qrCode.contains("token") || data.qrCode.contains("TOKEN")) {
            ll_link_address.visibility = View.GONE
        }
        tv_link_address.text = data.qrCode
        tv_name.text = data.currencyType
        tv_amount.text = data.ownAmount.removeZero()
        tv_order_number.text = data.ownOrderNo
        tv_create_time.text = DateFormatUtils.getTimeZoneTime(data.createTime, Constant.TimeZone)

        // Without netCnt the four generic wallet tips are shown. Otherwise the warning tips get
        // their placeholders filled.
        if(data.netCnt.isNullOrEmpty()){
            tv_tips.text =  LanguageManager.getString(R.string.recharge_wallet_status_tip1)+"\n"+
                    LanguageManager.getString(R.string.recharge_wallet_status_tip2)+"\n"+
                    LanguageManager.getString(R.string.recharge_wallet_status_tip3)+"\n"+
                    LanguageManager.getString(R.string.recharge_wallet_status_tip4)
        }else{
            var tips =  LanguageManager.getString(R.string.user_recharge_warningTip_tip1)+"\n"+
                    LanguageManager.getString(R.string.user_recharge_warningTip_tip2)+"\n"+
                    LanguageManager.getString(R.string.user_recharge_warningTip_tip3)+"\n"+
                    LanguageManager.getString(R.string.user_recharge_warningTip_tip4)
            // The placeholder is matched literally, including the spaces inside the braces; a null
            // protocol becomes an empty string.
            tips = tips.replace("{ bankName }",data.protocol?:"")
            tips = tips.replace("{netCnt}",data.netCnt?:"")
            tips = tips.replace("{currencyType}",data.currencyType?:"")

            tv_tips.text = tips
        }


        iv_link_address.setOnClickListener {
            CopyUtils.copyData(this, data.qrCode)
        }
        tv_copy_bankNo.setOnClickListener {
            CopyUtils.copyData(this, data.ownOrderNo)
        }
        tv_copy_amount.setOnClickListener {
            CopyUtils.copyData(this, data.ownAmount.removeZero())
        }
        tv_create_copy.setOnClickListener {
            CopyUtils.copyData(this, data.createTime)
        }
        tv_copy_type.setOnClickListener {
            CopyUtils.copyData(this, data.currencyType)
        }
        // Each button is hidden when its URL is null or empty, and each click handler checks the
        // URL again before use.
        tv_open_wallet.visibility = if (data.wakeUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        tv_download.visibility = if (data.downloadUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        tv_open_wallet.setOnClickListener {
            if (data.wakeUrl.isNullOrEmpty()) return@setOnClickListener
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(data.wakeUrl)
                )
                // Any failure to start the view intent, such as no app handling the URL, is caught
                // and shown as a toast.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.s(this, LanguageManager.getString(R.string.other_open_error_tips))
            }
        }
        tv_download.setOnClickListener {
            if (data.downloadUrl.isNullOrEmpty()) return@setOnClickListener
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(data.downloadUrl)
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The dialog label comes from the "name" extra and falls back to currencyType; its value
        // uses amount, not the reformatted ownAmount.
        var orderType = intent.getStringExtra("name")?:data.currencyType
        var orderValue = data.amount.removeZero()

        // The first callback posts an OpenFunEventMessage and the second an OpenGameEventMessage,
        // each with isClose set.
        overDialog = ChargeOverDialogfragment(orderType,orderValue,false,{
            EventBus.getDefault().post(OpenFunEventMessage("").apply{isClose = true})
        },{
            OpenGameEventMessage().also { it.isClose = true }.run {
                EventBus.getDefault().post(this)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(balanceChangedTips: BalanceChangedTips) {
        // Checks immediately instead of waiting for the next 10-second tick.
        if (balanceChangedTips.wsType == "23") {
            // 检测充值订单状态
            getDetails()
        }
    }

    private  fun getDetails(){
        // Skips polling while the dialog is up, so the dialog is not shown again on later ticks.
        if (overDialog?.dialog?.isShowing?: false){
            return
        }
        // The order number is read from the view, so nothing is queried before onCreate sets it.
        if (tv_order_number.text?.toString().isNullOrEmpty()) return
        // Drops any query still in flight, so a slow earlier reply cannot act after a newer one.
        disposa?.dispose()
        TicketControllerLoader.getInstance()
            .queryDepositStatus(tv_order_number.text.toString())
            .subscribe(object : ErrorHandleSubscriber<Beans.DepositStatusBean>(RxErrorHandler.newInstance(this)){
                override fun onError(t: Throwable) {
                    super.onError(t)
                }
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposa = d
                }
                override fun onNext(bean: Beans.DepositStatusBean) {
                    // "2" shows the completion dialog, "3" and "4" show a failure toast and close,
                    // "1" keeps waiting, and any other status closes without a message.
                    when (bean.status) {
                        "2" -> {
                            overDialog?.show(supportFragmentManager, "")
                        }
                        "3", "4" -> {
                            ToastUtils.s(this@OtherReachargeDetailsActivity, LanguageManager.getString(R.string.reacharge_fail))
                            this@OtherReachargeDetailsActivity.finish()
                        }
                        "1" ->{
                        }
                        else ->{
                            this@OtherReachargeDetailsActivity.finish()
                        }
                    }
                }
                override fun onComplete() {
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reacharge_other_details
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its interval listener no longer triggers queries after the screen
        // is gone.
        findViewById<CountdownView>(R.id.time).stop()
        disposa?.dispose()
    }
}
