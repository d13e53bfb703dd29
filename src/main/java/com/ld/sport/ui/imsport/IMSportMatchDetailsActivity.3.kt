package com.ld.sport.ui.imsport

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.bean.ChatRoomUsers
import com.ld.sport.http.bean.chat.SquirrelEmojiMessage
import com.ld.sport.http.bean.chat.TextMessage
import com.ld.sport.http.bean.fb.VedioBean
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.chatroom.ShowOrderDialogFragment
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.webview.WebViewProxyUtil
import com.ld.sport.ui.webview.X5WebView
import com.ld.sport.ui.widget.CollapsibleToolbar
import com.ld.sport.ui.widget.RaceDetailsGSYVideoPlayer
import com.ld.sport.ui.widget.panel.ChatRoomInputPanel
import com.luck.picture.lib.tools.ToastUtils
import razerdp.basepopup.BasePopupWindow

class IMSportMatchDetailsActivity : BaseActivity() {
    /**
     * 赛事mid
     */
    private var matchId: String = ""
    /**
     * 球类型
     */
    private var ballId: String = ""
    private var matchEventBean: MatchEventBean? = null
    private var constraintToolbarHeight: Int = 0

    private val sourcePlayList: ArrayList<VedioBean> = arrayListOf()
    private var videoUrl: String = ""
    private var chatRoomMembersInfo: ChatRoomUsers.ChatRoomMembersInfo? = null

