/*
 * Binds one MatchEventBean row of a node-based list: team logos and names, live scores or start
 * time, per-set scores, six odds cells, a favourite toggle and a tap into match details. Each
 * convert call first copies the owning adapter's last_value snapshot into lastData. It then looks
 * up the node at the same layout position with the same match_id and passes its odds as the "old"
 * side to every SportOddsView. The odds cells share setOddsViewData, which hands both values to
 * the view and adds a bet click gated by login.
 */
package com.ld.sport.ui.sport.adapter.provider

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.OddsBean
import com.ld.sport.http.eventbus.FBMatchCollectionEventMessage
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.imsport.IMSportMatchDetailsActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.FBSportMatchDetailsActivity
import com.ld.sport.ui.sport.adapter.SportFBAdapter
import com.ld.sport.ui.sport.adapter.SportFBPopAdapter
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.widget.SportOddsView

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus

class SportPingPangMatchNodeProvider : BaseNodeProvider() {



    /**
     * Overwritten at the start of every convert from the owning adapter; holds the previous node
     * list used only to find the old odds by position.
     */
    var  lastData: List<BaseNode>? = null
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        var bean = item as MatchEventBean
        // The provider must sit in a SportFBAdapter or SportFBPopAdapter; with any other adapter
        // the cast on the else branch throws ClassCastException.
        if (getAdapter() is SportFBAdapter){
            lastData = (getAdapter() as SportFBAdapter).last_value

        }else{
            lastData = (getAdapter() as SportFBPopAdapter).last_value

        }

        // Placeholder shown while Glide loads the team logos; any unlisted ballId falls back to
        // the same drawable as "1".
        var ballimageId = when (bean.ballId) {
            "1" -> {
                R.drawable.icon_ft_center
            }
            "3" -> {
                R.drawable.icon_bk_center
            }
            "5" -> {
                R.drawable.icon_tn_center
            }
            "13" -> {
                R.drawable.icon_vb_center
            }
            "15" -> {
                R.drawable.icon_tt_center
            }
            else -> {
                R.drawable.icon_ft_center
            }
        }

        // Color.parseColor throws IllegalArgumentException if Constants.colorSetting is not a
        // valid colour string.
        helper.setTextColor(
            R.id.tv_time, Color.parseColor(
                Constants.colorSetting
            )
        )
        helper.setTextColor(
            R.id.tv_home_score, Color.parseColor(
                Constants.colorSetting
            )
        )
        helper.setTextColor(
            R.id.tv_away_score, Color.parseColor(
                Constants.colorSetting
            )
        )

        Glide.with(context).load(bean.homeUrl).placeholder(ballimageId).into(
            helper.getView<ImageView>(
                R.id.iv_home
            )
        )
        Glide.with(context).load(bean.awayUrl).placeholder(ballimageId).into(
            helper.getView<ImageView>(
                R.id.iv_away
            )
        )
        helper.setText(R.id.tv_home_name, bean.d_homeName)
        helper.setText(R.id.tv_away_name, bean.d_awayName)

        // isplay switches between two layouts: while true, scores are visible and logos are gone;
        // while false, scores are blanked and gone and the logos show.
        if (bean.isplay) {
            helper.setText(R.id.tv_home_score, bean.homeScore)
            helper.setText(R.id.tv_away_score, bean.awayScore)
        } else {
            helper.setText(R.id.tv_home_score, "")
            helper.setText(R.id.tv_away_score, "")
        }

        helper.setGone(R.id.tv_home_score, !bean.isplay)
        helper.setGone(R.id.tv_away_score, !bean.isplay)
        helper.setGone(R.id.iv_home, bean.isplay)
        helper.setGone(R.id.iv_away, bean.isplay)
        // isLast picks the bottom-edge background and hides view_bottom, so only the last row of a
        // group closes the card shape.
        helper.setBackgroundResource(
            R.id.root, if (bean.isLast) {
                R.drawable.bg_f1f1f1_10_stork_bottom
            } else {
                R.drawable.bg_f1f1f1_10_stork_center
            }
        )
        helper.setGone(R.id.view_bottom, bean.isLast)
        // TextUtils.isEmpty covers null too; clearing the text in the else branch keeps a recycled
        // holder from showing another row's count.
        if (!TextUtils.isEmpty(bean.morePlay)) {
            helper.setText(R.id.tv_more, bean.morePlay + "＋>")
        } else {
            helper.setText(R.id.tv_more, "")
        }


