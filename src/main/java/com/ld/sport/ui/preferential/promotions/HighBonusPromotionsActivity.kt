/*
 * Shows a high-bonus promotion screen: it fetches the bonus tiers for the promotion type passed in
 * the launch intent, lists them in a RecyclerView and fills the summary views and rules text from
 * the first tier. The fetched list is kept in data so the amount picker dialog can offer the same
 * tiers, and picking one reruns setData to refresh the displayed amounts. Applying posts whatever
 * amount currently sits in the apply-amount view, so the request reflects the last tier passed to
 * setData. startWebActivity launches the screen with the id and type extras it reads.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.HighBonusBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero

import com.luck.picture.lib.tools.ToastUtils

class HighBonusPromotionsActivity : BasePromotionsActivity() {
    /**
     * Tiers from the last successful query; while it is null, clicking the apply-amount row does
     * nothing.
     */
    private var data: List<HighBonusBean>? = null
    private val mAdapter = HighBonusPromotionsAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_user_activity_applyMethod).text =
            LanguageManager.getString(R.string.user_activity_applyMethod) + ":" +
                    LanguageManager.getString(R.string.user_activity_highBonus_applyMethodContent_new)
        // removeSpacesInsideBraces runs before replace so that the literal {platform} token can
        // match, and it is then filled with the app name.
        findViewById<TextView>(R.id.tv_all_venues).text =
            (LanguageManager.getString(R.string.user_activity_allVenue).removeSpacesInsideBraces()
                .replace("{platform}", LanguageManager.getString(R.string.app_name))).removeZero()
        intent.getStringExtra("id")
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        findViewById<LinearLayout>(R.id.ll_apply_amount).setOnClickListener {
            // The dialog is built from the same tiers the list shows, and its callback pushes the
            // chosen tier through setData.
            data?.let { bonuses ->
                HighBonusFragmentDialog(bonuses) { it ->
                    setData(it)
                }.show(supportFragmentManager, "")
            }
        }
        findViewById<TextView>(R.id.tv_click_recive).setOnClickListener {
            // The request is only sent when isLoginAndShowDialog returns true.
            if (AppSPUtils.getInstance()
                    .isLoginAndShowDialog(this@HighBonusPromotionsActivity)
            ) {
                // The amount sent is the text of tv_apply_amount, which is the removeZero form of
                // the depositAmount of the tier last passed to setData.
                TicketControllerLoader.getInstance()
                    .applyHighBonus(
                        findViewById<TextView>(R.id.tv_apply_amount).text.toString(),
                        intent.getStringExtra("type")
                    )
                    .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(
                        RxErrorHandler.newInstance(
                            this@HighBonusPromotionsActivity
                        )
                    ) {
                        override fun onError(t: Throwable) {
                            super.onError(t)
                        }

                        // A success only shows the server's message and does not reload the tiers.
                        override fun onNext(t: BaseResponse<Any>) {
                            ToastUtils.s(this@HighBonusPromotionsActivity, t.message)
                        }

                        override fun onComplete() {

                        }

                    })
            }

        }
    }

    override fun getData() {
        super.getData()
        // Falls back to type "1" when the intent carries no type extra.
        TicketControllerLoader.getInstance().queryHighBonus(intent.getStringExtra("type") ?: "1")
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<List<HighBonusBean>>>(
                RxErrorHandler.newInstance(
                    this@HighBonusPromotionsActivity
                )
            ) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(t: BaseResponse<List<HighBonusBean>>) {
                    // A null data field leaves the screen untouched. An empty list still replaces
                    // data and clears the adapter, but it returns before the first-tier views are
                    // filled.
                    t.data?.let {
                        data = it
                        mAdapter.setNewInstance(it.toMutableList())
                        if (it.isEmpty()) return@let
                        val highBonusInfo = it[0]
                        findViewById<TextView>(R.id.tv_multiple).text =
                            "${highBonusInfo.flowMultiple}${LanguageManager.getString(R.string.universal_times)}"
                        // Required turnover: (deposit + bonus) * multiple
                        var maxTotal =
                            highBonusInfo.depositAmount.toFloat() + highBonusInfo.amount.toFloat()
                        // Example: a deposit of 100, a bonus of 50 and a multiple of 10 give (100
                        // + 50) * 10 = 1500 for {result}. toFloat throws if any of these strings
                        // is not numeric.
                        maxTotal *= highBonusInfo.flowMultiple.toFloat()
                        // The formatter returned for Constants.getToFixed() is the receiver here,
                        // so the format(maxTotal) call below uses it.
                        Constants.getShowDecimalFormat(Constants.getToFixed()).apply {
                            findViewById<TextView>(R.id.tv_high_content).text =
                                LanguageManager.getString(R.string.activity_first_deposit_rules)
                                    .removeSpacesInsideBraces()
                                    .replace("{flowMultiple}", highBonusInfo.flowMultiple)
                                    .replace(
                                        "{memberWithdraw}", highBonusInfo.depositAmount
                                    )
                                    .replace(
                                        "{validBet}",
                                        highBonusInfo.depositAmount + "+" + highBonusInfo.amount
                                    )
                                    .replace("{flowMultiple}", highBonusInfo.flowMultiple)
                                    .replace("{bonusLimitedVenue}", t.gameName)
                                    .replace("{result}", format(maxTotal))
                                    .replace("{platform}", LanguageManager.getString(R.string.app_name))

                        }
                        // The first tier is the default selection until the user picks another one
                        // in the dialog.
                        setData(highBonusInfo)
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Fills the four amount views from one tier. It is called with the first tier after a query
     * and with any tier the dialog returns, and the apply request later reads the tv_apply_amount
     * value set here.
     */
    fun setData(highBonusInfo: HighBonusBean) {
        findViewById<TextView>(R.id.tv_available_gift_amount).text =
            highBonusInfo.amount.removeZero()
        findViewById<TextView>(R.id.tv_apply_amount).text =
            highBonusInfo.depositAmount.removeZero()
        findViewById<TextView>(R.id.tv_need_bet_amount).text =
            highBonusInfo.needFlowingAmount.removeZero()
        findViewById<TextView>(R.id.tv_first).text =
            highBonusInfo.fristAmount.removeZero()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_high_bonus_promotions
    }

    companion object {
        /**
         * Does nothing when context is null; otherwise it starts this screen with the id and type
         * extras.
         */
        fun startWebActivity(context: Context?, id: String, type: String) {
            context?.let {
                val intent = Intent(it, HighBonusPromotionsActivity::class.java)
                intent.putExtra("id", id)
                intent.putExtra("type", type)
                it.startActivity(intent)
            }
        }
    }
}
