/*
 * Shows a deposit-bonus promotion page for the first, second or third deposit, chosen by a "type"
 * extra of "2", "3" or "4". onCreate labels the page for that type and puts a matching rules
 * template in tips. getData fetches the bonus tiers for the type, fills the adapter and writes the
 * first tier's values into that template. Tapping the amount row opens a dialog whose chosen tier
 * refreshes the amount fields through setData, and the receive button submits the amount currently
 * shown.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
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

class HighBonusPromotionsFirstActivity : BasePromotionsActivity() {

    /**
     * Holds the rules template chosen in onCreate, and after a successful fetch the filled-in
     * text; replacement works on whatever tips holds at that moment, so it must already contain
     * the template when the fetch result arrives.
     */
    var tips = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_high_bonus_promotions
    }

    companion object {
        /**
         * Does nothing for a null context; type should be "2", "3" or "4", since any other value
         * leaves the type-specific labels and tips unset.
         */
        fun startWebActivity(context: Context?, id: String, type: String) {
            if (context != null) {
                val intent = Intent(context, HighBonusPromotionsFirstActivity::class.java)
                intent.putExtra("id", id)
                intent.putExtra("type",type)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_user_activity_applyMethod).text =
            LanguageManager.getString(R.string.user_activity_applyMethod) + ":" +
                    LanguageManager.getString(R.string.user_activity_highBonus_applyMethodContent_new)


        // A missing extra falls back to "1", which matches no branch below, so tv_high2, tv_high3
        // and tips keep their layout or initial values.
        val type = intent.getStringExtra("type") ?: "1"
        // These rows and the two common labels are set the same way for every type.
        findViewById<TextView>(R.id.tv_high5).visibility = View.VISIBLE
        findViewById<View>(R.id.view_highb1).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_multiple1).visibility = View.VISIBLE
        findViewById<View>(R.id.view_highb2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_high1).text =
            LanguageManager.getString(R.string.user_activity_object)
        findViewById<TextView>(R.id.tv_all_venues).text =
            LanguageManager.getString(R.string.user_activity_newMember)
        when (type) {
            "2" -> {
                findViewById<TextView>(R.id.tv_high2).text =
                    LanguageManager.getString(R.string.user_activity_firstDeposit)
                findViewById<TextView>(R.id.tv_high3).text =
                    LanguageManager.getString(R.string.user_activity_firstBonus)
                tips = LanguageManager.getString(R.string.activity_first_deposit_rules)
            }
            "3" -> {
                findViewById<TextView>(R.id.tv_high2).text =
                    LanguageManager.getString(R.string.user_activity_secondDeposit)
                findViewById<TextView>(R.id.tv_high3).text =
                    LanguageManager.getString(R.string.user_activity_secondBonus)
                tips = LanguageManager.getString(R.string.activity_deposit_rules3)
            }
            "4" -> {
                findViewById<TextView>(R.id.tv_high2).text =
                    LanguageManager.getString(R.string.user_activity_thirdDeposit)
                findViewById<TextView>(R.id.tv_high3).text =
                    LanguageManager.getString(R.string.user_activity_thirdBonus)
                tips = LanguageManager.getString(R.string.activity_deposit_rules4)
            }
        }
        intent.getStringExtra("id")
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        // Does nothing until getData has stored a tier list; the dialog's callback passes the
        // picked tier to setData.
        findViewById<LinearLayout>(R.id.ll_apply_amount).setOnClickListener {
            data?.let {
                val dialog = HighBonusFragmentDialog(it) {
                    setData(it)
                }
                dialog.show(supportFragmentManager, "")
            }
        }
        findViewById<TextView>(R.id.tv_click_recive).setOnClickListener {
            // A guest gets the login dialog and no request is sent.
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this@HighBonusPromotionsFirstActivity)) {
                return@setOnClickListener
            }
            // The amount sent is the text of tv_apply_amount as formatted by setData, and the type
            // extra is passed without the "1" fallback used elsewhere.
            val observable = TicketControllerLoader.getInstance()
                .applyHighBonus(findViewById<TextView>(R.id.tv_apply_amount).text.toString(), intent.getStringExtra("type"))
            observable
                .subscribe(object :
                    ErrorHandleSubscriber<BaseResponse<Any?>>(RxErrorHandler.newInstance(this@HighBonusPromotionsFirstActivity)) {
                    override fun onComplete() {

                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    // Every delivered response is only shown as a toast of its message; errors go
                    // to the base subscriber's handler.
                    override fun onNext(data: BaseResponse<Any?>) {
                        ToastUtils.s(
                            this@HighBonusPromotionsFirstActivity,
                            data.message
                        )
                    }
                })
        }
    }

    /**
     * Last tier list from queryHighBonus, shared with the amount dialog; null until a fetch
     * delivers data.
     */
    private var data: List<HighBonusBean>? = null
    private var mAdapter = HighBonusPromotionsAdapter()
    /**
     * Queries tiers for the type, with the same "1" fallback as onCreate.
     */
    override fun getData() {
        super.getData()
        val type = intent.getStringExtra("type") ?: "1"
        val observable =
            TicketControllerLoader.getInstance().queryHighBonus(type)
        observable
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<List<HighBonusBean>>>(RxErrorHandler.newInstance(this@HighBonusPromotionsFirstActivity)) {
                override fun onComplete() {

                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(data: BaseResponse<List<HighBonusBean>>) {
                    // The response's gameName, not a tier field, labels the multiple row and also
                    // fills {bonusLimitedVenue}.
                    findViewById<TextView>(R.id.tv_multiple1).text =
                        data.gameName

                    val result = data.data
                    // A null list leaves the page untouched; an empty list clears the adapter and
                    // returns before any text is filled.
                    result?.let {
                        this@HighBonusPromotionsFirstActivity.data = result
                        mAdapter.setNewInstance(result.toMutableList())
                        val bean = result.firstOrNull() ?: return@let
                        findViewById<TextView>(R.id.tv_multiple).text =
                            "${bean.flowMultiple}" + LanguageManager.getString(R.string.universal_times)
                        // Example: depositAmount "100", amount "50" and flowMultiple 10 give (100
                        // + 50) × 10 = 1500, formatted with the app's decimal format for {result};
                        // the amount strings must parse as numbers or toFloat throws.
                        val amount =
                            (bean.depositAmount.toFloat() + bean.amount.toFloat()) * bean.flowMultiple.toFloat()
                        // Replacement runs on the output of removeSpacesInsideBraces; both
                        // {flowMultiple} and {flowmultiple} spellings are filled, {memberWithdraw}
                        // gets the deposit alone and {validBet} the sum written out, e.g.
                        // "100+50".
                        tips = tips.removeSpacesInsideBraces().replace(
                            "{flowMultiple}",
                            "${bean.flowMultiple}"
                        ).replace(
                            "{memberWithdraw}",
                            bean.depositAmount
                        ).replace(
                            "{validBet}",
                            "${bean.depositAmount}+${bean.amount}"
                        ).replace(
                            "{flowmultiple}",
                            "${bean.flowMultiple}"
                        ).replace(
                            "{bonusLimitedVenue}",
                            data.gameName
                        ).replace(
                            "{result}",
                            "${
                                Constants.getShowDecimalFormat(
                                    Constants.getToFixed()
                                ).format(amount)
                            }"
                        ).replace("{platform}", LanguageManager.getString(R.string.app_name))
                        findViewById<TextView>(R.id.tv_high_content).text = tips
                        // The first tier fills the amount fields just as if it were picked in the
                        // dialog.
                        this@HighBonusPromotionsFirstActivity.setData(bean)
                    }
                }
            })
    }

    /**
     * Shows one tier's amounts with removeZero applied; the text set on tv_apply_amount is what
     * the receive button later submits.
     */
    fun setData(data: HighBonusBean) {
        findViewById<TextView>(R.id.tv_available_gift_amount).text = data.amount.removeZero()
        findViewById<TextView>(R.id.tv_apply_amount).text = data.depositAmount.removeZero()
        findViewById<TextView>(R.id.tv_need_bet_amount).text = data.needFlowingAmount.removeZero()
        findViewById<TextView>(R.id.tv_first).text = data.fristAmount.removeZero()
    }


}
