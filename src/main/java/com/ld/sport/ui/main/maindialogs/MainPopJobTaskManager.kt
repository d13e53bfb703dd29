/*
 * Runs the main-screen pop-up steps by level, keyed in jobMap, and publishes each new level
 * through stateFlow after a step finishes or is skipped.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.http.bean.UserInfoDetailsBean
import kotlinx.coroutines.flow.MutableStateFlow

object MainPopJobTaskManager {

    private var curLevel = 0

    var stateFlow = MutableStateFlow(curLevel)

    val jobMap = linkedMapOf<Int, MainPopSingleJob>(
        0 to ModifyPasswordSingleJob(),//修改密码
        1 to LuckyNumberSingleJob(),//lucky中奖
        2 to HotMatchSingleJob(),  // 赛事前三热门
        3 to ConnectReachageSingleJob(),//渠道充值
        4 to ActPopupSingleJob(),//活动弹窗
        5 to NoticeSingleJob(),//公告弹窗
        6 to ImportanReminderSingleJob()//重要提醒
    )

    fun init() {
        curLevel = 0
        // A new flow object replaces the old one, so collectors of the previous flow see no later
        // levels.
        stateFlow = MutableStateFlow(curLevel)
    }

    fun doJob(context: Context, job: MainPopSingleJob, userInfoDetailsBean: UserInfoDetailsBean) {
        if (job.handle()) {
            job.launch(context, userInfoDetailsBean) {
                curLevel++
                if (curLevel <= jobMap.size) {
                    stateFlow.value = curLevel
                }
            }
        } else {
            curLevel++
            if (curLevel <= jobMap.size) {
                stateFlow.value = curLevel
            }
        }
    }

}
