package com.ld.sport.ui.main

import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.ui.main.maindialogs.MainPopJobTaskManager

suspend fun startPopJobCoroutine(
        activity: MainActivity,
        userInfoDetailsBean: UserInfoDetailsBean,
) {
    // Each log in runs the pop-ups from the first level again, on a flow of its own.
    MainPopJobTaskManager.init()
    // Suspends for as long as the flow keeps emitting, passing each value to the collector.
    MainPopJobTaskManager.stateFlow.collect(
        StartPopJobCollector(
            MainPopJobTaskManager,
            activity,
            userInfoDetailsBean
        )
    )
}
