package com.ld.sport.ui.imsport

import android.app.Activity
import android.content.Intent
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.google.android.material.appbar.AppBarLayout
import com.ld.sport.R
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.imbean.ImSportEventBean
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.sport.analysiscs.ScoreAnalysiscContainerFragment
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.webview.X5WebView
import com.ld.sport.ui.widget.CollapsibleToolbar
import com.ld.sport.ui.widget.RaceDetailsGSYVideoPlayer
import com.ld.sport.ui.widget.panel.ChatRoomInputPanel

class IMSportMatchDetailsActivity : BaseActivity() {
    private var constraintToolbarHeight = 0
    private var leagueEntity: ImSportEventBean.EventsBean? = null
    private var matchEventBean: MatchEventBean? = null
    private var leisuId = ""
    private var seasonId = ""
    private var ballName = ""
    private var ballId = ""
    private var animationUrl = ""



    private fun hideInputPanelKeyboard(activity: Activity) {
        val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(
            activity.findViewById<View>(R.id.input_panel).windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }
    /**
     * Returns true when the touch falls outside v. The event's x and y are compared with v's
     * position in the window, so the event must use window coordinates. The bounds are strict, so
     * a touch exactly on an edge counts as outside.
     */
    private fun isShouldHideDrawerLayout(v: View, event: MotionEvent): Boolean {
        val l: IntArray = intArrayOf(0, 0)
        v.getLocationInWindow(l)
        val left = l[0]
        val top = l[1]
        val bottom = top + v.height
        val right = left + v.width
        return !(event.x > left && event.x < right
                && event.y > top && event.y < bottom)
    }
    /**
     * Only an EditText can ask for the keyboard to close. A null or any other view returns false,
     * which keeps the keyboard open.
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }
    /**
     * onBackAction runs only when the panel is visible, because && short-circuits. The keyboard is
     * hidden only when that call returns false.
     */
    private fun hideKeyboard(token: IBinder?) {
        if (findViewById<ChatRoomInputPanel>(R.id.input_panel).visibility == View.VISIBLE && !findViewById<ChatRoomInputPanel>(
                com.ld.sport.R.id.input_panel
            ).onBackAction()
        ) {
            val im = getSystemService(
                INPUT_METHOD_SERVICE
            ) as InputMethodManager
            im.hideSoftInputFromWindow(
                findViewById<ChatRoomInputPanel>(com.ld.sport.R.id.input_panel).windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }



    private fun initListener() {
        // A null outline provider removes the app bar's elevation shadow.
        findViewById<AppBarLayout>(R.id.app_bar).outlineProvider = null
        this.findViewById<ImageView>(R.id.iv).setOnClickListener {
            // Stops here when not logged in; the login dialog is shown instead.
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) {
                return@setOnClickListener
            }
            startActivity(Intent(this, FBBetOrderActivity::class.java))



        }


        this.findViewById<ImageView>(R.id.iv_dg_bet).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) {
                return@setOnClickListener
            }
            startActivity(Intent(this, FBBetOrderActivity::class.java))
        }

        // These buttons start disabled, so their click listeners below do not fire until the
        // buttons are enabled.
        findViewById<ImageView>(R.id.iv_video).isEnabled = false
        findViewById<ImageView>(R.id.iv_match_anim).isEnabled = false
        findViewById<ImageView>(R.id.iv_analyse).isEnabled = false
        val backPrant = findViewById<LinearLayout>(R.id.back_prant)
        backPrant.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_bet).setOnClickListener {
            selectView(it.id)
            selectFragment(0)
        }
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(Intent(this, FBBetOrderActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            val centerPopupView = ShareQrCodeDialog("1")
            centerPopupView.show(supportFragmentManager, "")

        }

        findViewById<ImageView>(R.id.iv_bg_share).setOnClickListener {
            val centerPopupView = ShareQrCodeDialog("1" )
            centerPopupView.show(supportFragmentManager, "")
        }

        //主播讨论
        findViewById<TextView>(R.id.tv_chat_room).setOnClickListener {
            selectView(it.id)
            selectFragment(2)
        }


        findViewById<RelativeLayout>(R.id.rl_bet).setOnClickListener {

            var drawerLayout=SportIMBetDialogfragment()
            drawerLayout.show(supportFragmentManager,"")
        }
        //展开视频区域
        findViewById<ImageView>(R.id.iv_analyse).setOnClickListener {
            // The area is already expanded, so a second tap does nothing.
            if( findViewById<FrameLayout>(R.id.title_container).visibility==View.VISIBLE){
                return@setOnClickListener
            }
            replyInitialMatchView()
            val layoutParams = findViewById<FrameLayout>(R.id.fl_content).layoutParams as AppBarLayout.LayoutParams
            layoutParams.scrollFlags = 0
            // Pins the content area so it no longer scrolls away with the app bar. Its height is
            // the toolbar height plus 10dp.
            layoutParams.height = constraintToolbarHeight + ViewUtil.Dp2Px(this, 10f)
            findViewById<FrameLayout>(R.id.fl_content).layoutParams = layoutParams

            val layoutParams2 = findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams as AppBarLayout.LayoutParams
            layoutParams2.scrollFlags = 0
            // The params are assigned back so the new flags take effect on the next layout.
            findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams = layoutParams2
            findViewById<CollapsibleToolbar>(R.id.constraintToolbar).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_content).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.title_container).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE
            // The ?. allows the close view to be absent. Each expand sets a new listener that
            // replaces the previous one.
            findViewById<View>(R.id.ft_close_img)?.setOnClickListener {
                replyInitialMatchView()
            }
        }
        //分析
        findViewById<TextView>(R.id.tv_analyse).setOnClickListener {
            val matchEventBean = matchEventBean
            if (matchEventBean != null) {
                selectView(findViewById<TextView>(R.id.tv_analyse).id)
                var isplay = ""

                // The analysis fragment gets "in-play" for a live match and an empty string
                // otherwise.
                if (matchEventBean.getIsplay()) {
                    isplay = "in-play"
                }
                val scoreAnalysiscFragment:  ScoreAnalysiscContainerFragment = ScoreAnalysiscContainerFragment.newInstance(
                    leisuId, ballName, matchEventBean.getHomeName(),
                    matchEventBean.getAwayName(), matchEventBean.getHomeName(), matchEventBean.getAwayName(), matchEventBean.getHomeUrl(), matchEventBean.getAwayUrl(), 0, 0, seasonId, isplay,matchEventBean.getMatch_name()
                )

                if (matchEventBean!=null){
                    // Integer division by 60 drops the remainder, so 2730 becomes 45. A time of
                    // zero leaves the fragment's time unset.
                    if (matchEventBean.getTime()?.toLong() != 0L ) {
                        var time  = (matchEventBean.getTime()?.toInt()?.div(60)).toString()
                        scoreAnalysiscFragment.setTimeData(time.toInt())
                    }
                }
               selectFragment(scoreAnalysiscFragment)
            }
        }


        findViewById<LinearLayout>(R.id.btn_back_img).setOnClickListener {
            // Loads an empty page and clears history, so the web view stops showing the old
            // content and cannot go back to it.
            findViewById<X5WebView>(R.id.webView).loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            findViewById<X5WebView>(R.id.webView).clearHistory()
            replyInitialMatchView()

        }

        findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).findViewById<View>(R.id.place_holder_view).setOnClickListener {
            replyInitialMatchView()
        }
        //赛事动画
        findViewById<ImageView>(R.id.iv_match_anim).setOnClickListener {
            // Ignored while the animation area is visible for a match that is not in play.
            if( findViewById<ConstraintLayout>(R.id.const_Layout).visibility==View.VISIBLE && matchEventBean?.isplay == false){
                return@setOnClickListener
            }
            // The URL is refreshed only when leagueEntity is set; otherwise the last URL stays.
            leagueEntity?.let {
                animationUrl=getAnimUrl(it.brEventId)
            }
            initTitleInfo()
        }
        findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).backButton.setOnClickListener {
            replyInitialMatchView()
        }
        //直播
        findViewById<ImageView>(R.id.iv_video).setOnClickListener {
           onVideoClick( this,it)
        }
        // The popup is built only if matchEventBean is already set when listeners are attached.
        // The market defaults to 1 when absent.
        matchEventBean?.let {
            setPopup( IMSportWopupwindow(
                this,
                it.ballId,
                it.k,
                leagueEntity?.market?.toInt()?:1
            ))
        }
        findViewById<TextView>(R.id.tv_title).setOnClickListener {
            onTitleClick(this,it)
        }
        findViewById<ImageView>(R.id.iv_arrow).setOnClickListener {
            onArrowClick(this,it)
        }
    }


}
