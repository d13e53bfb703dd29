/*
 * Runs the third-party recharge flow: saveOrder hides the submit button, shows a loading GIF and
 * arms a 5-second fallback that restores the button, then branches on the selected channel's
 * payWay. For payWay "4" it posts a digital order and opens the returned pay page. For any other
 * payWay it creates an order in updataSave, then updateThreeOrder routes to a coin-order detail
 * screen, a web pay URL, or queryThreeOrderUrl. selest must be set before saveOrder runs,
 * disposable holds the most recent request, and showView undoes the loading state and cancels the
 * fallback.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.egab.nhvpbhg.R
import com.ld.sport.config.Constant
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.OrderBean
import com.ld.sport.http.bean.SaveThreeOrderRequestBean
import com.ld.sport.http.bean.ThreeDepositBean
import com.ld.sport.http.bean.ThreeOrderResponseBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.main.FacebookEventLogger
import com.ld.sport.ui.me.security_center.AccountManageActivity
import com.ld.sport.ui.webview.ChargeWebActivity
import com.ld.sport.ui.webview.OtherChargeWebActivity
import com.ld.sport.ui.widget.NoH5NetWorkFragmentDialog
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.disposables.Disposable

abstract class BaseOtherReachargeActivity : BaseCustomerServiceActivity() {
    /**
     * The selected deposit channel; saveOrder and updataSave dereference it with !!, so it must be
     * assigned before either runs or they throw NullPointerException.
     */
    open var selest: ThreeDepositBean? = null
    /**
     * Copied into the request's bankCode only when non-empty; with the empty default the field is
     * left unset.
     */
    var vndBankCode: String = ""
    /**
     * Carries only the 5-second fallback post; showView and onDestroy clear everything queued on
     * it by passing a null token.
     */
    open var handler = Handler()
    /**
     * Each request's onSubscribe overwrites this, so saveOrder and onDestroy can only dispose the
     * request stored last.
     */
    var disposable: Disposable? = null
    open fun saveOrder() {
        // A hidden submit button means a request is already in flight, so repeated taps return
        // here and send nothing.
        if (findViewById<View>(R.id.tv_submit).visibility == View.GONE) {
            return
        }
        Glide.with(this).asGif().load(com.ld.sport.R.drawable.loading_img).into(findViewById<ImageView>(R.id.iv_loading_svg))
        findViewById<View>(R.id.tv_submit).visibility = View.GONE
        // restore the submit button if no response arrives in time
        handler.postDelayed({
            showView()
        }, 5000L)
        // Cancels any earlier request before a new one starts, so a stale response cannot reopen a
        // pay screen.
        disposable?.dispose()
        // payWay "4" takes the digital-order path, which always sends way "2"; every other value
        // goes through updataSave.
        if (selest!!.payWay == "4") {
            val bean = SaveThreeOrderRequestBean()
            // The amount is sent as the trimmed text of the field, with no parsing or range check
            // here.
            bean.saveAmount = findViewById<EditText>(R.id.et_amount).text.toString().trim()
            bean.baseThreeBusinessId = selest!!.baseThreeBusinessId
            bean.way = "2"
            if (vndBankCode.isNotEmpty()) {
                bean.bankCode = vndBankCode
            }
            TicketControllerLoader.getInstance().saveDigOrder(bean)
                .subscribe(object :
                    ErrorHandleSubscriber<BaseResponse<ThreeOrderResponseBean>>(RxErrorHandler.newInstance(this@BaseOtherReachargeActivity), false) {
                    override fun onNext(dataBaseResponse: BaseResponse<ThreeOrderResponseBean>) {

                        // Only code 200 opens a pay page; the 500 branch and the fallback branch
                        // both show data.error as a toast.
                        if (dataBaseResponse.code == 200) {
                            // An empty or null payUrl falls back to the pay page bundled in the
                            // app assets.
                            val url = if (TextUtils.isEmpty(dataBaseResponse.data.payUrl)) {
                                "file:///android_asset/pay.html"
                            } else {
                                dataBaseResponse.data.payUrl
                            }
                            ChargeWebActivity.startChargeWebActivity(
                                this@BaseOtherReachargeActivity,
                                url,
                                LanguageManager.getString(com.ld.sport.R.string.recharge_title),
                                dataBaseResponse.data
                            )
                            FacebookEventLogger.updateAndqueryAdEventList(application, "ev5")
                        } else if (dataBaseResponse.code == 500) {
                            ToastUtils.s(this@BaseOtherReachargeActivity, dataBaseResponse.data.error)
                        } else {
                            ToastUtils.s(this@BaseOtherReachargeActivity, dataBaseResponse.data.error)
                        }
                    }


                    // Keeping the subscription lets the next saveOrder or onDestroy cancel it.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable = d
                    }

                    // Both completion and error restore the button, which also cancels the pending
                    // 5-second fallback.
                    override fun onComplete() {
                        showView()
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        showView()
                    }
                })
        } else {
            updataSave()
        }
    }

    open fun showView() {
        // Removing all callbacks keeps the fallback from firing again after the button is already
        // back.
        handler.removeCallbacksAndMessages(null)
        Glide.with(this).clear(findViewById<View>(R.id.iv_loading_svg))
        findViewById<View>(R.id.tv_submit).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Prevents the fallback and any late response from touching views of a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        disposable?.dispose()
    }

    /**
     * Creates an order without a way field, then chains into updateThreeOrder with the returned
     * orderNo. onError restores the button here, but onComplete does not, so the loading state
     * lasts until the chained request ends or the fallback fires.
     */
    open fun updataSave() {
        val bean = SaveThreeOrderRequestBean()
        bean.saveAmount = findViewById<EditText>(R.id.et_amount).text.toString().trim()
        bean.baseThreeBusinessId = selest!!.baseThreeBusinessId
        if (vndBankCode.isNotEmpty()) {
            bean.bankCode = vndBankCode
        }

        TicketControllerLoader.getInstance().saveThreeOrder(bean)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<OrderBean>>(RxErrorHandler.newInstance(this@BaseOtherReachargeActivity), false) {
                override fun onNext(orderBeanBaseResponse: BaseResponse<OrderBean>) {
                    // With null data there is no chained call, so the button only comes back
                    // through the 5-second fallback.
                    orderBeanBaseResponse.data?.run {
                        updateThreeOrder(this.orderNo)
                        FacebookEventLogger.updateAndqueryAdEventList(application, "ev5")
                    }
                }

                override fun onError(t: Throwable) {
                    showView()
                    // Code 300 opens a dialog whose confirm action leads to account management to
                    // bind an account; the server message is shown, or a default bind tip when it
                    // is null.
                    if (t is ApiException && t.code == 300) {
                        val dialog = TipsFragmentDialog(t.message
                            ?: LanguageManager.getString(com.ld.sport.R.string.user_recharge_bindTip),
                            "",
                            LanguageManager.getString(com.ld.sport.R.string.status_CANCELLED),
                            LanguageManager.getString(com.ld.sport.R.string.go_to_bind)
                        ) {
                            startActivity(Intent(this@BaseOtherReachargeActivity, AccountManageActivity::class.java).apply {
                                putExtra("currencyType", Constant.CURRENCY_TYPE)
                            })
                        }
                        dialog.show(supportFragmentManager, "")
                    } else {
                        // Any other failure is shown as a toast and then passed to the shared
                        // error handler.
                        ToastUtils.s(this@BaseOtherReachargeActivity, t.message)
                        super.onError(t)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                // Left empty because the chained updateThreeOrder restores the loading state
                // itself.
                override fun onComplete() {

                }

            })
    }


    /**
     * Looks up how to pay for a created order: a 500 toasts the error, and a 200 with data picks
     * one of three routes.
     */
    open fun updateThreeOrder(orderNo: String) {
        TicketControllerLoader.getInstance().updateThreeOrder(orderNo)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<ThreeOrderResponseBean>>(RxErrorHandler.newInstance(this@BaseOtherReachargeActivity)) {
                override fun onNext(baseResponse: BaseResponse<ThreeOrderResponseBean>) {
                    if (baseResponse.code == 500) {
                        if (baseResponse.data != null) {
                            ToastUtils.s(this@BaseOtherReachargeActivity, baseResponse.data.error)
                        }
                    } else if (baseResponse.code == 200) {
                        baseResponse.data?.run {
                            // ys "1" marks a coin order whose details come from
                            // queryP24COINPayOrder; otherwise a non-empty payUrl is opened
                            // directly.
                            if (this.ys == "1") {
                                queryP24COINPayOrder(orderNo)
                            } else {
                                if (TextUtils.isEmpty(payUrl)) {
                                    // Without a line URL no pay address can be built, so a dialog
                                    // is shown and return exits onNext, since run is inline.
                                    if (Constant.LINE_URL.isNullOrEmpty()) {
                                        NoH5NetWorkFragmentDialog().show(supportFragmentManager, "")
                                        return
                                    }
                                    // The order number is read from the built address: if html
                                    // ends in "?orderNo=A1", the query gives "A1", and a missing
                                    // parameter gives "".
                                    val url = Constant.LINE_URL + this.html
                                    // getQueryParameter throws on an opaque URI; the catch only
                                    // logs, and onComplete still restores the button.
                                    try {
                                        val uri: Uri = Uri.parse(url)
                                        queryThreeOrderUrl(uri.getQueryParameter("orderNo") ?: "")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                } else {
                                    ChargeWebActivity.startChargeWebActivity(
                                        this@BaseOtherReachargeActivity,
                                        payUrl,
                                        LanguageManager.getString(com.ld.sport.R.string.order_statue)
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    showView()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onComplete() {
                    showView()
                }
            })
    }

    /**
     * Shows the same loading state as saveOrder but arms no fallback, so only onComplete or
     * onError brings the button back.
     */
    open fun queryThreeOrderUrl(orderNo: String) {
        Glide.with(this).asGif().load(com.ld.sport.R.drawable.loading_img).into(findViewById<ImageView>(R.id.iv_loading_svg))
        findViewById<View>(R.id.tv_submit).visibility = View.GONE
        TicketControllerLoader.getInstance().queryThreeOrderUrl(orderNo)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(RxErrorHandler.newInstance(this@BaseOtherReachargeActivity)) {
                override fun onNext(baseResponse: BaseResponse<String>) {
                    // A 500 response shows its message, when present, as a toast.
                    if (baseResponse.code == 500) {
                        if (baseResponse.data != null) {
                            ToastUtils.s(this@BaseOtherReachargeActivity, baseResponse.data)
                        }
                    } else if (baseResponse.code == 200) {
                        // The response data is itself the pay address handed to the web screen.
                        baseResponse.data?.run {

                            OtherChargeWebActivity.startChargeWebActivity(
                                this@BaseOtherReachargeActivity,
                                this,
                                LanguageManager.getString(com.ld.sport.R.string.order_statue)
                            )
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    showView()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onComplete() {
                    showView()
                }
            })
    }


    /**
     * Opens the details screen with the coin-order bean under the "data" extra, and only on code
     * 200 with non-null data. Neither callback restores the button; the caller's onComplete does
     * that.
     */
    open fun queryP24COINPayOrder(orderNo: String) {
        TicketControllerLoader.getInstance().queryP24COINPayOrder(orderNo)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<Beans.P24CoinBean>>(RxErrorHandler.newInstance(this@BaseOtherReachargeActivity)) {
                override fun onNext(baseResponse: BaseResponse<Beans.P24CoinBean>) {
                    if (baseResponse.code == 200) {
                        baseResponse.data?.run {

                            val intent = Intent(this@BaseOtherReachargeActivity, OtherReachargeDetailsActivity::class.java)
                            intent.putExtra("data", baseResponse.data)
                            startActivity(intent)
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)

                }

                override fun onComplete() {

                }
            })
    }
}
