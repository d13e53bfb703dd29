/*
 * Shows the user's saved ("collected") football matches, or their saved outright events when the
 * launching intent's "currentType" extra is 7. The data comes from the Constants.fbCollection or
 * Constants.fbChampionCollection map, which links a sport id to its saved match ids. getMenuDate
 * turns that map into the sport menu and picks a sport, then getMatchList asks FbSportLoader for
 * just those ids. The response goes through FBSportLeagueMatchBeanFactory into the adapter, and
 * the saved ids are overwritten with what the server returned. isOpenMap carries each group's
 * expanded state from one reload to the next. EventBus messages refresh the menu and the bet-slip
 * bar, and onDestroy hands both collections back to the factory's save methods.
 */
package com.ld.sport.ui.sport

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.ChampionCountryBean
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.LeagueMatchBean
import com.ld.sport.http.TypeMatchBean
import com.ld.sport.http.bean.LeagueListRequest
import com.ld.sport.http.bean.LeagueWrapperEntity
import com.ld.sport.http.bean.SslEntity
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.FBMatchCollectionEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.adapter.HomeFBBallTypeAdapter
import com.ld.sport.ui.sport.adapter.Sport188ChampionAdapter
import com.ld.sport.ui.sport.adapter.SportFBAdapter
import com.ld.sport.ui.sport.fbbet.SportFBBetDialogfragment
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.ShopCarAnimatorUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

/**
 * Acts as its own refresh and load-more listener, so page handling sits in onRefresh and
 * onLoadMore. It is registered with EventBus in onCreate and must be unregistered in onDestroy.
 */
class FBCollectionActivity : BaseCustomerServiceActivity(), OnRefreshListener, OnLoadMoreListener  {

    /**
     * Set only in onCreate. It decides which collection map, adapter, expand handler and isOpenMap
     * key are used for the life of the screen.
     */
    var isChampion = false
    /**
     * Set by pull-to-refresh and load-more and cleared by the next onNext. Only those reloads jump
     * the list back to the top; menu taps and events leave the scroll position alone.
     */
    private var isScroll = false
    /**
     * Also the "last page" threshold: a response with fewer records ends load-more and, on page 1,
     * replaces the saved ids.
     */
    private val PAGE_SIZE = 50
    /**
     * Reset to 1 by a menu tap and by refresh, and incremented by load-more.
     */
    var page = 1 //请求页数
    /**
     * Nothing in this class reassigns it. With 5, getMatchList filters by the saved ids and does
     * not set request.type.
     */
    private var currentType = 5
    /**
     * Selected sport id. The value "-1" means no sport has any saved id, and setCurrentMenuData
     * may replace the value with the first menu entry.
     */
    private var currentBallId = "1"
    private var sportAdapter: SportFBAdapter = SportFBAdapter() //所有数据adapter
    private var sportChampionAdapter: Sport188ChampionAdapter = Sport188ChampionAdapter() //所有数据adapter
    public  var homeBallTypeAdapter: HomeFBBallTypeAdapter = HomeFBBallTypeAdapter()//菜单adapter

