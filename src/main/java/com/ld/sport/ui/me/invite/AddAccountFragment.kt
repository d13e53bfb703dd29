/*
 * Lets the user add an account from an account name and a password typed twice, then submits it
 * once an image captcha is passed. Each field has two text watchers: the fragment itself
 * re-decides whether the create button is enabled, and a per-field watcher shows or hides that
 * field's tip. Focus changes highlight a field or re-check it. Pressing create runs startVerify,
 * which fetches a captcha and shows a OneVerifyImgDialog with this fragment as its listener.
 * onVerifySuccess then posts the registration and clears the form; verifyImgDialog and
 * validateImgSubscribe carry state between these steps.
 */
package com.ld.sport.ui.me.invite

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.example.verificationcodedemo.model.Input
import com.example.verificationcodedemo.model.WordCaptchaGetIt
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.RegisterRequestBean
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.MD5Utils
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.layout_add_account_fragment.*

/**
 * 添加下线账号
 */
class AddAccountFragment : BaseFragment(), TextWatcher,
    OneVerifyImgDialog.OnVerifySuccessListener {
    // Holds the current captcha request so a new startVerify call can dispose the previous one
    // first.
    private var validateImgSubscribe: Disposable? = null
    // Visibility flag for et_password, toggled by iv_show_or_hide_pw1; false means masked.
    private var _pwdIsVisible2 = false
    // Visibility flag for et_password_again, toggled by iv_show_or_hide_pw2; false means masked.
    private var _pwdIsVisible3 = false
    private var _pwdIsVisible1 = false
    // Created on the first captcha load and reused when the captcha is refreshed.
    private var verifyImgDialog: OneVerifyImgDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.layout_add_account_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(
            et_account, iv_clear)
        initListener()
        // Rejects a whole insertion if any character in it is a CJK unified ideograph: pasting
        // "ab中" returns "", so nothing is inserted. Returning null keeps the input unchanged.
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                //如果输入字符是中文表示无效
                if (Character.UnicodeBlock.of(source[i]) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                    return@InputFilter ""
                }
            }
            null
        }
        // Assigning the array replaces any filters the fields already had, such as a length limit
        // from the layout.
        et_account.filters = arrayOf(filter)
        et_password.filters = arrayOf(filter)
        et_password_again.filters = arrayOf(filter)
    }

    private fun initListener() {
        //显示/隐藏 密码输入框内容
        iv_show_or_hide_pw1.setOnClickListener {
            if (_pwdIsVisible2) {
                et_password.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            _pwdIsVisible2 = !_pwdIsVisible2
            // Switching the transformation method can move the caret, so it is put back at the end
            // of the text.
            et_password.setSelection(et_password.text.length)
            iv_show_or_hide_pw1.setImageResource(if (!_pwdIsVisible2) R.drawable.pic_eyes_hide else R.drawable.pic_eyes_open)
        }
        //显示/隐藏 确认密码输入框内容
        iv_show_or_hide_pw2.setOnClickListener {
            if (_pwdIsVisible3) {
                et_password_again.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                et_password_again.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            _pwdIsVisible3 = !_pwdIsVisible3
            et_password_again.setSelection(et_password_again.text.length)
            iv_show_or_hide_pw2.setImageResource(if (!_pwdIsVisible3) R.drawable.pic_eyes_hide else R.drawable.pic_eyes_open)
        }
        // Gaining focus shows the highlighted border; losing focus re-checks the field, which
        // restores the neutral border only when the input is valid.
        et_account.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                fl_layout1.setBackgroundResource(R.drawable.bg_cb222f_25_stork)
            } else {
                verifyInputContent1()
            }
        }
        et_password.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                fl_layout2.setBackgroundResource(R.drawable.bg_cb222f_25_stork)
            } else {
                verifyInputContent2()
            }
        }
        et_password_again.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                fl_layout3.setBackgroundResource(R.drawable.bg_cb222f_25_stork)
            } else {
                verifyInputContent3()
            }
        }
        // The fragment watcher is added before the per-field one, so on each edit the button state
        // is recomputed first and the field tip is updated after it.
        et_account.addTextChangedListener(this)
        et_account.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: kotlin.CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: kotlin.CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                verifyInputContent1()
            }
        })
        et_password.addTextChangedListener(this)
        et_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: kotlin.CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: kotlin.CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                verifyInputContent2()
            }
        })
        et_password_again.addTextChangedListener(this)
        et_password_again.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: kotlin.CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: kotlin.CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                verifyInputContent3()
            }
        })

        // Compares the trimmed values, so account "abc123" with password " abc123 " is rejected
        // here before any captcha is requested.
        tv_create_account.setOnClickListener {
            val etAccount = et_account.text.toString().trim()
            val etPassword = et_password.text.toString().trim()
            if (etAccount == etPassword) {
                ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.account_password_same_tips))
                return@setOnClickListener
            }
            startVerify(false)
        }
    }

    // Shows tv_input_tips unless the trimmed account is 6 to 16 letters or digits with at least
    // one of each: "abc123" passes, while "123456", "abcdef" and "abc_12" fail. On failure the
    // border is left as it is.
    fun verifyInputContent1() {
        val etAccount = et_account.text.toString().trim()
        //账号可有数字或字母组成，但需同时使用数字+字母，长度6-16位
        if (etAccount.length < 6 || !etAccount.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$".toRegex())) {
            tv_input_tips.visibility = View.VISIBLE
        } else {
            tv_input_tips.visibility = View.INVISIBLE
            fl_layout1.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
        }
    }

    //密码需同时包含字母和数字，可含符号，长度6-20个字符
    fun verifyInputContent2() {
        // Besides checking the password itself, this re-checks the confirmation, because editing
        // the first field can make a match or a mismatch.
        val etPassword = et_password.text.toString().trim()
        val etPasswordAgain = et_password_again.text.toString().trim()
        // The lookaheads require at least one letter and one digit; the character class also
        // allows the listed symbols, 6 to 20 in total. "abc123" passes, while "abcdef" fails for
        // lack of a digit.
        if (etPassword.length < 6 || !etPassword.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#\$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$".toRegex())) {
            tv_input_tips2.visibility = View.VISIBLE
        } else {
            tv_input_tips2.visibility = View.INVISIBLE
            fl_layout2.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
        }
        // An empty confirmation field does not get a mismatch tip while the first password is
        // typed; that tip only appears once the confirmation has text.
        if (etPassword == etPasswordAgain) {
            tv_input_tips3.visibility = View.INVISIBLE
            fl_layout3.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
        } else if (!TextUtils.isEmpty(etPasswordAgain)) {
            tv_input_tips3.visibility = View.VISIBLE
        }
    }

    fun verifyInputContent3() {
        val etPassword = et_password.text.toString().trim()
        val etPasswordAgain = et_password_again.text.toString().trim()
        // Unlike verifyInputContent2, this shows the tip even when the confirmation is empty and
        // the password is not.
        if (etPassword != etPasswordAgain) {
            tv_input_tips3.visibility = View.VISIBLE
        } else {
            tv_input_tips3.visibility = View.INVISIBLE
            fl_layout3.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
        }
    }

    //根据输入内容更新创建按钮状态
    override fun afterTextChanged(s: Editable) {
        val etAccount = et_account.text.toString().trim()
        val etPassword = et_password.text.toString().trim()
        val etPasswordAgain = et_password_again.text.toString().trim()
        //账号可有数字或字母组成，但需同时使用数字+字母，长度6-16位
        val accountAva = !TextUtils.isEmpty(etAccount) && etAccount.length >= 6 && etAccount.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$".toRegex())
        //密码需同时包含字母和数字，可含符号，长度6-20个字符
        val passwordAvaTips = !TextUtils.isEmpty(etPassword) && etPassword.length >= 6 && etPassword.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#\$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$".toRegex())
        val passwordAva = passwordAvaTips && etPassword == etPasswordAgain
        if (accountAva && passwordAva) {
            tv_create_account.setBackgroundResource(R.drawable.bg_cb222f_25_slide)
            tv_create_account.isEnabled = true
        } else {
            tv_create_account.setBackgroundResource(R.drawable.corner_bg_d6d6d6)
            tv_create_account.isEnabled = false
        }
    }

    override fun beforeTextChanged(s: kotlin.CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: kotlin.CharSequence?, start: Int, before: Int, count: Int) {
    }

    // With isRefresh false a new dialog is built and shown; with true the existing dialog gets the
    // new image through setImage and changeImg. The earlier request is disposed first, so only the
    // latest response reaches the dialog.
    private fun startVerify(isRefresh: Boolean) {
        validateImgSubscribe?.dispose()
        val observable = TicketControllerLoader.getInstance().queryImageCap2()
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<Input<WordCaptchaGetIt>>>(
            RxErrorHandler.newInstance(requireActivity())
        ) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                validateImgSubscribe = d
            }

            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
                // For ApiException code 511 a fresh captcha load is started; the error message is
                // shown as a toast in every case.
                if (e is ApiException && e.code == 511) {
                    startVerify(false)
                }
                Toast.makeText(requireActivity(), e.message, Toast.LENGTH_SHORT).show()
            }

            override fun onNext(response: BaseResponse<Input<WordCaptchaGetIt>>) {
                // A response without capData is ignored, leaving any open dialog unchanged.
                if (response.capData == null) {
                    return
                }
                // The dialog reads the captcha type from capData, so the top-level type is copied
                // onto it before setImage.
                response.capData.type = response.type
                if (!isRefresh) {
                    verifyImgDialog = OneVerifyImgDialog(requireActivity(), R.style.BottomPourDialogStyle)
                    verifyImgDialog?.setOnVerifySuccessListener(this@AddAccountFragment)
                    verifyImgDialog?.setImage(response.capData)
                } else {
                    verifyImgDialog?.setImage(response.capData)
                    verifyImgDialog?.changeImg()
                }
                // Passes the account stored under "user_account" in AppSPUtils, not the account
                // typed in this form.
                verifyImgDialog!!.setPhoneAndAccount(AppSPUtils.getInstance().getString("user_account"), false)
                // When the captcha is refreshed the dialog is usually already visible, so show is
                // only called if it is not.
                if (!verifyImgDialog!!.isShowing) {
                    verifyImgDialog?.show()
                }
            }
        })
    }

    //注册
    override fun onVerifySuccess(percent_x: String) {
        // Closes the captcha dialog before the registration request starts.
        if (verifyImgDialog != null && verifyImgDialog!!.isShowing) {
            verifyImgDialog!!.dismiss()
        }
        val etAccount = et_account.text.toString().trim()
        val etPassword = et_password.text.toString().trim()
        val memberRegisterPostBean = RegisterRequestBean()
        memberRegisterPostBean.addMemberAccount = etAccount
        // Only the value returned by MD5Utils.getMD5 for the trimmed password is put in the
        // request, never the raw text.
        memberRegisterPostBean.setPassword(MD5Utils.getMD5(etPassword))
        val observable: Observable<BaseResponse<*>> = TicketControllerLoader.getInstance().agentRegisterMember(memberRegisterPostBean)
        observable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<*>>(
                RxErrorHandler.newInstance(
                    requireActivity()
                )
            ) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }

            override fun onNext(response: BaseResponse<*>) {
                // Clearing the fields fires all text watchers, so the create button is disabled
                // again and the account tip becomes visible for the empty field.
                et_account.setText("")
                et_password.setText("")
                et_password_again.setText("")
                ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.web_register_success))
            }
        })
    }

    // Reloads the captcha into the existing dialog instead of creating a new one.
    override fun onRefresh() {
        startVerify(true)
    }
}
