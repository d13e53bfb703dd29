/*
 * Fetches the member notice list with the argument "5", drops notices the current account has
 * hidden, and shows the rest together in one notice dialog. The callback runs after a fetch error,
 * when the list is empty or all of it is hidden, or when the dialog reports success. In the last
 * case an AutoSizeEventMessage is posted before the callback.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AutoSizeEventMessage
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.utils.AppSPUtils
import org.greenrobot.eventbus.EventBus

class NoticeSingleJob : MainPopSingleJob {
    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) {

        TicketControllerLoader.getInstance().queryMemberNoticeList("5")
            .subscribe(object : ErrorHandleSubscriber<List<InboxBean>>(RxErrorHandler.newInstance(context),false) {
                // The callback still runs on error, so a failed fetch does not hold back the
                // pop-ups that come after it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    callback()
                }
                override fun onNext(baseResponse: List<InboxBean>) {
                    if (baseResponse.size > 0) {
                        // The key is the stored account name plus the notice id, as written by the
                        // tick box in NoticeImageFagment. A missing key reads as false, so new
                        // notices are shown.
                        val inboxBeans = baseResponse.filter {
                            val hidden = AppSPUtils.getInstance().getBoolean(
                                AppSPUtils.getInstance().getString("user_account") + it.id,false
                            )
                            !hidden
                        }

                        if (inboxBeans.isEmpty()) {
                            callback()
                        } else {

                            // The dialog goes on the top activity, which must be a
                            // FragmentActivity or the cast throws.
                            NoticeFragmetnDialog(inboxBeans ,
                                success = {
                                    EventBus.getDefault().post(AutoSizeEventMessage())
                                    callback()
                                }
                            )
                                .show(((MyApplication.context as MyApplication).inTopActivity as FragmentActivity).supportFragmentManager, "")
                        }
                    } else {
                        callback()
                    }
                }

                // Completion does nothing, because the callback already runs from onNext or
                // onError.
                override fun onComplete() {

                }

            })
    }



    override fun handle(): Boolean = true
}
