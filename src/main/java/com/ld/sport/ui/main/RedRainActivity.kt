/*
 * Runs a red packet rain screen: half a second after creation it hides the ready panel, shows the
 * falling packets and asks the server whether the user may take part, using one of two query
 * endpoints chosen by the "type" extra. Once that answer arrives, a first popup opens; its confirm
 * action claims a packet and its cancel action closes the screen, and tapping a falling packet
 * also claims. The claim step reads state set earlier: redRainEventMessage and type are set in
 * startRedRain, and dataType and msg are set by the "type-21" permission answer. Claim results
 * appear in success or failure dialogs, and other errors appear as toasts. Destroying the screen
 * cancels any timer and sets Constants.isRedRainTime to false.
 */
package com.ld.sport.ui.main

import android.content.Intent
import android.net.ParseException
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.RedPurviewBean
import com.ld.sport.http.bean.RedRainEventMessage
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.security_center.AccountManageActivity
import com.ld.sport.ui.me.security_center.SafeCenterActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.LodingUtils
import com.ld.sport.ui.widget.FallingSurfaceView
import com.luck.picture.lib.tools.ToastUtils

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Random

import org.json.JSONException

import retrofit2.adapter.rxjava.HttpException

class RedRainActivity : BaseActivity() {
    /**
     * Only readyCountDownTimer creates this timer, and onDestroy cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set from the "data" intent extra in startRedRain; any earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var redRainEventMessage: RedRainEventMessage

    private var redPurview: Boolean = false
    /**
     * Read from the "type" intent extra; the value "type-21" switches both the permission query
     * and the claim request to the alternate endpoints.
     */
    private var type: String? = null
    private val random = Random()
    /**
     * Filled only by the "type-21" permission answer when the user is not cleared outright; an
     * empty value means no redirect is pending at claim time.
     */
    private var dataType = ""
    private var msg = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_red_rain_popupwindow)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        // A tap on any falling packet sends the claim request straight away, with no popup first.
        findViewById<FallingSurfaceView>(R.id.falling_red_view).setOnRedClickListener {
            receiveMatchRed()
        }
        // Posted on a view of the inflated layout, so the rain starts 500 ms after onCreate rather
        // than during it.
        findViewById<TextView>(R.id.tv_start).postDelayed({
            startRedRain()
        }, 500)
    }

    /**
     * Switches the screen from the ready state to the falling view, reads the intent extras, then
     * asks the server for permission; the popup opens only when onNext arrives.
     */
    private fun startRedRain() {
        findViewById<TextView>(R.id.tv_start).clearAnimation()
        findViewById<LinearLayout>(R.id.ll_ready).visibility = View.GONE
        findViewById<TextView>(R.id.tv_red_rain_tips).visibility = View.GONE
        findViewById<FallingSurfaceView>(R.id.falling_red_view).visibility = View.VISIBLE
        // The "!!" throws if the extra is missing, and the cast throws if the Parcelable is
        // another type.
        redRainEventMessage = intent.getParcelableExtra<Parcelable>("data")!! as RedRainEventMessage
        type = intent.getStringExtra("type")
        if (type != "type-21") {
            TicketControllerLoader.getInstance().queryIsRed(redRainEventMessage.name)
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<RedPurviewBean>>(RxErrorHandler.newInstance(this@RedRainActivity)){
                    override fun onNext(t: BaseResponse<RedPurviewBean>) {
                        redPurview = t.data.isRed
                        // The user is cleared only when isRed is true and the returned type is
                        // null or empty. In every other case the user is sent on at once: type "2"
                        // opens account management, any other value opens the safety center, and
                        // the server's msg is shown as a toast.
                        if (redPurview && t.data.type.isNullOrEmpty()) {

                        }else {
                            if (t.data.type == "2") {
                                AccountManageActivity.startAccountManageActivity(this@RedRainActivity)
                            } else {
                                startActivity(Intent(this@RedRainActivity,SafeCenterActivity::class.java))
                            }
                            ToastUtils.s(this@RedRainActivity, t.data.msg)
                        }
                        // Converts the event time from seconds to milliseconds (30 becomes 30000).
                        // This runs whether or not the user was cleared.
                        startCountDownTimer(redRainEventMessage.time.toLong() * 1000)
                    }

                    override fun onComplete() {
                    }

                } )
        } else {
            TicketControllerLoader.getInstance().queryIsRedRain()
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<RedPurviewBean>>(RxErrorHandler.newInstance(this@RedRainActivity)) {
                    override fun onNext(t: BaseResponse<RedPurviewBean>) {
                        redPurview = t.data.isRed
                        if (redPurview && t.data.type.isNullOrEmpty()) {

                        } else {
                            // In this branch no redirect happens yet; the type and message are
                            // saved, and receiveMatchRed acts on them when the user tries to
                            // claim.
                            dataType = t.data.type
                            msg = t.data.msg
                        }
                        startCountDownTimer(redRainEventMessage.time.toLong() * 1000)
                    }


                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onComplete() {
                    }

                })
        }
    }

    /**
     * Builds the first popup with animations loaded for each call. Its success callback claims a
     * packet and its cancel callback finishes the activity; a tap outside the popup also dismisses
     * it.
     */
    private fun startCountDownTimer(countTime: Long) {
        val inAnimation = AnimationUtils.loadAnimation(this, R.anim.red_in)
        val outAnimation = AnimationUtils.loadAnimation(this, R.anim.red_out)
        val firstPopupwindow = RedRainFirstPopupwindow(this,
            success = {
                receiveMatchRed()
            },
            cancle = {
                finish()
            }
        )
        firstPopupwindow.setOutSideDismiss(true)
        firstPopupwindow.setShowAnimation(inAnimation)
        firstPopupwindow.setDismissAnimation(outAnimation)
        firstPopupwindow.showPopupWindow()
    }

    /**
     * Shows the whole seconds left in tv_start on each one-second tick, and starts the rain when
     * the timer runs out.
     */
    private fun readyCountDownTimer(countTime: Long) {
        countDownTimer = object : CountDownTimer(countTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 4999 ms shows "4".
                findViewById<TextView>(R.id.tv_start).text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                startRedRain()
            }
        }
        countDownTimer?.start()
    }

    fun randomRed(complete: () -> Unit = {}) {
        // nextInt(10) returns 0 to 9, so only 1 or 2 calls complete, a 2 in 10 chance.
        val randomNum = random.nextInt(10)
        if (randomNum in 1..2) {
            complete()
        }
    }

    /**
     * Claims a packet by the event name for ordinary types, or, for "type-21", first acts on any
     * saved redirect and then calls the separate red packet endpoint.
     */
    private fun receiveMatchRed() {
        if (type != "type-21") {
            TicketControllerLoader.getInstance().receiveMatchRed(redRainEventMessage.name)
                .subscribe(
                    object :
                        ErrorHandleSubscriber<BaseResponse<String>>(RxErrorHandler.newInstance(this@RedRainActivity)) {
                        override fun onNext(t: BaseResponse<String>) {
                            val data = t.data
                            // The response data string is passed straight to the success dialog.
                            val receiveRedSuccessDialog = ReceiveRedSuccessDialog(data)
                            receiveRedSuccessDialog.show(supportFragmentManager, "")
                        }

                        override fun onComplete() {
                            LodingUtils.dissmiss()
                        }

                        // Turns each failure type into a localized message shown as a toast;
                        // HttpException codes go through convertStatusCode.
                        override fun onError(t: Throwable) {
                            LodingUtils.dissmiss()
                            val msg: String?
                            msg = when (t) {
                                is UnknownHostException -> {
                                    LanguageManager.getString(R.string.network_error)
                                }
                                is SocketTimeoutException -> {
                                    LanguageManager.getString(R.string.network_timeout)
                                }
                                is HttpException -> {
                                    convertStatusCode(t)
                                }
                                is JsonParseException
                                    , is ParseException
                                    , is JSONException
                                    , is JsonIOException -> {
                                    LanguageManager.getString(R.string.data_error)
                                }
                                is ApiException -> {
                                    // Code 666 clears the stored user info, and the server message
                                    // is still shown as a toast afterwards.
                                    if (t.getCode() == 666) {
                                        AppSPUtils.getInstance().clearUserInfo()
                                    }
                                    // Code 502 shows a failure dialog whose confirm closes the
                                    // screen, and the early return skips the toast. The "!!"
                                    // throws if the exception has no message.
                                    if (t.getCode() == 502) {
                                        ReceiveRedFailDialog(t.getApiExceptionMessage()!!,
                                            success = {finish()}).show(supportFragmentManager,"")
                                        return
                                    }
                                    t.getApiExceptionMessage()
                                }
                                is ConnectException -> {
                                    LanguageManager.getString(R.string.network_connections_error)
                                }
                                else -> {
                                    LanguageManager.getString(R.string.error_tips)
                                }
                            }
                            t.printStackTrace()
                            ToastUtils.s(this@RedRainActivity, msg)
                        }
                    }
                )
        } else {
            when {
                // A saved type takes precedence over claiming: type "2" goes to account management
                // and any other non-empty value to the safety center. Each case clears dataType,
                // shows the saved message and closes the screen without sending a request.
                dataType == "2" -> {
                    AccountManageActivity.startAccountManageActivity(this@RedRainActivity)
                    dataType = ""
                    ToastUtils.s(this@RedRainActivity, msg)
                    finish()
                    return
                }
                dataType.isNotEmpty() -> {
                    startActivity(Intent(this@RedRainActivity,SafeCenterActivity::class.java))
                    dataType = ""
                    ToastUtils.s(this@RedRainActivity, msg)
                    finish()
                    return
                }
            }
            TicketControllerLoader.getInstance().receiveRedPacket()
                .subscribe(object :
                    ErrorHandleSubscriber<BaseResponse<String>>(RxErrorHandler.newInstance(this@RedRainActivity)) {
                    override fun onComplete() {
                        LodingUtils.dissmiss()
                    }

                    override fun onNext(t: BaseResponse<String>) {
                        // The amount and game name come from fields of the response wrapper, not
                        // from its data.
                        ReceiveRedRainSuccessDialog(
                            t.amount
                            ,t.gameName
                            ,success = { finish() }).show(supportFragmentManager,"")

                    }

                    override fun onError(t: Throwable) {
                        // A 502 ApiException shows the failure dialog; every other error goes to
                        // the base handler and then closes the screen.
                        when(t){
                            is ApiException -> {
                                if (t.getCode() == 502) {
                                    ReceiveRedFailDialog(t.getApiExceptionMessage()!!,
                                        success = {finish()}).show(supportFragmentManager,"")
                                    return
                                }
                                super.onError(t)
                                finish()
                            }
                            else -> {
                                super.onError(t)
                                finish()
                            }
                        }
                        LodingUtils.dissmiss()
                    }

                })
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending onFinish from calling startRedRain after the activity is
        // destroyed.
        countDownTimer?.cancel()
        // The shared flag is set to false every time this screen is destroyed, however it was
        // closed.
        Constants.isRedRainTime = false
    }


    /**
     * Maps 404, 403, 401 and 307 to localized texts; any other status, such as 500, falls back to
     * the exception's own message.
     */
    private fun convertStatusCode(httpException: HttpException): String {
        val msg: String = if (httpException.code() == 404) {
            LanguageManager.getString(R.string.link_not_found)
        } else if (httpException.code() == 403) {
            LanguageManager.getString(R.string.service_request_rejected)
        }else if (httpException.code() == 401) {
            LanguageManager.getString(R.string.unauthorized)
        }else if (httpException.code() == 307) {
            LanguageManager.getString(R.string.request_redirections)
        }else{
            httpException.message()
        }
        return msg
    }
}
