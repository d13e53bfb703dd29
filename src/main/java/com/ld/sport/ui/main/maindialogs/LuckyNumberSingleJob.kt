/*
 * Pop-up step that checks for a lucky-number win and shows LuckyNumberDialog when the server
 * reports one. launch queries only when luckyStatus is "1" or the alreadyReceived flag is false.
 * It calls the callback on error, on a reply whose status is not "1", after the dialog is
 * dismissed, or at once when no query is needed.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import android.text.TextUtils
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.LuckyNumberResponseBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.utils.AppSPUtils

class LuckyNumberSingleJob : MainPopSingleJob {

    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) {
        // alreadyReceived defaults to true, so a missing flag alone never triggers the query.
        if (userInfoDetailsBean.luckyStatus == "1" || !AppSPUtils.getInstance().getBoolean("alreadyReceived", true)) {
            TicketControllerLoader.getInstance().queryLuckyPhone()
                .subscribe(object : ErrorHandleSubscriber<LuckyNumberResponseBean?>(
                    RxErrorHandler.newInstance(
                        context
                    )
                ) {

                    override fun onError(t: Throwable) {
                        callback()
                    }

                    override fun onNext(luckyNumberResponseBean: LuckyNumberResponseBean) {
                        if (!TextUtils.isEmpty(luckyNumberResponseBean.status) && luckyNumberResponseBean.status.equals(
                                "1"
                            )
                        ) {
                            val luckyNumberDialog = LuckyNumberDialog(context)
                            luckyNumberDialog.onDissmissListener {
                                callback()
                            }
                            luckyNumberDialog.setData(luckyNumberResponseBean)
                            luckyNumberDialog.show()
                        } else {
                            callback()
                        }
                    }

                    // Completion does nothing; the chain advances only from onNext or onError.
                    override fun onComplete() {
                    }

                })
        } else {
            callback()
        }
    }

    /**
     * Always true, so the manager always calls launch.
     */
    override fun handle(): Boolean {
        return true
    }
}