        // Video and animation icons are visible only when their flags are true.
        helper.setGone(R.id.iv_video, !bean.isLive)
        helper.setGone(R.id.iv_anim, !bean.isDonghua)
        //中立
        if (bean.n) {
            helper.setGone(R.id.neutral, true)
        } else {
            helper.setGone(R.id.neutral, true)
        }
        //滚球文字显示

        helper.setText(R.id.tv_period, bean.sectionType)
        //未开赛时间
        if (bean.isplay) {
            helper.setText(R.id.tv_time, "")
        } else {
            helper.setText(R.id.tv_time, "")
            // The formatted string is cut at fixed offsets 5–10 and 11–16, so it must be at least
            // 16 characters; matchTime must parse as a Long or toLong throws
            // NumberFormatException.
            val format = DateFormatUtils.getTimeZoneTime(
                bean.matchTime.toLong(), Constant.TimeZone, false
            )

            var strMonth = format.substring(5, 10)
            var strM = format.substring(11, 16)

            // For matches not in play, this replaces the sectionType text set just above with the
            // start date and time.
            helper.setText(R.id.tv_period, "$strMonth $strM")
        }

        // null or empty ssi hides both server markers, "1" shows only the home marker, and any
        // other value shows only the away marker.
        var isServer = bean.ssi
        if (isServer==null||isServer.isNullOrEmpty()){
            helper.setGone(R.id.view_h_ssi,true)
            helper.setGone(R.id.view_a_ssi,true)
        }else if (bean.ssi=="1"){
            helper.setGone(R.id.view_h_ssi,false)
            helper.setGone(R.id.view_a_ssi,true)
        }else{
            helper.setGone(R.id.view_h_ssi,true)
            helper.setGone(R.id.view_a_ssi,false)
        }


        var tv_score_1h: TextView = helper.getView<TextView>(R.id.tv_score_1h)
        // The default is kept only when moc is null and the match is not playing, and in that case
        // it is cleared again further down.
        var totalScoreText = "|0-0"+ LanguageManager.getString(R.string.sport_total_score)+" (0)"
        if (bean.moc == null) {
            if (bean.isplay) {
                totalScoreText = "0-0 (0)"
            }
        } else {
            // When both scores are empty they are set to "0" on the shared moc object itself, so
            // the change persists beyond this bind; with only one empty, parseInt below throws
            // NumberFormatException.
            if (bean.moc!!.homeScore.isNullOrEmpty() && bean.moc!!.awayScore.isNullOrEmpty()) {
                bean.moc!!.homeScore = "0"
                bean.moc!!.awayScore = "0"
            }
            var homeScoreText = bean.moc!!.homeScore.toString()
            var awayScoreText = bean.moc!!.awayScore.toString()

            // Example: homeScore "3" and awayScore "2" give " 3-2 (5)", the bracket holding the
            // parsed sum.
            totalScoreText =
                " "+homeScoreText + "-" + awayScoreText + " (" + (Integer.parseInt(bean.moc!!.homeScore) + Integer.parseInt(
                    bean.moc!!.awayScore
                )) + ")"
        }

        //网球

        if (bean.ballId == "5") {
            // fid "3", "5" or "7" picks a best-of label; any other value leaves it empty, so
            // tv_tn_left reads "|" plus the total-score label.
            val format = when (bean.fid) {
                "3" -> {
                    LanguageManager.getString(R.string.universal_BO3)
                }
                "5" -> {
                    LanguageManager.getString(R.string.tn_three_wins_in_five_games)
                }
                "7" -> {
                    LanguageManager.getString(R.string.tn_four_wins_in_seven_games)

                }
                else -> {
                    ""
                }
            }
            helper.setText(R.id.tv_tn_left,  format + "|" + LanguageManager.getString(R.string.sport_total_score))
        } else {
            //普通乒乓
            val format = when (bean.fid) {
                "3" -> {
                    LanguageManager.getString(R.string.two_wins_in_three_sets)
                }
                "5" -> {
                    LanguageManager.getString(R.string.three_wins_in_five_games)
                }
                "7" -> {
                    LanguageManager.getString(R.string.four_wins_in_seven_games)

                }
                else -> {
                    ""
                }
            }
            helper.setText(R.id.tv_tn_left, format + "|" + LanguageManager.getString(R.string.sport_total_score))
        }


