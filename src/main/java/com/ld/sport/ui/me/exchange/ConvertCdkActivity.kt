/*
 * Lets the user type or paste a redemption code, submit it, and then shows the redeemed amount,
 * expiry and service in place of the default header. A text watcher enables the submit button only
 * while the input is non-empty. Submitting starts a loading GIF, hides the submit label and sends
 * the code through accountRedemptionCode. showView restores the label when the request completes
 * or fails, and also after a 5-second fallback, so it can run twice; the second run only reapplies
 * the same state.
 */
package com.ld.sport.ui.me.exchange

import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble
import com.luck.picture.lib.tools.ToastUtils
import kotlinx.coroutines.flow.MutableStateFlow

class ConvertCdkActivity : BaseCustomerServiceActivity() {

    override fun getLayoutId() = R.layout.activity_conver_cdk
    val _etState = MutableStateFlow("")

     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         // isFastClick drops rapid repeat taps so the record screen is not opened twice.
         findViewById<TextView>(R.id.tv_record).setOnClickListener {
             if (!NoDoubleClickUtils.isFastClick()) {
                 startActivity(Intent(this, ConvertCdkRecordActivity::class.java))
             }
         }
         TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(
             findViewById<EditText>(R.id.et_input_verify_code),
             findViewById<ImageView>(R.id.iv_clear)
         )
         // These are placeholder texts; a successful redemption overwrites these same two views
         // with the success title and the expiry line.
         findViewById<TextView>(R.id.tv_conver_name)
             .setText(LanguageManager.getString(R.string.redeem_code))
         findViewById<TextView>(R.id.tv_conver_time)
             .setText(LanguageManager.getString(R.string.redeem_tip))

         findViewById<EditText>(R.id.et_input_verify_code).addTextChangedListener(object :
             TextWatcher {
             override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
             }

             override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
             }

             // Whitespace still counts as input, because isNullOrEmpty does not trim; for example
             // " " enables the button and would be submitted as-is.
             override fun afterTextChanged(s: Editable?) {
                 if (s?.toString().isNullOrEmpty()) {
                     findViewById<FrameLayout>(R.id.ll_submit).setBackgroundResource(R.drawable.corner_bg_d6d6d6)
                     findViewById<FrameLayout>(R.id.ll_submit).isEnabled = false
                 } else {
                     findViewById<FrameLayout>(R.id.ll_submit).setBackgroundResource(R.drawable.corner_opacity_ca222f_bg)
                     findViewById<FrameLayout>(R.id.ll_submit).isEnabled = true
                 }
             }
         })
         // Clearing the text fires afterTextChanged above, which greys out and disables the submit
         // button.
         findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
             findViewById<EditText>(R.id.et_input_verify_code).setText("")
         }
         findViewById<FrameLayout>(R.id.ll_submit).setOnClickListener {
             if (!NoDoubleClickUtils.isFastClick()) {
                 val edCDK = findViewById<EditText>(R.id.et_input_verify_code).text.toString()

                 // The GIF plays in iv_loading_svg while tv_submit is hidden; showView reverses
                 // both steps.
                 Glide.with(this).asGif().load(R.drawable.loading_img)
                     .into(findViewById<ImageView>(R.id.iv_loading_svg))
                 findViewById<TextView>(R.id.tv_submit).visibility = View.GONE
                 // This fallback brings the label back after 5000 ms even if the request never
                 // reports completion or an error.
                 findViewById<TextView>(R.id.tv_submit).postDelayed({
                     showView()
                 }, 5000)
                 // The code is sent exactly as typed, with no trimming or validation beyond the
                 // non-empty check.
                 accountRedemptionCode(edCDK)
             }
         }
         findViewById<TextView>(R.id.tv_paste).setOnClickListener {
             //调用系统提供的剪切板
             val clipboard: ClipboardManager =
                 getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
             // With nothing on the clipboard, the tap does nothing.
             if (clipboard.primaryClipDescription == null) return@setOnClickListener
             // Only plain-text clips are used, and only their first item is read.
             if (clipboard.primaryClipDescription!!.hasMimeType(MIMETYPE_TEXT_PLAIN)) {
                 val item = clipboard.primaryClip!!.getItemAt(0)
                 val pasteData = item.text
                 // Empty clip text is ignored so that it does not wipe what is already typed; a
                 // non-empty paste also fires the watcher, which enables submit.
                 if (!TextUtils.isEmpty(pasteData)) {
                     findViewById<EditText>(R.id.et_input_verify_code).setText(pasteData)
                 }
             }
         }
    }

    private fun queryRedemptionCode(cdk: String) {
        val observable = TicketControllerLoader.getInstance().queryRedemptionCode(cdk)
        val errorHandler = RxErrorHandler.newInstance(this)
                observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(errorHandler,false) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onComplete() {

                    }

                    override fun onNext(result: BaseResponse<Any>) {
                    }
                })
    }

    /**
     * The server message is toasted for every response, whether or not data is present; the fields
     * on screen are only replaced when data is non-null. On error, the base subscriber handles it
     * first and then showView restores the button label.
     */
    private fun accountRedemptionCode(cdk: String) {
        val observable = TicketControllerLoader.getInstance().accountRedemptionCode(cdk)
        val errorHandler = RxErrorHandler.newInstance(this)
                observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<Beans.CDKInfoBean>>(errorHandler) {
                    override fun onComplete() {
                        showView()
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        showView()
                    }
                    override fun onNext(result: BaseResponse<Beans.CDKInfoBean>) {
                        ToastUtils.s(this@ConvertCdkActivity, result.message)
                        val infoBean = result.data
                        if (infoBean != null) {
                            // The format is built from the current Constants.getToFixed setting,
                            // and the result is then passed through removeZero.
                            val showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
                            findViewById<TextView>(R.id.tv_cdk_amount).setText(
                                showDecimalFormat.format(infoBean.amount.zeroToDouble()).removeZero()
                            )
                            findViewById<TextView>(R.id.tv_conver_name)
                                .setText(LanguageManager.getString(R.string.exchange_success))
                            // The expiry is rendered as label:time after conversion to
                            // Constant.TimeZone.
                            findViewById<TextView>(R.id.tv_conver_time).setText(
                                "${LanguageManager.getString(R.string.redeem_expiredTime)}:${
                                    DateFormatUtils.getTimeZoneTime(
                                        infoBean.expiredTime,
                                        Constant.TimeZone
                                    )
                                }"
                            )
                            // When serviceType is "1", this line is blanked; any other value shows
                            // label:serviceName.
                            findViewById<TextView>(R.id.tv_conver_game).setText(
                                if (infoBean.serviceType == "1"
                                ) "" else "${LanguageManager.getString(R.string.redeem_serviceName)}:${infoBean.serviceName}"
                            )
                        }
                    }
                })
    }

    /**
     * Glide is skipped once the activity is finishing, because Glide rejects loads against a
     * destroyed activity; the label is made visible either way.
     */
    private fun showView() {
        if (!isFinishing) {
            Glide.with(this).clear(findViewById<ImageView>(R.id.iv_loading_svg))
        }
        findViewById<TextView>(R.id.tv_submit).visibility = View.VISIBLE
    }

}
