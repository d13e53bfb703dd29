/*
 * Lists the games of one platform for the period given in the extras. onCreate wires the list to
 * BusinessAgentGameDataListAdapter and a pull-to-refresh without load-more, then calls load. load
 * rebuilds the request from the intent extras each time, so a refresh resends the same query. Each
 * response replaces the whole list.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.GameInfoRequestBean
import com.ld.sport.http.bean.GameInfoResponseWrapperBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The games of one platform ("serviceType" extra) of the agent's game data, for the period of the
 * "type" extra ("1" today, "2" yesterday, "3" this month): valid bets and win/loss per game.
 */
class GameInfoActivity : BaseCustomerServiceActivity() {
    private val adapter = BusinessAgentGameDataListAdapter(R.layout.layout_business_agent_game_data_item, ArrayList())

    override fun getLayoutId(): Int = R.layout.fragment_record_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.game_data))
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { load() }
        load()
    }

    private fun load() {
        val bean = GameInfoRequestBean()
        // If an extra is missing, its field is sent as null.
        bean.type = intent.getStringExtra("type")
        bean.serviceType = intent.getStringExtra("serviceType")
        TicketControllerLoader.getInstance().queryCooperateSubGameInfo(bean)
            .subscribe(object : ErrorHandleSubscriber<GameInfoResponseWrapperBean>(RxErrorHandler.newInstance(this)) {
                override fun onNext(wrapper: GameInfoResponseWrapperBean) {
                    // A null list becomes an empty one, and an empty list shows the empty view set
                    // below.
                    adapter.setNewInstance((wrapper.list ?: emptyList()).toMutableList())
                    // A new empty view is set on every response. Tapping it runs load again.
                    adapter.setEmptyView(EmptyView(this@GameInfoActivity).apply { setOnClickListener { load() } })
                }

                override fun onError(t: Throwable) {
                    // The refresh spinner is stopped in both onError and onComplete, because an Rx
                    // stream that ends with an error does not call onComplete.
                    super.onError(t)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }

                override fun onComplete() {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }
            })
    }
}
