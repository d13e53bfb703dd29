package com.ld.sport.ui.imsport

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.iwgang.countdownview.CountdownView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.bean.McEntity
import com.ld.sport.http.bean.fb.CountDown
import com.ld.sport.http.imbean.ImSportEventBean
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.HandleDataUtils
import com.ld.sport.ui.widget.RaceDetailsGSYVideoPlayer
import com.youth.banner.util.BannerUtils

class IMSportMatchDetailsActivity : BaseActivity() {

    companion object {
        private val COUNT_DOWN = 105
    }

    private lateinit var imSportDetailsBetFragment: IMSportDetailsBetFragment

    private var matchEventBean: MatchEventBean? = null

    private var ballName: String = ""
    private var ballId: String = ""

    private var time: String = ""

    private var roundInfo: String = ""

    /**
     * Converts the event into the bean used by the header and bet fragment, then refreshes every
     * header view from it. It is meant to be called again on each data refresh, so every branch
     * sets both text and visibility.
     */
    fun setDataiew(item: ImSportEventBean.EventsBean) {
        val bean = IMSportLeagueMatchBeanFactory.eventToNewLeagueMatchEventBean(item)
        matchEventBean = bean
        // The football ticker is rescheduled on every refresh. Pending COUNT_DOWN messages are
        // removed first so repeated calls never leave more than one tick queued.
        if (ballName == "FT") {
            handler.removeMessages(COUNT_DOWN)
            val msg: Message = Message.obtain()
            val countDown = CountDown()
            countDown.countDown = false
            val mcEntity = McEntity()
            // This runs before the empty-time normalisation below, so null or empty time is mapped
            // to 0 here. A non-numeric value still throws NumberFormatException.
            mcEntity.s = bean.time.takeUnless { it.isNullOrEmpty() }?.toLong() ?: 0L
            if (bean?.section == "HT") {
                mcEntity.pe = 1003
            }
            mcEntity.r = bean.isr
            countDown.mcEntity = mcEntity
            msg.what = COUNT_DOWN
            msg.obj = countDown
            // A tick is posted only when a clock value exists and the section is not "FT". A match
            // at zero seconds or at full time gets no ticker.
            if (mcEntity.s != 0L && bean?.section != "FT") {
                handler.sendMessageDelayed(msg, 1000)
            }
        }
        if (bean != null) {
            // Every later toLong() on time relies on this. Without it, an empty time would throw
            // NumberFormatException in the clock and round-info code.
            if (bean.time.isNullOrEmpty()) {
                bean.time = "0"
            }

            imSportDetailsBetFragment.setData(item, bean)

            if (bean.isplay && bean.section != "FT") {
                if (ballName == "FT") {
                    //计时
                    findViewById<TextView>(R.id.tv_period_title).text = ""
                    findViewById<TextView>(R.id.tv_period_title_anim).text = ""
                    findViewById<TextView>(R.id.tv_period).text = ""
                    // sectionType is compared against localised strings, so it must be built in
                    // the same language as LanguageManager. Otherwise no branch matches and the
                    // fallback clock logic runs.
                    if (bean.sectionType == LanguageManager.getString(R.string.not_started_alt)) {
                        findViewById<TextView>(R.id.tv_game_status).apply {
                            text = "00:00"
                            visibility = View.VISIBLE
                        }
                        findViewById<TextView>(R.id.tv_game_status_title).apply {
                            text = "00:00"
                            visibility = View.VISIBLE
                        }
                        findViewById<TextView>(R.id.tv_game_status_title_anim).apply {
                            text = "00:00"
                            visibility = View.VISIBLE
                        }
                    } else if (bean.sectionType == LanguageManager.getString(R.string.sport_period_pens)) {
                        findViewById<TextView>(R.id.tv_game_status).apply {
                            text = ""
                            visibility = View.INVISIBLE
                        }
                    } else {

                        if (bean.time != "0") {
                            // The server clock is extrapolated by wall time since currentTime,
                            // which is read in milliseconds. For example, time "1200" with
                            // currentTime 30 000 ms ago gives 1200 + 30 = 1230 seconds.
                            val newtime = (System.currentTimeMillis() - bean.currentTime)/1000 + bean.time.toLong()
                            findViewById<TextView>(R.id.tv_game_status).apply {
                                text = formatTimeS(newtime)
                                visibility = View.VISIBLE
                            }
                            findViewById<TextView>(R.id.tv_game_status_title).apply {
                                text =  formatTimeS(newtime)
                                visibility = View.VISIBLE
                            }
                            findViewById<TextView>(R.id.tv_game_status_title_anim).apply {
                                text =  formatTimeS(newtime)
                                visibility = View.VISIBLE
                            }
                        }
                        if (bean.ballId == "1" && bean.time != "0" && bean.isr) {
                            // The countdown view serves only as a one-second ticker. Its duration
                            // is just long enough never to end during a match. Each tick
                            // recomputes the clock from wall time instead of adding one, so late
                            // or missed ticks cause no drift.
                            findViewById<CountdownView>(R.id.cv_countdownView_m).start(100000000L)
                            findViewById<CountdownView>(R.id.cv_countdownView_m).setOnCountdownIntervalListener(1000,
                                object : CountdownView.OnCountdownIntervalListener {
                                    override fun onInterval(cv: CountdownView?, remainTime: Long) {
                                        // Refresh the running match clock every second
                                        val newtime = (System.currentTimeMillis() - bean.currentTime) / 1000 + bean.time.toLong()
                                        findViewById<TextView>(R.id.tv_game_status).text = formatTimeS(newtime)
                                        findViewById<TextView>(R.id.tv_game_status_title).text = formatTimeS(newtime)
                                        findViewById<TextView>(R.id.tv_game_status_title_anim).text = formatTimeS(newtime)
                                    }
                                })
                        } else{
                            // Outside the running-football case the ticker is always stopped.
                            // Either the clock is hidden (time "0") or a static value is shown.
                            if (bean.time.isNullOrEmpty()||bean.time == "0") {
                                findViewById<TextView>(R.id.tv_game_status).apply {
                                    text = ""
                                    visibility = View.INVISIBLE
                                }
                                findViewById<TextView>(R.id.tv_game_status_title).apply {
                                    text = ""
                                    visibility = View.INVISIBLE
                                }
                                findViewById<TextView>(R.id.tv_game_status_title_anim).apply {
                                    text = ""
                                    visibility = View.INVISIBLE
                                }
                                findViewById<CountdownView>(R.id.cv_countdownView_m).stop()
                            } else {
                                findViewById<TextView>(R.id.tv_game_status).apply {
                                    text =  formatTimeS(bean.time.toLong())
                                    visibility = View.VISIBLE
                                }
                                findViewById<TextView>(R.id.tv_game_status_title).apply {
                                    text =  formatTimeS(bean.time.toLong())
                                    visibility = View.VISIBLE
                                }
                                findViewById<TextView>(R.id.tv_game_status_title_anim).apply {
                                    text =  formatTimeS(bean.time.toLong())
                                    visibility = View.VISIBLE
                                }
                                findViewById<CountdownView>(R.id.cv_countdownView_m).stop()
                            }

                        }
                    }
                    // Period labels are set after the clock branch, so every live football state
                    // shows sectionType regardless of which clock branch ran.
                    findViewById<TextView>(R.id.tv_period).text = bean.sectionType
                    findViewById<TextView>(R.id.tv_period_title).text = bean.sectionType
                    findViewById<TextView>(R.id.tv_period_title_anim).text = bean.sectionType
                } else {
                    findViewById<TextView>(R.id.tv_period).text = bean.sectionType
                    findViewById<TextView>(R.id.tv_period_title).text = bean.sectionType
                    findViewById<TextView>(R.id.tv_period_title_anim).text = bean.sectionType

                    // For other live sports, only "BK" shows a static clock. Every other ball type
                    // collapses the clock views with GONE.
                    if (ballName == "BK") {
                        findViewById<TextView>(R.id.tv_game_status).apply {
                            text =  formatTimeS(bean.time.toLong())
                            visibility = View.VISIBLE
                        }
                        findViewById<TextView>(R.id.tv_game_status_title).apply {
                            text =  formatTimeS(bean.time.toLong())
                            visibility = View.VISIBLE
                        }
                        findViewById<TextView>(R.id.tv_game_status_title_anim).apply {
                            text =  formatTimeS(bean.time.toLong())
                            visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<TextView>(R.id.tv_game_status).apply {
                            text = ""
                            visibility = View.GONE
                        }
                        findViewById<TextView>(R.id.tv_game_status_title).apply {
                            text = ""
                            visibility = View.GONE
                        }
                        findViewById<TextView>(R.id.tv_game_status_title_anim).apply {
                            text = ""
                            visibility = View.GONE
                        }
                    }
                }
                getSocreInfo(bean)
                // time and roundInfo keep the latest clock text for the video player overlay. They
                // are refreshed only for live matches.
                time = HandleDataUtils.formatTimeS(bean.time.toLong())
                roundInfo = bean.sectionType + " " + time
                findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).setCountDownText(roundInfo)
            } else if (bean.sectionType == LanguageManager.getString(R.string.sport_end)) {
                //完场
                findViewById<TextView>(R.id.tv_game_status).text = ""
                findViewById<TextView>(R.id.tv_game_status_title).text = ""
                findViewById<TextView>(R.id.tv_game_status_title_anim).text = ""
                findViewById<TextView>(R.id.tv_ht_score).text = ""
                findViewById<TextView>(R.id.tv_period).text = LanguageManager.getString(R.string.full_time)
                findViewById<TextView>(R.id.tv_period_title).text = LanguageManager.getString(R.string.full_time)
                findViewById<TextView>(R.id.tv_period_title_anim).text = LanguageManager.getString(R.string.full_time)

                findViewById<TextView>(R.id.tv_game_status).visibility = View.GONE
                findViewById<TextView>(R.id.tv_game_status_title).visibility = View.GONE
                findViewById<TextView>(R.id.tv_game_status_title_anim).visibility = View.GONE
                findViewById<CountdownView>(R.id.cv_countdownView_m).stop()

                getSocreInfo( bean)
            } else {
                //未开始
                findViewById<TextView>(R.id.tv_score_info).text = LanguageManager.getString(R.string.not_started)
                findViewById<TextView>(R.id.tv_game_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_game_status_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_game_status_title_anim).visibility = View.VISIBLE
                findViewById<CountdownView>(R.id.cv_countdownView_m).stop()
                // matchTime must be numeric or toLong() throws.
                val timeMD = DateFormatUtils.getTimeZoneTime(
                    bean.matchTime.toLong(),
                    Constant.TimeZone,
                    false
                )

                // The formatted time must be at least 16 characters long, otherwise these
                // substrings throw StringIndexOutOfBoundsException.
                findViewById<TextView>(R.id.tv_period).text = timeMD.substring(5, 10)
                findViewById<TextView>(R.id.tv_period_title).text = timeMD.substring(5, 10)
                findViewById<TextView>(R.id.tv_period_title_anim).text = timeMD.substring(5, 10)

                findViewById<TextView>(R.id.tv_game_status).text = timeMD.substring(11, 16)
                findViewById<TextView>(R.id.tv_game_status_title).text = timeMD.substring(11, 16)
                findViewById<TextView>(R.id.tv_game_status_title_anim).text = timeMD.substring(11, 16)

            }
            if (bean.n && ballName == "FT") {
                findViewById<TextView>(R.id.neutral).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.neutral).visibility = View.GONE
            }
            // The title is updated only while it is shown, so a hidden title keeps whatever text
            // it already had.
            if (findViewById<TextView>(R.id.tv_title).visibility == View.VISIBLE) {
                findViewById<TextView>(R.id.tv_title).text = bean.match_name
            }
            findViewById<ImageView>(R.id.iv_arrow).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_home_team_name).text = bean.homeName
            findViewById<TextView>(R.id.tv_away_team_name).text = bean.awayName



