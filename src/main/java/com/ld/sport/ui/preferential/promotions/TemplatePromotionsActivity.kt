/*
 * Shows a promotion's detail image, chosen by the "id" extra. startWebActivity passes the id, and
 * onCreate sets the title and calls getData. getData looks the promotion up either by id or by
 * route URL, then loads the day or night image URL into iv_web with Glide. destroySignal fires in
 * onDestroy and ends the request through takeUntil, so no result is handled after the activity is
 * destroyed.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.isNumeric
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * @Description: （跳转）活动详情图片模板
 */
class TemplatePromotionsActivity : BaseCustomerServiceActivity() {
    companion object {
        fun startWebActivity(
            context: Context?,
            id: String,
        ) {
            // A null context skips the start.
            context?.apply {
                val mIntent = Intent(context, TemplatePromotionsActivity::class.java)
                mIntent.putExtra("id", id)
                startActivity(mIntent)
            }
        }
    }

    /**
     * Emits on onDestroy; the request in getData listens to it through takeUntil.
     */
    private val destroySignal = PublishSubject.create<Unit>()

    override fun getLayoutId(): Int {
        return R.layout.activity_promtions_template
    }

    override fun onDestroy() {
        // The signal is sent before super.onDestroy, so the request ends while the activity is
        // still intact.
        destroySignal.onNext(Unit)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.cardPromo_activityDetails))
        getData()
    }

    // id 为数字时按 id 查询，否则按路由地址查询
    fun getData() {
        // A missing extra falls back to "0" both for the numeric check and for the query itself.
        val navigate: Observable<BaseResponse<PromotionBean>> = if (isNumeric(intent.getStringExtra("id")
                ?: "0")
        ) {
            TicketControllerLoader.getInstance().queryBannerById(intent.getStringExtra("id") ?: "0")
        } else {
            TicketControllerLoader.getInstance().queryBannerByRouteUrl(intent.getStringExtra("id") ?: "0")
        }
        navigate.takeUntil(destroySignal).subscribe(object : ErrorHandleSubscriber<BaseResponse<PromotionBean>>(RxErrorHandler.newInstance(this)) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(data: BaseResponse<PromotionBean>) {
                    // A response with null data leaves the image view unchanged.
                    data.data?.apply {
                        // isDay chooses between the day and night image URLs; a failed load shows
                        // bg_loding_ld instead.
                        if (this@TemplatePromotionsActivity.isDay()) {
                            Glide.with(this@TemplatePromotionsActivity).load(h5_info_url).dontTransform()
                                .transition(DrawableTransitionOptions().crossFade()).error(R.drawable.bg_loding_ld)
                                .into(findViewById<ImageView>(R.id.iv_web))
                        } else {
                            Glide.with(this@TemplatePromotionsActivity).load(night_h5_info_url).dontTransform()
                                .transition(DrawableTransitionOptions().crossFade()).error(R.drawable.bg_loding_ld)
                                .into(findViewById<ImageView>(R.id.iv_web))
                        }
                    }
                }

                override fun onComplete() {
                }
            })
    }
}
