/*
 * Treats each Int from the flow as a key into manager.jobMap and runs the matching job through
 * doJob with the activity and user details. Keys with no job are ignored, and each job is handled
 * before the next value arrives.
 */
package com.ld.sport.ui.main

import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.ui.main.maindialogs.MainPopJobTaskManager

import kotlinx.coroutines.flow.FlowCollector

class StartPopJobCollector(
    private val manager: MainPopJobTaskManager,
    private val activity: MainActivity,
    private val userInfoDetailsBean: UserInfoDetailsBean
):FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        manager.jobMap[value]?.run {
            manager.doJob(activity, this, userInfoDetailsBean)
        }

    }
}
