/*
 * Implements a MainPopSingleJob step that fetches the activity popup list and either shows it in
 * an ImageFragmetDialog or finishes at once. Every finishing path both runs callback and sets
 * Constants.isJobOVer to true: a network error, a null list, an empty list, or the dialog's own
 * close lambda. The caller's next step therefore waits until the user leaves the dialog whenever
 * there are items to show.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.InboxParentBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.app.MyApplication

class ActPopupSingleJob : MainPopSingleJob {
    override fun launch(
        context: Context,
        userInfoDetailsBean: UserInfoDetailsBean,
        callback: () -> Unit
    ) {
        // onComplete is empty, so the step ends only through onNext or onError.
        TicketControllerLoader.getInstance().queryActPopupList()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<InboxParentBean>>(
                RxErrorHandler.newInstance(
                    context
                )
            ) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    callback()
                    Constants.isJobOVer = true
                }

                override fun onNext(response: BaseResponse<InboxParentBean>) {
                    var data = response.data //获取数据对象
                    if (data.list == null) {
                        Constants.isJobOVer = true
                        callback()
                    } else {
                        if (data.list.size == 0) {
                            callback()
                            Constants.isJobOVer = true
                        } else {


                            // The dialog is attached to the fragment manager of the application's
                            // current top activity, which the cast requires to be a
                            // FragmentActivity.
                            ImageFragmetDialog(
                                data.list
                            ) {
                                callback()
                                Constants.isJobOVer = true
                            }.show(((MyApplication.context as MyApplication).inTopActivity as FragmentActivity).supportFragmentManager, "")

                        }

                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Always returns true, whatever the user data.
     */
    override fun handle(): Boolean {
        return true
    }
}
