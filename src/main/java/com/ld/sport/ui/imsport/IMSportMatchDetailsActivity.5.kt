package com.ld.sport.ui.imsport

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.bean.fb.MatchStatisticsBean
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.utils.RegexUtils
import com.ld.sport.ui.widget.CircleChartView

class IMSportMatchDetailsActivity : BaseActivity() {
    private var matchEventBean: MatchEventBean? =null
    private var ballId = ""
    private var analyseView: View? = null

    /**
     * score[3] holds the home values and score[4] the away values. Each must have at least five
     * numeric entries: four periods, then extra time. They are cast through Number so that JSON
     * doubles are accepted too.
     */
    private fun showBkScoreData(score: List<*>) {
        val homeScore = score[3] as List<*>
        val awayScore = score[4] as List<*>
        val home1 = (homeScore[0] as Number).toInt()
        val home2 = (homeScore[1] as Number).toInt()
        val home3 = (homeScore[2] as Number).toInt()
        val home4 = (homeScore[3] as Number).toInt()
        val homeEx = (homeScore[4] as Number).toInt()
        val away1 = (awayScore[0] as Number).toInt()
        val away2 = (awayScore[1] as Number).toInt()
        val away3 = (awayScore[2] as Number).toInt()
        val away4 = (awayScore[3] as Number).toInt()
        val awayEx = (awayScore[4] as Number).toInt()
        findViewById<TextView>(R.id.bk_tv_hometeam_round1).text = home1.toString()
        findViewById<TextView>(R.id.bk_tv_hometeam_round2).text = home2.toString()
        // The half-time cell is periods 1 and 2 added together. For example, 20 + 25 shows 45.
        findViewById<TextView>(R.id.bk_tv_hometeam_ht).text = (home1 + home2).toString()
        findViewById<TextView>(R.id.bk_tv_hometeam_round3).text = home3.toString()
        findViewById<TextView>(R.id.bk_tv_hometeam_round4).text = home4.toString()
        findViewById<TextView>(R.id.bk_tv_hometeam_playoff).text = homeEx.toString()
        // The total adds all five values, including extra time. For example, 20 + 25 + 18 + 22 + 0
        // = 85.
        findViewById<TextView>(R.id.bk_tv_hometeam_total_score).text = (home1 + home2 + home3 + home4 + homeEx).toString()

        findViewById<TextView>(R.id.bk_tv_awayteam_round1).text = away1.toString()
        findViewById<TextView>(R.id.bk_tv_awayteam_round2).text = away2.toString()
        findViewById<TextView>(R.id.bk_tv_awayteam_ht).text = (away1 + away2).toString()
        findViewById<TextView>(R.id.bk_tv_awayteam_round3).text = away3.toString()
        findViewById<TextView>(R.id.bk_tv_awayteam_round4).text = away4.toString()
        findViewById<TextView>(R.id.bk_tv_awayteam_playoff).text = awayEx.toString()
        findViewById<TextView>(R.id.bk_tv_awayteam_total_score).text = (away1 + away2 + away3 + away4 + awayEx).toString()
    }