    /**
     * Maps a league key k (match mode) or a countryName (outright mode) to its last expanded
     * state. The factory reads it so that rebuilt lists keep what the user opened.
     */
    private val isOpenMap = HashMap<String, Boolean>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<FrameLayout>(R.id.container).setBackgroundColor(resources.getColor(R.color.color_ffffff_000000))
        // A missing extra defaults to 1, which selects match mode.
        isChampion = intent.getIntExtra("currentType", 1) == 7
        if (isChampion) {
            setTitleText(LanguageManager.getString(R.string.universal_collect) + LanguageManager.getString(R.string.sport_outright))
        } else {
            setTitleText(LanguageManager.getString(R.string.universal_collect) + LanguageManager.getString(R.string.universal_match))
        }
        findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.icon_bet_record)
        findViewById<ImageView>(R.id.iv).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this@FBCollectionActivity)) {
                return@setOnClickListener
            }
            startActivity(Intent(this@FBCollectionActivity, FBBetOrderActivity::class.java))
        }
        findViewById<ImageView>(R.id.iv_arrow).visibility = View.VISIBLE
        // Registered before initData, so collection and bet events fired while the first load runs
        // are still received.
        EventBus.getDefault().register(this)

        initRefresh(findViewById(R.id.refreshLayout))

        // The match adapter is attached even in outright mode; onNext swaps in
        // sportChampionAdapter once outright data arrives.
        findViewById<RecyclerView>(R.id.rlv).adapter = sportAdapter
        sportAdapter.prantHorizontal = findViewById(R.id.prant_horizontal)
        findViewById<RecyclerView>(R.id.rlv_ball_type).adapter = homeBallTypeAdapter


        // Ignores quick repeat taps and the "999999" entry. It then resets the animation and
        // highlight of every menu row, highlights and animates the tapped row, and reloads page 1
        // of that sport.
        homeBallTypeAdapter.setOnItemClickListener { adapter, view, position ->
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnItemClickListener
            }
            if (homeBallTypeAdapter.data[position].sid == "999999") {
                return@setOnItemClickListener
            }
            homeBallTypeAdapter.ballId = homeBallTypeAdapter.data.get(position).sid
            currentBallId = homeBallTypeAdapter.data.get(position).sid
            val size: Int = homeBallTypeAdapter.data.size
            if (size > 0) {
                var i = 0
                // Visits indexes 0 to size-1; with size 3, it runs for i = 0, 1, 2 and the check
                // below stops it after 2.
                while (true) {
                    (homeBallTypeAdapter.getViewByPosition(
                        i,
                        com.egab.nhvpbhg.R.id.iv
                    ) as LottieAnimationView).cancelAnimation()
                    (homeBallTypeAdapter.getViewByPosition(
                        i,
                        com.egab.nhvpbhg.R.id.iv
                    ) as LottieAnimationView).progress = 0f
                    val ll = homeBallTypeAdapter.getViewByPosition(i, com.egab.nhvpbhg.R.id.ll) as RelativeLayout
                    val tv = homeBallTypeAdapter.getViewByPosition(i, R.id.tv_num) as TextView
                    // Only the tapped row gets the stroked background and the theme text colour;
                    // every other row is cleared.
                    if (i == position) {
                        ll.setBackgroundResource(R.drawable.corner_stroke_ca222f_10_bg)
                        tv.setTextColor(
                            Color.parseColor(
                                Constants.overallColor
                            )
                        )
                    } else {
                        ll.setBackgroundResource(0)
                        tv.setTextColor(
                            resources.getColor(R.color.color_333333_919191)
                        )
                    }
                    if (i + 1 >= size) {
                        break
                    }
                    i++
                }
            }
            (homeBallTypeAdapter.getViewByPosition(
                position,
                com.egab.nhvpbhg.R.id.iv
            ) as LottieAnimationView).playAnimation()
            // Switching sport must restart at page 1, otherwise the request would ask the new
            // sport for a later page.
            page = 1
            getMatchList(currentType, currentBallId)
        }

        // Child taps in match mode: search, expanding a league or the whole group, and the sort
        // switch.
        sportAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                com.egab.nhvpbhg.R.id.iv_search -> {
                    // Passes the sport and the launching intent's type as a string, with request
                    // code 1000.
                    Intent(this@FBCollectionActivity, FBSearchMatchActivity::class.java).apply {
                        putExtra(FBLeagueMatchScreenActivity.CURRENT_BALLID, currentBallId)
                        putExtra(
                            FBLeagueMatchScreenActivity.CURRENT_TYPE,
                            intent.getIntExtra("currentType", 1).toString()
                        )
                    }.run { startActivityForResult(this, 1000) }
                }
                R.id.iv_status_all, R.id.rootView -> {
                    val node = sportAdapter.data[position]
                    // A league header toggles only itself; its state goes into isOpenMap so the
                    // next reload rebuilds it the same way.
                    if (node is LeagueMatchBean) {
                        sportAdapter.expandOrCollapse(
                            position,
                            true,
                            true,
                            SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                        )
                        // Stored after expandOrCollapse, so the value is the state this tap
                        // leaves.
                        isOpenMap[node.k] = node.isExpanded
                        node.isopen = node.isExpanded
                    }
                    // The single TypeMatchBean wraps every league, so toggling it opens or folds
                    // all of them through isPutaway.
                    if (node is TypeMatchBean) {
                        node.isopen = !node.isopen
                        isPutaway(node.isopen)

                        sportAdapter.notifyItemChanged(position)
                    }
                }
                R.id.ll_time_or_match -> {
                    // Flips the shared sort preference (default true, so the first tap stores
                    // false). It only changes orderBy on the next request; here the row is just
                    // redrawn.
                    if (AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
                        AppSPUtils.getInstance().put("isGamesSort", false)
                    } else {
                        AppSPUtils.getInstance().put("isGamesSort", true)
                    }
                    sportAdapter.notifyItemChanged(position)
                }
            }
        }
        // Same handling for outright mode, except that search passes currentType instead of the
        // intent extra.
        sportChampionAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                com.egab.nhvpbhg.R.id.iv_search -> {
                    Intent(this@FBCollectionActivity, FBSearchMatchActivity::class.java).apply {
                        putExtra(FBLeagueMatchScreenActivity.CURRENT_BALLID, currentBallId)
                        putExtra(
                            FBLeagueMatchScreenActivity.CURRENT_TYPE,
                            currentType.toString()
                        )
                    }.run { startActivityForResult(this, 1000) }
                }
                R.id.iv_status_all, R.id.rootView -> {
                    val node = sportChampionAdapter.data[position]
                    // Country groups are keyed by countryName in isOpenMap and have no isopen
                    // field updated here.
                    if (node is ChampionCountryBean) {
                        sportChampionAdapter.expandOrCollapse(
                            position,
                            true,
                            true,
                            SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                        )
                        isOpenMap[node.countryName] = node.isExpanded
                    }
                    if (node is TypeMatchBean) {
                        node.isopen = !node.isopen
                        isChampionPutaway(node.isopen)
                        sportChampionAdapter.notifyItemChanged(position)
                    }
                }
                R.id.ll_time_or_match -> {
                    if (AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
                        AppSPUtils.getInstance().put("isGamesSort", false)
                    } else {
                        AppSPUtils.getInstance().put("isGamesSort", true)
                    }
                    sportChampionAdapter.notifyItemChanged(position)
                }
            }
        }
        findViewById<TextView>(R.id.tv_title).setOnClickListener {
            // The selection callback is empty. The arrow is turned 180 degrees while the popup is
            // open and turned back in onDismiss.
            val wopupwindow = FBCollectionSelectTypeWopupwindow(this) { }
            wopupwindow.setMaskOffsetY(SizeUtils.dp2px(this, 100f))
            wopupwindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // restore the arrow once the type popup closes
                    findViewById<ImageView>(R.id.iv_arrow).rotation = 0f
                }
            })
            findViewById<ImageView>(R.id.iv_arrow).rotation = 180f
            wopupwindow.showPopupWindow(findViewById<FrameLayout>(R.id.tl_title))
        }

        findViewById<RelativeLayout>(R.id.rl_bet).setOnClickListener {
            // Opens the bet-slip dialog with an empty tag.
            val fbSportBetDialogfragment =
                SportFBBetDialogfragment()
            fbSportBetDialogfragment.show(supportFragmentManager, "")
        }
        initData()
        // Called directly so the bet bar's visibility and count match Constants.betList at start.
        // isShowDialog is false, so no dialog opens.
        onEvent(AddBetDataEventMessage(false))
    }

    /**
     * Ignores its view argument and looks up the refresh layout by id each time.
     */
    private fun initRefresh(view: View) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNestedScrollingEnabled(true) //启用嵌套滚动
        // With no more data the footer does not stay shown under the last row.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableFooterFollowWhenNoMoreData(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(true) // 滑动可加载
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setHeaderMaxDragRate(1f) //最大下拉距离
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setFooterMaxDragRate(1f) //最大上拉距离
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setHeaderTriggerRate(0.4f) // 下拉队刷新位置敏感度
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setFooterTriggerRate(0.6f) // 上拉对加载更多位置敏感度
    }

    /**
     * Loading starts from the menu, because the menu decides which sport is fetched.
     */
    fun initData() {
        getMenuDate()
    }

    /**
     * Builds one menu entry per sport key, with c holding the saved-id count as a string; a null
     * set counts as 0. Sports with no ids are dropped, so {"1":{a,b}, "2":{}} gives one entry: sid
     * "1", c "2".
     */
    private fun getMenuDate() {
        val list: MutableList<SslEntity> = mutableListOf()
        if (isChampion) {
            Constants.fbChampionCollection.keys.forEach {
                val sslEntry = SslEntity()
                sslEntry.sid = it
                sslEntry.c =
                    (Constants.fbChampionCollection.get(it)?.size ?: 0).toString()
                if (sslEntry.c != "0") {
                    list.add(sslEntry)
                }
            }
        } else {
            Constants.fbCollection.keys.forEach {
                val sslEntry = SslEntity()
                sslEntry.sid = it
                sslEntry.c =
                    (Constants.fbCollection.get(it)?.size ?: 0).toString()
                if (sslEntry.c != "0") {
                    list.add(sslEntry)
                }
            }
        }
        setCurrentMenuData(list)
    }

    private fun setCurrentMenuData(list: MutableList<SslEntity>) {
        // If either count is 0, entries sort by count descending and then sid ascending; otherwise
        // they sort by sid ascending. Counts of 5 and 2 on sids "3" and "1" give the order "1",
        // "3". Both sid and c must be numeric strings, since toInt throws otherwise.
        Collections.sort(list) { o1, o2 ->
            return@sort if (o1.c.toInt() == 0 || o2.c.toInt() == 0) {
                val c: Int = o2.c.toInt() - o1.c.toInt()
                if (c != 0) {
                    c
                } else o1.sid.toInt() - o2.sid.toInt()
            } else {
                o1.sid.toInt() - o2.sid.toInt()
            }
        }

        // If the current sport is no longer listed (say its last saved match was removed), the
        // first entry is used. For currentBallId "1" and list [sid "2"], it becomes "2". An empty
        // list gives "-1".
        if (list.count { it.sid == currentBallId && it.c.toInt() != 0 } == 0 && list.size != 0) {
            currentBallId = list[0].sid
        } else if (list.size == 0) {
            currentBallId = "-1"
        }
        // With nothing saved, both adapters are emptied and no request is sent.
        if (currentBallId != "-1"){
            getMatchList(currentType, currentBallId)
        }else{
            sportAdapter.setNewInstance(mutableListOf())
            sportChampionAdapter.setNewInstance(mutableListOf())
        }
        // ballId is set before the new list is handed over, so the adapter has the selected sport
        // when it binds the rows.
        homeBallTypeAdapter.ballId = currentBallId
        homeBallTypeAdapter.setNewInstance(list)
    }

    /**
     * Builds a paged league request for one sport and feeds the response into whichever adapter
     * matches the mode. It uses the parameters, not the fields, for type and sport, but reads the
     * page field.
     */
    private fun getMatchList(currentType: Int, currentBallId: String) {
        val request = LeagueListRequest()
        request.sportId = currentBallId
        request.current = page
        request.setPC(true)
        request.size = PAGE_SIZE
        request.languageType = LanguageUtil.getFbLanguageType()
        if (currentType == 5) {
            if (isChampion) {
                // Copies the saved set into a list; a sport missing from the map gives an empty
                // list.
                request.matchIds = Constants.fbChampionCollection.get(currentBallId).let {
                    ArrayList(it ?: HashSet())
                }
            } else {
                request.matchIds = Constants.fbCollection.get(currentBallId).let {
                    ArrayList(it ?: HashSet())
                }
            }
            // An empty id list would not filter by saved matches, so the list is cleared locally
            // and the refresh animations are stopped without a request.
            if (request.matchIds.size == 0) {
                if (isChampion) {
                    sportChampionAdapter.setNewInstance(mutableListOf())
                } else {
                    sportAdapter.setNewInstance(mutableListOf())
                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                return
            }
        }
        // "1" when the sort preference is on (the default), "0" otherwise.
        request.orderBy = if (AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
            "1"
        } else {
            "0"
        }
        if (currentType != 5) {
            request.type = currentType.toString()
        }
        val leagueList = FbSportLoader.getInstance().getLeagueList(request)
        val handler = RxErrorHandler.newInstance(this)
        // onComplete and onError both stop the header and footer animations, so a failed load does
        // not leave the spinner running.
        leagueList.subscribe(object :
            ErrorHandleSubscriber<LeagueWrapperEntity>(handler, false) {
            override fun onComplete() {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }

            override fun onError(t: Throwable) {
                t.printStackTrace()
                super.onError(t)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }

            override fun onNext(leagueWrapperEntity: LeagueWrapperEntity) {
                // A short page (for example 30 of 50) means this is the last one, so load-more is
                // switched off until the next refresh.
                if (leagueWrapperEntity.records != null && leagueWrapperEntity.records.size < PAGE_SIZE) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                }
                if (isScroll) {
                    // Happens once per refresh or load-more; the flag is cleared first.
                    isScroll = false; findViewById<RecyclerView>(R.id.rlv).scrollToPosition(0)
                }
                if (isChampion) {
                    val createChampionCountryBean =
                        FBSportLeagueMatchBeanFactory.createChampionCountryBean(
                            leagueWrapperEntity,
                            isOpenMap
                        )
                    //冠军
                    if (findViewById<RecyclerView>(R.id.rlv).adapter !is Sport188ChampionAdapter) {
                        findViewById<RecyclerView>(R.id.rlv).adapter =
                            sportChampionAdapter
                    }
                    // The adapter gets a single TypeMatchBean that wraps every country group.
                    sportChampionAdapter.setNewInstance(
                        arrayListOf(
                            TypeMatchBean(
                                createChampionCountryBean.toMutableList(),
                                currentType,
                                currentBallId,
                                false
                            )
                        )
                    )
                    // When the first page holds every result, replaces this sport's saved ids with
                    // the ids the server returned. These are written to storage in onDestroy.
                    if (page == 1 && leagueWrapperEntity.records.size < PAGE_SIZE) {
                        // Example: saved {a,b,c} and page 1 returns only a and b, so the set
                        // becomes {a,b}. On later pages the returned ids are only added.
                        Constants.fbChampionCollection.get(currentBallId)?.clear()
                    }
                    leagueWrapperEntity.records.forEach {
                        Constants.fbChampionCollection.get(currentBallId)?.add(it.id)
                    }
                } else {
                    val leagueMatchBeanList =
                        FBSportLeagueMatchBeanFactory.createNewLeagueMatchBean(
                            leagueWrapperEntity,
                            isOpenMap
                        )
                    // Same replacement of the saved match ids when page 1 holds every result.
                    if (page == 1 && leagueWrapperEntity.records.size < PAGE_SIZE) {
                        Constants.fbCollection.get(currentBallId)?.clear()
                    }
                    leagueWrapperEntity.records.forEach {
                        Constants.fbCollection.get(currentBallId)?.add(it.id)
                    }
                    // The list shown before this response is captured before setNewInstance
                    // replaces it, and is handed to the adapter as last_value.
                    val last_value_list = sportAdapter.data
                    if (findViewById<RecyclerView>(R.id.rlv).adapter !is SportFBAdapter) {
                        findViewById<RecyclerView>(R.id.rlv).adapter =
                            sportAdapter
                    }
                    sportAdapter.last_value = last_value_list
                    sportAdapter.setNewInstance(
                        arrayListOf(
                            TypeMatchBean(
                                leagueMatchBeanList,
                                currentType,
                                currentBallId,
                                false
                            )
                        )
                    )

                    // Shows the list again if something hid it.
                    if (findViewById<RecyclerView>(R.id.rlv).visibility == View.GONE) {
                        findViewById<RecyclerView>(R.id.rlv).visibility = View.VISIBLE
                    }
                    // Both adapters get an empty view after each match-mode response; tapping it
                    // runs onRefresh.
                    sportAdapter.setEmptyView(getEmptyView())
                    sportChampionAdapter.setEmptyView(getEmptyView())
                }
            }
        })
    }

    /**
     * Restarts at page 1, scrolls to the top on arrival and turns load-more back on after an
     * earlier short page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        isScroll = true
        refreshLayout.setNoMoreData(false)
        getMatchList(currentType, currentBallId)
    }

    /**
     * Asks for the next page of the same sport and type.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        isScroll = true
        getMatchList(currentType, currentBallId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: AddBetDataEventMessage) {
        // The dialog opens only when the first bet has just been added and the sender asked for
        // it.
        if (Constants.betList.size == 1 && bundle.isShowDialog) {
            val fbSportBetDialogfragment =
                SportFBBetDialogfragment()
            fbSportBetDialogfragment.show(supportFragmentManager, "")
        }
        if (Constants.betList.size > 0) {
            findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.VISIBLE
            // When a source view is given, animates the added odds from that view to the bet bar,
            // using the last bet in Constants.betList.
            if (bundle.view != null) ShopCarAnimatorUtils.doCartAnimator(
                this,
                bundle.view,
                findViewById<RelativeLayout>(R.id.rl_bet),
                findViewById<ConstraintLayout>(R.id.cl),
                (Constants.betList.last().oddsBean),
                null
            )
        } else {
            findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_bet_num).text = Constants.betList.size.toString()
        // Redraws the match list so odds cells reflect the current bet list; the outright adapter
        // is not redrawn here.
        sportAdapter.notifyDataSetChanged()
    }

    /**
     * 关注改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: FBMatchCollectionEventMessage) {
        // A saved-match change rebuilds the menu, which reselects a sport if needed and reloads
        // its matches.
        getMenuDate()//刷新菜单
    }

    /**
     * Opens (isPutAway false) or folds (true) every league at once, then records each league's
     * state.
     */
    private fun isPutaway(isPutAway: Boolean) {
        if (sportAdapter.data == null ||
            sportAdapter.data.size == 0
        ) return
        if (!isPutAway) {
            var i = 0
            while (sportAdapter.data.size > i) {
                // expand's return value plus one is added to i, so the walk moves past the rows
                // expand just inserted and lands on the next top-level node.
                i += sportAdapter.expand(
                    i,
                    false,
                    true,
                    SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                ) + 1
            }
        } else {
            // Collapsing node 0 with its children and then expanding only node 0 leaves the league
            // headers visible but each one closed.
            sportAdapter.collapseAndChild(
                0,
                false,
                true,
                SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
            )
            sportAdapter.expand(
                0,
                false,
                true,
                SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
            )
        }

        val size = sportAdapter.data.size
        if (size > 0) {
            var i = 0
            while (true) {
                // Stores every league's state in isOpenMap and isopen, so the next reload keeps
                // this open or folded view.
                val node = sportAdapter.data[i]
                if (node is LeagueMatchBean) {
                    isOpenMap[node.k] = node.isExpanded
                    node.isopen = node.isExpanded
                }
                if (i + 1 >= size) {
                    break
                }
                i++
            }
        }
    }

    /**
     * Outright-mode version of isPutaway; it records country states by countryName only.
     */
    private fun isChampionPutaway(isPutAway: Boolean) {
        if (sportChampionAdapter.data == null ||
            sportChampionAdapter.data.size == 0
        ) return
        if (!isPutAway) {
            var i = 0
            while (sportChampionAdapter.data.size > i) {
                i += sportChampionAdapter.expand(
                    i,
                    false,
                    true,
                    SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                ) + 1
            }
        } else {
            sportChampionAdapter.collapseAndChild(
                0,
                false,
                true,
                SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
            )

            sportChampionAdapter.expand(
                0,
                false,
                true,
                SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
            )
        }

        val size = sportChampionAdapter.data.size
        if (size > 0) {
            var i = 0
            while (true) {
                val node = sportChampionAdapter.data[i]
                if (node is ChampionCountryBean) {
                    isOpenMap[node.countryName] = node.isExpanded
                }
                if (i + 1 >= size) {
                    break
                }
                i++
            }
        }
    }

    override fun onDestroy() {
        // Both collections are passed to the factory's save methods, whichever mode was shown,
        // before EventBus is unregistered.
        super.onDestroy()
        FBSportLeagueMatchBeanFactory.saveChamionCollection()
        FBSportLeagueMatchBeanFactory.saveCollection()
        EventBus.getDefault().unregister(this)
    }

    private fun getEmptyView(): View {
        // A fresh empty view each call; tapping it runs the same reload as pull-to-refresh.
        return EmptyView(this).apply {
            setOnClickListener {
                onRefresh(this@FBCollectionActivity.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
            }
        }
    }

    private fun refreshCollectionMenu(list: List<SslEntity>): List<SslEntity> {

        return list
    }

    /**
     * Layout used by the base activity; it supplies the views looked up by id above.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_fb_collection
    }
}
