/*
 * Shows paged performance records for filters taken from the launching intent. A refresh resets to
 * page 1 and replaces the adapter data, while a load-more advances currentPage and appends to it.
 * Both paths build a CommissionRequestBean and pass it to doRequest, which stops the matching
 * SmartRefreshLayout indicator. A coin change arriving over EventBus and a tap on the empty view
 * both start a refresh.
 */
package com.ld.sport.ui.me.invite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.CommissionRequestBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_performance.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//成员页面
class PerformanceActivity : BaseCoinDrawerActivity(), OnRefreshListener, OnLoadMoreListener {


    /**
     * Holds the page number of the latest request: 1 after a refresh, and one higher for each
     * load-more.
     */
    var currentPage = 1

    private val pageCount = 10

    private var todayType = ""
    private var brokerageType = ""
    private var gameType = ""

    internal val mAdapter = PerFormanceAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so the request fields copied from these values are
        // never null.
        todayType = intent.getStringExtra("todayType")?:""
        brokerageType = intent.getStringExtra("brokerageType")?:""
                // A brokerageType of "1" picks the direct-performance title; any other value,
                // including the empty default, picks the agent one.
                setTitleText(LanguageManager.getString(if (brokerageType == "1") R.string.agent_direct_performance else R.string.agent_agent_performance))
        gameType = intent.getStringExtra("gameType")?:""
        initView()
        initListener()
    }

    private fun initView() {
        rscv.setNotAll()
        refreshLayout.setFooterHeight(40f)
        refreshLayout.setNestedScrollingEnabled(true)
        // Load-more fires on its own only once the list fills the screen and is scrolled to the
        // bottom.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setEnableAutoLoadMore(true)
        recyclerView.adapter = mAdapter
    }


    private fun initListener() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_performance
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 also makes a load-more that is still in flight skip its rollback if it
        // fails, because currentPage no longer matches its page.
        currentPage = 1
        val bean = CommissionRequestBean()
        bean.page=currentPage
        bean.pageCount=pageCount
        bean.todayType=todayType
        bean.brokerageType=brokerageType
        bean.gameType=gameType
        doRequest(bean, true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request; onNext appends the results of load-more requests.
        currentPage++
        val bean = CommissionRequestBean()
        bean.page=currentPage
        bean.pageCount=pageCount
        bean.todayType=todayType
        bean.brokerageType=brokerageType
        bean.gameType=gameType
        doRequest(bean, false)
    }

    /**
     * Subscribes to queryChildAmountList for the given bean; isRefreshed decides whether results
     * replace or extend the list and which indicator is finished.
     */
    private fun doRequest(
        commissionRequestBean: CommissionRequestBean,
        isRefreshed: Boolean
    ) {
        val observable: Observable<List<Beans.PerformanceBean>> = TicketControllerLoader.getInstance().queryChildAmountList(commissionRequestBean)
        val handler: RxErrorHandler = RxErrorHandler.newInstance(this@PerformanceActivity)
        observable.subscribe(object :ErrorHandleSubscriber<List<Beans.PerformanceBean>>(handler){
            override fun onComplete() {
                // Refresh requests finish the refresh header; load-more requests finish the footer.
                if (isRefreshed) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
            }


            override fun onError(t: Throwable) {
                if (isRefreshed) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                } else {
                    // Undoes the advance from onLoadMore so the next load-more retries the same
                    // page: a failed page 3 puts currentPage back to 2. The equality check leaves
                    // it alone if a refresh or another load-more has changed it in the meantime.
                    if (currentPage == commissionRequestBean.page) currentPage--
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
                }
                // The base subscriber handles the error after the indicator has stopped; the empty
                // view is then set so that an empty list still offers a tap to retry.
                super.onError(t)
                mAdapter.setEmptyView(this@PerformanceActivity.getEmptyView())
            }

            override fun onNext(t: List<Beans.PerformanceBean>) {
                // This branches on the kind of request that produced the result.
                if (!isRefreshed) {
                    mAdapter.addData(t.toMutableList())
                } else {
                    mAdapter.setNewInstance(t.toMutableList())
                }
                // The empty view is set after every result, so when the list is empty the
                // EmptyView shows, and tapping it runs onRefresh.
                mAdapter.setEmptyView(this@PerformanceActivity.getEmptyView())
            }
        })


    }

    internal fun getEmptyView(): View {
        // A new EmptyView is built on each call, with its click wired to reload from page 1.
        val view = EmptyView(this)
        view.setOnClickListener {
            onRefresh(refreshLayout)
        }
        return view
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        onRefresh(refreshLayout)
    }

    fun onClick(v: View) {

    }
    companion object{
        /**
         * These extra keys must match the ones read in onCreate.
         */
        fun startPerformanceActivity(context: Context, todayType: String, brokerageType: String, gameType: String){
            var intent =  Intent(context,PerformanceActivity::class.java)
            intent.putExtra("todayType",todayType)
            intent.putExtra("brokerageType",brokerageType)
            intent.putExtra("gameType",gameType)
            context.startActivity(intent)
        }
    }

}
