/*
 * Binds one match row in a sports list: team logos or scores, a running clock or kickoff time,
 * card, corner and half-time stats, basketball period scores, and two groups of odds views, plus
 * click handlers for favouriting, opening match details and adding a bet. Both onCreateViewHolder
 * and convert first copy the owning adapter's snapshot list (last_value) and shared horizontal
 * scroller into lastData and prantHorizontal, and later steps read those fields. The row's own
 * HorizontalScrollView is kept at the shared scroller's scrollX in both directions, so every row's
 * odds columns stay lined up. The entry at the same position in the previous snapshot, if it is
 * the same match, supplies the old odds and clock reference used to compare against the new data.
 */
package com.ld.sport.ui.sport.adapter.provider

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import cn.iwgang.countdownview.CountdownView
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
import com.ld.sport.ui.widget.PrantHorizontalScrollView
import com.ld.sport.ui.widget.SportOddsView
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date

class SportFTMatchNodeProvider : BaseNodeProvider() {
    /**
     * Shared scroller taken from the owning adapter. It is dereferenced with !! on attach and
     * bind, so onCreateViewHolder must have copied a non-null scroller from the adapter before any
     * holder is attached or bound.
     */
    var prantHorizontal: PrantHorizontalScrollView? = null
    /**
     * View type under which the owning adapter sends nodes to this provider; every node it sends
     * here is cast to MatchEventBean in convert.
     */
    override val itemViewType: Int get() = 2

    override val layoutId: Int get() = R.layout.item_sport_match_node_ft

