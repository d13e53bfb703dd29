/*
 * Lets a user who is registering bind a phone number, then logs them in with the account and
 * password passed in the launching intent. On start it loads the area code list from the server
 * and picks the default entry, and that entry decides whether the SMS code row is shown. Asking
 * for a code first opens an image captcha dialog; its success callback stores the answer, sends
 * the code request with it, and then starts a cooldown. Creating the account posts the bind
 * request and, only if that succeeds, the login request. The login result is saved before the
 * screen moves on to the main screen or to a password change dialog.
 */
package com.ld.sport.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.example.verificationcodedemo.model.Input
import com.example.verificationcodedemo.model.WordCaptchaGetIt
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.config.ConstantsUrls
import com.ld.sport.http.Beans.CountryCurrencyLanguageBean
import com.ld.sport.http.Beans.CountryCurrencyLanguageParentBean
import com.ld.sport.http.LoginBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.RegisterBindPhonefoBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog
import com.ld.sport.ui.login.dialog.SearchAreaCodeSelectDialog
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.GetOSSUrl
import com.ld.sport.ui.utils.MyCountDownTimer
import com.ld.sport.ui.widget.NoNetWorkFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_register_bind_phone.*
import java.util.ArrayList
import java.util.Random
import kotlin.math.pow

/**
 * 绑定手机号
 */
