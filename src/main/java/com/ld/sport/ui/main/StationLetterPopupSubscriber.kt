/*
 * Checks only the first inbox item. If its isAlert equals "1", it shows that item in a
 * NoticeFragmetnDialog on the current top activity, titled with the localised notice_message
 * string.
 */
package com.ld.sport.ui.main

import androidx.fragment.app.FragmentActivity

import com.ld.sport.R
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.main.maindialogs.NoticeFragmetnDialog

class StationLetterPopupSubscriber(errorHandler: RxErrorHandler) : ErrorHandleSubscriber<List<InboxBean>>(errorHandler) {
    override fun onNext(inboxBeans: List<InboxBean>) {
        // An empty list shows nothing, and items after the first are skipped even if they are
        // alerts.
        if (inboxBeans.size > 0) {
            val notice = inboxBeans[0]
            if (notice.isAlert == "1") {
                // The dialog's callback is empty, and the top activity must be a FragmentActivity
                // for the cast to succeed.
                NoticeFragmetnDialog(arrayListOf(notice), LanguageManager.getString(R.string.notice_message)) {
                }.show(((MyApplication.context as MyApplication).inTopActivity as FragmentActivity).supportFragmentManager, "")
            }
        }
    }

    override fun onComplete() {}
}
