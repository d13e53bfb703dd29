/*
 * Runs a lucky-wheel promotion screen: it loads the promotion banner, the draw-count rules, two
 * record lists and the wheel's prize list through TicketControllerLoader, fills the views, and
 * lets a logged-in user spin. A tap on start disables the button and calls cjzp. The server's
 * answer picks a prize by id, spinWheelToPrize turns the LuckyWheelView toward that sector, and
 * showLucky opens a result popup and re-enables the button. After each successful draw getData
 * runs again, so the chance count, luckNum and the scrolling ticker are rebuilt. Two animators are
 * kept in fields: animator loops the ticker scroll and spinAnimator turns the wheel, and onDestroy
 * stops both.
 */
package com.ld.sport.ui.preferential.promotions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.LuckyBean
import com.ld.sport.http.bean.LuckyRuleBean
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.isNumeric
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.webview.LuckyWheelView

/**
 * onCreate wires the two buttons and loads the prize list, while getData loads everything else and
 * runs again after each successful draw.
 */
class LuckyRoulettePromotionActivity : BasePromotionsActivity() {
    /**
     * Looping ObjectAnimator for the ticker scroll. Its end listener reads this field at callback
     * time, so setting it to null stops the loop from restarting.
     */
    var animator: ObjectAnimator? = null
    /**
     * Chances left (total minus used) from the latest count response, passed to the no-win popup.
     * It stays 0 until that response arrives.
     */
    private var luckNum = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The button is disabled before the request so a second tap cannot start a parallel draw.
        // It is enabled again in showLucky or in cjzp's onError.
        findViewById<View>(R.id.tv_start).setOnClickListener { v ->
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this@LuckyRoulettePromotionActivity))
                return@setOnClickListener
            v.isEnabled = false;
            cjzp()
        }
        findViewById<View>(R.id.tv_claim_records).setOnClickListener { v ->
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this@LuckyRoulettePromotionActivity))
                return@setOnClickListener
            // Does nothing until the queryCjzpRecord("1") response has filled record, so a tap
            // before that opens no popup.
            record?.let {
                val activity = this@LuckyRoulettePromotionActivity
                val anim_in = AnimationUtils.loadAnimation(activity, R.anim.red_in)
                val anim_out = AnimationUtils.loadAnimation(activity, R.anim.red_out)
                val mLuckRoulettePopupwindow = LuckyRecordPopupwindow(activity, it.record)
                mLuckRoulettePopupwindow.setOutSideDismiss(true)
                mLuckRoulettePopupwindow.setShowAnimation(anim_in)
                mLuckRoulettePopupwindow.setDismissAnimation(anim_out)
                mLuckRoulettePopupwindow.showPopupWindow()
            }

        }
        // The wheel needs its prize list before a draw, because cjzp matches the server's prize id
        // against prizeList.
        cjzpItems()
    }
    /**
     * The user's records for the claim records popup. Each getData call replaces them, and a null
     * payload clears them.
     */
    private var record: LuckyRuleBean? = null
    /**
     * Only the latest wheel spin is kept here, so onDestroy can remove its listeners and cancel
     * it.
     */
    private var spinAnimator: ValueAnimator? = null

    override fun getData() {
        // The id extra is either a numeric banner id or a route url, and isNumeric picks the
        // lookup. A missing extra becomes "0" before the check.
        var id =intent?.getStringExtra("id") ?:"0"
        var flowable = if (isNumeric(id))
            TicketControllerLoader.getInstance().queryBannerById(intent?.getStringExtra("id") ?:"0")
        else
            TicketControllerLoader.getInstance().queryBannerByRouteUrl(intent?.getStringExtra("id") ?:"0")
        // Four independent requests start here. Their responses can arrive in any order, and each
        // one writes only its own views or fields.
        flowable.subscribe( object: ErrorHandleSubscriber<BaseResponse<PromotionBean>>(RxErrorHandler.newInstance(this@LuckyRoulettePromotionActivity)) {
                override fun onNext(data: BaseResponse<PromotionBean>) {
                    // Skips all view work when the response arrives after the activity is
                    // destroyed.
                    if (isDestroyed) return
                    data.data?.let {
                        // A null or unlisted activity_type falls back to the sport icon.
                        findViewById<ImageView>(R.id.iv_icon).setImageResource(when(it?.activity_type) {
                            "1" -> R.drawable.icon_preferential_timelimit

                            "2" -> R.drawable.icon_preferential_new
                            "3" -> R.drawable.icon_preferential_daily
                            "4" -> R.drawable.icon_preferential_sport
                            "5" -> R.drawable.icon_preferential_rebate
                            "6" -> R.drawable.icon_preferential_vip
                            else -> R.drawable.icon_preferential_sport
                        })
                        // Day or night images are chosen by testing whether the themed colour
                        // resolves to white. The wheel background further down uses the isDay flag
                        // instead.
                        if (resources.getColor(R.color.color_ffffff_000000)== Color.parseColor("#ffffff")){
                            if (it != null) {
                                // iv_help shows the image unchanged, while iv_banner gets 12dp
                                // rounded corners and falls back to bg_loding_ld on error.
                                Glide.with(this@LuckyRoulettePromotionActivity as FragmentActivity)
                                    .load(it.getImgUrl()).into(
                                    findViewById<ImageView>(R.id.iv_help)
                                )
                            }
                            if (it != null) {
                                Glide.with(this@LuckyRoulettePromotionActivity as FragmentActivity)
                                    .load(it.getImgUrl())
                                    .apply(
                                        RequestOptions.bitmapTransform(
                                            RoundedCorners(
                                                ViewUtil.Dp2Px(
                                                    this@LuckyRoulettePromotionActivity,
                                                    12f
                                                )
                                            )
                                        )
                                    )
                                    .error(R.drawable.bg_loding_ld)
                                    .into(
                                        findViewById<ImageView>(R.id.iv_banner)
                                    )
                            }
                        }
                        else{
                            if (it != null) {
                                Glide.with(this@LuckyRoulettePromotionActivity as FragmentActivity)
                                    .load(it.getNightImgUrl()).into(
                                    findViewById<ImageView>(R.id.iv_help)
                                )
                            }
                            if (it != null) {
                                Glide.with(this@LuckyRoulettePromotionActivity as FragmentActivity)
                                    .load(it.getNightImgUrl())
                                    .apply(
                                        RequestOptions.bitmapTransform(
                                            RoundedCorners(
                                                ViewUtil.Dp2Px(
                                                    this@LuckyRoulettePromotionActivity,
                                                    12f
                                                )
                                            )
                                        )
                                    )
                                    .error(R.drawable.bg_loding_ld)
                                    .into(
                                        findViewById<ImageView>(R.id.iv_banner)
                                    )
                            }
                        }
                        findViewById<TextView>(R.id.tv_title_help).setText(it.title?:"")
                        findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_content).text = it.getBrief()
                        // Start and end dates get a midnight time appended and are converted with
                        // Constant.TimeZone before formatting.
                        findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_time).setText(DateFormatUtils.getTimeZoneTime(it.getShowStartTime()+" 00:00:00",
                            Constant.TimeZone,
                            DateFormatUtils.getSimpleDateFormat0to10()
                        ) + " ~ " + DateFormatUtils.getTimeZoneTime(
                            it.getShowEndTime()+" 00:00:00",
                            Constant.TimeZone,
                            DateFormatUtils.getSimpleDateFormat0to10()
                        ))
                        // This copies tv_time's text after it has been set above.
                        findViewById<TextView>(R.id.tv_high_time).setText(LanguageManager.getString(R.string.lottery_time)+findViewById<TextView>(R.id.tv_time).text)
                        // If isWordAct is "1", the ll_iv block shows and the banner hides. Any
                        // other value does the reverse.
                        findViewById<View>(R.id.ll_iv).visibility = if (it.isWordAct == "1") View.VISIBLE else View.GONE
                        findViewById<View>(R.id.iv_banner).visibility = if (it.isWordAct == "1") View.GONE else View.VISIBLE
                        findViewById<View>(R.id.ll_tops).visibility =  View.VISIBLE
                        // Each wheel part falls back to a bundled drawable when the server picture
                        // fails to load.
                        Glide.with(this@LuckyRoulettePromotionActivity as FragmentActivity).load(it.roulettePic).error(R.drawable.bg_lucky_black).into(
                            findViewById<ImageView>(R.id.iv_lucky_black))
                        Glide.with(this@LuckyRoulettePromotionActivity as FragmentActivity).load(it.bottomPic).error(R.drawable.icon_lucky_bottom).into(
                            findViewById<ImageView>(R.id.iv_lucky_bottom))
                        Glide.with(this@LuckyRoulettePromotionActivity as FragmentActivity).load(it.arrowheadPic).error(R.drawable.bg_lucky_selected).into(
                            findViewById<ImageView>(R.id.iv_lucky_selected))
                        Glide.with(this@LuckyRoulettePromotionActivity as FragmentActivity).load(it.centerPic).error(R.drawable.bg_lucky_button).into(
                            findViewById<ImageView>(R.id.iv_start))
                        if (isDay)
                            findViewById<LuckyWheelView>(R.id.luckyWheelView).setBg(it.backPic)
                        else
                            findViewById<LuckyWheelView>(R.id.luckyWheelView).setBg(it.backNightPic)
                    }
                }

                override fun onComplete() {

                }

            }
            )
        TicketControllerLoader.getInstance().cjzpNumberOfTimes()
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<LuckyRuleBean>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(data: BaseResponse<LuckyRuleBean>) {
                    data.data?.let {
                        // Placeholders are replaced after removeSpacesInsideBraces, so keys
                        // written with spaces inside the braces still match. {Yuan} is replaced
                        // with nothing.
                        findViewById<TextView>(R.id.tv_high_content).setText(LanguageManager.getString(R.string.lucky_roulette_tips_1).removeSpacesInsideBraces().replace("{limitAmount}", it.limitAmount,false).replace("{Yuan}", "",false).replace("{maxTimes}", it.maxTimes.toString(),false))
                        findViewById<TextView>(R.id.tv_rule).setText(LanguageManager.getString(R.string.lucky_roulette_activityRules).removeSpacesInsideBraces().replace("{limitAmount}", it.limitAmount,false).replace("{maxTimes}", it.maxTimes.toString(),false).replace("{newcomerCount}", it.newcomerCount.toString(),false))
                        // Chances left = total - used. For example, total 5 and used "2" give "3",
                        // and the same value is stored in luckNum.
                        findViewById<TextView>(R.id.tv_remain_chance).setText(LanguageManager.getString(R.string.chances_left).removeSpacesInsideBraces().replace("{num}", (it.total-it.used.toInt()).toString(),false))
                        luckNum = it.total-it.used.toInt()
                    }

                }

                override fun onComplete() {

                }




            })
        // Type "2" feeds the scrolling ticker, one congratulations line per entry. Type "1" below
        // feeds the records popup.
        TicketControllerLoader.getInstance().queryCjzpRecord("2")
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<LuckyRuleBean>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(data: BaseResponse<LuckyRuleBean>) {
                    data.data?.let {
                        // Only the first 100 entries are kept, which bounds the ticker text.
                        if (it.record.size > 100){
                            it.record = it.record.subList(0,100)
                        }
                        // This local shadows the record field and only builds the ticker text.
                        var record: String = ""
                        for (i in it.record) {
                            record +=
                                LanguageManager.getString(R.string.lucky_roulette_congratulations_draw).removeSpacesInsideBraces().replace("{account}", i.account, false).replace("{remark}", i.remark, false) + "\n"
                        }
                        // Heights are not read here. The new text still has to be laid out, so
                        // they are measured in the posted block.
                        findViewById<TextView>(R.id.marqueeTextView).text = record

                        // 在视图布局完成后执行（确保高度已测量）
                        findViewById<TextView>(R.id.tv_start).post {
                            // 获取 TextView 实际高度
                            val contentHeight = findViewById<TextView>(R.id.marqueeTextView).height

                            // 获取 ScrollView 实际可视高度
                            val scrollViewHeight = findViewById<ScrollView>(R.id.scrollView).height

                            // 计算可滚动的最大距离
                            val maxScrollDistance = contentHeight - scrollViewHeight

                                // 若文本内容高度超过可视区域，才启动动画
                            if (maxScrollDistance > 0) {
                                // 动画时长根据内容高度动态调整（內容越高，时长越长）
                                // 基础时长 5000ms，每增加 500px 高度，增加 2000ms
                                val baseDuration =
                                    (maxScrollDistance / 2.5 * 10).toLong()
                                // Example: a 300px overflow gives 300 / 2.5 * 10 = 1200ms, which
                                // is raised to 5000ms. A 2000px overflow gives 8000ms, which is
                                // 4ms per pixel.
                                val duration = if (baseDuration < 5000L) 5000L else baseDuration

                                // The field is cleared before cancel because Android's cancel also
                                // calls onAnimationEnd, and that listener would start the animator
                                // again. This path runs every time getData rebuilds the ticker
                                // after a draw.
                                animator?.let { old ->
                                    animator = null
                                    old.cancel()
                                }
                                // 创建从顶部(y=0)滚动到底部(y=maxScrollDistance)的动画
                                animator = ObjectAnimator.ofInt(
                                    findViewById<ScrollView>(R.id.scrollView),
                                    "scrollY", 0, maxScrollDistance
                                )
                                animator?.setDuration(duration.toLong())
                                animator?.setInterpolator(LinearInterpolator()) // 匀速滚动

                                // 开始动画
                                animator?.start()
                                //动画结束监听
                                animator?.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {}
                                    // start() replays from scrollY 0. If the field is null by
                                    // then, the loop ends.
                                    override fun onAnimationEnd(animation: Animator) {
                                        // 滚动到底部后从顶部重新开始
                                        animator?.start()
                                    }
                                    override fun onAnimationCancel(animation: Animator) {}
                                    override fun onAnimationRepeat(animation: Animator) {}
                                })

                            }
                        }

                    }
                }

                override fun onComplete() {

                }


            })
        // Stores the user's records for the claim records button. Nothing is drawn until that
        // button is tapped.
        TicketControllerLoader.getInstance().queryCjzpRecord("1")
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<LuckyRuleBean>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(data: BaseResponse<LuckyRuleBean>) {
                    record = data.data

                }

                override fun onComplete() {

                }


            })
    }
    /**
     * Passes the prize list straight to the wheel. A null payload keeps the current prizes.
     */
    fun cjzpItems(){
        TicketControllerLoader.getInstance().cjzpItems().subscribe(object :
                ErrorHandleSubscriber<BaseResponse<List<LuckyBean>>>(RxErrorHandler.newInstance(this)){
            override fun onNext(data: BaseResponse<List<LuckyBean>>) {
                data.data?.let {
                    findViewById<LuckyWheelView>(R.id.luckyWheelView).setPrizes(it)
                }
            }

            override fun onComplete() {

            }

        })
    }
    fun cjzp(){
        // Requests one draw. The response carries the prize id and a tip code, and both decide the
        // animation and the popup.
        TicketControllerLoader.getInstance().cjzp().subscribe(object :
            ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(this)){

            override fun onNext(remark: BaseResponse<Any>) {
                // indexOfFirst returns -1 when no wheel prize has the returned id. This is always
                // the case for an empty list.
                var prizeIndex = findViewById<LuckyWheelView>(R.id.luckyWheelView).prizeList.indexOfFirst {
                    it.id == remark.id
                }
                // tip "1" or "2" counts as a win. luckNum is the count from before this draw,
                // because getData's refreshed count arrives later.
                spinWheelToPrize(prizeIndex, remark.tip == "1" || remark.tip == "2", remark,luckNum)
                // Reloads counts, records and banner so the screen reflects this draw.
                getData()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // A failed draw never reaches showLucky, so the start button is enabled again
                // here.
                findViewById<TextView>(R.id.tv_start).isEnabled = true
            }


            override fun onComplete() {

            }

        })
    }
    /**
     * Puts the wheel back at 0 degrees. The spin animates from 0 to an absolute angle, so every
     * spin starts from the same orientation.
     */
    fun resetWheelState() {
        // 重置旋转角度到初始状态
        findViewById<LuckyWheelView>(R.id.luckyWheelView).setRotation(0f)

    }

    /**
     * Spins the wheel clockwise through five full turns plus a sector offset. After a 500ms pause
     * it shows the result popup.
     */
    fun spinWheelToPrize(prizeIndex: Int, isWinning: Boolean, remark: BaseResponse<Any>, luckNum: Int) {
        // 重置状态
        resetWheelState()

        // With no matching prize the wheel stays at 0 and the popup opens at once. This return
        // also keeps the division below from ever seeing an empty list.
        if (prizeIndex==-1){
            // getOrNull(-1) returns null, so the elvis fallback is what reaches showLucky as url.
            var url = findViewById<LuckyWheelView>(R.id.luckyWheelView).prizeList.getOrNull(prizeIndex)?.img ?: ""
            showLucky(isWinning, remark,url, luckNum);
            return
        }
        // 每个扇区的角度
        val segmentAngle = 360f / findViewById<LuckyWheelView>(R.id.luckyWheelView).prizeList.size

        // 计算目标角度（使目标扇区正好在指针下）
        val targetAngle = 360f * 5 + (segmentAngle * (findViewById<LuckyWheelView>(R.id.luckyWheelView).prizeList.size - prizeIndex - 1) + segmentAngle / 2)

        // 创建动画（完全顺时针旋转）
        val animator = ValueAnimator.ofFloat(0f, targetAngle)
        // Example: 8 prizes give 45 degrees each, and prizeIndex 2 targets 1800 + 45 * (8 - 2 - 1)
        // + 22.5 = 2047.5 degrees. Counting from the end of the list lowers the angle as the index
        // rises, and the half-segment aims at the middle of the sector.
        animator.apply {
            // Over 5000ms, DecelerateInterpolator starts the wheel fast and slows it to a stop on
            // the target.
            duration = 5000L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                // Each frame sets the absolute animated angle, not a delta.
                findViewById<LuckyWheelView>(R.id.luckyWheelView).setRotation(value)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The 500ms delay keeps the stopped wheel in view before the popup. The
                    // isDestroyed check skips the popup if the screen closed in the meantime.
                    findViewById<LuckyWheelView>(R.id.luckyWheelView).postDelayed({
                        if (isDestroyed) return@postDelayed
                        // prizeIndex is valid here, because -1 already returned above.
                        val url = findViewById<LuckyWheelView>(R.id.luckyWheelView).prizeList[prizeIndex].img
                        showLucky(isWinning, remark, url, luckNum)
                    }, 500)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
        spinAnimator = animator
    }
    /**
     * Clearing the field lets the ticker finish its current pass without restarting. onDestroy
     * cancels the animator itself.
     */
    override fun finish() {
        super.finish()
        animator = null
        findViewById<ScrollView>(R.id.scrollView)?.clearAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The field is nulled before cancel for the same reason as in the ticker setup: cancel
        // fires onAnimationEnd, and that listener would start the animator again.
        val old = animator
        animator = null
        old?.cancel()
        // Listeners are removed first, so the onAnimationEnd fired by cancel does not post the
        // result popup.
        spinAnimator?.removeAllListeners()
        spinAnimator?.cancel()
        findViewById<ScrollView>(R.id.scrollView)?.clearAnimation()
    }
    /**
     * Plain-text variant. It enables the start button again and shows LuckRoulettePopupwindow with
     * a win flag and a remark string.
     */
    fun showLucky(isWinning: Boolean, remark: String) {
        findViewById<TextView>(R.id.tv_start).isEnabled = true

        val anim_in =
            AnimationUtils.loadAnimation(this@LuckyRoulettePromotionActivity, R.anim.red_in)
        val anim_out =
            AnimationUtils.loadAnimation(this@LuckyRoulettePromotionActivity, R.anim.red_out)
        val mLuckRoulettePopupwindow = LuckRoulettePopupwindow(
            this@LuckyRoulettePromotionActivity, isWinning, remark
        )

        // 设置动画
        mLuckRoulettePopupwindow.setOutSideDismiss(true)
        mLuckRoulettePopupwindow.setShowAnimation(anim_in)
        mLuckRoulettePopupwindow.setDismissAnimation(anim_out)

        mLuckRoulettePopupwindow.showPopupWindow()
    }
    /**
     * Picks the result popup. tip "2" wins get the cash popup, other wins get the gift popup with
     * the prize image, and misses get a popup showing the remaining-chance count.
     */
    fun showLucky(isWinning: Boolean, remark: BaseResponse<Any>,url: String,luckNum: Int) {
        findViewById<TextView>(R.id.tv_start).isEnabled = true
        val anim_in =
            AnimationUtils.loadAnimation(this@LuckyRoulettePromotionActivity, R.anim.red_in)
        val anim_out =
            AnimationUtils.loadAnimation(this@LuckyRoulettePromotionActivity, R.anim.red_out)
        val mLuckRoulettePopupwindow =
                if (isWinning){
                    if (remark.tip =="2")
                        LuckNewMenberWinCashPopupwindow(this@LuckyRoulettePromotionActivity,remark)
                    else
                        LuckNewMenberWinGiftPopupwindow(this@LuckyRoulettePromotionActivity,remark,url)
                }
                else
                    LuckNewMenberPopupwindow(this@LuckyRoulettePromotionActivity,luckNum)



        // 设置动画
        mLuckRoulettePopupwindow!!.setOutSideDismiss(true)
        mLuckRoulettePopupwindow!!.setShowAnimation(anim_in)
        mLuckRoulettePopupwindow!!.setDismissAnimation(anim_out)

        mLuckRoulettePopupwindow!!.showPopupWindow()
    }
    override fun getLayoutId()= R.layout.activity_lucky_roulette_promotion
    companion object{
        /**
         * id may be a numeric banner id or a route url, matching the two lookups in getData. A
         * null context starts nothing.
         */
        fun startWebActivity(context: Context?, id: String) {
            context?.apply {
                startActivity(
                    Intent(this, LuckyRoulettePromotionActivity::class.java)
                        .also {
                            it.putExtra("id", id)
                        }
                )
            }
        }
    }
}
