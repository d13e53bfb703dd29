/*
 * Implements a screen for resetting the payment password through a phone verification code. When
 * it opens, it loads the list of area codes. The user can pick one of them, then asks for an SMS
 * code, which is sent only after an image captcha in OneVerifyImgDialog is passed. The form is
 * submitted with the phone, the code and an MD5 hash of the new password. The flow runs
 * startVerify, then onVerifySuccess, getVerifyCode and startTimer. areaCodes and index supply the
 * area code for all three requests, and percent_x and random carry the captcha result into the SMS
 * request. Text watchers keep the confirm button enabled only while the form is valid.
 */
package com.ld.sport.ui.me.security_center

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast

import com.example.verificationcodedemo.model.Input
import com.example.verificationcodedemo.model.WordCaptchaGetIt
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.LoginBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog
import com.ld.sport.ui.login.dialog.SearchAreaCodeSelectDialog
import com.ld.sport.ui.utils.MD5Utils
import com.ld.sport.ui.utils.MyCountDownTimer
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Random

import kotlin.text.Regex

import kotlinx.android.synthetic.main.activity_find_pay_password.*

class FindPayPasswordActivity : BaseActivity(), OneVerifyImgDialog.OnVerifySuccessListener, TextWatcher {

    // Listeners are wired before initData's response arrives, so areaCodes stays empty for a while
    // and the get-code and confirm actions must return early until the list is loaded.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_pay_password)
        initListener()
        initData()
    }

    private fun initListener() {
        back.setOnClickListener {
            finish()
        }

        // The flag is true while the new password is shown as plain text; each click swaps the
        // transformation method, flips the flag, puts the cursor back at the end and updates the
        // eye icon.
        iv_show_or_hide_pw1.setOnClickListener {
            if (_pwdIsVisible2) {
                et_new_pw.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                et_new_pw.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            _pwdIsVisible2 = !_pwdIsVisible2
            et_new_pw.setSelection(et_new_pw.text.length)
            iv_show_or_hide_pw1.setImageResource(if (_pwdIsVisible2) R.drawable.pic_eyes_open else R.drawable.pic_eyes_hide)
        }

        iv_show_or_hide_pw2.setOnClickListener {
            if (_pwdIsVisible3) {
                et_new_pw2.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                et_new_pw2.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            _pwdIsVisible3 = !_pwdIsVisible3
            et_new_pw2.setSelection(et_new_pw2.text.length)
            iv_show_or_hide_pw2.setImageResource(if (_pwdIsVisible3) R.drawable.pic_eyes_open else R.drawable.pic_eyes_hide)
        }

        tv_area_code.setOnClickListener {
            showAreaCodePopwindow()
        }

        tv_get_verify_code.setOnClickListener {
            // areaCodes[index] is read further down this path, so an empty list would throw; this
            // click does nothing until the area codes have loaded.
            if (areaCodes.isEmpty()) return@setOnClickListener
            startVerify(false)
        }

        // Focus gives the frame the red highlight, and losing focus runs validation, which
        // restores the neutral frame only when the password passes.
        et_new_pw.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                fl_2.setBackgroundResource(R.drawable.bg_cb222f_25_stork)
            } else {
                verifyInputContent2()
            }
        }

        et_new_pw2.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                fl_3.setBackgroundResource(R.drawable.bg_cb222f_25_stork)
            } else {
                verifyInputContent3()
            }
        }
        // The activity itself watches all four fields, so any edit reruns afterTextChanged and
        // recomputes whether the confirm button is enabled.
        et_input_phone.addTextChangedListener(this)
        et_input_verify_code.addTextChangedListener(this)
        et_new_pw.addTextChangedListener(this)
        et_new_pw2.addTextChangedListener(this)
        // This is a second watcher on the same field and runs alongside the activity's watcher,
        // giving live feedback on password strength and on the match.
        et_new_pw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                verifyInputContent2()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        et_new_pw2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                verifyInputContent3()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        // If any inserted character is in the CJK Unified Ideographs block, the whole insertion is
        // dropped by returning an empty string; returning null keeps the input unchanged. For
        // example, pasting "ab中1" inserts nothing at all.
        var filter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end step 1) {
                if (Character.UnicodeBlock.of(source[i]) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                    return@InputFilter ""
                }
            }
            null
        }
        // Assigning the array replaces any filters the fields already had.
        et_new_pw.filters = arrayOf(filter)
        et_new_pw2.filters = arrayOf(filter)

        tv_confirm.setOnClickListener {
            resetTradePassword()
        }
    }

    /**
     * 重设资金密码
     */
    fun resetTradePassword() {
        // No validation happens here; submission relies on afterTextChanged having enabled
        // tv_confirm only for valid input.
        val phone = et_input_phone.text.toString().trim()
        val code = et_input_verify_code.text.toString().trim()
        val pw = et_new_pw.text.toString().trim()
        if (areaCodes.isEmpty()) return

        // The area code is prepended to the phone and also sent on its own. For example, "86" and
        // "1380000" give "861380000". The password goes out as its MD5 hash.
        val observable = TicketControllerLoader.getInstance().resetTradePassword(
            areaCodes[index].areaCode + phone,
            MD5Utils.getMD5(pw),
            code,
            areaCodes[index].areaCode
        )
        val errorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(errorHandler) {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            // Any emitted response is treated as success: a toast is shown and the screen closes.
            // Errors go to the shared error handler through super.onError.
            override fun onNext(stringBaseResponse: BaseResponse<*>) {
                ToastUtils.s(this@FindPayPasswordActivity, LanguageManager.getString(R.string.change_success))
                finish()
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * 校验内容
     */
    fun verifyInputContent2() {
        // Shows tv_input_tips when the trimmed new password is shorter than 6 characters or fails
        // the pattern. Only a passing password resets the frame to neutral.
        val pw = et_new_pw.text.toString().trim()
        val pwConfirm = et_new_pw2.text.toString().trim()
        if (pw.length >= 6) {
            // The lookaheads require at least one Latin letter and one digit, and the whole string
            // must be 6 to 20 characters from the class. For example, "abc123" matches but
            // "abcdef" does not.
            val regex = """^(?=.*[A-Za-z])(?=.*\d)[A-Za-z\d!@#${"$"}%^&*()_+{}\[\]:;<>,.?~\\/-`|"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\[\]\{\}\<\>,.?~\/\!@#\${'$'}%\^&\*\(\)_\+\-\=\|\"\'\;:\,<>\/\\\?`~]{6,20}${'$'}"""
            val pattern = Regex(regex)
            if (!pattern.matches(pw)) {
                tv_input_tips.visibility = View.VISIBLE
            } else {
                tv_input_tips.visibility = View.INVISIBLE
                fl_2.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
            }
        } else {
            tv_input_tips.visibility = View.VISIBLE
        }

        // The mismatch tip is shown only when the confirmation is non-empty, so typing the first
        // password does not flag a confirmation field the user has not reached yet.
        if (pw != pwConfirm) {
            if (!TextUtils.isEmpty(pwConfirm)) {
                tv_input_confirm_tips.visibility = View.VISIBLE
            }
        } else {
            tv_input_confirm_tips.visibility = View.INVISIBLE
            fl_3.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
        }
    }

    /**
     * 确认密码
     */
    fun verifyInputContent3() {
        // Unlike verifyInputContent2, this shows the tip even for an empty confirmation. For
        // example, pw "abc123" and confirmation "" make the tip visible, while two empty fields
        // count as equal and hide it.
        val pw = et_new_pw.text.toString().trim { it <= ' ' }
        val pwConfirm = et_new_pw2.text.toString().trim { it <= ' ' }
        if (pw != pwConfirm) {
            tv_input_confirm_tips.visibility = View.VISIBLE
        } else {
            tv_input_confirm_tips.visibility = View.INVISIBLE
            fl_3.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
        }
    }

    private var validateImgSubscribe: Disposable? = null
    private var verifyImgDialog: OneVerifyImgDialog? = null
    // Replaced wholesale by the server list in initData; index must always point into this list.
    private var areaCodes: MutableList<Beans.CountryCurrencyLanguageBean> = ArrayList()
    private var index = 0//区号的索引
    private var popupWindow: PopupWindow? = null
    private var timer: MyCountDownTimer? = null
    // Each flag is true while its field shows plain text.
    private var _pwdIsVisible2 = false
    private var _pwdIsVisible3 = false

    // The displayed default code gets a "+" prefix. index is set to the entry whose second
    // component equals defaultAreaCode. If several entries match, the last one wins; if none does,
    // index keeps its previous value, 0 at first.
    private fun initData() {
        val observable = TicketControllerLoader.getInstance().queryCountryCurrencyLanguage()
        val errorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<Beans.CountryCurrencyLanguageParentBean>(errorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onNext(stringBaseResponse: Beans.CountryCurrencyLanguageParentBean) {
                val defaultCode = stringBaseResponse.defaultAreaCode
                tv_area_code.text = "+$defaultCode"
                areaCodes = stringBaseResponse.list
                for (i in areaCodes.indices) {
                    if (stringBaseResponse.list[i].component2() == defaultCode) {
                        index = i
                    }
                }
            }

            override fun onComplete() {}
        })
    }

    /**
     * 获取验证图片
     *
     * @param isRefresh
     */
    private fun startVerify(isRefresh: Boolean) {
        // Disposing the earlier captcha request keeps a late response from updating the dialog
        // after a newer request has started.
        if (validateImgSubscribe != null) {
            validateImgSubscribe?.dispose()
        }
        // Each captcha round gets a new 7-digit value, which later goes into the SMS request as
        // uuid.
        random = getRandom(7)
        val observable = TicketControllerLoader.getInstance().queryImageCap2()
        observable.subscribe(object : Observer<BaseResponse<Input<WordCaptchaGetIt>>> {
            override fun onSubscribe(d: Disposable) {
                validateImgSubscribe = d
            }

            override fun onNext(value: BaseResponse<Input<WordCaptchaGetIt>>) {
                // A response without capData does nothing. A refresh reuses the existing dialog
                // through !!, so it needs an earlier non-refresh call to have created it.
                // Otherwise a new dialog is built with this activity as its listener.
                if (value.capData != null) {
                    value.capData?.type = value.type
                    if (isRefresh) {
                        verifyImgDialog!!.setImage(value.capData)
                        verifyImgDialog!!.changeImg()
                    } else {
                        verifyImgDialog = OneVerifyImgDialog(this@FindPayPasswordActivity, R.style.BottomPourDialogStyle)
                        verifyImgDialog!!.setOnVerifySuccessListener(this@FindPayPasswordActivity)
                        verifyImgDialog!!.setImage(value.capData)
                    }
                    // The dialog gets the full number with the area code, built the same way as in
                    // the reset request.
                    verifyImgDialog!!.setPhoneAndAccount(
                        areaCodes[index].areaCode + et_input_phone.text.toString().trim(),
                        true
                    )
                    if (!verifyImgDialog!!.isShowing) {
                        verifyImgDialog!!.show()
                    }
                }
            }

            override fun onError(e: Throwable) {
                // Error code 511 starts a fresh captcha round with a new dialog; the error message
                // is shown as a toast in every case.
                if (e is ApiException && e.code == 511) {
                    startVerify(false)
                }
                Toast.makeText(this@FindPayPasswordActivity, e.message, Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {}
        })
    }

    // Holds the captcha result from onVerifySuccess until getVerifyCode sends it. It is cleared
    // afterwards, so each SMS request needs a newly solved captcha.
    private var percent_x = "";
    private var random: String? = null

    /**
     * 生成指定位数的随机数字字符串
     *
     * @param len
     * @return
     */
    private fun getRandom(len: Int): String? {
        // min is 10^(len-1), and num falls in [0, 10·min). Values below min get min added, so the
        // result always has len digits. For len 7, min is 1000000: num 42 becomes "1000042", and
        // 5000000 stays as it is.
        val min = Math.pow(10.0, (len - 1).toDouble()).toInt()
        val num = Random().nextInt(min * 10)
        return if (num < min) {
            (num + min).toString() + ""
        } else {
            num.toString() + ""
        }
    }

    // Sends the full phone, the captcha result percent_x, the area code and random as uuid. On
    // both success and failure it closes the dialog and clears percent_x and random. On success it
    // also shows the server's remark and starts the countdown.
    private fun getVerifyCode() {
        val loginBean = LoginBean()
        loginBean.phone = areaCodes[index].areaCode + et_input_phone.text.toString().trim()
        loginBean.x = percent_x
        loginBean.areaCode = areaCodes[index].areaCode
        loginBean.uuid = random
        val observable = TicketControllerLoader.getInstance().sendPhoneCode(loginBean)
        val errorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(errorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                if (verifyImgDialog != null && verifyImgDialog?.isShowing == true) {
                    verifyImgDialog?.dismiss()
                }
                // As in startVerify, code 511 starts a fresh captcha round.
                if (t is ApiException && t.code == 511) {
                    startVerify(false)
                }
                percent_x = ""
                random = ""
            }

            override fun onNext(stringBaseResponse: BaseResponse<*>) {
                if (verifyImgDialog != null && verifyImgDialog?.isShowing == true) {
                    verifyImgDialog?.dismiss()
                }
                percent_x = ""
                random = ""
                ToastUtils.s(this@FindPayPasswordActivity, stringBaseResponse.remark)
                startTimer()
            }

            override fun onComplete() {

            }
        })
    }

    private fun setPhoneCodeGone() {
        if (areaCodes != null) {
            // The get-code button is enabled only when the selected entry's isSend equals "1";
            // otherwise it is disabled and a hint is shown.
            if (areaCodes[index].isSend == "1") {
                tv_get_verify_code.isEnabled = true
            } else {
                tv_get_verify_code.isEnabled = false
                ToastUtils.s(this, LanguageManager.getString(R.string.code_tips))
            }
        }
    }

    private fun showAreaCodePopwindow() {
        // The chosen bean is matched back into areaCodes by countryId (its sixth component), so
        // index always refers to this activity's list. The loop stops at the first match.
        SearchAreaCodeSelectDialog(this, R.style.BottomPourDialogStyle, this.areaCodes) { bean ->
            val countryId = bean.component6()
            for (i in areaCodes.indices) {
                if (areaCodes[i].countryId == countryId) {
                    index = i
                    tv_area_code.text = "+" + areaCodes[index].areaCode
                    setPhoneCodeGone()
                    break
                }
            }
        }.show()
    }

    private fun startTimer() {
        // A 60-second countdown that ticks every second. The text shows 60 minus the whole seconds
        // remaining, so 45000 ms left shows 15.
        timer = object : MyCountDownTimer(60 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                tv_get_verify_code.text =
                    String.format(LanguageManager.getString(R.string.reload_phone_code), 60 - millisUntilFinished / 1000)
            }

            override fun onFinish(millisUntilFinished: Long) {
                tv_get_verify_code.text = LanguageManager.getString(R.string.login_get_code)
            }
        }
        timer?.start()
    }

    // Called by the dialog once the captcha is passed; it stores the result and immediately
    // requests the SMS code.
    override fun onVerifySuccess(percent_x: String) {
        this.percent_x = percent_x!!
        getVerifyCode()
    }

    // The dialog asks for a new image; passing true makes startVerify update the existing dialog
    // instead of creating another one.
    override fun onRefresh() {
        startVerify(true)
    }

    override fun onDestroy() {
        // Only the captcha request is disposed here, which stops its callbacks from touching the
        // dialog after the screen is gone.
        validateImgSubscribe?.dispose()
        super.onDestroy()
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    // The confirm button is enabled only when the phone and code are non-empty, the password has
    // at least 6 characters, matches its confirmation and passes the pattern. For example, phone
    // "1380000", code "1234" and "abc123" in both password fields enable it; changing the
    // confirmation to "abc124" greys it out.
    override fun afterTextChanged(p0: Editable?) {
        val phone = et_input_phone.text.toString().trim()
        val code = et_input_verify_code.text.toString().trim()
        val pw = et_new_pw.text.toString().trim()
        val pw2 = et_new_pw2.text.toString().trim()

        var btnCanClick = true

        if (TextUtils.isEmpty(phone)) {
            btnCanClick = false
        }

        if (TextUtils.isEmpty(code)) {
            btnCanClick = false
        }

        if (TextUtils.isEmpty(pw) || pw.length < 6) {
            btnCanClick = false
        }

        if (pw != pw2) {
            btnCanClick = false
        }

        val regex = """^(?=.*[A-Za-z])(?=.*\d)[A-Za-z\d!@#${"$"}%^&*()_+{}\[\]:;<>,.?~\\/-`|"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\[\]\{\}\<\>,.?~\/\!@#\${'$'}%\^&\*\(\)_\+\-\=\|\"\'\;:\,<>\/\\\?`~]{6,20}${'$'}"""
        if (pw.isEmpty() || !Regex(regex).matches(pw)) {
            btnCanClick = false
        }

        if (btnCanClick) {
            tv_confirm.setBackgroundResource(R.drawable.bg_cb222f_25_slide)
            tv_confirm.isEnabled = true
        } else {
            tv_confirm.setBackgroundResource(R.drawable.corner_bg_d6d6d6)
            tv_confirm.isEnabled = false
        }
    }
}
