/*
 * Converts a chosen coin balance into USDT. queryDrawUSDT2 runs once from onCreate, stores the
 * balance list, and sets usdt as the fixed target and select as the source. refreshView then fills
 * the amount field, the balance, the rate line and the icons from select. A pick from the ll_from
 * dialog replaces select and redraws. exchangeUSDT posts the source, the target and the typed
 * amount, and finishes on success; before the list arrives, the picker and the confirm button do
 * nothing.
 */
package com.ld.sport.ui.me.exchange

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.HttpBody
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.BTCTransformationBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.OnSingleClickListener
import com.ld.sport.ui.utils.removeZero
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_exchange.*

class ExchangeActivity : BaseCustomerServiceActivity(){
    // Holds the last non-empty balance list; while it is null, taps on ll_from return early.
    private var bTCTransformationBean:List<BTCTransformationBean>?=null
    private var usdt:BTCTransformationBean?=null
    // The source coin; the picker replaces it, and exchangeUSDT reads its name.
    var select:BTCTransformationBean?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setTitleText(LanguageManager.getString(R.string.user_transfer))
        ll_from.setOnClickListener {
            // offer every coin except USDT and the one already selected
            var list=ArrayList(this.bTCTransformationBean?:return@setOnClickListener)
            // Only the first entry named USDT is removed, and only from the copied list.
            val notUSDT = list.find { it.usdtName == "USDT" }
            if (notUSDT!=null) {
                list.remove(notUSDT)
            }
            select?.let { list.remove(it) }
            // The callback gets the picked coin; refreshView then overwrites the amount field with
            // that coin's balance.
            SelectDCFragmentDialog(list){
                select=it
                refreshView()
            }.show(supportFragmentManager,"")
        }
        btn_confirm.setOnClickListener { exchangeUSDT() }
        iv.setImageResource(R.drawable.icon_transaction_record)
        iv.setOnClickListener{
            // Taps for which NoDoubleClickUtils.isFastClick returns true open nothing.
            if(NoDoubleClickUtils.isFastClick()){
                return@setOnClickListener
            }
            startActivity(Intent(this@ExchangeActivity, ExchangeRecordActivity::class.java))
        }
        ll_right.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
            }
        })

        initData()
    }
    private fun initData() {
        queryDrawUSDT2()
    }
    fun exchangeUSDT() {
        val amount: String = et_input.getText().toString()
        if(amount.isEmpty()){
            ToastUtils.s(this, LanguageManager.getString(R.string.input_amount))
            return
        }
        // Returns silently while select or usdt is null; the body carries the source name, the
        // target name and the amount, in that order.
        val body: HttpBody.LightningExchangeBody = HttpBody.LightningExchangeBody(select?.usdtName ?: return, usdt?.usdtName ?: return, amount)
        val observable: Observable<BaseResponse<*>> = TicketControllerLoader.getInstance().exchangeUSDT(body)
        observable.subscribe(object : ErrorHandleSubscriber<Any?>(RxErrorHandler.newInstance(this@ExchangeActivity)){
            // The response content is ignored: any onNext shows the success toast and closes the
            // screen.
            override fun onNext(bTCTransformationBean: Any) {
                ToastUtils.s(this@ExchangeActivity, LanguageManager.getString(R.string.exchange_success))
                finish()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }

        })
    }

    fun queryDrawUSDT2() {
        val observable: Observable<List<BTCTransformationBean>> =
            TicketControllerLoader.getInstance().queryUSDTBalance()
        observable.subscribe(object : ErrorHandleSubscriber<List<BTCTransformationBean>>(
            RxErrorHandler.newInstance(this@ExchangeActivity), false
        ) {
            override fun onNext(bTCTransformationBean: List<BTCTransformationBean>) {
                if (bTCTransformationBean.isEmpty()) {
                    return
                }
                this@ExchangeActivity.bTCTransformationBean = bTCTransformationBean
                // Example: for [BTC, ETH, USDT], usdt is the USDT entry and select is ETH at index
                // 1; a one-entry list leaves select null, so refreshView draws nothing for the
                // source.
                usdt = bTCTransformationBean.findLast { it.usdtName == "USDT" }
                select = bTCTransformationBean.getOrNull(1)

            // The icon map is keyed by the upper-cased coin name, and the placeholder shows while
            // the image loads.
            Glide.with(this@ExchangeActivity)
                .load(Constants.coinIcon[usdt!!.usdtName.uppercase()])
                .placeholder(R.drawable.ledong_icon).into(this@ExchangeActivity.iv_to)
            this@ExchangeActivity.tv_to_name.text = usdt!!.usdtName
            refreshView()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {

            }
        })
    }
    fun refreshView() {
        if(this.select!=null){
            val btcTransformationBean = select!!

            val balance = btcTransformationBean.balance
            // The amount field is prefilled with the whole balance, and a null, empty or zero
            // balance gives "0". Example: "0.0000" parses to 0f and shows "0", while "12.5" is
            // copied as is.
            if(balance!=null&& balance.isNotEmpty()) {
                if (balance.toFloat() != 0f) {
                    et_input.setText(btcTransformationBean.balance)
                }else {
                    et_input.setText("0")
                }
            }else {
                et_input.setText("0")
            }
            tv_available.text=LanguageManager.getString(R.string.available)+" "+ btcTransformationBean.balance.removeZero() + " " + btcTransformationBean.usdtName
            // There is no space before the target name: price "30000" for BTC shows "1 BTC =
            // 30000USDT".
            tv_proportion.text = "1 " + btcTransformationBean.usdtName.toString() +
                    " = " + btcTransformationBean.price.toString() + usdt!!.usdtName

            Glide.with(this).load(
                Constants.coinIcon[btcTransformationBean.usdtName.uppercase()]).placeholder(
                R.drawable.ledong_icon
            ).into(this.iv_start)

            tv_name.text=btcTransformationBean.usdtName
        }
    }
    override fun getLayoutId(): Int {
       return R.layout.activity_exchange
    }

}