            var errorID = R.drawable.icon_ft_center

            // The placeholder is chosen from this activity's ballId, not from bean.ballId. Ids not
            // listed here fall back to the football icon.
            when (ballId) {
                "1" -> {
                    errorID = R.drawable.icon_ft_center
                }

                "3" -> {
                    errorID = R.drawable.icon_bk_center
                }

                "5" -> {
                    errorID = R.drawable.icon_tn_center
                }

                "13" -> {
                    errorID = R.drawable.icon_vb_center
                }

                "15" -> {
                    errorID = R.drawable.icon_tt_center
                }
            }
            // Image loads are not started for an activity that is already closing.
            if (!isFinishing) {
                Glide.with(this)
                    .load(bean.homeUrl)
                    .placeholder(errorID)
                    .into(findViewById<ImageView>(R.id.iv_home))

                Glide.with(this)
                    .load(bean.awayUrl)
                    .placeholder(errorID)
                    .into(findViewById<ImageView>(R.id.iv_away))
            }
            // Scores show only for matches in play. Otherwise the centre reads "VS" and the
            // per-team scores are cleared.
            if (bean.isplay) {
                findViewById<TextView>(R.id.tv_score).text = "${bean.homeScore}:${bean.awayScore}"

                findViewById<TextView>(R.id.tv_home_score).text = bean.homeScore
                findViewById<TextView>(R.id.tv_away_score).text = bean.awayScore

                findViewById<TextView>(R.id.tv_home_score_anim).text = bean.homeScore
                findViewById<TextView>(R.id.tv_away_score_anim).text = bean.awayScore

            } else {
                findViewById<TextView>(R.id.tv_score).text = "VS"
                findViewById<TextView>(R.id.tv_home_score).text = ""
                findViewById<TextView>(R.id.tv_away_score).text = ""
                findViewById<TextView>(R.id.tv_home_score_anim).text = ""
                findViewById<TextView>(R.id.tv_away_score_anim).text = ""
            }

