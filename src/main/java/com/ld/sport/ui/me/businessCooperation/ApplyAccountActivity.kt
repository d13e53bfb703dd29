/*
 * Collects a business-cooperation application form and submits it, alongside optional contact rows
 * (email, QQ, Skype) that can be copied to the clipboard. The companion launcher passes only
 * non-empty contacts as extras, and onCreate shows or hides each contact row from those extras,
 * then wires the copy and submit buttons. Tapping confirm runs applyAccount, which checks the six
 * fields in screen order, builds an ApplyBody and calls cooperateApply. On success it shows a
 * toast, hides the keyboard and closes the screen. The destroyed subject fires in onDestroy and
 * ends the request through takeUntil.
 */
package com.ld.sport.ui.me.businessCooperation

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.ApplyBody
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ApplyAccountActivity : BaseCustomerServiceActivity() {
    companion object {
        /**
         * Extras are added only for non-empty values, so onCreate reads null for any omitted
         * contact and hides that row, the same as for an empty one.
         */
        fun startApplyAccountActivity(context: Context, email: String?, qq: String?, skype: String?) {
            val intent = Intent(context, ApplyAccountActivity::class.java)
            if(!email.isNullOrEmpty()) {
                intent.putExtra("email", email)
            }
            if(!qq.isNullOrEmpty()) {
                intent.putExtra("qq", qq)
            }
            if(!skype.isNullOrEmpty()) {
                intent.putExtra("skype", skype)
            }
            context.startActivity(intent)
        }
    }

    private val loader = TicketControllerLoader.getInstance()
    /**
     * Emits once from onDestroy; applyAccount subscribes with takeUntil(destroyed), so a response
     * arriving after the screen is torn down no longer reaches onNext, which would toast and call
     * finish.
     */
    private val destroyed = PublishSubject.create<Any>()

    override fun onDestroy() {
        // Emitted before super.onDestroy so the pending request is cut off while the activity
        // still exists.
        destroyed.onNext(Unit)
        super.onDestroy()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_apply_account
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hints are assigned here from LanguageManager, so they follow the in-app language rather
        // than the layout's text.
        findViewById<EditText>(R.id.et_time).hint = LanguageManager.getString(R.string.edit_zero)
        findViewById<EditText>(R.id.et_type).hint = LanguageManager.getString(R.string.edit_zero)
        findViewById<EditText>(R.id.et_num).hint = LanguageManager.getString(R.string.edit_zero)
        findViewById<EditText>(R.id.et_monthAmount).hint = LanguageManager.getString(R.string.edit_zero)
        findViewById<EditText>(R.id.et_qq).hint = LanguageManager.getString(R.string.edit_info)
        findViewById<EditText>(R.id.et_wx).hint = LanguageManager.getString(R.string.edit_info)

        // 获取传递过来的邮箱、QQ、Skype参数
        val email = intent.getStringExtra("email")
        val qq = intent.getStringExtra("qq")
        val skype = intent.getStringExtra("skype")

        // 检查邮箱参数，如果为空则隐藏邮箱行
        if (email.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_email).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_email).text = "Email:" + email
        }

        // 检查QQ参数，如果为空则隐藏QQ行
        if (qq.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_qq).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_qq).text = "QQ:" + qq
        }

        // 检查Skype参数，如果为空则隐藏Skype行
        if (skype.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_skype).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_skype).text = "skype:" + skype
        }

        // 如果所有参数都为空，隐藏整个联系方式区域
        if (email.isNullOrEmpty() && qq.isNullOrEmpty() && skype.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_kefu).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_copy_email).setOnClickListener {
            copyData(this,email!!)
        }
        findViewById<TextView>(R.id.tv_copy_qq).setOnClickListener {
            copyData(this,qq!!)
        }
        findViewById<TextView>(R.id.tv_copy_skype).setOnClickListener {
            copyData(this,skype!!)
        }


        initListener()
    }

    // 复制数据到剪贴板
    fun copyData(mContext: Context, content: String) {
        val clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", content)
        clipboardManager.setPrimaryClip(clipData)
        ToastUtils.s(this, LanguageManager.getString(R.string.copy_successfully))
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            applyAccount()
        }
    }

    /**
     * Reads all six inputs as raw strings. The checks run in the order the fields appear and stop
     * at the first empty one, showing that field's prompt, so each tap gives at most one toast.
     * isEmpty checks length only, so input made only of spaces passes. Example: time filled and
     * type empty gives the edit_apply_account toast and sends nothing.
     */
    private fun applyAccount(){
        val etTime = findViewById<EditText>(R.id.et_time).text.toString()
        val etType = findViewById<EditText>(R.id.et_type).text.toString()
        val etNum = findViewById<EditText>(R.id.et_num).text.toString()
        val etMonthAmount = findViewById<EditText>(R.id.et_monthAmount).text.toString()
        val etQq = findViewById<EditText>(R.id.et_qq).text.toString()
        val etWx = findViewById<EditText>(R.id.et_wx).text.toString()

        if(etTime.isEmpty()){
            ToastUtils.s(this,LanguageManager.getString(R.string.edit_sport_time))
            return
        }

        if(etType.isEmpty()){
            ToastUtils.s(this,LanguageManager.getString(R.string.edit_apply_account))
            return
        }

        if(etNum.isEmpty()){
            ToastUtils.s(this,LanguageManager.getString(R.string.edit_people_number))
            return
        }
        if(etMonthAmount.isEmpty()){
            ToastUtils.s(this,LanguageManager.getString(R.string.edit_monthly_report))
            return
        }
        if(etQq.isEmpty()){
            ToastUtils.s(this,LanguageManager.getString(R.string.edit_qq1))
            return
        }
        if(etWx.isEmpty()){
            ToastUtils.s(this,LanguageManager.getString(R.string.edit_wechat1))
            return
        }

        // Values are passed by position, in the same order they were read and checked above.
        val body = ApplyBody(etTime,etType,etNum,etMonthAmount,etQq,etWx)

        // Cast to Observable<Any> so that ErrorHandleSubscriber<Any> accepts the loader's result;
        // onNext never reads the payload.
        var observable: Observable<Any> = loader.cooperateApply(body) as Observable<Any>
        val handler = RxErrorHandler.newInstance(this)
        observable.takeUntil(destroyed).subscribe(object :
            com.ld.sport.http.core.ErrorHandleSubscriber<Any>(handler) {
            // Any emitted item counts as success: toast, dismiss the keyboard, then close the
            // screen.
            override fun onNext(homeData: Any) {
                ToastUtils.s(this@ApplyAccountActivity, LanguageManager.getString(R.string.apply_success))
                // When no view has focus, getCurrentFocus is null, the token is null and
                // hideSoftKeyboard does nothing.
                hideSoftKeyboard(this@ApplyAccountActivity.getCurrentFocus()?.getWindowToken())
                finish()
            }

            // Shows the throwable's own message as the toast text, or an empty string when the
            // message is null.
            override fun onError(t: Throwable) {
                ToastUtils.s(this@ApplyAccountActivity, t.message.orEmpty())
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Flags value 0 requests no extra hide conditions; a null token skips the call entirely.
     */
    private fun hideSoftKeyboard(ibinder: IBinder?) {
        val mInputMethodManager =
            this@ApplyAccountActivity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (ibinder != null) mInputMethodManager.hideSoftInputFromWindow(ibinder, 0)
    }
}
