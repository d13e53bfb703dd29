/*
 * Lets the user edit one profile field through a single text input and send it to the server. The
 * caller's intent supplies the title, the input hint and an integer code, and the code decides
 * which field of the request bean receives the typed text. A text watcher swaps the confirm
 * button's background as the input empties or fills. The confirm click rejects empty text and
 * otherwise calls updataUserDetails, which closes the screen after a successful response.
 */
package com.ld.sport.ui.me.personalinformation

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.PersonalInfoRequestBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.luck.picture.lib.tools.ToastUtils

class ChangeNickNameActivity : BaseActivity(), View.OnClickListener {

    /**
     * Selector read from the intent's "code" extra in initView. It stays -1 when the extra is
     * absent, and then updataUserDetails matches no branch and sends a bean with no field set.
     */
    private var code = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_change_nickname_activity)
        initView()
        initListener()
    }

    private fun initView() {
        val title = intent.getStringExtra("titleName")
        val hintText = intent.getStringExtra("hintText")
        code = intent.getIntExtra("code", -1)

        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextInputLayout>(R.id.text_input_layout).hint = hintText
        //输入框有内容时显示清除按钮
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(findViewById<EditText>(R.id.et_input_nickname),findViewById<ImageView>(R.id.iv_clear))
        // Only restyles the confirm button, which stays clickable either way, so the empty check
        // in onClick is what actually blocks empty submissions.
        findViewById<EditText>(R.id.et_input_nickname).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // isEmpty counts both a null Editable and zero-length text as empty, which gives
                // the first drawable; any character, even a space, gives the second.
                if (TextUtils.isEmpty(s?.toString())){
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.corner_opacity_d6d6d6_bg)
                }else{
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.corner_opacity_ca222f_bg)
                }
            }

        })
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    //编辑并保存用户资料
    private fun updataUserDetails(content: String,code: Int) {
        // Exactly one field is set per call, chosen by code. For example, 5555 puts the text into
        // qq and leaves every other field at the bean's defaults. A code not listed sets nothing.
        val bean = PersonalInfoRequestBean().apply {
            when(code){
                1111 -> {
                    name = content
                }
                9999 -> {
                    facebook = content
                }
                7777 -> {
                    whatsApp = content
                }
                6666 -> {
                    telegram = content
                }
                5555 -> {
                    qq = content
                }
                4444 -> {
                    vx = content
                }
                8888 -> {
                    zalo = content
                }
            }
        }

        val observable =
            TicketControllerLoader.getInstance().updateBaseMember(bean)
        val rxErrorHandler =
            RxErrorHandler.newInstance(this)
        // Failures go through ErrorHandleSubscriber's own handling via super.onError, and the
        // screen stays open so the user can confirm again.
        observable.subscribe(object : ErrorHandleSubscriber<Any>(rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onNext(t: Any) {
                // Success is acted on at the first emitted value: toast, then finish. onComplete
                // adds nothing.
                ToastUtils.s(this@ChangeNickNameActivity, LanguageManager.getString(R.string.change_success))
                finish()
            }

            override fun onComplete() {
            }
        })

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_clear -> {
                // Setting empty text fires afterTextChanged, which also restores the empty-state
                // button background.
                findViewById<EditText>(R.id.et_input_nickname).setText("")
            }
            R.id.tv_confirm -> {
                val content = findViewById<EditText>(R.id.et_input_nickname).text.toString()
                // Only zero-length text is rejected here; whitespace-only input passes and is sent
                // as typed.
                if (content.isEmpty()){
                    ToastUtils.s(this, LanguageManager.getString(R.string.edit_info))
                    return
                }
                updataUserDetails(content,code)
            }
        }
    }

}
