/*
 * One step in a chain of main-screen popups that decides whether to show the important-reminder
 * dialog. launch requests hotline data, splits its remindLine on ";" into links, and compares the
 * server's now with the time stored under "important_reminder". If more than a day has passed, it
 * shows ImportantReminderFragment and hands the callback to the dialog's success hook. Otherwise,
 * and also on a request error, it calls the callback directly so the caller can continue.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.me.invite.HotlineBean
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.AppSPUtils
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity

class ImportanReminderSingleJob : MainPopSingleJob {
    /**
     * Returns true unconditionally; the real decision about showing anything is made inside
     * launch.
     */
    override fun handle(): Boolean = true

    override fun launch(
        context: Context,
        userInfoDetailsBean: UserInfoDetailsBean,
        callback: () -> Unit
    ) {
        TicketControllerLoader.getInstance()
            .queryHotline()
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<HotlineBean>>(RxErrorHandler.newInstance(context)) {
                // The error handler runs first, then the callback is still invoked so the chain
                // does not wait on a failed request.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    callback()
                }

                override fun onNext(hotlineBeanBaseResponse: BaseResponse<HotlineBean>) {
                    var hasShow = false
                    val remindLine = hotlineBeanBaseResponse.data.remindLine
                    if (!TextUtils.isEmpty(remindLine)) {
                        // For example, "a;b" gives ["a","b"], and a trailing ";" adds an empty
                        // last entry.
                        val data = remindLine!!.split(";")
                        if (data.isNotEmpty()) {
                            // When nothing has been stored yet, the 1970 default is old enough
                            // that the one-day test below passes.
                            val importantReminder = AppSPUtils.getInstance()
                                .getString("important_reminder", "1970-01-01 01:01:01")
                            val localTimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(
                                importantReminder,
                                "yyyy-MM-dd HH:mm:ss"
                            )
                            val serverTimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(
                                hotlineBeanBaseResponse.data.now,
                                "yyyy-MM-dd HH:mm:ss"
                            )
                            // The server time must exceed the stored time by more than 86,400,000,
                            // which is 24*60*60*1000, one day in milliseconds. Exactly one day
                            // later is not enough.
                            if (serverTimeStamp > localTimeStamp + 24 * 60 * 60 * 1000) {
                                // The dialog goes on the fragment manager of the app's top
                                // activity, and it receives the server's now as its time.
                                ImportantReminderFragment(
                                    links = data.toList(),
                                    time = hotlineBeanBaseResponse.data.now,
                                    success = {
                                        callback()
                                    }
                                ).show(
                                    ((MyApplication.context as MyApplication).inTopActivity as FragmentActivity).supportFragmentManager,
                                    ""
                                )
                                // Marks that the callback now belongs to the dialog's success
                                // hook, so it is not also called below.
                                hasShow = true
                            }
                        }
                    }
                    if (hasShow.not()) {
                        callback()
                    }
                }

                override fun onComplete() {

                }

            })


    }
}
