package com.ld.sport.ui.imsport

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.SP9GSportLoader
import com.ld.sport.http.bean.chat.LeiSuIdBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.imbean.ImSportEventBean
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.webview.WebViewProxyUtil
import com.ld.sport.ui.webview.X5WebView
import com.ld.sport.ui.widget.CollapsibleToolbar
import com.ld.sport.ui.widget.CustomProgressBar

/**
 * Match details activity: shows the analysis panel for the match sport and
 * fills in the title area with team names, logos and layout.
 */
class IMSportMatchDetailsActivity: BaseActivity() {
    private var matchEventBean: MatchEventBean? = null
    private var leagueEntity: ImSportEventBean.EventsBean? = null
    private  var analyseView: View?= null
    private var analyseHeight = 0
    private var matchId = ""
    private  var leisuId = ""
    private var seasonId = ""
    private var progressBar: CustomProgressBar? = null
    private  var ballName = ""//球的名字
    private  var ballId:String = ""
    private  var animationUrl: String = ""
    /**
     * This is added to 20 dp to give the pinned fl_content height.
     */
    private  var constraintToolbarHeight = 0

    /**
     * 获取LeisuId
     */
    private fun getLeiSuId() {
        // The lookup is keyed by ballName and matchId, so both must be set before this call.
        SP9GSportLoader.getInstance().leisuId(ballName,matchId)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<LeiSuIdBean>>(
                    RxErrorHandler.newInstance(this)
                ) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    // On failure the icon is disabled, but tv_analyse keeps whatever visibility it
                    // already had.
                    findViewById<ImageView>(R.id.iv_analyse).setImageResource(R.drawable.icon_actual_sport_details_no)
                    findViewById<ImageView>(R.id.iv_analyse).isEnabled = false
                }
                override fun onNext(leagueEntity: BaseResponse<LeiSuIdBean>) {
                    // Missing data or an empty leisuId is treated as having no analysis: the label
                    // is hidden and the icon is disabled.
                    if (leagueEntity.data == null || TextUtils.isEmpty(leagueEntity.data.leisuId)){//显示无图标
                        findViewById<TextView>(R.id.tv_analyse).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_analyse).setImageResource(R.drawable.icon_actual_sport_details_no)
                        findViewById<ImageView>(R.id.iv_analyse).isEnabled = false
                    }else{
                        findViewById<TextView>(R.id.tv_analyse).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_analyse).setImageResource(R.drawable.icon_actual_sport_details)
                        findViewById<ImageView>(R.id.iv_analyse).isEnabled = true
                        leisuId = leagueEntity.data.leisuId
                        seasonId = leagueEntity.data.seasonId
                        if (ballName == "FT"){
                            analyseView = View.inflate(this@IMSportMatchDetailsActivity, R.layout.football_live_info_layout, null)
                            val ftProgressBar = analyseView!!.findViewById<ProgressBar>(com.egab.nhvpbhg.R.id.ft_progressBar)
                            val drawable = ftProgressBar.progressDrawable as? LayerDrawable
                            val progress = drawable?.findDrawableByLayerId(android.R.id.progress)
                            // mutate() gives this bar its own drawable state, so the recolouring
                            // does not spread to other drawables loaded from the same resource.
                            // The cast throws if the progress layer is missing or is not a
                            // ScaleDrawable wrapping a GradientDrawable.
                            var shapeDrawable = progress?.mutate() as ScaleDrawable
                            var shape = shapeDrawable.drawable as GradientDrawable
                            // 设置已经完成进度的进度条颜色
                            val color = Color.parseColor(Constants.overallColor)
                            shape.setColor(color)
                            // 设置进度条的背景颜色
                            val background = drawable?.findDrawableByLayerId(android.R.id.background)
                            val s = Constants.overallColor
                            // Inserting "33" after the '#' adds an alpha byte of 0x33 (about 20%
                            // opacity), so "#FF8800" becomes "#33FF8800". This needs
                            // Constants.overallColor to be "#RRGGBB": an 8-digit value would
                            // become 10 digits and Color.parseColor would throw.
                            val colorTwo = Color.parseColor(s.replace("#", "#33"))
                            (background?.mutate() as GradientDrawable).setColor(colorTwo)
                            val colorThree = Color.parseColor(Constants.overallColor)
                            shape.setColor(colorThree)
                            val sdk = Build.VERSION.SDK_INT
                            // Below Lollipop only the progress layer is assigned, so the tinted
                            // background layer is not shown there.
                            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                                ftProgressBar.progressDrawable = drawable
                            } else {
                                ftProgressBar.progressDrawable = shapeDrawable
                            }
                            // The second football bar gets the same treatment: a 20% alpha
                            // background and a full-colour progress layer.
                            val progressBar2 = analyseView!!.findViewById<ProgressBar>(com.egab.nhvpbhg.R.id.ft_progressBar2)
                            val drawableTwo = progressBar2.progressDrawable as? LayerDrawable
                            val background2 = drawableTwo?.findDrawableByLayerId(android.R.id.background)
                            val s2= Constants.overallColor
                            val colorsix = Color.parseColor(s2.replace("#", "#33"))
                            (background2?.mutate() as GradientDrawable).setColor(colorsix)
                            val progress2= drawableTwo?.findDrawableByLayerId(android.R.id.progress)
                            var shapeDrawable2 = progress2?.mutate() as ScaleDrawable
                            var shape2 = shapeDrawable2.drawable as GradientDrawable
                            shape2.setColor(Color.parseColor(Constants.overallColor))
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                progressBar2.progressDrawable = drawableTwo
                            } else {
                                progressBar2.progressDrawable = shapeDrawable2
                            }
                            progressBar = analyseView?.findViewById(com.egab.nhvpbhg.R.id.progressBar)
                        }
                        else if (ballName == "BK"){
                            analyseView = View.inflate(this@IMSportMatchDetailsActivity, R.layout.basketball_live_info_layout, null)
                            //罚球和三分球
                            progressBar = analyseView?.findViewById(R.id.bk_progressBar)
                            //点球
                            val progressBar2 = analyseView!!.findViewById<ProgressBar>(com.egab.nhvpbhg.R.id.penalty_kick_progress)
                            // Each basketball bar below uses the same tinting as the football
                            // bars, and the same layer-type requirements apply.
                            val drawableTwo = progressBar2.progressDrawable as? LayerDrawable
                            val background2 = drawableTwo?.findDrawableByLayerId(android.R.id.background)
                            val s2= Constants.overallColor
                            val colorsix = Color.parseColor(s2.replace("#", "#33"))
                            (background2?.mutate() as GradientDrawable).setColor(colorsix)
                            val progress2= drawableTwo?.findDrawableByLayerId(android.R.id.progress)
                             var shapeDrawable2 = progress2?.mutate() as ScaleDrawable
                            var shape2 = shapeDrawable2.drawable as GradientDrawable
                            shape2.setColor(Color.parseColor(Constants.overallColor))
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                progressBar2.progressDrawable = drawableTwo
                            } else {
                                progressBar2.progressDrawable = shapeDrawable2
                            }
                            //犯规
                            val progressBar3 = analyseView!!.findViewById<ProgressBar>(com.egab.nhvpbhg.R.id.bk_foul_progress)
                            val drawableThree = progressBar3.progressDrawable as? LayerDrawable
                            val background3 = drawableThree?.findDrawableByLayerId(android.R.id.background)
                            val s3= Constants.overallColor
                            val colorsevictens = Color.parseColor(s3.replace("#", "#33"))
                            (background3?.mutate() as GradientDrawable).setColor(colorsevictens)
                            val progresThree= drawableThree?.findDrawableByLayerId(android.R.id.progress)
                            var shapeDrawable3 = progresThree?.mutate() as ScaleDrawable
                            var shape3 = shapeDrawable3.drawable as GradientDrawable
                            shape3.setColor(Color.parseColor(Constants.overallColor))
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                progressBar3.progressDrawable = drawableThree
                            } else {
                                progressBar3.progressDrawable = shapeDrawable3
                            }
                            //三分球
                            val progressBar4 = analyseView!!.findViewById<ProgressBar>(com.egab.nhvpbhg.R.id.three_pointer_progress)
                            val drawableFour = progressBar4.progressDrawable as? LayerDrawable
                            val background4 = drawableFour?.findDrawableByLayerId(android.R.id.background)
                            val s4= Constants.overallColor
                            val colorstesta = Color.parseColor(s4.replace("#", "#33"))
                            (background4?.mutate() as GradientDrawable).setColor(colorstesta)
                            val progresFour= drawableFour?.findDrawableByLayerId(android.R.id.progress)
                            var shapeDrawable4 = progresFour?.mutate() as ScaleDrawable
                            var shape4 = shapeDrawable4.drawable as GradientDrawable
                            shape4.setColor(Color.parseColor(Constants.overallColor))
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                progressBar4.progressDrawable = drawableFour
                            } else {
                                progressBar4.progressDrawable = shapeDrawable4
                            }
                        }
                        // Measuring with 0, 0 (UNSPECIFIED in both directions) gives the panel's
                        // natural height before it is attached.
                        analyseView?.measure(0, 0)
                        // This stays 0 when no panel was inflated, because only "FT" and "BK"
                        // build one.
                        analyseHeight = analyseView?.measuredHeight?:0
                        // A view can have only one parent, and a repeated response would otherwise
                        // stack panels, so the container is cleared first.
                        findViewById<FrameLayout>(R.id.title_container).removeAllViews()
                        findViewById<FrameLayout>(R.id.title_container).addView(analyseView)

                        // This runs after leisuId and seasonId are assigned above, and only on
                        // this success path.
                        getAnalyseData()
                    }
                }

                override fun onComplete() {
                }
            })
    }

    private fun initTitleInfo() {

        // Without an animation URL the title area is left as it is, and replyInitialMatchView is
        // not called either.
        if (animationUrl.isEmpty()){
            return
        }
        replyInitialMatchView()
        matchEventBean?.run {
            var placeholder1 = R.drawable.icon_ft_center
            // Any ballId not listed here keeps the football placeholder.
            when(ballId){
                "1"-> {
                    placeholder1 = R.drawable.icon_ft_center
                }
                "3"->{
                    placeholder1 = R.drawable.icon_bk_center
                }
                "5"->{
                    placeholder1 = R.drawable.icon_tn_center
                }
                "13"->{
                    placeholder1 = R.drawable.icon_vb_center
                }
                "15"->{
                    placeholder1 = R.drawable.icon_tt_center
                }
            }
            // Glide.with throws for an activity that is already destroyed, so image loading is
            // skipped once the activity is finishing.
            val destroyed = isFinishing
            if (!destroyed) {
                Glide.with(this@IMSportMatchDetailsActivity)
                    .load(homeUrl)
                    .placeholder(placeholder1)
                    .into(findViewById(R.id.home_team_img) as ImageView)
                Glide.with(this@IMSportMatchDetailsActivity)
                    .load(awayUrl)
                    .placeholder(placeholder1)
                    .into(findViewById(R.id.visiting_team_img) as ImageView)
            }
            findViewById<TextView>(R.id.tv_home_team_anim).text = homeName
            findViewById<TextView>(R.id.tv_visiting_team_anim).text = awayName
            //是否固定顶部
            (findViewById<FrameLayout>(R.id.fl_content).layoutParams as AppBarLayout.LayoutParams).apply {
                // Clearing the scroll flags pins this view in the AppBarLayout so it no longer
                // scrolls away.
                scrollFlags = 0
                // For example, a 150 px toolbar on a density-3 screen gives 150 + 60 = 210 px.
                height = constraintToolbarHeight + ViewUtil.Dp2Px(this@IMSportMatchDetailsActivity,20f)
                // The params are assigned again so the new height takes effect through a layout
                // request.
                findViewById<FrameLayout>(R.id.fl_content).layoutParams = this
            }
            (findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams as AppBarLayout.LayoutParams).apply {
                scrollFlags = 0
                findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams = this
                findViewById<CollapsibleToolbar>(R.id.constraintToolbar).visibility = View.GONE
            }
            //显示固定布局
            findViewById<FrameLayout>(R.id.fl_content).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.const_Layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE
            // ll_video is shown right away and set visible again after 3000 ms, unless the
            // activity is finishing by then.
            findViewById<LinearLayout>(R.id.ll_video).postDelayed({
                //延时显示透窗
                 val activity = this@IMSportMatchDetailsActivity
                if (!activity.isFinishing){
                    (activity.findViewById<LinearLayout>(R.id.ll_video)).visibility = View.VISIBLE
                }
            }, 3000)
            // Returning true consumes every touch, so the WebView's own touch handling never runs.
            // ll_video hides while a finger is down and returns on ACTION_UP. ACTION_CANCEL is not
            // handled, so after a cancelled gesture it stays hidden until the next ACTION_UP.
            findViewById<X5WebView>(R.id.webView).setOnTouchListener { _, motionEvent ->
                val activity = this@IMSportMatchDetailsActivity
                when(motionEvent?.action){
                    MotionEvent.ACTION_DOWN->{
                        if (!activity.isFinishing) {
                            activity.findViewById<LinearLayout>(R.id.ll_video).visibility = View.GONE
                        }
                    }
                    MotionEvent.ACTION_UP->{
                        if (!activity.isFinishing) {
                            activity.findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE
                        }
                    }
                }
                true
            }

            // reset() clears any earlier ImmersionBar setup before the new configuration is built.
            ImmersionBar.with(this@IMSportMatchDetailsActivity).reset()
            ImmersionBar.with(this@IMSportMatchDetailsActivity)
                .fitsSystemWindows(true)
                .statusBarDarkFont(!isDay())
                .navigationBarColor(R.color.color_ffffff_1f1f1f)
                .navigationBarDarkIcon(isDay())
                .keyboardEnable(true)
                .statusBarColor(R.color.black)
                .init()
            //设置url
            if(!WebViewProxyUtil.isProxySet()){
                // The animation URL is loaded here only when no WebView proxy is set.
                findViewById<X5WebView>(R.id.webView).loadUrl(animationUrl)
            }
        }
    }
}
