/*
 * Drives a deposit screen: it places an order with the server, then opens a web payment page, a
 * P24COIN details page or an error message, depending on the response. saveOrder hides the submit
 * button and shows a loading GIF while the request runs. showView undoes that when a request ends
 * or after 5 seconds. Orders other than pay way "4" go through a chain of calls: updataSave, then
 * updateThreeOrder, then queryThreeOrderUrl or queryP24COINPayOrder. All the requests share one
 * disposable field and one handler, and onDestroyView clears both. queryContinueDeposit fills the
 * rebate list, which order requests read to attach a continueDepositId.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.egab.nhvpbhg.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.http.bean.OrderBean
import com.ld.sport.http.bean.SaveThreeOrderRequestBean
import com.ld.sport.http.bean.ThreeDepositBean
import com.ld.sport.http.bean.ThreeOrderResponseBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.main.FacebookEventLogger
import com.ld.sport.ui.recharge_withdrawal.OtherReachargeDetailsActivity
import com.ld.sport.ui.webview.ChargeWebActivity
import com.ld.sport.ui.webview.OtherChargeWebActivity
import com.ld.sport.ui.widget.NoH5NetWorkFragmentDialog
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.disposables.Disposable

/**
 * 其他充值Fragment
 */
abstract class BaseOtherReachargeFragment : BaseFragment() {

    /**
     * Every view lookup goes through this root. Methods that touch it either return early or use
     * safe calls when it is null.
     */
    open var rootView: View? = null

    /**
     * Holds only the most recent subscription: each onSubscribe that sets it overwrites the
     * previous one, so only that one can be disposed by saveOrder or onDestroyView.
     */
    var disposable: Disposable? = null

    /**
     * Carries the 5-second fallback posted by saveOrder. showView and onDestroyView remove all of
     * its callbacks.
     */
    open var handler = Handler()

    /**
     * Must be set before saveOrder or updataSave runs, because both dereference it with !!. Its
     * payWay picks the order path, and its baseThreeBusinessId goes into every order request.
     */
    open var selest: ThreeDepositBean? = null

    /**
     * Rebate entries from queryContinueDeposit, matched by id against the global
     * Constants.selectConnenctRechage when building requests and labels.
     */
    open var list: ArrayList<ConnenctRechageBean.ConnenctRechageBeanListBean> = ArrayList()

