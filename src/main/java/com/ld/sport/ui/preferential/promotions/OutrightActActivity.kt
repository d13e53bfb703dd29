/*
 * Screen for a fixed-odds outright promotion. It loads the promotion through
 * TicketControllerLoader, fills a description, a numbered rule list and two lists, and lets a
 * logged-in user claim a reward or view past claims in popups. getData is the one refresh path; it
 * runs on create, after a successful claim and whenever the claim popup is dismissed. The records
 * popup uses the records kept from the last successful load.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ChuckActBean
import com.ld.sport.http.bean.OutrightPromotionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.Observable

import org.greenrobot.eventbus.EventBus

import razerdp.basepopup.BasePopupWindow

//单固定赔率-冠军
class OutrightActActivity : BasePromotionsActivity() {

  companion object {
    /**
     * Starts this screen with the given id put in the "id" extra; a null context is ignored and
     * nothing starts.
     */
    fun startWebActivity(context: Context?, id:String) {
      if (context != null) {
        val intent = Intent(context, OutrightActActivity::class.java)
        intent.putExtra("id", id)
        context.startActivity(intent)
      }
    }
  }
  /**
   * Stays null until a load returns data; while it is null the claim records button ignores
   * clicks.
   */
  private var record: List<ChuckActBean.RecordDTO>?=null
  private var mOutrightActPromotionsAdapter=OutrightActPromotionsAdapter()
  private var mOutrightActMatchAdapter=OutrightActMatchAdapter()
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    findViewById<RecyclerView>(R.id.rlv).adapter=mOutrightActPromotionsAdapter
    findViewById<RecyclerView>(R.id.rlv_match).adapter=mOutrightActMatchAdapter
    // Both animations are loaded once and shared by the claim popup and the records popup.
    val showAnimation = AnimationUtils.loadAnimation(this, R.anim.red_in)
    val dismissAnimation = AnimationUtils.loadAnimation(this, R.anim.red_out)
    val activity=this
    findViewById<TextView>(R.id.tv_click_recive).setOnClickListener{
      // When the login check returns false, the click stops here and no popup is built.
      if (!AppSPUtils.getInstance().isLoginAndShowDialog(activity as FragmentActivity)) {
        return@setOnClickListener
      }
      // The popup calls this lambda with an id, which is sent to outrightActApply. On success a
      // toast is shown and the screen reloads.
      val popupwindow = OrderReceivePopupwindow(this) { id ->
        val observable: Observable<BaseResponse<Any?>> = TicketControllerLoader.getInstance().outrightActApply(id)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<Any?>>(RxErrorHandler.newInstance(activity)) {
          override fun onNext(data: BaseResponse<Any?>) {
            ToastUtils.s(activity, LanguageManager.getString(R.string.received_successfully))
            getData()
          }
          override fun onError(t: Throwable) {
            super.onError(t)
          }

          override fun onComplete() {}
        })
      }
      // Reloading on dismiss refreshes the screen however the popup was closed.
      popupwindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
        override fun onDismiss() {
          getData()
        }
      })
      popupwindow.setOutSideDismiss(true)
      popupwindow.setShowAnimation(showAnimation)
      popupwindow.setDismissAnimation(dismissAnimation)
      popupwindow.showPopupWindow()
    }
    findViewById<TextView>(R.id.tv_claim_records).setOnClickListener {
      if (!AppSPUtils.getInstance().isLoginAndShowDialog(activity as FragmentActivity)) {
        return@setOnClickListener
      }
      val record = record ?: return@setOnClickListener
      val popupwindow = OrderRecordPopupwindow(this,record)
      popupwindow.setOutSideDismiss(true)
      popupwindow.setShowAnimation(showAnimation)
      popupwindow.setDismissAnimation(dismissAnimation)
      popupwindow.showPopupWindow()
    }
    findViewById<TextView>(R.id.tv_bet).setOnClickListener {
      val eventMessage = OpenGameEventMessage()
      // The message is posted with its close flag set; what happens next depends on its EventBus
      // subscribers.
      eventMessage.setIsClose(true)
      // 发送事件
      EventBus.getDefault().post(eventMessage)
    }
    getData()
  }

  override fun getData() {
    super.getData()
    val observable: Observable<BaseResponse<OutrightPromotionBean>> = TicketControllerLoader.getInstance().queryOutrightAct()
    observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<OutrightPromotionBean>>(RxErrorHandler.newInstance(this@OutrightActActivity)) {
      override fun onNext(data: BaseResponse<OutrightPromotionBean>) {
        // A response without data leaves the screen and the stored records unchanged.
        val bean = data.data?:return
        record=bean.record
        var content=LanguageManager.getString(R.string.user_activity_outrightAct_content)
        // The replacements below match exact keys such as {winMax}, so the spacing inside the
        // braces is normalised before they run.
        content= content.removeSpacesInsideBraces()
        // Both {flowmultiple} and {flowMultiple} get the same value, so either spelling in a
        // translation is filled. For example, with winMax "500", "up to {winMax}" becomes "up to
        // 500".
        findViewById<TextView>(R.id.tv_promotions_parlay_content).setText(
          content.replace("{winMax}", bean.winMax).replace("{loseMax}",bean.loseMax).replace("{flowmultiple}",bean.flowMultiple)
            .replace("{flowMultiple}",bean.flowMultiple)
        )
        // Builds rules numbered 1 to 8, with the example for rule 1 on its own unnumbered line
        // right after it.
        var rulesText="1.${LanguageManager.getString(R.string.user_activity_outrightAct_rule1)}" +
          "\n${LanguageManager.getString(R.string.user_activity_outrightAct_rule1_example)}" +
          "\n2.${LanguageManager.getString(R.string.user_activity_outrightAct_rule2)}" +
          "\n3.${LanguageManager.getString(R.string.user_activity_outrightAct_rule3)}" +
          "\n4.${LanguageManager.getString(R.string.user_activity_outrightAct_rule4)}" +
          "\n5.${LanguageManager.getString(R.string.user_activity_outrightAct_rule5)}" +
          "\n6.${LanguageManager.getString(R.string.user_activity_outrightAct_rule6)}" +
          "\n7.${LanguageManager.getString(R.string.user_activity_outrightAct_rule7)}" +
          "\n8.${LanguageManager.getString(R.string.user_activity_outrightAct_rule8)}"
        rulesText= rulesText.removeSpacesInsideBraces()
        // Only {flowmultiple}, {flowMultiple} and {winMax} are filled in the rules; {loseMax} is
        // replaced only in the description.
        findViewById<TextView>(R.id.tv_tips).setText(rulesText.replace("{flowmultiple}",bean.flowMultiple)
          .replace("{flowMultiple}",bean.flowMultiple).replace("{winMax}",bean.winMax))
        // Each reload hands both adapters fresh mutable copies, replacing their previous contents.
        mOutrightActPromotionsAdapter.setNewInstance(bean.list.toMutableList())
        mOutrightActMatchAdapter.setNewInstance(bean.matchList.toMutableList())
      }
      override fun onError(t: Throwable) {
        super.onError(t)
      }

      override fun onComplete() {}
    })
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_outright_act
  }
}
