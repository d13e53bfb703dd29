/*
 * Collects a real name from one text field and sends it to the server. A text watcher enables the
 * confirm button only while the trimmed input is non-empty. On click, the same trimmed text goes
 * into a ModifyPwRequestBean and is submitted through updateTrueName. Only a successful response
 * broadcasts an event, saves the name locally under "true_name", shows the server message and
 * closes the screen. Failures go to the RxErrorHandler built for this activity.
 */
package com.ld.sport.ui.me.security_center

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ModifyPwRequestBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.ModifyPasswordEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.luck.picture.lib.tools.ToastUtils
import kotlinx.android.synthetic.main.activity_true_name.*
import org.greenrobot.eventbus.EventBus

class TrueNameActivity : BaseCustomerServiceActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_true_name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.add_true_name))
        et_old_pw.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and the
                // button goes grey and disabled.
                if(!TextUtils.isEmpty(et_old_pw.text.trim().toString())){
                    tv_confirm.setBackgroundResource(R.drawable.bg_cb222f_25_slide)
                    tv_confirm.isEnabled=true
                }else {
                    tv_confirm.setBackgroundResource(R.drawable.corner_bg_d6d6d6)
                    tv_confirm.isEnabled=false
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })


        tv_confirm .setOnClickListener {
            val modifyPwRequestBean = ModifyPwRequestBean()
            // Trimmed the same way as in the watcher, so the value sent and stored matches the
            // text that enabled the button.
            val oldPw = et_old_pw.text.trim().toString()
            modifyPwRequestBean.trueName = oldPw
            TicketControllerLoader.getInstance().updateTrueName(modifyPwRequestBean)
                    .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(
                            RxErrorHandler.newInstance(this@TrueNameActivity)) {
                        override fun onNext(baseResponse: BaseResponse<Any>) {
                            // Runs only after a successful response, so subscribers are notified
                            // and "true_name" is written only when the server accepted the name.
                            EventBus.getDefault().post(ModifyPasswordEventMessage())
                            AppSPUtils.getInstance().commitput("true_name",oldPw)
                            ToastUtils.s(this@TrueNameActivity,baseResponse.message)

                           // Closing here means the user never returns to the form after a
                           // successful update.
                           finish()
                        }

                        // Left empty because all success handling, including finish(), already
                        // happens in onNext.
                        override fun onComplete() {
                        }
                    })
        }
    }

}