    /**
     *  生成订单
     */
    @SuppressLint("CheckResult")
    open fun saveOrder() {
        rootView ?: return
        // A hidden submit button doubles as a busy flag, so a second tap while an order is in
        // flight does nothing.
        if (rootView!!.findViewById<View>(R.id.tv_submit).visibility == View.GONE) {
            return
        }
        Glide.with(this)
            .asGif()
            .load(com.ld.sport.R.drawable.loading_img)
            .into(rootView!!.findViewById<View>(R.id.iv_loading_svg) as ImageView)

        rootView!!.findViewById<View>(R.id.tv_submit).visibility = View.GONE
        // Restores the button if no callback arrives within 5000 ms. showView cancels this post
        // when a request finishes sooner.
        handler.postDelayed({
            showView()
        }, 5000L)

        // Disposing the previous chain stops a stale response from calling showView or opening a
        // page after this new request starts.
        if (null != disposable) {
            disposable!!.dispose()
        }
        // Pay way "4" sends way "2" to saveDigOrder and opens the payment page straight from its
        // response. Every other pay way goes through updataSave and then updateThreeOrder.
        if (selest!!.payWay == "4") {
            val addAddressRequestBean = SaveThreeOrderRequestBean()
            addAddressRequestBean.saveAmount = rootView!!.findViewById<EditText>(R.id.et_amount).text.toString().trim()
            addAddressRequestBean.baseThreeBusinessId = selest!!.baseThreeBusinessId
            addAddressRequestBean.way = "2"
            if (vndBankCode.isNotEmpty()) {
                addAddressRequestBean.bankCode = vndBankCode
            }
            // continueDepositId is set only when the globally selected rebate entry is also in
            // list; otherwise the field stays unset.
            val selectContinue =
                list.firstOrNull { it.id == Constants.selectConnenctRechage?.id }
            if (selectContinue != null) {
                addAddressRequestBean.continueDepositId = selectContinue.id
            }
            val addAddressBeanObservable =
                TicketControllerLoader
                    .getInstance()
                    .saveDigOrder(
                        addAddressRequestBean
                    )
            val rxErrorHandler = RxErrorHandler
                .newInstance(context)

            addAddressBeanObservable.subscribe(object :
                ErrorHandleSubscriber<BaseResponse<ThreeOrderResponseBean>>(rxErrorHandler, false) {
                override fun onComplete() {
                    showView()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    showView()
                }

                override fun onNext(dataBaseResponse: BaseResponse<ThreeOrderResponseBean>) {
                    if (dataBaseResponse.code == 200) {
                        // An empty payUrl falls back to the bundled asset page. Either way, the
                        // whole response data is handed to ChargeWebActivity along with the URL.
                        var url = if (TextUtils.isEmpty(dataBaseResponse.data.payUrl)) {
                            "file:///android_asset/pay.html"
                        } else {
                            dataBaseResponse.data.payUrl
                        }
                        ChargeWebActivity.startChargeWebActivity(
                            context!!, url,
                            LanguageManager.getString(com.ld.sport.R.string.recharge_title),
                            dataBaseResponse.data
                        )
                        activity?.let {
                            FacebookEventLogger.updateAndqueryAdEventList(it.application, "ev5")
                        }
                    } else if (dataBaseResponse.code == 500) {
                        ToastUtils.s(context, dataBaseResponse.data.error)
                    } else {
                        ToastUtils.s(context, dataBaseResponse.data.error)
                    }
                }

            })
        } else {
            updataSave()
        }
    }

    /**
     * 显示loading下按钮
     */
    open fun showView() {
        rootView ?: return
        // Removes every pending callback on the handler, not only the 5-second fallback.
        handler.removeCallbacksAndMessages(null)
        Glide.with(this).clear(rootView!!.findViewById<View>(R.id.iv_loading_svg))
        rootView!!.findViewById<View>(R.id.tv_submit).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Clearing the handler and disposing before super means the fallback and the latest stored
        // subscription cannot call showView after the view is gone. Subscriptions never stored in
        // disposable are not disposed here.
        handler.removeCallbacksAndMessages(null)
        disposable?.dispose()
        super.onDestroyView()
    }

