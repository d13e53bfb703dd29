/*
 * Shows the password change dialog when the user details ask for a password update, then runs the
 * callback once that dialog calls back; otherwise it runs the callback right away.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.ui.app.MyApplication

class ModifyPasswordSingleJob : MainPopSingleJob {
    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) {
        if (userInfoDetailsBean.isUpdatePW) {
            var dialog = ModifyPasswordFragmentDialog {
                callback()
            }
            // The dialog goes on the top activity's fragment manager, not on the passed context,
            // so that activity must be a FragmentActivity or the cast throws.
            dialog.show(((MyApplication.context as MyApplication).inTopActivity as FragmentActivity).supportFragmentManager, "")
        } else {
            callback()
        }
    }

    override fun handle(): Boolean = true

}
