/*
 * Shows the activity pop-up list in an ImageFragmetDialog on the app's current top activity, but
 * only when the response holds a non-empty list. When the dialog calls back, it posts an
 * AutoSizeEventMessage on the default EventBus.
 */
package com.ld.sport.ui.main

import androidx.fragment.app.FragmentActivity

import com.ld.sport.http.bean.InboxParentBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AutoSizeEventMessage
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.main.maindialogs.ImageFragmetDialog

import org.greenrobot.eventbus.EventBus

class QueryActPopupListSubscriber(errorHandler: RxErrorHandler) : ErrorHandleSubscriber<BaseResponse<InboxParentBean?>>(errorHandler) {
    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onNext(data: BaseResponse<InboxParentBean?>) {
        // data.data is force-unwrapped, so a null payload throws here. A null or empty list shows
        // no dialog.
        if (data.data!!.list != null && data.data!!.list.size != 0) {
            // The top activity must be a FragmentActivity, because the unchecked cast below throws
            // otherwise.
            ImageFragmetDialog(data.data!!.list) {
                EventBus.getDefault().post(AutoSizeEventMessage())
            }.show(((MyApplication.context as MyApplication).inTopActivity as FragmentActivity).supportFragmentManager, "")
        }
    }

    override fun onComplete() {}
}