    //记录被观察者
    var lastData: List<BaseNode>? = null
    /**
     * A recycled row may have been left at an old offset while it was off screen, so it is moved
     * back to the shared scroller's offset each time it reappears.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.getView<HorizontalScrollView>(R.id.horizontal).scrollTo(prantHorizontal!!.scrollX, 0)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops the per-row ticker so off-screen rows do not keep firing interval callbacks;
        // convert starts it again only for live football rows.
        holder.getView<CountdownView>(R.id.cv_countdownView_m).stop()
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The when below treats every adapter that is not SportFBAdapter as SportFBPopAdapter.
        // This provider may therefore only be registered on one of those two adapters, because any
        // other type fails the cast.
        val vh = super.onCreateViewHolder(parent, viewType)
        val adapter = getAdapter()
        //记录被观察者
        when (adapter) {
            is SportFBAdapter -> {
                lastData = adapter.last_value
                prantHorizontal = adapter.prantHorizontal
            }
            else -> {
                val popAdapter = adapter as SportFBPopAdapter
                lastData = popAdapter.last_value
                prantHorizontal = popAdapter.prantHorizontal
            }
        }
        // Aligns a freshly created row with the columns that are already scrolled.
        vh.getView<HorizontalScrollView>(R.id.horizontal).scrollTo(prantHorizontal!!.scrollX, 0)
        return vh
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Nodes of this view type must be MatchEventBean, or this cast throws.
        val data = item as MatchEventBean
        helper.setBackgroundResource(
            R.id.root,
            if (data.isLast) R.drawable.bg_f1f1f1_10_stork_bottom else R.drawable.bg_f1f1f1_10_stork_center
        )
        val timeTextView = helper.getView<TextView>(R.id.tv_time)
        val homeScoreTextView = helper.getView<TextView>(R.id.tv_home_score)
        val awayScoreTextView = helper.getView<TextView>(R.id.tv_away_score)
        // Constants.colorSetting must be a string that Color.parseColor accepts, or binding throws
        // IllegalArgumentException.
        timeTextView.setTextColor(Color.parseColor(Constants.colorSetting))
        homeScoreTextView.setTextColor(Color.parseColor(Constants.colorSetting))
        awayScoreTextView.setTextColor(Color.parseColor(Constants.colorSetting))
        helper.setGone(R.id.view_bottom, data.isLast)
        //记录被观察者
        val adapter = getAdapter()
        //记录被观察者
        when (adapter) {
            is SportFBAdapter -> {
                // Re-read on every bind, so the nowItem lookup below uses whatever snapshot the
                // adapter holds now, not the one captured when the holder was created.
                lastData = adapter.last_value
                prantHorizontal = adapter.prantHorizontal
            }
            else -> {
                val popAdapter = adapter as SportFBPopAdapter
                lastData = popAdapter.last_value
                prantHorizontal = popAdapter.prantHorizontal
            }
        }

        // 设置水平滚动位置变化监听器
        val horizontal = helper.getView<HorizontalScrollView>(R.id.horizontal)
        // The shared scroller's listener receives this row's scroller, this provider and this
        // holder.
        prantHorizontal!!.setOnScrollListener(FTMatchScrollListener(horizontal, this, helper))
        // The indicator image flips once the shared scroll passes 100 px. For example, scrollX 150
        // gives 180° and scrollX 80 gives 0°.
        if (prantHorizontal!!.scrollX > 100) {
            helper.getView<View>(R.id.im_gif).rotation = 180f
        } else {
            helper.getView<View>(R.id.im_gif).rotation = 0f
        }
        // Scrolling inside this row pushes its offset to the shared scroller. The next line does
        // the opposite and pulls the shared offset into this row.
        horizontal.setOnScrollChangeListener { _, scrollX, scrollY, _, _ ->
            prantHorizontal!!.scrollTo(scrollX, scrollY)
        }
        horizontal.scrollTo(prantHorizontal!!.scrollX, 0)
        // The placeholder icon is chosen by ballId and shown while Glide loads the team logo. Any
        // unlisted ballId falls back to the same icon as "1".
        val defaultIcon = when (data.ballId) {
            "1" -> R.drawable.icon_ft_center
            "5" -> R.drawable.icon_tn_center
            "3" -> R.drawable.icon_bk_center
            "13" -> R.drawable.icon_vb_center
            "15" -> R.drawable.icon_tt_center
            else -> R.drawable.icon_ft_center
        }
        val homeIvSrc = data.homeUrl
        Glide.with(context).load(homeIvSrc).placeholder(defaultIcon)
            .into(helper.getView(R.id.iv_home))
        val awayIvSrc = data.awayUrl
        Glide.with(context).load(awayIvSrc).placeholder(defaultIcon)
            .into(helper.getView(R.id.iv_away))

        helper.setText(R.id.tv_home_name, data.d_homeName)
        helper.setText(R.id.tv_away_name, data.d_awayName)

        if (data.isplay) {
            helper.setText(R.id.tv_home_score, data.homeScore)
            helper.setText(R.id.tv_away_score, data.awayScore)
        } else {
            helper.setText(R.id.tv_home_score, "")
            helper.setText(R.id.tv_away_score, "")
        }
        val viewHomeScore = helper.getView<TextView>(R.id.tv_home_score)
        val viewAwayScore = helper.getView<TextView>(R.id.tv_away_score)

        viewHomeScore.isGone = !data.isplay
        viewAwayScore.isGone = !data.isplay
        val viewHomeLogo = helper.getView<ImageView>(R.id.iv_home)
        val viewAwayLogo = helper.getView<ImageView>(R.id.iv_away)

        viewHomeLogo.isGone = data.isplay
        viewAwayLogo.isGone = data.isplay
        // A non-empty morePlay gets a suffix, so "12" becomes "12＋>". A null or empty value clears
        // the text so a recycled row shows nothing.
        if (!TextUtils.isEmpty(data.morePlay)) {
            helper.setText(R.id.tv_more, data.morePlay + "＋>")
        } else {
            helper.setText(R.id.tv_more, "")
        }

        val viewVideo = helper.getView<View>(R.id.iv_video)
        viewVideo.isGone = !data.isLive

        val viewAnim = helper.getView<View>(R.id.iv_anim)
        viewAnim.isGone = !data.isDonghua

        // The neutral marker appears only when n is true and ballId is "1"; every other case hides
        // it.
        if (data.n && data.ballId == "1") {
            helper.setGone(R.id.neutral, false)
        } else {
            helper.setGone(R.id.neutral, true)
        }
        helper.setText(R.id.tv_period, data.sectionType)

        val tv_time = helper.getView<CountdownView>(R.id.cv_countdownView_m)

        // nowItem is the entry at the same layoutPosition in lastData, but only if that entry is a
        // MatchEventBean with the same match_id. In every other case it is data itself, for
        // example when lastData has 3 entries and the position is 5. In that case the old and new
        // odds passed below are the same values.
        val nowItem = let {
            var previousItem: MatchEventBean? = null
            if (!lastData.isNullOrEmpty()) {
                if (lastData!!.size > helper.layoutPosition) {
                    val tmpData = lastData!![helper.layoutPosition]
                    if (tmpData is MatchEventBean) {
                        previousItem = if (tmpData.match_id == data.match_id) {
                            tmpData
                        } else {
                            data
                        }
                    } else {
                        previousItem = data
                    }
                } else {
                    previousItem = data
                }
            } else {
                previousItem = data
            }
            previousItem
        }
        if (data.isplay) {
            // The period label decides the clock: the not-started label shows "00:00", the
            // penalties label blanks it, and any other label computes the elapsed time.
            if (data.sectionType == LanguageManager.getString(R.string.not_started_alt)) {
                helper.setText(R.id.tv_time, "00:00")
            } else if (data.sectionType == LanguageManager.getString(R.string.sport_period_pens)) {
                helper.setText(R.id.tv_time, "")
            } else {
                // When the earlier snapshot has the same time, its currentTime (epoch
                // milliseconds) is carried over, so the elapsed count keeps its original reference
                // point instead of restarting from this update.
                if (nowItem.time == data.time) {
                    data.currentTime = nowItem.currentTime
                }
                if (!data.time.isNullOrEmpty()) {
                    // Displayed seconds are the server time plus the seconds passed since
                    // currentTime. For example, a time of "600" with currentTime 30 s ago gives
                    // 630, which shows as "10:30".
                    val formatTimeS =
                        formatTimeS((System.currentTimeMillis() - data.currentTime) / 1000 + data.time!!.toLong())
                    helper.setText(
                        R.id.tv_time,
                        formatTimeS
                    )
                }
                // Only football rows with a non-empty time and isr set run the CountdownView as a
                // ticker: it is started for 100000000 ms with a 1000 ms interval listener. Other
                // rows overwrite the computed text with the plain time and stop the ticker.
                if (data.ballId == "1" && !data.time.isNullOrEmpty() && data.isr) {
                    tv_time.start(100000000)
                    tv_time.setOnCountdownIntervalListener(
                        1000, FTMatchCountdownListener(item, helper, this)
                    )
                } else {
                    if (!data.time.isNullOrEmpty()) {
                        helper.setText(R.id.tv_time, formatTimeS(data.time!!.toLong()))
                        tv_time.stop()
                    } else {
                        helper.setText(R.id.tv_time, "")
                        tv_time.stop()
                    }
                }
            }
        } else {
            helper.setText(R.id.tv_time, "")
            // For matches that have not started, the period label is replaced by the kickoff time.
            // matchTime must be non-null and numeric, and the formatted string must be at least 16
            // characters, because characters 5–9 and 11–15 are cut out. In a year-month-day
            // hour:minute:second layout, those are month-day and hour:minute.
            val timeBean = DateFormatUtils.getTimeZoneTime(
                data.matchTime!!.toLong(),
                Constant.TimeZone,
                false
            )
            val date = timeBean.substring(5, 10)
            val time = timeBean.substring(11, 16)
            helper.setText(R.id.tv_period, "$date $time")
            tv_time.stop()
        }
        // Each card count is shown only when it is non-empty and not "0"; otherwise its view is
        // hidden so a recycled row cannot keep an old count.
        if (data.moc != null) {
            var homeYellowCards = data.moc!!.hyc
            if (!homeYellowCards.isNullOrEmpty() && homeYellowCards != "0") {
                helper.setText(R.id.tv_home_y, homeYellowCards)
                helper.setGone(R.id.tv_home_y, false)
            } else {
                helper.setGone(R.id.tv_home_y, true)
            }
            var awayYellowCards = data.moc!!.ayc
            if (!awayYellowCards.isNullOrEmpty() && awayYellowCards != "0") {
                helper.setText(R.id.tv_away_y, awayYellowCards)
                helper.setGone(R.id.tv_away_y, false)
            } else {
                helper.setGone(R.id.tv_away_y, true)
            }
            var homeRedCards = data.moc!!.hrc
            if (!homeRedCards.isNullOrEmpty() && homeRedCards != "0") {
                helper.setText(R.id.tv_home_r, homeRedCards)
                helper.setGone(R.id.tv_home_r, false)
            } else {
                helper.setGone(R.id.tv_home_r, true)
            }
            val awayRedCards = data.moc!!.arc
            if (!awayRedCards.isNullOrEmpty() && awayRedCards != "0") {
                helper.setText(R.id.tv_away_r, awayRedCards)
                helper.setGone(R.id.tv_away_r, false)
            } else {
                helper.setGone(R.id.tv_away_r, true)
            }
            // Corners are shown as "home-away" only when the home count is present. A missing away
            // count becomes 0, so "5" with a null away value gives "5-0".
            var homeCorners = data.moc!!.hcn
            if (!homeCorners.isNullOrEmpty()) {
                helper.setGone(R.id.iv_jq, false)
                helper.setGone(R.id.tv_jq, false)
                //判断右边是否为空，如果为空用hcn组合为 hcn-0否则就是hcn-acn
                var awayCorners = data.moc!!.acn
                if (!awayCorners.isNullOrEmpty()) {
                    helper.setText(R.id.tv_jq, data.moc!!.hcn + "-" + data.moc!!.acn)
                } else {
                    helper.setText(R.id.tv_jq, data.moc!!.hcn + "-" + 0)
                }
            } else {
                helper.setGone(R.id.iv_jq, true)
                helper.setGone(R.id.tv_jq, true)
            }
            // Half-time score uses the same rule as the corners: "hhs-ahs", or "hhs-0" when the
            // away value is missing, and hidden when hhs is empty.
            var homeHalfScore = data.moc!!.hhs
            if (!homeHalfScore.isNullOrEmpty()) {
                helper.setGone(R.id.iv_ht, false)
                helper.setGone(R.id.tv_ht_score, false)
                var awayHalfScore = data.moc!!.ahs
//  显示：主队*** 客队***
                if (!awayHalfScore.isNullOrEmpty()) {
                    helper.setText(
                        R.id.tv_ht_score,
                        data.moc!!.hhs + "-" + data.moc!!.ahs
                    )
                } else {
                    helper.setText(R.id.tv_ht_score, data.moc!!.hhs + "-" + 0)
                }
            } else {
                helper.setGone(R.id.iv_ht, true)
                helper.setGone(R.id.tv_ht_score, true)
            }
        } else {
            // When moc is null, every stat view is hidden explicitly, because a recycled holder
            // may still show the previous match's values.
            helper.setGone(R.id.tv_home_y, true)
            helper.setGone(R.id.tv_away_y, true)
            helper.setGone(R.id.tv_home_r, true)
            helper.setGone(R.id.tv_away_r, true)
            helper.setGone(R.id.iv_ht, true)
            helper.setGone(R.id.tv_ht_score, true)
            helper.setGone(R.id.iv_jq, true)
            helper.setGone(R.id.tv_jq, true)
        }
        // ballId "3" hides both draw odds views; all other sports show them.
        if (data.ballId == "3") {
            helper.getView<View>(R.id.odds_dy_d).isVisible = false
            helper.getView<View>(R.id.odds_h_dy_d).isVisible = false
        } else {
            helper.getView<View>(R.id.odds_dy_d).isVisible = true
            helper.getView<View>(R.id.odds_h_dy_d).isVisible = true
        }
        val tv_score_first = helper.getView<TextView>(R.id.tv_score_first)
        val tv_score_second = helper.getView<TextView>(R.id.tv_score_second)
        val tv_score_threeth = helper.getView<TextView>(R.id.tv_score_threeth)
        val tv_score_fourth = helper.getView<TextView>(R.id.tv_score_fourth)
        val tv_score_1h = helper.getView<TextView>(R.id.tv_score_1h)
        val tv_score_2h = helper.getView<TextView>(R.id.tv_score_2h)
        val tv_score_ot = helper.getView<TextView>(R.id.tv_score_ot)
        // All seven period-score views are hidden first, so only the views filled by the
        // basketball loop below end up visible.
        tv_score_first.isVisible = false
        tv_score_second.isVisible = false
        tv_score_threeth.isVisible = false
        tv_score_fourth.isVisible = false
        tv_score_1h.isVisible = false
        tv_score_2h.isVisible = false
        tv_score_ot.isVisible = false
        val scoreList =
            listOf(
                tv_score_first,
                tv_score_second,
                tv_score_threeth,
                tv_score_fourth,
                tv_score_1h,
                tv_score_2h,
                tv_score_ot,
            )//获取当前的布局
        // For basketball, entry j of bkScore fills scoreList[j] as "h-a". The last entry is red
        // and earlier ones are grey. bkScore must have at most seven entries, one per view in
        // scoreList. For example, three entries show the first three views, with the third in red.
        if (data.ballId == "3") {
            if (!data.bkScore.isNullOrEmpty()) {
                for (j in data.bkScore!!.indices) {
                    val homeScore = data.bkScore!![j].h
                    val awayScore = data.bkScore!![j].a
                    scoreList[j].text = "$homeScore-$awayScore"
                    if (j == data.bkScore!!.size - 1)
                        scoreList[j].setTextColor(Color.RED)
                    else
                        scoreList[j].setTextColor(context.resources.getColor(R.color.color_999999))
                    scoreList[j].visibility = View.VISIBLE
                }
            } else {
                tv_score_first.isVisible = false
                tv_score_second.isVisible = false
                tv_score_threeth.isVisible = false
                tv_score_fourth.isVisible = false
                tv_score_1h.isVisible = false
                tv_score_2h.isVisible = false
                tv_score_ot.isVisible = false
            }
        } else {
            tv_score_first.isVisible = false
            tv_score_second.isVisible = false
            tv_score_threeth.isVisible = false
            tv_score_fourth.isVisible = false
            tv_score_1h.isVisible = false
            tv_score_2h.isVisible = false
            tv_score_ot.isVisible = false
        }

        // Each odds view receives the new market from data and the previous one from nowItem, so
        // the view can compare the two. Draw-type views pass isDraw true. The second group, with
        // the h prefix in both view ids and field names, mirrors the first.
        setOddsViewData(helper.getView(R.id.odds_rq_h), data.odds.rqHOdds, nowItem.odds.rqHOdds, data)//让球主
        setOddsViewData(helper.getView(R.id.odds_rq_a), data.odds.rqAOdds, nowItem.odds.rqAOdds, data)//让球客
        setOddsViewData(helper.getView(R.id.odds_dx_h), data.odds.dxHOdds, nowItem.odds.dxHOdds, data)//大小大
        setOddsViewData(helper.getView(R.id.odds_dx_a), data.odds.dxAOdds, nowItem.odds.dxAOdds, data)//大小小
        setOddsViewData(helper.getView(R.id.odds_dy_h), data.odds.dyZOdds, nowItem.odds.dyZOdds, data,true)//独赢主
        setOddsViewData(helper.getView(R.id.odds_dy_a), data.odds.dyKOdds, nowItem.odds.dyKOdds, data,true)//独赢客
        setOddsViewData(helper.getView(R.id.odds_dy_d), data.odds.dyHOdds, nowItem.odds.dyHOdds, data,true)//独赢和
        setOddsViewData(helper.getView(R.id.odds_h_rq_h), data.odds.hrqHOdds, nowItem.odds.hrqHOdds, data)//让球主
        setOddsViewData(helper.getView(R.id.odds_h_rq_a), data.odds.hrqAOdds, nowItem.odds.hrqAOdds, data)//让球客
        setOddsViewData(helper.getView(R.id.odds_h_dx_h), data.odds.hdxHOdds, nowItem.odds.hdxHOdds, data)//大小大
        setOddsViewData(helper.getView(R.id.odds_h_dx_a), data.odds.hdxAOdds, nowItem.odds.hdxAOdds, data)//大小小
        setOddsViewData(helper.getView(R.id.odds_h_dy_h), data.odds.hdyZOdds, nowItem.odds.hdyZOdds, data,true)//独赢主
        setOddsViewData(helper.getView(R.id.odds_h_dy_a), data.odds.hdyKOdds, nowItem.odds.hdyKOdds, data,true)//独赢客
        setOddsViewData(helper.getView(R.id.odds_h_dy_d), data.odds.hdyHOdds, nowItem.odds.hdyHOdds, data,true)//独赢和

        // Platform "FB" reads and toggles favourites through the FB factory, and any other
        // platform uses the IM factory. Both post the same FBMatchCollectionEventMessage after
        // toggling.
        if(data.platform=="FB")
        {
            helper.setImageResource(R.id.iv_collection, if (FBSportLeagueMatchBeanFactory.isCollection(data.ballId, data.match_id)) R.drawable.icon_sport_collect2 else R.drawable.icon_sport_collect1)
            helper.getView<View>(R.id.iv_collection).setOnClickListener {
                FBSportLeagueMatchBeanFactory.collection(data.ballId, data.match_id)
                EventBus.getDefault().post(FBMatchCollectionEventMessage())
            }
        }else{
            helper.setImageResource(R.id.iv_collection, if (IMSportLeagueMatchBeanFactory.isCollection(data.ballId, data.match_id)) R.drawable.icon_sport_collect2 else R.drawable.icon_sport_collect1)
            helper.getView<View>(R.id.iv_collection).setOnClickListener {
                IMSportLeagueMatchBeanFactory.collection(data.ballId, data.match_id)
                EventBus.getDefault().post(FBMatchCollectionEventMessage())
            }
        }


        // The full match entity is stored in a static field on Constants before the details
        // activity starts; only match_id and ballId are passed as arguments.
        helper.getView<View>(R.id.root).setOnClickListener {
            if(data.platform=="FB") {
                Constants.leagueEntity = data.leagueEntity
                FBSportMatchDetailsActivity.startFBSportMatchDetailsActivity(
                    context,
                    data.match_id,
                    data.ballId
                )
            }else{
                Constants.ImEntity= data.eventsBean
                IMSportMatchDetailsActivity.startIMSportMatchDetailsActivity(
                    context,
                    data.match_id,
                    data.ballId
                )
            }
        }
        //找到当前位置对应的布局
        val holder = helper.itemView
        // The bound bean is kept as the item view's tag, so code that holds only the view can get
        // its match.
        holder.tag = item

    }

    /**
     * Parses the string as epoch milliseconds and formats it with SimpleDateFormat in the default
     * time zone. Non-numeric input throws NumberFormatException.
     */
    private fun utcToCst(utcDateStr: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val l = utcDateStr.toLong()
        val date = Date(l)
        return sdf.format(date)
    }


