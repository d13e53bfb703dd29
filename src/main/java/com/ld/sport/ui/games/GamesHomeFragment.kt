/*
 * Shows a tabbed screen of game platforms: a strip of category titles on top, and below it a grid
 * list whose header holds a current/popular section. getData loads the platform menu, rebuilds
 * dtsList with a synthetic "all" entry at index 0, picks the tab that matches gameType and fills
 * the grid. getOtherData separately loads the popular list for the current gameType into the
 * header. Tab clicks and load-more clicks rebuild the grid rows locally from dtsList and
 * openItemMap, with no new menu request. Resume, EventBus events, re-showing the fragment and
 * tapping the empty view all trigger reloads, and gameType is the shared state each of these paths
 * reads or writes.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.Beans.AmusementGameBean
import com.ld.sport.http.Beans.AmusementGamePlateformMenuBean
import com.ld.sport.http.Beans.PlateformBgUrlBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.GameRefreshEventMessage
import com.ld.sport.ui.base.BaseCoinDrawerFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.LogUtil
import com.ld.sport.ui.widget.EmptyView
import com.luck.picture.lib.tools.SPUtils
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_games_home.*
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GamesHomeFragment:BaseCoinDrawerFragment(){
    /**
     * Source for both the title strip and the grid. After getData, index 0 is always a synthetic
     * "all" entry and the rest are menu groups with at least one platform, which is why several
     * paths use subList(1, size).
     */
    private val dtsList: ArrayList<AmusementGamePlateformMenuBean> = ArrayList()
    private var imageUrlHost=""
    /**
     * Either "all" or the gameType of the selected group. It picks the tab in getData, is sent
     * with the popular-game request, and lets getOtherData's callbacks drop responses for a tab
     * that is no longer selected.
     */
    private var gameType="all"
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Keeps the title strip's selected position in step whenever a tab is chosen, either by code
     * or by click.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    /**
     * Grid adapter whose rows are MultiItemEntity beans; itemMultiType decides whether a row is a
     * header, a platform cell, a fixed cell or a load-more/retract row.
     */
    private var mAdapter=ThirdGamesHomeItemAdapter()
    private var headView:View?=null
    private var mCurrentAdapter=GamesHomeTitleAdapter()
    private var mHotAdapter=GamesHomeHotTitleAdapter()
    private var mNewAdapter=GamesHomeTitleAdapter()
    /**
     * Holds a gameType key only while that group is expanded. The value is just a non-empty
     * marker, and a missing key means collapsed.
     */
    private var openItemMap = HashMap<String,String>()
    /**
     * True until the first onResume, which does the full menu load; selectCoin refreshes nothing
     * while it is still true.
     */
    private var isFirst=true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMagicIndicator()
        initRecycler()
        initSetting()
        // Read after setup but before onResume runs getData, so a gameType passed in the arguments
        // decides which tab is selected on the first load.
        if (arguments?.getString("gameType") != null) {
            gameType = arguments?.getString("gameType") ?: "all"
        }

    }

    private fun initRecycler(){
        rlv.adapter = mAdapter
        // Lets the header view stay shown alongside the empty view when the grid has no rows.
        mAdapter.headerWithEmptyEnable = true
        rlv.addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adapter position 0 is the header view, so a position p in 1..data.size maps to
                // data index p-1. Positions outside that range, such as the footer, get no
                // offsets.
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                val params: GridLayoutManager.LayoutParams =
                    view.layoutParams as GridLayoutManager.LayoutParams
                if(childAdapterPosition>0&&childAdapterPosition<=mAdapter.data.size){
                    // group title rows (-99) get no spacing
                    if(mAdapter.data[childAdapterPosition-1].itemType==ThirdGamesHomeItemAdapter.HEADER_TYPE){
                    }else{
                        // Worked spacing: a cell in span 0 gets 10dp left and 5dp right, and any
                        // other span gets 5dp left and 10dp right. With two spans this gives 10dp
                        // at both edges and 10dp between cells. A fixed row, used for the first
                        // platform of an odd-sized group, gets 10dp on both sides.
                        outRect.bottom=CommonUtil.dip2px(context,10f)
                        if(mAdapter.data[childAdapterPosition-1].itemType==ThirdGamesHomeItemAdapter.NORMAL_FIXED_TYPE){
                            outRect.left=CommonUtil.dip2px(context,10f)
                            outRect.right=CommonUtil.dip2px(context,10f)
                        }else if(params.spanIndex==0){
                            outRect.left=CommonUtil.dip2px(context,10f)
                            outRect.right=CommonUtil.dip2px(context,5f)
                        }else{
                            outRect.right=CommonUtil.dip2px(context,10f)
                            outRect.left=CommonUtil.dip2px(context,5f)
                        }
                    }
                    LogUtil.i("childAdapterPosition:"+childAdapterPosition+"spanIndex:"+params.spanIndex)
                }
            }
        })
        // Inflated once and kept. getOtherData later finds views in it by id to show or hide the
        // current section.
        headView=View.inflate(context,R.layout.layout_games_item_head,null)
        headView!!.findViewById<RecyclerView>(R.id.rlv_current).adapter = mCurrentAdapter
        headView!!.findViewById<RecyclerView>(com.egab.nhvpbhg.R.id.rlv_hot).adapter = mHotAdapter
        headView!!.findViewById<RecyclerView>(R.id.rlv_new).adapter = mNewAdapter
        mAdapter.addHeaderView(headView!!)
        mAdapter.addFooterView(View.inflate(context, R.layout.layout_foot_space, null))
        headView?.findViewById<View>(R.id.tv_current_all)?.setOnClickListener {
            AllCurrentGameActivity.startAllCurrentGameActivity(requireActivity(), dtsList)
        }
        // The hot and new links open the same activity and differ only in the third argument ("1"
        // vs "2"); both pass the current gameType and the tab list.
        headView?.findViewById<View>(R.id.tv_hot_all)?.setOnClickListener {
            AllHotAndNewGameActivity.startAllHotAndNewGameActivity(requireActivity(), gameType, "1", dtsList)
        }
        headView?.findViewById<View>(R.id.tv_new_all)?.setOnClickListener {
            AllHotAndNewGameActivity.startAllHotAndNewGameActivity(requireActivity(), gameType, "2", dtsList)
        }
        // Toggles a group between collapsed and expanded; the code treats position as an index
        // into mAdapter.data.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            var bean=mAdapter.data[position]
                when (view.id) {
                    R.id.ll_load_more -> {
                        var loadMoreRow=(bean as AmusementGamePlateformMenuBean)
                        // First flips the marker: a group with no marker becomes expanded and an
                        // expanded one becomes collapsed. The check below then reads the new
                        // state.
                        if (openItemMap[loadMoreRow.gameType] == null||openItemMap[loadMoreRow.gameType]!!.isEmpty()) {
                            openItemMap.put(loadMoreRow.gameType,"data")
                        } else {
                            openItemMap.remove(loadMoreRow.gameType)
                        }
                        var expandedList = ArrayList<MultiItemEntity>()
                        // Skips the synthetic "all" entry and needs dtsList to be loaded.
                        // Load-more rows exist only on the "all" tab, where every group is listed.
                        val dts = dtsList.subList(1, dtsList.size)

                        if (openItemMap[loadMoreRow.gameType] == null||openItemMap[loadMoreRow.gameType]!!.isEmpty()) {
                            // collapse: drop the extra rows shown above the "load more" item
                            val removeList= mAdapter.data.subList(position - if(loadMoreRow.plateformList.size%2==0) loadMoreRow.plateformList.size-4 else loadMoreRow.plateformList.size-3,position)
                            removeList.clear()

                            // The same row object is switched back to the load-more type instead
                            // of the whole list being rebuilt.
                            loadMoreRow.itemMultiType = ThirdGamesHomeItemAdapter.LOAD_MORE
                            mAdapter.notifyDataSetChanged()
                        } else {
                            // Expanding rebuilds every group. getGameItemData reads openItemMap,
                            // so this group gets all its rows plus a retract row, while the other
                            // groups keep their own state.
                            expandedList.addAll(getGameItemData(dts))
                            mAdapter.setNewInstance(expandedList)
                        }
                    }
                }
        }
    }

    private fun initMagicIndicator() {
        // Creates a fresh navigator on each call; getData calls this again when the tab count
        // changes, which replaces the strip's navigator and reattaches the helper.
        mCommonNavigator = CommonNavigator(requireActivity())
        mCommonNavigator?.run {
            isSkimOver = true
            adapter = object : CommonNavigatorAdapter() {

                override fun getCount(): Int {
                    return dtsList.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val commonPagerTitleView = CommonPagerTitleView(context)
                    // gameType "4" gets its own title layout. Both layouts supply the title,
                    // animation and selection-marker views looked up below.
                    val view = if (dtsList[index].gameType == "4") {
                        LayoutInflater.from(context).inflate(R.layout.layout_game_title_4, null)
                    } else {
                        LayoutInflater.from(context).inflate(R.layout.layout_game_title, null)
                    }
                    commonPagerTitleView.setContentView(view)
                    val tvTitle = view.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_title)
                    val iv = view.findViewById<LottieAnimationView>(com.egab.nhvpbhg.R.id.iv)
                    val ivSelect = view.findViewById<View>(R.id.iv_select)
                    // Lottie assets are read from paths built from the tab's gameType, with a
                    // separate folder tree for night mode.
                    if (isDay()) {
                        iv.setImageAssetsFolder("lottie/menu/${dtsList[index].gameType}/images/")
                        iv.setAnimation("lottie/menu/${dtsList[index].gameType}/data.json")
                    } else {
                        iv.setImageAssetsFolder("lottie/menu-night/${dtsList[index].gameType}/images/")
                        iv.setAnimation("lottie/menu-night/${dtsList[index].gameType}/data.json")
                    }
                    tvTitle.text = dtsList[index].name
                    commonPagerTitleView.onPagerTitleChangeListener =
                        object : CommonPagerTitleView.OnPagerTitleChangeListener {
                            // The selected tab shows its marker and plays its animation.
                            // Deselecting stops the animation and resets progress to 0, so it
                            // starts from the first frame next time.
                            override fun onSelected(position: Int, totalCount: Int) {
                                tvTitle.isSelected = true
                                ivSelect.visibility = View.VISIBLE
                                iv.playAnimation()
                            }

                            override fun onDeselected(position: Int, totalCount: Int) {
                                tvTitle.isSelected = false
                                ivSelect.visibility = View.INVISIBLE
                                iv.cancelAnimation()
                                iv.progress = 0f
                            }

                            override fun onLeave(position: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                            }

                            override fun onEnter(position: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                            }
                        }
                    // Switching tabs rebuilds the grid from dtsList in memory; only the popular
                    // section is requested again, through getOtherData.
                    commonPagerTitleView.setOnClickListener {
                        mFragmentContainerHelper_ballid.handlePageSelected(index)
                        if(index==0){
                            gameType="all"
                        }else{
                            gameType=dtsList[index].gameType
                        }
                        val list = ArrayList<MultiItemEntity>()
                        // Index 0 lists every group under the collapse rules. Any other index
                        // lists one group in full: a header followed by all its platforms, with no
                        // load-more row.
                        if(index==0){
                            val dts = dtsList.subList(1, dtsList.size)
                            list.addAll(getGameItemData(dts))
                        }else{
                            val bean=dtsList[index]
                            bean.itemMultiType = ThirdGamesHomeItemAdapter.HEADER_TYPE
                            list.add(bean)
                            for ((itemIndex,it) in bean.plateformList.withIndex()) {
                                val childinfo = AmusementGamePlateformMenuBean("",  "", "", ArrayList(),it)
                                // With an odd count the first platform becomes the fixed row, so
                                // the remaining even number of platforms fill pairs. For example,
                                // 5 platforms give 1 fixed row plus 4 normal rows.
                                if (bean.plateformList.size % 2 != 0 && itemIndex == 0) {
                                    childinfo.itemMultiType = ThirdGamesHomeItemAdapter.NORMAL_FIXED_TYPE
                                } else {
                                    childinfo.itemMultiType = ThirdGamesHomeItemAdapter.NORMAL_TYPE
                                }
                                list.add(childinfo)
                            }
                        }
                        mAdapter.setNewInstance(list)
                        // The selected gameType is stored under "main_game_gametype" on every tab
                        // change and every menu load.
                        SPUtils.getInstance().put("main_game_gametype",gameType)
                        getOtherData()
                    }

                    return commonPagerTitleView
                }

                // No indicator is drawn; the title's selected state and the iv_select view show
                // the selection instead.
                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }
            }
        }

        magic_indicator_more.navigator = mCommonNavigator
        mFragmentContainerHelper_ballid.attachMagicIndicator(magic_indicator_more)
    }

    private fun getOtherData(){
        // Snapshot of the tab at request time. Each callback compares it with gameType and ignores
        // the result if the user switched tabs meanwhile, so a slow response cannot overwrite the
        // newer tab's section.
        val requestType = gameType
        val amusementGameBeanObservable: Observable<AmusementGameBean> =
            TicketControllerLoader.getInstance().queryPopularGame(gameType,"all","1")
        amusementGameBeanObservable.subscribe(
            object : ErrorHandleSubscriber<Beans.AmusementGameBean>(
                RxErrorHandler.newInstance(requireActivity())
            ) {
                override fun onNext(value: Beans.AmusementGameBean) {
                    if (requestType != gameType) return
                    // A null or empty popular list hides the current section's title and list; a
                    // failed request hides them too.
                    if(value.popularList==null||value.popularList.isEmpty()){
                        headView!!.findViewById<View>(R.id.ll_current).visibility=View.GONE
                        headView!!.findViewById<View>(R.id.rlv_current).visibility=View.GONE
                    }else{
                        headView!!.findViewById<View>(R.id.ll_current).visibility=View.VISIBLE
                        headView!!.findViewById<View>(R.id.rlv_current).visibility=View.VISIBLE
                        // The image base URL is set before the new list so that the rows bind with
                        // it.
                        mCurrentAdapter.imgServerUrl = value.imgServerUrl
                        mCurrentAdapter.setNewInstance(value.popularList.toMutableList())
                    }


                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    if (requestType != gameType) return
                    headView!!.findViewById<View>(R.id.ll_current).visibility=View.GONE
                    headView!!.findViewById<View>(R.id.rlv_current).visibility=View.GONE
                }

                override fun onComplete() {
                }
            })
    }

    private fun getData() {
        val amusementGameBeanObservable: Observable<AmusementGameBean> =
            TicketControllerLoader.getInstance().queryPlatformMenu()
        amusementGameBeanObservable.subscribe(
            object : ErrorHandleSubscriber<Beans.AmusementGameBean>(
                RxErrorHandler.newInstance(requireActivity())
            ) {
                override fun onNext(value: Beans.AmusementGameBean) {
                    // The response can arrive after the view is gone; in that case it returns
                    // without touching the UI.
                    if (view == null || !isAdded) return
                    imageUrlHost=value.imgServerUrl
                    mAdapter.imgServerUrl = value.imgServerUrl

                    for(it in value.menu.toList()){
                        // Caches each group's four background image URLs by gameType in a shared
                        // map. This includes groups that are filtered out below for having no
                        // platforms.
                        Constants.plateformBgUrlMaps[it.gameType] = PlateformBgUrlBean(it.smallLightUrl,it.longLightUrl,it.smallDarkUrl,it.longDarkUrl)
                    }
                    val menu = value.menu
                    imageUrlHost = value.imgServerUrl
                    mAdapter.imgServerUrl = value.imgServerUrl
                    // Groups without platforms get neither a tab nor grid rows.
                    val allSports = menu.filter { item ->
                        val list = item.plateformList
                        list != null && list.isNotEmpty()
                    }
                    dtsList.clear()
                    dtsList.addAll(allSports)
                    // Index 0 of dtsList is always this synthetic "all" tab with an empty platform
                    // list.
                    dtsList.add(0, AmusementGamePlateformMenuBean(LanguageManager.getString(R.string.web_all), "all","", ArrayList()))
                    var position = 0
                    // The tab is chosen by gameType. A value not found in the new menu, for
                    // example one taken from the arguments, falls back to index 0.
                    var index = dtsList.indexOfFirst { it.gameType == gameType }
                    if (index == -1) {
                        index = 0
                    }
                    val list = ArrayList<MultiItemEntity>()
                    if (index == 0) {
                        list.addAll(getGameItemData(allSports))
                        // Falling back to index 0 also resets gameType to "all", so the requests
                        // and the stored value match the tab that is shown.
                        gameType="all"
                        mFragmentContainerHelper_ballid.handlePageSelected(0)                } else {
                        val bean=dtsList[index]
                        bean.itemMultiType = ThirdGamesHomeItemAdapter.HEADER_TYPE
                        list.add(bean)
                        for ((itemIndex,it) in bean.plateformList.withIndex()) {
                            val childinfo = AmusementGamePlateformMenuBean("",  "", "", ArrayList(),it)
                            if (bean.plateformList.size % 2 != 0 && itemIndex == 0) {
                                childinfo.itemMultiType = ThirdGamesHomeItemAdapter.NORMAL_FIXED_TYPE
                            } else {
                                childinfo.itemMultiType = ThirdGamesHomeItemAdapter.NORMAL_TYPE
                            }
                            list.add(childinfo)
                        }
                        position = index
                        mFragmentContainerHelper_ballid.handlePageSelected(position)
                    }
                    SPUtils.getInstance().put("main_game_gametype",gameType)
                    // Compares the first real tab's displayed title with the new menu's first
                    // group name, to detect a changed menu when the tab count is unchanged.
                    val oldTitle = mCommonNavigator?.getPagerTitleView(1)
                    var titleEqual = oldTitle != null && dtsList.size > 1 && (oldTitle as CommonPagerTitleView).findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_title).text.toString() == dtsList[1].name
                    // A different tab count, or no titles yet, rebuilds the navigator. titleEqual
                    // is forced to true so the refresh below is not run a second time.
                    if (mCommonNavigator == null|| mCommonNavigator?.titleContainer==null||mCommonNavigator?.titleContainer?.childCount != dtsList.size) {
                        mFragmentContainerHelper_ballid.handlePageSelected(0)
                        titleEqual=true

                        initMagicIndicator()
                        mCommonNavigator?.notifyDataSetChanged()
                        mFragmentContainerHelper_ballid.handlePageSelected(position)

                    }
                    // Same count but a different first title: the existing navigator only re-reads
                    // its adapter, and then the selection is restored.
                    if(!titleEqual){
                        mCommonNavigator?.notifyDataSetChanged()
                        mFragmentContainerHelper_ballid.handlePageSelected(position)

                    }
                    mAdapter.setNewInstance(list)
                    // The empty view is set after the list, so it shows only when there are no
                    // rows. It is also set on error, so a tap can retry through onRefresh.
                    mAdapter.setEmptyView(getEmptyView())
                }
                override fun onError(t: Throwable) {
                    super.onError(t)
                    if (view == null || !isAdded) return
                    mAdapter.setEmptyView(getEmptyView())
                }
                override fun onComplete() {}
            })
    }

    /**
     * Builds the grid rows for the "all" tab. For each group it adds a header row and its visible
     * platforms, plus a load-more or retract row for groups with more than 4 platforms.
     */
    private fun getGameItemData(allSports: List<AmusementGamePlateformMenuBean>): ArrayList<MultiItemEntity> {
        var gameItemDataList = ArrayList<MultiItemEntity>()
        for (bean in allSports) {
            gameItemDataList.add(bean)
            // The group bean itself serves as the header row. Its itemMultiType is overwritten
            // here, so the same bean in dtsList carries the header type too.
            bean.itemMultiType = ThirdGamesHomeItemAdapter.HEADER_TYPE
            // collapsed groups show only the first 4 (or 3 for an odd count) platforms
            var visibleCount = if (bean.plateformList.size > 4 && openItemMap[bean.gameType] == null) if (bean.plateformList.size % 2 == 0) 4 else 3 else bean.plateformList.size
            if (visibleCount > 0) {
                for (index in 0 until visibleCount) {
                    // Each platform row is a new bean with an empty name and gameType that wraps
                    // the platform as its last argument.
                    val childinfo = AmusementGamePlateformMenuBean("",  "", "", ArrayList(),bean.plateformList[index])
                    if (bean.plateformList.size % 2 != 0 && index == 0) {
                        childinfo.itemMultiType = ThirdGamesHomeItemAdapter.NORMAL_FIXED_TYPE
                    } else {
                        childinfo.itemMultiType = ThirdGamesHomeItemAdapter.NORMAL_TYPE
                    }
                    gameItemDataList.add(childinfo)
                }

            }
            if (bean.plateformList.size > 4) {
                // A copy, so that setting this row's type leaves the header bean's type unchanged.
                // The copy keeps the gameType that the click handler uses as its openItemMap key.
                val loadMoreRow = bean.copy()
                if (openItemMap[loadMoreRow.gameType] == null) {
                    loadMoreRow.itemMultiType = ThirdGamesHomeItemAdapter.LOAD_MORE
                } else {
                    loadMoreRow.itemMultiType = ThirdGamesHomeItemAdapter.LOAD_RETRACT
                }
                gameItemDataList.add(loadMoreRow)
            }
        }
        return gameItemDataList
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_games_home
    }

    /**
     * Only the first resume loads the menu; later resumes refresh just the popular section.
     */
    override fun onResume() {
        super.onResume()
        if (isFirst){
            lastTime = System.currentTimeMillis()
            isFirst=false
            getData()
            getOtherData()
        }else{
            getOtherData()
        }
    }
    private var lastTime =0L
    /**
     * EventBus delivers coin changes on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(status: CoinBean) {
        super.selectCoin(status)
        // lastTime now holds the milliseconds since the previous coin event or the first load. For
        // example, events 400 ms apart give 400, and the reload is skipped. It is reset to the
        // current time below in either case.
        lastTime = System.currentTimeMillis()-lastTime
        // Reloads only when the fragment is visible and resumed, the first load is done, and more
        // than a second has passed.
        if(isVisible&&isResumed&&!isFirst&&lastTime>1000){
            getData()
            getOtherData()
        }
        lastTime = System.currentTimeMillis()

    }
    override fun onPause() {
        super.onPause()

    }



    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            // Re-showing the fragment reloads only when the arguments carry a gameType, which then
            // replaces the current tab selection.
            if (arguments?.getString("gameType") != null) {
                gameType = arguments?.getString("gameType") ?: "all"
                getData()
                getOtherData()
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(status: GameRefreshEventMessage) {
        // Reloads both the menu and the popular section; the empty view's tap also calls this.
        getData()
        getOtherData()
    }
    private fun getEmptyView(): View {
        val emptyView = EmptyView(context)
        emptyView.setOnClickListener {
            onRefresh(GameRefreshEventMessage())
        }
        return emptyView
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the default EventBus so that selectCoin and onRefresh stop receiving
        // events.
        EventBus.getDefault().unregister(this)
    }

}
