/*
 * Shows one game category as a two-column grid of game cards, with a strip of platform tabs above
 * a strip of list tabs (all, hot, latest, new, my collection), and its companion launcher routes a
 * tapped platform either to a category screen or straight into a game. onCreate reads the platform
 * bean from the intent to seed gameType and serviceType, then builds both tab strips and the grid.
 * While isFirst is still set, onResume calls getTitleData, which fetches the platform menu,
 * rebuilds the platform tabs with a leading All entry, picks the list-tab title set and then calls
 * getData. getData maps the selected list-tab title to one query, shows the matching list from the
 * reply and copies it into mData, which the search box filters by name without a new request.
 * Favourites are toggled through collention and mirrored in the shared
 * Constants.collectionGameIds, which getCollentionGameId re-fetches after each change and on
 * restart when logged in.
 */
package com.ld.sport.ui.games

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans.AmusementGameBean
import com.ld.sport.http.Beans.AmusementGamePlateformListBean
import com.ld.sport.http.Beans.AmusementGamePlateformMenuBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.GamePostBean
import com.ld.sport.http.bean.GameUrlBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.http.eventbus.OpenIMGameEventMessage
import com.ld.sport.ui.base.BaseDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.widget.EmptyView
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_game_type.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The drawer is locked closed in onCreate; the layout comes from getLayoutId, and coin-selection
 * events arrive through the selectCoin override.
 */
class GameTypeActivity : BaseDrawerActivity() {

    /**
     * Index into typeTitle of the selected list tab. It keeps its value across platform and
     * category switches, and getData falls back to tab 0 when it is out of range, e.g. 4 (my
     * collection among five titles) after switching to the four-title set.
     */
    var currentType = 0
    /**
     * Latest platform-menu reply from getTitleData; the category title bar ignores taps until it
     * is set.
     */
    private var data: AmusementGameBean? = null
    /**
     * Navigator of the platform strip; it reads its count, titles and icons from dtsList.
     */
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Navigator of the list-tab strip; it reads its count and titles from typeTitle.
     */
    private var mCommonNavigatorType: CommonNavigator? = null

    /**
     * Handle of the in-flight getData request, disposed at the start of the next getData so only
     * the latest tab's reply reaches the adapter.
     */
    private var subscribe: Disposable? = null

    /**
     * Platform tabs: the selected menu's platforms with a synthetic All entry at index 0, rebuilt
     * on each menu reply.
     */
    private val dtsList = ArrayList<AmusementGamePlateformListBean>()

    /**
     * Refers to either titlesWithoutAll or titlesWithAll rather than a copy, so its entries are
     * the very localized strings getData compares against. It stays empty until the first menu
     * reply.
     */
    private var typeTitle = ArrayList<String>()  //下面标题
    /**
     * Four list titles used when the All platform is selected; index 0 is hot here, while in
     * titlesWithAll index 0 is all and hot moves to 1.
     */
    private var titlesWithoutAll = arrayListOf(
        LanguageManager.getString(R.string.game_hot),
        LanguageManager.getString(R.string.web_latest),
        LanguageManager.getString(R.string.casino_newGame),
        LanguageManager.getString(R.string.game_my_collection)
    )
    /**
     * Five list titles used for any platform other than All, starting with the all list.
     */
    private var titlesWithAll = arrayListOf(
        LanguageManager.getString(R.string.web_all),
        LanguageManager.getString(R.string.game_hot),
        LanguageManager.getString(R.string.web_latest),
        LanguageManager.getString(R.string.casino_newGame),
        LanguageManager.getString(R.string.game_my_collection)
    )

    /**
     * Prefix from the menu reply joined with each platform's menuUrl2 or blackMenuUrl2 to load the
     * tab icons.
     */
    private var imageUrlHost = ""  //图片host
    /**
     * Category key sent with every list request; set from the intent bean and changed by the
     * category dialog.
     */
    var gameType = "" //游戏type
    /**
     * Platform key sent with every list request, where "all" stands for the All tab; set from the
     * intent bean and by platform tab clicks.
     */
    var serviceType = "all" //游戏品牌
    /**
     * Hold the selected state of the platform strip and the list strip; selection changes only
     * through the handlePageSelected calls in this class.
     */
    val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    val mFragmentContainerHelper_ballid_type = FragmentContainerHelper()