class RegisterBindPhoneActivity : BaseCustomerServiceActivity(), OneVerifyImgDialog.OnVerifySuccessListener,TextWatcher {
    /**
     * Area code entries from the server, selected by index. The list stays empty until initData
     * returns, and both click handlers return early while it is empty.
     */
    private var areaCodes: MutableList<CountryCurrencyLanguageBean> = ArrayList()
    private var phoneCode = ""
    private var verifyCode = ""
    /**
     * Position of the selected entry in areaCodes. It starts at 0 and is changed by initData and
     * by the area code picker.
     */
    private var index = 0
    private var verifyImgDialog: OneVerifyImgDialog? = null
    /**
     * Subscription of the latest captcha image request, disposed before a new one is made.
     */
    private var validateImgSubscribe: Disposable? = null
    /**
     * Captcha answer handed over by the dialog and sent as x. It is cleared to "" once the SMS
     * code request ends, whether it succeeded or failed.
     */
    private var percent_x: String? = null
    /**
     * Seven-digit id made fresh for each captcha request and sent as uuid with the SMS code
     * request.
     */
    private var random: String? = null
    private var timer: MyCountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_register_bind_phone
    }

    /**
     * Both text fields share this activity's afterTextChanged. The area code list loads
     * asynchronously, so the code row and default area code appear only after the response.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.login_register))
        initListener()
        et_input_phone.addTextChangedListener(this)
        et_input_verify_code.addTextChangedListener(this)
        initData()
    }

    /**
     * Shows the server's default area code, then sets index to the matching entry. The loop has no
     * break, so the last match wins; with no match, index keeps its old value.
     */
    private fun initData() {
        TicketControllerLoader.getInstance().queryCountryCurrencyLanguage().subscribe(object :
            ErrorHandleSubscriber<CountryCurrencyLanguageParentBean>(RxErrorHandler.newInstance(this)){
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }

            override fun onNext(stringBaseResponse: CountryCurrencyLanguageParentBean) {
                val defaultAreaCode = stringBaseResponse.defaultAreaCode
                tv_area_code.text = "+$defaultAreaCode"
                areaCodes = stringBaseResponse.list
                for (i in 0..stringBaseResponse.list.size -1){
                    if (stringBaseResponse.list[i].component2() == defaultAreaCode){
                        index = i
                    }
                }
                setPhoneCodeGone()
            }

        })
    }

    /**
     * With isRefresh false it builds a new dialog. With true it reuses the open dialog and swaps
     * its image. A new random is made on every call.
     */
    private fun startVerify(isRefresh: Boolean) {
        if (validateImgSubscribe != null) {
            validateImgSubscribe?.dispose()
        }
        random = getRandom(7)
        TicketControllerLoader.getInstance().queryImageCap2().subscribe(object : Observer<BaseResponse<Input<WordCaptchaGetIt>>>{

            override fun onError(e: Throwable) {
                // A 511 ApiException starts a fresh captcha with a new dialog, and the error
                // message is still shown as a toast.
                if (e is ApiException && e.code == 511) {
                    startVerify(false)
                }
                Toast.makeText(this@RegisterBindPhoneActivity, e.message, Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                validateImgSubscribe = d
            }

            override fun onNext(baseResponse: BaseResponse<Input<WordCaptchaGetIt>>) {
                // When the response has no capData, no dialog is created or shown.
                if (baseResponse.capData != null) {
                    baseResponse.capData.type = baseResponse.type
                    if (!isRefresh) {
                        verifyImgDialog =
                            OneVerifyImgDialog(this@RegisterBindPhoneActivity, R.style.BottomPourDialogStyle)
                        verifyImgDialog?.setOnVerifySuccessListener(this@RegisterBindPhoneActivity)
                        verifyImgDialog?.setImage(baseResponse.capData)
                    }else{
                        verifyImgDialog?.setImage(baseResponse.capData)
                        verifyImgDialog?.changeImg()
                    }

                    // The full number is the area code followed by the trimmed input. For example,
                    // area code "44" and input " 7700123 " give "447700123".
                    verifyImgDialog?.setPhoneAndAccount(areaCodes[index].areaCode+et_input_phone.text.toString().trim(), true)
                    // On a refresh the dialog is already showing, so it stays open with the new
                    // image.
                    if (!verifyImgDialog!!.isShowing) {
                        verifyImgDialog?.show()
                    }
                }
            }

        })
    }

    /**
     * Sends the SMS code request with the captcha answer and id. Runs only from onVerifySuccess,
     * after the user has solved the captcha.
     */
    private fun getVerifyCode() {
        val bean = LoginBean()
        bean.phone = areaCodes[index].areaCode + et_input_phone.text.toString().trim()
        bean.x = percent_x
        bean.areaCode = areaCodes[index].areaCode
        bean.uuid = random
        TicketControllerLoader.getInstance().sendPhoneCode(bean).subscribe(object :ErrorHandleSubscriber<BaseResponse<*>>(RxErrorHandler.newInstance(this)){
            override fun onError(t: Throwable) {
                super.onError(t)
                if (verifyImgDialog != null && verifyImgDialog!!.isShowing) {
                    verifyImgDialog?.dismiss()
                }
                // A 511 ApiException reopens the captcha so the user can solve a new one.
                if (t is ApiException && t.code == 511) {
                    startVerify(false)
                }
                // Clearing both values means a later request cannot reuse an answer that was
                // already spent.
                percent_x = ""
                random = ""
            }

            override fun onComplete() {
            }

            override fun onNext(baseResponse: BaseResponse<*>) {
                if (verifyImgDialog != null && verifyImgDialog!!.isShowing) {
                    verifyImgDialog?.dismiss()
                }
                percent_x = ""
                random = ""
                ToastUtils.s(this@RegisterBindPhoneActivity, baseResponse.remark)
                startTimer()
            }

        })
    }

    private fun startTimer() {
        // The button stays disabled until onFinish enables it again.
        tv_get_verify_code.isEnabled = false
        // This is a 60-second cooldown with one tick per second. The timer reports the time passed,
        // and the label shows the seconds left: with 45000 ms passed it shows 15.
        timer = object : MyCountDownTimer(60000, 1000) {
            override fun onTick(millisPassed: Long) {
                tv_get_verify_code.text = String.format(LanguageManager.getString(R.string.reload_phone_code), (60 - millisPassed / 1000))
            }

            override fun onFinish(millisPassed: Long) {
                tv_get_verify_code.text = LanguageManager.getString(R.string.login_get_code)
                tv_get_verify_code.isEnabled = true
            }
        }
        timer?.start()
    }

    //产生随机数
    private fun getRandom(len: Int): String {
        // min is 10^(len-1) and max is ten times min. For len 7 that gives 1,000,000 and
        // 10,000,000. This works for len 1 to 9, where max fits in an Int.
        val min = 10.0.pow((len - 1).toDouble()).toInt()
        val max = min * 10
        val number = Random().nextInt(max)
        // Draws below min are shifted up by min, so the result always has len digits. For example,
        // 123 becomes 1,000,123.
        return if (number < min) {
            (number + min).toString()
        } else (number).toString()
    }

    private fun initListener() {
        tv_area_code.setOnClickListener {
            showAreaCodePopwindow()
        }
        tv_get_verify_code.setOnClickListener {
            phoneCode = et_input_phone.text.toString().trim()
            if (TextUtils.isEmpty(phoneCode)){
                ToastUtils.s(this, LanguageManager.getString(R.string.common_please_enter_phone_number))
                return@setOnClickListener
            }
            if (areaCodes.isEmpty()) return@setOnClickListener
            startVerify(false)
        }
        ll_create_account.setOnClickListener {
            phoneCode = et_input_phone.text.toString().trim()
            verifyCode = et_input_verify_code.text.toString().trim()
            if (TextUtils.isEmpty(phoneCode)){
                ToastUtils.s(this, LanguageManager.getString(R.string.common_please_enter_phone_number))
                return@setOnClickListener
            }
            // The code is required only while its row is visible. The row is hidden when the
            // selected area code does not send SMS codes.
            if (TextUtils.isEmpty(verifyCode) && ll_layout2.visibility == View.VISIBLE){
                ToastUtils.s(this, LanguageManager.getString(R.string.login_please_enter_verification_code))
                return@setOnClickListener

            }
            if (areaCodes.isEmpty()) return@setOnClickListener
            hideSoftKeyboard()
            register()
        }
    }

    /**
     * Swaps the button text for a loading GIF until the bind, or the login after it, finishes. The
     * member account comes from the "account" extra, or "" if that extra is missing.
     */
    private fun register() {
        tv_create_account.visibility = View.GONE
        Glide.with(this).asGif().load(R.drawable.loading_img).into(iv_loading_svg)
        val bean = RegisterBindPhonefoBean()
        val phone = et_input_phone.text.toString().trim()
        val code = et_input_verify_code.text.toString().trim()

        bean.phone = phone
        bean.code = code
        bean.memberAccount = intent.getStringExtra("account") ?: ""
        bean.areaCode = areaCodes[index].areaCode

        TicketControllerLoader.getInstance().registerBindPhone(bean).subscribe(object :ErrorHandleSubscriber<Any>(RxErrorHandler.newInstance(this), false){
            override fun onError(t: Throwable) {
                super.onError(t)
                tv_create_account.visibility = View.VISIBLE
                Glide.with(this@RegisterBindPhoneActivity).clear(iv_loading_svg)
                ToastUtils.s(this@RegisterBindPhoneActivity, t.message)
            }

            override fun onComplete() {
            }

            // The response body is ignored. Any successful response goes straight on to login.
            override fun onNext(baseResponse: Any) {
                login()
            }

        })
    }

    /**
     * Logs in with the "account" and "password" extras and whatever captcha values are held at
     * this point.
     */
    private fun login() {
        val bean = LoginBean()
        bean.loginType = "1"
        bean.account = intent.getStringExtra("account") ?: ""
        bean.password = intent.getStringExtra("password") ?: ""
        bean.uuid = random
        bean.pwType = "1"
        bean.x = percent_x
        TicketControllerLoader.getInstance().Login(bean).subscribe(object :ErrorHandleSubscriber<BaseResponse<LoginResponse>>(RxErrorHandler.newInstance(this)){
            // Unlike the other requests, this handler does not call super.onError, so it alone
            // decides the feedback. Errors that are not ApiException open the network dialog;
            // ApiException errors show their message.
            override fun onError(t: Throwable) {
                if (verifyImgDialog != null && verifyImgDialog!!.isShowing) {
                    verifyImgDialog!!.dismiss()
                }
                if (t !is ApiException) {
                    showErrorDialog()
                } else {
                    ToastUtils.s(this@RegisterBindPhoneActivity, t.message)
                }
                tv_create_account.visibility=View.VISIBLE
                Glide.with(this@RegisterBindPhoneActivity).clear(iv_loading_svg)
            }

            override fun onComplete() {
                tv_create_account.visibility = View.VISIBLE
                Glide.with(this@RegisterBindPhoneActivity).clear(iv_loading_svg)
            }

            override fun onNext(loginResponseBaseResponse: BaseResponse<LoginResponse>) {
                if (verifyImgDialog != null && verifyImgDialog!!.isShowing) {
                    verifyImgDialog!!.dismiss()
                }
                //登录请求成功
                startLogin(loginResponseBaseResponse.data, false)
            }

        })
    }

    /**
     * Saves the user info first, so it is stored on both branches.
     */
    private fun startLogin(loginResponse: LoginResponse, backToLoginPage: Boolean) {
        // This screen finishes before the main screen is started, and stays open while the
        // password dialog is shown.
        AppSPUtils.getInstance().saveUserInfo(loginResponse)
        val intent = Intent(this@RegisterBindPhoneActivity, MainActivity::class.java)
        AppSPUtils.getInstance().put("shareRedPackage", loginResponse.shareRedPackage)
        intent.putExtra("shareRedPackage", loginResponse.shareRedPackage)
        intent.putExtra("isUpdatePw", loginResponse.isUpdatePW)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        // The stored token is moved into Constants.temporarilyToken and blanked while the password
        // change dialog is open. The prepared intent is not used on this branch.
        if (loginResponse.isUpdatePW && !backToLoginPage) {
            Constants.temporarilyToken = AppSPUtils.getInstance().getString("token")
            AppSPUtils.getInstance().put("token", "")
            ModifyPasswordFragmentDialog().show(supportFragmentManager, "")
        } else {
            Constants.temporarilyToken = ""
            finish()
            (MyApplication.getContext() as MyApplication).finishAllActivity()
            startActivity(intent)
        }
    }

    /**
     * Called by the captcha dialog after a correct answer. The answer is stored first because
     * getVerifyCode reads it.
     */
    override fun onVerifySuccess(percent_x: String) {
        this.percent_x = percent_x
        getVerifyCode()
    }

    /**
     * Called by the dialog when it needs a new image. Passing true reuses the current dialog.
     */
    override fun onRefresh() {
        startVerify(true)
    }

    private fun showAreaCodePopwindow() {
        if (areaCodes == null) {
            return
        }
        // The picked item's sixth component is matched against each entry's countryId. The first
        // match updates index, the label and the code row; with no match, nothing changes.
        SearchAreaCodeSelectDialog(this,
            R.style.BottomPourDialogStyle,areaCodes
        ) { countryId ->
            for (i in 0..areaCodes.size -1){
                if (areaCodes[i].countryId == countryId.component6()){
                    index  = i
                    tv_area_code.text = "+${areaCodes[index].areaCode}"
                    setPhoneCodeGone()
                    break
                }
            }
        }.show()
    }

    /**
     * An isSend value of "1" enables the code button and shows the code row. Any other value
     * disables the button, shows a tip and hides the row.
     */
    private fun setPhoneCodeGone() {

        if (areaCodes != null) {
            if (areaCodes[index].isSend == "1") {
                tv_get_verify_code.isEnabled = true
                ll_layout2.visibility = View.VISIBLE
            } else {
                tv_get_verify_code.isEnabled = false
                ToastUtils.s(this, LanguageManager.getString(R.string.code_tips))

                ll_layout2.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing when no view has focus.
     */
    private fun hideSoftKeyboard() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputManager != null && currentFocus != null) inputManager.hideSoftInputFromWindow(
            currentFocus!!.windowToken!!,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    /**
     * Both fields share this callback. The button background uses the second drawable only when
     * there is a phone number and, if the code row is visible, a code. The phone test here is not
     * trimmed, but the clear icon test is: input "  " gives the second drawable with the clear
     * icon hidden.
     */
    override fun afterTextChanged(s: Editable) {
        if (TextUtils.isEmpty(et_input_phone.text.toString()) || (TextUtils.isEmpty(et_input_verify_code.text.toString()) && ll_layout2.visibility != View.GONE)){
            ll_create_account.setBackgroundResource(R.drawable.corner_opacity_d6d6d6_bg)
        }else{
            ll_create_account.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg)
        }
        if (!TextUtils.isEmpty(et_input_phone.text.toString().trim())) {
            iv_clear.visibility = View.VISIBLE
        } else {
            iv_clear.visibility = View.GONE
        }
    }

    /**
     * Guards against stacking network error dialogs; it is reset when the dialog's callback runs.
     */
    private var isDialogShow = false

    private fun showErrorDialog() {
        if (isDialogShow) {
            return
        }
        isDialogShow = true
        // The callback retries the base URL lookup before clearing the guard.
        val requestDialog = NoNetWorkFragmentDialog("10006") {
            getBaseUrl()
            isDialogShow = false
        }
        // The dialog is attached to the top activity, which must be a FragmentActivity for this
        // cast to succeed.
        requestDialog.show(((MyApplication.getContext() as MyApplication).inTopActivity as FragmentActivity).supportFragmentManager, "")
    }

    private fun getBaseUrl() {
        val getOSSUrl = GetOSSUrl()
        getOSSUrl.setGetBaseUrlListener(object : GetOSSUrl.GetBaseUrlListener {
            override fun onSuccess() {
                ToastUtils.s(this@RegisterBindPhoneActivity, LanguageManager.getString(R.string.url_replace_success))
            }

            // A failed lookup opens the error dialog again.
            override fun onFail(code: String) {
                showErrorDialog()
            }

        })
        // When APPTYPE is "3" nothing is started, so neither the success toast nor a new dialog
        // follows.
        if (ConstantsUrls.APPTYPE != "3") {
            getOSSUrl.start()
        }
    }

}