            if (bean.isDonghua) {
                findViewById<ImageView>(R.id.iv_match_anim).setImageResource(R.drawable.icon_anim_sport_details)
                findViewById<ImageView>(R.id.iv_match_anim).isEnabled = true
            } else {
                findViewById<ImageView>(R.id.iv_match_anim).setImageResource(R.drawable.icon_anim_sport_details_no)
                findViewById<ImageView>(R.id.iv_match_anim).isEnabled = false
            }
            if (bean.ssi.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.view_h_ssi).visibility = View.GONE
                findViewById<ImageView>(R.id.view_a_ssi).visibility = View.GONE
            } else {
                // "1" marks the home side. Any other non-empty value marks the away side.
                if (bean.ssi == "1") {
                    findViewById<ImageView>(R.id.view_h_ssi).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.view_a_ssi).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.view_h_ssi).visibility = View.GONE
                    findViewById<ImageView>(R.id.view_a_ssi).visibility = View.VISIBLE
                }
            }
            // The card and corner views are only made visible here, never hidden. An empty or "0"
            // count leaves each view as it was from earlier calls.
            bean.moc?.run {
                if (!hyc.isNullOrEmpty() && hyc != "0") {
                    findViewById<TextView>(R.id.tv_home_y).text = hyc
                    findViewById<TextView>(R.id.tv_home_y).visibility = View.VISIBLE
                }
                if (!ayc.isNullOrEmpty() && ayc != "0") {
                    findViewById<TextView>(R.id.tv_away_y).text = ayc
                    findViewById<TextView>(R.id.tv_away_y).visibility = View.VISIBLE
                }
                if (!hrc.isNullOrEmpty() && hrc != "0") {
                    findViewById<TextView>(R.id.tv_home_r).text = hrc
                    findViewById<TextView>(R.id.tv_home_r).visibility = View.VISIBLE
                }
                if (!arc.isNullOrEmpty() && arc != "0") {
                    findViewById<TextView>(R.id.tv_away_r).text = arc
                    findViewById<TextView>(R.id.tv_away_r).visibility = View.VISIBLE
                }
                if (!hcn.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.iv_jq).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_jq).visibility = View.VISIBLE
                    // A missing away count is shown as 0. For example, hcn "3" with acn null gives
                    // "3-0".
                    if (!acn.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_jq).text = "$hcn-$acn"
                    } else {
                        findViewById<TextView>(R.id.tv_jq).text = "$hcn-0"
                    }
                }
                if (!hhs.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.iv_ht).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_ht_score).visibility = View.VISIBLE
                    // The half-time score follows the same rule: hhs "1" with ahs empty gives
                    // "1-0".
                    if (!ahs.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_ht_score).text = "$hhs-$ahs"
                    } else {
                        findViewById<TextView>(R.id.tv_ht_score).text = "$hhs-0"
                    }
                }
            }
            if (bean.isplay) {
                val colorSetting = Color.parseColor(Constants.colorSetting)
                findViewById<TextView>(R.id.tv_game_status).setTextColor(colorSetting)
                findViewById<TextView>(R.id.tv_game_status_title).setBackgroundResource(R.drawable.bg_colorsetting_10_stork)
                findViewById<TextView>(R.id.tv_game_status_title).setTextColor(colorSetting)
                findViewById<TextView>(R.id.tv_game_status_title_anim).setTextColor(colorSetting)
                findViewById<TextView>(R.id.tv_score).setTextColor(colorSetting)
                // This cast relies on bg_colorsetting_10_stork, set just above, inflating to a
                // GradientDrawable. Otherwise it throws ClassCastException.
                val gradientDrawable = findViewById<TextView>(R.id.tv_game_status_title).background as GradientDrawable
                gradientDrawable.setStroke(BannerUtils.dp2px(1F), colorSetting)
                // One drawable instance is assigned to all three status views, so the stroke
                // colour set above applies to each of them.
                findViewById<TextView>(R.id.tv_game_status_title_anim).background = gradientDrawable
                findViewById<TextView>(R.id.tv_game_status_title).background = gradientDrawable
                findViewById<TextView>(R.id.tv_game_status).background = gradientDrawable
            } else {

                // The non-live style resets both title views. tv_game_status keeps whatever
                // background it had before.
                findViewById<TextView>(R.id.tv_game_status_title).setBackgroundResource(R.drawable.bg_f5f5f5_10_stork2)
                findViewById<TextView>(R.id.tv_game_status_title_anim).setBackgroundResource(R.drawable.bg_f5f5f5_10_stork2)
                findViewById<TextView>(R.id.tv_game_status_title).setTextColor(resources.getColor(R.color.color_333333_919191))
                findViewById<TextView>(R.id.tv_game_status_title_anim).setTextColor(resources.getColor(R.color.color_333333_919191))
                findViewById<TextView>(R.id.tv_score).setTextColor(resources.getColor(R.color.color_333333_ffffff))
            }
        }

        // Video setup runs on every call, independent of the match state handled above.
        val liveStreamingUrl = item.liveStreamingUrl
        initVideoData(liveStreamingUrl, bean)

    }
}