    /**
     * Gives the odds view its new and old market, then handles clicks. A click first requires
     * login, which needs context to be a FragmentActivity. It then adds a bet only when the new
     * odds are non-null, non-empty and not "0", "0.0" or "0.00". Bet data is always built and
     * added through the FB factory, whatever the match's platform.
     */
    fun setOddsViewData(
        oddsView: SportOddsView,
        newOdds: OddsBean?,
        oldOdds: OddsBean?,
        item: MatchEventBean,
        isDraw: Boolean = false,
    ) {
        oddsView.setData(newOdds, oldOdds, isDraw)
        //赔率点击事件
        oddsView.setOnClickListener {
            if (AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
                if (newOdds != null && !newOdds.odds.isNullOrEmpty() && newOdds.odds != "0" && newOdds.odds != "0.00"&& newOdds.odds != "0.0") {
                    val fbBetData = FBSportLeagueMatchBeanFactory.getFBBetData(item, newOdds)
                    FBSportLeagueMatchBeanFactory.addBetData(fbBetData,oddsView)
                }
            }
        }
    }

    /**
     * 秒数转成时间
     */
    fun formatTimeS(time: Long): String {
        // Zero returns an empty string, which blanks the clock. Minutes are padded to two digits
        // only below 10, and seconds are always two digits. For example, 9 gives "00:09", 75 gives
        // "01:15", 605 gives "10:05" and 6000 gives "100:00".
        if (time == 0L) return ""
        val timeStr: String
        val minute: Long
        val second: Long
        if (time < 60) {
            if (time < 10) {
                timeStr = StringBuffer().also { it.append("00").append(":").append("0").append(time) }.toString()
            } else {
                timeStr = StringBuffer().also { it.append("00").append(":").append(time) }.toString()
            }
        } else {
            minute = time / 60
            if (minute < 10) {
                second = time % 60
                if (second < 10) {
                    timeStr = StringBuffer().also { it.append("0").append(minute).append(":").append("0").append(second) }
                        .toString()
                } else {
                    timeStr = StringBuffer().also { it.append("0").append(minute).append(":").append(second) }
                        .toString()
                }
            } else {
                second = time % 60
                if (second < 10) {
                    timeStr = StringBuffer().also { it.append(minute).append(":").append("0").append(second) }
                        .toString()
                } else {
                    timeStr = StringBuffer().also { it.append(minute).append(":").append(second) }.toString()
                }
            }
        }
        return timeStr
    }


}
