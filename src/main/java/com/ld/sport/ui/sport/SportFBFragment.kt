/*
 * Shows a paged, collapsible list of leagues and matches for one chosen ball id and one market
 * type, loaded through FbSportLoader. Tab clicks, resume and a repeating Handler task call
 * getMenuDate, which fetches counts. Those counts go through geteUrocupMatchNum into
 * setCurrentMenuData, which rebuilds the ball-type menu, settles currentBallId and calls
 * getMatchList. setData then merges the loaded pages into one TypeMatchBean root for the adapter.
 * The methods share currentType, currentBallId, currentMorSerrsionTime, page, selectItems and
 * isOpenMap. EventBus messages update the bet badge, the collection entry and the maintenance
 * panel.
 */
package com.ld.sport.ui.sport

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.ChampionCountryBean
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.LeagueMatchBean
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.TypeMatchBean
import com.ld.sport.http.bean.LeagueListRequest
import com.ld.sport.http.bean.LeagueWrapperEntity
import com.ld.sport.http.bean.SaleLeagueRequest
import com.ld.sport.http.bean.SslEntity
import com.ld.sport.http.bean.StatisticalEntity
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.FBMatchCollectionEventMessage
import com.ld.sport.http.eventbus.FBSystemMaintaimMessageBus
import com.ld.sport.http.eventbus.ModityTimeZoneEventMessage
import com.ld.sport.http.eventbus.RefreshSportOddsEventMessage
import com.ld.sport.http.eventbus.SportInPlayNumEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.sport.adapter.HomeFBBallTypeAdapter
import com.ld.sport.ui.sport.adapter.Sport188ChampionAdapter
import com.ld.sport.ui.sport.adapter.SportFBAdapter
import com.ld.sport.ui.sport.fbbet.SportFBBetDialogfragment
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.LogUtil
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.ShopCarAnimatorUtils
import com.ld.sport.ui.utils.WebUtils
import com.ld.sport.ui.widget.FBEmptyView
import com.ld.sport.ui.widget.FBTimeOutEmptyView
import com.ld.sport.ui.widget.OnItemScrollView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.disposables.Disposable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.fragment_sport_188.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView.OnPagerTitleChangeListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

