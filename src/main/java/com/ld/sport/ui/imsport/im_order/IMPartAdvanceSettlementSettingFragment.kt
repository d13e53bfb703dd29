/*
 * Shows a bottom-sheet dialog that confirms an early buy-back of one wager and submits it. The
 * caller passes the stake amount, a JSON object holding the wager's WagerId, BuyBackPricing and
 * PricingId, and a cancel callback. amount and orderList are kept across re-creation through the
 * saved-state Bundle. onViewCreated fills the fields from those values, and the confirm row calls
 * submitBuyBack. A successful reply is posted on the EventBus before the dialog closes.
 */
package com.ld.sport.ui.imsport.im_order

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.imbean.BuyBackBean
import com.ld.sport.http.imbean.IMBetListInfoBody
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.ld.sport.ui.widget.seekbar.TextSeekBar

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class IMPartAdvanceSettlementSettingFragment(var amount: String = "",var orderList:JSONObject = JSONObject(),var cancle :()->Unit = {}): DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created fragment is built with the default arguments, so the copies saved in
        // onSaveInstanceState replace them. orderList is stored as its JSON text and parsed again
        // here.
        if (savedInstanceState != null) {
            amount = savedInstanceState.getString("amount", amount)
            orderList = JSONObject(savedInstanceState.getString("orderList", orderList.toString()))
        }
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("amount", amount)
        outState.putString("orderList", orderList.toString())
    }
    override fun onStart() {
        super.onStart()
        // Pins the window to the bottom edge at full display width and half the display height. On
        // a 1080×2000 display that gives 1080×1000 pixels.
        val dialog: Dialog = dialog!!
        val window: Window? = dialog.window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            val dm: Display = requireActivity().windowManager.getDefaultDisplay();
            var w:Int =dm.getWidth();
            var h:Int =dm.getHeight();
            layoutParams.width = w*1  //宽度
            layoutParams.height =(h*0.50).toInt() //高度
            layoutParams.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = layoutParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_parlay_part_advance_settlement_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(
                requireView().findViewById<TextView>(R.id.et),
                requireView().findViewById<View>(R.id.delete_black_bg_img1),
        )
        requireView().findViewById<TextSeekBar>(R.id.tvsb).setProspectProgressBarColor(Color.parseColor(Constants.overallColor))
        requireView().findViewById<TextSeekBar>(R.id.tvsb).setEnable(true)
         // A single formatter, picked from the app's decimal-places setting, formats both the
         // amount and the return figure below.
         val showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        requireView().findViewById<TextView>(R.id.tv_currency).setText(Constant.CURRENCY_TYPE)
        requireView().findViewById<TextView>(R.id.tv_quota).setVisibility(View.GONE)
        // For VND, both amount and BuyBackPricing are multiplied by 1000 before formatting, so an
        // amount of "2.5" shows as 2500. Every other currency shows the values unscaled.
        if (Constant.CURRENCY_TYPE == "VND"){
            requireView().findViewById<TextView>(R.id.et).setText(showDecimalFormat.format(amount.toDouble()*1000))
            requireView().findViewById<TextView>(R.id.tv_confirm_rmb).setText(LanguageManager.getString(R.string.return_amount)+":"+showDecimalFormat.format(orderList.getString("BuyBackPricing").toDouble()*1000))
        }else{
            requireView().findViewById<TextView>(R.id.et).setText(showDecimalFormat.format(amount.toDouble()))
            requireView().findViewById<TextView>(R.id.tv_confirm_rmb).setText(LanguageManager.getString(R.string.return_amount)+":"+showDecimalFormat.format(orderList.getString("BuyBackPricing").toDouble()))
        }
        // The dialog closes only inside onNext of the request, so after an error it stays open.
        requireView().findViewById<LinearLayout>(R.id.ll_confirm).setOnClickListener {
           submitBuyBack()
        }
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            cancle()
            dismiss()
        }
    }

    // Sends the buy-back for the wager in orderList, with the member code, IM token and language
    // of the session. The pricing sent is the stored BuyBackPricing and PricingId, not the text in
    // the et field.
    fun  submitBuyBack(){
        var body = IMBetListInfoBody().apply {
            languageCode = LanguageUtil.getIMLanguageType()
            memberCode = Constants.memberCode
            token = Constants.imToken
            wagerId = orderList.getString("WagerId")
            buyBackPricing = orderList.getString("BuyBackPricing")
            pricingId = orderList.getString("PricingId")
        }

        // The stream returned by submitBuyBack is subscribed with an ErrorHandleSubscriber. Its
        // errors go to the superclass handling, with an RxErrorHandler built from this fragment's
        // context.
        IMSportLoader.getInstance().submitBuyBack(body).apply {
            val rxErrorHandler = RxErrorHandler.newInstance(this@IMPartAdvanceSettlementSettingFragment.context)
            val handleSubscriber = object : ErrorHandleSubscriber<BaseResponse<BuyBackBean>>(
                rxErrorHandler, false
            ) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {}
                // The response bean gets the caller's amount string, unscaled even for VND. It is
                // posted on the default EventBus for subscribers elsewhere before the dialog is
                // dismissed.
                override fun onNext(data: BaseResponse<BuyBackBean>) {
                    data.data.amount =amount
                    EventBus.getDefault().post(data.data)
                    dismiss()
                }
            }

            this.subscribe(handleSubscriber)
        }
    }
}