        helper.setText(R.id.tv_tn_righ, totalScoreText)

        // Each bkScore entry is appended as "h-a "; spanStart and spanEnd end up bracketing only
        // the last entry. Example: entries 11-9 and 7-5 build "11-9 7-5 " with spanStart 5 and
        // spanEnd 9. The text is trimmed to "11-9 7-5", and the span from 5 to 8 colours "7-5".
        var setScore = StringBuilder()
        if (bean.bkScore != null) {
            tv_score_1h.setVisibility(View.VISIBLE)
            var spanStart = 0
            var spanEnd = 0
            for (score in bean.bkScore!!) {
                spanStart = setScore.length

                setScore.append(score.h + "-" + score.a)
                setScore.append(" ")

                spanEnd = setScore.length
            }
            // spanEnd stays 0 only for an empty list, and then the empty builder simply clears the
            // text.
            if (spanEnd!=0){
                var builder: StringBuilder =
                    StringBuilder(setScore.substring(0, setScore.length - 1))
                val styledText = SpannableString(builder.toString())
                styledText.setSpan(
                    ForegroundColorSpan(Color.parseColor(Constants.overallColor)),
                    spanStart,
                    spanEnd - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tv_score_1h.setText(styledText)
            }else{
                tv_score_1h.setText(setScore)
            }


        } else {
            tv_score_1h.setVisibility(View.GONE)
        }
        // Rows not in play clear the set scores and both total-score texts, whatever was computed
        // above.
        if (!bean.isplay) {
            tv_score_1h.setText("")
            helper.setText(R.id.tv_tn_left, "")
            helper.setText(R.id.tv_tn_righ, "")

        }

        //赔率变色
        //最后一个显示的Model与暂存Model比较
        var old: BaseNode?
        if (lastData == null) {
            old = bean
        } else {
            // The snapshot entry counts as old only if it exists at this layout position, is a
            // MatchEventBean and has the same match_id; otherwise old is bean itself, so new and
            // old odds are equal.
            old =
                if (lastData!!.size > helper.layoutPosition
                    && (lastData!![helper.layoutPosition]) is MatchEventBean
                    && (lastData!![helper.layoutPosition] as MatchEventBean).match_id == bean.match_id
                ) lastData!![helper.layoutPosition] as MatchEventBean else bean
        }

        setOddsViewData(
            helper.getView<SportOddsView>(R.id.odds_rq_h),
            bean.odds.rqHOdds,
            old.odds.rqHOdds,
            bean
        )
        setOddsViewData(
            helper.getView<SportOddsView>(R.id.odds_rq_a),
            bean.odds.rqAOdds,
            old.odds.rqAOdds,
            bean
        )

        setOddsViewData(
            helper.getView<SportOddsView>(R.id.odds_dx_h),
            bean.odds.dxHOdds,
            old.odds.dxHOdds,
            bean
        )
        setOddsViewData(
            helper.getView<SportOddsView>(R.id.odds_dx_a),
            bean.odds.dxAOdds,
            old.odds.dxAOdds,
            bean
        )

        // The last argument true marks both dy cells as draw-style; the rq and dx cells use the
        // default false.
        setOddsViewData(
            helper.getView<SportOddsView>(R.id.odds_dy_h),
            bean.odds.dyZOdds,
            old.odds.dyZOdds,
            bean,
            true
        )
        setOddsViewData(
            helper.getView<SportOddsView>(R.id.odds_dy_a),
            bean.odds.dyKOdds,
            old.odds.dyKOdds,
            bean,
            true
        )

        // Only platform "FB" uses FBSportLeagueMatchBeanFactory; any other value goes to
        // IMSportLeagueMatchBeanFactory. Both branches post the same
        // FBMatchCollectionEventMessage.
        if (bean.platform=="FB"){
            helper.setImageResource(
                R.id.iv_collection,
                if (FBSportLeagueMatchBeanFactory.isCollection(
                        bean.ballId,
                        bean.match_id
                    )
                ) R.drawable.icon_sport_collect2 else R.drawable.icon_sport_collect1
            )
            //赛事收藏
            helper.getView<View>(R.id.iv_collection).setOnClickListener {
                // The toggle runs before the post, so any subscriber reacting to the event sees
                // the updated favourite state.
                FBSportLeagueMatchBeanFactory.collection(bean.ballId, bean.match_id)
                EventBus.getDefault().post(FBMatchCollectionEventMessage())

            }
        }else{
            helper.setImageResource(
                R.id.iv_collection,
                if (IMSportLeagueMatchBeanFactory.isCollection(
                        bean.ballId,
                        bean.match_id
                    )
                ) R.drawable.icon_sport_collect2 else R.drawable.icon_sport_collect1
            )
            //赛事收藏
            helper.getView<View>(R.id.iv_collection).setOnClickListener {
                IMSportLeagueMatchBeanFactory.collection(bean.ballId, bean.match_id)
                EventBus.getDefault().post(FBMatchCollectionEventMessage())

            }
        }


        //点击事件
        helper.getView<View>(R.id.root).setOnClickListener {
            if (bean.platform=="FB"){
                // Each tap overwrites this shared static field with this row's entity just before
                // starting the details activity.
                Constants.leagueEntity= bean.leagueEntity
                FBSportMatchDetailsActivity.startFBSportMatchDetailsActivity(context, bean.match_id, bean.ballId)

            }else{
                // The IM path writes eventsBean to Constants.ImEntity instead of leagueEntity
                // before starting its own details activity.
                Constants.ImEntity= bean.eventsBean

                IMSportMatchDetailsActivity.startIMSportMatchDetailsActivity(context, bean.match_id, bean.ballId)

            }

        }
        // The bound node is stored on the row view so code holding only the view can get back to
        // its MatchEventBean.
        helper.itemView.tag = item
    }

