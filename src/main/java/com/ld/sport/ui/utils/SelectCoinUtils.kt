/*
 * Fetches the logged-in user's coin balances, picks the active currency and shows balances, icons
 * and names in views. The first getCoinData overload is the only writer of Constant.CURRENCY_TYPE,
 * Constants.seleceCoin and Constants.allCooin; setViewData and getBalanceValue read that shared
 * state, so they have nothing to show until a fetch has succeeded. Each selected coin also goes
 * into a state flow that a coroutine debounces by 300 ms before posting it on EventBus, so quick
 * repeated fetches post only the last settled coin.
 */
package com.ld.sport.ui.utils

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OpenConnenctRechargeEventMessage
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class SelectCoinUtils {

    companion object {

        /**
         * The default CoinBean() is the first value the collector sees, so it is posted once, 300
         * ms after the companion is first used, unless a fetch sets a new value sooner; StateFlow
         * never re-emits a value equal to the current one.
         */
        private val _etState = MutableStateFlow(CoinBean())

        /**
         * 初始化，防抖事件总线数据
         * */
        init {
            // The collector runs in GlobalScope and is never cancelled, so it lasts for the whole
            // process.
            GlobalScope.launch {
                _etState.debounce(300)
                    .collect {
                    EventBus.getDefault().post(it)
                }
            }
        }

        fun getCoinData(mContext: Context,  listener: (List<CoinBean>) -> Unit = {}) {
            // When logged out, nothing is requested and the listener is never called.
            if (!AppSPUtils.getInstance().isLogin()) {
                return
            }
            TicketControllerLoader.getInstance().queryBalance().apply {
                subscribe(object :
                    ErrorHandleSubscriber<List<CoinBean>>(
                        RxErrorHandler.newInstance(
                            mContext
                        ), false) {
                    override fun onComplete() {
                    }

                    override fun onNext(t: List<CoinBean>) {
                        // An empty list reaches the listener but leaves the selected coin, the
                        // currency and the cached list unchanged.
                        if (t.isEmpty()) {
                            listener.invoke(t)
                            return
                        }
                        //设置默认币种
                        if (Constant.CURRENCY_TYPE.isEmpty()) {
                            Constant.CURRENCY_TYPE = t[0].name
                        }
                        Constants.seleceCoin = t.find { it.name == Constant.CURRENCY_TYPE }
                        if (Constants.seleceCoin == null) {
                            Constants.seleceCoin = t[0]
                            Constant.CURRENCY_TYPE = t[0].name
                        }
                        //如果余额<= continueDepositMinBalance 显示  余额不足弹窗
                        if ((Constants.seleceCoin?.balance?.zeroToDouble()
                                ?: 0.0) <= Constants.continueDepositMinBalance.zeroToDouble()
                        ) {
                            EventBus.getDefault()
                                .post(OpenConnenctRechargeEventMessage())
                        }
                        // The cache is written before the listener runs, so a listener that calls
                        // setViewData sees the new list.
                        Constants.allCooin = t
                        listener.invoke(t)
                        _etState.value = Constants.seleceCoin
                    }

                    // Failures go only to the base subscriber's handler; the listener is not
                    // called and the shared state is kept.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                })
            }

        }

        /**
         * Unlike the overload above, this one skips the login check and writes no shared state; it
         * only hands the list for the given type to the listener.
         */
        fun getCoinData(mContext: Context, type : String,listener: (List<CoinBean>) -> Unit = {}) {
            TicketControllerLoader.getInstance().queryBalance(type).apply {
                subscribe(object :
                    ErrorHandleSubscriber<List<CoinBean>>(
                        RxErrorHandler.newInstance(
                            mContext
                        ), false) {
                    override fun onComplete() {
                    }

                    override fun onNext(t: List<CoinBean>) {
                        listener.invoke(t)
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                })
            }

        }

        /**
         * 初始化币种主余额
         */
        fun setBalanceValue(
            tv_balance: TextView,
            coinBean: CoinBean
        ) {
            val format = Constants.getShowDecimalFormat(coinBean.toFixed)
            val totalStr = format.format(BigDecimal(coinBean.balance))
            tv_balance.text = totalStr.removeZero()
        }

        /**
         * 获取币种余额字符串
         */
        fun getBalanceValue(coinBean: CoinBean): String {
            // Decimal places come from the coin's own toFixed, or, when that is 0, from the
            // same-named coin in the cached list; negative values leave 0 places.
            var VScale = 0
            if (coinBean.toFixed?.toInt() == 0) {
                val coinBalance =
                    Constants.allCooin?.find { (it.name == coinBean.name) }
                coinBalance?.let {
                    if (coinBalance.toFixed>0) {
                        VScale = coinBalance.toFixed
                    }
                }
            } else {
                coinBean.toFixed.let {
                    if (coinBean.toFixed>0 ) {
                        VScale =coinBean.toFixed
                    }
                }
            }
            // The pattern has one "0" per place, e.g. scale 2 gives "0.00" and scale 0 gives "0".
            var vFormat = if (VScale > 0) "0." else "0"
            for (i in 0 until VScale) {
                vFormat += "0"
            }
            val format = Constants.getDefaultDecimalFormat(vFormat)
            // DOWN truncates instead of rounding, so 1.239 with two places shows 1.23 and a
            // balance is never shown higher than it is.
            format.roundingMode = RoundingMode.DOWN
            val totalStr =
                format.format(BigDecimal(coinBean.balance))
            return RegexUtils.format(totalStr)
        }

        fun setViewData(
            context: Context?,
            tv: TextView?,
            iv: ImageView?,
            isShowCoinName: Boolean = false
        ) {
            setViewData(context, tv, iv, isShowCoinName, Constant.CURRENCY_TYPE)
        }

        fun setViewData(
            context: Context?,
            tv: TextView?,
            iv: ImageView?,
            isShowCoinName: Boolean = false,
            currency: String
        ) {
            // Before any successful fetch the views are left unchanged.
            if (Constants.allCooin  == null) {
                return
            }

            for (coinBean in Constants.allCooin ?: mutableListOf()) {
                if (coinBean.name == currency) {
                    // The icon map is looked up by the upper-cased coin name.
                    val IMG_URL = Constants.coinIcon[coinBean.name.uppercase()]
                    iv?.let {
                        if (context != null) {
                            Glide.with(context).load(IMG_URL)
                                .placeholder(R.drawable.ledong_icon).into(iv)
                        }
                    }
                    tv?.let {
                        if (isShowCoinName) {
                            tv.text = coinBean.name
                        } else {
                            setBalanceValue(tv, coinBean)
                        }
                    }
                    // Only the first coin with a matching name is shown.
                    break
                }
            }
        }
    }

}
