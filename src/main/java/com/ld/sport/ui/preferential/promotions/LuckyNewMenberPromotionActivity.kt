/*
 * Runs a prize wheel promotion screen. On create it loads the wheel's prizes, the banner images
 * that skin the wheel and the claim record. A tap on the start button asks the server for a draw.
 * The answer's prize id is matched against the wheel's prize list, and a decelerating animation
 * turns the wheel onto that prize. After the wheel stops, a result popup appears. The start button
 * stays disabled from the tap until the popup shows or the request fails. Each draw answer reloads
 * the page data through getData.
 */
package com.ld.sport.ui.preferential.promotions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.LuckyBean
import com.ld.sport.http.bean.LuckyRuleBean
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.isNumeric
import com.ld.sport.ui.webview.LuckyWheelView

import io.reactivex.Observable

class LuckyNewMenberPromotionActivity : BaseCoinDrawerActivity() {
    /**
     * Latest claim record from queryCjzpRecord; it is handed to the records popup.
     */
    private var record: LuckyRuleBean? = null
    var animator:ObjectAnimator? = null
    /**
     * Kept so that onDestroy can stop a spin that is still running.
     */
    private var spinAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The login check may show a dialog and stop here. Otherwise the button is disabled before
        // the request, so repeated taps cannot send more draws while one is pending or the wheel
        // is turning.
        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) {
                return@setOnClickListener
            }
            it.isEnabled = false
            cjzp()
        }
        findViewById<TextView>(R.id.tv_claim_records).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) {
                return@setOnClickListener
            }
            // record stays null until queryCjzpRecord answers. getData runs on create and after
            // each spin, so this tap does nothing until the first answer arrives.
            record?.run {
                val inAnim = AnimationUtils.loadAnimation(this@LuckyNewMenberPromotionActivity, R.anim.red_in) //载入进入动画
                val outAnim = AnimationUtils.loadAnimation(this@LuckyNewMenberPromotionActivity, R.anim.red_out) //载入销毁动画
                val luckyPopupwindow = LuckyRecordPopupwindow(this@LuckyNewMenberPromotionActivity,record)
                luckyPopupwindow.setOutSideDismiss(true)
                luckyPopupwindow.setShowAnimation(inAnim) //设置进入动画
                luckyPopupwindow.setDismissAnimation(outAnim) //设置销毁动画
                luckyPopupwindow.showPopupWindow() //显示弹窗
            }
        }
        // The wheel needs its prize list before a draw answer can be matched to one of its
        // sections.
        cjzpItems()
        getData()
    }

    /**
     * Fires three independent requests whose answers may arrive in any order. The banner answer
     * skins the wheel and the record answer fills record.
     */
    fun getData() {
        val observable:Observable<BaseResponse<PromotionBean>> =
            if(isNumeric(intent.getStringExtra("id")?:"0")){
                TicketControllerLoader.getInstance().queryBannerById(intent.getStringExtra("id")?:"0")
            }else{
                TicketControllerLoader.getInstance().queryBannerByRouteUrl(intent.getStringExtra("id")?:"0")
            }
            observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<PromotionBean>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(baseResponse: BaseResponse<PromotionBean>) {
                    // Answers can arrive after the activity is gone. Glide refuses loads for a
                    // destroyed activity, so late answers are dropped here.
                    if (isDestroyed) return
                    baseResponse.data?.let {data->
                        findViewById<View>(R.id.ll_tops).visibility = View.VISIBLE
                        // Each image falls back to a bundled drawable when its url fails to load.
                        Glide.with(this@LuckyNewMenberPromotionActivity)
                            .load(data.roulettePic)
                            .error(R.drawable.bg_lucky_black)
                            .into(findViewById<ImageView>(R.id.iv_lucky_black))
                        Glide.with(this@LuckyNewMenberPromotionActivity)
                            .load(data.bottomPic)
                            .error(R.drawable.icon_lucky_bottom)
                            .into(findViewById<ImageView>(R.id.iv_lucky_bottom))
                        Glide.with(this@LuckyNewMenberPromotionActivity)
                            .load(data.arrowheadPic)
                            .error(R.drawable.bg_lucky_selected)
                        .into(findViewById<ImageView>(R.id.iv_lucky_selected))
                        Glide.with(this@LuckyNewMenberPromotionActivity)
                            .load(data.centerPic)
                            .error(R.drawable.bg_lucky_button)
                            .into(findViewById<ImageView>(R.id.iv_start))
                        // isDay picks between the day and the night wheel background.
                        if (isDay()) {
                            findViewById<LuckyWheelView>(R.id.luckyWheelView).setBg(data.backPic)
                        } else {
                            findViewById<LuckyWheelView>(R.id.luckyWheelView).setBg(data.backNightPic)
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {}
            })
            TicketControllerLoader.getInstance().cjzpNumberOfTimes().subscribe(object :
            ErrorHandleSubscriber<BaseResponse<LuckyRuleBean>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(baseResponse: BaseResponse<LuckyRuleBean>) {}

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {}
            })
            TicketControllerLoader.getInstance().queryCjzpRecord("1").subscribe(object :
            ErrorHandleSubscriber<BaseResponse<LuckyRuleBean>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(baseResponse: BaseResponse<LuckyRuleBean>) {
                    // A response with null data resets record to null, which makes the records tap
                    // do nothing again.
                    record = baseResponse.data
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {}
            })
    }

    /**
     * The wheel draws its sections from this list, and cjzp later looks prizes up in the same list
     * by id. A null list leaves the wheel as it was.
     */
    fun cjzpItems() {
        TicketControllerLoader.getInstance().cjzpItems().subscribe(object :
        ErrorHandleSubscriber<BaseResponse<List<LuckyBean>>>(RxErrorHandler.newInstance(this)) {
            override fun onNext(baseResponse: BaseResponse<List<LuckyBean>>) {
                var data = baseResponse.data
                if(data != null){
                    findViewById<LuckyWheelView>(R.id.luckyWheelView).setPrizes(data)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {}
        })
    }


    fun cjzp() {
        TicketControllerLoader.getInstance().cjzp().subscribe(object :
            ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(this)) {
            override fun onNext(baseResponse: BaseResponse<Any>) {
                // indexOfFirst gives -1 when the prize id is not on the wheel, including when the
                // prize list has not loaded yet.
                val winningIndex = findViewById<LuckyWheelView>(R.id.luckyWheelView).prizeList.indexOfFirst { it.id == baseResponse.id }
                // Tip values "1" and "2" show the win popup; any other tip shows the no-win popup.
                val isMoney = baseResponse.tip == "1" || baseResponse.tip == "2"
                val msg = baseResponse.remark
                spinWheelToPrize(winningIndex, isMoney, msg)
                // Refetches the banner and the record right away, while the wheel is still
                // turning.
                getData()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // Re-enables the start button disabled by the click, since no popup will come to
                // do it.
                findViewById<TextView>(R.id.tv_start).isEnabled = true
            }

            override fun onComplete() {}
        })
    }

    /**
     * Returns the wheel to 0 degrees, which is the starting value of the spin animation and the
     * base that endAngle is measured from.
     */
    fun resetWheelState() {
        findViewById<LuckyWheelView>(R.id.luckyWheelView).rotation = 0f
    }

    fun spinWheelToPrize(prizeIndex: Int, isWinning:Boolean, remark:String) {
        resetWheelState()
        // With no matching section, the spin is skipped and the result shows at once. indexOfFirst
        // on an empty list returns -1, so past this check the list has at least one section and
        // the division below never divides by zero.
        if(prizeIndex == -1){
            showLucky(isWinning,remark)
            return
        }
        val sectionCount = findViewById<LuckyWheelView>(R.id.luckyWheelView).prizeList.size
        val sectionAngle = 360f / sectionCount
        // angle that brings the middle of the prize's section under the pointer
        val endAngle = (sectionCount - prizeIndex - 1) * sectionAngle + sectionAngle / 2

        // The spin is five full turns plus endAngle. With 8 sections and prizeIndex 2,
        // sectionAngle is 45 and endAngle is (8-2-1)*45+22.5 = 247.5. The wheel then turns from 0
        // to 2047.5 degrees in 5 seconds, slowing toward the end.
        val animator = ValueAnimator.ofFloat(0f, 5 * 360f + endAngle)
        animator.duration = 5000L
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            val angle = it.animatedValue as Float
            findViewById<LuckyWheelView>(R.id.luckyWheelView).rotation = angle
        }

        animator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Waits 500 ms after the wheel stops before showing the popup. The activity may be
                // destroyed during that delay, hence the check.
                findViewById<LuckyWheelView>(R.id.luckyWheelView).postDelayed(object :Runnable{
                    override fun run() {
                        if (!isDestroyed) {
                            showLucky(isWinning,remark)
                        }
                    }
                },500)
            }
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        spinAnimator = animator
        animator.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lucky_new_menber
    }

    override fun finish() {
        super.finish()
        animator = null
    }

    override fun onDestroy() {
        // Listeners are removed before cancel because cancel calls onAnimationEnd. Otherwise that
        // call would post the result popup for a closing activity.
        spinAnimator?.removeAllListeners()
        spinAnimator?.removeAllUpdateListeners()
        spinAnimator?.cancel()
        spinAnimator = null
        super.onDestroy()
    }

    /**
     * Last step of every draw that got an answer: it re-enables the start button, then shows the
     * win or no-win popup with the server's remark.
     */
    fun showLucky(isWinning:Boolean, remark:String){
        findViewById<TextView>(R.id.tv_start).isEnabled = true
        val inAnim = AnimationUtils.loadAnimation(this, R.anim.red_in) //载入进入动画
        val outAnim = AnimationUtils.loadAnimation(this, R.anim.red_out) //载入销毁动画
        val luckyPopupwindow = LuckRoulettePopupwindow(this, isWinning, remark)
        luckyPopupwindow.setOutSideDismiss(true)
        luckyPopupwindow.setShowAnimation(inAnim) //设置进入动画
        luckyPopupwindow.setDismissAnimation(outAnim) //设置销毁动画
        luckyPopupwindow.showPopupWindow() //显示弹窗
    }

    companion object {
        /**
         * Does nothing when context is null. id becomes the extra that getData reads to choose
         * between a lookup by banner id and a lookup by route url.
         */
        fun startWebActivity(context: Context?, id:String) {
            context?.run {
                val intent = Intent(context, LuckyNewMenberPromotionActivity::class.java)
                intent.putExtra("id", id)
                startActivity(intent)
            }
        }
    }
}
