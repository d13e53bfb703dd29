package com.ld.sport.ui.imsport

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.config.Constants.betList
import com.ld.sport.config.Constants.fbOriginalData
import com.ld.sport.config.Constants.leagueEntity
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.bean.fb.VedioBean
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.imbean.ImSportEventBean.EventsBean.LiveStreamingUrlBean
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.AppUtils
import com.ld.sport.ui.widget.FloatPlayerView
import com.ld.sport.ui.widget.floatUtil.FloatWindow
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import java.text.SimpleDateFormat
import java.util.Date
import me.jessyan.autosize.AutoSize
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IMSportMatchDetailsActivity : BaseActivity() {
    private var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null
    private var orientationUtils: OrientationUtils? = null
    private var url = ""
    private var isPlay = false
    private var isPause = false

    private val sourcePlayList = arrayListOf<VedioBean>()

    private fun initVideo() {
        orientationUtils = OrientationUtils(this, detail_player)
        // The listener is released right after creation, so rotation comes from the fullscreen
        // button rather than the sensor.
        orientationUtils!!.releaseListener()
        orientationUtils!!.setRotateWithSystem(true)
        val gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOptionBuilder = gsyVideoOption
        gsyVideoOption.setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setSeekRatio(1f)
            .setUrl(url)
            .setCacheWithPlay(true)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    if (FloatWindow.get() != null) {
                        FloatWindow.destroy()
                    }
                    // isPlay gates both the rotation handling in onConfigurationChanged and the
                    // floating-window handoff in recycle.
                    isPlay = true
                }

                override fun onComplete(url: String, vararg objects: Any) {
                    super.onComplete(url, *objects)
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any) {
                    super.onQuitFullscreen(url, *objects)
                    //列表返回的样式判断
                    if (orientationUtils != null) {
                        orientationUtils!!.backToProtVideo()
                    }
                }
            }).build(detail_player)
        detail_player.setIsTouchWiget(false)
        detail_player.setIsTouchWigetFull(false)
        detail_player.fullscreenButton.setOnClickListener { v: View? ->
            orientationUtils!!.resolveByClick()
            //隐藏状态栏和标题
            detail_player.startWindowFullscreen(this, true, true)
        }

        //检测是否锁屏
        detail_player.setLockClickListener { view: View?, lock: Boolean ->
            if (orientationUtils != null) {
            }
        }
        //设置全屏投注
        detail_player.betOrderView.setOnClickListener{
            // Betting requires login; the helper shows the login dialog when the user is not
            // logged in.
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)){
                return@setOnClickListener
            }
            startActivity(Intent(this,FBBetOrderActivity::class.java))
        }
        // 设置分享
        detail_player.shareView.setOnClickListener{
            ShareQrCodeDialog("1").show(supportFragmentManager,"")
        }
        // 画中画
        detail_player.pipView.setOnClickListener{
            // Only one floating window exists at a time; if one is showing, this button does
            // nothing.
            if (FloatWindow.get() != null) {

                return@setOnClickListener
            }
            // From Android M the overlay permission must be granted in Settings; below that, the
            // floating window is shown directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!AppUtils.hasPermission(this)) {
                    val intent=Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName))
                    startActivityForResult(intent,15098)
                    return@setOnClickListener
                }else{
                    showSmallWindowPlay()
                }
            }else{
                showSmallWindowPlay()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: LoginEventMessage) {
        if (AppSPUtils.getInstance().isLogin) {
            get9gspToken()
            getChatRoomUserInfo()
        }
    }

    private fun playVideo() {
        if (FloatWindow.get() != null) {
            FloatWindow.destroy()
        }
        detail_player.release()
        gsyVideoOptionBuilder!!.setUrl(url).setCacheWithPlay(true)
            .setIsTouchWigetFull(false)
        gsyVideoOptionBuilder!!.setIsTouchWiget(false).build(detail_player)
        gsyVideoOptionBuilder!!.build(detail_player)
        // Playback starts one second after the player is rebuilt on the released view, and the
        // controls hide one second after they are shown.
        detail_player.postDelayed({
            detail_player.setDismissControlTime(1000)
            detail_player.startPlayLogic()
        }, 1000)

    }

    fun initVideoData(e: List<LiveStreamingUrlBean>, matchEventBean: MatchEventBean) {
        // An empty list only triggers a URL fetch for a live match; for a match that is not live
        // it falls through, clears the sources and disables the video icon.
        if (e.isEmpty() && matchEventBean.isLive)
        {
            getVideoUrl()
        } else {
            sourcePlayList.clear()
            e.forEach {
                val mData  = VedioBean()
                mData.video_url = it.url
                sourcePlayList.add(mData)
            }
            // Source names are numbered from 1, so index 0 is labelled with the "line" string plus
            // 1.
            for (i in 0..sourcePlayList.size-1){
                sourcePlayList[i].sourceName=LanguageManager.getString(R.string.line)+(i+1)
            }

            if (sourcePlayList.isNotEmpty()) {
                // The first source is the default, matching the selected index 0 passed to
                // setData.
                url = sourcePlayList.first().video_url
                detail_player.setData(sourcePlayList as ArrayList<VedioBean>?, 0)

                detail_player.setTitleInfo(
                    matchEventBean?.homeName,
                    matchEventBean?.awayName,
                    matchEventBean?.homeScore ?: "0",
                    matchEventBean?.awayScore ?: "0",
                    matchEventBean?.homeUrl, matchEventBean?.awayUrl,tv_game_status_title.text.toString(),tv_period_title.text.toString()
                )
                iv_video.setImageResource(R.drawable.icon_video_sport_detail)
                iv_video.setEnabled(true)
            } else {
                iv_video.setImageResource(R.drawable.icon_video_sport_detail_no)
                iv_video.setEnabled(false)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (webView != null) {
            // isPause is not cleared in this class, so webView.onPause runs only on the first
            // pause.
            if (!isPause) {
                webView.onPause()
            }
        }
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        AutoSize.autoConvertDensityOfGlobal(this)
        if (webView != null) {
            webView.onResume()
        }
        // With no bets left the bar is hidden and the count is not updated; otherwise the bar
        // shows the current bet count.
        if (rl_bet.visibility==View.VISIBLE) {
            if (betList.isNullOrEmpty()) {
                rl_bet.visibility = View.GONE
                return
            }
        }
        if (!betList.isNullOrEmpty()) {
            rl_bet.visibility = View.VISIBLE
            tv_bet_num.text = betList.size.toString()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT has the same value as
        // Configuration.ORIENTATION_PORTRAIT, so this detects portrait.
        if (newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ImmersionBar.with(this).fitsSystemWindows(true)
                .navigationBarColor(R.color.color_ffffff_1f1f1f)
                .navigationBarDarkIcon(true)
                .init()
            if (detail_player != null) {
                detail_player.showTitleInfo()
                detail_player.updateList()
            }
        } else {
            ImmersionBar.with(this).fitsSystemWindows(false)
                .navigationBarColor(R.color.color_ffffff_1f1f1f)
                .navigationBarDarkIcon(true)
                .init()
        }
        super.onConfigurationChanged(newConfig)

        // Rotation is forwarded to the player only after playback has started and while the page
        // has not been paused.
        if (isPlay && !isPause) {
            detail_player.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
            orientationUtils!!.isEnable = false
        }
    }

    override fun onBackPressed() {
        // Back is handled in order: close the input panel, rotate back to portrait, leave
        // full-window playback, then finish.
        if (input_panel.onBackAction()) {
            return
        }
        if (orientationUtils != null) {
            orientationUtils!!.backToProtVideo()
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        leagueEntity = null
        LanguageUtil.resetLanguage(applicationContext)

    }

    override fun finish() {
        super.finish()
        // Cleanup runs from finish, before onDestroy; recycle returns early if the activity is
        // already destroyed.
        recycle()
    }

    private val curPlay: GSYVideoPlayer
        private get() {
            val videoPlayer: GSYVideoPlayer
            // While full-window playback is active, the full-window player is the one released.
            if (detail_player.fullWindowPlayer != null) {
                videoPlayer = detail_player.fullWindowPlayer
            } else {
                videoPlayer = detail_player
            }
            return videoPlayer
        }

    /**
     * 释放播放器
     */
    fun recycle() {
        if (isDestroyed) {
            return
        }
        if (isPlay) {
            // A video still playing is handed off to a floating window before the page player is
            // released.
            if (FloatWindow.get() == null && detail_player.isInPlayingState) {
                showSmallWindowPlay()
            }
            curPlay.release()
        }
        if (webView != null) {
            // A blank page is loaded and history cleared before the WebView is detached and
            // destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();  // 清空历史记录

            // 从父容器中移除 WebView 并调用 destroy()
           val parent = webView.getParent();
            (parent as ViewGroup).removeView(webView);
            webView?.destroy()
        }
        if (orientationUtils != null) {
            orientationUtils?.releaseListener()
        }
        // Shared match state in Constants is reset so the next details page starts with no
        // selected source and no cached data.
        fbOriginalData.clear()
        Constants.check_position = 0
        Constants.vedioBeans.clear()
        Constants.fbCollapsedOrExpandList.clear()

        // Pairs with the onEvent subscriber; it runs when finish is called, not in onDestroy.
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)

    }

    private fun showSmallWindowPlay() {
        if (FloatWindow.get() != null) {
            return
        }
        var checkUrl = ""
        val size: Int = Constants.vedioBeans.size
        if (size > 0) {
            for (i in 0 until size) {
                // If several entries are checked, the last one wins; if none is checked, the
                // floating player gets an empty URL.
                if (Constants.vedioBeans.get(i).isChecked()) {
                    checkUrl = Constants.vedioBeans.get(i).getVideo_url()
                }
            }
        }
        val view = FloatPlayerView(applicationContext)
        view.setUrl(checkUrl, "")
        // Size and position are fractions of the screen: width 0.7, height 0.4, x 0.8, y 0.3, with
        // a 500 ms bounce when moved.
        FloatWindow.with(applicationContext).setView(view).setWidth(0, 0.7f)
            .setHeight(0, 0.4f).setX(0, 0.8f)
            .setY(1, 0.3f).setMoveType(3)
            .setFilter(false).setMoveStyle(500, BounceInterpolator()).build()
        view.setStartPlay()
        FloatWindow.get().show()
    }

    fun formatTimeS(seconds: Long): String {
        val timeStr = StringBuffer()
        // Seconds up to 60 skip the minute split; above 60 both parts are zero-padded to two
        // digits, e.g. 125 gives "02:05" and 754 gives "12:34". Minutes are not folded into hours,
        // so 3600 gives "60:00".
        if (seconds <= 60) {
            if (seconds < 10) {
                timeStr.append("00").append(":").append("0").append(seconds)
            } else {
                timeStr.append("00").append(":").append(seconds)
            }
        } else {
            val m = seconds / 60
            if (m < 10) {
                val s = seconds % 60
                if (s < 10) {
                    timeStr.append("0").append(m).append(":").append("0").append(s)
                } else {
                    timeStr.append("0").append(m).append(":").append(s)
                }
            } else {
                val s = seconds % 60
                if (s < 10) {
                    timeStr.append(m).append(":").append("0").append(s)
                } else {
                    timeStr.append(m).append(":").append(s)
                }
            }
        }
        return timeStr.toString()
    }


    /**
     * 将毫秒时间戳按本地时区格式化为 yyyy-MM-dd HH:mm:ss
     *
     * @param time 从1970年开始到现在的毫秒数
     * @return 格式化后的时间
     */
    private fun utcToCst(time: String): String {
        // Uses the device's default time zone and locale; a non-numeric time string throws
        // NumberFormatException from toLong.
        val sf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sf.format(Date(time.toLong()))
    }

    private fun getAnimUrl(matchId: String): String {
        // matchId is appended as-is, without URL encoding.
        return Constants.imysAnimationUrl + "?matchId=" + matchId
    }

    private fun getProductName(ballId: String): String {
        // Unknown ball codes map to an empty product name.
        return when (ballId) {
            "FT" -> "Soccer"
            "TN" -> "Tennis"
            "BK" -> "Basketball"
            "TT" -> "Table Tennis"
            "VB" -> "Volleyball"
            else -> ""
        }
    }
}
