package com.ld.sport.ui.main.maindialogs

import android.content.Context

import com.ld.sport.http.bean.UserInfoDetailsBean

/**
 * Performs no work: launch runs callback immediately, and handle always returns true.
 */
class HotMatchSingleJob : MainPopSingleJob {
    override fun launch(
        context: Context,
        userInfoDetailsBean: UserInfoDetailsBean,
        callback: () -> Unit
    ) {
        callback()
    }

    override fun handle(): Boolean {
        return true
    }

}
