package com.ld.sport.ui.imsport

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.HttpBody
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.SP9GRetrofitServiceManager
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.GameUrlBean
import com.ld.sport.http.bean.LeagueEntity
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.ld.sport.ui.widget.CircleChartView
import com.ld.sport.ui.widget.CollapsibleToolbar
import com.ld.sport.ui.widget.RaceDetailsGSYVideoPlayer
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import io.reactivex.Observable

class IMSportMatchDetailsActivity : BaseActivity() {
    private var constraintToolbarHeight = 0
    private var orientationUtils: OrientationUtils? = null//视频 控制
    private var ballName = ""

    companion object {
        /**
         * Calls arriving too quickly after a previous one are ignored.
         */
        fun startIMSportMatchDetailsActivity(context: Context, matchId: String, ballId: String) {
            if (NoDoubleClickUtils.isFastClick()) {
                return
            }
            val intent = Intent(context, IMSportMatchDetailsActivity::class.java)
            intent.putExtra("matchId", matchId)
            intent.putExtra("ballId", ballId)
            // When launched from an existing details screen, that screen is finished, so only one
            // stays on the back stack.
            context.startActivity(intent)
            (context as? IMSportMatchDetailsActivity)?.finish()

        }
    }

    /**
     * Builds the small per-period score line under the header. Only BK, TN, VB and TT produce
     * text. FT and any other ballName leave tv_score_info untouched.
     */
    private fun getSocreInfo(item: MatchEventBean) {
        // Stays empty for FT, and for BK when bkScore is null or empty. An empty value hides the
        // view further down.
        var spannableStr = SpannableString("")
        when (ballName) {
            "FT" -> {
                //do nothing
            }

            "BK" -> {
                var strScoreInfo = StringBuilder()
                var length = 0

                item.bkScore?.forEach {
                    var str = "${it.h}-${it.a}"
                    // Keeps only the length of the last "h-a" entry, so the highlight covers just
                    // the final period. For example, scores 25-20 and 10-8 give "25-20 | 10-8"
                    // with length 4, so "10-8" is coloured.
                    length = str.length
                    strScoreInfo.append("$str | ")
                }

                // True only if at least one entry was appended. That guarantees the trailing " | "
                // exists to be cut.
                if (strScoreInfo.toString() != "") {
                    // Removes the trailing " | " separator, which is 3 characters, left after the
                    // last entry.
                    strScoreInfo.delete(strScoreInfo.length - 3, strScoreInfo.length)
                    spannableStr = SpannableString(strScoreInfo.toString())
                    val foregroundColorSpan =
                        ForegroundColorSpan(Color.parseColor("#ED6E6D"))
                    spannableStr.setSpan(
                        foregroundColorSpan,
                        spannableStr.length - length,
                        spannableStr.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }

            "TN" -> {
                val bkScore = item.bkScore
                // With no per-set data, the line shows a zero total instead of being hidden.
                if (bkScore == null || bkScore.size <= 0) {
                    // 使用0-0
                    spannableStr =
                        SpannableString("${LanguageManager.getString(R.string.sport_total_score)} 0-0 [ 0 ]")
                } else {
                    val strScoreInfo = StringBuilder()
                    var lastLength = 0
                    var length = 0
                    // 添加局分数
                    bkScore.forEach {
                        // lastLength marks where the last set entry starts. After the loop, length
                        // marks where it ends, including its " | ".
                        lastLength = strScoreInfo.length
                        val str = "${it.h}-${it.a}"
                        strScoreInfo.append("$str | ")
                        length = strScoreInfo.length
                    }
                    // 添加总分和小分
                    item.moc?.let { moc ->
                        val hs = moc.homeScore
                        val ag = moc.awayScore
                        // Totals are added only when both sides have a value. Otherwise the zero
                        // total below is used.
                        if (!hs.isNullOrEmpty() && !ag.isNullOrEmpty()) {
                            val allScore = "${moc.homeScore}-${moc.awayScore}"
                            // toInt() throws NumberFormatException if either score is not plain
                            // digits.
                            val allXfenShu: Int = hs.toInt() + ag.toInt()
                            strScoreInfo.append(LanguageManager.getString(R.string.sport_total_score) + " " + allScore)
                            strScoreInfo.append(" [ $allXfenShu ]")
                        }
                    }
                    // 防止解析空白数据时出现 空指针
                    if (length == strScoreInfo.length) {
                        // 使用0-0
                        strScoreInfo.append(LanguageManager.getString(R.string.sport_total_score) + " " + "0-0")
                        strScoreInfo.append(" [ 0 ]")
                    }
                    spannableStr = SpannableString(strScoreInfo.toString())
                    if (length != 0) {
                        val foregroundColorSpan =
                            ForegroundColorSpan(Color.parseColor("#ED6E6D"))
                        // Colours only the last set score and leaves its separator uncoloured. For
                        // example, sets 6-4 and 3-2 give "6-4 | 3-2 | ..." with lastLength 6 and
                        // length 12, so the span is 6..9, which is "3-2".
                        spannableStr.setSpan(
                            foregroundColorSpan,
                            lastLength,
                            length - 3,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }

            "VB" -> {
                // Same layout and highlighting rules as the TN branch.
                val bkScore = item.bkScore
                if (bkScore == null || bkScore.size <= 0) {
                    // 使用0-0
                    spannableStr =
                        SpannableString("${LanguageManager.getString(R.string.sport_total_score)} 0-0 [ 0 ]")
                } else {
                    val strScoreInfo = StringBuilder()
                    var lastLength = 0
                    var length = 0
                    // 添加局分数
                    bkScore.forEach {
                        lastLength = strScoreInfo.length
                        val str = "${it.h}-${it.a}"
                        strScoreInfo.append("$str | ")
                        length = strScoreInfo.length
                    }
                    // 添加总分和小分
                    item.moc?.let { moc ->
                        val hs = moc.homeScore
                        val ag = moc.awayScore
                        if (!hs.isNullOrEmpty() && !ag.isNullOrEmpty()) {
                            val allScore = "${moc.homeScore}-${moc.awayScore}"
                            val allXfenShu: Int = hs.toInt() + ag.toInt()
                            strScoreInfo.append(LanguageManager.getString(R.string.sport_total_score) + " " + allScore)
                            strScoreInfo.append(" [ $allXfenShu ]")
                        }
                    }
                    // 防止解析空白数据时出现 空指针
                    if (length == strScoreInfo.length) {
                        // 使用0-0
                        strScoreInfo.append(LanguageManager.getString(R.string.sport_total_score) + " " + "0-0")
                        strScoreInfo.append(" [ 0 ]")
                    }
                    spannableStr = SpannableString(strScoreInfo.toString())
                    if (length != 0) {
                        val foregroundColorSpan =
                            ForegroundColorSpan(Color.parseColor("#ED6E6D"))
                        spannableStr.setSpan(
                            foregroundColorSpan,
                            lastLength,
                            length - 3,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }

            "TT" -> {
                // Same layout and highlighting rules as the TN branch.
                val bkScore = item.bkScore
                if (bkScore == null || bkScore.size <= 0) {
                    // 使用0-0
                    spannableStr =
                        SpannableString("${LanguageManager.getString(R.string.sport_total_score)} 0-0 [ 0 ]")
                } else {
                    val strScoreInfo = StringBuilder()
                    var lastLength = 0
                    var length = 0
                    // 添加局分数
                    bkScore.forEach {
                        lastLength = strScoreInfo.length
                        val str = "${it.h}-${it.a}"
                        strScoreInfo.append("$str | ")
                        length = strScoreInfo.length
                    }
                    // 添加总分和小分
                    item.moc?.let { moc ->
                        val hs = moc.homeScore
                        val ag = moc.awayScore
                        if (!hs.isNullOrEmpty() && !ag.isNullOrEmpty()) {
                            val allScore = "${moc.homeScore}-${moc.awayScore}"
                            val allXfenShu: Int = hs.toInt() + ag.toInt()
                            strScoreInfo.append(LanguageManager.getString(R.string.sport_total_score) + " " + allScore)
                            strScoreInfo.append(" [ $allXfenShu ]")
                        }
                    }
                    // 防止解析空白数据时出现 空指针
                    if (length == strScoreInfo.length) {
                        // 使用0-0
                        strScoreInfo.append(LanguageManager.getString(R.string.sport_total_score) + " " + "0-0")
                        strScoreInfo.append(" [ 0 ]")
                    }
                    spannableStr = SpannableString(strScoreInfo.toString())
                    if (length != 0) {
                        val foregroundColorSpan =
                            ForegroundColorSpan(Color.parseColor("#ED6E6D"))
                        spannableStr.setSpan(
                            foregroundColorSpan,
                            lastLength,
                            length - 3,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
        // FT is excluded here so its view keeps whatever state it already has.
        if (ballName in arrayOf("VB", "TT", "TN", "BK")) {
            if (!TextUtils.isEmpty(spannableStr)) {
                findViewById<TextView>(R.id.tv_score_info).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_score_info).setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
                findViewById<TextView>(R.id.tv_score_info).setTextColor(Color.parseColor("#888990"))
                findViewById<TextView>(R.id.tv_score_info).text = spannableStr
            } else {
                findViewById<TextView>(R.id.tv_score_info).visibility = View.GONE
            }
        }
    }

    /**
     * Scans nsg from the end, so the most recent entry matching both pe and tyg wins. Returns a
     * new empty list when nsg is null or nothing matches.
     */
    private fun getScore(item: LeagueEntity, type: String, pe: Int): ArrayList<Int> {
        item.nsg?.let {
            val count = it.size - 1
            for (i in count downTo 0) {
                if (it[i].pe == pe && type == it[i].tyg) {
                    return it[i].sc as ArrayList<Int>
                }
            }
        }
        return arrayListOf()
    }

    private fun replyInitialMatchView() {
        findViewById<CollapsibleToolbar>(R.id.constraintToolbar)
            .layoutParams.run {
                (this as AppBarLayout.LayoutParams).scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                // If the toolbar has no measured height, or its params are MATCH_PARENT or 0, the
                // saved constraintToolbarHeight is restored. Otherwise the collapsing toolbar
                // would keep a size it cannot collapse from.
                if (findViewById<CollapsibleToolbar>(R.id.constraintToolbar).height == 0 || this.height == ViewGroup.LayoutParams.MATCH_PARENT || this.height == 0) {
                    this.height = constraintToolbarHeight
                }
                findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams = this
            }
        findViewById<CollapsibleToolbar>(R.id.constraintToolbar).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE
        // Progress 0 puts the collapsible toolbar back at its start state before the video and
        // detail containers are hidden.
        findViewById<CollapsibleToolbar>(R.id.constraintToolbar).setProgress(0f)
        // The player is released only while it is shown. Its callback is cleared first, and the
        // orientation listener is released along with it.
        if (findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).visibility == View.VISIBLE) {
            findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).setVideoAllCallBack(null)
            findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).release()
            orientationUtils?.releaseListener()
        }
        findViewById<FrameLayout>(R.id.fl_content).visibility = View.GONE
        findViewById<FrameLayout>(R.id.title_container).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.const_Layout).visibility = View.GONE
        findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).visibility = View.GONE
        // The two branches differ only in the status and navigation bar colour resources.
        if (isDay()) {
            ImmersionBar.with(this)
                .reset() //重置所有沉浸式参数，需要重新设置时，务必调用此方法（适用于当前页面需要重新沉浸式一次）
                .fitsSystemWindows(true)
                .statusBarDarkFont(!isDay())
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(isDay())
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .init()
        } else {
            ImmersionBar.with(this)
                .reset() //重置所有沉浸式参数，需要重新设置时，务必调用此方法（适用于当前页面需要重新沉浸式一次）
                .fitsSystemWindows(true)
                .statusBarDarkFont(!isDay())
                .navigationBarColor(R.color.color_ffffff_1f1f1f)
                .navigationBarDarkIcon(isDay())
                .keyboardEnable(true)
                .statusBarColor(R.color.color_ffffff_1f1f1f)
                .init()
        }
    }

    /**
     * Puts every FT statistic back to its zero state. Other sports are left as they are.
     */
    private fun resetStatus() {

        when (ballName) {
            "FT" -> {
                // 第一章图
                findViewById<TextView>(R.id.hometeam_score_tv1).text = "0"
                findViewById<CircleChartView>(R.id.circleChartView).setProgress(1, 2)
                findViewById<TextView>(R.id.visitingteam_score_tv1).text = "0"

                // 第二章图
                findViewById<TextView>(R.id.hometeam_score_tv2).text = "0"
                findViewById<TextView>(R.id.visitingteam_score_tv2).text = "0"

                findViewById<TextView>(R.id.ft_tv_sz_hometeam_count).text = "0"
                findViewById<TextView>(R.id.ft_tv_sz_awayteam_count).text = "0"

                findViewById<TextView>(R.id.ft_tv_sp_awayteam_count).text = "0"
                findViewById<TextView>(R.id.ft_tv_sp_hometeam_count).text = "0"
                findViewById<CircleChartView>(R.id.circleChartView2).setProgress(1, 2)

                // 第三章图
                findViewById<TextView>(R.id.hometeam_score_tv3).text = "0"
                findViewById<TextView>(R.id.visitingteam_score_tv3).text = "0"
                findViewById<CircleChartView>(R.id.circleChartView3).setProgress(1, 2)

                // 第四章图
                findViewById<TextView>(R.id.ft_tv_corner_kick).text = "0"

                findViewById<TextView>(R.id.ft_tv_hometeam_penalty_card_yellow).text = "0"

                findViewById<TextView>(R.id.ft_tv_hometeam_penalty_card_red).text = "0"

                findViewById<ProgressBar>(R.id.ft_progressBar2).setProgress(50)

                findViewById<ProgressBar>(R.id.ft_progressBar).setProgress(50)

                findViewById<TextView>(R.id.ft_tv_visitingteam_penalty_card_red).text = "0"

                findViewById<TextView>(R.id.ft_tv_visitingteam_penalty_card_yellow).text = "0"

                findViewById<TextView>(R.id.ft_tv_visitingteam_kick_corner).text = "0"
            }

        }
    }


    /**
     * A known push address means setup is done, so the flow goes straight to getLeiSuId. Otherwise
     * a logged-in user fetches a sport token, and a guest uses chatFree.
     */
    private fun get9gspToken() {
        val sport_ws_url = Constants.sport_ws_url
        if (sport_ws_url.isNullOrEmpty()) {
            if (AppSPUtils.getInstance().isLogin) {
                get9GSPToken()
            } else {
                chatFree()
            }
        } else {
            getLeiSuId()
        }
    }

    private fun chatFree() {
        val observable: Observable<GameUrlBean.GameUrlDataBean> =
            TicketControllerLoader.getInstance().chatFree()
        val handler1 = RxErrorHandler.newInstance(this)
        observable.subscribe(object :
            ErrorHandleSubscriber<GameUrlBean.GameUrlDataBean>(handler1, false) {
            override fun onNext(gameUrlBean: GameUrlBean.GameUrlDataBean) {
                // Results are dropped if the user logged in while the request was in flight. In
                // that case the token flow is responsible for the addresses.
                if (!AppSPUtils.getInstance().isLogin) {
                    Constants.sport_ws_url = gameUrlBean.pushServerAddress
                    Constant.CHATROOMKEY = gameUrlBean.appKey ?: ""
                    RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(
                        SP9GRetrofitServiceManager.getInstance(),
                        gameUrlBean.pushServerAddress.replace(
                            "wss",
                            "https"
                        )
                    )
                    // Called only after the push address and base URL are set, so it runs against
                    // the new server.
                    getLeiSuId()
                }
            }

            override fun onComplete() {

            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }
        })
    }

    private fun get9GSPToken() {
        val observable: Observable<Beans.SportInfoBean> = TicketControllerLoader.getInstance().tokenGet(
            HttpBody.GetSportTokenBody(
                "9g_sp",
                Constant.LOGINFROM
            )
        )
        val handler1 = RxErrorHandler.newInstance(this)
        observable.subscribe(object :
            ErrorHandleSubscriber<Beans.SportInfoBean>(handler1, false) {
            override fun onNext(data: Beans.SportInfoBean) {
                // The socket is torn down before the stored token, id and push address change. It
                // is started again only after all of them are written, below.
                Sport188WSClientServer.sIntance.destroy()
                AppSPUtils.getInstance().commitput("sport_token", data.token)
                AppSPUtils.getInstance().commitput("sport_id", data.id)
                // For logged-in users the base URL comes from apiServerAddress, unlike the guest
                // path, which derives it from the push address.
                Constants.sport_ws_url = data.pushServerAddress
                Constant.CHATROOMKEY = data.appKey ?: ""
                RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(
                    SP9GRetrofitServiceManager.getInstance(),
                    data.apiServerAddress
                )
                // Started after the token, id, push address and base URL are all stored.
                Sport188WSClientServer.sIntance.init()
                getLeiSuId()
            }

            override fun onComplete() {

            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }
        })

    }

}
