/*
 * Loads the member's red-dot list from the server and publishes it. queryMemberRedDot subscribes
 * to the loader's request of the same name. When the response carries a list, onNext replaces the
 * shared Constants.redList with it and runs the caller's listener. It then posts
 * PreferentialMainPointEventMessage and MineMainPointEventMessage on the default EventBus.
 */
package com.ld.sport.ui.utils

import androidx.fragment.app.FragmentActivity

import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.MineMainPointEventMessage
import com.ld.sport.http.eventbus.PreferentialMainPointEventMessage

import com.ld.sport.config.Constants

import org.greenrobot.eventbus.EventBus

class RedPointUtils {
    companion object {
        fun queryMemberRedDot(activity: FragmentActivity, listener: () -> Unit = {}) {
            TicketControllerLoader.getInstance().queryMemberRedDot()
                .subscribe(object :
                    ErrorHandleSubscriber<BaseResponse<Beans.MemberRedDotBean>?>(
                        RxErrorHandler.newInstance(activity),
                        false
                    ) {
                    override fun onNext(t: BaseResponse<Beans.MemberRedDotBean>) {
                        // If data or its list is null, nothing happens: redList keeps its old
                        // entries, the listener is not called and no events are posted.
                        t.data?.list?.apply {
                            // The list is cleared before adding, so repeated calls replace the
                            // entries instead of piling up duplicates.
                            Constants.redList.clear()
                            Constants.redList.addAll(this)
                            // The listener runs before the events are posted, so it sees the
                            // updated redList first.
                            listener()
                            EventBus.getDefault().post(PreferentialMainPointEventMessage())
                            EventBus.getDefault().post(MineMainPointEventMessage())
                        }


                    }

                    override fun onComplete() {
                    }
                })
        }
    }
}
