/*
 * Shows the member's bound accounts in three sections, each backed by its own
 * BankCardManagerListAdapter, for a currency taken from the launching intent or from
 * Constant.CURRENCY_TYPE. onCreate wires the three lists, orders the section containers and calls
 * queryMemberIfBank. That call fetches the bound accounts for the current currency and pushes them
 * into the adapters and the section visibility. Picking a currency in rscv updates the shared
 * currency field and all three adapters before querying again, and onRestart queries again on
 * return. The screen is entered through startAccountManageActivity, which opens it only after a
 * draw-condition request succeeds.
 */
package com.ld.sport.ui.me.security_center

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.BankCardInfoBean
import com.ld.sport.http.bean.BoundBankCardBean
import com.ld.sport.http.bean.DrawCondition
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.TipsFragmentDialog

import kotlinx.android.synthetic.main.activity_account_manage.*

import org.greenrobot.eventbus.EventBus

/**
 *
 * description 银行卡管理
 */
class AccountManageActivity : BaseCoinDrawerActivity() {
    /**
     * The three adapters take the currency through currencyType, and each query result replaces
     * their full item lists.
     */
    var dcAdapter = BankCardManagerListAdapter("2")
    var bankAdapter = BankCardManagerListAdapter("1")
    var wallerAdapter =  BankCardManagerListAdapter("3")
    /**
     * Currency code sent with queryMemberIfBind. It is set in onCreate and replaced by each rscv
     * selection, so it must be updated before queryMemberIfBank runs.
     */
    var currency= ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_bind))
        // A missing extra falls back to the app-wide currency constant.
        currency = intent.getStringExtra("currencyType")?:Constant.CURRENCY_TYPE
        rscv.setNotAll()
        rscv.setSelectCurrency(currency)
        // Gives every row a 10dp bottom gap. The same decoration is repeated for the other two
        // lists.
        recyclerView_bank.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, 0, 0, SizeUtils.dp2px(
                    this@AccountManageActivity,
                     10f
                ))
            }
        })
        recyclerView_dc.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, 0, 0, SizeUtils.dp2px(
                    this@AccountManageActivity,
                    10f
                ))
            }
        })
        recyclerView_wallet.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, 0, 0, SizeUtils.dp2px(
                    this@AccountManageActivity,
                    10f
                ))
            }
        })
        recyclerView_bank.adapter = bankAdapter
        recyclerView_dc.adapter = dcAdapter
        recyclerView_wallet.adapter = wallerAdapter
        // The adapters start with the same currency that the first query uses.
        dcAdapter.currencyType = currency
        bankAdapter.currencyType = currency
        wallerAdapter.currencyType = currency
        val  llBank =   findViewById<View>(R.id.ll_bank)
        val  llDc =  findViewById<View>(R.id.ll_dc)
        val llWaller = findViewById<View>(R.id.ll_waller)
        // The check reads the app-wide Constant.CURRENCY_TYPE, not the selected currency. For
        // "VND", ll_dc is removed and not added back, leaving bank at index 0 and wallet at index
        // 1. Otherwise the layout's own order stays.
        if (Constant.CURRENCY_TYPE == "VND") {
            ll_parent.removeView(llBank)
            ll_parent.removeView(llDc)
            ll_parent.removeView(llWaller)
            ll_parent.addView(llBank, 0)
            ll_parent.addView(llWaller, 1 )
        }
        queryMemberIfBank()
        // Each selection copies the chosen item's name into currency and into all three adapters
        // before querying again, so the request and the rows use one currency.
        rscv.setItemClickListener {
            currency = it.name
            dcAdapter.currencyType = it.name
            bankAdapter.currencyType = it.name
            wallerAdapter.currencyType = it.name
            if (Constant.CURRENCY_TYPE == "VND") {
                ll_parent.removeView(llBank)
                ll_parent.removeView(llDc)
                ll_parent.removeView(llWaller)
                ll_parent.addView(llBank, 0)
                ll_parent.addView(llWaller, 1 )
            }  else {
                // Outside VND the sections are rebuilt as wallet, bank and dc at indices 0, 1 and
                // 2. Each view is removed first because addView throws for a view that still has a
                // parent.
                ll_parent.removeView(llBank)
                ll_parent.removeView(llDc)
                ll_parent.removeView(llWaller)
                ll_parent.addView(llWaller, 0)
                ll_parent.addView(llBank, 1 )
                ll_parent.addView(llDc, 2)
            }
            queryMemberIfBank()
        }
    }

    /**
     * 查询用户是否已绑卡
     */
    @SuppressLint("ResourceAsColor")
    private fun queryMemberIfBank() {
        // The result arrives in onNext below. Errors go to the RxErrorHandler built for this
        // activity.
        TicketControllerLoader.getInstance().queryMemberIfBind(currency)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<BankCardInfoBean>>(
                RxErrorHandler.newInstance(this)
            ) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {
                }

                @SuppressLint("SetTextI18n")
                override fun onNext(bankCardInfoBeanBaseResponse: BaseResponse<BankCardInfoBean>) {
                    // Null lists from the response become empty lists, so the loops and the add
                    // below still work. An empty response leaves each adapter holding only the
                    // appended item.
                    var bankAccounts =
                        bankCardInfoBeanBaseResponse.data.memberBankAccountList ?: arrayListOf()
                    var usdtAccounts =
                        bankCardInfoBeanBaseResponse.data.memberUsdtAccountList ?: arrayListOf()
                    var walletAccounts =
                        bankCardInfoBeanBaseResponse.data.memberWalletAccountList ?: arrayListOf()
                    // Every returned account is tagged with type 111111, which sets it apart from
                    // the item appended below.
                    for (i in bankAccounts.indices) {
                        bankAccounts[i].type = 111111
                    }
                    for (i in usdtAccounts.indices) {
                        usdtAccounts[i].type = 111111
                    }
                    for (i in walletAccounts.indices) {
                        walletAccounts[i].type = 111111
                    }
                    // One bean with type 222222 is appended to the end of each list, so each
                    // section has at least one row. For example, two bound cards give three rows.
                    var bankBean = BoundBankCardBean().apply {
                        type = 222222
                    }
                    bankAccounts.add(bankBean)
                    usdtAccounts.add(bankBean)
                    walletAccounts.add(bankBean)
                    // setNewInstance swaps in the new lists, so repeated queries replace rows
                    // instead of adding to them.
                    bankAdapter.setNewInstance(bankAccounts)
                    dcAdapter.setNewInstance(usdtAccounts)
                    wallerAdapter.setNewInstance(walletAccounts)
                    // Each section is shown when its flag is "1" and hidden otherwise.
                    if (bankCardInfoBeanBaseResponse.data.isCoin=="1"){
                        ll_dc?.visibility = View.VISIBLE
                    } else ll_dc?.visibility = View.GONE
                    if (bankCardInfoBeanBaseResponse.data.isWallet=="1"){
                        ll_waller?.visibility = View.VISIBLE
                    } else ll_waller?.visibility = View.GONE
                    if (bankCardInfoBeanBaseResponse.data.isCard=="1"){
                        ll_bank?.visibility = View.VISIBLE
                    } else ll_bank?.visibility = View.GONE

                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * The activity is started only from onNext, so a failed draw-condition request never opens
         * the screen.
         */
        fun startAccountManageActivity(
            context: Context
        ) {
            TicketControllerLoader.getInstance().queryDrawConditionCurrency2()
                .subscribe(object : ErrorHandleSubscriber<DrawCondition>(
                    RxErrorHandler.newInstance(
                        context
                    )
                ) {
                    override fun onNext(bean: DrawCondition) {
                        context.startActivity(
                            Intent(
                                context,
                                AccountManageActivity::class.java
                            )
                        )
                    }

                    override fun onError(t: Throwable) {
                        // Only an ApiException with code 301 gets the dialog, and any other error
                        // goes to the default handler. The dialog's confirm action opens
                        // ModifyPwActivity with both modify flags set to false.
                        if (t is ApiException) {
                            if (t.code == 301) {
                                TipsFragmentDialog(
                                    LanguageManager.getString(R.string.user_info_tip),
                                    "",
                                    LanguageManager.getString(R.string.status_CANCELLED),
                                    LanguageManager.getString(R.string.user_info_set)
                                ) {
                                    Intent(context, ModifyPwActivity::class.java).apply {
                                        putExtra("isModifyLoginPw", false)
                                        putExtra("isModifyTradePassword", false)
                                        context.startActivity(this)
                                    }
                                }.show((context as FragmentActivity).supportFragmentManager, "")
                            } else super.onError(t)
                        } else super.onError(t)
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * Fetches the lists again with the current currency each time the activity returns from being
     * stopped.
     */
    override fun onRestart() {
        super.onRestart()
        queryMemberIfBank()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_manage
    }
}