    private fun onPlayClick(v : View){
        // With no playlist and no web URL there is nothing to play. The toast appears only when
        // the match is not flagged playable; otherwise it returns silently.
        if (sourcePlayList.isEmpty() && videoUrl.isEmpty()) {
            if (matchEventBean?.isplay != true){
                ToastUtils.s(this,LanguageManager.getString(R.string.match_no_play))
            }
            return
        }

        // A visible native player means playback is already running, so a second tap does nothing.
        // A match not marked playable only toasts, even when sources exist.
        if (findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).visibility == View.VISIBLE || matchEventBean?.isplay != true)
        {
            if (matchEventBean?.isplay != true){
                ToastUtils.s(this,LanguageManager.getString(R.string.match_no_play))
            }
            return
        }
        // The login check comes after the availability checks, so a login dialog is never shown
        // for a match that cannot play.
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(this))
        {
            return
        }
        // The web video URL takes priority over the native playlist. The native player is set up
        // only when `videoUrl` is empty.
        if(videoUrl.isNotEmpty()){
            replyInitialMatchView()
            matchEventBean?.let { matchInfo ->
                val headIcon = when (ballId) {
                    "13" -> R.drawable.icon_vb_center     //排球
                    "15" -> R.drawable.icon_tt_center     //乒乓球
                    "1" -> R.drawable.icon_ft_center      //足球
                    "3" -> R.drawable.icon_bk_center      //篮球
                    "5" -> R.drawable.icon_tn_center      //网球
                    else -> R.drawable.icon_ft_center //足球
                }
                // Image loads are skipped while the activity is finishing, since Glide rejects
                // loads bound to an activity being torn down.
                if (!isFinishing) {
                    Glide.with(this)
                        .load(matchInfo.homeUrl).placeholder(headIcon)
                        .into(findViewById<ImageView>(R.id.home_team_img))
                    Glide.with(this)
                        .load(matchInfo.awayUrl).placeholder(headIcon)
                        .into(findViewById<ImageView>(R.id.visiting_team_img))
                }
                findViewById<TextView>(R.id.tv_home_team_anim).text = matchInfo.homeName
                findViewById<TextView>(R.id.tv_visiting_team_anim).text = matchInfo.awayName

                (findViewById<FrameLayout>(R.id.fl_content).layoutParams as AppBarLayout.LayoutParams).apply {
                    // Scroll flags of 0 pin the view so it no longer collapses with the
                    // `AppBarLayout`.
                    scrollFlags = 0
                    // The view is 20 dp taller than the toolbar it replaces. For example, a 300 px
                    // toolbar at density 3 gives 300 + 60 = 360 px.
                    height = constraintToolbarHeight + ViewUtil.Dp2Px(this@IMSportMatchDetailsActivity,20f)
                    // The params are assigned back because changing them in place does not request
                    // a new layout.
                    findViewById<FrameLayout>(R.id.fl_content).layoutParams = this
                }

                (findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams
                        as AppBarLayout.LayoutParams).apply {
                    scrollFlags = 0
                    findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams = this
                    findViewById<CollapsibleToolbar>(R.id.constraintToolbar).visibility = View.GONE
                }
                findViewById<FrameLayout>(R.id.fl_content).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.const_Layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE

                // `reset()` clears earlier immersion settings so they do not leak into the new
                // configuration.
                ImmersionBar.with(this)
                    .reset()
                ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(!isDay())
                    .navigationBarColor(R.color.color_ffffff_1f1f1f)
                    .navigationBarDarkIcon(isDay())
                    .keyboardEnable(true)
                    .statusBarColor(R.color.black)
                    .init()
                // The team and score overlay hides 3 s after the web video appears.
                findViewById<LinearLayout>(R.id.ll_video).postDelayed({
                    findViewById<LinearLayout>(R.id.ll_anim_bg).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_home_team_anim).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.tv_score_anim).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_visiting_team_anim).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_bg_share).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_dg_bet).visibility = View.GONE
                }, 3000)

                // Any touch shows the overlay again and schedules another 3 s hide. Earlier
                // pending hides are not cancelled. Returning false leaves the touch for the
                // WebView.
                findViewById<X5WebView>(R.id.webView).setOnTouchListener { view, event ->
                    findViewById<LinearLayout>(R.id.ll_anim_bg).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_home_team_anim).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.tv_score_anim).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_visiting_team_anim).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_bg_share).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_dg_bet).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_video).postDelayed({
                        findViewById<LinearLayout>(R.id.ll_anim_bg).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_home_team_anim).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.tv_score_anim).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_visiting_team_anim).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_bg_share).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_dg_bet).visibility = View.GONE
                    }, 3000)
                    false
                }
                // The URL is loaded only when no WebView proxy is set. Otherwise this call loads
                // nothing.
                if(!WebViewProxyUtil.isProxySet()){
                    findViewById<X5WebView>(R.id.webView).loadUrl(videoUrl)
                }
            }
            return
        }

        // No web video url: show the native player instead
        (findViewById<FrameLayout>(R.id.fl_content).layoutParams as AppBarLayout.LayoutParams).apply {
            scrollFlags = 0
            // The native player sizes itself, unlike the web branch, which uses a fixed
            // toolbar-based height.
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            findViewById<FrameLayout>(R.id.fl_content).layoutParams = this
        }

        (findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams
                as AppBarLayout.LayoutParams).apply {
            scrollFlags = 0
            findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams = this
            findViewById<CollapsibleToolbar>(R.id.constraintToolbar).visibility = View.GONE
        }
        findViewById<FrameLayout>(R.id.fl_content).visibility = View.VISIBLE
        findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.title_container).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.const_Layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE

        ImmersionBar.with(this)
            .reset()
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(!isDay())
            .navigationBarColor(R.color.color_ffffff_1f1f1f)
            .navigationBarDarkIcon(isDay())
            .keyboardEnable(true)
            .statusBarColor(R.color.black)
            .init()
        // Playback starts only after the layout and system bars are switched.
        playVideo()
    }

    private fun onPopupArrowClick(v : View){
        // The popup mask starts 90 dp down. On dismiss the arrow turns back to 180°, and it is set
        // to 0° while the popup is open. A null popup makes this a no-op.
        popup?.setMaskOffsetY(SizeUtils.dp2px(this, 90f))
        popup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                findViewById<ImageView>(R.id.iv_arrow)?.rotation = 180f
            }
        })

        findViewById<ImageView>(R.id.iv_arrow)?.rotation = 0f
        popup?.showPopupWindow(findViewById<FrameLayout>(R.id.tl_title))
    }

    private fun onPopupTitleClick(v : View){
        popup?.setMaskOffsetY(SizeUtils.dp2px(this, 90f))
        popup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                findViewById<ImageView>(R.id.iv_arrow)?.rotation = 180f
            }
        })

        findViewById<ImageView>(R.id.iv_arrow)?.rotation = 0f
        popup?.showPopupWindow(findViewById<FrameLayout>(R.id.tl_title))
    }

    private fun initPanel(){
        findViewById<ChatRoomInputPanel>(R.id.input_panel).saiDanView.visibility = View.GONE
        findViewById<ChatRoomInputPanel>(R.id.input_panel).saiDanView.setOnClickListener {
            // Sending is allowed only when `isSpeak` is "2". A null member info or null `isSpeak`
            // compares as not equal, so nothing is sent.
            if (chatRoomMembersInfo?.isSpeak.equals("2")){
                // The `!!` cannot fail here, because the equality check above already required
                // non-null member info.
                ShowOrderDialogFragment(matchId,chatRoomMembersInfo!!.baskLimit,"2").show(supportFragmentManager,"")
            }

        }
        findViewById<ChatRoomInputPanel>(R.id.input_panel).setPanelListener { text, state ->
            if (chatRoomMembersInfo?.isSpeak.equals("2")){
                // Blank input is dropped, but non-blank text is sent untrimmed.
                if (text.trim().isEmpty()) return@setPanelListener
                val message = TextMessage().apply {
                    content = text
                    // `destructTime` carries the local send time in milliseconds.
                    destructTime = System.currentTimeMillis()
                }
                Sport188WSClientServer.sIntance.send(message,matchId)
            }
        }
        findViewById<ChatRoomInputPanel>(R.id.input_panel).squirrelEmojiBoard.setItemClickListener { emojiId ->
            if (chatRoomMembersInfo?.isSpeak.equals("2")){
                val message = SquirrelEmojiMessage().apply {
                    this.emojiId = emojiId
                    destructTime = System.currentTimeMillis()
                }
                Sport188WSClientServer.sIntance.send(message,matchId)
                // The emoji board closes after each sent emoji.
                findViewById<ChatRoomInputPanel>(R.id.input_panel).onBackAction()
            }
        }
    }
}
