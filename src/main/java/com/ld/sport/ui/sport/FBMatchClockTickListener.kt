/*
 * Updates the live match clock on each countdown interval. The elapsed time is worked out from the
 * bean's snapshot. It is formatted with formatTimeS, written into three status text views, and
 * each of them is made visible.
 */
package com.ld.sport.ui.sport

import android.view.View
import android.widget.TextView

import cn.iwgang.countdownview.CountdownView

import com.ld.sport.R
import com.ld.sport.http.MatchEventBean

internal class FBMatchClockTickListener(private val bean: MatchEventBean, private val activity: FBSportMatchDetailsActivity) : CountdownView.OnCountdownIntervalListener {
    override fun onInterval(cv: CountdownView, remainTime: Long) {
        // The time since bean.currentTime was recorded, in whole seconds, is added to bean.time.
        // For example, 90,000 ms after the snapshot with time 600, the clock shows 690 seconds.
        val time = (System.currentTimeMillis() - bean.currentTime) / 1000 + bean.time.toLong()
        activity.findViewById<TextView>(R.id.tv_game_status)!!.text = activity.formatTimeS(time)
        activity.findViewById<TextView>(R.id.tv_game_status)!!.visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.tv_game_status_title)!!.text = activity.formatTimeS(time)
        activity.findViewById<TextView>(R.id.tv_game_status_title_anim)!!.text = activity.formatTimeS(time)
        activity.findViewById<TextView>(R.id.tv_game_status_title)!!.visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.tv_game_status_title_anim)!!.visibility = View.VISIBLE
    }
}