class SportFBFragment : BaseFragment(),
    OnRefreshListener,
    OnLoadMoreListener {
    /**
     * League id filter returned by the search screen through onActivityResult. Null means no
     * filter. Every ball, type or date change sets it back to null.
     */
    private var selectItems: HashSet<String>? = null

    /**
     * Navigator of the date strip, whose titles come from dtsList. initMagicIndicator creates it,
     * and it must exist before selectTypeView or getEurocapTime run, because both dereference it
     * with !!.
     */
    private var mCommonNavigator: CommonNavigator? = null

    /**
     * Placeholder shown only on the first resume when no cached list exists. It is hidden once, by
     * the first list response or by the maintenance message.
     */
    private var skeletonScreen: SkeletonScreen? = null

    /**
     * Ball-type menu. Its ballId can hold "19788" while currentBallId stays "1", so request
     * building checks this field and not currentBallId.
     */
    var homeBallTypeAdapter = HomeFBBallTypeAdapter()

    /**
     * Moves the selection highlight of the date strip. selectTypeView and date clicks drive it by
     * index.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()

    /**
     * Entries of the date strip. "1" means all dates. "2" and "3" are the rolling and today
     * entries that only the parlay type gets. Any other entry is a date string from
     * DateFormatUtils.getTimeZoneTime.
     */
    private val dtsList = ArrayList<String>()

    private var sportAdapter = SportFBAdapter()

    private var sportChampionAdapter = Sport188ChampionAdapter()

    private var isScroll = false

    /**
     * Stays true from a scroll-triggered load more until that request completes or fails, so
     * onLoadMore does not fire a second page request meanwhile.
     */
    private var isLoadMore = false

    /**
     * Selected dtsList entry. It is "" for types without a date strip, and "1" means no time
     * window. "2" and "3" filter by isplay in setData. Any other value is a date whose first 10
     * characters set the request window.
     */
    private var currentMorSerrsionTime = ""

    /**
     * Subscription of the latest league list request. It is disposed before each new request, so
     * an older response cannot overwrite a newer one.
     */
    private var subscribe: Disposable? = null

    /**
     * Remembers expansion across reloads. Keys are league k, champion country name, or "ball" plus
     * the ball id for the root row. The factories and setData read it when they rebuild nodes.
     */
    private val isOpenMap = HashMap<String, Boolean>()

    private val fbSportLoader: FbSportLoader = FbSportLoader.getInstance()

    /**
     * One league list per loaded page, at index page - 1. setData rebuilds the whole displayed
     * list from all pages on every response.
     */
    private var historyMatchList = ArrayList<List<LeagueMatchBean>>()

    /**
     * When true, the next setData applies the default expansion: the first ten matches open on
     * page 1, or every league collapsed on later pages. It then turns the flag off.
     */
    private var isOpen10MatchEvent = true

    /**
     * Created at field initialisation on the main thread, so run and its rescheduling execute
     * there.
     */
    private val handler: Handler = object : Handler() {}
    /**
     * Page size sent with every list request. A response with fewer records than this marks the
     * last page.
     */
    private val PAGE_SIZE = 50


    /**
     * Index order matters: the click handler in initMagicIndicatorType maps index 0..4 to types 1,
     * 3, 2, 4 and 7.
     */
    private var titles = arrayListOf(
            LanguageManager.getString(R.string.sport_rolling),
            LanguageManager.getString(R.string.today),
            LanguageManager.getString(R.string.sport_parlay),
            LanguageManager.getString(R.string.sport_early),
            LanguageManager.getString(R.string.sport_outright)
    )


    /**
     * True until the first resume while visible. That resume shows cached Constants data before
     * any request returns.
     */
    private var isFirst = true
    private var fbHidden = false
    /**
     * Moves the selection highlight of the type title strip built in initMagicIndicatorType.
     */
    private val mFragmentContainerHelperhead = FragmentContainerHelper()

    private var statisticalEntity: StatisticalEntity? = null


    private var isSkeletonScreenHide = false

    /**
     * Mirrors the refresh layout's no-more-data state, so the scroll listener stops requesting
     * pages after the last one.
     */
    private var mFooterNoMoreData = false


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sport_188, container, false)
    }

    /**
     * Order matters. Listeners and both indicators are built first, and initData only posts the
     * first selectTypeView, which runs after mCommonNavigator exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initView()
        initListener()

        rlv_ball_type.adapter = homeBallTypeAdapter
        homeBallTypeAdapter.setOnItemClickListener { adapter, view, position ->

            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnItemClickListener
            }

            // "999999" is the local collection entry that refreshCollectionMenu inserts. It opens
            // the collection screen instead of switching the ball.
            if (homeBallTypeAdapter.data[position].sid == "999999") {
                val intent = Intent(requireActivity(), FBCollectionActivity::class.java)
                intent.putExtra("currentType", currentType)
                startActivity(intent)
            } else {
                selectItems = null
                homeBallTypeAdapter.ballId = homeBallTypeAdapter.data[position].sid
                // The "19788" entry keeps ball id "1" for the request. getMatchList sees
                // homeBallTypeAdapter.ballId and adds leagueId "19788" with type "100".
                if (homeBallTypeAdapter.ballId == "19788") {
                    currentBallId = "1"
                } else {
                    currentBallId = homeBallTypeAdapter.data[position].sid
                }

                val data = homeBallTypeAdapter.data

                if (data.size > 0) {

                    // Stops every item's animation and clears its highlight, then marks only the
                    // clicked position, so exactly one item looks selected.
                    for (index in data.indices) {
                        (homeBallTypeAdapter.getViewByPosition(
                                index,
                                R.id.iv
                        ) as LottieAnimationView).cancelAnimation()
                        (homeBallTypeAdapter.getViewByPosition(
                                index,
                                R.id.iv
                        ) as LottieAnimationView).progress = 0f
                        val relativeLayout =
                                homeBallTypeAdapter.getViewByPosition(index, R.id.ll) as RelativeLayout
                        val textView =
                                homeBallTypeAdapter.getViewByPosition(index, R.id.tv_num) as TextView
                        if (index != position) {
                            relativeLayout.setBackgroundResource(0)
                            textView.setTextColor(requireActivity().resources.getColor(R.color.color_333333_919191))
                        } else {
                            relativeLayout.setBackgroundResource(R.drawable.corner_stroke_ca222f_10_bg)
                            textView.setTextColor(Color.parseColor(Constants.overallColor))
                        }

                    }
                }
                (homeBallTypeAdapter.getViewByPosition(
                        position,
                        R.id.iv
                ) as LottieAnimationView).playAnimation()
                // Reloads page 1 for the new ball. isOpen10MatchEvent is left as it is, so
                // expansion comes from isOpenMap unless the flag is still pending.
                onRefresh(refreshLayout)
            }

        }

        initMagicIndicator()


        initRefresh(refreshLayout)
        sportAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_search -> { // 搜索
                    val intent = Intent(requireActivity(), FBSearchMatchActivity::class.java)
                    intent.putExtra(FBLeagueMatchScreenActivity.CURRENT_BALLID, currentBallId)
                    intent.putExtra(FBLeagueMatchScreenActivity.CURRENT_TYPE, currentType.toString())
                    startActivityForResult(intent, 1000)
                }

                // A league row toggles only itself and records the result under its k. A
                // TypeMatchBean row is the single root and expands or collapses every league
                // through isPutaway.
                R.id.rootView, R.id.iv_status_all -> {
                    val node = sportAdapter.data[position]
                    if (node is LeagueMatchBean) {
                        sportAdapter.expandOrCollapse(
                                position,
                                true,
                                true,
                                SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                        )
                        isOpenMap[node.k] = node.isExpanded
                        node.isopen = node.isExpanded
                    }
                    if (node is TypeMatchBean) {
                        node.isopen = !node.isopen
                        // Stored under the same "ball" plus id key that setData reads when it
                        // builds the root TypeMatchBean.
                        isOpenMap["ball" + currentBallId] = node.isExpanded
                        isPutaway(node.isopen)
                        sportAdapter.notifyItemChanged(position)
                    }
                }

                R.id.ll_time_or_match -> {
                    // Flips the persisted "isGamesSort" flag, which defaults to true. It sets the
                    // request orderBy and decides whether setData merges a league split across
                    // pages. Expansion memory is cleared so the default top-ten expansion applies
                    // again.
                    if (AppSPUtils.getInstance().getBoolean("isGamesSort",true)) {
                        AppSPUtils.getInstance().put("isGamesSort",false)
                    }else{
                        AppSPUtils.getInstance().put("isGamesSort",true)
                    }
                    isOpenMap.clear()
                    isOpen10MatchEvent = true
                    onRefresh(refreshLayout)

                    sportAdapter.notifyItemChanged(position)

                }

            }
        }

        sportChampionAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_search -> { // 搜索
                    val intent = Intent(requireActivity(), FBSearchMatchActivity::class.java)
                    intent.putExtra(FBLeagueMatchScreenActivity.CURRENT_BALLID, currentBallId)
                    intent.putExtra(FBLeagueMatchScreenActivity.CURRENT_TYPE, currentType.toString())
                    startActivityForResult(intent, 1000)
                }

                // Same toggling as the match list, but champion rows are keyed by countryName, and
                // the root is handled by isChampionPutaway.
                R.id.rootView, R.id.iv_status_all -> {
                    val node = sportChampionAdapter.data[position]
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
                    if (AppSPUtils.getInstance().getBoolean("isGamesSort",true)) {
                        AppSPUtils.getInstance().put("isGamesSort",false)
                    }else{
                        AppSPUtils.getInstance().put("isGamesSort",true)
                    }
                    isOpenMap.clear()
                    onRefresh(refreshLayout)
                    sportChampionAdapter.notifyItemChanged(position)

                }

            }
        }

        // The list starts on the match adapter. setData switches to the champion adapter for type
        // 7 and back for the other types.
        rlv.adapter = sportAdapter
        // Each adapter gets its own footer spacer, because one view cannot have two parents.
        val headerView = View.inflate(context, R.layout.layout_foot_space, null)
        sportAdapter.addFooterView(headerView)

        val headerViewChampion = View.inflate(context, R.layout.layout_foot_space, null)
        sportChampionAdapter.addFooterView(headerViewChampion)

        // Handed to the adapter so rows share this horizontal scroller. initListener keeps it in
        // step with the sticky header's scroller.
        sportAdapter.prantHorizontal = prant_horizontal

        initData()
    }

    private fun initRefresh(view: View) {
        // Besides the layout's own footer trigger, the scroll listener in initListener also calls
        // onLoadMore early. Header height is 20dp and a pull to half of it triggers refresh.
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableNestedScroll(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)

        refreshLayout.setHeaderMaxDragRate(1.4f)
        refreshLayout.setHeaderHeight(ViewUtil.Dp2Px(context, 20f).toFloat())
        refreshLayout.setHeaderTriggerRate(0.5f)
        refreshLayout.setFooterMaxDragRate(2.5f)
    }

    private fun initListener() {
        // Two-way scroll sync between the sticky header's odds columns and the list's shared
        // horizontal view, so column captions stay aligned with the odds.
        horizontal_head_stick.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            prant_horizontal.scrollTo(scrollX, scrollY)
        }
        prant_horizontal.setOnScrollListener(object : OnItemScrollView {
            override fun OnScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
                horizontal_head_stick.scrollTo(l, t)
            }

        })
        iv_head_search.setOnClickListener {
            val intent = Intent(requireActivity(), FBSearchMatchActivity::class.java)
            intent.putExtra(FBLeagueMatchScreenActivity.CURRENT_BALLID, currentBallId)
            intent.putExtra(FBLeagueMatchScreenActivity.CURRENT_TYPE, currentType.toString())
            startActivityForResult(intent, 1000)

        }

        // Does three things on every scroll: early paging, choosing the sticky header's content,
        // and pushing the header up when the next league row arrives.
        rlv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val manager = recyclerView.layoutManager as LinearLayoutManager
                val lastPosition = manager.findLastVisibleItemPosition()
                val adapter = recyclerView.adapter as BaseQuickAdapter<*, *>
                LogUtil.i("dy" + dy)
                // Prefetches before the end. For example, with 60 rows, a last visible position of
                // 51 is greater than 50, so scrolling down with dy > 0 starts the next page.
                if (lastPosition > adapter.data.size - 10 && dy > 0) {
                    if (!refreshLayout.isLoading && !refreshLayout.isRefreshing && !mFooterNoMoreData) {
                        onLoadMore(refreshLayout)
                        isLoadMore = true
                    }
                }

                val firstPos = manager.findFirstVisibleItemPosition()
                recyclerView.findViewHolderForLayoutPosition(firstPos)
                // The sticky header appears once the first visible row is past position 0, and
                // never for type 7, whose rows are champion countries.
                if (firstPos >= 1 && currentType != 7) {
                    ll_stickyheaderview.visibility = View.VISIBLE
                } else {
                    ll_stickyheaderview.visibility = View.GONE
                }
                // Picks the row under a point 5px below the list top, at the header's horizontal
                // centre. That row's tag decides the header text and columns.
                var firstVisibilityItemView = recyclerView.findChildViewUnder(
                        ll_stickyheaderview.measuredWidth / 2F, 5f
                )

                if (firstVisibilityItemView != null && firstVisibilityItemView.tag != null) {
                    var tag = firstVisibilityItemView.tag
                    var isExpanded = false
                    var ballId = "0"
                    // A match row counts as expanded. A league row uses its isopen and shows its
                    // child count for when it is collapsed.
                    if (tag is MatchEventBean) {
                        tv_head_stick_match_name.text = tag.d_match_name
                        ballId = tag.ballId
                        isExpanded = true
                        ll_stickyheaderview.tag = tag
                    } else if (tag is LeagueMatchBean) {
                        tv_head_stick_match_name.text = tag.d_name
                        ballId = tag.list!![0].ballId
                        isExpanded = tag.isopen
                        tv_num_head_stick.text = (tag.childNode?.size ?: 0).toString()


                    }
                    // The arrow is 0° when expanded and 180° when collapsed. Odds columns show
                    // only when expanded, and the match count only when collapsed.
                    iv_status_head_stick.rotation = if (isExpanded) 0F else 180F

                    horizontal_head_stick.visibility = if (isExpanded) View.VISIBLE else View.GONE
                    tv_num_head_stick.visibility = if (isExpanded) View.GONE else View.VISIBLE

                    // The ball id picks the column captions. For "5", "11", "13" and "15" the
                    // three half columns are hidden, and "11" keeps whatever caption was set last.
                    when (ballId) {
                        "1" -> {
                            tv_head_stick_rq_tips.text = LanguageManager.getString(R.string.sport_ah)
                            tv_head_stick_rv_ht_rq.text = LanguageManager.getString(R.string.universal_half_ah)
                            tv_head_stick_rv_ht_rq.visibility = View.VISIBLE
                            tv_head_stick_rv_ht_dx.visibility = View.VISIBLE
                            tv_head_stick_rv_ht_dy.visibility = View.VISIBLE
                        }

                        "3" -> {
                            tv_head_stick_rq_tips.text =LanguageManager.getString(R.string.universal_score)
                            tv_head_stick_rv_ht_rq.text = LanguageManager.getString(R.string.universal_half_handicap)
                            tv_head_stick_rv_ht_rq.visibility = View.VISIBLE
                            tv_head_stick_rv_ht_dx.visibility = View.VISIBLE
                            tv_head_stick_rv_ht_dy.visibility = View.VISIBLE
                        }

                        "5", "11", "13", "15" -> {
                            tv_head_stick_rv_ht_rq.visibility = View.GONE
                            tv_head_stick_rv_ht_dx.visibility = View.GONE
                            tv_head_stick_rv_ht_dy.visibility = View.GONE
                            when (ballId) {
                                "13" -> tv_head_stick_rq_tips.text = LanguageManager.getString(R.string.universal_score)

                                "5" -> tv_head_stick_rq_tips.text = LanguageManager.getString(R.string.universal_ju)

                                "15" -> tv_head_stick_rq_tips.text = LanguageManager.getString(R.string.sport_ah)
                            }
                        }

                    }
                }


                // Looks at the row just below the header's bottom edge. If it is a league row (it
                // has tv_match_name) with top > 0, the header moves up by rowTop - headerHeight.
                // For example, a 40px header and a row top of 25 give translationY -15, so the
                // next league pushes the header out.
                var rowBelowHeader = recyclerView.findChildViewUnder(
                        ll_stickyheaderview.measuredWidth / 2F,
                        (ll_stickyheaderview.measuredHeight + 1).toFloat()
                )
                if (rowBelowHeader != null) {
                    val rowTop = rowBelowHeader.top

                    val offset = rowTop - ll_stickyheaderview.measuredHeight
                    val matchName = rowBelowHeader.findViewById<TextView>(R.id.tv_match_name)
                    if (null != matchName) {
                        if (rowBelowHeader.top > 0) {
                            ll_stickyheaderview.translationY = offset.toFloat()
                        } else {
                            ll_stickyheaderview.translationY = 0f
                        }
                    } else {
                        ll_stickyheaderview.translationY = 0f
                    }

                }
            }
        }
        )

        ll_stickyheaderview.setOnClickListener {


        }

        // Every type tab follows the same order. It clears the filter and expansion memory, sets
        // currentType before selectTypeView (which refreshes the list with the new type), then
        // refetches the menu counts. The tabs below set 3, 4, 2 and 7.
        ll_gunqiu.setOnClickListener {
            selectItems = null
            isOpenMap.clear()
            currentType = 1
            selectTypeView(it as RelativeLayout)
            getMenuDate()

        }
        ll_today.setOnClickListener {
            selectItems = null
            isOpenMap.clear()
            currentType = 3
            selectTypeView(it as RelativeLayout)
            getMenuDate()

        }

        ll_prestart.setOnClickListener {
            selectItems = null
            isOpenMap.clear()
            currentType = 4
            selectTypeView(it as RelativeLayout)
            getMenuDate()

        }

        ll_parlay.setOnClickListener {
            selectItems = null
            isOpenMap.clear()
            currentType = 2
            selectTypeView(it as RelativeLayout)
            getMenuDate()

        }



        ll_champion.setOnClickListener {
            selectItems = null
            isOpenMap.clear()
            currentType = 7
            selectTypeView(it as RelativeLayout)
            getMenuDate()
        }

        // Built here because the tab click handlers above and the title strip must both exist
        // before initData selects the first tab.
        initMagicIndicatorType()

        rl_bet.setOnClickListener {
            val sportBetDialogfragment = SportFBBetDialogfragment()
            sportBetDialogfragment.show(childFragmentManager, "")
        }
        ll_switch_platform.setOnClickListener {
            // The arrow turns 90° while the popup is open and goes back to 0 when it is dismissed.
            val wopupwindow = SelectPlatformWopupwindow(requireActivity()) { }
            wopupwindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    iv_arrow_right.rotation = 0f
                }
            })
            wopupwindow.setPopupGravityMode(
                    BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
                    BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE
            )
            wopupwindow.popupGravity = 53
            wopupwindow.setBackgroundColor(0)
            iv_arrow_right.rotation = 90f
            wopupwindow.showPopupWindow(ll_switch_platform)
        }

        tv_service.setOnClickListener {
            (requireActivity() as MainActivity).openIndexFragment(1)
        }


    }

    private fun initView() {


        // The day or night Lottie assets are chosen by comparing a theme colour resource with
        // white.
        if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
            iv_lottie.imageAssetsFolder = "lottie/maintain/images/"
            iv_lottie.setAnimation("lottie/maintain/data.json")
        } else {
            iv_lottie.imageAssetsFolder = "lottie/maintain-night/images/"
            iv_lottie.setAnimation("lottie/maintain-night/data.json")
        }

        tv_name.text = Constants.nameFB

        // The order is not used for lookup. cleanTypeView just resets every tab in this list.
        rlList.add(ll_gunqiu)
        rlList.add(ll_today)
        rlList.add(ll_prestart)
        rlList.add(ll_parlay)
        rlList.add(ll_champion)
    }

    private fun initMagicIndicatorType() {
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            @SuppressLint("NewApi")
            override fun getTitleView(
                    context: Context,
                    index: Int
            ): IPagerTitleView {

                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout =
                        LayoutInflater.from(context).inflate(R.layout.layout_sport_type_title, null)
                commonPagerTitleView.setContentView(customLayout)
                val tv_title = customLayout.findViewById<TextView>(R.id.tv_title)
                tv_title.text = titles[index]

                commonPagerTitleView.onPagerTitleChangeListener = object : OnPagerTitleChangeListener {
                    @SuppressLint("NewApi")
                    override fun onSelected(index: Int, totalCount: Int) {

                        // Both themes use a bold selected title. Only the colour differs.
                        if (isDay()){
                            tv_title.setTextColor(Color.parseColor(Constants.overallColor))

                            // Resources.getFont needs API 26. Below that the typeface is null,
                            // which means the default.
                            tv_title.typeface = if (Build.VERSION.SDK_INT >= 26) resources.getFont(R.font.pingfang_bold) else null
                        }else{
                            tv_title.setTextColor(resources.getColor(R.color.color_333333_ffffff))
                            tv_title.typeface = if (Build.VERSION.SDK_INT >= 26) resources.getFont(R.font.pingfang_bold) else null
                        }
                    }

                    @SuppressLint("NewApi")
                    override fun onDeselected(index: Int, totalCount: Int) {
                        tv_title.setTextColor(resources.getColor(R.color.color_9c9c9c))
                        tv_title.typeface = if (Build.VERSION.SDK_INT >= 26) resources.getFont(R.font.pingfang_regular) else null
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

                    }


                    override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                    ) {
                    }


                }


                // Each title index maps to a type and to the matching tab layout, so the title
                // strip and the tab row stay in sync. The steps are the same as in the tab click
                // listeners.
                commonPagerTitleView.setOnClickListener {
                    when (index) {
                        0 -> {
                            selectItems = null
                            isOpenMap.clear()
                            currentType = 1
                            selectTypeView(ll_gunqiu)
                            getMenuDate()
                        }

                        1 -> {
                            selectItems = null
                            isOpenMap.clear()
                            currentType = 3
                            selectTypeView(ll_today)


                            getMenuDate()

                        }

                        2 -> {
                            selectItems = null
                            isOpenMap.clear()
                            currentType = 2
                            selectTypeView(ll_parlay)


                            getMenuDate()

                        }

                        3 -> {
                            selectItems = null
                            isOpenMap.clear()
                            currentType = 4
                            selectTypeView(ll_prestart)


                            getMenuDate()


                        }

                        4 -> {
                            selectItems = null
                            isOpenMap.clear()
                            currentType = 7
                            selectTypeView(ll_champion)


                            getMenuDate()
                        }

                    }
                    // The highlight moves only after the type switch has started its refresh.
                    mFragmentContainerHelperhead.handlePageSelected(index)
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }

        magicindicator.navigator = commonNavigator
        mFragmentContainerHelperhead.attachMagicIndicator(magicindicator)

    }


    @SuppressLint("NewApi")
    private fun selectTypeView(relativeLayout: RelativeLayout) {
        cleanTypeView()
        if (relativeLayout.id == R.id.ll_prestart || relativeLayout.id == R.id.ll_parlay) {
            magic_indicator_more.visibility = View.VISIBLE
            dtsList.clear()
            // Seven future days, i = 1..7, each converted by DateFormatUtils into a date string.
            for (i in 1..7) {
                val futureDate = FBSportLeagueMatchBeanFactory.getFutureDate(i)
                val timeZoneTime = DateFormatUtils.getTimeZoneTime(futureDate, "GMT-4", false)
                dtsList.add(timeZoneTime)
            }
            // Parlay ends up as ["1", "2", "3", d1..d7] and prestart as ["1", d1..d7]. Both start
            // on index 0, the all-dates entry. getMatchList reads index 3, which is d1 in the
            // parlay layout.
            if (relativeLayout.id == R.id.ll_parlay) {
                dtsList.add(0, "3")
                dtsList.add(0, "2")
            }

            dtsList.add(0, "1")
            mCommonNavigator!!.notifyDataSetChanged()
            if (relativeLayout.id == R.id.ll_parlay) {
                mFragmentContainerHelper_ballid.handlePageSelected(0)
                currentMorSerrsionTime = dtsList[0]

            } else {
                mFragmentContainerHelper_ballid.handlePageSelected(0)
                currentMorSerrsionTime = dtsList[0]
            }

        } else {
            currentMorSerrsionTime = ""
            magic_indicator_more.visibility = View.GONE
        }

        // Assumes each tab layout holds its TextView at child 0 and its indicator ImageView at
        // child 1.
        val textView = relativeLayout.getChildAt(0) as TextView
        val imageView = relativeLayout.getChildAt(1) as ImageView
        val myTypeface = if (Build.VERSION.SDK_INT >= 26) resources.getFont(R.font.pingfang_bold) else null

        if (isDay()){
            textView.setTextColor(Color.parseColor(Constants.overallColor))
            textView.setTypeface(myTypeface, Typeface.BOLD)
        }else{
            textView.setTypeface(myTypeface, Typeface.BOLD)
            textView.setTextColor(requireActivity().resources.getColor(R.color.color_333333_ffffff))
        }


        imageView.visibility = View.VISIBLE
        isOpenMap.clear()
        isOpen10MatchEvent = true
        onRefresh(refreshLayout)
    }


    /**
     * Rebuilds the date strip from the real match start times. They are sorted, converted, and the
     * first entry of each calendar day (its first 10 characters) is kept, then "1" is prepended.
     * For example, three matches on two days give ["1", day1, day2]. The "2" and "3" entries are
     * not recreated.
     */
    private fun getEurocapTime(bt: List<Long>) {


        dtsList.clear()

        val timesList = bt.sorted().map {
            DateFormatUtils.getTimeZoneTime(it, "GMT-4", false)
        }
        val frequencyMap = mutableSetOf<String>()
        var duplicateElements = mutableListOf<String>()

        for (element in timesList) {
            // 只记录日期，忽略时间
            val dateOnly = element.toString().substring(0, 10)
            if (frequencyMap.add(dateOnly)) {
                duplicateElements.add(element)
            }
        }
        dtsList.addAll(duplicateElements)
        dtsList.add(0, "1")
        mCommonNavigator!!.notifyDataSetChanged()


    }

    private val rlList = ArrayList<RelativeLayout>()

    @SuppressLint("NewApi")
    private fun cleanTypeView() {
        for (i in rlList) {
            val textView = i.getChildAt(0) as TextView
            val iconView = i.getChildAt(1) as ImageView
            textView.setTextColor(requireActivity().resources.getColor(R.color.color_9c9c9c))
            val myTypeface = if (Build.VERSION.SDK_INT >= 26) resources.getFont(R.font.pingfang_bold) else null
            textView.setTypeface(myTypeface, Typeface.NORMAL)

            iconView.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds the date strip over dtsList. getCount reads dtsList on every notifyDataSetChanged, so
     * callers change the list first and then notify.
     */
    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(requireActivity())
        mCommonNavigator!!.isSkimOver = true
        mCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return dtsList.size
            }

            override fun getTitleView(
                    context: Context,
                    index: Int
            ): IPagerTitleView {

                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout = LayoutInflater.from(context).inflate(R.layout.layout_date_title, null)
                commonPagerTitleView.setContentView(customLayout)
                val tv_title = customLayout.findViewById<TextView>(R.id.tv_title)
                if (dtsList[index] == "1") {
                    tv_title.text = LanguageManager.getString(R.string.所有日期)
                } else if (dtsList[index] == "2") {
                    tv_title.text =LanguageManager.getString(R.string.sport_rolling)
                } else if (dtsList[index] == "3") {
                    tv_title.text = LanguageManager.getString(R.string.today)
                } else {
                    // Other entries are date strings, shown through the formatter from
                    // LanguageUtil.
                    tv_title.text = LanguageUtil.getFormatter().format(dtsList[index])
                }

                tv_title.setTextColor(Color.parseColor("#777777"))

                commonPagerTitleView.onPagerTitleChangeListener = object : OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tv_title.setTextColor(Color.parseColor(Constants.overallColor))
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tv_title.setTextColor(Color.parseColor("#777777"))
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

                    }


                    override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                    ) {
                    }


                }


                commonPagerTitleView.setOnClickListener {

                    // A date click sets the window, clears the filter and expansion memory, and
                    // reloads from page 1. It does not refetch the menu.
                    currentMorSerrsionTime = dtsList[index]

                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                    selectItems = null
                    isOpenMap.clear()
                    onRefresh(refreshLayout)
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }

        magic_indicator_more.navigator = mCommonNavigator


        mFragmentContainerHelper_ballid.attachMagicIndicator(magic_indicator_more)

    }

    //设置玩法显示是否收起
    private fun isPutaway(isPutAway: Boolean) {

        if (sportAdapter.data == null || sportAdapter.data.size == 0) {
            return
        }
        if (!isPutAway) {
            var i = 0
            while (sportAdapter.data.size > i) {
                i += sportAdapter.expand(i, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD) + 1
            }
        } else {
            sportAdapter.collapseAndChild(
                    0, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
            )
            sportAdapter.expand(0, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD)
        }


        if (sportAdapter.data.size > 0) {
            for ((index, _) in sportAdapter.data.withIndex()) {
                val node = sportAdapter.data[index]
                if (node is LeagueMatchBean) {
                    isOpenMap[node.k] = node.isExpanded
                    node.isopen = node.isExpanded
                }
            }
        }
    }

    //设置玩法显示是否收起
    private fun isChampionPutaway(isPutAway: Boolean) {

        if (sportChampionAdapter.data == null || sportChampionAdapter.data.size == 0) {
            return
        }
        if (!isPutAway) {
            var i = 0
            while (sportChampionAdapter.data.size > i) {
                i += sportChampionAdapter.expand(i, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD) + 1
            }
        } else {
            sportChampionAdapter.collapseAndChild(
                    0, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
            )
            sportChampionAdapter.expand(0, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD)
        }


        if (sportChampionAdapter.data.size > 0) {
            for ((index, _) in sportChampionAdapter.data.withIndex()) {
                val node = sportChampionAdapter.data[index]
                if (node is ChampionCountryBean) {
                    isOpenMap[node.countryName] = node.isExpanded
                }

            }
        }


    }


    private fun initData() {

        // post defers the first selection until the tab is laid out. By then initMagicIndicator
        // has created mCommonNavigator.
        ll_gunqiu?.post { selectTypeView(ll_gunqiu) }

    }

    /**
     * Fetches per-type, per-ball counts. onNext stores them and continues through
     * geteUrocupMatchNum into setCurrentMenuData. Errors go only to the shared handler, so the
     * menu keeps its last state. The polling task, tab clicks, resume and odds refresh events all
     * call this.
     */
    private fun getMenuDate() {
        val saleLeagueRequest = SaleLeagueRequest()
        saleLeagueRequest.setLanguageType(LanguageUtil.getFbLanguageType())
        val registerSubscriber =
                object : ErrorHandleSubscriber<StatisticalEntity>(RxErrorHandler.newInstance(context), false) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: StatisticalEntity) {
                        statisticalEntity = t

                        geteUrocupMatchNum()
                        ll_type.visibility = View.VISIBLE

                    }

                    override fun onComplete() {

                    }
                }

        fbSportLoader.getStatisticalData(saleLeagueRequest).subscribe(registerSubscriber)

    }


    /**
     * Type 5 only requests the list and builds no menu. Otherwise it uses the count block whose ty
     * equals currentType. If there is none, it returns before touching the menu or the list.
     */
    private fun setCurrentMenuData(eurocap: SslEntity?) {

        if (currentType == 5) {
            getMatchList()
        }

        if (statisticalEntity == null || currentType == 5) {

            return
        }
        val sl = ArrayList<SslEntity>()
        var allData = 0
        val s = statisticalEntity!!.sl.firstOrNull { it.ty == currentType.toString() } ?: return

        // Keeps only nonzero counts for the five listed sids and leaves out "19788", which is
        // added separately. For type 1 the sum is posted as the in-play count.
        for (k in s.ssl) {
            if (k.c != "0" && k.sid != "19788") {
                when (k.sid) {
                    "1", "3", "5", "15", "13" -> {

                        sl.add(k)
                        allData += k.c.toInt()

                    }
                }
            }
        }
        if (currentType == 1) {
            EventBus.getDefault()
                    .post(SportInPlayNumEventMessage(allData.toString()))
        }
        // All counts are nonzero by this point, so the first branch applies and the sort is by
        // numeric sid ascending. For example, sids 15, 1, 3 become 1, 3, 15.
        sl.sortWith(Comparator { p1, p2 ->
            if (p1?.c?.toInt() != 0 && p2?.c?.toInt() != 0) {
                p1!!.sid.toInt() - p2!!.sid.toInt()
            } else {
                val diff = p2?.c!!.toInt() - p1?.c!!.toInt()
                if (diff != 0) {
                    return@Comparator diff
                } else {
                    return@Comparator p1!!.sid.toInt() - p2!!.sid.toInt()
                }
            }
        })


        // The current ball is kept while it still has matches. Otherwise the first sorted sid is
        // chosen, the counts are cached in Constants and the cached list is cleared so the next
        // response replaces it. With an empty menu the id becomes "-1".
        val currentBallIdHasNum = sl.filter { it.sid == currentBallId }.any { it.c.toInt() != 0 }

        if (!currentBallIdHasNum || sl.size == 0)
        {
            if (sl.size != 0) {
                currentBallId = sl[0].sid
                Constants.statisticalEntity = statisticalEntity
                Constants.leagueWrapperEntity = null
            } else {
                currentBallId = "-1"
            }
        }




        // Every call, including each poll tick, requests the current page again. With no menu it
        // still requests ball "1" but clears both adapters.
        if (currentBallId != "-1") {
            getMatchList()
        } else {
            currentBallId = "1"
            getMatchList()
            sportAdapter.setNewInstance(ArrayList())
            sportChampionAdapter.setNewInstance(ArrayList())
        }

        // The menu selection follows currentBallId unless the "19788" entry is the selected one.
        if (homeBallTypeAdapter.ballId != "19788") {
            homeBallTypeAdapter.ballId = currentBallId
        }


        // The extra entry goes first. refreshCollectionMenu may then put the collection entry
        // ahead of it.
        if (eurocap != null) {
            sl.add(0, eurocap)
        }
        val list = refreshCollectionMenu(sl)

        // If the sid order is unchanged, only the count texts of bound rows are updated. This
        // keeps the selection highlight and animations that setNewInstance would reset. An empty
        // list is still reset.
        if (list.map { it.sid }.toString() == homeBallTypeAdapter.data.map { it.sid }.toString()) {
            if (list.size == 0) {
                homeBallTypeAdapter.setNewInstance(list)
            } else {
                for (i in list.indices) {
                    val view = homeBallTypeAdapter.getViewByPosition(i, R.id.tv_num)
                    if (view is TextView) {
                        view.text = list[i].c
                    }
                }
            }

        } else {
            homeBallTypeAdapter.setNewInstance(list)
        }
        // With no ball types there is nothing to filter by date, so the date strip is hidden.
        if (homeBallTypeAdapter.data.size == 0) {
            magic_indicator_more.visibility = View.GONE
        }


    }


    /**
     * Builds one page request from the shared state. The response goes to setData, and the refresh
     * spinners and skeleton are settled on completion or error.
     */
    private fun getMatchList() {
        val leagueListRequest = LeagueListRequest()
        if (selectItems != null && selectItems?.size != 0) {
            leagueListRequest.setLeagueIds(ArrayList(selectItems!!))
        }

        leagueListRequest.setSportId(currentBallId)
        leagueListRequest.setCurrent(page)
        leagueListRequest.setPC(true)
        leagueListRequest.setSize(PAGE_SIZE)
        leagueListRequest.setLanguageType(LanguageUtil.getFbLanguageType())

        if (homeBallTypeAdapter.ballId == "19788") {
            leagueListRequest.setLeagueId("19788")
        }

        // The window is noon to noon minus 1ms on a 24h span. An entry whose first 10 characters
        // are day D gives D 12:00:00 to the next day 11:59:59.999.
        if ((currentType == 4 || currentType == 2) && currentMorSerrsionTime != "1") {

            // For "2" and "3" the window starts at noon on the day before dtsList[3], which is the
            // day before the first future date in the parlay layout.
            if (currentMorSerrsionTime == "2" || currentMorSerrsionTime == "3") {
                val dayBefore = DateFormatUtils.formatDate(
                        FBSportLeagueMatchBeanFactory.date2TimeStamp(
                                dtsList[3],
                                "yyyy-MM-dd HH:mm:ss"
                        ) - 24 * 60 * 60 * 1000
                )
                val dayBeforeNoon = dayBefore.substring(0, 10) + " " + "12:00:00"
                leagueListRequest.setBeginTime(
                        FBSportLeagueMatchBeanFactory.date2TimeStamp(dayBeforeNoon, "yyyy-MM-dd HH:mm:ss")
                                .toString()
                )
                leagueListRequest.setEndTime(
                        (FBSportLeagueMatchBeanFactory.date2TimeStamp(dayBeforeNoon, "yyyy-MM-dd HH:mm:ss") + 24 * 60 * 60 * 1000 - 1).toString()
                )

            } else {
                val date = currentMorSerrsionTime.substring(0, 10) + " " + "12:00:00"
                leagueListRequest.setBeginTime(
                        FBSportLeagueMatchBeanFactory.date2TimeStamp(date, "yyyy-MM-dd HH:mm:ss")
                                .toString()
                )
                leagueListRequest.setEndTime(
                        (FBSportLeagueMatchBeanFactory.date2TimeStamp(date, "yyyy-MM-dd HH:mm:ss") + 24 * 60 * 60 * 1000 - 1).toString()
                )
            }
        }

        // "1" when "isGamesSort" is on (the default) and "0" when it is off. The same flag
        // controls page merging in setData.
        leagueListRequest.setOrderBy(if (!AppSPUtils.getInstance().getBoolean("isGamesSort",true))"0" else "1")

        // Type 5 sends no type. The "19788" selection sends type "100" instead of currentType.
        if (currentType != 5) {
            if (homeBallTypeAdapter.ballId != "19788") {

                leagueListRequest.setType(currentType.toString())
            } else {
                leagueListRequest.setType("100")
            }
        }
        subscribe?.dispose()
        fbSportLoader.getLeagueList(leagueListRequest)
                .subscribe(object :
                        ErrorHandleSubscriber<LeagueWrapperEntity>(RxErrorHandler.newInstance(context), false) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        subscribe = d
                    }

                    // Stops both spinners and frees onLoadMore for the next page. The skeleton is
                    // hidden only once.
                    override fun onComplete() {
                        refreshLayout.finishRefresh()
                        refreshLayout.finishLoadMore()
                        isLoadMore = false

                        if (!isSkeletonScreenHide) {
                            skeletonScreen?.hide()
                            isSkeletonScreenHide = true

                        }

                    }

                    // On failure the timeout empty view is installed, whose service button opens
                    // the web page.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        super.onError(e)
                        tv_name.text = Constants.nameFB

                        refreshLayout.finishRefresh()
                        refreshLayout.finishLoadMore()
                        isLoadMore = false

                        if (!isSkeletonScreenHide) {
                            skeletonScreen?.hide()
                            isSkeletonScreenHide = true
                        }
                        sportAdapter.setEmptyView(getTimeoutEmptyView())
                        sportChampionAdapter.setEmptyView(getTimeoutEmptyView())
                    }


                    override fun onNext(t: LeagueWrapperEntity) {
                        // The first response is cached globally, so a later first resume can show
                        // it immediately.
                        if (Constants.leagueWrapperEntity == null) {
                            Constants.leagueWrapperEntity = t
                        }
                        setData(t)

                    }
                })
    }

    /**
     * Runs only when Constants.eurocup is set and the type is not 7. It asks for page 1 of league
     * "19788" and turns the record count into a synthetic menu entry. Null records give no entry,
     * and an error continues without one, so setCurrentMenuData always runs.
     */
    private fun geteUrocupMatchNum() {
        if (!Constants.eurocup || currentType == 7) {
            setCurrentMenuData(null)
            return
        }
        val leagueListRequest = LeagueListRequest()
        leagueListRequest.setSportId("1")
        leagueListRequest.setCurrent(1)

        leagueListRequest.setPC(true)
        leagueListRequest.setSize(PAGE_SIZE)
        leagueListRequest.setLanguageType(LanguageUtil.getFbLanguageType())
        leagueListRequest.setLeagueId("19788")
        leagueListRequest.setOrderBy(if (!AppSPUtils.getInstance().getBoolean("isGamesSort",true))"0" else "1")




        leagueListRequest.setType("100")
        fbSportLoader.getLeagueList(leagueListRequest)
                .subscribe(object :
                        ErrorHandleSubscriber<LeagueWrapperEntity>(RxErrorHandler.newInstance(context), false) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)


                    }

                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {

                        super.onError(e)
                        setCurrentMenuData(null)


                    }


                    override fun onNext(t: LeagueWrapperEntity) {
                        val sslEntity = if (t.records == null) {
                            null
                        } else {
                            if (t.records.size != 0) {
                                SslEntity().apply {
                                    sid = "19788"
                                    c = t.records.size.toString()
                                }
                            } else {
                                SslEntity().apply {
                                    sid = "19788"
                                    c = "0"
                                }
                            }

                        }

                        setCurrentMenuData(sslEntity)


                    }
                })
    }


    /**
     * Applies one page response. A successful response also ends a maintenance state, showing the
     * list again.
     */
    fun setData(leagueWrapperEntity: LeagueWrapperEntity) {

        if (Constants.isFBMaintain) {
            Constants.isFBMaintain = false


            ll_defend.visibility = View.GONE
            refreshLayout.visibility = View.VISIBLE
        }

        // A short page ends paging. For example, 50 records leave load more on, while 37 or null
        // records turn it off.
        if (leagueWrapperEntity.records == null || leagueWrapperEntity.records.size < PAGE_SIZE) {


            refreshLayout.setNoMoreData(true)
            mFooterNoMoreData = true
        }

        // Champion data is not merged across pages. Each response replaces the list with one root
        // TypeMatchBean wrapping the country beans.
        if (currentType == 7) {
            val createChampionCountryBean =
                    FBSportLeagueMatchBeanFactory.createChampionCountryBean(leagueWrapperEntity, isOpenMap)

            if (rlv.adapter !is Sport188ChampionAdapter) {
                rlv.adapter = sportChampionAdapter
            }


            if (createChampionCountryBean.isNullOrEmpty()) {


                sportChampionAdapter.setNewInstance(ArrayList())
            } else {
                val typeMatchBean = TypeMatchBean(
                        createChampionCountryBean.toMutableList(), currentType, currentBallId
                        , isOpenMap["ball$currentBallId"] ?: false
                )

                sportChampionAdapter.setNewInstance(arrayListOf(typeMatchBean))
            }


        } else {
            // For types 2 and 4 with the "19788" entry and all dates selected, the date strip is
            // rebuilt from this page's start times.
            if (listOf(2, 4).contains(currentType) && homeBallTypeAdapter.ballId == "19788" && currentMorSerrsionTime == "1") {
                leagueWrapperEntity.records?.let { records ->
                    getEurocapTime(records.map {
                        it.bt

                    })
                }

            }
            val createNewLeagueMatchBean = FBSportLeagueMatchBeanFactory.createNewLeagueMatchBean(leagueWrapperEntity, isOpenMap)
            val last_value: MutableList<BaseNode> = sportAdapter.data




            if (rlv.adapter !is SportFBAdapter) {
                rlv.adapter = sportAdapter
            }


            // The node list that is about to be replaced is handed to the adapter as last_value.
            sportAdapter.last_value = last_value

            // An empty first page clears the list. An empty later page still goes through history,
            // so the shown list stays the same.
            if (createNewLeagueMatchBean.isNullOrEmpty() && page == 1) {
                sportAdapter.setNewInstance(ArrayList())
            } else {


                // The check happens before adding, so the league that crosses ten still opens. For
                // example, leagues with 4, 5, 3 and 2 matches open at counts 0, 4 and 9, and the
                // fourth closes at 12. Later pages collapse every league.
                if (isOpen10MatchEvent) {
                    //默认展开十场赛事 以下默认收起
                    if (page == 1) {
                        var data = 0
                        for (i in createNewLeagueMatchBean) {
                            if (data < 10) {
                                data += i.list?.size ?: 0
                                i.isopen = true
                                i.isExpanded = true
                            } else {
                                i.isopen = false
                                i.isExpanded = false
                            }
                            isOpenMap[i.k] = i.isopen
                        }
                    } else {
                        for (i in createNewLeagueMatchBean) {
                            i.isopen = false
                            i.isExpanded = false
                            isOpenMap[i.k] = i.isopen
                        }
                    }

                    isOpen10MatchEvent = false
                }


                // A refresh starts with an empty history, so page 1 is appended. A poll that
                // reloads the same page replaces it, and the next page is appended.
                if (historyMatchList.size != page) {
                    historyMatchList.add(createNewLeagueMatchBean)
                } else {
                    historyMatchList[page - 1] = createNewLeagueMatchBean
                }

                // Flattens all pages in order. With "isGamesSort" on, a league continuing from the
                // previous entry (same k, both lists non-empty) is merged into a copy holding both
                // match lists. For example, league A with 3 matches ending page 1 and 2 starting
                // page 2 become one A with 5. The copy gets a new list, so the stored page lists
                // are not appended to.
                val allMatch = ArrayList<LeagueMatchBean>()
                for (pageLeagues in historyMatchList) {
                    for (league in pageLeagues) {

                        if (allMatch.isEmpty()) {
                            allMatch.add(league)
                            continue
                        }
                        val mergedLeague = allMatch.last().copy()


                        if (mergedLeague == null || mergedLeague.k != league.k || !AppSPUtils.getInstance()
                                .getBoolean("isGamesSort", true)
                        ) {
                            allMatch.add(league)
                            continue
                        }

                        if (mergedLeague.list.isNullOrEmpty() || league.list.isNullOrEmpty()) {
                            allMatch.add(league)
                            continue
                        }


                        mergedLeague.list = ArrayList()

                        (mergedLeague.list as ArrayList).apply {
                            addAll(allMatch.last().list!!.toMutableList())
                            addAll(league.list!!.toMutableList())
                        }

                        mergedLeague.apply {
                            // A merged league takes its expansion from isOpenMap, not from either
                            // page.
                            isopen = isOpenMap[mergedLeague.k] ?: false
                            isExpanded = isopen
                        }


                        allMatch[allMatch.size - 1] = mergedLeague
                    }

                }

                // "2" keeps only matches with isplay and "3" only those without. Leagues left
                // empty are dropped.
                if (currentMorSerrsionTime == "2") {
                    allMatch.forEach { it.list = it.list?.filter { it.isplay }?.toMutableList() }
                    allMatch.removeAll { it.list.isNullOrEmpty() }
                } else if (currentMorSerrsionTime == "3") {
                    allMatch.forEach { it.list = it.list?.filter { !it.isplay }?.toMutableList() }
                    allMatch.removeAll { it.list.isNullOrEmpty() }
                }
                if (allMatch.isEmpty() && page == 1) {
                    sportAdapter.setNewInstance(ArrayList())
                } else {
                    // The whole list is replaced under one root, whose expansion comes from the
                    // "ball" plus id key.
                    val typeMatchBean =
                            TypeMatchBean(allMatch, currentType, currentBallId, isOpenMap["ball$currentBallId"] ?: false)

                    sportAdapter.setNewInstance(
                            arrayListOf(
                                    typeMatchBean
                            )
                    )

                }


            }

            if (rlv.visibility == View.GONE) {
                rlv.visibility = View.VISIBLE
            }


            // Fresh empty views are set for both adapters, to show when the list is empty.
            sportAdapter.setEmptyView(getEmptyView())
            sportChampionAdapter.setEmptyView(getEmptyView())

        }
    }


    /**
     * Starts paging over and clears the no-more-data state on both the layout and the mirror flag.
     * It reloads only the list, not the menu counts.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1


        historyMatchList.clear()
        isScroll = true
        refreshLayout.setNoMoreData(false)
        mFooterNoMoreData = false

        getMatchList()
        refreshHead()
    }

    fun refreshHead() {
        // Unknown ids fall back to the same icon as "1".
        tv_head_type.text = FBSportLeagueMatchBeanFactory.getBallName(currentBallId)
        head_iv.setImageResource(
                when (currentBallId) {
                    "1" -> R.drawable.icon_ft_center
                    "3" -> R.drawable.icon_bk_center
                    "13" -> R.drawable.icon_vb_center
                    "15" -> R.drawable.icon_tt_center
                    "5" -> R.drawable.icon_tn_center
                    else -> R.drawable.icon_ft_center
                }
        )
    }

    private var page = 1
    /**
     * Skipped while a scroll-triggered page is in flight. The new page's leagues start collapsed
     * because the top-ten flag is set for page > 1.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!isLoadMore) {
            page++
            isScroll = true
            isOpen10MatchEvent = true
            getMatchList()


        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: AddBetDataEventMessage) {


        // The dialog opens on its own only for the first bet, and only while the fragment is
        // resumed and not hidden and the type is not 2.
        if (Constants.betList.size == 1 && bundle.isShowDialog && isResumed && currentType != 2 && !fbHidden) {
            val sportBetDialogfragment = SportFBBetDialogfragment()
            sportBetDialogfragment.show(childFragmentManager, "")
        }


        // Shows the badge with the bet count. Bets added while on type 2 mark the slip as parlay.
        // The cart animation runs from the tapped odds view to the badge.
        if (Constants.betList.size > 0) {
            rl_bet.visibility = View.VISIBLE
            if (currentType == 2) {
                Constants.isFbBetParlay = true
            }


            if (bundle.view != null && isResumed) {
                ShopCarAnimatorUtils.doCartAnimator(
                        requireActivity(),
                        bundle.view!!,
                        rl_bet,
                        coor_parent,
                        Constants.betList.last().oddsBean,
                        null
                )
            }


        } else {
            rl_bet.visibility = View.GONE
        }
        tv_bet_num.text = Constants.betList.size.toString()
        // Rebinds the rows so odds cells show their selected state.
        sportAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: FBMatchCollectionEventMessage) {


        // The menu's own data list is updated in place for the collection entry, then set again as
        // a new list so the rows rebind.
        val refreshCollectionMenu = refreshCollectionMenu(homeBallTypeAdapter.data)
        homeBallTypeAdapter.setNewInstance(ArrayList(refreshCollectionMenu))
        if (currentType == 7) {
            sportChampionAdapter.notifyDataSetChanged()
        } else {
            sportAdapter.notifyDataSetChanged()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: RefreshSportOddsEventMessage) {

        getMenuDate()

    }

    /**
     * Sums the saved collections over all keys: fbChampionCollection for type 7, fbCollection
     * otherwise. For example, keys holding 2 and 3 give "5". A nonzero sum updates or inserts the
     * "999999" entry at index 0, and zero removes it. The same list is changed and returned.
     */
    private fun refreshCollectionMenu(list: MutableList<SslEntity>): MutableList<SslEntity> {
        //本地收藏赛事
        var localCollectionCount = 0
        if (currentType == 7) {
            Constants.fbChampionCollection.keys.forEach {
                localCollectionCount += Constants.fbChampionCollection[it]?.size ?: 0
            }
        } else {
            Constants.fbCollection.keys.forEach {
                localCollectionCount += Constants.fbCollection[it]?.size ?: 0
            }
        }


        if (localCollectionCount != 0) {
            val firstOrNull = list.firstOrNull { it.sid == "999999" }
            if (firstOrNull != null) {
                firstOrNull.c = localCollectionCount.toString()
            } else {
                list.add(0, SslEntity().apply {
                    sid = "999999"
                    c = localCollectionCount.toString()
                })
            }
        } else {
            list.firstOrNull { it.sid == "999999" }?.run { list.remove(this) }
        }
        return list
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {

            // Every result with data, whatever its request code, replaces the league filter and
            // reloads the current page without resetting page or history.
            selectItems = (data.getSerializableExtra("selectItems") as HashSet<String>?)

            getMatchList()

        }
    }


    override fun onResume() {
        super.onResume()

        // The first resume shows the cached counts and list at once, or the skeleton if no list is
        // cached. isFirst is cleared only when the fragment is visible, so a hidden first resume
        // repeats this later.
        if (!fbHidden || isFirst) {
            handler.removeCallbacksAndMessages(null)
            if (isFirst) {
                if (Constants.statisticalEntity != null) {
                    statisticalEntity = Constants.statisticalEntity
                    setCurrentMenuData(null)
                    ll_type.visibility = View.VISIBLE
                }
                if (Constants.leagueWrapperEntity != null) {
                    setData(Constants.leagueWrapperEntity)
                } else {
                    skeletonScreen = Skeleton.bind(ll_root)
                            .load(R.layout.layout_sport_view_skeleton)
                            .shimmer(false)
                            .duration(10)
                            .color(R.color.shimmer_color)
                            .angle(30)
                            .show()
                }
            }

            if (!fbHidden) {
                getMenuDate()
                // Polling starts after 3s because getMenuDate has just run.
                handler.postDelayed(run, 3000)
                isFirst = false
            }


        }

        // Syncs the bet badge with Constants.betList, which other screens may have changed.
        if (rl_bet.visibility == View.VISIBLE && (Constants.betList == null || Constants.betList.isNullOrEmpty())) {
            rl_bet.visibility = View.GONE
            tv_name.text = Constants.nameFB

        } else if (Constants.betList != null && Constants.betList.isNotEmpty()) {
            rl_bet.visibility = View.VISIBLE
            tv_bet_num.text = Constants.betList.size.toString()
        }

        tv_name.text = Constants.nameFB

    }

    override fun onPause() {
        super.onPause()
        // Polling stops while paused, and resume or becoming visible starts it again.
        handler.removeCallbacksAndMessages(null)
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        fbHidden = hidden
        if (!hidden) {

            // Removing callbacks before posting keeps a single polling chain. run calls
            // getMenuDate at once and then schedules itself.
            handler.removeCallbacksAndMessages(null)
            handler.post(run)
            if (rl_bet.visibility == View.VISIBLE && (Constants.betList == null || Constants.betList.isNullOrEmpty())) {
                rl_bet.visibility = View.GONE
            }

        } else {
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {

            // The same polling start and stop as onHiddenChanged, for pager visibility.
            handler.removeCallbacksAndMessages(null)
            handler.post(run)
            if (rl_bet.visibility == View.VISIBLE && (Constants.betList == null || Constants.betList.isNullOrEmpty())) {
                rl_bet.visibility = View.GONE
            }
            // 对用户可见
        } else {
            // 对用户不可见
            handler.removeCallbacksAndMessages(null)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Tabs set 1, 2, 3, 4 and 7. Type 5 has its own paths in the menu and request code.
     */
    private var currentType = 1
    private var currentBallId = "1"
    /**
     * Polls the menu chain, which also reloads the current page. It reschedules itself every 3s
     * for type 1 and every 10s for other types, reading currentType at each tick.
     */
    var run: Runnable = object : Runnable {
        override fun run() {
            getMenuDate()
            if (currentType == 1) {
                handler.postDelayed(this, 3000)
            } else {

                handler.postDelayed(this, 10000)

            }
        }
    }

    /**
     * Each call builds a new view, because a view can be attached to only one adapter. The service
     * button opens the main activity's fragment 1.
     */
    private fun getEmptyView(): View {
        val view = FBEmptyView(
                requireContext()
        )
        view.findViewById<View>(R.id.tv_service).setOnClickListener { (requireActivity() as MainActivity).openIndexFragment(1) }
        return view
    }
    private fun getTimeoutEmptyView(): View {
        val view = FBTimeOutEmptyView(
            requireContext()
        )
        view.findViewById<View>(R.id.tv_service).setOnClickListener { WebUtils.startWeb(requireActivity()) }
        return view
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(ParseException::class)
    fun onMessage(bundle: FBSystemMaintaimMessageBus) {

        // Shows the maintenance panel instead of the list. An empty ball menu is filled with the
        // five ids at count "1" so the header still has content.
        if (bundle.isUsdtDefend == "1" || Constants.isFBMaintain) {
            ll_defend.visibility = View.VISIBLE
            ll_head_ball_type.visibility = View.VISIBLE
            refreshLayout.visibility = View.GONE
            if (homeBallTypeAdapter.data.isNullOrEmpty()) {
                homeBallTypeAdapter.setNewInstance(
                    arrayListOf(
                        SslEntity("1", "1"),
                        SslEntity("3", "1"),
                        SslEntity("5", "1"),
                        SslEntity("13", "1"),
                        SslEntity("15", "1")


                    )
                )
            }

            // The current text is split on " ~ ". If there is no second part, it takes the new end
            // time. Otherwise that part is parsed as "yyyy-MM-dd HH:mm" and replaced only when the
            // new end is not earlier. A text that does not parse throws ParseException.
            if (!bundle.usdtDefendEnd.isNullOrEmpty()) {
                val time = tv_time_deadlin.text?.toString()?.split(" ~ ")
                if (time == null || time.size <= 1) {
                    tv_time_deadlin.text = bundle.usdtDefendEnd
                } else {


                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    val date1: Date = dateFormat.parse(time[1])
                    val date2: Date = dateFormat.parse(bundle.usdtDefendEnd)
                    if (date1.time <= date2.time) {
                        tv_time_deadlin.text = bundle.usdtDefendEnd
                    }
                }

            }

            tv_sport_system_maintain_title.text = Constants.nameFB+LanguageManager.getString(R.string.user_maintain_maintaining)
            if (!isSkeletonScreenHide) {
                skeletonScreen?.hide()
                isSkeletonScreenHide = true

            }
        } else {
            ll_defend.visibility = View.GONE
            ll_head_ball_type.visibility = View.GONE
            refreshLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Only acts when resumed. A scrolled list goes back to the top with the app bar expanded, and
     * a list already at the top starts a pull refresh, which calls onRefresh.
     */
    fun refresh() {
        if (!isResumed) {
            return
        }
        if (rlv.canScrollVertically(-1)) {
            rlv.smoothScrollToPosition(0)
            appbar_layout.setExpanded(true, true)
        } else {
            refreshLayout.autoRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguageView(refresh: ModityTimeZoneEventMessage) {
        getMatchList()
    }

}
