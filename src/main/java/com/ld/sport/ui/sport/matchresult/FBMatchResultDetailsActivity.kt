/*
 * Shows one finished match: it reads a FBMatchResultListBean from the launching Intent's "data"
 * extra and fills the header, a field image sized to the screen, the score and a per-sport text
 * line chosen by the bean's sid. onCreate runs initView, then the empty initData, then
 * initListener, so every view is filled once inside initView. The nsg list is read twice: first in
 * its received order to build the text lines, then sorted in place by pe and handed to
 * FBMatchResultDetailsAdapter for the RecyclerView. A post on corners_layout delays one layout
 * adjustment until the team name views have been measured. The header icon opens the bet order
 * screen, and the title opens a popup built from the optional "prantData" extra.
 */
package com.ld.sport.ui.sport.matchresult

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.bean.Moc
import com.ld.sport.http.bean.NsgEntity
import com.ld.sport.http.bean.fb.FBMatchResultListBean
import com.ld.sport.http.bean.fb.FBMatchResultParentListBean
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.OrderEmptyView
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

//赛果详情页面
class FBMatchResultDetailsActivity : BaseCustomerServiceActivity() {
    private var matchType: String? = null
    private val type = "1"
    private var matchId: String? = null

    /**
     * Logo URLs come from the first and second ts entries in initView and go straight to Glide.
     */
    private var hostTeamImageUrl: String? = null

