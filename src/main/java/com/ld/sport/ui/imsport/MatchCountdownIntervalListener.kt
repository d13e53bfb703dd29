/*
 * On each countdown tick, works out the running match clock and shows it formatted in the three
 * status text views, making them visible.
 */
package com.ld.sport.ui.imsport

import android.view.View
import android.widget.TextView
import cn.iwgang.countdownview.CountdownView
import com.ld.sport.R
import com.ld.sport.http.MatchEventBean

class MatchCountdownIntervalListener(private val bean: MatchEventBean, private val activity: IMSportMatchDetailsActivity) :
    CountdownView.OnCountdownIntervalListener {
    override fun onInterval(cv: CountdownView, remainTime: Long) {
        // The clock is the stored time plus the whole seconds since currentTime. If time is 600
        // and currentTime was 45,500 ms ago, integer division gives 45, so totalSeconds is 645.
        val totalSeconds =
            (System.currentTimeMillis() - bean.currentTime) / 1000 + bean.time.toLong()
        activity.findViewById<TextView>(R.id.tv_game_status).text =
            activity.formatTimeS(totalSeconds)
        activity.findViewById<TextView>(R.id.tv_game_status).visibility =
            View.VISIBLE
        activity.findViewById<TextView>(R.id.tv_game_status_title).text =
            activity.formatTimeS(totalSeconds)
        activity.findViewById<TextView>(R.id.tv_game_status_title_anim).text =
            activity.formatTimeS(totalSeconds)
        activity.findViewById<TextView>(R.id.tv_game_status_title).visibility =
            View.VISIBLE
        activity.findViewById<TextView>(R.id.tv_game_status_title_anim).visibility =
            View.VISIBLE
    }
}
