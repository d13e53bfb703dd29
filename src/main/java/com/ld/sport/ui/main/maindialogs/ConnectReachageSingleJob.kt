/*
 * Implements a MainPopSingleJob step that queries continuous-deposit data for
 * Constant.CURRENCY_TYPE and may show a RechargeDiscountFragmetnDialog. The dialog appears only
 * when the response is non-null, isAlert is "1", the selected coin balance is at or below
 * Constants.continueDepositMinBalance, and Constants.isShoConnectRecharge is still false. Every
 * other outcome, including errors, runs callback at once and sets
 * Constants.firstShoConnectRechargeOver. When the dialog is shown, callback is deferred to the
 * dialog's lambda.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.utils.zeroToDouble

class ConnectReachageSingleJob : MainPopSingleJob {
    override fun launch(
        context: Context,
        userInfoDetailsBean: UserInfoDetailsBean,
        callback: () -> Unit
    ) {
        TicketControllerLoader.getInstance().queryContinueDeposit(Constant.CURRENCY_TYPE)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<ConnenctRechageBean?>>(
                RxErrorHandler.newInstance(context)
            ) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    callback()
                    Constants.firstShoConnectRechargeOver=true
                }

                override fun onComplete() {

                }

                override fun onNext(data: BaseResponse<ConnenctRechageBean?>) {
                    var connectReachageBean = data.data

                    if (connectReachageBean != null) {
                        // A missing selected coin or balance counts as 0.0. For example, balance
                        // "5" against a minimum of "10" gives 5.0 <= 10.0, so the dialog shows
                        // when the other two conditions hold.
                        if (connectReachageBean.isAlert == "1" && ((Constants.seleceCoin?.balance?.zeroToDouble()
                                ?: 0.0) <= Constants.continueDepositMinBalance.zeroToDouble()) && !Constants.isShoConnectRecharge
                        ) {
                            // The flag is set before the dialog is shown, so any later launch that
                            // reads it gets false from the condition and skips straight to
                            // callback.
                            Constants.isShoConnectRecharge = true
                            Constants.firstShoConnectRechargeOver=true

                            // Entries from list come first, followed by those from rateList, and a
                            // null list simply adds nothing.
                            val items = ArrayList<ConnenctRechageBean.ConnenctRechageBeanListBean>()
                            data?.data?.list?.let { items.addAll(it) }
                            data?.data?.rateList?.let { items.addAll(it) }

                            // countdown is force-unwrapped, so a response that passes the checks
                            // must carry a countdown.
                            RechargeDiscountFragmetnDialog(
                                connectReachageBean.countdown!!,
                                items,
                                connectReachageBean.imageList, {
                                    callback()
                                    Constants.firstShoConnectRechargeOver=true
                                }
                            ).show(
                                ((MyApplication.context as MyApplication).inTopActivity as FragmentActivity).supportFragmentManager,
                                ""
                            )

                        } else {
                            callback()
                            Constants.firstShoConnectRechargeOver=true
                        }

                    } else {
                        callback()
                        Constants.firstShoConnectRechargeOver=true
                    }

                }


            })
    }

    override fun handle(): Boolean {
        return true
    }

}
