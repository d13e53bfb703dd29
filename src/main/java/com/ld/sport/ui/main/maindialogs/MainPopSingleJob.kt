/*
 * One pop-up step: handle decides whether it runs; launch must call callback to advance.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.http.bean.UserInfoDetailsBean

interface MainPopSingleJob {

    fun handle(): Boolean

    fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit)
}
