/*
 * Shows a cash-out form for one bet order and submits it. When the view is created it finds the
 * order's currency in the coin list, works out the remaining limit and the return amount, and
 * fills the input with them. A tap on the confirm row sends the entered stake as a cash-out
 * request. On success it posts a refresh event and runs the cancle callback.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.fb.FBBetCashOutBody
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.RefreshBillEventMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.ld.sport.ui.widget.seekbar.TextSeekBar

import io.reactivex.Observable

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

/**
 * orderList supplies the limit, the per-unit payout and the order id; cancle is invoked only after
 * a successful cash-out, so the host decides how the form is closed.
 */
class FBParlayPartAdvanceSettlementSettingFragment(
    var orderList: FBOrderBean.RecordsBean = FBOrderBean.RecordsBean(),
    var isParlay: Boolean = false,
    var cancle : () -> Unit = {}
) : Fragment() {

    // Set when a request is sent and cleared by doFinally, so it is reset after success, error or
    // disposal alike.
    private var isCashOutPending = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_parlay_part_advance_settlement_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(requireView().findViewById<TextView>(R.id.et), requireView().findViewById<View>(R.id.delete_black_bg_img1))
        requireView().findViewById<TextSeekBar>(R.id.tvsb).setProspectProgressBarColor(Color.parseColor(Constants.overallColor))
        requireView().findViewById<TextSeekBar>(R.id.tvsb).setEnable(true)
        val currencyName = FBSportLeagueMatchBeanFactory.run { orderList.cid.idCurrency }
        var coinBean: CoinBean? = null
        // Scans from the end, so if several coins share the name the last one wins; with no match
        // coinBean stays null, the currency label is blank and two decimals are used.
        for(i in Constants.allCooin.indices.reversed()){
            if(Constants.allCooin[i].name == currencyName.toString()){
                coinBean = Constants.allCooin[i]
                break
            }
        }
        val decimalFormat = Constants.getDecimalFormat(coinBean?.toFixed ?: 2)
        val showDecimalFormat = Constants.getShowDecimalFormat(coinBean?.toFixed ?: 2)

        coinBean?.let {
            requireView().findViewById<TextView>(R.id.tv_currency).text = it.name
        } ?: kotlin.run {
            requireView().findViewById<TextView>(R.id.tv_currency).text = ""
        }

        val customLimitQuota:String
        // The limit is sat minus cots when some amount is already cashed out, with BigDecimal
        // keeping the subtraction exact. Example: sat 100 and cots 30 give 70, and with pr.amt 1.5
        // the return line shows 105.
        if(orderList.cots != 0.0){
            customLimitQuota = decimalFormat.format(BigDecimal(orderList.sat).subtract(BigDecimal(orderList.cots)).toDouble())
        }else{
            customLimitQuota = orderList.sat.toString()
        }
        requireView().findViewById<TextView>(R.id.tv_quota).text = LanguageManager.getString(R.string.sport_limit) + ":" + showDecimalFormat.format(customLimitQuota.toDouble())

        // The return amount is derived from the full limit, not from what the user later types in
        // et.
        val multiply = BigDecimal(customLimitQuota).multiply(BigDecimal(orderList.pr.amt))
        requireView().findViewById<TextView>(R.id.tv_confirm_rmb).text = LanguageManager.getString(R.string.return_amount) + ":" + showDecimalFormat.format(multiply.toDouble())
        requireView().findViewById<TextView>(R.id.et).text = decimalFormat.format(customLimitQuota.toDouble())
        requireView().findViewById<TextView>(R.id.tv_confirm_rmb).text = LanguageManager.getString(R.string.return_amount) + ":" + showDecimalFormat.format(multiply.toDouble())

        requireView().findViewById<LinearLayout>(R.id.ll_confirm).setOnClickListener {
            if (isCashOutPending) return@setOnClickListener
            //提前结算
            var fbBetCashOutBody = FBBetCashOutBody()
            // The stake and currency label are read at tap time, so any edit made to et after the
            // view was built is what gets sent and reported.
            val cashOutStake = requireView().findViewById<TextView>(R.id.et).text.toString()
            val currencyText = requireView().findViewById<TextView>(R.id.tv_currency).text.toString()
            fbBetCashOutBody.cashOutStake = cashOutStake
            fbBetCashOutBody.unitCashOutPayoutStake = orderList.pr.amt
            fbBetCashOutBody.orderId = orderList.id
            fbBetCashOutBody.isParlay = isParlay
            fbBetCashOutBody.isAcceptOddsChange = false
            fbBetCashOutBody.languageType = LanguageUtil.getFbLanguageType()

            var observable: Observable<Any> = FbSportLoader.getInstance().cashOutBet(fbBetCashOutBody)
            var floatingErrorSubscriber = object : ErrorHandleSubscriber<Any>(
                RxErrorHandler.newInstance(
                    context
                )
            ) {
                override fun onComplete() {

                }

                override fun onNext(t: Any) {
                    // Updates the shared order object's status before the refresh event is posted
                    // and the form is closed.
                    orderList.pr.st = 102
                    // 通知界面刷新订单
                    val eventBus: EventBus = EventBus.getDefault()
                    val eventMessage = RefreshBillEventMessage(cashOutStake,orderList.pr.amt,isParlay,true,false,"",currencyText)
                    eventBus.post(eventMessage)
                    cancle.invoke()
                }
            }
            // A tap is ignored while a cash-out request is still pending.
            isCashOutPending = true
            // doFinally runs after completion or an error, so a failed request makes the confirm
            // row usable again.
            observable.doFinally { isCashOutPending = false }.subscribe(floatingErrorSubscriber)
        }
    }
}
