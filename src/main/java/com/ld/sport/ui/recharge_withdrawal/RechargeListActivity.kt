/*
 * Shows the deposit options for the currently selected coin in two sections, regular channels and
 * USDT channels, both filled from one queryDepositCurrency response. Tapping an entry opens a
 * deposit screen chosen by the entry's type. The companion launcher calls the same endpoint before
 * anything opens and routes by the response: the first pending order's detail screen, or
 * RechargeHorizontalListActivity when there is none. EventBus events either close this screen or
 * reload both lists after the coin changes.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.WithdrawalWaitEventMessage
import com.ld.sport.ui.base.BaseDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.security_center.ModifyPwActivity
import com.ld.sport.ui.recharge_withdrawal.recharge_onespace.RechargeHorizontalListActivity
import com.ld.sport.ui.utils.LodingUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.widget.TipsFragmentDialog

import kotlinx.android.synthetic.main.activity_recharge_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout comes from getLayoutId, and the base class supplies the title bar, trcv and the coin
 * selection that selectCoin hooks into.
 */
class RechargeListActivity : BaseDrawerActivity() {
    /**
     * Holds the response's deposit list; getData replaces its contents wholesale on every load.
     */
    private val mAdapter = RechargeAdapter()
    /**
     * Holds the response's usdtDeposit list and is replaced the same way as mAdapter.
     */
    private val mAdapterBottom = RechargeUSDTAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.recharge_title))
        // The safe call means a title bar without this view is simply skipped.
        trcv.headPicView?.visibility = View.GONE

        rlv_coin.adapter = mAdapter

        rlv_usdt.adapter = mAdapterBottom

        // depositType "0" or "5" opens BankReachargeActivity and every other type opens
        // OtherReachargeActivity. Both branches pass the same depositType, icon and label extras,
        // so only the target screen differs.
        mAdapter.setOnItemClickListener { adapter, view, position ->

            if (mAdapter.data[position].depositType == "0" || mAdapter.data[position].depositType == "5") {
                var intent = Intent(this, BankReachargeActivity::class.java)
                intent.putExtra("depositType", mAdapter.data[position].depositType)
                intent.putExtra("icon", mAdapter.data[position].picImg)
                intent.putExtra("label", mAdapter.data[position].label)
                startActivity(intent)
            } else {
                var intent = Intent(this, OtherReachargeActivity::class.java)
                intent.putExtra("depositType", mAdapter.data[position].depositType)
                intent.putExtra("label", mAdapter.data[position].label)
                intent.putExtra("icon", mAdapter.data[position].picImg)
                startActivity(intent)
            }

        }
        // Every USDT entry opens DCReachargeActivity, identified by its usdtId and usdtName.
        mAdapterBottom.setOnItemClickListener { adapter, view, position ->
            var intent = Intent(this, DCReachargeActivity::class.java)
            intent.putExtra("usdtId", mAdapterBottom.data[position].usdtId)
            intent.putExtra("usdtName", mAdapterBottom.data[position].usdtName)
            startActivity(intent)
        }
        // The first load runs only after both adapters and listeners are attached, so the response
        // fills lists that are ready to display it.
        getData()
    }

    /**
     * Each section container is shown only when its list has entries, and no_data is shown only
     * when both lists are empty. Errors go to the default handler and leave the current lists as
     * they were.
     */
    fun getData() {
        TicketControllerLoader.getInstance().queryDepositCurrency()
            .subscribe(object : ErrorHandleSubscriber<Beans.RechargeBean>(RxErrorHandler.newInstance(this)) {
                override fun onComplete() {

                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(bean: Beans.RechargeBean) {
                    // For example, 3 deposit entries and an empty usdtDeposit give ll1 visible,
                    // ll2 gone and no_data gone.
                    mAdapter.setNewInstance(bean.deposit.toMutableList())
                    if (mAdapter.data.isNullOrEmpty()) {
                        ll1.visibility = View.GONE
                    } else {
                        ll1.visibility = View.VISIBLE
                    }
                    mAdapterBottom.setNewInstance(bean.usdtDeposit.toMutableList())
                    if (mAdapterBottom.data.isNullOrEmpty()) {
                        ll2.visibility = View.GONE
                    } else {
                        ll2.visibility = View.VISIBLE
                    }

                    if (mAdapter.data.isNullOrEmpty() && mAdapterBottom.data.isNullOrEmpty()) {
                        no_data.visibility = View.VISIBLE
                    } else {
                        no_data.visibility = View.GONE
                    }
                }
            })

    }

    companion object {

        /**
         * Calls inside the fast-click window return at once. Otherwise two requests start
         * independently. queryDepositCurrency decides which screen opens. checkConsumeFront's
         * value is ignored, and only its errors reach the default handler.
         */
        fun startRechargeListActivity(context: Context) {
            if (NoDoubleClickUtils.isFastClick()) return
            TicketControllerLoader.getInstance().queryDepositCurrency()
                .subscribe(object : ErrorHandleSubscriber<Beans.RechargeBean>(RxErrorHandler.newInstance(context)) {
                    override fun onComplete() {
                        // The loading indicator is dismissed only when the stream completes.
                        LodingUtils.dissmiss()
                    }

                    override fun onError(t: Throwable) {
                        // An ApiException with code 301 shows a dialog instead of the default
                        // handler. The dialog casts context to FragmentActivity, so any other
                        // context throws ClassCastException.
                        if (t is ApiException) {
                            // 301: user info (trade password) still needs to be set
                            if (t.code == 301) {
                                (TipsFragmentDialog(
                                    LanguageManager.getString(R.string.user_info_tip),
                                    "",
                                    LanguageManager.getString(R.string.status_CANCELLED),
                                    LanguageManager.getString(R.string.user_info_set)
                                ) {
                                    val intent = Intent(context, ModifyPwActivity::class.java)
                                    intent.putExtra("isModifyLoginPw", false)
                                    intent.putExtra("isModifyTradePassword", false)
                                    context.startActivity(intent)

                                }).show((context as FragmentActivity).supportFragmentManager, "")
                            } else {
                                super.onError(t)
                            }
                        } else {
                            super.onError(t)
                        }


                    }

                    override fun onNext(bean: Beans.RechargeBean) {
                        // Only the first order is checked. incomeType "4" goes to the DC details
                        // screen, "5" to the wallet details screen and any other value to the bank
                        // details screen, each receiving the order as the "data" extra. A null or
                        // empty orderList opens RechargeHorizontalListActivity instead.
                        if (!bean.orderList.isNullOrEmpty()) {
                            if (bean.orderList[0].incomeType == "4") {
                                var intent = Intent(context, DCReachargeDetailsActivity::class.java)
                                intent.putExtra("data", bean.orderList[0])
                                context.startActivity(intent)
                            } else if (bean.orderList[0].incomeType == "5") {
                                var intent = Intent(context, WalletReachargeDetailsActivity::class.java)
                                intent.putExtra("data", bean.orderList[0])
                                context.startActivity(intent)
                            } else {
                                var intent = Intent(context, BankReachargeDetailsActivity::class.java)
                                intent.putExtra("data", bean.orderList[0])
                                context.startActivity(intent)
                            }
                        } else {
                            context.startActivity(Intent(context, RechargeHorizontalListActivity::class.java))
                        }
                    }
                })


            TicketControllerLoader.getInstance().checkConsumeFront()
                .subscribe(object : ErrorHandleSubscriber<Any>(RxErrorHandler.newInstance(context), false) {
                    override fun onComplete() {
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onNext(bean: Any) {

                    }
                })
        }
    }

    /**
     * EventBus delivers this on the main thread, and a withdrawal-wait message closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WithdrawalWaitEventMessage) {
        finish()
    }

    /**
     * Also an EventBus subscriber. It lets the base class record the chosen coin first, then
     * reloads so both lists match that coin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        getData()
    }


}