    /**
     * Each row is [type, home, away]. Only types 3, 5 and 1 are drawn; any other type is ignored.
     * A row with fewer than three entries throws.
     */
    private fun showBkStatusData(status: List<List<Double>>) {
        for (i in status.indices) {
            if (status[i][0].toInt() == 3) {
                findViewById<TextView>(R.id.bk_hometeam_score_tv1).text = RegexUtils.getValue(status[i][1].toString())
                // f is the home share of the row. When both sides are 0 it is NaN, but the branch
                // below never reads it then. For example, home 12 and away 8 give 0.6, so progress
                // is 60.
                var f = (status[i][1] / (status[i][1]+status[i][2])).toFloat()
                if (status[i][1] == 0.0 && status[i][2] == 0.0) {
                    findViewById<ProgressBar>(R.id.penalty_kick_progress).progress = 50
                }else{
                    findViewById<ProgressBar>(R.id.penalty_kick_progress).progress = (f * 100).toInt()
                }
                findViewById<TextView>(R.id.bk_awayteam_score_tv1).text = RegexUtils.getValue(status[i][2].toString())
            } else if (status[i][0].toInt() == 5) {
                findViewById<TextView>(R.id.bk_hometeam_score_tv2).text = RegexUtils.getValue(status[i][1].toString())
                var f = (status[i][1] / (status[i][1]+status[i][2])).toFloat()
                if (status[i][1] == 0.0 && status[i][2] == 0.0) {
                    findViewById<ProgressBar>(R.id.bk_foul_progress).progress = 50
                }else{
                    findViewById<ProgressBar>(R.id.bk_foul_progress).progress = (f * 100).toInt()
                }
                findViewById<TextView>(R.id.bk_awayteam_score_tv2).text = RegexUtils.getValue(status[i][2].toString())
            } else if (status[i][0].toInt() == 1) {
                findViewById<TextView>(R.id.bk_hometeam_score_tv3).text = RegexUtils.getValue(status[i][1].toString())
                var f = (status[i][1] / (status[i][1]+status[i][2])).toFloat()
                if (status[i][1] == 0.0 && status[i][2] == 0.0) {
                    findViewById<ProgressBar>(R.id.three_pointer_progress).progress = 50
                }else{
                    findViewById<ProgressBar>(R.id.three_pointer_progress).progress = (f * 100).toInt()
                }
                findViewById<TextView>(R.id.bk_awayteam_score_tv3).text = RegexUtils.getValue(status[i][2].toString())
            }
        }
    }