    private var mAdapter = GameTypeAdapter()
    /**
     * Unfiltered copy of the last loaded list; search filters it and cancel puts it back into the
     * adapter.
     */
    private var mData: ArrayList<AmusementGamePlateformListBean> =
        arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        trcv.headPicView?.setVisibility(View.GONE)

        // Logged-out users get a customer-service button in place of the trcv view.
        if (!AppSPUtils.getInstance().isLogin()) {
            trcv.visibility = View.GONE
            iv_right_left.visibility = View.VISIBLE
            iv_right_left.setImageResource(R.drawable.icon_customer_service)
            iv_right_left.setOnClickListener {
                startActivity(
                    Intent(
                        this@GameTypeActivity,
                        CustomerServiceActivity::class.java
                    )
                )
            }
        }

        // Both strips are built before any data arrives; dtsList and typeTitle are still empty, so
        // they start with no tabs until getTitleData's reply notifies them.
        initMagicIndicator()
        initMagicIndicatorType()

        // Requires the GAME_DATA extra as set by startGameTypeActivity; without it the cast to a
        // non-null type throws.
        val data = intent.getSerializableExtra(GAME_DATA) as AmusementGamePlateformListBean
        gameType = data.gameType
        serviceType = data.serviceType

        rlv.adapter = mAdapter
        // Adds the spacing decoration only when none is present, so the offsets are never applied
        // twice.
        if (rlv.itemDecorationCount == 0) {
            rlv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View,
                    parent: RecyclerView, state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Spacing for two columns: positions 0 and 1 (the first row) get 10dp on top,
                    // every item gets 10dp below, and the 2dp side margins meet in the middle to
                    // give a 4dp gap between columns.
                    val itemPosition = parent.getChildAdapterPosition(view)
                    if (itemPosition <= 1) {
                        outRect.top = CommonUtil.dip2px(
                            this@GameTypeActivity,
                            10f
                        ); //top边距
                    }
                    outRect.bottom = CommonUtil.dip2px(
                        this@GameTypeActivity,
                        10f
                    ); //bottom边距
                    // 每行两个：偶数位设右边距，奇数位设左边距
                    if (itemPosition % 2 == 0) {
                        outRect.right = CommonUtil.dip2px(
                            this@GameTypeActivity,
                            2f
                        );
                    } else {
                        outRect.left = CommonUtil.dip2px(this@GameTypeActivity, 2f);
                    }
                }
            })
        }
        // Only the favourite icon is handled here; taps elsewhere on a card are not handled by
        // this listener.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.data[position]
            if (view.id == R.id.iv_collection) {
                //收藏
                if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return@setOnItemChildClickListener
                if (NoDoubleClickUtils.isFastClick()) {
                    return@setOnItemChildClickListener
                }

                // The shared id set decides the action: "2" removes a game already in the set, "1"
                // adds it. The set is checked by collectionGameId, while the request sends gameId.
                val addOrDel =
                    if (Constants.collectionGameIds.contains(item.collectionGameId)) "2" else "1"
                collention(item.serviceType, item.gameId ?: "", addOrDel)
            }
        }

        // The drawer from BaseDrawerActivity is kept closed on this screen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Loads only before the first selectCoin event; after that, reloads come from selectCoin.
        // On the first pass getData returns at once because typeTitle is still empty. On later
        // passes it loads with the current titles, and the menu reply then calls it again,
        // disposing that earlier request.
        if (isFirst) {
            if (AppSPUtils.getInstance().isLogin()) {
                getCollentionGameId()
                getTitleData()
                getData(currentType)
            } else {
                getTitleData()
                getData(currentType)
            }

        }
    }

    private fun initListener() {
        // Search icon swaps the tab area for the search box.
        iv_search.setOnClickListener {
            ll_search.visibility = View.VISIBLE
            ll_other.visibility = View.GONE
        }
        // Restores the full list before clearing the text; clearing also fires onTextChanged with
        // empty text, which puts mData in again.
        tv_cancle.setOnClickListener {
            ll_search.visibility = View.GONE
            ll_other.visibility = View.VISIBLE
            mAdapter.setNewInstance(mData)
            et_search.setText("")
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Filters on every keystroke, so the keyboard search action below only repeats the
            // same filter.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val search = s.toString()
                search(search)
            }

        })
        // Returning false for an empty query or another action leaves the event to the default
        // editor handling.
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val search = et_search.text.toString()
                if (search.isEmpty()) {
                    return@setOnEditorActionListener false
                }
                search(search)
                true
            } else {
                false
            }
        }

        // Opens the category dialog with the menus that have sub-categories; its callback switches
        // gameType and reloads the menu and the current list tab, leaving serviceType as it was.
        ll_title.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            if (data == null) return@setOnClickListener
            val newData = java.util.ArrayList<AmusementGamePlateformMenuBean>()
            // A menu is kept when any of its platforms has isChildren == "1". A menu with an empty
            // list is left out.
            data?.menu?.forEach { menu ->
                var add = false
                menu.plateformList.forEach { platform ->
                    if (platform.isChildren == "1") add = true
                }
                if (add) {
                    newData.add(menu)
                }
            }
            val gameSelectGameTypeFragmentDialog =
                GameSelectGameTypeFragmentDialog(
                    newData,
                    gameType
                ) {
                    gameType = it.gameType
                    getTitleData()
                    getData(currentType)
                }
            gameSelectGameTypeFragmentDialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Case-insensitive substring match on the name over mData; empty text shows mData itself. For
     * example, "sLo" becomes "slo" and matches "Slots".
     */
    private fun search(search: String) {
        if (search.isEmpty()) {
            mAdapter.setNewInstance(mData)
        } else {
            val list = ArrayList<AmusementGamePlateformListBean>()
            mData.forEach {
                if (it.name.lowercase().contains(search.lowercase())) {
                    list.add(it)
                }
            }
            mAdapter.setNewInstance(list)
        }
    }

    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(this)
        mCommonNavigator?.setSkimOver(true)
        mCommonNavigator?.adapter = object : CommonNavigatorAdapter() {
            // One tab per dtsList entry, so the All entry counts as tab 0.
            override fun getCount(): Int {
                return dtsList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val contentView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_game_title_electronic_detaile, null)
                commonPagerTitleView.setContentView(contentView)
                val tv_title = contentView.findViewById<TextView>(R.id.tv_title)
                val ll_bg = contentView.findViewById<View>(R.id.ll_bg)
                val iv = contentView.findViewById<ImageView>(R.id.iv)
                // Index 0 is the synthetic All entry, which has no image URLs and gets a bundled
                // icon; other tabs load the day or night icon depending on isDay.
                if (index == 0) {
                    iv.setImageResource(R.drawable.icon_electronic_all)
                } else {
                    if (isDay()) {
                        Glide.with(this@GameTypeActivity).load(
                            imageUrlHost
                                    + dtsList[index].menuUrl2
                        ).placeholder(
                            R.drawable.icon_game_placeholder
                        ).into(iv)
                    } else {
                        Glide.with(this@GameTypeActivity).load(
                            imageUrlHost +
                                    dtsList[index].blackMenuUrl2
                        ).placeholder(
                            R.drawable.icon_game_placeholder
                        ).into(iv)
                    }
                }
                // The name shown on each tab is the platform's name; for tab 0 it is the localized
                // all string.
                tv_title.text = dtsList[index].name
                commonPagerTitleView?.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            tv_title.isSelected = true
                            ll_bg.isSelected = true
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            tv_title.isSelected = false
                            ll_bg.isSelected = false
                        }

                        override fun onLeave(
                            index: Int, totalCount: Int,
                            leavePercent: Float, leftToRight: Boolean
                        ) {
                        }

                        override fun onEnter(
                            index: Int, totalCount: Int,
                            enterPercent: Float, leftToRight: Boolean
                        ) {
                        }
                    }

                // A platform whose isChildren is "2" is handed to startGameTypeActivity, which
                // opens it directly because it is not "1". Any other tab becomes selected,
                // switches serviceType and the title set, and reloads the current list tab.
                commonPagerTitleView?.setOnClickListener {
                    val item = dtsList[index]
                    if (item.isChildren == "2") {
                        startGameTypeActivity(this@GameTypeActivity, item)
                    } else {
                        mFragmentContainerHelper_ballid.handlePageSelected(index)
                        if (index == 0) {
                            serviceType = "all"
                            // The two title sets differ in length and order, so the same
                            // currentType can name another list after a switch: index 1 is latest
                            // under All but hot for a single platform.
                            typeTitle = titlesWithoutAll
                        } else {
                            typeTitle = titlesWithAll
                            serviceType = dtsList[index].serviceType
                        }
                        mCommonNavigatorType?.notifyDataSetChanged()
                        getData(currentType)
                    }
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

        }

        // The helper must be attached after the navigator is set so its handlePageSelected calls
        // reach this strip.
        magic_indicator_more.navigator = mCommonNavigator
        mFragmentContainerHelper_ballid.attachMagicIndicator(magic_indicator_more)

    }

    private fun initMagicIndicatorType() {
        mCommonNavigatorType = CommonNavigator(this);
        mCommonNavigatorType?.setSkimOver(true)
        mCommonNavigatorType?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return typeTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val contentView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_game_type_title, null)
                commonPagerTitleView.setContentView(contentView)
                val tv_title = contentView.findViewById<TextView>(R.id.tv_title)


                tv_title.text = typeTitle[index]
                commonPagerTitleView?.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            tv_title.isSelected = true
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            tv_title.isSelected = false
                        }

                        override fun onLeave(
                            index: Int, totalCount: Int,
                            leavePercent: Float, leftToRight: Boolean
                        ) {
                        }

                        override fun onEnter(
                            index: Int, totalCount: Int,
                            enterPercent: Float, leftToRight: Boolean
                        ) {
                        }
                    }

                commonPagerTitleView?.setOnClickListener {
                    // The collection tab needs a logged-in user; if the login dialog is shown
                    // instead, neither the selection nor currentType changes.
                    if (typeTitle[index] == LanguageManager.getString(R.string.game_my_collection)) {
                        //需要登录的
                        if (!AppSPUtils.getInstance().isLoginAndShowDialog(this@GameTypeActivity)) return@setOnClickListener
                        //已经登录
                        mFragmentContainerHelper_ballid_type.handlePageSelected(index)
                        currentType = index
                        getData(index)
                    } else {
                        mFragmentContainerHelper_ballid_type.handlePageSelected(index)
                        currentType = index
                        getData(index)
                    }
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

        }

        magic_indicator_type.navigator = mCommonNavigatorType
        mFragmentContainerHelper_ballid_type.attachMagicIndicator(magic_indicator_type)
    }

    @SuppressLint("CheckResult")
    internal fun getTitleData() {
        // Each reply resets data, imageUrlHost, the title bar text and dtsList. A gameType that
        // matches no menu gives an empty title and only the All tab.
        TicketControllerLoader.getInstance().queryPlatformMenu()
            .subscribe(object :
                ErrorHandleSubscriber<AmusementGameBean>(
                    RxErrorHandler.newInstance(this)
                ) {
                override fun onNext(amusement_game: AmusementGameBean) {
                    data = amusement_game
                    imageUrlHost = amusement_game.imgServerUrl
                    val menu = amusement_game.menu.firstOrNull {
                        it.gameType == gameType
                    }
                    setTitleText(menu?.name ?: "")
                    iv_arrow.visibility = View.VISIBLE
                    dtsList.clear()
                    dtsList.addAll(menu?.plateformList ?: arrayListOf())
                    // Synthetic entry named with the localized all string; inserted at index 0 so
                    // platform tab 0 always means All.
                    val item = AmusementGamePlateformListBean(
                        "all",
                        "",
                        "",
                        "",
                        "", "", "", "", LanguageManager.getString(R.string.web_all), "", "", "", "", "",
                        "", "", "", ""
                    )
                    dtsList.add(0, item)
                    // "All" is the first and only platform that gets titlesWithoutAll. Any other result,
                    // including -1 when serviceType is not listed, gets titlesWithAll.
                    val index = dtsList.indexOfFirst {
                        it.serviceType == serviceType
                    }

                    if (index != 0) {
                        typeTitle = titlesWithAll
                    } else {
                        typeTitle = titlesWithoutAll
                    }
                    // Both strips are redrawn before the platform tab is selected and the current
                    // list tab is loaded under the new title set.
                    mCommonNavigator?.notifyDataSetChanged()
                    mCommonNavigatorType?.notifyDataSetChanged()
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                    getData(currentType)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {
                }
            })
    }

    @SuppressLint("CheckResult")
    internal fun getData(type: Int) {
        // Cancels the previous list request before anything else, even when this call then returns
        // early.
        subscribe?.dispose()
        // Nothing loads until getTitleData has filled typeTitle; it loads the tab then.
        if (typeTitle.isEmpty()) return
        var index = type
        var _title = ""
        val typeCount = typeTitle.size
        // An out-of-range tab loads and selects tab 0, e.g. currentType 4 with four titles, while
        // currentType itself keeps 4.
        if (type >= typeCount) {
            index = 0
            mFragmentContainerHelper_ballid_type.handlePageSelected(0)
        }
        // The request and the reply handling below both key off this localized title, so every
        // branch must use the same LanguageManager strings as titlesWithoutAll and titlesWithAll. A title
        // with no branch yields null and nothing is requested.
        _title = typeTitle[index]
        val ob = when (_title) {
            LanguageManager.getString(R.string.casino_popular) -> {
                //获取热门的推荐
                TicketControllerLoader.getInstance().queryPopularGame(gameType, serviceType, "2")
            }
            LanguageManager.getString(R.string.web_all) -> {
                //全部
                TicketControllerLoader.getInstance().queryGameList(serviceType)
            }
            LanguageManager.getString(R.string.game_hot) -> {
                //热门
                TicketControllerLoader.getInstance().queryHotGame(gameType, serviceType)
            }
            LanguageManager.getString(R.string.web_latest) -> {
                //最近
                TicketControllerLoader.getInstance().queryLastGame(gameType, serviceType)
            }
            LanguageManager.getString(R.string.casino_newGame) -> {
                //新游戏
                TicketControllerLoader.getInstance().queryNewGame(gameType, serviceType)
            }
            LanguageManager.getString(R.string.game_my_collection) -> {
                //收藏
                TicketControllerLoader.getInstance().queryCollectGame(gameType, serviceType)
            }
            else -> null
        }
        ob?.subscribe(object :
            ErrorHandleSubscriber<AmusementGameBean>(
                RxErrorHandler.newInstance(this)
            ) {
            // Stores the disposable so the next getData call can cancel this request.
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                subscribe = d
            }

            override fun onNext(game: AmusementGameBean) {
                // isAll is true only while the All platform is selected; both values are handed to
                // the adapter again with every reply.
                mAdapter.imgServerUrl = game.imgServerUrl
                mAdapter.isAll = serviceType == "all"
                // The reply can carry several lists; only the one for this call's captured _title
                // is shown, so request and display always agree even if typeTitle changes
                // meanwhile.
                when (_title) {
                    LanguageManager.getString(R.string.web_all) -> {
                        //全部
                        mAdapter.setNewInstance(game.gameList?.toMutableList())
                    }
                    LanguageManager.getString(R.string.game_hot) -> {
                        //热门
                        mAdapter.setNewInstance(game.hot?.toMutableList())
                    }
                    LanguageManager.getString(R.string.web_latest) -> {
                        //最近
                        mAdapter.setNewInstance(game.last?.toMutableList())
                    }
                    LanguageManager.getString(R.string.casino_newGame) -> {
                        //新游戏
                        mAdapter.setNewInstance(game.newGame?.toMutableList())
                    }
                    LanguageManager.getString(R.string.game_my_collection) -> {
                        //收藏
                        mAdapter.setNewInstance(game.collect?.toMutableList())
                    }
                    LanguageManager.getString(R.string.casino_popular) -> {
                        //热门
                        mAdapter.setNewInstance(game.popularList?.toMutableList())
                    }

                }
                // mData is refilled from what the adapter now shows, then the typed search text is
                // reapplied so a filter survives a reload.
                mData.clear()
                mData.addAll(mAdapter.data)
                search(et_search.text.toString())
                // A fresh empty view is attached after every load; tapping it retries the current
                // list tab.
                mAdapter.setEmptyView(getEmptyView())
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_game_type
    }

    /**
     * Coming back to this screen refreshes the favourite ids for a logged-in user, so the
     * favourite icons match changes made elsewhere.
     */
    override fun onRestart() {
        super.onRestart()
        if (AppSPUtils.getInstance().isLogin()) {
            getCollentionGameId()
        }
    }

    /**
     * After the server accepts an add or remove, the id set is fetched again instead of being
     * edited here, so the icons follow the server's list.
     */
    private fun collention(serviceType: String, gameId: String, addOrDel: String) {
        TicketControllerLoader.getInstance().collectGame(
            serviceType,
            gameId,
            addOrDel
        )
            .subscribe(
                object : ErrorHandleSubscriber<BaseResponse<*>>(
                    RxErrorHandler.newInstance(this@GameTypeActivity)
                ) {
                    override fun onNext(t: BaseResponse<*>) {
                        getCollentionGameId()
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onComplete() {
                    }
                }
            )
    }

    /**
     * True until the first selectCoin event. onResume loads only while it is true, and selectCoin
     * reloads only once it is false, so the first event just clears it.
     */
    private var isFirst = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        // Every coin event after the first reloads the menu and the current list tab.
        if (!isFirst) {
            getTitleData()
            getData(currentType)
        }
        isFirst = false
    }

    /**
     * Fetches every favourite game id of the user into Constants.collectionGameIds, the set the
     * favourite click in onCreate checks.
     */
    private fun getCollentionGameId() {
        TicketControllerLoader.getInstance().queryCollectGameID().subscribe(
            object : ErrorHandleSubscriber<List<String>>(
                RxErrorHandler.newInstance(this)
            ) {
                // The reply replaces the ids, an empty one too (the last favourite removed), and
                // redraws the collection icons.
                override fun onNext(t: List<String>) {
                    //将返回的值存起来
                    Constants.collectionGameIds.clear()
                    Constants.collectionGameIds.addAll(t)
                    mAdapter.notifyDataSetChanged()

                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {
                }
            }
        )
    }

    override fun finish() {
        super.finish()
        AppSPUtils.getInstance().isLogin()
    }

    /**
     * Builds the view shown when a list comes back empty; a tap on it repeats the load for
     * currentType.
     */
    private fun getEmptyView(): View {
        val emptyView = EmptyView(this)
        emptyView.setOnClickListener {
            getData(currentType)
        }
        return emptyView
    }

    companion object {
        /**
         * Intent extra key for the platform bean read in onCreate.
         */
        val GAME_DATA = "game_data"

        /**
         * Routes a platform bean: isChildren "1" for a non-tourist opens a category screen,
         * IntlGameTypeActivity when webStyle is set and this activity otherwise. Anything else
         * opens the game directly, chosen by serviceType.
         */
        fun startGameTypeActivity(
            context: Context,
            data: AmusementGamePlateformListBean, isTourist: Boolean = false
        ) {

            if (data.isChildren == "1" && !isTourist) {
                // Remembers the opened category's gameType under "main_game_gametype" before
                // launching.
                SPUtils.getInstance().put("main_game_gametype", data.gameType)

                if (Constants.webStyle) {
                    val intent = Intent(context, IntlGameTypeActivity::class.java)
                    intent.putExtra(GAME_DATA, data)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, GameTypeActivity::class.java)
                    intent.putExtra(GAME_DATA, data)
                    context.startActivity(intent)
                }

            } else {
                //第三游戏直接进入
                if (data.serviceType == "9g_us") {
                    // For 9g_us the server is asked for a game URL, which opens with ACTION_VIEW;
                    // tourist is "1" only when logged out.
                    val bean = GamePostBean()
                    bean.type = "2" //1体育赛事2三方游戏
                    bean.tourist = if (AppSPUtils.getInstance().isLogin()) "" else "1"
                    bean.serviceType = data.serviceType
                    bean.kindId = data.gameId ?: ""
                    val ob = TicketControllerLoader.getInstance().openGame(bean)
                    val handler = RxErrorHandler.newInstance(context)
                    ob.subscribe(object : ErrorHandleSubscriber<GameUrlBean>(handler) {
                        override fun onNext(t: GameUrlBean) {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(t.url)))
                        }

                        override fun onError(t: Throwable) {
                            super.onError(t)
                        }

                        override fun onComplete() {
                        }
                    })
                } else if (data.serviceType == "fb_sp1") {
                    // fb_sp1 and im_sb1 are not opened here; an EventBus message is posted only
                    // when the matching Constants flag is set, otherwise the tap does nothing.
                    if (Constants.isFb) {
                        //发送事件消息去打开FB
                        val openGameEventMessage = OpenGameEventMessage()
                        openGameEventMessage.setFB(true)
                        openGameEventMessage.setIsClose(true)
                        EventBus.getDefault().post(openGameEventMessage)
                    }
                } else if (data.serviceType == "im_sb1") {
                    if (Constants.isIM) {
                        EventBus.getDefault().post(OpenIMGameEventMessage())
                    }

                } else {
                    // Maintenance check: if now lies strictly between defendStart and defendEnd, a
                    // toast names the game by replacing {name} and the launch stops. With start
                    // 10:00, end 12:00 and now 11:30 the game is blocked; at exactly 12:00 it
                    // opens.
                    var endTime =
                        FBSportLeagueMatchBeanFactory.date2TimeStamp(
                            data.defendEnd ?: "",
                            "yyyy-MM-dd HH:mm"
                        )
                    val date2TimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(
                        data.now ?: "",
                        "yyyy-MM-dd HH:mm:ss"
                    )
                    val startTime =
                        FBSportLeagueMatchBeanFactory.date2TimeStamp(
                            data.defendStart ?: "",
                            "yyyy-MM-dd HH:mm"
                        )
                    if (date2TimeStamp < endTime && date2TimeStamp > startTime) {
                        ToastUtils.s(
                            context,
                            LanguageManager.getString(R.string.web_maintaining)
                                .removeSpacesInsideBraces().replace(
                                    "{name}",
                                    data.name
                                )
                        )
                        return
                    }
                    // Tourists open the game with the bean's isTourist value. The other path shows
                    // the login dialog and stops when not logged in, casting context to
                    // FragmentActivity, so such callers must pass one; it then opens with an empty
                    // tourist value. singleWallet "2" becomes true.
                    if (isTourist) {
                        // 游客可以进入的游戏
                        GameWebActivity.startGameWebActivity(
                            context,
                            data.serviceType,
                            data.gameId ?: "",
                            data.isTourist,
                            data.bigType ?: "",
                            data.singleWallet == "2",
                            gameType = data.gameType,
                            gameName = data.name
                        )
                    } else {
                        //登录可以进入的
                        if (!AppSPUtils.getInstance().isLoginAndShowDialog(
                                context as FragmentActivity
                            )
                        ) return
                        GameWebActivity.startGameWebActivity(
                            context,
                            data.serviceType,
                            data.gameId ?: "",
                            "",
                            data.bigType ?: "",
                            data.singleWallet == "2",
                            gameType = data.gameType,
                            gameName = data.name
                        )
                    }
                }
            }
        }
    }

}
