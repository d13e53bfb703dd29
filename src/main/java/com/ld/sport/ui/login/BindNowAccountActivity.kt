/*
 * Binds an account name and password to the phone number passed in the starting intent, then logs
 * in with the same credentials. The flow runs from the bind button to bindAccount, then login,
 * then startLogin, which stores the session and picks the next screen. Whenever a server call
 * fails with code 511, startVerify opens an image-captcha dialog. When the captcha is solved,
 * onVerifySuccess stores percent_x and uses type and isGetVerifyCode to repeat the right request.
 * The get-code button runs the same captcha step before sendPhoneCode, and a successful send
 * starts a 60-second countdown on the button label.
 */
package com.ld.sport.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.example.verificationcodedemo.model.Input
import com.example.verificationcodedemo.model.WordCaptchaGetIt
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.LoginBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.MD5Utils
import com.ld.sport.ui.utils.MyCountDownTimer
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_bind_now_account.*

import org.greenrobot.eventbus.EventBus

class BindNowAccountActivity : BaseActivity(), OneVerifyImgDialog.OnVerifySuccessListener, TextWatcher {
    /**
     * Created on the first non-refresh captcha fetch and reused for image refreshes; null until
     * then, so every use goes through a safe call.
     */
    private var verifyImgDialog: OneVerifyImgDialog? = null
    /**
     * Read from the intent; when true, the verification-code row is shown and the code becomes
     * required for binding and for enabling the button style.
     */
    private var isSend = false
    /**
     * Captcha result from the dialog, sent as x with login and send-code requests; getVerifyCode
     * clears it after either outcome so it is not reused.
     */
    private var percent_x = ""
    /**
     * Handle of the latest captcha request, disposed before each new fetch so only one request is
     * in flight.
     */
    private var validateImgSubscribe: Disposable? = null
    private var timer: MyCountDownTimer? = null
    private var phone = ""
    private var areaCode = ""
    /**
     * Together with type, decides which request onVerifySuccess repeats once the captcha is
     * solved.
     */
    private var isGetVerifyCode = false
    private var pwdIsVisible = false
    /**
     * Captcha purpose set by startVerify's callers: 1 for sending a code, 2 for binding, 0 for
     * login; kept so onRefresh fetches with the same purpose.
     */
    private var type = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_now_account)

        findViewById<View>(R.id.back).setOnClickListener { finish() }

        // Missing extras become empty strings, so the area-code-plus-phone concatenations never
        // contain "null".
        phone = intent.getStringExtra("phone") ?: ""
        areaCode = intent.getStringExtra("areaCode") ?: ""
        isSend = intent.getBooleanExtra("isSend", false)

        if (isSend) {
            findViewById<LinearLayout>(R.id.ll_layout2).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_layout2).visibility = View.GONE
        }

        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(
            findViewById<EditText>(R.id.et_account),
            findViewById<ImageView>(R.id.iv_clear)
        )
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(
            findViewById<EditText>(R.id.et_input_verify_code),
            findViewById<ImageView>(R.id.iv_clear2)
        )

        // All three fields report to this activity's afterTextChanged, which restyles the bind
        // button.
        findViewById<EditText>(R.id.et_input_verify_code).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_password).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_account).addTextChangedListener(this)

        findViewById<View>(R.id.ll_create_account).setOnClickListener { bindAccount() }

        // Toggles between masked and plain text, then moves the cursor back to the end of the
        // password after the swap.
        findViewById<View>(R.id.iv_show_pw).setOnClickListener {
            if (pwdIsVisible) {
                et_password.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            pwdIsVisible = !pwdIsVisible
            et_password.setSelection(et_password.text.length)
            // The icon follows the new state: open eyes when the password is visible, closed when
            // masked.
            iv_show_pw.setImageResource(
                if (!pwdIsVisible)
                    R.drawable.pic_eyes_hide
                else
                    R.drawable.pic_eyes_open
            )
        }

        // Setting the flag first makes a later captcha success call getVerifyCode instead of
        // login.
        findViewById<View>(R.id.tv_get_verify_code).setOnClickListener {
            isGetVerifyCode = true
            startVerify(false, 1)
        }
    }

    /**
     * Fetches a captcha. With isRefresh false it builds a new dialog; with true it only swaps the
     * image in the existing one.
     */
    private fun startVerify(isRefresh: Boolean, type: Int) {
        validateImgSubscribe?.dispose()
        this.type = type
        TicketControllerLoader.getInstance().queryImageCap2()
            .subscribe(object :ErrorHandleSubscriber<BaseResponse<Input<WordCaptchaGetIt>>>(
                RxErrorHandler.newInstance(this)) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    validateImgSubscribe = d
                }

                override fun onError(e: Throwable) {
                    // A 511 here refetches with the same type, while the UI reset and the toast
                    // below still run for this failed attempt.
                    if (e is ApiException && e.code == 511) {
                        startVerify(false, type)
                    }
                    tv_create_account.visibility = View.VISIBLE
                    Glide.with(this@BindNowAccountActivity).clear(findViewById<ImageView>(R.id.iv_loading_svg))
                    Toast.makeText(this@BindNowAccountActivity, e.message, Toast.LENGTH_SHORT).show()
                }

                override fun onComplete() {

                }

                override fun onNext(t: BaseResponse<Input<WordCaptchaGetIt>>) {
                    // A response without capData shows nothing and leaves any open dialog as it
                    // is.
                    t.capData?.let {
                        // Copies the response's type into the captcha data before handing it to
                        // the dialog.
                        it.type = t.type
                        if (!isRefresh) {
                            verifyImgDialog =
                                OneVerifyImgDialog(this@BindNowAccountActivity, R.style.BottomPourDialogStyle)
                            verifyImgDialog?.setOnVerifySuccessListener(this@BindNowAccountActivity)
                            verifyImgDialog?.setImage(it)
                        } else {
                            verifyImgDialog?.setImage(it)
                            verifyImgDialog?.changeImg()
                        }
                        // Only the send-code flow (type 1) gives the dialog the area code joined
                        // to the trimmed phone.
                        if (type == 1) {
                            verifyImgDialog?.setPhoneAndAccount(areaCode + phone.trim(), true)
                        }
                        // Closing the captcha without solving it still restores the button text
                        // and clears the loading image.
                        verifyImgDialog?.setOnDismissListener { dialog ->
                            tv_create_account.visibility = View.VISIBLE
                            Glide.with(this@BindNowAccountActivity).clear(findViewById<ImageView>(R.id.iv_loading_svg))
                        }
                        // Shows the dialog only if it is not already showing, so a refresh does
                        // not call show twice.
                        if ((null == verifyImgDialog?.isShowing) || !verifyImgDialog?.isShowing!!) {
                            verifyImgDialog?.show()
                        }
                    }
                }
            })
    }

    /**
     * Checks the trimmed fields in order: account, then password, then the code only when isSend.
     * The first empty one shows a toast and stops before any request is sent.
     */
    private fun bindAccount() {
        val account = et_account.text.toString().trim()
        val password = et_password.text.toString().trim()
        val verifyCode = et_input_verify_code.text.toString().trim()
        if (TextUtils.isEmpty(account)) {
            ToastUtils.s(this, LanguageManager.getString(R.string.login_please_enter_account))
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.s(this, LanguageManager.getString(R.string.login_please_enter_password))
            return
        }
        if (TextUtils.isEmpty(verifyCode) && isSend) {
            ToastUtils.s(this, LanguageManager.getString(R.string.login_please_enter_verification_code))
            return
        }
        val requestBody = RegisterRequestBean()
        requestBody.areaCode = areaCode
        // The phone is sent with the area code prefixed, e.g. areaCode "86" and phone
        // "13800000000" give "8613800000000".
        requestBody.phone = areaCode + phone
        requestBody.account = account
        requestBody.password = MD5Utils.getMD5(password)
        if (isSend) {
            requestBody.code = verifyCode
        }
        requestBody.areaCode = areaCode
        // On 511 the dialog is closed and a type-2 captcha is fetched, so solving it runs
        // bindAccount again with the current field values.
        TicketControllerLoader.getInstance().bindAccount(requestBody)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any?>>(RxErrorHandler.newInstance(this)) {
                override fun onComplete() {

                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    if (t is ApiException) {
                        if (t.code == 511) {
                            if (verifyImgDialog != null && verifyImgDialog!!.isShowing) {
                                verifyImgDialog?.dismiss()
                            }
                            startVerify(false, 2)
                        } else {
                            verifyImgDialog?.dismiss()
                        }
                    }
                    tv_create_account.visibility = View.VISIBLE
                    Glide.with(this@BindNowAccountActivity).clear(findViewById<ImageView>(R.id.iv_loading_svg))
                }

                // After a successful bind, logs in with the raw password; login hashes it itself.
                override fun onNext(t: BaseResponse<Any?>) {
                    login(account, password)
                }

            })
    }

    /**
     * Password login for the just-bound account. The parameter named phone carries the account
     * text, and x carries any captcha result still held in percent_x.
     */
    private fun login(phone: String, password: String) {
        val bean = LoginBean()
        bean.loginType = "1"
        bean.account = phone
        bean.password = MD5Utils.getMD5(password)
        bean.pwType = "1"
        bean.x = percent_x
        TicketControllerLoader.getInstance().Login(bean).subscribe(object :
            ErrorHandleSubscriber<BaseResponse<LoginResponse>>(
                RxErrorHandler.newInstance(this)) {
            override fun onError(t: Throwable) {
                verifyImgDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                // Clearing the flag makes a type-0 captcha success in onVerifySuccess go to login
                // rather than getVerifyCode.
                isGetVerifyCode = false
                if (t is ApiException && t.code == 511) {
                    startVerify(false, 0)
                }
                tv_create_account.visibility = View.VISIBLE
                Glide.with(this@BindNowAccountActivity).clear(findViewById<ImageView>(R.id.iv_loading_svg))
            }

            override fun onNext(t: BaseResponse<LoginResponse>) {
                verifyImgDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                isGetVerifyCode = true
                startLogin(phone, password, t.data, false)
            }

            override fun onComplete() {

            }

        })
    }

    /**
     * Persists the user info, the login parameters and shareRedPackage, and resets the button UI
     * before choosing where to go.
     */
    private fun startLogin(phone: String, password: String, loginResponse: LoginResponse, backToLoginPage: Boolean) {
        AppSPUtils.getInstance().saveUserInfo(loginResponse)
        saveLoginParams(
            phone,
            password
        )
        AppSPUtils.getInstance().put("shareRedPackage", loginResponse.shareRedPackage)
        tv_create_account.visibility = View.VISIBLE
        Glide.with(this).clear(findViewById<ImageView>(R.id.iv_loading_svg))
        //先判断是否有强制修改密码
        if (loginResponse.isUpdatePW && !backToLoginPage) {
            // When a password change is forced, the stored token is moved into
            // Constants.temporarilyToken and blanked. No navigation happens in this branch, so
            // this screen stays open.
            Constants.temporarilyToken = AppSPUtils.getInstance().getString("token")
            AppSPUtils.getInstance().put("token", "")
        } else {
            //是否打开了application open activity （mainActivity）
            val application = MyApplication.getContext() as MyApplication
            // MainActivity is started only if the application reports it is not open yet; NEW_TASK
            // with CLEAR_TOP starts it as a fresh top.
            if (!application.isOpenMainActivity) {
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
            //再判断是否需要绑定手机
            if (!loginResponse.isBindPhone) {
                EventBus.getDefault().post(LoginEventMessage())
                finish()
            } else {
                val intent = Intent(this, BindOrVerifyPhoneActivity::class.java)
                intent.putExtra("isForceBind", true)
                intent.putExtra("isLoginOpen", true)
                startActivity(intent)
            }
        }
    }

    /**
     * Stores the account and password exactly as passed in, along with the saved-password flags.
     * startLogin passes the unhashed password.
     */
    private fun saveLoginParams(
        account: String,
        password: String
    ) {
        AppSPUtils.getInstance().put("isSavePw", true)
        AppSPUtils.getInstance().commitput("isPwLogin", "1")
        AppSPUtils.getInstance().put("account", account)
        AppSPUtils.getInstance().put("password", password)
    }

    /**
     * Routing order matters: type 2 wins over isGetVerifyCode. For example, a bind that failed
     * with 511 re-runs bindAccount even after a code was requested earlier.
     */
    override fun onVerifySuccess(percent_x: String) {
        this.percent_x = percent_x!!
        if (type == 2) {
            bindAccount()
        } else if (isGetVerifyCode) {
            getVerifyCode()
        } else {
            login(et_account.text.toString().trim(), et_password.text.toString().trim())
        }
    }


    /**
     * Requests an SMS code for the area-code-prefixed phone, passing the captcha result as x.
     */
    private fun getVerifyCode() {
        val bean = LoginBean()
        bean.phone = areaCode + phone
        bean.x = percent_x
        bean.areaCode = areaCode
        TicketControllerLoader.getInstance().sendPhoneCode(bean)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any?>>(
                    RxErrorHandler.newInstance(this)
                ) {
                override fun onComplete() {

                }

                override fun onNext(t: BaseResponse<Any?>) {
                    verifyImgDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                    // Cleared on success and on failure, so a captcha result is used for at most
                    // one send attempt.
                    percent_x = ""
                    ToastUtils.s(this@BindNowAccountActivity, t.remark)
                    startTimer()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    verifyImgDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                    if (t is ApiException) {
                        // A 511 opens a new type-1 captcha, and solving it resends the code.
                        if (t.code == 511) {
                            startVerify(false, 1)
                        }
                    }
                    percent_x = ""
                }

            })
    }

    /**
     * Counts 60000 ms in 1000 ms ticks. onTick receives the elapsed milliseconds, so after 15000
     * ms the label shows 60 - 15 = 45.
     */
    private fun startTimer() {
        timer = object : MyCountDownTimer(60000, 1000) {
            override fun onTick(millisPassed: Long) {
                tv_get_verify_code.text = String.format(
                    LanguageManager.getString(R.string.reload_phone_code),
                    60 - millisPassed / 1000
                )
            }

            // When the countdown ends, the label returns to the get-code text.
            override fun onFinish(millisPassed: Long) {
                tv_get_verify_code.text = LanguageManager.getString(R.string.login_get_code)
            }
        }
        timer?.start()
    }

    /**
     * Called by the dialog to replace its image; isRefresh true keeps the same dialog and the same
     * purpose.
     */
    override fun onRefresh() {
        startVerify(true, type)
    }

    /**
     * Grey background while the account or password is empty, or while the code is empty and
     * isSend is true; red once all required fields are filled. Fields are read untrimmed here,
     * while bindAccount trims them.
     */
    override fun afterTextChanged(s: Editable?) {
        val account = et_account.text.toString()
        val password = et_password.text.toString()
        val verifyCode = et_input_verify_code.text.toString()
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || (isSend && TextUtils.isEmpty(verifyCode))) {
            ll_create_account.setBackgroundResource(R.drawable.corner_bg_d6d6d6)
            ll_create_account.isEnabled = true
        } else {
            ll_create_account.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg)
            ll_create_account.isEnabled = true
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged reacts to edits.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