    private var visitingTeamImageUrl: String? = null
    private var matchResultDetailsAdapter: FBMatchResultDetailsAdapter? = null
    /**
     * Field drawable kept between uses; initView loads it only while it is still null.
     */
    private var field_bg: Drawable? = null
    /**
     * Match record from the "data" extra; onCreate sets it before initView reads it.
     */
    private var list: FBMatchResultListBean? = null
    /**
     * Filled only for sid 5, 13 and 15, then shown in textView_round.
     */
    private var raceSpannableString: SpannableString? = null
    private var matchTime: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null cast requires the launching Intent to carry a FBMatchResultListBean under
        // "data". Without it, onCreate throws before any view is set up.
        list = intent.getSerializableExtra("data") as FBMatchResultListBean
        // The icon set here is the same view that initListener makes open the order screen.
        val iv = findViewById<ImageView>(R.id.iv)
        iv.setImageResource(R.drawable.icon_bet_record)
        // Order matters: initView needs list, which is set above, and the listeners are attached
        // only after the views are filled.
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        matchResultDetailsAdapter = FBMatchResultDetailsAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = matchResultDetailsAdapter
        // The bean is copied to a local val so the null check holds for the whole block. When list
        // is null, nothing on the page is filled and no empty view is set.
        val data = list
        if (data != null) {
            matchId = data.id.toString() + ""
            // ts needs at least two entries: index 0 feeds team_one_img and tv_team_one, and index
            // 1 feeds team_two_img and tv_team_another. Fewer entries throw here.
            hostTeamImageUrl = data.ts.get(0).lurl
            visitingTeamImageUrl = data.ts.get(1).lurl
            // Any sid other than 1, 3, 5, 13 and 15 keeps the icon_ft_center default, because the
            // else branch does nothing.
            var placeholderIcon: Int = R.drawable.icon_ft_center
            when (data.sid) {
                1 -> placeholderIcon = R.drawable.icon_ft_center
                3 -> placeholderIcon = R.drawable.icon_bk_center
                13 -> placeholderIcon = R.drawable.icon_vb_center
                5 -> placeholderIcon = R.drawable.icon_tn_center
                15 -> placeholderIcon = R.drawable.icon_tt_center
                else -> {
                }
            }
            // Both logos share the sport's placeholder, which stays visible while a URL is
            // loading.
            Glide.with(this).load(hostTeamImageUrl).placeholder(placeholderIcon)
                .into(findViewById<ImageView>(R.id.team_one_img))
            Glide.with(this).load(visitingTeamImageUrl).placeholder(placeholderIcon)
                .into(findViewById<ImageView>(R.id.team_two_img))
            (findViewById<TextView>(R.id.tv_team_one)).setText(data.ts.get(0).na)
            (findViewById<TextView>(R.id.tv_team_another)).setText(data.ts.get(1).na)

            // When ms is 0, the time is followed by the red full_time label. Any other ms shows
            // the same time between dashes, as "-- <time> --".
            if (data.ms == 0) {
                // bt is formatted with Constant.TimeZone and the pattern from
                // getSimpleDateFormat5toAll. Both branches use the same call, so only the
                // decoration differs.
                val formatTime = DateFormatUtils.getTimeZoneTime(
                    data.bt, Constant.TimeZone, DateFormatUtils.getSimpleDateFormat5toAll()
                )
                val fullTimeText = formatTime + " " + LanguageManager.getString(R.string.full_time)
                val spannable = SpannableString(fullTimeText)
                // The span starts after the time and the space, so it covers exactly the
                // full_time label whatever its length.
                spannable.setSpan(
                    ForegroundColorSpan(
                        Color.parseColor("#EF6E6E")
                    ),
                    formatTime.length + 1,
                    spannable.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                (findViewById<TextView>(R.id.tv_times)).setText(spannable)
            } else {
                val formatTime = DateFormatUtils.getTimeZoneTime(
                    data.bt, Constant.TimeZone, DateFormatUtils.getSimpleDateFormat5toAll()
                )
                (findViewById<TextView>(R.id.tv_times)).setText("-- $formatTime --")
            }
            // An empty league name leaves the title text as it was.
            if (!TextUtils.isEmpty(data.lg.na)) {
                setTitleText(data.lg.na)
            }
            val cornersLayout = findViewById<LinearLayout>(R.id.corners_layout)
            // post runs the block after layout, so bottom holds the measured position. Read
            // directly in onCreate, both bottoms would still be 0 and the block would do nothing.
            cornersLayout.post {
                val teamOneBottom: Int = findViewById<TextView>(R.id.tv_team_one).bottom
                val teamAnotherBottom: Int = findViewById<TextView>(R.id.tv_team_another).bottom
                val id: Int
                // The name TextView that ends lower is picked. For example, bottoms 120 and 150
                // pick tv_team_another. On a tie tv_team_another is also picked, but then the
                // check below skips the change.
                id = if (teamOneBottom > teamAnotherBottom) {
                    findViewById<TextView>(R.id.tv_team_one).id
                } else {
                    findViewById<TextView>(R.id.tv_team_another).id
                }

                // Both team layouts get the same BELOW rule, so they start under the lower-ending
                // name and stay level with each other. Equal bottoms leave the layout's own rules
                // untouched.
                if (teamOneBottom != teamAnotherBottom) {
                    var layoutParams = findViewById<FrameLayout>(R.id.home_team_layout).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.addRule(RelativeLayout.BELOW, id)
                    // Assigning the params back makes the view lay out again, so the added rule
                    // takes effect.
                    findViewById<FrameLayout>(R.id.home_team_layout).layoutParams = layoutParams


                    layoutParams = findViewById<FrameLayout>(R.id.visiting_team_layout).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.addRule(RelativeLayout.BELOW, id)
                    findViewById<FrameLayout>(R.id.visiting_team_layout).layoutParams = layoutParams
                }
            }

            // The drawable is fetched only once. After that, later code reuses the cached
            // instance.
            if (field_bg == null) {
                // sid 1, 3, 5, 13 and 15 each map to their own field drawable. In the else branch
                // sid cannot be 1, so any other sid gets bk_field_bg.
                field_bg = when (data.sid) {
                    1 -> androidx.core.content.res.ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ft_field_bg,
                        null
                    )

                    3 -> androidx.core.content.res.ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.bk_field_bg,
                        null
                    )

                    5 -> androidx.core.content.res.ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.tn_field_bg,
                        null
                    )

                    13 -> androidx.core.content.res.ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.vb_field_bg,
                        null
                    )

