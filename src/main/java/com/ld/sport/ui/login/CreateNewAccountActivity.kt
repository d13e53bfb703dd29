/*
 * Finishes creating an account for the phone number and area code passed in by intent. It collects
 * a password and, when `isSend` is true, an SMS code, runs the image verification dialog when
 * required, registers the member, then logs in and routes to the main screen or to phone binding.
 * On start it requests an invite code and a site key; a non-empty site key loads a captcha page
 * into the WebView and makes a non-empty `Constants.cf_turnstile_response` mandatory. The `type`
 * field and the `isGetVerifyCode` flag record which request opened the dialog, so
 * `onVerifySuccess` can route the returned value to sending a code, registering or logging in. A
 * 511 `ApiException` from any of these requests reopens verification for the same step.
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
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.example.verificationcodedemo.model.Input
import com.example.verificationcodedemo.model.WordCaptchaGetIt
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.config.ConstantsUrls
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
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.MD5Utils
import com.ld.sport.ui.utils.MyCountDownTimer
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.ld.sport.ui.webview.JavascriptInterface
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the verification dialog's listener, receiving success and refresh callbacks. It is also
 * registered as the text watcher on both input fields, so it can enable or disable the create
 * button.
 */
class CreateNewAccountActivity : BaseActivity(), OneVerifyImgDialog.OnVerifySuccessListener,
    TextWatcher {
    /**
     * Holds one dialog at a time. A non-refresh `startVerify` replaces it with a new instance, and
     * a refresh reuses it with a new image.
     */
    private var verifyImgDialog: OneVerifyImgDialog? = null
    /**
     * Holds the latest image request, which is disposed before a new one starts so that only one
     * image response updates the dialog.
     */
    private var validateImgSubscribe: Disposable? = null
    /**
     * Holds the step that opened verification: 1 for the get-code click, 0 for registration and 2
     * for a retried login. `onVerifySuccess` checks only for 2 and otherwise defers to
     * `isGetVerifyCode`; `onRefresh` reuses the value.
     */
    private var type: Int = 0
    /**
     * Holds the phone from the intent, or "" if the extra is absent. It is sent on registration
     * and used as the login account; the code request prefixes it with `areaCode`.
     */
    private var phone: String = ""
    /**
     * True while the password is shown as plain text; it is flipped only after the new
     * transformation is applied.
     */
    private var pwdIsVisible: Boolean = false
    private var areaCode: String = ""
    /**
     * Set to true by the get-code click and by any login result, and to false by the create click.
     * When `type` is not 2, true sends an SMS code after verification and false registers.
     */
    private var isGetVerifyCode: Boolean = false
    /**
     * Holds the value returned by the dialog's success callback. It is sent with the code request
     * and the login, and is cleared after every code request so it is used once.
     */
    private var percent_x: String = ""
    /**
     * Stays "" unless `queryInviteCode` returns a non-empty string.
     */
    private var inviteCode: String = ""
    private var timer: MyCountDownTimer? = null
    /**
     * Comes from the intent. When true, the code row is shown, the code is required before
     * creating, and it is sent on registration.
     */
    private var isSend: Boolean = false
    /**
     * Set by `siteKeyGet`. When true, creation stops until `Constants.cf_turnstile_response` is
     * non-empty, and that response is passed to `registerMember`.
     */
    private var cfVerify = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_new_account)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        phone = intent.getStringExtra("phone") ?: ""
        areaCode = intent.getStringExtra("areaCode") ?: ""
        isSend = intent.getBooleanExtra("isSend", false)
        // The invite code and site key requests start before any listener exists. A create click
        // that comes before their results uses an empty invite code and `cfVerify` false.
        initData()
        siteKeyGet()
        if (isSend) {
            findViewById<LinearLayout>(R.id.ll_layout2).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_layout2).visibility = View.GONE
        }
        // Pairs the code field with its clear icon `iv_clear2`.
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(
            findViewById<EditText>(R.id.et_input_verify_code), findViewById<ImageView>(R.id.iv_clear2)
        )
        // The activity's own `afterTextChanged` runs on every edit of either field and
        // re-evaluates whether the create button is enabled.
        findViewById<EditText>(R.id.et_input_verify_code).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_password).addTextChangedListener(this)

        // Handles only the password error tip and the frame border; the activity-level watcher
        // above decides the button state.
        findViewById<EditText>(R.id.et_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The pattern requires at least one ASCII letter and one digit, and a total of 6
                // to 20 characters taken from letters, digits and the listed symbols and currency
                // signs. For example, "abc123" passes, "abcdef" fails because it has no digit, and
                // "ab1" fails on length. An empty field also fails, so clearing it shows the tip.
                if (!s.toString()
                        .matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}\$".toRegex())
                ) {
                    findViewById<TextView>(R.id.tv_input_tips2).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.fl_layout2).setBackgroundResource(R.drawable.corner_stroke_ca222f_50_bg)
                } else {
                    findViewById<TextView>(R.id.tv_input_tips2).visibility = View.INVISIBLE
                    findViewById<FrameLayout>(R.id.fl_layout2).setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
                }
            }
        })

        // `isGetVerifyCode` true with `type` 1 makes the dialog receive the phone number and send
        // its success to `getVerifyCode`.
        findViewById<TextView>(R.id.tv_get_verify_code).setOnClickListener {
            isGetVerifyCode = true
            startVerify(false, 1)
        }

        findViewById<ImageView>(R.id.iv_show_pw).setOnClickListener {
            if (pwdIsVisible) {
                findViewById<EditText>(R.id.et_password).setTransformationMethod(
                    PasswordTransformationMethod.getInstance()
                )
            } else {
                findViewById<EditText>(R.id.et_password).setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance()
                )
            }
            pwdIsVisible = !pwdIsVisible
            // Moves the cursor to the end of the text after the transformation swap.
            findViewById<EditText>(R.id.et_password).setSelection(findViewById<EditText>(R.id.et_password).text.length)
            // The icon shows the state just switched to: open eyes while the text is visible.
            findViewById<ImageView>(R.id.iv_show_pw).setImageResource(if (!pwdIsVisible) R.drawable.pic_eyes_hide else R.drawable.pic_eyes_open)
        }

        // Validates the fields, swaps the label for a loading GIF, then either opens the drag
        // verification dialog or goes straight to registration.
        findViewById<FrameLayout>(R.id.ll_create_account).setOnClickListener {
            val password: String =
                findViewById<EditText>(R.id.et_password).text.toString().trim()
            val verifyCode: String = findViewById<EditText>(R.id.et_input_verify_code).getText()
                .toString()
                .trim()

            // Inputs are trimmed here, unlike in `afterTextChanged`, so a password of only spaces
            // is rejected at this point.
            if (TextUtils.isEmpty(password)) {
                ToastUtils.s(this@CreateNewAccountActivity, LanguageManager.getString(R.string.login_please_enter_password))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(verifyCode) && isSend) {
                ToastUtils.s(this@CreateNewAccountActivity, LanguageManager.getString(R.string.login_please_enter_verification_code))
                return@setOnClickListener
            }

            // The captcha response must already be present in `Constants.cf_turnstile_response`.
            if (cfVerify && TextUtils.isEmpty(Constants.cf_turnstile_response)) {
                ToastUtils.s(this@CreateNewAccountActivity, LanguageManager.getString(R.string.please_complete_captcha))
                return@setOnClickListener
            }

            // Makes a later verification success register instead of sending a code.
            isGetVerifyCode = false
            // The label is restored and the GIF cleared by the dialog's dismiss listener, by
            // request errors or by `startLogin`.
            findViewById<TextView>(R.id.tv_create_account).visibility = View.GONE
            Glide.with(this).asGif()
                .load(R.drawable.loading_img)
                .into(
                    findViewById<ImageView>(R.id.iv_loading_svg)
                )

            // `drawVerifyPwaStatus` decides whether a drag verification precedes registration. The
            // direct call passes an empty value, and `onVerifySuccess` still routes by the current
            // `type`, so it reaches `bindAccount` only while `type` is not 2.
            if (Constants.drawVerifyPwaStatus) {
                startVerify(false, 0)
            } else {//不显示拖动验证码直接调用绑定
                onVerifySuccess("")
            }
        }
    }

    /**
     * Only a non-empty response updates `inviteCode`; errors go to the shared error handler
     * through `super.onError`.
     */
    private fun initData() {
        val retrofitGift: Observable<BaseResponse<String>> =
            TicketControllerLoader.getInstance().queryInviteCode()
        retrofitGift.subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(
            RxErrorHandler.newInstance(
                this
            )
        ) {
            override fun onNext(baseResponse: BaseResponse<String>) {
                if (!TextUtils.isEmpty(baseResponse.data)) {
                    inviteCode = baseResponse.data
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 开始验证
     */
    private fun startVerify(isRefresh: Boolean, type: Int) {
        // Fetches a verification image and shows it in the dialog, creating a new dialog or
        // refreshing the open one. The previous image request is disposed first so that a late
        // response cannot overwrite a newer image.
        if (validateImgSubscribe != null) {
            validateImgSubscribe!!.dispose()
        }
        // Stored before the request so that `onRefresh` and `onVerifySuccess` see the step that
        // opened the dialog.
        this.type = type
        val queryImage: Observable<BaseResponse<Input<WordCaptchaGetIt>>> =
            TicketControllerLoader.getInstance().queryImageCap2()
        queryImage.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<Input<WordCaptchaGetIt>>>(RxErrorHandler.newInstance(
                this
            )) {
            //请求成功的回调
            override fun onNext(baseResponse: BaseResponse<Input<WordCaptchaGetIt>>) {
                // A response without `capData` leaves the dialog untouched.
                if (baseResponse.capData != null) {
                    // Copies the response-level type onto the image data passed to the dialog.
                    baseResponse.capData.type = baseResponse.type
                    // A normal start builds a fresh dialog wired to this activity; a refresh feeds
                    // the new image to the existing dialog and calls `changeImg`.
                    if (!isRefresh) {
                        verifyImgDialog = OneVerifyImgDialog(
                            this@CreateNewAccountActivity, R.style.BottomPourDialogStyle
                        )
                        if (verifyImgDialog != null) verifyImgDialog!!.setOnVerifySuccessListener(
                            this@CreateNewAccountActivity
                        )
                        if (verifyImgDialog != null) verifyImgDialog!!.setImage(baseResponse.capData)
                    } else {
                        if (verifyImgDialog != null) verifyImgDialog!!.setImage(baseResponse.capData)
                        if (verifyImgDialog != null) verifyImgDialog!!.changeImg()
                    }
                    // Only the code-sending step gives the dialog the number. For example, area
                    // code "44" and phone " 12345 " become "4412345", since `trim` removes only
                    // the outer spaces.
                    if (type == 1) {
                        if (verifyImgDialog != null) verifyImgDialog!!.setPhoneAndAccount(
                            areaCode + phone.trim(), true
                        )
                    }
                    if (verifyImgDialog != null) {
                        // Restores the button label and clears the GIF whenever the dialog closes,
                        // whether it was cancelled or dismissed after a request succeeded.
                        verifyImgDialog!!.setOnDismissListener {
                            findViewById<TextView>(R.id.tv_create_account).visibility = View.VISIBLE
                            Glide.with(this@CreateNewAccountActivity).clear(findViewById<ImageView>(R.id.iv_loading_svg))
                        }
                    }
                    // During a refresh the dialog is already showing, so it is not shown a second
                    // time.
                    if (verifyImgDialog == null || !verifyImgDialog!!.isShowing) {
                        if (verifyImgDialog != null) verifyImgDialog!!.show()
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                validateImgSubscribe = d
            }

            override fun onError(t: Throwable) {
                // A 511 reopens a new dialog for the same step. This handler does not call
                // `super`, so every error, including 511, still restores the button and toasts the
                // message.
                if ((t is ApiException) && 511 == t.code) {
                    startVerify(false, type)
                }
                findViewById<TextView>(R.id.tv_create_account).visibility = View.VISIBLE
                Glide.with(this@CreateNewAccountActivity).clear(findViewById<ImageView>(R.id.iv_loading_svg))
                Toast.makeText(this@CreateNewAccountActivity, t.message, Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Builds the registration request from the current fields and, on success, logs in with the
     * same phone and password.
     */
    private fun bindAccount() {
        val password: String =
            findViewById<EditText>(R.id.et_password).text.toString().trim()
        val verifyCode: String = findViewById<EditText>(R.id.et_input_verify_code).getText()
            .toString()
            .trim()
        val regsiterBean = RegisterRequestBean()
        regsiterBean.setAreaCode(areaCode)
        regsiterBean.setPhone(phone)
        // Only the MD5 hash of the password is sent; `login` hashes the same raw text again for
        // its request.
        regsiterBean.setPassword(MD5Utils.getMD5(password))
        regsiterBean.setRegisterCurrency(Constant.CURRENCY_TYPE)
        regsiterBean.setRegisterLanguage(Constant.LANGUAGE)
        regsiterBean.setRegisterType("2")
        regsiterBean.setWay("5")
        // With `isSend`, the same code fills both the phone code and the code fields.
        if (isSend) regsiterBean.setPhoneCode(verifyCode)
        if (TextUtils.isEmpty(inviteCode)) inviteCode = ""
        regsiterBean.setInviteCode(inviteCode)
        if (isSend) regsiterBean.setCode(verifyCode)
        regsiterBean.setAreaCode(areaCode)
        // Repeated here because the dialog's success callback reaches `bindAccount` without
        // passing through the click handler's checks.
        if (cfVerify && TextUtils.isEmpty(Constants.cf_turnstile_response)) {
            ToastUtils.s(this@CreateNewAccountActivity, LanguageManager.getString(R.string.please_complete_captcha))
            return
        }
        val bindAccount = TicketControllerLoader.getInstance()
            .registerMember(regsiterBean, if (cfVerify) Constants.cf_turnstile_response else null)
        bindAccount.subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(
            RxErrorHandler.newInstance(
                this
            )
        ) {
            override fun onNext(baseResponse: BaseResponse<*>) {
                // The password is passed unhashed because `login` hashes it itself.
                login(phone, password)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                if (t is ApiException) {
                    // A 511 closes the dialog and opens a new registration verification. Any other
                    // `ApiException` just closes the dialog, while other errors leave it as it is.
                    if (t.code == 511) {
                        if (verifyImgDialog != null) {
                            if (verifyImgDialog!!.isShowing) verifyImgDialog!!.dismiss()
                        }
                        startVerify(false, 0)
                    } else {
                        if (verifyImgDialog != null) verifyImgDialog!!.dismiss()
                    }
                }
                findViewById<TextView>(R.id.tv_create_account).visibility = View.VISIBLE
                Glide.with(this@CreateNewAccountActivity).clear(findViewById<ImageView>(R.id.iv_loading_svg))
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Logs in with the new account's phone and password, then hands the response to `startLogin`.
     * On the path without a drag verification, `percent_x` is the empty string given to
     * `onVerifySuccess`.
     */
    private fun login(phone: String, password: String) {
        val loginBean = LoginBean()
        loginBean.setLoginType("1")
        loginBean.setAccount(phone)
        loginBean.setPassword(MD5Utils.getMD5(password))
        loginBean.setPwType("1")
        loginBean.setX(percent_x)
        val login = TicketControllerLoader.getInstance().Login(loginBean)
        login.subscribe(object : ErrorHandleSubscriber<BaseResponse<LoginResponse>>(
            RxErrorHandler.newInstance(
                this
            )
        ) {
            override fun onNext(response: BaseResponse<LoginResponse>) {
                if (verifyImgDialog != null && verifyImgDialog!!.isShowing) verifyImgDialog!!.dismiss()
                // Both outcomes set the flag to true. A 511 still returns to login, because `type`
                // 2 is checked first in `onVerifySuccess`.
                isGetVerifyCode = true
                // `isGoToPage` is false here, so the `isUpdatePW` branch in `startLogin` depends
                // only on the response.
                startLogin(phone, password, response.data, false)
            }

            override fun onError(t: Throwable) {
                if (verifyImgDialog != null && verifyImgDialog!!.isShowing) verifyImgDialog!!.dismiss()
                isGetVerifyCode = true
                if ((t is ApiException) && 511 == t.code) {
                    startVerify(false, 2)
                }
                findViewById<TextView>(R.id.tv_create_account).visibility = View.VISIBLE
                Glide.with(this@CreateNewAccountActivity).clear(findViewById<ImageView>(R.id.iv_loading_svg))
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Persists the session and credentials, restores the button, then either parks the token or
     * navigates, depending on the response flags.
     */
    private fun startLogin(
        phone: String, password: String, data: LoginResponse, isGoToPage: Boolean
    ) {
        AppSPUtils.getInstance().saveUserInfo(data)
        saveLoginParams(phone, password)
        AppSPUtils.getInstance().put("shareRedPackage", data.shareRedPackage)
        findViewById<TextView>(R.id.tv_create_account).visibility = View.VISIBLE
        Glide.with(this@CreateNewAccountActivity).clear(findViewById<ImageView>(R.id.iv_loading_svg))
        // When a password update is required, the token moves to `Constants.temporarilyToken` and
        // is blanked in storage. This activity then stays open without navigating, and
        // `initWebView` falls back to that temporary token.
        if (data.isUpdatePW && !isGoToPage) {
            Constants.temporarilyToken = AppSPUtils.getInstance().getString("token")
            AppSPUtils.getInstance().put("token", "")
        } else {
            // Opens `MainActivity` only when the application reports it is not already open, using
            // `NEW_TASK` with `CLEAR_TOP`.
            if (!(MyApplication.context as MyApplication?)!!.isOpenMainActivity) {
                val intent = Intent(this@CreateNewAccountActivity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
            // When `isBindPhone` is false, login listeners are notified through EventBus and this
            // screen closes. Otherwise the binding screen opens with forced-bind flags and this
            // activity stays in the stack.
            if (!data.isBindPhone) {//未绑定
                EventBus.getDefault().post(LoginEventMessage())
                finish()
            } else {
                val intent = Intent(this@CreateNewAccountActivity, BindOrVerifyPhoneActivity::class.java)
                intent.putExtra("isForceBind", true)
                intent.putExtra("isLoginOpen", true)
                startActivity(intent)
            }
        }
    }

    /**
     * Marks password login as saved and stores the account and the trimmed password exactly as
     * entered, without hashing.
     */
    private fun saveLoginParams(account: String, password: String) {
        AppSPUtils.getInstance().put("isSavePw", true)
        AppSPUtils.getInstance().commitput("isPwLogin", "2")
        AppSPUtils.getInstance().put("account", account)
        AppSPUtils.getInstance().put("password", password)
    }


    /**
     * 获取验证码
     */
    private fun getVerifyCode() {
        // Requests an SMS code for the area code followed by the phone number, sending the area
        // code separately as well. Success starts the resend countdown.
        val loginBean = LoginBean()
        loginBean.setPhone(areaCode + phone)
        loginBean.setX(percent_x)
        loginBean.setAreaCode(areaCode)
        val sendPhoneCode = TicketControllerLoader.getInstance().sendPhoneCode(loginBean)
        sendPhoneCode.subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(
            RxErrorHandler.newInstance(
                this
            )
        ) {
            override fun onNext(baseResponse: BaseResponse<*>) {
                if (verifyImgDialog != null && verifyImgDialog!!.isShowing) verifyImgDialog!!.dismiss()
                // Cleared on success and on failure so a verification value is never reused.
                percent_x = ""
                ToastUtils.s(this@CreateNewAccountActivity, baseResponse.remark)
                startTimer()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                if (verifyImgDialog != null && verifyImgDialog!!.isShowing) verifyImgDialog!!.dismiss()
                // A 511 reopens verification for the code-sending step.
                if ((t is ApiException) && 511 == t.code) {
                    startVerify(false, 1)
                }
                percent_x = ""
            }

            override fun onComplete() {
            }

        })
    }

    private fun startTimer() {
        // Runs for 60 seconds in 1-second ticks. The label shows the seconds left from
        // `millisPassed`; for example, 15000 ms gives 60 - 15 = 45.
        timer = object : MyCountDownTimer(60000, 1000) {
            override fun onTick(millisPassed: Long) {
                findViewById<TextView>(R.id.tv_get_verify_code).text = String.format(
                    LanguageManager.getString(R.string.reload_phone_code), 60 - millisPassed / 1000
                )
            }

            override fun onFinish(millisPassed: Long) {
                // Restores the original "get code" text once the countdown ends.
                findViewById<TextView>(R.id.tv_get_verify_code).text =
                    LanguageManager.getString(R.string.login_get_code)
            }
        }
        timer?.start()
    }

    /**
     * Routes the dialog's result. `type` 2 retries the login; otherwise `isGetVerifyCode` true
     * sends an SMS code and false registers. For example, after the get-code click (`type` 1, flag
     * true) it goes to `getVerifyCode`.
     */
    override fun onVerifySuccess(percent_x: String) {
        this.percent_x = percent_x
        if (type == 2) login(phone, findViewById<EditText>(R.id.et_password).text.toString().trim())
        else if (isGetVerifyCode) getVerifyCode() else bindAccount()
    }

    /**
     * Loads a new image into the open dialog for the same step.
     */
    override fun onRefresh() {
        startVerify(true, type)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Ignores `s` and reads both fields untrimmed. The button is enabled only when the password
     * matches the same pattern as the tip, and the code is non-empty if `isSend` is true. For
     * example, "abc123" with `isSend` false enables it.
     */
    override fun afterTextChanged(s: Editable) {
        val password: String = findViewById<EditText>(R.id.et_password).text.toString()
        val verifyCode: String = findViewById<EditText>(R.id.et_input_verify_code).getText().toString()
        if (!TextUtils.isEmpty(password)
            && password.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}\$".toRegex())
            && (!isSend || !TextUtils.isEmpty(verifyCode))
        ) {
            findViewById<FrameLayout>(R.id.ll_create_account)
                .setBackgroundResource(R.drawable.corner_opacity_ca222f_bg)
            findViewById<FrameLayout>(R.id.ll_create_account).isEnabled = true
        } else {
            findViewById<FrameLayout>(R.id.ll_create_account)
                .setBackgroundResource(R.drawable.corner_bg_d6d6d6)
            findViewById<FrameLayout>(R.id.ll_create_account).isEnabled = false
        }
    }

    /**
     * 站点
     */
    private fun siteKeyGet() {
        // A non-empty site key turns on the captcha requirement and loads `androidView` into the
        // WebView. An empty key, or an error, leaves `cfVerify` false.
        val siteKeyObservable =TicketControllerLoader.getInstance().siteKeyGet()
        siteKeyObservable.subscribe(
            object : ErrorHandleSubscriber<BaseResponse<Any?>>(
                RxErrorHandler.newInstance(this), false
            ) {
                override fun onNext(data: BaseResponse<Any?>) {
                    if(!TextUtils.isEmpty(data.siteKey)){
                        cfVerify = true
                        initWebView(data.androidView)
                    }else{
                        cfVerify = false
                    }
                }
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                }
                override fun onComplete() {}
            })
    }

    /**
     * Shows the WebView with JavaScript and DOM storage enabled and exposes `JavascriptInterface`
     * to the page as "AndroidInterface".
     */
    private fun initWebView(url: String) {
        val webView = findViewById<WebView>(R.id.webview)
        webView.visibility = View.VISIBLE
        val webSettings: WebSettings = findViewById<WebView>(R.id.webview).settings
        webSettings.javaScriptEnabled = true // 启用JavaScript
        webSettings.domStorageEnabled = true // 启用DOM存储，如果需要的话
        val jsInterface = JavascriptInterface(this)
        findViewById<WebView>(R.id.webview).addJavascriptInterface(jsInterface, "AndroidInterface")
        val headers: MutableMap<String, String> = HashMap()
        var token = AppSPUtils.getInstance().getString("token")
        // When no token is stored, for example after `startLogin` parked it, the temporary token
        // is used instead.
        if (TextUtils.isEmpty(token)) token = Constants.temporarilyToken
        val account = AppSPUtils.getInstance().getString("user_account")
        // These headers go with the initial page request made by `loadUrl`.
        headers["Content-Type"] = "application/json; charset=UTF-8"
        headers["token"] = token
        headers["loginFrom"] = Constant.LOGINFROM
        headers["account"] = account
        headers["deviceId"] = Constant.DEVICE_ID
        headers["deviceModel"] = Constant.DEVICE_MODEL
        headers["Accept-Language"] = Constant.LANGUAGE
        headers["currencyType"] = Constant.CURRENCY_TYPE
        headers["nightMode"] = "" + Constants.nightMode
        headers["verison"] = "2.2.0903"
        headers["package"] = "com.egab.nhvpbhg"
        headers["appType"] = ConstantsUrls.APPTYPE
        headers["hostUrl"] = Constants.currenthostUrl
        // Appends the background colour, "ffffff" when `isDay` and "1f1f1f" otherwise, and the
        // captcha language code to the site-key URL.
        findViewById<WebView>(R.id.webview).loadUrl("$url?background-color=${if (isDay) "ffffff" else "1f1f1f"}&data-language=${LanguageUtil.getCfLanguageType()}", headers)
    }

    override fun onDestroy() {
        super.onDestroy()
        LanguageUtil.resetLanguage(applicationContext)
        // Clears the captcha response so that another screen does not reuse a value obtained here.
        Constants.cf_turnstile_response = null
    }
}
