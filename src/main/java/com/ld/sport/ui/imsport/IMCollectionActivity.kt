/*
 * Shows the user's saved (favourite) IM sport events, either as regular matches or as outright
 * events, grouped under a menu of sports. Loading runs from initData through getMenuDate, which
 * counts the saved ids per sport in Constants.imCollection or Constants.imChampionCollection.
 * setCurrentMenuData then sorts that menu, picks currentBallId and calls getMatchList, which
 * fetches either matches or outrights for the saved ids. The response is turned into beans and the
 * saved-id set for that sport is rewritten from it. isOpenMap is shared by every load path and
 * keeps league and country expansion across reloads. EventBus is registered in onCreate and
 * unregistered in onDestroy, which also writes both collections back through
 * IMSportLeagueMatchBeanFactory.
 */
package com.ld.sport.ui.imsport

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
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.LeagueMatchBean
import com.ld.sport.http.TypeMatchBean
import com.ld.sport.http.bean.SslEntity
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.FBMatchCollectionEventMessage
import com.ld.sport.http.imbean.ImSportEventBean
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.FBCollectionSelectTypeWopupwindow
import com.ld.sport.ui.sport.adapter.HomeFBBallTypeAdapter
import com.ld.sport.ui.sport.adapter.Sport188ChampionAdapter
import com.ld.sport.ui.sport.adapter.SportFBAdapter
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.ShopCarAnimatorUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.WebUtils
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.FBTimeOutEmptyView
import com.ld.sport.ui.widget.PrantHorizontalScrollView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.disposables.Disposable

import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

/**
 * The activity itself is the refresh and load-more listener of the SmartRefreshLayout, and both
 * callbacks re-run getMatchList for the current sport.
 */
