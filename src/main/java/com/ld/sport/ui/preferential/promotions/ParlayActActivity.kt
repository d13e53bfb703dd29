/*
 * Shows the parlay promotion screen. onCreate binds the level list, builds the numbered rules text
 * and wires the claim and claim-records buttons, then calls getData. getData loads the promotion
 * through queryParlayAct, fills the minimum-bet text, the content text and the level list, and
 * stores the returned records in record for the claim-records button. A claim goes through
 * OrderReceivePopupwindow, whose callback posts parlayActApply. A successful claim and every popup
 * dismissal both reload the data.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ChuckActBean
import com.ld.sport.http.bean.ParlayPromotionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces

import com.luck.picture.lib.tools.ToastUtils

import razerdp.basepopup.BasePopupWindow

/**
 * 串关
 */
class ParlayActActivity : BasePromotionsActivity() {
    /**
     * This one adapter instance is bound in onCreate, and each successful getData refills it, so a
     * reload replaces the rows without rebinding the RecyclerView.
     */
    private val mParlayActLevelAdapter = ParlayPromotionsAdapter()
    /**
     * Holds the records from the last successful load. It stays null until the first response, so
     * the claim-records button does nothing before then.
     */
    private var record: MutableList<ChuckActBean.RecordDTO>? = null

    companion object {
        /**
         * Opens the screen with the promotion id under the "id" extra. A null context makes this a
         * no-op.
         */
        fun startWebActivity(context: Context?, id: String) {
            context?.apply {
                startActivity(Intent(context, ParlayActActivity::class.java).apply {
                    putExtra("id", id)
                })
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_parlay_act

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.rlv).adapter = mParlayActLevelAdapter
        // The rules are numbered 1 to 7. The rule-2 example sits on its own unnumbered line
        // directly under rule 2.
        findViewById<TextView>(R.id.tv_tips).text = "1." +
                LanguageManager.getString(R.string.user_activity_parlayAct_rule1) + "\n" +
                "2." + LanguageManager.getString(R.string.user_activity_parlayAct_rule2) + "\n" +
                LanguageManager.getString(R.string.user_activity_parlayAct_rule2_example) + "\n" +
                "3." + LanguageManager.getString(R.string.user_activity_parlayAct_rule3) + "\n" +
                "4." + LanguageManager.getString(R.string.user_activity_parlayAct_rule4) + "\n" +
                "5." + LanguageManager.getString(R.string.user_activity_parlayAct_rule5) + "\n" +
                "6." + LanguageManager.getString(R.string.user_activity_parlayAct_rule6) + "\n" +
                "7." + LanguageManager.getString(R.string.user_activity_parlayAct_rule7)
        // Loaded once and shared by both popups below.
        val inAnim = AnimationUtils.loadAnimation(this, R.anim.red_in)
        val outAnim = AnimationUtils.loadAnimation(this, R.anim.red_out)
        findViewById<TextView>(R.id.tv_click_recive).setOnClickListener {
            // Returns early when isLoginAndShowDialog is false, so no popup is built.
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return@setOnClickListener
            //一键领取
            val receivePopup = OrderReceivePopupwindow(this) {
                // The value the popup passes to its callback becomes the claim request. Nothing is
                // sent until the popup calls back.
                TicketControllerLoader.instance.parlayActApply(it)
                    .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(
                        RxErrorHandler.newInstance(
                            this
                        )
                    ) {
                        override fun onNext(data: BaseResponse<Any>) {
                            ToastUtils.s(
                                this@ParlayActActivity,
                                LanguageManager.getString(R.string.received_successfully)
                            )
                            // Reloads so the list and records reflect the claim. The dismiss
                            // listener also reloads when the popup closes, so a success can lead
                            // to two requests.
                            getData()
                        }

                        override fun onError(t: Throwable) {
                            // Failures go only to the base subscriber built with RxErrorHandler.
                            // Nothing is reloaded here.
                            super.onError(t)
                        }

                        override fun onComplete() {
                        }
                    })
            }
            // Reloads whenever the popup closes, whether or not a claim was made.
            receivePopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    getData()
                }

            })
            receivePopup.setOutSideDismiss(true)
            receivePopup.setShowAnimation(inAnim)
            receivePopup.setDismissAnimation(outAnim)
            receivePopup.showPopupWindow()
        }
        findViewById<TextView>(R.id.tv_claim_records).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return@setOnClickListener
            //领取记录
            record?.apply {
                val orderRecordPopup = OrderRecordPopupwindow(this@ParlayActActivity, this)
                orderRecordPopup.setOutSideDismiss(true)
                orderRecordPopup.setShowAnimation(inAnim)
                orderRecordPopup.setDismissAnimation(outAnim)
                orderRecordPopup.showPopupWindow()
            }
        }
        // Initial load. Later loads come from a claim success or a popup dismissal.
        getData()
    }

    override fun getData() {
        super.getData()
        TicketControllerLoader.instance.queryParlayAct()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<ParlayPromotionBean>>(
                RxErrorHandler.newInstance(
                    this
                )
            ) {
                override fun onNext(data: BaseResponse<ParlayPromotionBean>) {
                    // A response without data leaves the views and record unchanged.
                    data.data?.apply {
                        // Replaces the list the claim-records popup reads on each successful load.
                        this@ParlayActActivity.record = this.record
                        findViewById<TextView>(R.id.tv_all_venues).text =
                            "\u2265${this.betAmountMin}"
                        // The placeholders are replaced after removeSpacesInsideBraces, so the
                        // tokens must match its output. An empty list gives {name} an empty
                        // string.
                        findViewById<TextView>(R.id.tv_promotions_parlay_content).text =
                            LanguageManager.getString(R.string.user_activity_parlayAct_content).removeSpacesInsideBraces().replace("{name}", this.list.firstOrNull()?.name ?: "")
                                .replace("{maxRate}", this.maxRate)
                                .replace("{flowMultiple}", this.flowMultiple)
                        // toMutableList gives the adapter its own new list rather than the bean's.
                        mParlayActLevelAdapter.setNewInstance(this.list.toMutableList())
                    }
                }

                // Errors go to the base handler, and the previous content stays on screen.
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {
                }
            })
    }

}
