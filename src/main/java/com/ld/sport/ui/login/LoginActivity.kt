/*
 * Login screen whose request is built from fields, not parameters. The click handler fills account
 * and password, and the captcha path fills random and percentX. Both the click and onVerifySuccess
 * call login(), and the picture-captcha dialog calls back through onVerifySuccess and onRefresh.
 * The outcome is either startLogin, another screen or an error toast. The activity also listens on
 * the default EventBus, so any LoginEventMessage, including the one startLogin posts, closes it.
 */
package com.ld.sport.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.MD5Utils
import com.luck.picture.lib.tools.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.random.Random

/**
 * Account login. The request and the answers follow RegisterActivity.login(): 511 asks for the
 * picture captcha and sends the login again with its result, 512 verifies the phone and 513 the
 * funds password on their own screens. A successful login stores the user and opens MainActivity.
 */
class LoginActivity : BaseActivity(), OneVerifyImgDialog.OnVerifySuccessListener {

    /**
     * Shared loader; both the login and captcha requests go through it.
     */
    private val ticketControllerLoader = TicketControllerLoader.getInstance()
    /**
     * Kept so that onRefresh can swap its image and every login answer can dismiss it.
     */
    private var verifyImgDialog: OneVerifyImgDialog? = null
    /**
     * Set by startVerify and never cleared, so later logins keep sending the last captcha's uuid,
     * and it stays empty until the first 511.
     */
    private var random = ""
    /**
     * The answer passed to onVerifySuccess; both login callbacks empty it again.
     */
    private var percentX = ""
    /**
     * Both are read, trimmed, on each login tap. The plain password is kept here and is stored and
     * passed on in that form, while the request gets only its MD5.
     */
    private var account = ""
    private var password = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Registered so that a log in made on another screen (RegisterActivity) closes this one.
        EventBus.getDefault().register(this)
        val etAccount = findViewById<EditText>(R.id.et_account)
        val etPassword = findViewById<EditText>(R.id.et_password)
        etAccount.hint = LanguageManager.getString(R.string.login_please_enter_account)
        etPassword.hint = LanguageManager.getString(R.string.login_please_enter_password)
        // The last account (and password, when it was saved) fills the fields again.
        etAccount.setText(AppSPUtils.getInstance().getString("account"))
        if (AppSPUtils.getInstance().getBoolean("isSavePw")) {
            etPassword.setText(AppSPUtils.getInstance().getString("password"))
        }
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_login).text = LanguageManager.getString(R.string.login_go_to_login)
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            // Because of trim(), input made only of spaces counts as empty and gets the toast.
            account = etAccount.text.toString().trim()
            password = etPassword.text.toString().trim()
            if (account.isEmpty()) {
                ToastUtils.s(this, LanguageManager.getString(R.string.login_please_enter_account))
            } else if (password.isEmpty()) {
                ToastUtils.s(this, LanguageManager.getString(R.string.login_please_enter_password))
            } else {
                login()
            }
        }
        findViewById<TextView>(R.id.tv_register).text = LanguageManager.getString(R.string.login_register)
        findViewById<TextView>(R.id.tv_register).setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_forget_pw).text = LanguageManager.getString(R.string.forgot_password)
        findViewById<TextView>(R.id.tv_forget_pw).setOnClickListener {
            startActivity(Intent(this, FindPasswordActivity::class.java))
        }
    }

    /**
     * The order of calls matters: account and password must be set first, and random and percentX
     * too when a captcha was answered.
     */
    private fun login() {
        val bean = LoginBean()
        bean.loginType = "1"
        bean.account = account
        // Only the request carries the hashed form, and the password field keeps the plain text.
        bean.password = MD5Utils.getMD5(password)
        bean.uuid = random
        bean.pwType = "1"
        bean.x = percentX
        ticketControllerLoader.Login(bean)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<LoginResponse>>(RxErrorHandler.newInstance(this)) {
                override fun onError(t: Throwable) {
                    // The dialog is closed for every error, so a wrong captcha answer that yields
                    // 511 again opens a new dialog through startVerify(false).
                    verifyImgDialog?.dismiss()
                    // The captcha answer is good for one request only.
                    percentX = ""
                    if (t is ApiException) {
                        when (t.code) {
                            // The phone and funds-password screens below get the account, so they
                            // can carry the login on without this screen.
                            511 -> startVerify(false)
                            512 -> {
                                val intent = Intent(this@LoginActivity, BindOrVerifyPhoneActivity::class.java)
                                intent.putExtra("isBindPhone", false)
                                intent.putExtra("account", account)
                                startActivity(intent)
                            }
                            513 -> {
                                val intent = Intent(this@LoginActivity, FundsPasswordVerifyActivity::class.java)
                                intent.putExtra("account", account)
                                intent.putExtra("password", password)
                                intent.putExtra("tempIsSavePw", true)
                                startActivity(intent)
                            }
                            else -> super.onError(t)
                        }
                    } else {
                        // Errors that are not ApiException, such as failed connections, go to the
                        // default handler.
                        super.onError(t)
                    }
                }

                // Success dismisses the dialog and clears the answer the same way as onError, then
                // hands the data on.
                override fun onNext(response: BaseResponse<LoginResponse>) {
                    verifyImgDialog?.dismiss()
                    percentX = ""
                    startLogin(response.data)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Stores the session and credentials, then either asks for a password change or goes on to the
     * main screen.
     */
    private fun startLogin(response: LoginResponse) {
        AppSPUtils.getInstance().saveUserInfo(response)
        // Always true here, so the next onCreate fills the password field again.
        AppSPUtils.getInstance().put("isSavePw", true)
        AppSPUtils.getInstance().commitput("isPwLogin", "1")
        AppSPUtils.getInstance().put("account", account)
        AppSPUtils.getInstance().put("password", password)
        AppSPUtils.getInstance().put("shareRedPackage", response.shareRedPackage)
        if (response.isUpdatePW) {
            // The token is held back until the password is changed.
            Constants.temporarilyToken = AppSPUtils.getInstance().getString("token")
            AppSPUtils.getInstance().put("token", "")
            ModifyPasswordFragmentDialog().show(supportFragmentManager, "")
            // On this path the screen stays open, MainActivity is not started and no
            // LoginEventMessage is posted.
            return
        }
        // MainActivity is started only when the application says it is not already open, and the
        // flags clear any activities above it.
        if (!(MyApplication.context as MyApplication).isOpenMainActivity) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        // This activity is subscribed too, so its own onEvent runs finish() as well.
        EventBus.getDefault().post(LoginEventMessage())
        // When isBindPhone is true, phone binding is opened as a forced step after the login.
        if (response.isBindPhone) {
            val intent = Intent(this, BindOrVerifyPhoneActivity::class.java)
            intent.putExtra("isForceBind", true)
            intent.putExtra("isLoginOpen", true)
            startActivity(intent)
        }
        finish()
    }

    /**
     * Fetches a picture captcha; isRefresh swaps the image of the open dialog instead of opening a
     * new one.
     */
    private fun startVerify(isRefresh: Boolean) {
        // Seven digits, as RegisterActivity and BindOrVerifyPhoneActivity send.
        random = Random.nextInt(1000000, 10000000).toString()
        // A fresh random is made on each call, including refreshes, so the uuid in the next login
        // matches the challenge shown last.
        ticketControllerLoader.queryImageCap2()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<Input<WordCaptchaGetIt>>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(baseResponse: BaseResponse<Input<WordCaptchaGetIt>>) {
                    // Without capData, nothing is shown and no dialog opens.
                    val input = baseResponse.capData ?: return
                    input.type = baseResponse.type
                    val dialog = verifyImgDialog
                    // A refresh with no dialog yet falls through and opens a new one.
                    if (isRefresh && dialog != null) {
                        dialog.setImage(input)
                        dialog.changeImg()
                    } else {
                        val newDialog = OneVerifyImgDialog(this@LoginActivity, R.style.BottomPourDialogStyle)
                        newDialog.setImage(input)
                        newDialog.setOnVerifySuccessListener(this@LoginActivity)
                        // The reference is replaced; the previous dialog has already been
                        // dismissed by the login callbacks.
                        verifyImgDialog = newDialog
                        newDialog.show()
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Any LoginEventMessage finishes this screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEventMessage) {
        // This also runs for the message that startLogin posts itself.
        finish()
    }

    /**
     * Sends the login again with the answer and the uuid of the challenge shown last.
     */
    override fun onVerifySuccess(percent_x: String) {
        percentX = percent_x
        login()
    }

    /**
     * Gets a new challenge into the open dialog and replaces random.
     */
    override fun onRefresh() {
        startVerify(true)
    }
}
