/*
 * Shows a games home screen with a tab strip of platforms, a header holding the current and hot
 * game lists, and a sectioned grid of games grouped by menu. On the first resume, getData loads
 * the platform menu. It fills the tab list and the shared background-URL map, and getOtherData
 * loads the popular, hot and all-games lists for the current gameType and serviceType. Tapping a
 * tab either opens GameTypeActivity or changes serviceType and calls getOtherData again. The
 * all-games request is sent only from inside the hot request's onNext, so the hot header and the
 * grid are updated together. Each request keeps its Disposable so the next call can cancel the
 * earlier one first.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.GameRefreshEventMessage
import com.ld.sport.ui.base.BaseCoinDrawerFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.LogUtil
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.RightChargeCashCoinView
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_games_home.*
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElectronicGamesHomeFragment : BaseCoinDrawerFragment() {
    /**
     * Tab entries read by index in the navigator adapter; getData always puts a synthetic "all"
     * entry at index 0 ahead of the platforms of the menu matching gameType.
     */
    private val dtsList = ArrayList<Beans.AmusementGamePlateformListBean>()
    /**
     * Menus that have a non-empty plateformList, with a synthetic "all" menu at index 0; passed
     * as-is to AllCurrentGameActivity.
     */
    private val tableList = ArrayList<Beans.AmusementGamePlateformMenuBean>()
    /**
     * Server prefix for the tab icon paths, set by getData before the navigator is refreshed.
     */
    private var imageUrlHost = ""
    /**
     * Menu type sent with the requests; the "gameType" argument replaces it in onViewCreated and
     * when the fragment is unhidden.
     */
    private var gameType = "4"
    /**
     * Either "all" or the serviceType of the selected tab; sent with all three list requests and
     * used by getGameItemData to cap section sizes.
     */
    var serviceType = "all"
    /**
     * Drives tab selection; handlePageSelected ends in the title views' onSelected and
     * onDeselected callbacks.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    var mAdapter = ThirdGamesHomeItemAdapter()
    private var mCurrentAdapter = GamesHomeTitleAdapter()
    private var mHotAdapter = GamesHomeHotTitleAdapter()
    private var mNewAdapter = GamesHomeTitleAdapter()
    private var headView: View? = null
    /**
     * True until the first onResume; selectCoin ignores coin events until this is false.
     */
    private var isFirst = true

    /**
     * Handle of the all-games request, disposed before a new one is started from the hot request.
     */
    var dis: Disposable? = null

    /**
     * Handle of the hot-games request, disposed at the start of each getOtherData call.
     */
    var querySlotHotGameDis: Disposable? = null

    private var queryPopularGameDis: Disposable? = null
    private var mCommonNavigator: CommonNavigator? = null

    public override fun getLayoutId(): Int {
        return R.layout.fragment_games_home
    }
    /**
     * Requests start only in onResume, which runs after this, so the gameType argument read here
     * is already in place for the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMagicIndicator()
        initRecycler()
        if (getArguments()?.getString("gameType") != null) {
            gameType = getArguments()?.getString("gameType") ?: "all"
        }
    }

    /**
     * Builds the grid adapter with its header and footer and wires the click handlers.
     */
    private fun initRecycler() {
        rlv.adapter = mAdapter
        mAdapter.headerWithEmptyEnable = true
        rlv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                val lp = view.layoutParams as GridLayoutManager.LayoutParams
                // Adapter position 0 is the header view, so data index is position minus 1;
                // positions above data.size belong to the footer and get no offsets.
                if (childAdapterPosition > 0 && childAdapterPosition <= mAdapter.data.size) {
                    // Section header rows get no offsets. The cast above assumes rlv uses a
                    // GridLayoutManager, otherwise it throws ClassCastException.
                    if (mAdapter.data[childAdapterPosition - 1].itemType != ThirdGamesHomeItemAdapter.HEADER_TYPE) {
                        outRect.bottom = CommonUtil.dip2px(context, 10f)

                        // A fixed-type row takes the full width with 10dp on both sides. Paired
                        // rows get 10dp on the outer edge and 5dp on the inner edge: span 0 gets
                        // left 10 and right 5, span 1 gets left 5 and right 10, leaving a 10dp gap
                        // between the columns.
                        if (mAdapter.data[childAdapterPosition - 1].itemType == ThirdGamesHomeItemAdapter.NORMAL_FIXED_TYPE) {
                            outRect.left = CommonUtil.dip2px(context, 10f)
                            outRect.right = CommonUtil.dip2px(context, 10f)
                        } else if (lp.spanIndex == 0) {

                            outRect.left = CommonUtil.dip2px(context, 10f)
                            outRect.right = CommonUtil.dip2px(context, 5f)
                        } else {
                            outRect.right = CommonUtil.dip2px(context, 10f)
                            outRect.left = CommonUtil.dip2px(context, 5f)

                        }
                    }
                    LogUtil.i("childAdapterPosition:$childAdapterPosition" + "spanIndex:${lp.spanIndex}")
                }

            }
        })
        // Inflated without a parent; getOtherData later shows or hides the current and hot
        // sections inside it.
        headView = View.inflate(context, R.layout.layout_games_item_head, null)
        headView!!.findViewById<RecyclerView>(R.id.rlv_current).adapter = mCurrentAdapter

        headView!!.findViewById<RecyclerView>(R.id.rlv_hot).adapter = mHotAdapter
        headView!!.findViewById<RecyclerView>(R.id.rlv_new).adapter = mNewAdapter

        mAdapter.addHeaderView(headView!!)

        // The footer only adds space after the last row.
        var footSpaceView =  View.inflate(context, R.layout.layout_foot_space, null)
        mAdapter.addFooterView(footSpaceView)
        headView?.findViewById<View>(R.id.tv_current_all)?.setOnClickListener {
            AllCurrentGameActivity.startAllCurrentGameActivity(requireActivity(), tableList)
        }
        headView?.findViewById<View>(R.id.tv_hot_all)?.setOnClickListener {
        }
        headView?.findViewById<View>(R.id.tv_new_all)?.setOnClickListener {
        }
        // ll_load_more is on the MORE_GAME rows, which getGameItemData builds as copies of
        // AmusementGamePlateformMenuBean, so the cast matches those rows.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            when (view.id) {
                R.id.ll_load_more -> {
                    val beanTitle = item as Beans.AmusementGamePlateformMenuBean
                    // Both branches open the menu's first platform as a copy with isChildren "1";
                    // only this branch also forces serviceType to "all".
                    if (beanTitle.iconUrl.isNullOrEmpty()) {

                        // Works on a copy so setting isChildren does not change the platform
                        // object held in the list; an empty plateformList opens nothing.
                        beanTitle.plateformList.firstOrNull()?.copy()?.let {
                            it.isChildren = "1"
                            it.serviceType="all"
                            context?.let { context -> GameTypeActivity.startGameTypeActivity(context, it) }
                        }

                    } else {

                        beanTitle.plateformList.firstOrNull()?.copy()?.let {
                            it.isChildren = "1"
                            context?.let { context -> GameTypeActivity.startGameTypeActivity(context, it) }
                        }
                    }

                }
            }

        }
    }

    /**
     * Must run after the view exists because it calls requireView. getCount reads dtsList live, so
     * mCommonNavigator.notifyDataSetChanged in getData rebuilds the titles.
     */
    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(requireActivity())
        mCommonNavigator!!.isSkimOver = true
        mCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return dtsList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val titleView = LayoutInflater.from(context).inflate(R.layout.layout_game_title, null)
                commonPagerTitleView.contentView = titleView
                val tv = titleView.findViewById<View>(R.id.tv_title)
                val iv = titleView.findViewById<ImageView>(R.id.iv)
                val iv_select = titleView.findViewById<View>(R.id.iv_select)
                // The synthetic "all" tab at index 0 uses a local drawable. Other tabs load
                // menuUrl2 or blackMenuUrl2 depending on isDay().
                if (index == 0){
                    iv.setImageResource(R.drawable.icon_game_all_new)
                }else{
                    if (isDay())  Glide.with(this@ElectronicGamesHomeFragment).load(imageUrlHost + dtsList[index].menuUrl2).placeholder(R.drawable.icon_game_placeholder).into(iv) else Glide.with(this@ElectronicGamesHomeFragment).load(imageUrlHost + dtsList[index].blackMenuUrl2).placeholder(R.drawable.icon_game_placeholder).into(iv)
                }

                (tv as TextView).text = dtsList[index].name

                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        // With no indicator (see getIndicator), selection shows only through the
                        // title's selected state and the iv_select marker.
                        tv.isSelected = true
                        iv_select.visibility = View.VISIBLE
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tv.isSelected = false
                        iv_select.visibility = View.INVISIBLE
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                }
                // A tab with isChildren "2" opens its own screen and leaves the current selection
                // and serviceType unchanged. Any other tab becomes selected, sets serviceType
                // ("all" for index 0), and reloads the lists.
                commonPagerTitleView.setOnClickListener {
                    val data = dtsList.get(index)
                    if (data.isChildren == "2") {
                        GameTypeActivity.startGameTypeActivity(context, data)
                    } else{
                        mFragmentContainerHelper_ballid.handlePageSelected(index)
                        if (index == 0) {
                            serviceType = "all"
                        } else {
                            serviceType = dtsList[index].serviceType
                        }
                        getOtherData()
                    }
                }
                return commonPagerTitleView
            }

            // No sliding indicator is drawn under the tabs.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator_more).navigator = mCommonNavigator
        mFragmentContainerHelper_ballid.attachMagicIndicator(requireView().findViewById<MagicIndicator>(R.id.magic_indicator_more))
    }

    /**
     * Starts two independent chains: the popular list for the current section, and the hot list
     * followed by the full game list.
     */
    private fun getOtherData() {
        // Cancels any popular request still running so an older response cannot overwrite the new
        // selection.
        queryPopularGameDis?.dispose()
        val queryPopularGame = TicketControllerLoader.getInstance().queryPopularGame(gameType, serviceType, "1")
        val rxErrorHandler = RxErrorHandler.newInstance(requireActivity())
        queryPopularGame.subscribe(object : ErrorHandleSubscriber<Beans.AmusementGameBean>(rxErrorHandler) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                queryPopularGameDis = d
            }

            override fun onNext(data: Beans.AmusementGameBean) {
                // An empty or null popular list hides both the title row and the list of the
                // current section instead of showing an empty strip.
                if (data.popularList.isNullOrEmpty()) {
                    headView!!.findViewById<View>(R.id.ll_current).visibility = View.GONE
                    headView!!.findViewById<View>(R.id.rlv_current).visibility = View.GONE
                } else {
                    headView!!.findViewById<View>(R.id.ll_current).visibility = View.VISIBLE
                    headView!!.findViewById<View>(R.id.rlv_current).visibility = View.VISIBLE
                    mCurrentAdapter.imgServerUrl = data.imgServerUrl
                    mCurrentAdapter.setNewInstance(data.popularList.toMutableList())
                }
            }

            // A failed popular request hides the current section.
            override fun onError(t: Throwable) {
                super.onError(t)
                headView!!.findViewById<View>(R.id.ll_current).visibility = View.GONE
                headView!!.findViewById<View>(R.id.rlv_current).visibility = View.GONE
            }

            override fun onComplete() {

            }
        })

        //最热
        querySlotHotGameDis?.dispose()
        // The hot list is filtered by serviceType only, while the other two requests also pass
        // gameType.
        val querySlotHotGame = TicketControllerLoader.getInstance().querySlotHotGame(serviceType)
        val rxHotErrorHandler = RxErrorHandler.newInstance(requireActivity())
        querySlotHotGame.subscribe(object : ErrorHandleSubscriber<List<Beans.AmusementGamePlateformListBean>>(rxHotErrorHandler) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                querySlotHotGameDis = d
            }

            // The full list is requested only after the hot list arrives. If the hot request
            // fails, the grid keeps its previous rows and only the hot section is hidden.
            override fun onNext(hotData: List<Beans.AmusementGamePlateformListBean>) {
                dis?.dispose()
                //所有游戏
                val queryGameAllList = TicketControllerLoader.getInstance().queryGameAllList(gameType, serviceType)
                val rxErrorHandler = RxErrorHandler.newInstance(context)
                queryGameAllList.subscribe(object : ErrorHandleSubscriber<Beans.AmusementGameBean>(rxErrorHandler) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        dis = d
                    }

                    override fun onNext(data: Beans.AmusementGameBean) {
                        // hotData is captured from the outer callback, so the hot section and the
                        // grid change in the same onNext.
                        if (hotData.isEmpty()) {
                            headView!!.findViewById<View>(R.id.ll_hot).visibility = View.GONE
                            headView!!.findViewById<View>(R.id.rlv_hot).visibility = View.GONE
                        } else {
                            headView!!.findViewById<View>(R.id.ll_hot).visibility = View.VISIBLE
                            headView!!.findViewById<View>(R.id.rlv_hot).visibility = View.VISIBLE
                            mHotAdapter.setNewInstance(hotData.toMutableList())
                        }
                        // Replaces the whole grid with the flattened menu rows.
                        mAdapter.setNewInstance(getGameItemData(data.menu))
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // Because headerWithEmptyEnable is set, the header still shows above this
                        // empty view; tapping it reloads through onRefresh.
                        mAdapter.setEmptyView(getEmptyView())
                    }

                    override fun onComplete() {

                    }
                })
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                headView!!.findViewById<View>(R.id.ll_hot).visibility = View.GONE
                headView!!.findViewById<View>(R.id.rlv_hot).visibility = View.GONE
            }

            override fun onComplete() {

            }
        })


    }

    /**
     * Loads the platform menu and rebuilds the tab and table lists. It does not fetch the game
     * lists itself, so every caller follows it with getOtherData.
     */
    private fun getData() {
        val currentList = TicketControllerLoader.getInstance().queryPlatformMenu()
        val rxErrorHandler = RxErrorHandler.newInstance(requireActivity())
        currentList.subscribe(object : ErrorHandleSubscriber<Beans.AmusementGameBean>(rxErrorHandler) {
            override fun onNext(t: Beans.AmusementGameBean) {

                // Each menu's light and dark background URLs are stored in a map shared through
                // Constants, keyed by gameType; a later menu with the same gameType overwrites an
                // earlier one.
                t.menu.forEach {
                    Constants.plateformBgUrlMaps[it.gameType] = Beans.PlateformBgUrlBean(it.smallLightUrl, it.longLightUrl, it.smallDarkUrl, it.longDarkUrl)

                }
                imageUrlHost = t.imgServerUrl
                mAdapter.imgServerUrl = t.imgServerUrl
                mAdapter.notifyDataSetChanged()

                // Only the first menu whose gameType equals this fragment's gameType supplies the
                // tabs. If none matches, the strip holds just the "all" entry.
                val currentData = t.menu.find {
                    it.gameType == gameType//现在电子游戏为4


                }
                val filter: MutableList<Beans.AmusementGamePlateformMenuBean> = ArrayList()
                        t.menu.forEach {
                            if (!it.plateformList.isNullOrEmpty()) {
                                filter.add(it)
                            }
                        }
                tableList.clear()
                tableList.addAll(filter)
                tableList.add(0, Beans.AmusementGamePlateformMenuBean(LanguageManager.getString(com.ld.sport.R.string.web_all),"all","",ArrayList()))
                dtsList.clear()
                dtsList.addAll(currentData?.plateformList ?: ArrayList())
                dtsList.add(0, Beans.AmusementGamePlateformListBean("all","","","","","","","",LanguageManager.getString(com.ld.sport.R.string.web_all),"","","","","","","","",""))
                // Restores the highlight to the tab whose serviceType matches the current
                // selection after the list is rebuilt.
                val pos = dtsList.indexOfFirst { it.serviceType == serviceType }
                mCommonNavigator?.notifyDataSetChanged()
                mFragmentContainerHelper_ballid.handlePageSelected(pos)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mAdapter.setEmptyView(getEmptyView())
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Flattens each menu into a header row (the menu itself, marked HEADER_TYPE), its platform
     * rows, and a MORE_GAME copy when iconUrl is not "". Note that marking the header changes the
     * menu object passed in.
     */
    fun getGameItemData(list: List<Beans.AmusementGamePlateformMenuBean>): ArrayList<MultiItemEntity> {
        var index = 0

        val mData = ArrayList<MultiItemEntity>()
        list.forEach { parent ->
            mData.add(parent)
            parent.itemMultiType = ThirdGamesHomeItemAdapter.HEADER_TYPE
            var itemSize = parent.plateformList.size
            index = 0
            // With serviceType "all", a section shows at most 5 platforms; with a specific
            // serviceType, every platform is listed.
            if (itemSize > 5 && serviceType == "all"){
                itemSize = 5
            }
            repeat(itemSize) {
                mData.add(Beans.AmusementGamePlateformMenuBean("", "", "", arrayListOf(), parent.plateformList[index++]).apply {
                    // index has already been incremented here, so index == 1 means the first
                    // platform. For an odd count, that first one becomes the full-width fixed row
                    // and the rest pair into two columns. Example: 7 platforms under "all" give
                    // itemSize 5, so 1 fixed row then 2 rows of 2.
                    itemMultiType = if (itemSize % 2 != 0 && index == 1) ThirdGamesHomeItemAdapter.NORMAL_FIXED_TYPE else ThirdGamesHomeItemAdapter.NORMAL_TYPE
                })
            }
            // Uses a copy so the header row keeps HEADER_TYPE while this row becomes MORE_GAME.
            parent.copy().let {
                it.itemMultiType = ThirdGamesHomeItemAdapter.MORE_GAME
                if (it.iconUrl != "")
                    mData.add(it)
            }
        }
        return mData
    }

    private fun getCoinData() {
        SelectCoinUtils.getCoinData(requireActivity()) {
            requireView().findViewById<RightChargeCashCoinView>(R.id.right_coin).setCoinData(it)
        }
    }

    /**
     * The first resume loads the menu and the lists and stamps lastTime. Later resumes only
     * refresh the lists, reusing the tabs already built.
     */
    override fun onResume() {
        super.onResume()
        if (isFirst){
            lastTime = System.currentTimeMillis()
            isFirst = false
            getData()
            getOtherData()
        }else{
            getOtherData()
        }

    }

    /**
     * Time of the last load triggered by the first resume or a coin event; selectCoin briefly
     * reuses it to hold elapsed milliseconds.
     */
    private var lastTime: Long = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        // Reloads only when visible, resumed, past the first load, and more than 1000 ms after the
        // previous stamp. Example: events at 0 and 400 ms give 400, so the second is skipped. The
        // stamp is renewed either way.
        lastTime = System.currentTimeMillis() - lastTime
        if (isVisible && isResumed && !isFirst && lastTime > 1000) {
            getData()
            getOtherData()
        }
        lastTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * When shown again with a gameType argument, it re-reads the argument and reloads both the
     * menu and the lists; without the argument, nothing reloads.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            if (getArguments()?.getString("gameType") != null) {
                gameType = getArguments()?.getString("gameType") ?: "all"
                getData()
                getOtherData()
            }
        }
    }

    /**
     * Also called directly by the empty view's click listener with a new message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(coin: GameRefreshEventMessage) {
        getData()
        getOtherData()
    }

    fun getEmptyView(): View {
        val emptyView = EmptyView(context)
        emptyView.setOnClickListener {
           onRefresh(GameRefreshEventMessage())
        }
        return emptyView
    }


    /**
     * After this, selectCoin and onRefresh no longer receive events from the default EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