                    15 -> androidx.core.content.res.ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.tt_field_bg,
                        null
                    )

                    else -> androidx.core.content.res.ResourcesCompat.getDrawable(
                        resources,
                        if (1 == data.sid) {
                            R.drawable.ft_field_bg
                        } else {
                            R.drawable.bk_field_bg
                        },
                        null
                    )
                }
            }
            val layoutParams = findViewById<ImageView>(R.id.iv_field).getLayoutParams()
            // The width is the screen width less 50dp. For example, a 1080px screen at density 3
            // gives 1080 - 150 = 930.
            layoutParams.width = SizeUtils.getScreenWidth(this) - SizeUtils.dp2px(this, 50f)
            val w: Int = layoutParams.width
            // The ratio is kept as a float, so a 1600x900 drawable gives about 1.78 and a drawable
            // taller than it is wide gives a ratio below 1.
            val whRidio: Float = field_bg!!.intrinsicWidth.toFloat() / field_bg!!.intrinsicHeight
            // Height follows the ratio. With width 930 and a 700x300 drawable the height is 398.
            layoutParams.height = (w / whRidio).toInt()
            // The params are applied before the drawable is set, so the image is drawn straight
            // into the resized bounds.
            findViewById<ImageView>(R.id.iv_field).setLayoutParams(layoutParams)
            findViewById<ImageView>(R.id.iv_field).setImageDrawable(field_bg)

            // Only one of the sid branches below runs. A sid outside 1, 3, 5, 13 and 15 skips all
            // of them and goes straight to the list setup.
            if (data.sid == 1) {
                // getFTMoc turns nsg into a Moc. Every read below uses ?., so a null result falls
                // through to "0-0" and hides the optional rows.
                val momBean: Moc? = FBSportLeagueMatchBeanFactory.getFTMoc(data.nsg)
                // The Moc score is used only when ms is 0 and both scores are non-empty. Every
                // other case shows 0-0.
                if (data.ms == 0) {
                    if (!TextUtils.isEmpty(momBean?.homeScore) && !TextUtils.isEmpty(momBean?.awayScore)) {
                        (findViewById<TextView>(R.id.tv_score)).setText("${momBean?.getHomeScore()}-${momBean?.getAwayScore()}")
                    } else {
                        (findViewById<TextView>(R.id.tv_score)).setText("0-0")
                    }
                } else {
                    (findViewById<TextView>(R.id.tv_score)).setText("0-0")
                }
                // A non-empty hcn shows corners_layout and corners_img, and tv_corners gets
                // "hcn-acn". Otherwise all three views are hidden.
                if (!TextUtils.isEmpty(momBean?.hcn)) {
                    findViewById<LinearLayout>(R.id.corners_layout).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.corners_img).visibility = View.VISIBLE
                    (findViewById<TextView>(R.id.tv_corners)).setText("${momBean?.getHcn()}-${momBean?.getAcn()}")
                } else {
                    findViewById<LinearLayout>(R.id.corners_layout).visibility = View.GONE
                    findViewById<ImageView>(R.id.corners_img).visibility = View.GONE
                    (findViewById<TextView>(R.id.tv_corners)).visibility = View.GONE
                }
                // This runs after the corner check; corners_layout is hidden here only when
                // neither hhs nor hcn is present.
                if (!TextUtils.isEmpty(momBean?.hhs)) {
                    findViewById<LinearLayout>(R.id.corners_layout).visibility = View.VISIBLE
                    (findViewById<TextView>(R.id.tv_half_round_score)).setText("HT ${momBean?.hhs}-${momBean?.ahs}")
                } else if (TextUtils.isEmpty(momBean?.hcn)) {
                    findViewById<LinearLayout>(R.id.corners_layout).visibility = View.GONE
                }
                // Each of the four counters is shown only when its Moc value is non-empty and not
                // "0", and it shows that value unchanged. hyc and ayc feed the first pair of
                // views, and hrc and arc feed the pair suffixed 1.
                if (!TextUtils.isEmpty(momBean?.hyc) && momBean?.hyc != "0") {
                    (findViewById<TextView>(R.id.tv_home_team_number_of_penalty_cards)).setVisibility(
                        View.VISIBLE
                    )
                    (findViewById<TextView>(R.id.tv_home_team_number_of_penalty_cards)).setText(
                        momBean?.getHyc()
                    )
                } else {
                    (findViewById<TextView>(R.id.tv_home_team_number_of_penalty_cards)).setVisibility(
                        View.GONE
                    )
                }
                if (!TextUtils.isEmpty(momBean?.ayc) && momBean?.ayc != "0") {
                    (findViewById<TextView>(R.id.tv_visiting_team_number_of_penalty_cards)).setVisibility(
                        View.VISIBLE
                    )
                    (findViewById<TextView>(R.id.tv_visiting_team_number_of_penalty_cards)).setText(
                        momBean?.getAyc()
                    )
                } else {
                    (findViewById<TextView>(R.id.tv_visiting_team_number_of_penalty_cards)).setVisibility(
                        View.GONE
                    )
                }

                if (!TextUtils.isEmpty(momBean?.hrc) && momBean?.hrc != "0") {
                    (findViewById<TextView>(R.id.tv_home_team_number_of_penalty_cards1)).setVisibility(
                        View.VISIBLE
                    )
                    (findViewById<TextView>(R.id.tv_home_team_number_of_penalty_cards1)).setText(
                        momBean?.getHrc()
                    )
                } else {
                    (findViewById<TextView>(R.id.tv_home_team_number_of_penalty_cards1)).setVisibility(
                        View.GONE
                    )
                }
                if (!TextUtils.isEmpty(momBean?.arc) && momBean?.arc != "0") {
                    (findViewById<TextView>(R.id.tv_visiting_team_number_of_penalty_cards1)).setVisibility(
                        View.VISIBLE
                    )
                    (findViewById<TextView>(R.id.tv_visiting_team_number_of_penalty_cards1)).setText(
                        momBean?.getArc()
                    )
                } else {
                    (findViewById<TextView>(R.id.tv_visiting_team_number_of_penalty_cards1)).setVisibility(
                        View.GONE
                    )
                }
            } else if (data.sid == 3) {
                (findViewById<LinearLayout>(R.id.ll_layout)).setVisibility(View.VISIBLE)
                (findViewById<ImageView>(R.id.corners_img)).setVisibility(View.GONE)
                // Unlike the other branches, this score ignores ms: any non-empty pair from
                // getFTMoc is shown.
                val momBean: Moc? = FBSportLeagueMatchBeanFactory.getFTMoc(data.nsg)
                if (!TextUtils.isEmpty(momBean?.homeScore) && !TextUtils.isEmpty(momBean?.awayScore)) {
                    (findViewById<TextView>(R.id.tv_score)).setText("${momBean?.getHomeScore()}-${momBean?.getAwayScore()}")
                } else {
                    (findViewById<TextView>(R.id.tv_score)).setText("0-0")
                }
                // Each matching nsg entry adds an "a-b | " segment, so two entries give "25-20 |
                // 18-22 | " before trimming.
                val builder = StringBuilder()
                // Entries are walked in the order received. The sort by pe happens only further
                // down, so the segments follow nsg as delivered.
                if (data.nsg != null) {
                    for (i in data.nsg.indices) {
                        if (data.nsg.get(i).pe == 3005 || data.nsg.get(i).pe == 3006 ||
                            data.nsg.get(i).pe == 3007 || data.nsg.get(i).pe == 3008
                        ) {
                            // For pe 3005 to 3008, sc must be non-null with at least two elements,
                            // or this line throws. Each value goes through toInt() before
                            // formatting.
                            builder.append("${data.nsg.get(i).sc!!.get(0).toInt()}-${data.nsg.get(i).sc!!.get(1).toInt()} | ")
                        }
                        if (data.nsg.get(i).pe == 3009) {
                            // A 3009 entry goes to tv_ot with an "OT" prefix instead of the round
                            // text. If several such entries exist, the last one wins. Without one,
                            // tv_ot keeps its layout visibility.
                            val t = findViewById<TextView>(R.id.tv_ot)
                            t.visibility = View.VISIBLE
                            t.text = "OT ${data.nsg.get(i).sc!!.get(0).toInt()}-${data.nsg.get(i).sc!!.get(1).toInt()}"
                        }

                    }
                }

                val str = builder.toString()
                // Trimming drops the last two characters, the "| " of the final separator, and
                // leaves one trailing space, so "25-20 | 18-22 | " becomes "25-20 | 18-22 ". Text
                // containing "--" is left whole.
                if (!str.contains("--")) {
                    if (builder.length > 2) {
                        builder.delete(builder.length - 2, builder.length)
                    }
                }
                // With no 3005 to 3008 entries the builder stays empty, and textView_round keeps
                // whatever text it had.
                if (!TextUtils.isEmpty(builder.toString())) {
                    (findViewById<TextView>(R.id.textView_round)).setText(builder.toString())
                }
            } else if (data.sid == 5) {
                // Segments use the same "a-b | " pattern as sid 3, but here the final separator is
                // kept and a total is appended after it.
                var builder = StringBuilder()

                if (data.nsg != null) {

                    // startLength ends as the builder length after the last segment. It stays 0
                    // when no entry matched.
                    var startLength = 0
                    for (i in data.nsg.indices) {
                        if (data.nsg.get(i).pe == 5002 || data.nsg.get(i).pe == 5003 || data.nsg.get(
                                i
                            ).pe == 5004 || data.nsg.get(i).pe == 5005 || data.nsg.get(i).pe == 5006
                        ) {
                            startLength = builder.length
                            val currentGame =
                                "${data.nsg.get(i).sc!!.get(0).toInt()}-${data.nsg.get(i).sc!!.get(1).toInt()}"

                            builder.append(currentGame)
                            builder.append(" | ")
                            startLength = builder.length
                        }
                    }
                    for (i in data.nsg.indices) {
                        // Only the first 5001 entry whose tyg is "5556" supplies the total. The
                        // bracket holds the sum of its two values, so 2-1 appends "<total label>
                        // 2-1 [ 3 ]".
                        if (data.nsg.get(i).pe == 5001 && data.nsg.get(i).tyg == "5556") {
                            val total =
                                "${data.nsg.get(i).sc!!.get(0).toInt()}-${data.nsg.get(i).sc!!.get(1).toInt()}"
                            builder.append(LanguageManager.getString(R.string.sport_total_score) + " " + total)
                            val scores =
                                data.nsg.get(i).sc!!.get(0).toInt() + data.nsg.get(i).sc!!.get(1).toInt()
                            builder.append(" [ $scores ]")
                            break
                        }
                    }
                    // An unchanged length means no total was appended, so a zero total is added.
                    // For example, after "6-4 | 3-6 | " startLength is 12. With no total the
                    // builder is still 12 long and gets "<label> 0-0 [ 0 ]". With no segments and
                    // no total, both lengths are 0 and the same fallback applies.
                    if (startLength == builder.length) {
                        builder.append(
                            LanguageManager.getString(R.string.sport_total_score) + " " + "0-0"
                        )
                        builder.append(" [ 0 ]")
                    }
                    raceSpannableString = SpannableString(builder.toString())
                } else {
                    // With a null nsg the line holds only the zero total.
                    builder =
                        StringBuilder(LanguageManager.getString(R.string.sport_total_score) + " " + "0-0")
                    builder.append(" [ 0 ]")
                    raceSpannableString = SpannableString(builder.toString())
                }

                val momBean: Moc? = FBSportLeagueMatchBeanFactory.getFTMoc(data.nsg)

                // As for sid 1, the Moc score is shown only when ms is 0 and both scores are
                // non-empty.
                if (data.ms == 0) {
                    if (!TextUtils.isEmpty(momBean?.homeScore) && !TextUtils.isEmpty(momBean?.awayScore)) {
                        (findViewById<TextView>(R.id.tv_score)).setText("${momBean?.getHomeScore()}-${momBean?.getAwayScore()}")
                    } else {
                        (findViewById<TextView>(R.id.tv_score)).setText("0-0")
                    }
                } else {
                    (findViewById<TextView>(R.id.tv_score)).setText("0-0")
                }

                (findViewById<TextView>(R.id.textView_round)).setText(raceSpannableString)
            } else if (data.sid == 13) {
                // Same construction as sid 5, with pe 13002 to 13009 for segments and the first
                // 13001 entry with tyg "5556" for the total.
                var builder = StringBuilder()
                if (data.nsg != null) {
                    var startLength = 0
                    for (i in data.nsg.indices) {
                        if (data.nsg.get(i).pe == 13002 || data.nsg.get(i).pe == 13003 || data.nsg
                                .get(i).pe == 13004 || data.nsg.get(i).pe == 13005 || data.nsg.get(
                                i
                            ).pe == 13006 || data.nsg.get(i).pe == 13007 || data.nsg.get(i).pe == 13008 || data.nsg
                                .get(i).pe == 13009
                        ) {
                            startLength = builder.length
                            val currentGame =
                                "${data.nsg.get(i).sc!!.get(0).toInt()}-${data.nsg.get(i).sc!!.get(1).toInt()}"
                            builder.append(currentGame)
                            builder.append(" | ")
                            startLength = builder.length
                        }
                    }
                    for (i in data.nsg.indices) {
                        if (data.nsg.get(i).pe == 13001 && data.nsg.get(i).tyg == "5556") {
                            val total =
                                "${data.nsg.get(i).sc!!.get(0).toInt()}-${data.nsg.get(i).sc!!.get(1).toInt()}"
                            builder.append(LanguageManager.getString(R.string.sport_total_score) + " " + total)
                            val scores =
                                data.nsg.get(i).sc!!.get(0).toInt() + data.nsg.get(i).sc!!.get(1).toInt()
                            builder.append(" [ $scores ]")
                            break
                        }
                    }
                    if (startLength == builder.length) {
                        builder.append(
                            LanguageManager.getString(R.string.sport_total_score) + " " + "0-0"
                        )
                        builder.append(" [ 0 ]")
                    }
                    raceSpannableString = SpannableString(builder.toString())
                } else {
                    builder =
                        StringBuilder(LanguageManager.getString(R.string.sport_total_score) + " " + "0-0")
                    builder.append(" [ 0 ]")
                    raceSpannableString = SpannableString(builder.toString())
                }

                val momBean: Moc? = FBSportLeagueMatchBeanFactory.getFTMoc(data.nsg)


                if (data.ms == 0) {
                    if (!TextUtils.isEmpty(momBean?.homeScore) && !TextUtils.isEmpty(momBean?.awayScore)) {
                        (findViewById<TextView>(R.id.tv_score)).setText("${momBean?.getHomeScore()}-${momBean?.getAwayScore()}")
                    } else {
                        (findViewById<TextView>(R.id.tv_score)).setText("0-0")
                    }
                } else {
                    (findViewById<TextView>(R.id.tv_score)).setText("0-0")
                }

                (findViewById<TextView>(R.id.textView_round)).setText(raceSpannableString)
            } else if (data.sid == 15) {
                // Same construction again, with pe 15002 to 15008 for segments, but the total
                // comes from the first 15001 entry whose tyg is "5559".
                var builder = StringBuilder()
                if (data.nsg != null) {
                    var startLength = 0
                    for (i in data.nsg.indices) {
                        if (data.nsg.get(i).pe == 15002 || data.nsg.get(i).pe == 15003 || data.nsg
                                .get(i).pe == 15004 || data.nsg.get(i).pe == 15005 || data.nsg.get(
                                i
                            ).pe == 15006 || data.nsg.get(i).pe == 15007 || data.nsg.get(i).pe == 15008
                        ) {
                            startLength = builder.length
                            val currentGame =
                                "${data.nsg.get(i).sc!!.get(0).toInt()}-${data.nsg.get(i).sc!!.get(1).toInt()}"
                            builder.append(currentGame)
                            builder.append(" | ")
                            startLength = builder.length
                        }
                    }
                    for (i in data.nsg.indices) {
                        if (data.nsg.get(i).pe == 15001 && data.nsg.get(i).tyg == "5559") {
                            val total =
                                "${data.nsg.get(i).sc!!.get(0).toInt()}-${data.nsg.get(i).sc!!.get(1).toInt()}"
                            builder.append(LanguageManager.getString(R.string.sport_total_score) + " " + total)
                            val scores =
                                data.nsg.get(i).sc!!.get(0).toInt() + data.nsg.get(i).sc!!.get(1).toInt()
                            builder.append(" [ $scores ]")
                            break
                        }
                    }
                    if (startLength == builder.length) {
                        builder.append(
                            LanguageManager.getString(R.string.sport_total_score) + " " + "0-0"
                        )
                        builder.append(" [ 0 ]")
                    }
                    raceSpannableString = SpannableString(builder.toString())
                } else {
                    builder =
                        StringBuilder(LanguageManager.getString(R.string.sport_total_score) + " " + "0-0")
                    builder.append(" [ 0 ]")
                    raceSpannableString = SpannableString(builder.toString())
                }
                val momBean: Moc? = FBSportLeagueMatchBeanFactory.getFTMoc(data.nsg)

                if (data.ms == 0) {
                    if (!TextUtils.isEmpty(momBean?.homeScore) && !TextUtils.isEmpty(momBean?.awayScore)) {
                        (findViewById<TextView>(R.id.tv_score)).setText("${momBean?.getHomeScore()}-${momBean?.getAwayScore()}")
                    } else {
                        (findViewById<TextView>(R.id.tv_score)).setText("0-0")
                    }
                } else {
                    (findViewById<TextView>(R.id.tv_score)).setText("0-0")
                }

                (findViewById<TextView>(R.id.textView_round)).setText(raceSpannableString)
            }
            // This runs for every sid. The in-place sort is ascending by pe, so entries with pe
            // 3009, 3005, 3006 are handed over as 3005, 3006, 3009.
            val nsg = data.nsg
            if (!nsg.isNullOrEmpty()) {
                Collections.sort(data.nsg) { paramT1: NsgEntity, paramT2: NsgEntity ->
                    paramT1.pe - paramT2.pe
                }
                // Only a non-empty list reaches the adapter. A null or empty nsg leaves the
                // adapter without data.
                matchResultDetailsAdapter!!.setNewInstance(data.nsg)
            }
            // The empty view is set in every case, including after data was supplied.
            matchResultDetailsAdapter?.setEmptyView(getEmptyView())
        }
    }

    /**
     * Formats epoch milliseconds as "MM-dd HH:mm" in the JVM default time zone and locale, not in
     * Constant.TimeZone as used for bt.
     */
    private fun utcToCst(utc: Long): String {
        val dateFormat = SimpleDateFormat("MM-dd HH:mm")
        return dateFormat.format(Date(utc))
    }

    /**
     * The layout resource that holds every view id looked up in this class.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_fb_match_result_activity
    }

    /**
     * Each call builds a new OrderEmptyView bound to this activity.
     */
    private fun getEmptyView(): View {
        return OrderEmptyView(this)
    }

    private fun initListener() {
        // The icon opens FBBetOrderActivity with no extras.
        findViewById<ImageView>(R.id.iv).setOnClickListener({ v: View? ->
            startActivity(
                Intent(
                    this, com.ld.sport.ui.betorder.fborder.FBBetOrderActivity::class.java
                )
            )
        })
        // "prantData" is optional. When it is absent, title clicks do nothing.
        findViewById<TextView>(R.id.tv_title).setOnClickListener(View.OnClickListener { v: View? ->
            if (intent.getSerializableExtra("prantData") == null) {
                return@OnClickListener
            }
            // The extra is read again and cast on each click, so it must hold a
            // FBMatchResultParentListBean.
            val data = intent.getSerializableExtra("prantData") as FBMatchResultParentListBean

            val matchResultWopupwindow = MatchResultWopupwindow(this, data)
            // The mask offset is 90dp converted to pixels, for example 270px at density 3.
            matchResultWopupwindow.setMaskOffsetY(SizeUtils.dp2px(this, 90f))
            // The popup is anchored to the tl_title bar.
            matchResultWopupwindow.showPopupWindow(findViewById<FrameLayout>(R.id.tl_title))
        })
    }

    /**
     * Called from onCreate after initView. It has no body, so all rendering happens in initView.
     */
    private fun initData() {
    }

}