    /**
     * Builds the same request as the pay way "4" branch but without way, and passes the returned
     * orderNo to updateThreeOrder. Its own onComplete is empty, so the button comes back only
     * through that next chain or the fallback.
     */
    open fun updataSave() {
        rootView ?: return
        val request = SaveThreeOrderRequestBean()
        request.saveAmount = rootView!!.findViewById<EditText>(R.id.et_amount).text.toString().trim()
        request.baseThreeBusinessId = selest!!.baseThreeBusinessId
        if (vndBankCode.isNotEmpty()) {
            request.bankCode = vndBankCode
        }
        val selectContinue =
            list.firstOrNull { it.id == Constants.selectConnenctRechage?.id }
        if (selectContinue != null) {
            request.continueDepositId = selectContinue.id
        }
        TicketControllerLoader.getInstance()
            .saveThreeOrder(request).subscribe(object :
                ErrorHandleSubscriber<BaseResponse<OrderBean>>(RxErrorHandler.newInstance(context),false) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onError(t: Throwable) {
                    // The button is restored before branching, so both the dialog path and the
                    // toast path leave it visible.
                    showView()
                    if (t is ApiException) {
                        // Code 300 shows a dialog with cancel and go-to-bind labels instead of a
                        // toast. Its text is the server message, or the bind tip when that message
                        // is null. The early return skips super.onError, so the shared error
                        // handler never sees this error.
                        if (t.code == 300) {
                            var msg = t.message ?: LanguageManager.getString(com.ld.sport.R.string.user_recharge_bindTip)

                            val tipsFragmentDialog = TipsFragmentDialog(msg, "",LanguageManager.getString(com.ld.sport.R.string.status_CANCELLED), LanguageManager.getString(com.ld.sport.R.string.go_to_bind),false, { })
                            tipsFragmentDialog.show(childFragmentManager, "")
                            return
                        }
                    }
                    ToastUtils.s(this@BaseOtherReachargeFragment.context, t.message)
                    super.onError(t)
                }

                override fun onNext(orderBeanBaseResponse: BaseResponse<OrderBean>) {
                    // If data is null, nothing happens, and the button stays hidden until the
                    // fallback fires.
                    orderBeanBaseResponse.data?.let {
                        updateThreeOrder(it.orderNo)
                        activity?.let { act ->
                            FacebookEventLogger.updateAndqueryAdEventList(act.application, "ev5")
                        }
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Looks up the order by orderNo and, on code 200 with data, routes to exactly one page. Every
     * end of this chain calls showView through onComplete or onError.
     */
    open fun updateThreeOrder(orderNo: String) {
        val flowableObservable =
            TicketControllerLoader
                .getInstance()
                .updateThreeOrder(
                    orderNo
                )

        val rxErrorHandler = RxErrorHandler
            .newInstance(context)

        flowableObservable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<ThreeOrderResponseBean>>(rxErrorHandler) {
            override fun onComplete() {
                showView()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable = d
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                showView()

            }

            override fun onNext(baseResponse: BaseResponse<ThreeOrderResponseBean>) {
                if (baseResponse.code == 500) {
                    if (baseResponse.data != null) {
                        ToastUtils.s(context, baseResponse.data.error)
                    }
                } else if (baseResponse.code == 200) {
                    if (baseResponse.data != null) {
                        val data = baseResponse.data
                        // P24COIN 支付处理
                        if (data.ys=="1"){
                            queryP24COINPayOrder(orderNo)

                        }else if (TextUtils.isEmpty(data.payUrl)) {
                            // With no line URL, a dialog is shown and no further request is made.
                            // Otherwise LINE_URL + html is parsed for its orderNo parameter: for
                            // example, an html ending in "?orderNo=42" sends "42", and a missing
                            // parameter sends "".
                            if (Constant.LINE_URL.isNullOrEmpty()){
                                NoH5NetWorkFragmentDialog().show(childFragmentManager,"")
                            }else{
                                val url = Constant.LINE_URL+ data.html
                                try {
                                    val uri = Uri.parse(url)
                                   queryThreeOrderUrl(uri.getQueryParameter("orderNo")?:"")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        } else {
                            // A non-empty payUrl opens directly with the order status title.
                            // Unlike saveOrder, no response data is passed.
                            val url: String = data.payUrl
                            ChargeWebActivity.startChargeWebActivity(
                                context!!, url,
                                LanguageManager.getString(com.ld.sport.R.string.order_statue)
                            )
                        }

                    }
                }

            }

        })
    }
    /**
     * 查询url
     */
    open fun queryThreeOrderUrl(orderNo: String) {
        // Shows the loading state again without posting a 5-second fallback, so the button returns
        // only through this chain's onComplete or onError.
        rootView ?: return
        Glide.with(this)
            .asGif()
            .load(com.ld.sport.R.drawable.loading_img)
            .into(rootView!!.findViewById<View>(R.id.iv_loading_svg) as ImageView)
        rootView!!.findViewById<View>(R.id.tv_submit).visibility = View.GONE
        val flowableObservable =
            TicketControllerLoader
                .getInstance()
                .queryThreeOrderUrl(orderNo)

        val rxErrorHandler = RxErrorHandler
            .newInstance(context)
        flowableObservable.subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(rxErrorHandler) {
            override fun onComplete() {
                showView()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable = d
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                showView()
            }

            override fun onNext(baseResponse: BaseResponse<String>) {
                // Code 500 shows its message, when present, as a toast. Only code 200 with data
                // opens the page.
                if (baseResponse.code == 500) {
                    if (baseResponse.data != null) {
                        ToastUtils.s(context, baseResponse.data)
                    }
                } else if (baseResponse.code == 200) {
                    if (baseResponse.data != null) {
                        // The response data string itself is the URL that is opened.
                        OtherChargeWebActivity.startChargeWebActivity(
                            context!!, baseResponse.data,
                            LanguageManager.getString(com.ld.sport.R.string.order_statue)
                        )
                    }
                }
            }
        })
    }
    // 查询P24COIN订单信息并显示详情页面
    open fun queryP24COINPayOrder(orderNo: String) {
        // This subscriber never stores its subscription in disposable and never calls showView. A
        // non-200 response or null data gives the user no feedback.
        val payOrder = TicketControllerLoader
            .getInstance()
            .queryP24COINPayOrder(orderNo)

        val rxErrorHandler = RxErrorHandler
            .newInstance(context)

        payOrder.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<Beans.P24CoinBean>>(rxErrorHandler) {

            override fun onComplete() {

            }

            override fun onError(t: Throwable) {
                super.onError(t)

            }

            override fun onNext(baseResponse: BaseResponse<Beans.P24CoinBean>) {
                if (baseResponse.code == 200) {
                    if (baseResponse.data != null) {
                        val  intent = Intent(context!!,OtherReachargeDetailsActivity::class.java)
                        // The P24COIN bean goes to the details page under the key "data".
                        intent.putExtra("data",baseResponse.data)
                        startActivity(intent)
                    }
                }
            }

        })
    }

    /**
     * 返利充值
     */
    fun queryContinueDeposit(currency: String) {
        // Loads rebate entries for the given currency and shows the rebate row only when there is
        // something to pick. A failed request hides the row.
        val flowableObservable =
            TicketControllerLoader
                .getInstance()
                .queryContinueDeposit(currency)

        val rxErrorHandler = RxErrorHandler
            .newInstance(context)
        flowableObservable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<ConnenctRechageBean>>(rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                rootView?.findViewById<View>(R.id.ll_return)?.visibility = View.GONE
            }

            override fun onComplete() {

            }

            override fun onNext(data: BaseResponse<ConnenctRechageBean>) {
                // When both lists are null or empty, the row is hidden and list is not cleared, so
                // earlier entries still take part in request matching.
                if (data.data?.list.isNullOrEmpty() && data.data?.rateList.isNullOrEmpty()) {
                    rootView?.findViewById<View>(R.id.ll_return)?.visibility = View.GONE
                    return
                }
                // The entries are replaced, with list entries first and then rateList entries. For
                // example, 2 and 3 entries give 5 in total.
                list.clear()
                data.data?.list?.also {
                    list.addAll(it)
                }
                data.data?.rateList?.also {
                    list.addAll(it)
                }
                rootView?.findViewById<View>(R.id.ll_return)?.visibility = View.VISIBLE
                setConnenctRechargeData()
            }
        })
    }

    /**
     * Copied into bankCode of both order requests, but only when it is non-empty.
     */
    var vndBankCode = ""

    open fun setConnenctRechargeData() {
        // If the selected rebate entry is in list, its showText is shown and the tip is hidden.
        // Otherwise the label reads as available coupons, and the tip shows the count followed by
        // the coupons text, for example "5" for five entries.
        list.firstOrNull { it.id == Constants.selectConnenctRechage?.id }?.also {
            rootView?.findViewById<TextView>(R.id.tv_connenct_name)?.text = it.showText
            rootView?.findViewById<TextView>(R.id.tv_connenct_tips)?.visibility = View.GONE
        } ?: kotlin.run {
            rootView?.findViewById<TextView>(R.id.tv_connenct_name)?.text =
                LanguageManager.getString(com.ld.sport.R.string.available_coupons)
            rootView?.findViewById<TextView>(R.id.tv_connenct_tips)?.apply {
                text = list.size.toString() + LanguageManager.getString(com.ld.sport.R.string.coupons_num)
            }
            rootView?.findViewById<TextView>(R.id.tv_connenct_tips)?.visibility = View.VISIBLE
        }

    }

}