class IMCollectionActivity : BaseCustomerServiceActivity(), OnRefreshListener,
    OnLoadMoreListener {
    /**
     * Selects outright mode; set in onCreate from the "currentType" extra being 5 and in the title
     * popup from a choice of "5".
     */
    var isChampion = false
    /**
     * Set by onRefresh and onLoadMore so that the next successful match response scrolls the list
     * back to its top once; only the non-outright onNext reads and clears it.
     */
    private var isScroll = false
    private val PAGE_SIZE = 50
    var page = 1

    /**
     * 当前类型、球种id
     */
    private var currentType = 5
    /**
     * Sport id of the selected menu entry, or "-1" when no sport has saved events;
     * setCurrentMenuData replaces it with the first menu entry whenever the selected sport has no
     * saved events.
     */
    private var currentBallId = "1"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<FrameLayout>(R.id.container).setBackgroundColor(resources.getColor(R.color.color_ffffff_000000))

        // A missing extra defaults to 1, which opens the activity in match mode rather than
        // outright mode.
        isChampion = intent.getIntExtra("currentType", 1) == 5
        if (isChampion) {
            setTitleText(LanguageManager.getString(R.string.universal_collect) + LanguageManager.getString(R.string.sport_outright))
        } else {
            setTitleText(LanguageManager.getString(R.string.universal_collect) + LanguageManager.getString(R.string.universal_match))
        }
        findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.icon_bet_record)
        // Opens the bet record screen, but only once the login check passes; otherwise the click
        // does nothing further here.
        findViewById<ImageView>(R.id.iv).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) {
                return@setOnClickListener
            }
            startActivity(
                Intent(
                    this,
                    FBBetOrderActivity::class.java
                )
            )
        }
        findViewById<ImageView>(R.id.iv_arrow).visibility = View.VISIBLE
        // Must stay paired with the unregister in onDestroy, or the activity would keep receiving
        // bet and collection events after it is gone.
        EventBus.getDefault().register(this)
        // initRefresh ignores its argument and looks the layout up itself.
        initRefresh(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        // The adapter gets the horizontal scroll view so that it can work with it while binding
        // rows.
        findViewById<RecyclerView>(R.id.rlv).adapter = sportAdapter.apply {
            this.prantHorizontal = findViewById<PrantHorizontalScrollView>(R.id.prant_horizontal)
        }
        findViewById<RecyclerView>(R.id.rlv_ball_type).adapter = homeBallTypeAdapter
        // Switching sports restyles every menu item, animates only the tapped one and reloads the
        // list for the new sport id.
        homeBallTypeAdapter.setOnItemClickListener { adapter, view, position ->
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnItemClickListener
            }
            // An entry whose sid is "999999" does not react to taps.
            if (homeBallTypeAdapter.data[position].sid == "999999") {
                return@setOnItemClickListener
            }
            // The adapter's ballId and currentBallId are kept equal so that the menu highlight and
            // the loaded list refer to the same sport.
            homeBallTypeAdapter.ballId = homeBallTypeAdapter.data[position].sid
            currentBallId = (homeBallTypeAdapter.data[position]).sid
            //刷新球种菜单状态
            for (i in 0 until homeBallTypeAdapter.data.size) {
                (homeBallTypeAdapter.getViewByPosition(
                    i,
                    R.id.iv
                ) as LottieAnimationView).cancelAnimation()
                (homeBallTypeAdapter.getViewByPosition(
                    i,
                    R.id.iv
                ) as LottieAnimationView).progress = 0f
                // Only the tapped position gets the stroked background and the overall colour;
                // every other item has its background cleared and the neutral text colour
                // restored.
                val layout = homeBallTypeAdapter.getViewByPosition(i, R.id.ll) as RelativeLayout
                val tv_num = homeBallTypeAdapter.getViewByPosition(i, R.id.tv_num) as TextView
                if (i == position){
                    layout.setBackgroundResource(R.drawable.corner_stroke_ca222f_10_bg)
                    tv_num.setTextColor(Color.parseColor(Constants.overallColor))
                }else{
                    layout.setBackgroundResource(0)
                    tv_num.setTextColor(resources.getColor(R.color.color_333333_919191))
                }
            }
            (homeBallTypeAdapter.getViewByPosition(
                position, R.id.iv
            ) as LottieAnimationView).playAnimation()
            // Page is reset so that a new sport starts from the first page.
            page = 1
            getMatchList(currentType, currentBallId)
        }
        sportAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Passes the intent's original currentType as a string, not the currentType field.
                R.id.iv_search -> IMLeagueMatchScreenActivity.startFBLeagueMatchScreenActivity(
                    this,
                    currentBallId,
                    intent.getIntExtra("currentType", 1).toString()
                )
                // A tap on a league header toggles just that league, while a tap on the top
                // TypeMatchBean row folds or unfolds all leagues through isPutaway.
                R.id.iv_status_all, R.id.rootView -> {
                    val obj = sportAdapter.data[position]
                    if (obj is LeagueMatchBean) {
                        // Records the league's expanded state under its k after toggling, so the
                        // rebuilt list can restore it.
                        sportAdapter.expandOrCollapse(
                            position,
                            true,
                            true,
                            SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                        )
                        isOpenMap[obj.k] = obj.isExpanded
                        obj.isopen = obj.isExpanded
                    }
                    if (obj is TypeMatchBean) {
                        val isOpen = obj.isopen
                        // The flag is flipped before isPutaway runs, so isPutaway receives the new
                        // state: true folds, false unfolds.
                        obj.isopen = !isOpen
                        isPutaway(obj.isopen)
                        sportAdapter.notifyItemChanged(position)
                    }
                }
                // Flips the persisted "isGamesSort" flag, which defaults to true, and rebinds only
                // this row so that its header shows the new choice.
                R.id.ll_time_or_match -> {
                    if (AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
                        AppSPUtils.getInstance().put("isGamesSort", false);
                    } else {
                        AppSPUtils.getInstance().put("isGamesSort", true);
                    }
                    sportAdapter.notifyItemChanged(position)
                }
            }
        }
        // Same row handling as the match adapter, but for outright rows, with countries in place
        // of leagues.
        sportChampionAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_search -> {
                    // The search screen receives the current sport id and the currentType field as
                    // string extras.
                    val i = Intent(this, IMSearchMatchActivity::class.java)
                    i.putExtra(IMLeagueMatchScreenActivity.CURRENT_BALLID, currentBallId)
                    i.putExtra(
                        IMLeagueMatchScreenActivity.CURRENT_TYPE,
                        currentType.toString()
                    )
                    startActivityForResult(i, 1000)
                }
                R.id.iv_status_all, R.id.rootView -> {
                    val obj = sportChampionAdapter.data[position]
                    if (obj is ChampionCountryBean) {
                        sportChampionAdapter.expandOrCollapse(
                            position,
                            true,
                            true,
                            SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                        )
                        // Country names are stored in the same isOpenMap as league keys, so one
                        // map holds the expansion state of both modes.
                        isOpenMap[obj.countryName] = obj.isExpanded
                    }
                    if (obj is TypeMatchBean) {
                        val isOpen = obj.isopen
                        obj.isopen = !isOpen
                        isChampionPutaway(obj.isopen)
                        sportChampionAdapter.notifyItemChanged(position)
                    }
                }
                R.id.ll_time_or_match -> {
                    if (AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
                        AppSPUtils.getInstance().put("isGamesSort", false);
                    } else {
                        AppSPUtils.getInstance().put("isGamesSort", true);
                    }
                    sportChampionAdapter.notifyItemChanged(position)
                }
            }
        }
        // The title opens a popup that switches between matches and outrights; its callback sets
        // isChampion, resets page and rebuilds the menu and list.
        findViewById<TextView>(R.id.tv_title).setOnClickListener {
            val popupWindow = FBCollectionSelectTypeWopupwindow(this) { MBT ->
                isChampion = MBT == "5"
                page = 1
                initData()
            }
            popupWindow.setMaskOffsetY(SizeUtils.dp2px(this, 100f))
            // The arrow is turned to 180 degrees while the popup is open and set back to 0 when it
            // is dismissed.
            popupWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    findViewById<ImageView>(R.id.iv_arrow).rotation = 0f
                }
            })
            findViewById<ImageView>(R.id.iv_arrow).rotation = 180f //箭头向下
            popupWindow.showPopupWindow(findViewById<FrameLayout>(R.id.tl_title))
        }
        // The floating bet button opens the bet slip dialog.
        findViewById<RelativeLayout>(R.id.rl_bet).setOnClickListener {
            SportIMBetDialogfragment().show(supportFragmentManager, "")
        }
        initData()
        // Calling the handler directly with false syncs the bet badge with Constants.betList at
        // start, without popping the bet dialog.
        onEvent(AddBetDataEventMessage(false))
    }


    /**
     * Configures pull-to-refresh and load-more; load-more also works when the list does not fill
     * the screen, and the footer does not follow the content once there is no more data.
     */
    private fun initRefresh(view: View) {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.isNestedScrollingEnabled = true
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setHeaderMaxDragRate(1f) //显示下拉高度/Header标准高度
        refreshLayout.setFooterMaxDragRate(1f) //显示上拉高度/Footer标准高度
        refreshLayout.setHeaderTriggerRate(0.4f) //触发刷新距离 与 HeaderHeight 的比率
        refreshLayout.setFooterTriggerRate(0.6f) //触发加载距离 与 FooterHeight 的比率
    }


    /**
     * 根据champion 调接口
     */
    internal fun initData() {
        // Only rebuilds the sport menu; the list load follows from setCurrentMenuData.
        getMenuDate()
    }

    /**
     * 根据收藏数据生成球种菜单
     */
    private fun getMenuDate() {
        // 遍历 imCollection 和 imChampionCollection，获取数量
        var list = ArrayList<SslEntity>()
        // Builds one menu entry per sport key, with its saved-id count as a string, and skips any
        // sport whose set is empty or missing. For example, {"1": {a, b}, "2": {}} yields only sid
        // "1" with c "2".
        if (isChampion) {
            for (key in Constants.imChampionCollection.keys) {
                val bean = SslEntity()
                bean.sid = key
                var size = Constants.imChampionCollection[key]?.size
                bean.c = (size ?: 0).toString()
                // The count is compared as a string with "0", because c is held as a string.
                if (bean.c == 0L.toString()) {
                    continue
                }
                list.add(bean)
            }
        } else {
            // Match mode runs the same count-and-skip pass over Constants.imCollection.
            for (key in Constants.imCollection.keys) {
                val bean = SslEntity()
                bean.sid = key
                var size = Constants.imCollection[key]?.size
                bean.c = (size ?: 0).toString()
                if (bean.c == 0L.toString()) {
                    continue
                }
                list.add(bean)
            }
        }

        // Passes the non-empty entries on, so every entry reaching setCurrentMenuData has a count
        // above zero.
        setCurrentMenuData(list)
    }

    /**
     * 根据c > 0 ，其他按照sid升序排序
     */
    private fun setCurrentMenuData(list: ArrayList<SslEntity>) {
        // getMenuDate keeps only non-zero counts, so the first branch applies for every pair and
        // the menu ends up in ascending numeric sid order. For example, sids "10", "1", "3" become
        // 1, 3, 10. The second branch orders by larger count first, then by sid.
        Collections.sort(list) { o1, o2 ->
            if (o1.c.toInt() != 0 && o2.c.toInt() != 0) {
                o1.sid.toInt() - o2.sid.toInt()
            } else {
                val countDiff = o2.c.toInt() - o1.c.toInt()
                if (countDiff != 0) {
                    return@sort countDiff
                }
                o1.sid.toInt() - o2.sid.toInt()
            }
        }
        /**
         * 判断当前选中的球种收藏赛事数量是否为0，是则获取列表第一项数据的球种ID
         */
        var selectedHasEvents = false
        // Checks whether the current sport is still on the menu with saved events.
        for (menu in list) {
            if (menu.sid == currentBallId && menu.c.toInt() != 0) {
                selectedHasEvents = true
            }
        }
        // Falls back to the first sorted sport when the selection has no events. An empty menu
        // sets "-1", which clears both adapters with no request.
        if (!selectedHasEvents && list.size != 0) {
            currentBallId = list[0].sid
        } else if (list.size == 0) {
            currentBallId = "-1"
        }
        // The list request starts before the menu adapter gets its new data.
        if (currentBallId != "-1") {
            getMatchList(currentType, currentBallId)
        } else {
            sportAdapter.setNewInstance(java.util.ArrayList())
            sportChampionAdapter.setNewInstance(java.util.ArrayList())
        }
        // ballId is set before the new data so that the rebound menu highlights the chosen sport.
        homeBallTypeAdapter.ballId = currentBallId
        homeBallTypeAdapter.setNewInstance(list)
    }

    /**
     * 根据球种，联赛类型，获取数据
     * @param currentType
     * @param currentBallId
     */
    private fun getMatchList(currentType: Int, currentBallId: String) {
        // Outright mode ignores both parameters here; getOutRightEvents reads the fields.
        if (isChampion) {
            getOutRightEvents()
            return
        }
        // The saved ids are copied into a new list as Longs before the request, because onNext
        // later clears and refills this same set.
        val event_ids = ArrayList(Constants.imCollection[currentBallId] ?: HashSet()).map {
            it.toLong()
        }

        // With no saved ids, the list is emptied and both refresh spinners are stopped without a
        // network call.
        if (event_ids.isEmpty()) {
            sportAdapter.setNewInstance(ArrayList())
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            return
        }

        // The sport id is converted with fbId2IMId before it is sent to the IM loader.
        IMSportLoader.getInstance()
            .getFaveventInfoMBT(
                LanguageUtil.getIMLanguageType(),IMSportLeagueMatchBeanFactory.fbId2IMId(currentBallId).toString(), event_ids)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<List<ImSportEventBean.EventsBean>>>(
                RxErrorHandler.newInstance(this@IMCollectionActivity), false) {
                override fun onNext(leagueWrapperEntity: BaseResponse<List<ImSportEventBean.EventsBean>>) {
                    // A null or empty data list marks the layout as having no more data, so
                    // load-more shows its end state.
                    leagueWrapperEntity.data?.run {
                        if (size == 0) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                        }
                    }?: findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                    if (isScroll){
                        isScroll = false
                        findViewById<RecyclerView>(R.id.rlv).scrollToPosition(0)
                    }
                    // Builds league beans from the events, using isOpenMap to restore each
                    // league's expansion.
                    val list = IMSportLeagueMatchBeanFactory.createNewLeagueMatchBean(
                        leagueWrapperEntity.data, isOpenMap)
                    // 收藏逻辑
                    Constants.imCollection[currentBallId]?.clear()
                    list.forEach { items ->
                        items.list?.let { it ->
                            it.forEach { model ->
                                Constants.imCollection[currentBallId]?.also {
                                    it.add(model.match_id)
                                }
                            }
                        }
                    }


                    // The rows shown before this response are handed to the adapter as last_value
                    // before being replaced.
                    var last_value = sportAdapter.data
                    val rlv = findViewById<RecyclerView>(R.id.rlv)
                    // Outright mode installs its own adapter on the same RecyclerView, so the
                    // match adapter is put back when needed.
                    if (rlv.adapter !is SportFBAdapter) rlv.adapter = sportAdapter
                    sportAdapter.last_value = last_value
                    // The whole result becomes one top-level TypeMatchBean row, with the leagues
                    // as its children.
                    sportAdapter.setNewInstance(arrayListOf(TypeMatchBean(list,
                        currentType,
                        currentBallId,
                        false,
                        false)))

                    if (rlv.visibility == View.GONE)
                        rlv.visibility = View.VISIBLE
                    // The emptyView getter builds a new view on each access, so each adapter gets
                    // its own instance.
                    sportAdapter.setEmptyView(emptyView)
                    sportChampionAdapter.setEmptyView(emptyView)
                }

                // On failure, both spinners stop and both adapters show the timeout view, which
                // offers a link to customer service.
                override fun onError(t: Throwable) {
                    t.printStackTrace()
                    super.onError(t)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    sportAdapter.setEmptyView(timeoutEmptyView)
                    sportChampionAdapter.setEmptyView(timeoutEmptyView)
                }

                // Spinners are also stopped on normal completion, so a load always ends in
                // onComplete or onError.
                override fun onComplete() {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
            })
    }

    /**
     *  获取冠军列表
     */
    fun getOutRightEvents() {
        // Outright ids are sent as Ints, whereas match ids go out as Longs.
        val event_ids = ArrayList(Constants.imChampionCollection[currentBallId] ?: HashSet()).map {
            it.toInt()
        }

        // An empty saved set clears the outright list and stops both spinners without a request.
        if (event_ids.isEmpty()) {
            sportChampionAdapter.setNewInstance(ArrayList())
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            return
        }

        IMSportLoader.getInstance().getFavOutrightEvents(LanguageUtil.getIMLanguageType(), IMSportLeagueMatchBeanFactory.fbId2IMId(currentBallId).toString(), event_ids)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<List<ImSportEventBean.EventsBean>>>(
                RxErrorHandler.newInstance(this@IMCollectionActivity), false) {
                override fun onComplete() {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    sportAdapter.setEmptyView(timeoutEmptyView)
                    sportChampionAdapter.setEmptyView(timeoutEmptyView)
                }
                // Builds country beans from the outright events, using isOpenMap to restore each
                // country's expansion.
                override fun onNext(data: BaseResponse<List<ImSportEventBean.EventsBean>>) {
                    val list = IMSportLeagueMatchBeanFactory.createChampionCountryBean(
                        data.data, isOpenMap, currentBallId)

                    // 收藏逻辑
                    Constants.imChampionCollection[currentBallId]?.clear()
                    list.forEach { items ->
                        items.list?.let { it ->
                            it.forEach { model ->
                                Constants.imChampionCollection[currentBallId]?.also {
                                    it.add(model.id)
                                }
                            }
                        }
                    }

                    val rlv = findViewById<RecyclerView>(R.id.rlv)
                    // Puts the outright adapter back on the shared RecyclerView when the match
                    // adapter is installed.
                    if (rlv.adapter !is Sport188ChampionAdapter) rlv.adapter = sportChampionAdapter

                    if (list.isEmpty()) {
                        sportChampionAdapter.setNewInstance(ArrayList())
                    } else {
                        // The top row's expanded flag is read from isOpenMap under "ball" plus the
                        // sport id (for example "ball1") and defaults to false. isChampionPutaway
                        // does not store this key.
                        val bean = TypeMatchBean(list.toMutableList(),
                            currentType,
                            currentBallId,
                            isOpenMap["ball${currentBallId}"]?:false,
                            false)
                        sportChampionAdapter.setNewInstance(arrayListOf(bean))
                    }

                    if (rlv.visibility == View.GONE)
                        rlv.visibility = View.VISIBLE
                    sportAdapter.setEmptyView(emptyView)
                    sportChampionAdapter.setEmptyView(emptyView)
                }
            })
    }

    /**
     * Clearing the no-more-data flag lets load-more work again after an earlier empty response.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        isScroll = true
        refreshLayout.setNoMoreData(false)
        getMatchList(currentType, currentBallId)
    }

    /**
     * The load-more path re-runs the same request for the current sport as a refresh.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        isScroll = true
        getMatchList(currentType, currentBallId)
    }


    /**
     * Keeps the bet badge and button in step with Constants.betList. The dialog opens only when
     * the first bet is added and isShowDialog is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: AddBetDataEventMessage) {
        if (Constants.betList.size == 1 && bundle.isShowDialog) {
            SportIMBetDialogfragment().show(supportFragmentManager, "")
        }
        if (Constants.betList.size > 0) {
            findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.VISIBLE
            // When the event carries the tapped view, a fly-to-cart animation runs from it to the
            // bet button, using the last bet's oddsBean.
            if (bundle.view != null) {
                ShopCarAnimatorUtils.doCartAnimator(
                    this, bundle.view, findViewById<RelativeLayout>(R.id.rl_bet), findViewById<ConstraintLayout>(R.id.cl), Constants.betList.last().oddsBean, null)
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_bet_num).text = "${Constants.betList.size}"
        // Rebinds every row so that the odds cells reflect the current bet selection.
        sportAdapter.notifyDataSetChanged()
    }


    /**
     * Any change to the collection rebuilds the menu, which also reloads the list for the current
     * sport.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: FBMatchCollectionEventMessage) {
        getMenuDate()
    }

    /**
     * 折叠/展开
     *
     * @param isPutAway 是否折叠
     */
    private fun isPutaway(isPutAway: Boolean) {
        if (sportAdapter.data == null || sportAdapter.data.size == 0) {
            return
        }
        if (!isPutAway) {
            var i = 0
            while (i < sportAdapter.data.size) {
                i += sportAdapter.expand(
                    i,
                    false,
                    true,
                    SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                ) + 1
            }
        } else {
            sportAdapter.collapseAndChild(
                0,
                false,
                true,
                SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
            )
            sportAdapter.expand(0, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD)
        }
        val size = sportAdapter.data.size
        if (size > 0) {
            for (i in 0 until size) {
                val obj = sportAdapter.data[i]
                // Saves each league's expansion under its k so that the next rebuilt list keeps
                // it.
                if (obj is LeagueMatchBean) {
                    isOpenMap[obj.k] = obj.isExpanded
                    obj.isopen = obj.isExpanded
                }
            }
        }
    }

    /**
     * Same fold and unfold walk as isPutaway, over the outright adapter, storing country states
     * under countryName.
     */
    private fun isChampionPutaway(isPutAway: Boolean) {
        if (sportChampionAdapter.data == null || sportChampionAdapter.data.size == 0) {
            return
        }
        if (!isPutAway) {
            var i = 0
            while (i < sportChampionAdapter.data.size) {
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
            sportChampionAdapter.expand(0, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD)
        }
        val size = sportChampionAdapter.data.size
        if (size > 0) {
            for (i in 0 until size) {
                val obj = sportChampionAdapter.data[i]
                if (obj is ChampionCountryBean) {
                    isOpenMap[obj.countryName] = obj.isExpanded
                }
            }
        }
    }

    /**
     * The match and outright adapters share the one RecyclerView and are swapped in the response
     * handlers.
     */
    private val sportAdapter: SportFBAdapter = SportFBAdapter()
    private val sportChampionAdapter: Sport188ChampionAdapter = Sport188ChampionAdapter()
    /**
     * Menu adapter whose ballId marks the selected sport.
     */
    var homeBallTypeAdapter = HomeFBBallTypeAdapter()
    /**
     * Expansion state keyed by league k, by country name and by "ball" plus sport id. It lives
     * only as long as the activity.
     */
    private val isOpenMap = HashMap<String, Boolean>()


    /**
     * Built anew on each access; its service button opens the web page through WebUtils.
     */
    private val timeoutEmptyView: View
        private get() {
            val view = FBTimeOutEmptyView(this)
            view.findViewById<View>(R.id.tv_service).setOnClickListener { WebUtils.startWeb(this) }
            return view
        }

    /**
     * Writes both favourite collections back and stops receiving EventBus events.
     */
    override fun onDestroy() {
        super.onDestroy()
        IMSportLeagueMatchBeanFactory.saveChamionCollection()
        IMSportLeagueMatchBeanFactory.saveCollection()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Tapping the empty view runs a full refresh.
     */
    private val emptyView: View
        private get() {
            val emptyView = EmptyView(this)
            emptyView.setOnClickListener {
                onRefresh(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
            }
            return emptyView
        }

    override fun getLayoutId(): Int {
        return R.layout.activity_fb_collection
    }
    /**
     * Returns the given list unchanged.
     */
    private fun refreshCollectionMenu(sslEntity: List<SslEntity>): List<SslEntity> {
        return sslEntity
    }

}
