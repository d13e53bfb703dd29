/*
 * Builds a games home screen from several server calls: a promotion carousel with two side cards,
 * a scrolling notice bar, a strip of platform tabs, and a vertical stack of per-category
 * horizontal grids. On the first resume, getData loads the platform menu, which fills the tab
 * list, the image host and the shared background-URL map in Constants. On every resume,
 * getOtherData chains a hot-game request into a full game-list request and hands the merged menu
 * list to initRecycler. Coin selection, un-hiding and the refresh event rerun the same loaders.
 * The fields gameType, serviceType and imageUrlHost carry state between the loaders and the
 * rendering, and cacheStr lets initRecycler skip rebuilds when the data is unchanged.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.config.SPKEY
import com.ld.sport.http.Beans
import com.ld.sport.http.Beans.AmusementGameMenuTagBean
import com.ld.sport.http.Beans.AmusementGamePlateformMenuBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.GameRefreshEventMessage
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.ui.base.BaseCoinDrawerFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.preferential.promotions.PromotionsKey
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.RightChargeCashCoinView
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import io.reactivex.disposables.Disposable
import kotlin.math.min
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewElectronicGamesHomeFragment : BaseCoinDrawerFragment() {
    private var headView: View? = null
    /**
     * Created once in initMagicIndicator; getData later calls notifyDataSetChanged on it so the
     * tab strip redraws from dtsList.
     */
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Backing data for the tab strip; getData refills it with the selected menu's platforms and
     * puts a synthetic "all" entry at index 0.
     */
    private val dtsList = ArrayList<Beans.AmusementGamePlateformListBean>()
    /**
     * Refilled by getData with every menu that has platforms, behind a leading "all" menu bean.
     */
    private val tableList = ArrayList<Beans.AmusementGamePlateformMenuBean>()
    /**
     * Set from the menu response in getData. It is prepended to tab icon paths, handed to each row
     * adapter, and forms the start of initRecycler's change-detection string.
     */
    internal var imageUrlHost = ""
    /**
     * Picks which menu's platforms become tabs in getData and is sent to queryGameAllList; the
     * "gameType" argument overrides it in onViewCreated and onHiddenChanged.
     */
    private var gameType = "4"
    /**
     * Sent to both list requests. While it equals "all", getGameItemData caps how many rows each
     * menu contributes.
     */
    internal var serviceType = "all"
    /**
     * Last change-detection string built by initRecycler; equal input returns early without
     * touching the views.
     */
    private var cacheStr = "all"
    /**
     * True until the first onResume, which is the only resume that also loads the platform menu.
     */
    private var isFirst = true
    var mBanner: Banner<PromotionBean, ElectronicBannerAdapter>? = null
    /**
     * Holds a wall-clock timestamp in milliseconds; selectCoin briefly overwrites it with an
     * elapsed time and then restamps it.
     */
    private var lastTime = 0L
    /**
     * Subscription of the inner game-list request, disposed before a new one starts so that only
     * the latest response reaches initRecycler.
     */
    var dis: Disposable? = null
    /**
     * Subscription of the outer hot-game request, disposed at the start of each getOtherData call
     * for the same reason.
     */
    var querySlotHotGameDis: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_games_new_electronic
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBanner = view.findViewById(R.id.banner)
        // The close icon only hides the notice bar for this view; initNotice can make it visible
        // again when it runs on a later view creation.
        view?.findViewById<ImageView>(R.id.iv_close_notice)!!.setOnClickListener {
            view?.findViewById<LinearLayout>(R.id.ll_horseracelamp)!!.visibility = View.GONE
        }
        // The carousel request starts here, once per view creation; after that only selectCoin
        // repeats it.
        getBannerData()
        initNotice(
            view?.findViewById<LinearLayout>(R.id.ll_horseracelamp)!!,
            view?.findViewById<TextView>(R.id.tv_horseracelamp)!!
        )
        // The navigator is created before any menu data arrives, so the notifyDataSetChanged call
        // in getData always has something to refresh.
        initMagicIndicator(view?.findViewById<View>(R.id.magic_indicator_more) as MagicIndicator)
        // Reads the argument after the requests above have started but before onResume, which is
        // where getData and getOtherData first use gameType. A missing argument keeps the default
        // "4".
        if (arguments?.getString("gameType") != null) {
            gameType = arguments?.getString("gameType") ?: "all"
        }
    }


    /**
     * Rebuilds the vertical container: each menu bean becomes one inflated row with a title,
     * previous and next arrows and a horizontal grid of its platforms, and a spacer footer follows
     * the last row. getOtherData calls it with the merged menu list on success and with an empty
     * list on failure.
     */
    internal fun initRecycler(sportAndETestList: List<Beans.AmusementGamePlateformMenuBean>) {
        // The rows are only rebuilt when the image host plus the concatenated imgUrl+name of every
        // platform differs from the last build; repeated refreshes with equal data would otherwise
        // make the list flicker. cacheStr starts as "all", so a first empty result still differs
        // and shows the empty view.
        if (view == null) return
        // Example: host "h/" and platforms ("a.png","X") and ("b.png","Y") give "h/a.pngXb.pngY".
        // A changed host alone is therefore enough to force a rebuild.
        var dataCache = imageUrlHost//作判断，重复刷新也会闪烁
        for (itemBean in sportAndETestList) {
            for (listBean in itemBean.plateformList) {
                dataCache += (listBean.imgUrl + listBean.name)
            }
        }
        if (cacheStr == dataCache) {
            return
        } else {
            cacheStr = dataCache
        }
        // Old rows go before new ones are added, so a rebuild never shows stale and new rows
        // together.
        view?.findViewById<LinearLayout>(R.id.ll)!!.removeAllViews()
        // An empty list shows only the empty view, with no footer. An error followed by another
        // error with the same host builds the same string and leaves that empty view in place.
        if (sportAndETestList.isNullOrEmpty()) {
            view?.findViewById<LinearLayout>(R.id.ll)!!.addView(getEmptyView())
            return
        }
        for (item in sportAndETestList) {
            val itemView = LayoutInflater.from(context).inflate(
                R.layout.item_games_home_type_title_scroll,
                view?.findViewById<ViewGroup>(R.id.ll),
                false
            )
            view?.findViewById<LinearLayout>(R.id.ll)!!.addView(itemView)
            val ivTitle = itemView.findViewById<ImageView>(R.id.iv)
            val tvLast = itemView.findViewById<ImageView>(R.id.tv_last)
            val tvNext = itemView.findViewById<ImageView>(R.id.tv_next)
            val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = item.name
            // The category code selects the title icon; any other code, including the "~" used for
            // the hot row, leaves the icon without a background.
            when (item.gameType) {
                "1" -> ivTitle.setBackgroundResource(R.drawable.icon_game_sport)
                "2" -> ivTitle.setBackgroundResource(R.drawable.icon_game_people)
                "3" -> ivTitle.setBackgroundResource(R.drawable.icon_game_lottery)
                "4" -> ivTitle.setBackgroundResource(R.drawable.icon_game_tigergame)
                "5" -> ivTitle.setBackgroundResource(R.drawable.icon_game_fishing)
                "6" -> ivTitle.setBackgroundResource(R.drawable.icon_game_poker)
                "7" -> ivTitle.setBackgroundResource(R.drawable.icon_game_esports)
                "8" -> ivTitle.setBackgroundResource(R.drawable.icon_game_blockchainlottery)
            }
            // Tapping a title opens the first platform with isChildren set to "1". This only
            // happens for menus with a non-empty iconUrl and at least one platform, so rows with
            // an empty iconUrl have titles that ignore taps.
            tvTitle.setOnClickListener {
                context?.let { context ->
                    if (!item.iconUrl.isNullOrEmpty() && item.plateformList.isNotEmpty()) {
                        var bean = item.plateformList.first()
                        bean.isChildren = "1"
                        GameTypeActivity.startGameTypeActivity(context, bean)
                    }
                }
            }
            // count is the page size used by the arrows and the scroll step: 4 by default, or 6
            // when iconUrl is empty and there are at least 6 platforms.
            var count = 4// 初始化可见的item数量
            if (item.iconUrl.isNullOrEmpty()) {
                if (item.plateformList.size >= 6) {
                    count = 6
                }
            }

            // Example: 2 platforms give 1 span, 5 platforms with an iconUrl give 2 spans, and 7
            // platforms with an empty iconUrl give count 6 and therefore 3 spans.
            var spanCount =
                if (item.plateformList.size <= 2) 1
                else 2
            if (count == 6) {
                spanCount = 3
            }

            // Sets the initial arrow state as if the row sits at its start. Example: 3 platforms
            // and count 4 give 3/4, which is not above 1, so both arrows start grey.
            nextButton(
                0,
                min(count - 1, item.plateformList.size),
                item.plateformList.size,
                tvLast as ImageView,
                tvNext as ImageView,
                count
            )
            val recycler = itemView.findViewById<RecyclerView>(R.id.rlv)

            // With a horizontal GridLayoutManager, spanCount is the number of rows, and items fill
            // each column before moving to the next.
            recycler.layoutManager = GridLayoutManager(
                context, spanCount, LinearLayoutManager.HORIZONTAL, false
            )
            //横向滑动


            tvLast.setOnClickListener {
                // The previous arrow aims count positions before the first visible item. Example:
                // first visible 8 and count 4 scroll to position 4.
                var layoutManager = recycler.layoutManager as GridLayoutManager
                var firstVisiblePosition = layoutManager.findFirstVisibleItemPosition() ?: 0
                recycler.smoothScrollToPosition(
                    firstVisiblePosition - count
                )
            }

            tvNext.setOnClickListener {
                // The next arrow aims count positions past the last visible item. Example: last
                // visible 5 and count 4 scroll to position 9.
                var layoutManager = recycler.layoutManager as GridLayoutManager
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition() ?: 0
                recycler.smoothScrollToPosition(
                    lastVisiblePosition + count
                )
            }

            StartSnapHelper().attachToRecyclerView(recycler)
            // The arrow state is recomputed on every scroll from the completely visible positions,
            // so the arrows follow both arrow-driven and finger-driven scrolling.
            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recycler.layoutManager as GridLayoutManager
                    val firstVisibleItemPosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition() ?: 0
                    val lastVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition() ?: 0
                    nextButton(
                        firstVisibleItemPosition,
                        lastVisibleItemPosition,
                        item.plateformList.size,
                        tvLast,
                        tvNext,
                        count
                    )
                }
            })
            recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view) // item position
                    // position % spanCount is the item's slot within the spans. The last slot gets
                    // a 15dp right offset and the others get 8dp.
                    val column = position % spanCount // item column
                    outRect.right =
                        if (column == (spanCount - 1)) ConvertUtils.dp2px(15f) else ConvertUtils.dp2px(
                            8f
                        )
                    // The bottom gap is added only in single-span grids and never after the final
                    // platform.
                    if (position < (item.plateformList.size - 1)) {
                        outRect.bottom = if (spanCount == 1) ConvertUtils.dp2px(
                            10f
                        ) else 0 // item间距为10dp
                    }
                    // Only the first item gets a top offset, and its size depends on the span
                    // count chosen above.
                    if (position == 0) {
                        when (spanCount) {
                            1 -> outRect.top = ConvertUtils.dp2px(10f)
                            2 -> outRect.top = ConvertUtils.dp2px(2f)
                            3 -> outRect.top = ConvertUtils.dp2px(10f)
                        }
                    }

                }
            })
            // An empty iconUrl marks the adapter as hot. The platform list is copied with
            // toMutableList, so the adapter does not hold the menu bean's own list.
            var adapter = ThirdGamesHomeChildItemAdapter()
            adapter.isHot = item.iconUrl.isNullOrEmpty()
            adapter.imgServerUrl = imageUrlHost
            recycler.adapter = adapter
            //设置数据
            adapter.setNewInstance(item.plateformList.toMutableList())
        }
        // The footer is appended only after non-empty data; the empty-view branch returns before
        // reaching this point.
        val footView =
            LayoutInflater.from(context)
                .inflate(
                    R.layout.layout_foot_space,
                    view?.findViewById<ViewGroup>(R.id.ll),
                    false
                )
        view?.findViewById<LinearLayout>(R.id.ll)!!.addView(footView)
    }

    /**
     * Chooses arrow drawables from the visible range: the "_theme" images are the active look and
     * the plain ones are grey. More than one page means size/count is greater than 1. Example with
     * size 8 and count 4: first 0 gives grey previous and active next; first 2 with last 5 gives
     * both active; last 7 gives active previous and grey next. With size 4 and count 4 both arrows
     * are grey.
     */
    internal fun nextButton(
        firstPosition: Int, lastPosition: Int,
        size: Int, tv_last: ImageView, tv_next: ImageView, count: Int
    ) {
        if (firstPosition == 0) {//初始化状态，最前一页
            if ((size.toFloat() / count) > 1) {
                //默认有不能点击的箭头
                tv_last.setImageResource(R.drawable.icon_game_last)
                tv_next.setImageResource(R.drawable.icon_game_next_theme)
            } else {
                //只有一页 都变灰色
                tv_last.setImageResource(R.drawable.icon_game_last)
                tv_next.setImageResource(R.drawable.icon_game_next)
            }
        } else if (firstPosition >= 1 && firstPosition < size - 1 && lastPosition != size - 1) {
            //默认有能点击的箭头
            tv_last.setImageResource(R.drawable.icon_game_last_theme)
            tv_next.setImageResource(R.drawable.icon_game_next_theme)
        } else if (lastPosition == size - 1) {//到达最后一项
            if ((size.toFloat() / count) > 1) {
                //默认有能点击的左箭头
                tv_last.setImageResource(R.drawable.icon_game_last_theme)
                tv_next.setImageResource(R.drawable.icon_game_next)
            } else {
                //只有一页 都变灰色
                tv_last.setImageResource(R.drawable.icon_game_last)
                tv_next.setImageResource(R.drawable.icon_game_next)
            }
        } else {
            //默认有不能点击的箭头
            tv_last.setImageResource(R.drawable.icon_game_last)
            tv_next.setImageResource(R.drawable.icon_game_next)
        }

    }

    /**
     * Fills the scrolling notice bar from the notices returned for "1". The bar stays hidden when
     * there are no notices, when the stored preference is off, or when every notice has expired.
     */
    private fun initNotice(ll_horseracelamp: LinearLayout, tv_horseracelamp: TextView) {
        TicketControllerLoader.getInstance().queryMemberNoticeList("1")
            .subscribe(object :
                ErrorHandleSubscriber<List<InboxBean>>(
                    RxErrorHandler.newInstance(activity as Context?)
                ) {
                override fun onNext(t: List<InboxBean>) {
                    if (t.isNullOrEmpty()) return
                    // A stored false under FLOATNOTICE suppresses the bar; when nothing is stored,
                    // the default true lets it show.
                    var isCheck = SPUtils.getInstance().getBoolean(SPKEY.FLOATNOTICE.key_name, true)
                    if (!isCheck) {
                        return
                    }
                    // endTime is compared as epoch milliseconds against the current time. A null
                    // endTime becomes 0, so that notice is always dropped.
                    var lastData = t.filter {
                        System.currentTimeMillis() < (it.endTime?.toLong() ?: 0L)
                    }
                    if (lastData.isNullOrEmpty())
                        return
                    // The bar is made visible only after expired notices are removed, so it stays
                    // hidden when every notice has ended.
                    ll_horseracelamp.visibility = View.VISIBLE
                    // All live notices are shown as one line separated by spaces, and a null text
                    // contributes an empty string.
                    var textData = lastData.joinToString(separator = " ") { it.textContent ?: "" }
                    // Every scale factor is 1, so the view keeps its size during the 1500 ms
                    // animation.
                    var animation: Animation = ScaleAnimation(
                        1f,
                        1f,
                        1f,
                        1f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    animation.duration = 1500
                    ll_horseracelamp.animation = animation
                    tv_horseracelamp.text = textData
                }
            })

    }

    /**
     * Attaches a new adapter to the carousel and styles its circle indicator. A tap passes the
     * promotion, together with the current isDay value, to PromotionsKey.
     */
    private fun initBanner(dataBeanList: List<PromotionBean>) {
        context?.let {
            var adapter = ElectronicBannerAdapter(it, dataBeanList)
            mBanner!!.setAdapter(adapter)
            mBanner!!.setOnBannerListener { data: PromotionBean, position: Int ->
                activity?.let { activity ->
                    PromotionsKey.handlePromotionsKey(
                        data,
                        isDay, activity
                    )
                }
            }
            mBanner!!.setIndicator(CircleIndicator(context))
            mBanner!!.setIndicatorSelectedColor(Color.parseColor("#ffffff"));
            mBanner!!.setIndicatorNormalColor(Color.parseColor("#30f5f5f5"));
            mBanner!!.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            mBanner!!.setIndicatorSelectedWidth(20);
            mBanner!!.setIndicatorNormalWidth(20);
            mBanner!!.setIndicatorSpace(10);
            mBanner!!.start()
            if (mBanner!!.adapter is ElectronicBannerAdapter) {
                if (mBanner!!.adapter != null) {
                    return
                }
            }
            mBanner!!.setAdapter(ElectronicBannerAdapter(it, dataBeanList))
        }
    }

    /**
     * Builds the tab strip. Each tab is an inflated icon and title wrapped in a
     * CommonPagerTitleView, and getCount reads dtsList on every refresh, so the tabs follow
     * whatever getData last stored.
     */
    private fun initMagicIndicator(magic_indicator_more: MagicIndicator) {
        mCommonNavigator = CommonNavigator(requireActivity())
        mCommonNavigator!!.isSkimOver = true
        mCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return dtsList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val layoutView =
                    LayoutInflater.from(context)
                        .inflate(
                            R.layout.layout_game_title_electronic,
                            null,
                        )
                val title = layoutView.findViewById<TextView>(R.id.tv_title)
                val iv = layoutView.findViewById<ImageView>(R.id.iv)
                // Index 0 is the synthetic "all" tab inserted by getData, which has no image
                // paths, so it uses a bundled icon. The other tabs load host + menuUrl2 in day
                // mode and host + blackMenuUrl2 otherwise.
                if (index == 0)
                    iv.setImageResource(R.drawable.icon_electronic_all)
                else {
                    if (isDay) {
                        Glide.with(this@NewElectronicGamesHomeFragment).load(imageUrlHost + dtsList[index].menuUrl2)
                            .into(iv)
                    } else {
                        Glide.with(this@NewElectronicGamesHomeFragment)
                            .load(imageUrlHost + dtsList[index].blackMenuUrl2).into(iv)

                    }
                }

                title.text = dtsList[index].name
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(layoutView)
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        // Selection only toggles the title's selected state, leaving colouring to
                        // the layout's state handling.
                        override fun onSelected(index: Int, totalCount: Int) {
                            title.isSelected = true
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            title.isSelected = false
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {

                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                        }
                    }

                // Platforms with gameType "1" post OpenGameEventMessage instead of opening an
                // activity. Every other tab, including the "all" tab that carries the fragment's
                // current gameType, opens GameTypeActivity with its bean.
                commonPagerTitleView.setOnClickListener {
                    val bean = dtsList!![index]
                    if (bean.gameType == "1") {
                        EventBus.getDefault()
                            .post(OpenGameEventMessage())
                    } else {
                        GameTypeActivity.startGameTypeActivity(context, bean)
                    }
                }
                return commonPagerTitleView
            }

            // Returning null means the strip draws no indicator under the selected tab.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

        }
        magic_indicator_more.navigator = mCommonNavigator
    }

    /**
     * Runs two requests in sequence: the hot-game list first, then the full game list inside its
     * onNext. This way both results are available when the merged list is built.
     */
    private fun getOtherData() {
        querySlotHotGameDis?.dispose()
        TicketControllerLoader.getInstance().querySlotHotGame(serviceType)
            .subscribe(object :
                ErrorHandleSubscriber<List<Beans.AmusementGamePlateformListBean>>(
                    RxErrorHandler.newInstance(requireActivity())
                ) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    querySlotHotGameDis = d
                }

                override fun onComplete() {

                }

                // Each hot-game result restarts the inner request, disposing any earlier one so an
                // older response cannot overwrite a newer one.
                override fun onNext(hotData: List<Beans.AmusementGamePlateformListBean>) {
                    dis?.dispose()
                    TicketControllerLoader.getInstance()
                        .queryGameAllList(
                            gameType,
                            serviceType
                        ).subscribe(
                            object : ErrorHandleSubscriber<Beans.AmusementGameBean>(
                                RxErrorHandler.newInstance(context)
                            ) {
                                override fun onSubscribe(d: Disposable) {
                                    super.onSubscribe(d)
                                    dis = d
                                }

                                override fun onNext(dynamicData: Beans.AmusementGameBean) {
                                    val sportAndETestList = mutableListOf<MultiItemEntity>()
                                    // With hot games present, a -97 tag is put first in the output
                                    // and a hot menu bean first in the menu list, so the hot row
                                    // renders above the server menus.
                                    if (hotData.isNotEmpty()) {
                                        var last = dynamicData.menu.toMutableList()
                                        var tag = AmusementGameMenuTagBean().apply {
                                            name = LanguageManager.getString(
                                                R.string.hot_game
                                            )
                                            itemMultiType =
                                                -97
                                            tagStart =
                                                "Brand"
                                        }

                                        // The hot bean's non-empty iconUrl makes it behave like a
                                        // regular menu: getGameItemData caps it at 4 rows,
                                        // initRecycler uses count 4 and a clickable title, and its
                                        // adapter is not marked hot.
                                        var hot =
                                            AmusementGamePlateformMenuBean(
                                                iconUrl = "Brand",
                                                gameType = "~",
                                                minImg = "",
                                                plateformList = hotData as java.util.ArrayList<Beans.AmusementGamePlateformListBean>
                                            )
                                                .apply {
                                                    "".run {
                                                        smallLightUrl = this
                                                        smallDarkUrl = this
                                                        longLightUrl = this
                                                        longDarkUrl = this
                                                    }
                                                    name =
                                                        LanguageManager.getString(
                                                            R.string.hot_game
                                                        )
                                                    serviceType = "all"
                                                    itemMultiType =
                                                        -96
                                                }
                                        // getGameItemData sets itemMultiType to -95 on every menu
                                        // bean it receives, so the hot bean's -96 is replaced
                                        // before filtering.
                                        sportAndETestList.add(0, tag)
                                        last.add(0, hot)
                                        sportAndETestList.addAll(getGameItemData(last))
                                    } else {
                                        sportAndETestList.addAll(getGameItemData(dynamicData.menu))
                                    }
                                    // Only the -95 menu headers (each with its platforms) and -96
                                    // entries survive. The -97 tag and the -100 rows are dropped
                                    // here, which is what lets the result be treated as a list of
                                    // menu beans below.
                                    var showList =
                                        sportAndETestList.filter { it.itemType == -95 || it.itemType == -96 }
                                            .map {
                                                // For headers whose first platform has one of the
                                                // five listed game types, that platform's menuUrl2
                                                // and menuUrl1 are taken from the map filled by
                                                // getData. A type missing from the map gets empty
                                                // strings.
                                                if (it.itemType == -95) {
                                                    when ((it as AmusementGamePlateformMenuBean).plateformList.firstOrNull()?.gameType) {
                                                        Constants.SPORTS, Constants.CHESS, Constants.LOTTERY, Constants.ELECTRONICS, Constants.FISHING -> {
                                                            it.plateformList[0].menuUrl2 =
                                                                Constants.plateformBgUrlMaps[it.plateformList[0].gameType]?.imgUrl
                                                                    ?: ""
                                                            it.plateformList[0].menuUrl1 =
                                                                Constants.plateformBgUrlMaps[it.plateformList[0].gameType]?.bgUrl
                                                                    ?: ""
                                                        }
                                                    }
                                                }
                                                it
                                            }
                                    var sportAndETestListF =
                                        showList as MutableList<MultiItemEntity>
                                    initRecycler((sportAndETestListF as List<Beans.AmusementGamePlateformMenuBean>))
                                }

                                // A failure in either request renders an empty list, which
                                // replaces any old rows with the empty view unless the previous
                                // build was already empty with the same host.
                                override fun onError(t: Throwable) {
                                    super.onError(t)
                                    initRecycler(java.util.ArrayList())
                                }
                            }
                        )

                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    initRecycler(java.util.ArrayList())
                }
            })

    }


    /**
     * Loads the carousel and the two side cards. Side-card visibility, day or night images,
     * optional texts and click handlers all come from one response, and a null body or an error
     * hides both areas.
     */
    private fun getBannerData() {
        TicketControllerLoader.getInstance()
            .queryCarouselList().subscribe(
                object : ErrorHandleSubscriber<BaseResponse<Beans.BannerBean>>(
                    RxErrorHandler.newInstance(
                        requireActivity()
                    )
                ) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }

                    override fun onNext(hotData: BaseResponse<Beans.BannerBean>) {
                        // The response can arrive after the view is gone; this check keeps the
                        // findViewById!! calls below from throwing.
                        if (view == null) return
                        hotData?.data?.apply {
                            // The side-card row is shown only when both left and right entries
                            // exist.
                            if (left == null || right == null) {
                                view?.findViewById<LinearLayout>(R.id.ll_bottom)!!.visibility =
                                    View.GONE
                            } else {
                                view?.findViewById<LinearLayout>(R.id.ll_bottom)!!.visibility =
                                    View.VISIBLE
                                // Day mode loads carouselUrl and night mode loads nightCarouselUrl
                                // for each card.
                                if (isDay()) {
                                    Glide.with(this@NewElectronicGamesHomeFragment)
                                        .load(left?.carouselUrl)
                                        .into(view?.findViewById<ImageView>(R.id.iv_left)!!)
                                    Glide.with(this@NewElectronicGamesHomeFragment)
                                        .load(right?.carouselUrl)
                                        .into(view?.findViewById<ImageView>(R.id.iv_right)!!)
                                } else {
                                    Glide.with(this@NewElectronicGamesHomeFragment)
                                        .load(left?.nightCarouselUrl)
                                        .into(view?.findViewById<ImageView>(R.id.iv_left)!!)
                                    Glide.with(this@NewElectronicGamesHomeFragment)
                                        .load(right?.nightCarouselUrl)
                                        .into(view?.findViewById<ImageView>(R.id.iv_right)!!)

                                }

                                // Title and brief are shown only when isWord is "1"; otherwise the
                                // texts are cleared so earlier values do not remain.
                                if (left!!.isWord == "1") {
                                    view?.findViewById<TextView>(R.id.tv_content_left)!!.text =
                                        left?.brief ?: ""

                                    view?.findViewById<TextView>(R.id.tv_title_left)!!.text =
                                        left?.title ?: ""
                                } else {
                                    view?.findViewById<TextView>(R.id.tv_content_left)!!.text = ""

                                    view?.findViewById<TextView>(R.id.tv_title_left)!!.text = ""
                                }

                                if (right!!.isWord == "1") {
                                    view?.findViewById<TextView>(R.id.tv_content_right)!!.text =
                                        right?.brief ?: ""

                                    view?.findViewById<TextView>(R.id.tv_title_right)!!.text =
                                        right?.title ?: ""
                                } else {
                                    view?.findViewById<TextView>(R.id.tv_content_right)!!.text = ""

                                    view?.findViewById<TextView>(R.id.tv_title_right)!!.text = ""
                                }

                            }
                            // An empty or missing list hides the carousel, and a non-empty one
                            // rebuilds its adapter through initBanner.
                            if (list.isNullOrEmpty()) {
                                view?.findViewById<Banner<*, *>>(R.id.banner)!!.visibility = View.GONE
                            } else {
                                view?.findViewById<Banner<*, *>>(R.id.banner)!!.visibility =
                                    View.VISIBLE
                                initBanner(list!!)
                            }

                            // Card taps go to the same PromotionsKey handler as carousel taps,
                            // using the current isDay value.
                            view?.findViewById<ImageView>(R.id.iv_left)!!.setOnClickListener {
                                activity?.let { activity ->
                                    PromotionsKey.handlePromotionsKey(
                                        left!!,
                                        isDay, activity
                                    )
                                }
                            }
                            view?.findViewById<ImageView>(R.id.iv_right)!!.setOnClickListener {
                                activity?.let { activity ->
                                    PromotionsKey.handlePromotionsKey(
                                        right!!,
                                        isDay, activity
                                    )
                                }
                            }
                        } ?: run {
                            // A response without data hides both the carousel and the side cards.
                            view?.findViewById<Banner<*, *>>(R.id.banner)!!.visibility = View.GONE
                            view?.findViewById<LinearLayout>(R.id.ll_bottom)!!.visibility = View.GONE
                        }


                    }

                    override fun onComplete() {

                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        if (view == null) return
                        view?.findViewById<Banner<*, *>>(R.id.banner)!!.visibility = View.GONE
                        view?.findViewById<LinearLayout>(R.id.ll_bottom)!!.visibility = View.GONE
                    }
                })

    }

    /**
     * Loads the platform menu. It records each menu's four image URLs in the shared map keyed by
     * gameType, stores the image host, and rebuilds the tab list from the menu that matches the
     * current gameType.
     */
    private fun getData() {
        TicketControllerLoader.getInstance()
            .queryPlatformMenu().subscribe(
                object : ErrorHandleSubscriber<Beans.AmusementGameBean>(
                    RxErrorHandler.newInstance(
                        requireActivity()
                    )
                ) {
                    override fun onNext(data: Beans.AmusementGameBean) {
                        data.menu.forEach {
                            Constants.plateformBgUrlMaps[it.gameType] =
                                Beans.PlateformBgUrlBean(
                                    it.smallLightUrl,
                                    it.longLightUrl,
                                    it.smallDarkUrl,
                                    it.longDarkUrl
                                )
                        }
                        imageUrlHost = data.imgServerUrl
                        // When no menu matches gameType, the strip holds only the "all" tab.
                        val item = data.menu.find { it.gameType == gameType }
                        val tablelist = data.menu.filter { item ->
                            val plateformList = item.plateformList
                            val nullOrEmpty = plateformList.isNullOrEmpty()
                            (!nullOrEmpty)
                        }
                        tableList.clear()
                        tableList.addAll(tablelist)
                        tableList.add(0,
                            Beans.AmusementGamePlateformMenuBean(
                                LanguageManager.getString(
                                    R.string.web_all
                                ), "all", "", arrayListOf()
                            )
                        )
                        dtsList.clear()
                        dtsList.addAll(item?.plateformList ?: arrayListOf())
                        // The synthetic first tab takes the current gameType, so tapping it opens
                        // GameTypeActivity for that type, unless the type is "1".
                        dtsList.add(0, Beans.AmusementGamePlateformListBean(
                            "all", "", "", gameType, "", "", "", "",
                            LanguageManager.getString(
                                R.string.web_all
                            ),
                            "", "1", "", "", "", "", "", "", ""
                        ))
                        mCommonNavigator?.notifyDataSetChanged()
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onComplete() {

                    }
                })

    }


    /**
     * Flattens menus into adapter items: each menu bean is added as a -95 header, followed by one
     * -100 wrapper per shown platform.
     */
    private fun getGameItemData(list: List<Beans.AmusementGamePlateformMenuBean>): java.util.ArrayList<MultiItemEntity> {
        val data = ArrayList<MultiItemEntity>()
        list.forEach { menuBean ->
            data.add(menuBean)
            menuBean.itemMultiType = -95 //设置第一行为标题类型
            var size = menuBean.plateformList.size
            // Menus with an empty iconUrl show 6 platforms per page and others show 4; the cap
            // applies only while serviceType is "all".
            val pageItemCount = if (menuBean.iconUrl.isNullOrEmpty()) 6 else 4
            if (size > pageItemCount && serviceType == "all") {
                size = pageItemCount
            }
            // pageSize is a ceiling division. Example: 10 platforms with an empty iconUrl give
            // size 6 and (10+5)/6 = 2; with another serviceType, size stays 10 and the result is
            // 1. An empty list gives 0.
            menuBean.pageSize = if (size > 0) (menuBean.plateformList.size + size - 1) / size else 0


            for (i in 0 until size) {
                data.add(Beans.AmusementGamePlateformMenuBean(
                    "", "", "", arrayListOf(), menuBean.plateformList[i]
                ).apply {
                    itemMultiType = -100 //设置第2行为数据类型
                })
            }
        }
        return data
    }


    /**
     * Fills the right-hand coin view from the data that SelectCoinUtils returns.
     */
    private fun getCoinData() {
        SelectCoinUtils.getCoinData(requireActivity()) {
            view?.findViewById<RightChargeCashCoinView>(R.id.right_coin)!!.setCoinData(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume stamps lastTime and loads the platform menu; later resumes reload
        // just the game lists, so the tabs keep the menu from the first load until another trigger
        // calls getData.
        if (isFirst) {
            lastTime = System.currentTimeMillis()
            isFirst = false
            getData()
            getOtherData()
        } else {
            getOtherData()
        }
    }


    /**
     * Debounces coin changes. lastTime briefly holds the milliseconds since the previous stamp,
     * and a reload happens only when the fragment is visible, resumed, past its first resume and
     * more than 1000 ms has passed. Example: stamp 10000 and event at 10400 give 400, so nothing
     * reloads and the stamp becomes 10400.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        lastTime = System.currentTimeMillis() - lastTime
        if (isVisible && isResumed && !isFirst && lastTime > 1000) {
            getData()
            getOtherData()
            // The carousel is reloaded only while its view can still be found.
            if (null != view?.findViewById<Banner<*, *>>(R.id.banner)) {
                getBannerData()
            }
        }
        lastTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Showing the fragment again reloads the menu and lists only when a "gameType" argument
     * exists, re-reading it first.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (arguments?.getString("gameType") != null) {
                gameType = arguments?.getString("gameType") ?: "all"
                getData()
                getOtherData()
            }

        }
    }

    /**
     * The refresh event reloads the menu and the game lists but leaves the carousel and the
     * notices as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(coin: GameRefreshEventMessage) {
        getData()
        getOtherData()
    }

    /**
     * Tapping the empty view calls onRefresh directly, so it reloads without going through
     * EventBus.
     */
    private fun getEmptyView() = EmptyView(context).apply {
        setOnClickListener {
            onRefresh(GameRefreshEventMessage())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this fragment from the default EventBus, so selectCoin and onRefresh stop
        // receiving events.
        EventBus.getDefault().unregister(this)
    }
}
