/*
 * Shows the chuck-act promotion screen: a tier table, six numbered rules, and two buttons that
 * open popups for claiming and for viewing past claims. getData, overridden from
 * BasePromotionsActivity, queries queryChuckAct, fills ChuckActAdapter with the tier list and
 * stores the claim history in record. The records button opens its popup only once record is
 * non-null. The claim popup hands its value to chuckActApply. On success a toast shows and getData
 * reloads, and closing the popup reloads again. Both buttons check login first and stop if the
 * user is not logged in.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ChuckActBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.widget.PromotionsEmptyView
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_chuck_act.*
import razerdp.basepopup.BasePopupWindow

class ChuckActAcativity : BasePromotionsActivity() {
    override fun getLayoutId() = R.layout.activity_chuck_act
    /**
     * Created with the activity and attached to rlv in onCreate; each getData response with data
     * replaces its whole list.
     */
    private var mChuckActAdapter: ChuckActAdapter = ChuckActAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rlv.adapter=mChuckActAdapter
        tv_promotions_platform.text=LanguageManager.getString(R.string.user_activity_league_platform)+":"+
                LanguageManager.getString(R.string.user_activity_league_stadium)

        // Joins six localized rules, each prefixed "1." to "6." and separated by newlines, with no
        // newline after the last rule.
        tv_tips.text=StringBuilder().append("1.").append(LanguageManager.getString(R.string.user_activity_chuckAct_rule1)).append("\n")
            .append("2.").append(LanguageManager.getString(R.string.user_activity_chuckAct_rule2)).append("\n")
            .append("3.").append(LanguageManager.getString(R.string.user_activity_chuckAct_rule3)).append("\n")
            .append("4.").append(LanguageManager.getString(R.string.user_activity_chuckAct_rule4)).append("\n")
            .append("5.").append(LanguageManager.getString(R.string.user_activity_chuckAct_rule5)).append("\n")
            .append("6.").append(LanguageManager.getString(R.string.user_activity_chuckAct_rule6))
            .toString()

        // Both animations are loaded once per onCreate and shared by the claim popup and the
        // records popup.
        var animaIn= AnimationUtils.loadAnimation(this, R.anim.red_in);
        var animaOut= AnimationUtils.loadAnimation(this, R.anim.red_out);
        tv_click_recive.setOnClickListener {
            // Shows the login dialog and returns when the user is not logged in, so no popup is
            // built.
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this as FragmentActivity)) {
                return@setOnClickListener
            }

            // The lambda receives a value from the popup as it and submits it through
            // chuckActApply; the popup decides what that value holds.
            val popupwindow=OrderReceivePopupwindow(this){
                val observable: Observable<BaseResponse<Any>> = TicketControllerLoader.getInstance()
                    .chuckActApply(it)
                val rxErrorHandler = RxErrorHandler.newInstance(this)
                observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>?>(rxErrorHandler) {

                    override fun onNext(data: BaseResponse<Any>) {
                        ToastUtils.s(this@ChuckActAcativity, LanguageManager.getString(R.string.received_successfully))
                        // Reloads after a successful claim so the tiers and records match the new
                        // server state.
                        getData()
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onComplete() {}
                })
            }
            // Reload the activity data once the claim dialog closes
            popupwindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener(){
                override fun onDismiss() {
                    getData()
                }

            })
            // A tap outside closes the popup, and that close also runs the dismiss listener's
            // reload.
            popupwindow.setOutSideDismiss(true)
            popupwindow.setShowAnimation(animaIn)
            popupwindow.setDismissAnimation(animaOut)
            popupwindow.showPopupWindow()
        }

        tv_claim_records.setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this as FragmentActivity)) {
                return@setOnClickListener
            }
            // record stays null until a getData response sets it, so a tap before that opens
            // nothing.
            record?.let {
                val popupwindow=OrderRecordPopupwindow(this,it)
                popupwindow.setOutSideDismiss(true)
                popupwindow.setShowAnimation(animaIn)
                popupwindow.setDismissAnimation(animaOut)
                popupwindow.showPopupWindow()

            }

        }
    }
    override fun getData() {
        super.getData()
        val observable: Observable<BaseResponse<ChuckActBean>> = TicketControllerLoader.getInstance()
            .queryChuckAct()
        val rxErrorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<ChuckActBean>?>(rxErrorHandler) {

            override fun onNext(data: BaseResponse<ChuckActBean>) {
                // If the response has no data, the adapter and record keep their previous
                // contents.
                data.data?.let {
                    mChuckActAdapter.setNewInstance(it.list.toMutableList())
                    record=it.record
                }

                // Set on every response; the adapter shows it only while its list is empty.
                mChuckActAdapter.setEmptyView(PromotionsEmptyView(this@ChuckActAcativity))
            }


            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {}
        })
    }
    companion object{
        /**
         * Does nothing when context is null; the promotion id travels under the extra key "id".
         */
        fun startWebActivity(context: Context?, id: String) {
            context?.let {
                val intent = Intent(it, ChuckActAcativity::class.java)
                intent.putExtra("id", id)
                it.startActivity(intent)
            }
        }
    }
    /**
     * Claim history from the last response that had data; only the records button reads it.
     */
    private var record:List<ChuckActBean.RecordDTO>?=null
}
