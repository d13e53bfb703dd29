/*
 * Shows a list of outright events read from Constants.ImEntityList, lets the user expand or
 * collapse them, and turns a tapped selection into bet data. onCreate registers with EventBus and
 * wires the bet slip button, the bet record icon and the expand/collapse toggle, then initData
 * fills the adapter. Two EventBus handlers run on the main thread. One refreshes the bet-count
 * badge and plays the cart animation after a bet is added. The other finds the tapped selection
 * among the events' market lines and passes it to FBSportLeagueMatchBeanFactory.addBetData.
 * Constants.betList, shared across screens, drives the badge.
 */
package com.ld.sport.ui.imsport

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.OddsBean
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.ChampionEventMessage
import com.ld.sport.http.imbean.ImSportEventBean
import com.ld.sport.http.imbean.ImSportEventBean.EventsBean.MarketLinesBean.WagerSelectionsBean
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.fbbet.SportFBBetDialogfragment
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.ShopCarAnimatorUtils
import com.luck.picture.lib.tools.ToastUtils
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_fb_sport_champion.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IMSportChampionActivity : BaseCustomerServiceActivity()  {
    var mAdapter: IMChampionTwoAdapter = IMChampionTwoAdapter()

    override fun getLayoutId(): Int =
        R.layout.activity_fb_sport_champion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so the bus stops delivering messages to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this)
        rl_bet.setOnClickListener {
            SportIMBetDialogfragment().show(supportFragmentManager, "")
        }
        iv.setImageResource(R.drawable.icon_bet_record)
        iv.setOnClickListener { view ->
            startActivity(Intent(this@IMSportChampionActivity, FBBetOrderActivity::class.java))
        }
        initData()
        rlv.isNestedScrollingEnabled = false
        rlv.setHasFixedSize(true)
        // Keeps up to 200 off-screen rows built, so scrolling back does not rebind them.
        rlv.setItemViewCacheSize(200)
        rlv.setAdapter(mAdapter)
        // A tap on an item's rootView flips only that event's isExpanded and redraws just that
        // position.
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.rootView->{
                    val listBean = adapter.data[i] as ImSportEventBean.EventsBean
                    listBean.isExpanded = !listBean.isExpanded
                    adapter.notifyItemChanged(i)
                }
            }
        }

        // The tag holds the toggle state, and collapseAndExpand casts it to Boolean. It starts
        // true, so the first tap collapses everything even though initData left only the first
        // event expanded.
        ll_put_it.tag=true
        ll_put_it.setOnClickListener{
            collapseAndExpand()
        }
    }

    fun collapseAndExpand(){
        if (mAdapter.data==null){
            if (mAdapter.data.size==0){
                return
            }
        }
        val tag=ll_put_it.tag as Boolean
        // Collapse and expand also flip the arrow by rotation, to 179 and 359 degrees.
        if (tag){// 收起所有的展开条目
            ll_put_it.tag=false
            ll_put_it.rotation=179f
            for(item in mAdapter.data){
                item.isExpanded=false
            }
            mAdapter.notifyDataSetChanged()

        }else{// 展示所有的
            ll_put_it.rotation=359f
            ll_put_it.tag=true
            for(item in mAdapter.data){
                item.isExpanded=true
            }
            mAdapter.notifyDataSetChanged()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Because betList lives in Constants, it is read again on every resume. An empty list
        // hides the badge. Otherwise the badge shows the count, e.g. 3 bets give "3".
        if (rl_bet.visibility == View.VISIBLE) {
            if (Constants.betList.isNullOrEmpty()) {
                rl_bet.visibility = View.GONE
                return
            }
        }
        if (!Constants.betList.isNullOrEmpty()) {
            rl_bet.visibility = View.VISIBLE
            tv_bet_num.text = Constants.betList.size.toString() + ""
        }
    }

    private fun initData() {
        leagueEntity= Constants.ImEntityList
        if (leagueEntity == null) {
            ToastUtils.s(this, LanguageManager.getString(R.string.no_data))

        } else {
            for (item in leagueEntity!!) {
                // Each event gets the same rSportId, converted by fbId2IMId from the "ballId"
                // extra, which defaults to "1" when absent.
                item.rSportId = IMSportLeagueMatchBeanFactory.fbId2IMId(intent.getStringExtra("ballId") ?:"1").toString()

            }
            // Requires a non-empty list, because both [0] here and first() below throw on an empty
            // one.
            val title = leagueEntity!![0].competition.competitionName
            setTitleText(title)
            mAdapter.url=""
            // 默认收起全部，只展开第一条
            for (item in leagueEntity!!){
                item.isExpanded=false
            }
            leagueEntity!!.first().isExpanded=true
            // The adapter gets a new list holding the same EventsBean objects, so isExpanded
            // changes made through either list are seen by both.
            mAdapter.setNewInstance(ArrayList(leagueEntity!!))
            rlv.adapter=mAdapter

        }

    }

    /**
     * 添加注单后回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: AddBetDataEventMessage) {
        // The bet dialog opens by itself only when this was the first bet and the message asks for
        // it.
        if (Constants.betList.size == 1 && bundle.isShowDialog) {
            SportIMBetDialogfragment().show(supportFragmentManager, "")
        }
        if (Constants.betList.size > 0) {
            rl_bet.visibility = View.VISIBLE
            // The animation runs only when the message carries a source view, and it uses the odds
            // of the most recently added bet.
            if (null != bundle.view) ShopCarAnimatorUtils.doCartAnimator(
                this,
                bundle.view,
                rl_bet,
                cl,
                Constants.betList.last().oddsBean,
                null
            )
        } else {
            rl_bet.visibility = View.GONE
        }
        tv_bet_num.text = Constants.betList.size.toString() + ""
        mAdapter.notifyDataSetChanged()
    }

    private var leagueEntity: ArrayList<ImSportEventBean.EventsBean>? = null

    /**
     * 冠军单个投注
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(championEventMessage: ChampionEventMessage) {
        // Does nothing unless isLoginAndShowDialog returns true.
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return
        val itemData: WagerSelectionsBean = championEventMessage.baseNode as WagerSelectionsBean
        // Scans every event and market. Each market holding a selection with the same
        // wagerSelectionId adds its own bet. leagueEntity!! throws if initData found no data.
        for (item in leagueEntity!!) {
            for (market in item.marketLines) {
                val index = market.wagerSelections.indexOfFirst { it.wagerSelectionId == itemData.wagerSelectionId }
                if (index != -1) {
                    val opEntityItem = IMSportLeagueMatchBeanFactory.getOpEntity(market,index,"","",false,market.locked,1,item.eventId)
                    opEntityItem.gameName = "${opEntityItem.gameName} ${item.outrightEventName}"
                    // When Constants.handicap is "2" the odds string passes through unchanged.
                    // Otherwise 1 is subtracted, e.g. "2.50" becomes "1.50".
                    val oddsBean = OddsBean(
                        opEntityItem.gameId.toString() + "",
                        if(Constants.handicap=="2") opEntityItem.od else  BigDecimal(opEntityItem.od).subtract(BigDecimal("1")).toString(),
                        "",
                        "",
                        opEntityItem.nm,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        opEntityItem)

                    val imChampionBetData =
                        IMSportLeagueMatchBeanFactory.getIMChampionBetData(
                            IMSportLeagueMatchBeanFactory.eventToNewLeagueMatchEventBean(item), oddsBean)
                    FBSportLeagueMatchBeanFactory.addBetData(imChampionBetData, championEventMessage.view)
                }
            }
        }
    }
}
