/*
 * Shows a win/loss report as a list of per-day rows plus a summary bar with the total count and
 * the total real amount. Nothing is loaded in onCreate; each selectCoin call runs initData.
 * initData hands the rows and a decimal format to ReportFormAdapter and computes the totals from
 * the same response. initRecyclerView tints the summary bar background once from the app's overall
 * colour.
 */
package com.ld.sport.ui.me.rebate

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.ReportFormBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_report_form.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReportFormActivity : BaseCoinDrawerActivity() {
    var mReportFormAdapter = ReportFormAdapter()

    override fun getLayoutId(): Int = R.layout.activity_report_form

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_winReport))
        rscv.setNotAll()
        initRecyclerView()
    }

    private fun initData() {
        TicketControllerLoader.getInstance()
            .queryProfileLoseApp().subscribe(object :
                ErrorHandleSubscriber<BaseResponse<List<ReportFormBean>>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(t: BaseResponse<List<ReportFormBean>>) {
                    // The same format goes to the adapter and to the total, so the rows and the
                    // total show the same number of decimals.
                    val showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
                    mReportFormAdapter.showDecimalFormat = showDecimalFormat
                    mReportFormAdapter.setNewInstance(t.data.toMutableList())
                    var totalCount = 0
                    // Amounts are summed as BigDecimal built from each double's string form, so
                    // 0.1 plus 0.2 gives 0.3 rather than 0.30000000000000004.
                    var totalAmount = BigDecimal.valueOf(0L)
                    t.data.forEach { reportFormBean ->
                        totalCount += reportFormBean.cnt.toInt()
                        totalAmount = totalAmount.add(BigDecimal.valueOf(reportFormBean.realAmount))
                    }
                    tv_all_cnt.text = totalCount.toString()
                    tv_all_realamount.text = showDecimalFormat.format(totalAmount.toDouble())
                    // The sign picks the colour: rows of 1.5 and -2.0 total -0.5, which shows in
                    // teal_200, while zero and positive totals share the default text colour.
                    when {
                        totalAmount.toDouble() > 0 -> {
                            tv_all_realamount.setTextColor(resources.getColor(R.color.color_333333_ffffff))
                        }
                        totalAmount.toDouble() < 0 -> {
                            tv_all_realamount.setTextColor(resources.getColor(R.color.teal_200))
                        }
                        else -> {
                            tv_all_realamount.setTextColor(resources.getColor(R.color.color_333333_ffffff))
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }
            })
    }

    /**
     * Prefixing 1A turns a #RRGGBB colour into #1ARRGGBB, which parseColor reads as ARGB with
     * alpha 26/255, about 10% opacity. The colour must have six digits for this to parse, and the
     * summary bar's background must be a GradientDrawable for the cast.
     */
    private fun initRecyclerView() {
        rlv.adapter = mReportFormAdapter
        // 设置背景色
        val background = ll_totle.background
        (background as GradientDrawable).setColor(
            Color.parseColor(
                Constants.overallColor.replace("#", "#1A")
            )
        )
        ll_totle.background = background
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        initData()
    }
}
