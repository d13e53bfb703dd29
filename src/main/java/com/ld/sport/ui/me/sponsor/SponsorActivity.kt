/*
 * Shows three sponsors in a carousel: one featured in the center, either as a video player or as a
 * still image, with the other two as side thumbnails. onCreate sets up a stripped-down player and
 * calls queryStartSpBgUrl once. That call fills the six URL fields and calls refreshData.
 * Thumbnail clicks change `type` and call refreshData again, which loads the thumbnails and passes
 * the featured image and video pair to setData. Lifecycle overrides pause and resume the player,
 * and release it on destroy only if a video was prepared.
 */
package com.ld.sport.ui.me.sponsor

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ImageUrlBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import kotlinx.android.synthetic.main.activity_sponsor.*

class SponsorActivity : BaseCustomerServiceActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_sponsor
    }

    // Created in onCreate with its listener released and disabled, so the player does not react to
    // device rotation.
    private var orientationUtils: OrientationUtils? = null
    // Set true only in onPrepared; onDestroy releases the player only when this is true.
    private var isPlay = false
    // Rebuilt from scratch on every playVideo call, so each featured video gets a fresh
    // configuration.
    private var gsyVideoOption: GSYVideoOptionBuilder? = null
    /**
     * 本位展示的赞助：0 第一个  1 第三个  2 第二个
     */
    var type = 0
    // Stays empty until the query responds; both click handlers treat an empty sponsorImg1 as "no
    // data yet".
    var sponsorImg1 = ""
    var sponsorImg2 = ""
    var sponsorImg3 = ""
    var sponsorVideo1 = ""
    var sponsorVideo2 = ""
    var sponsorVideo3 = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_sponsor))
        video_player.titleTextView.visibility = View.GONE
        video_player.backButton.visibility = View.GONE

        orientationUtils = OrientationUtils(this, video_player)
        orientationUtils!!.releaseListener()
        orientationUtils!!.isEnable = false


        // Hides fullscreen, touch gestures and the bottom progress bar, so the player only
        // displays the video.
        video_player.fullscreenButton.visibility = View.GONE
        video_player.setIsTouchWiget(false)
        video_player.setIsTouchWigetFull(false)
        video_player.findViewById<ProgressBar>(com.ld.sport.R.id.bottom_progressbar).visibility=View.GONE
        queryStartSpBgUrl()
        iv_left.setOnClickListener {
            // Ignores clicks until data has arrived; if the server returns an empty sponsorImg1,
            // the thumbnails never respond.
            if(sponsorImg1.isEmpty()){
                return@setOnClickListener
            }
            // Promotes the left thumbnail to the center. In type 0 the left thumbnail is sponsor
            // 3, so the new type is 1 (center 3). In type 1 the left thumbnail is sponsor 1, so
            // the new type is 0.
            if(type==0||type==2){
                type = 1
            }else {
                type = 0

            }
            refreshData()

        }
        iv_right.setOnClickListener {
            if(sponsorImg1.isEmpty()){
                return@setOnClickListener
            }
            // Promotes the right thumbnail. From type 0 or 1 the right thumbnail is sponsor 2, so
            // the new type is 2. From type 2 the right thumbnail is sponsor 1, so the new type is
            // 0.
            if(type==0||type==1){
                type = 2
            }else {
                type=0
            }
            refreshData()

        }
    }

    // Fills the six URL fields and shows the default type-0 layout.
    fun queryStartSpBgUrl() {
        TicketControllerLoader.getInstance().queryStartSpBgUrl()
                .subscribe(object : ErrorHandleSubscriber<ImageUrlBean>(RxErrorHandler.newInstance(this)) {
                    override fun onNext(t: ImageUrlBean) {
                        sponsorImg1 = t.sponsorImg1
                        sponsorImg2 = t.sponsorImg2
                        sponsorImg3 = t.sponsorImg3
                        sponsorVideo1 = t.sponsorVideo1
                        sponsorVideo2 = t.sponsorVideo2
                        sponsorVideo3 = t.sponsorVideo3
                        refreshData()
                    }

                    // Only delegates to the base handler; on failure the fields stay empty and the
                    // thumbnail clicks stay ignored.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }
                    override fun onComplete() {
                    }

                })
    }

    // Each type selects one center pair plus its own text resource; any other value of type leaves
    // the views unchanged.
    fun refreshData() {
        when (type) {
            0 -> {//左边3  本位1  右边2
                setData(sponsorImg1, sponsorVideo1)
                Glide.with(this).load(sponsorImg3).into(iv_left)
                Glide.with(this).load(sponsorImg2).into(iv_right)
                tv_content.text = Html.fromHtml(LanguageManager.getString(R.string.user_sponsor_3_content))
            }
            1 -> {//左边1  本位3  右边2
                setData(sponsorImg3, sponsorVideo3)
                Glide.with(this).load(sponsorImg1).into(iv_left)
                Glide.with(this).load(sponsorImg2).into(iv_right)
                tv_content.text = Html.fromHtml(LanguageManager.getString(R.string.user_sponsor_2_content))
            }
            2 -> {//左边3  本位2  右边1
                setData(sponsorImg2, sponsorVideo2)
                Glide.with(this).load(sponsorImg3).into(iv_left)
                Glide.with(this).load(sponsorImg1).into(iv_right)
                tv_content.text = Html.fromHtml(LanguageManager.getString(R.string.user_sponsor_1_content))
            }
        }
    }


    // An empty video URL means image only. Otherwise the image becomes the video's thumbnail.
    fun setData( icon: String,videoUrl:String){
        if (videoUrl.isEmpty()){
            video_player.visibility = View.GONE
            iv_pic.visibility = View.VISIBLE
            Glide.with(this).load(icon).into(iv_pic)
        }else {
            video_player.visibility = View.VISIBLE
            iv_pic.visibility = View.GONE
            playVideo(icon,videoUrl)
        }
    }
    // Glide loads the icon into a new ImageView, which the builder attaches as the cover before
    // building into video_player.
    private fun playVideo(icon: String,url: String) {
        gsyVideoOption = GSYVideoOptionBuilder()
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(this).load(icon).into(imageView)
        gsyVideoOption!!.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setUrl(url)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setIsTouchWigetFull(false)
                .setIsTouchWiget(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onPrepared(url: String, vararg objects: Any) {
                        super.onPrepared(url, *objects)
                        // Keeps rotation disabled once playback is ready and marks the player for
                        // release in onDestroy.
                        orientationUtils!!.isEnable = false
                        isPlay = true
                    }

                    override fun onQuitFullscreen(url: String, vararg objects: Any) {
                        super.onQuitFullscreen(url, *objects)
                        // Returns the screen to portrait after leaving fullscreen.
                        orientationUtils?.backToProtVideo()
                    }
                }).setLockClickListener { view, lock ->
                    orientationUtils?.isEnable = false
                }.build(video_player)

    }

    fun onBackPress() {
        // Restores portrait first, then lets GSYVideoManager close any full-screen window; both
        // paths end without further action.
        if (orientationUtils != null) {
            orientationUtils!!.backToProtVideo()
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
    }

    override fun onPause() {
        // Pauses playback before the base pause handling runs.
        video_player.currentPlayer.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        video_player.currentPlayer.onVideoResume(false)
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player only if a video was prepared; image-only sponsors never set isPlay.
        if (isPlay) {
            video_player.currentPlayer.release()
        }
        if (orientationUtils != null) orientationUtils!!.releaseListener()
    }
}
