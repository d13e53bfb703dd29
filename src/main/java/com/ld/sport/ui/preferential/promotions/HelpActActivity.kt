/*
 * Shows a promotion page whose texts and tables come from one server query. onCreate attaches the
 * three adapters, sets the two section labels and wires the two bet buttons, then calls getData.
 * getData runs queryHelpAct, and its onNext fills the templated texts, loads the level list and
 * splits the match list into two adapters. It then hides each match section that ended up with no
 * rows.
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
import com.ld.sport.http.bean.HelpActBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.http.eventbus.OpenIMGameEventMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.widget.PromotionsEmptyView

import org.greenrobot.eventbus.EventBus

class HelpActActivity : BasePromotionsActivity() {
    /**
     * Adapters are created with the activity so onCreate can attach them before any data arrives,
     * and getData later only replaces their contents.
     */
    private var mHelpActLevelAdapter = HelpActLevelAdapter()
    private var mHelpFBAdapter = HelpFBAdapter()
    private var mIMHelpFBAdapter = HelpFBAdapter()

    override fun getLayoutId(): Int = R.layout.activity_help_act

    companion object {
        /**
         * Packs the id into the "id" extra and starts the activity; a null context makes the call
         * do nothing.
         */
        fun startWebActivity(
            context: Context?,
            id: String,
        ) {
            if (context != null) {
                val intent = Intent(context, HelpActActivity::class.java)
                intent.putExtra("id", id)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.rlv_level).adapter = mHelpActLevelAdapter
        findViewById<RecyclerView>(R.id.rlv_fb_match).adapter = mHelpFBAdapter
        findViewById<RecyclerView>(R.id.rlv_im_match).adapter = mIMHelpFBAdapter
        // Label is the platform name followed by a localized suffix; for example nameFB "FB" plus
        // suffix " League matches" gives "FB League matches".
        findViewById<TextView>(R.id.tv_fb).text =
            Constants.nameFB + LanguageManager.getString(R.string.user_activity_league_matches)
        findViewById<TextView>(R.id.tv_im).text =
            Constants.nameIM + LanguageManager.getString(R.string.user_activity_league_matches)
        // Both bet buttons only post an EventBus message, so what actually opens depends on
        // whichever subscriber handles it.
        findViewById<TextView>(R.id.tv_im_to_bet).setOnClickListener {
            EventBus.getDefault().post(OpenIMGameEventMessage())
        }
        findViewById<TextView>(R.id.tv_fb_to_bet).setOnClickListener {
            EventBus.getDefault()
                .post(OpenGameEventMessage().apply {
                    setFB(true)
                    setIsClose(true)
                })
        }
        getData()
    }

    override fun getData() {
        super.getData()
        TicketControllerLoader.getInstance().queryHelpAct().subscribe(object :
            ErrorHandleSubscriber<BaseResponse<HelpActBean>>(RxErrorHandler.newInstance(this)) {
            override fun onNext(data: BaseResponse<HelpActBean>) {
                // When the response has no data, nothing on screen changes and the lists keep
                // whatever they held before.
                data.data?.apply {
                    // removeSpacesInsideBraces runs before the plain-text replace calls, which
                    // only match the exact tokens {betAmountMin} and {maxAmount}; a token spelled
                    // any other way stays visible as written.
                    findViewById<TextView>(R.id.tv_promotions_platform_content).text =
                        LanguageManager.getString(R.string.user_activity_league_content).removeSpacesInsideBraces()
                            .replace("{betAmountMin}", betAmountMin)
                            .replace("{maxAmount}", maxAmount)
                    // The numbers 1 to 7 and the newlines are added here, so each rule resource
                    // holds only the rule text itself.
                    val rulesText = "1.${LanguageManager.getString(R.string.user_activity_league_rule1)}\n" +
                            "2.${LanguageManager.getString(R.string.user_activity_league_rule2)}\n" +
                            "3.${LanguageManager.getString(R.string.user_activity_league_rule3)}\n" +
                            "4.${LanguageManager.getString(R.string.user_activity_league_rule4)}\n" +
                            "5.${LanguageManager.getString(R.string.user_activity_league_rule5)}\n" +
                            "6.${LanguageManager.getString(R.string.user_activity_league_rule6)}\n" +
                            "7.${LanguageManager.getString(R.string.user_activity_league_rule7)}"
                    // The rules use {betAmountMin} and {flowMultiple}; {maxAmount} is replaced
                    // only in the content text above.
                    findViewById<TextView>(R.id.tv_help_preferential_rule_content).text =
                        rulesText.removeSpacesInsideBraces()
                            .replace("{betAmountMin}", betAmountMin)
                            .replace("{flowMultiple}", flowMultiple)
                    // setNewInstance replaces the whole list, so a repeated getData shows fresh
                    // rows rather than appending.
                    mHelpActLevelAdapter.setNewInstance(vipList.toMutableList())
                    // matchSource "1" goes to the FB list, everything else to the IM list
                    mHelpFBAdapter.setNewInstance(matchList?.filter { it.matchSource=="1" }?.toMutableList())
                    // The test is the negation of the FB filter, so each match lands in exactly
                    // one list; for sources "1", "2" and null, FB gets the first match and IM gets
                    // the other two.
                    mIMHelpFBAdapter.setNewInstance(matchList?.filter { it.matchSource!="1" }?.toMutableList())
                    // Empty views are set after the data, so they appear only for lists that
                    // received no rows.
                    mHelpActLevelAdapter.setEmptyView(PromotionsEmptyView(this@HelpActActivity))
                    mHelpFBAdapter.setEmptyView(PromotionsEmptyView(this@HelpActActivity))
                    mIMHelpFBAdapter.setEmptyView(PromotionsEmptyView(this@HelpActActivity))
                    // Visibility follows the adapter contents just set, so the IM or FB section is
                    // hidden when it has no matches, while the level list always stays shown.
                    findViewById<LinearLayout>(R.id.ll_im).visibility=if (mIMHelpFBAdapter.data.isNotEmpty()) View.VISIBLE else View.GONE
                    findViewById<LinearLayout>(R.id.ll_fb).visibility=if (mHelpFBAdapter.data.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
            override fun onError(t: Throwable) {
                super.onError(t)
            }
            override fun onComplete() {
            }
        })
    }
}