    fun showStatusData(stats: List<MatchStatisticsBean>) {
        // Fields are cleared first so that stats missing from this list do not keep values from an
        // earlier call.
        resetStatus()
        for (i in stats.indices) {
            if (stats[i].type == 21){
                // No shot data at all: leave the rest of the view untouched
                if (stats[i].away ==0 && stats[i].home == 0){
                    // This return also skips the logo, score and team-name updates after the loop.
                    return
                }
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                findViewById<TextView>(R.id.ft_tv_sz_hometeam_count).text =home
                findViewById<TextView>(R.id.ft_tv_sz_awayteam_count).text = away
                val award_away:Int = away.toInt()
                val award_home:Int = home.toInt()

                // The bar shows the home percentage of the combined count, and 50 when both are 0.
                if (award_home == 0 && award_away == 0) {
                    findViewById<ProgressBar>(R.id.ft_progressBar).progress = 50
                } else if (award_home == 0) {
                    // home is 0 here, so this always evaluates to 0. For example, home 0 and away
                    // 4 give 1 - 4/4 = 0.
                    findViewById<ProgressBar>(R.id.ft_progressBar).progress = ((1 - (award_away.toFloat() / (award_away.toFloat() + award_home.toFloat()).toFloat())) * 100).toInt()
                } else {
                    // For example, home 3 and away 1 give 3/4, so progress is 75. The Int
                    // conversion truncates, so 2 of 3 gives 66.
                    findViewById<ProgressBar>(R.id.ft_progressBar).progress = ((award_home.toFloat() / (award_home.toFloat() + award_away.toFloat()).toFloat()) * 100).toInt()
                }
            }else if (stats[i].type == 24){
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                findViewById<TextView>(R.id.hometeam_score_tv2).text =home
                findViewById<TextView>(R.id.visitingteam_score_tv2).text =away
                // The chart receives the away count and the combined total, not the home count.
                findViewById<CircleChartView>(R.id.circleChartView2).setProgress(stats[i].away,stats[i].away+stats[i].home)
            }else if (stats[i].type == 25){
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                findViewById<TextView>(R.id.hometeam_score_tv3).text =home
                findViewById<TextView>(R.id.visitingteam_score_tv3).text =away
                findViewById<CircleChartView>(R.id.circleChartView3).setProgress(stats[i].away,stats[i].away+stats[i].home)
            }else if (stats[i].type == 2){
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                findViewById<TextView>(R.id.ft_tv_corner_kick).text = home
                findViewById<TextView>(R.id.ft_tv_visitingteam_kick_corner).text = away
            }else if (stats[i].type == 23){
                // The raw ints are shown directly. This gives the same text as the "0" mapping
                // used elsewhere.
                findViewById<CircleChartView>(R.id.circleChartView).setProgress(stats[i].away,stats[i].away+stats[i].home)
                findViewById<TextView>(R.id.hometeam_score_tv1).text=stats[i].home.toString()
                findViewById<TextView>(R.id.visitingteam_score_tv1).text=stats[i].away.toString()
            }else if (stats[i].type == 22){
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                findViewById<TextView>(R.id.ft_tv_sp_hometeam_count).text =home
                findViewById<TextView>(R.id.ft_tv_sp_awayteam_count).text =away
                val award_away:Int = stats[i].away
                val award_home:Int = stats[i].home
                if (award_home == 0 && award_away == 0) {
                    findViewById<ProgressBar>(R.id.ft_progressBar2).progress = 50
                } else if (award_home == 0) {
                    findViewById<ProgressBar>(R.id.ft_progressBar2).progress = ((1 - (award_away.toFloat() / (award_away.toFloat() + award_home.toFloat()).toFloat())) * 100).toInt()
                } else {
                    findViewById<ProgressBar>(R.id.ft_progressBar2).progress = ((award_home.toFloat() / (award_home.toFloat() + award_away.toFloat()).toFloat()) * 100).toInt()
                }
            }else if (stats[i].type == 3){
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                findViewById<TextView>(R.id.ft_tv_hometeam_penalty_card_yellow).text = home
                findViewById<TextView>(R.id.ft_tv_visitingteam_penalty_card_yellow).text = away
            }else if (stats[i].type == 4){
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                findViewById<TextView>(R.id.ft_tv_hometeam_penalty_card_red).text = home
                findViewById<TextView>(R.id.ft_tv_visitingteam_penalty_card_red).text = away
            }
        }
        // The placeholder icon follows ballId. Any unlisted id falls back to the same icon as "1".
        val ball = when(ballId){
            "1"->{
                R.drawable.icon_ft_center
            }
            "3"->{
                R.drawable.icon_bk_center
            }
            "5"->{
                R.drawable.icon_tn_center
            }
            "13"->{
                R.drawable.icon_vb_center
            }
            "15"->{
                R.drawable.icon_tt_center
            }
            else->{
                R.drawable.icon_ft_center
            }
        }
        // Glide.with(activity) rejects a destroyed activity, so the logo loads are skipped once it
        // is finishing.
        if(!isFinishing){
            // matchEventBean must already be set before this method runs, or the !! throws.
            Glide.with(this).load(matchEventBean!!.homeUrl).placeholder(ball).into(findViewById<ImageView>(R.id.ft_hometeam_logo_img))
            Glide.with(this).load(matchEventBean!!.awayUrl).placeholder(ball).into(findViewById<ImageView>(R.id.ft_visitingteam_logo_img))
        }
        // This copies the header score into the stats section, trimming leading and trailing
        // characters up to and including the space.
        findViewById<TextView>(R.id.ft_tv_score).text = findViewById<TextView>(R.id.tv_score).text.toString().trim { it <= ' ' }
        // The names are filled only while analyseView is attached to title_container. indexOfChild
        // returns -1 when it is not.
        if(findViewById<FrameLayout>(R.id.title_container).indexOfChild(analyseView) != -1){
            findViewById<TextView>(R.id.ft_tv_hometeam_name).text = matchEventBean!!.homeName
            findViewById<TextView>(R.id.ft_tv_visitingteam_name).text = matchEventBean!!.awayName
        }
    }
}