    override val itemViewType: Int
        get() = 15


    override val layoutId: Int
        get() = R.layout.item_sport_match_node_pingpang


    /**
     * newOdds and item are captured at bind time, so a click uses the values from the last bind,
     * not any later data. Clicks require login first; context must be a FragmentActivity or the
     * cast throws. Then only a non-empty price other than "0", "0.0" or "0.00" is turned into bet
     * data through FBSportLeagueMatchBeanFactory, whatever the row's platform.
     */
    fun setOddsViewData(
        oddsView: SportOddsView,
        newOdds: OddsBean?,
        oldOdds: OddsBean?,
        item: MatchEventBean,
        isDraw: Boolean = false
    ) {
        oddsView.setData(newOdds, oldOdds, isDraw)
        //点击事件
        oddsView.setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
                return@setOnClickListener
            }
            newOdds?.let { odds ->
                odds.odds?.let {
                    if (odds.odds.isNotEmpty() && it != "0" && it != "0.00" && it != "0.0") {
                        val betBean =
                            FBSportLeagueMatchBeanFactory.getFBBetData(item, odds)
                        FBSportLeagueMatchBeanFactory.addBetData(betBean, oddsView)
                    }
                }
            }
        }
    }

    /**
     * Formats an epoch-milliseconds string with a fixed ISO-like pattern in the device's default
     * time zone; a non-numeric input throws NumberFormatException.
     */
    private fun utcToCst(utcTime: String): String {
        val utcFormater =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val epochTime = utcFormater.format(Date(utcTime.toLong()))
        return epochTime
    }

    /**
     * 秒转化为 分:秒
     */
    fun formatTimeS(presTime: Long): String {
        //1.不足一分钟 2.一分钟及以上(分秒)
        val sb = StringBuffer()
        // Minutes are never capped or split into hours. Examples: 7 gives "00:07", 125 gives
        // "02:05", and 3700 gives "61:40".
        var n = 60L //每分钟60秒
        return if (presTime < n) { //不足一分钟
            if (presTime < 10) {
                sb.append("00").append(":").append("0").append(presTime)
            } else {
                sb.append("00").append(":").append(presTime)
            }
            sb.toString()
        } else {
            val m = presTime / n //分钟
            if (m < 10) {
                val s = presTime % n
                if (s < 10) {
                    sb.append("0").append(m).append(":").append("0").append(s)
                } else {
                    sb.append("0").append(m).append(":").append(s)
                }
                sb.toString()
            } else {
                val s = presTime % n
                if (s < 10) {
                    sb.append(m).append(":").append("0").append(s)
                } else {
                    sb.append(m).append(":").append(s)
                }
                sb.toString()
            }
        }
    }
}
