/*
 * Shows the IM sports feed: a strip of ball types with event counts, five tabs that set
 * currentType (1 to 5), an optional date strip, and a paged RecyclerView filled from
 * IMSportLoader. A refresh runs getMenuDate → geteUrocupMatchNum → setCurrentMenuData, which picks
 * currentBallId and rebuilds the strip. It then calls getMatchList, or getOutRightEvents when
 * currentType is 5, and the result reaches setData, which merges the pages kept in
 * historyMatchList under one TypeMatchBean root. Request parameters live in shared fields
 * (currentType, currentBallId, currentMorSerrsionTime, selectItems, page), and isOpenMap carries
 * expanded state across reloads. While the fragment is shown, a main-thread Handler repeats
 * getMenuDate, and EventBus messages update the bet badge, the collection count and the
 * maintenance screen.
 */
package com.ld.sport.ui.imsport

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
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
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.ImSportCountParentBean
import com.ld.sport.http.ImSportEventParentBean
import com.ld.sport.http.LeagueMatchBean
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.TypeMatchBean
import com.ld.sport.http.bean.SslEntity
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.FBMatchCollectionEventMessage
import com.ld.sport.http.eventbus.IMSystemMaintaimMessageBus
import com.ld.sport.http.eventbus.RefreshIMSportOddsEventMessage
import com.ld.sport.http.imbean.ImSportEventBean
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.SelectPlatformWopupwindow
import com.ld.sport.ui.sport.adapter.HomeFBBallTypeAdapter
import com.ld.sport.ui.sport.adapter.Sport188ChampionAdapter
import com.ld.sport.ui.sport.adapter.SportFBAdapter
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.LogUtil
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.ShopCarAnimatorUtils
import com.ld.sport.ui.utils.WebUtils
import com.ld.sport.ui.widget.FBEmptyView
import com.ld.sport.ui.widget.FBTimeOutEmptyView
import com.ld.sport.ui.widget.PrantHorizontalScrollView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.disposables.Disposable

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
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

import razerdp.basepopup.BasePopupWindow

class SportIMFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Ball-type strip adapter. Its ballId can hold "58926" while currentBallId holds "1".
     * setCurrentMenuData leaves ballId alone in that state, and getMatchList checks it to send the
     * [58926] ball filter instead of selectItems.
     */
    var homeBallTypeAdapter: HomeFBBallTypeAdapter = HomeFBBallTypeAdapter()
    /**
     * The five tab layouts, in the order initView adds them. selectTypeView and cleanTypeView
     * expect child 0 of each to be a TextView and child 1 an ImageView.
     */
    private val rlList = ArrayList<RelativeLayout>()
    /**
     * Tracks which title of magic_indicator_more is selected. selectTypeView resets it to index 0
     * and each title tap moves it.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()

    /**
     * Only one of the two adapters is attached to rlv at a time. setData puts sportAdapter back
     * and getOutRightEvents switches to sportChampionAdapter, so the scroll listener reads
     * whichever one is current.
     */
    private var sportAdapter: SportFBAdapter = SportFBAdapter()
    private var sportChampionAdapter: Sport188ChampionAdapter = Sport188ChampionAdapter()
    /**
     * Built in initMagicIndicator and dereferenced with !! in selectTypeView and getEurocapTime,
     * so neither may run before it.
     */
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Date-strip entries: either the markers "1", "2" and "3", which initMagicIndicator maps to
     * fixed titles, or date strings, which it formats. getMatchList reads index 3 for the "2" and
     * "3" markers; only the ll_parlay layout built by selectTypeView has its first date there.
     */
    private val dtsList = ArrayList<String>()
    /**
     * Set by the tabs: 3 for ll_gunqiu (the default), 2 for ll_today, 1 for ll_prestart, 4 for
     * ll_parlay and 5 for ll_champion. It chooses the count field in setCurrentMenuData and the
     * polling delay in run, and 5 makes getMatchList hand over to getOutRightEvents.
     */
    private var currentType = 3
    /**
     * Strip id of the listed sport, converted with fbId2IMId for each request. setCurrentMenuData
     * sets it to "-1" for a moment when no sport has events, and onRefresh sends no request while
     * it is "-1".
     */
    private var currentBallId = "1"
    /**
     * Expanded state that survives reloads. Keys are a league's k, a champion countryName, or
     * "ball" plus currentBallId for the root header. The factories read it when building beans,
     * and every tab, date, sort or filter change clears it.
     */
    private val isOpenMap = HashMap<String, Boolean>()
    /**
     * Empty for tabs without a date strip, otherwise the selected dtsList entry. Every
     * getEventInfoMBT request sends it, and getMatchList turns it into locTime.
     */
    private var currentMorSerrsionTime = ""
    /**
     * Mirrors onHiddenChanged. While it is true, onResume neither fetches nor starts polling.
     */
    private var fbHidden = false
    /**
     * Set once the skeleton has been hidden and never cleared here, so the skeleton from the first
     * resume is hidden by whichever request ends first.
     */
    private var isSkeletonScreenHide = false

    private var skeletonScreen: SkeletonScreen? = null

    /**
     * Page size for getMatchList. In setData, a response with fewer events than this marks the
     * last page.
     */
    private val PAGE_SIZE = 30
    private var page = 1

    /**
     * 为true时，下次加载数据只展开前10场赛事
     * */
    private var isOpen10MatchEvent = true
    /**
     * One entry per loaded page, at index page - 1. setData replaces the entry when the same page
     * loads again, as polling does, and appends otherwise; onRefresh empties it.
     */
    private var historyMatchList = ArrayList<List<LeagueMatchBean>>()
    /**
     * True until the first onResume that runs while the fragment is shown. Until then, onResume
     * seeds the screen from the Constants caches.
     */
    private var isFirst = true
    /**
     * Stops onLoadMore from advancing page while a preload is running. Only the scroll listener
     * sets it, right after calling onLoadMore; getMatchList clears it in onComplete and onError.
     */
    private var isLoadMore = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sport_188, container, false)
    }

    /**
     * initView posts the first tab selection, and the post runs after this method returns. So
     * initMagicIndicator and initRefresh have already run when selectTypeView uses
     * mCommonNavigator and the refresh layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this)
        requireView().findViewById<TextView>(R.id.tv_name).text = Constants.nameIM
        requireView().findViewById<RecyclerView>(R.id.rlv_ball_type).adapter = homeBallTypeAdapter
        initView()
        initRecycler()
        initListener()
        initMagicIndicator()
        initRefresh(requireView().findViewById(R.id.refreshLayout))
    }

    private fun initRecycler() {
        // Ball-type taps. Fast repeat taps are ignored. The "999999" entry only opens
        // IMCollectionActivity with currentType. Any other entry clears the selectItems filter,
        // becomes the selection and reloads page 1 through onRefresh.
        homeBallTypeAdapter.setOnItemClickListener { _, _, position ->
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnItemClickListener
            }
            if (homeBallTypeAdapter.data[position].sid == "999999") {
                //跳转收藏
                val intent = Intent(requireActivity() as Context, IMCollectionActivity::class.java)
                intent.putExtra("currentType", currentType)
                startActivity(intent)
                return@setOnItemClickListener
            }
            selectItems = null

            homeBallTypeAdapter.ballId = homeBallTypeAdapter.data[position].sid
            // Selecting "58926" keeps that id in the adapter but lists with currentBallId "1".
            // getMatchList then sends the [58926] filter with ordertype 0, or -1 on tab 4.
            if (homeBallTypeAdapter.ballId == "58926") {
                currentBallId = "1"
            } else {
                currentBallId = homeBallTypeAdapter.data[position].sid
            }
            // Resets every icon animation and highlight, then marks the tapped row. The as? casts
            // skip rows whose views are not currently bound.
            for (i in homeBallTypeAdapter.data.indices) {
                (homeBallTypeAdapter.getViewByPosition(i, R.id.iv) as? LottieAnimationView)?.cancelAnimation()
                (homeBallTypeAdapter.getViewByPosition(i, R.id.iv) as? LottieAnimationView)?.progress = 0f
                val rl = homeBallTypeAdapter.getViewByPosition(i, R.id.ll) as? RelativeLayout
                val tv = homeBallTypeAdapter.getViewByPosition(i, R.id.tv_num) as? TextView
                if (i != position) {
                    rl?.setBackgroundResource(0)
                    tv?.setTextColor(requireActivity().resources.getColor(R.color.color_333333_919191))
                } else {
                    rl?.setBackgroundResource(R.drawable.corner_stroke_ca222f_10_bg)
                    tv?.setTextColor(Color.parseColor(Constants.overallColor))
                }
            }
            (homeBallTypeAdapter.getViewByPosition(position, R.id.iv) as LottieAnimationView).playAnimation()
            //切换ui
            onRefresh(requireView().findViewById(R.id.refreshLayout))
        }

        // Each adapter gets its own spacer view because a View can have only one parent.
        val emptyView = View.inflate(context, R.layout.layout_foot_space, null)
        sportAdapter.addFooterView(emptyView)
        val emptyView2 = View.inflate(context, R.layout.layout_foot_space, null)
        sportChampionAdapter.addFooterView(emptyView2)
        sportAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Flips the "isGamesSort" preference, which reads as true when missing. It picks
                // showNum "3" or "4" in every event request, and setData merges a league split
                // across pages only while it is true.
                R.id.ll_time_or_match -> {
                    if (AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
                        AppSPUtils.getInstance().put("isGamesSort", false)
                    } else {
                        AppSPUtils.getInstance().put("isGamesSort", true)
                    }
                    // Saved expand state is dropped, so the reloaded list takes its layout only
                    // from the rule in setData.
                    isOpenMap.clear()
                    /**
                     * 重新展开前10场赛事
                     * */
                    isOpen10MatchEvent = true
                    onRefresh(requireView().findViewById(R.id.refreshLayout))
                    sportAdapter.notifyItemChanged(position)
                }

                // A league row toggles itself and saves its state under k, so the next setData
                // rebuilds it the same way. The root TypeMatchBean flips isopen, saves it under
                // "ball" plus currentBallId, and isPutaway then opens or closes every league
                // beneath it.
                R.id.iv_status_all, R.id.rootView -> {
                    val baseNode = sportAdapter.data[position]
                    if (baseNode is LeagueMatchBean) {
                        sportAdapter.expandOrCollapse(
                            position,
                            true,
                            true,
                            SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                        )
                        isOpenMap[baseNode.k] = baseNode.isExpanded
                        baseNode.isopen = baseNode.isExpanded
                    }

                    if (baseNode is TypeMatchBean) {
                        baseNode.isopen = !baseNode.isopen
                        isOpenMap["ball${currentBallId}"] = baseNode.isopen
                        isPutaway(baseNode.isopen)
                        sportAdapter.notifyItemChanged(position)
                    }
                }

                // Opens the filter screen; onActivityResult reads its "selectItems" result and
                // reloads.
                R.id.iv_search -> {
                    val intent = Intent(requireActivity() as Context, IMLeagueMatchScreenActivity::class.java)
                    intent.putExtra(IMLeagueMatchScreenActivity.CURRENT_BALLID, currentBallId)
                    intent.putExtra(IMLeagueMatchScreenActivity.CURRENT_TYPE, currentType.toString())
                    startActivityForResult(intent, 1000)
                }

                else -> {}
            }
        }

        // Same handling for the champion list, with three differences. Sorting does not reset
        // isOpen10MatchEvent. Country rows are saved under countryName. The root toggle is not
        // written to isOpenMap, so getOutRightEvents rebuilds the root from whatever the "ball"
        // key already holds.
        sportChampionAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ll_time_or_match -> {
                    if (AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
                        AppSPUtils.getInstance().put("isGamesSort", false)
                    } else {
                        AppSPUtils.getInstance().put("isGamesSort", true)
                    }
                    isOpenMap.clear()
                    onRefresh(requireView().findViewById(R.id.refreshLayout))
                    sportChampionAdapter.notifyItemChanged(position)
                }

                R.id.iv_status_all, R.id.rootView -> {
                    val baseNode = sportChampionAdapter.data[position]
                    if (baseNode is ChampionCountryBean) {
                        sportChampionAdapter.expandOrCollapse(
                            position,
                            true,
                            true,
                            SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                        )
                        isOpenMap[baseNode.countryName] = baseNode.isExpanded
                    }
                    if (baseNode is TypeMatchBean) {
                        baseNode.isopen = !baseNode.isopen
                        isChampionPutaway(baseNode.isopen)
                        sportChampionAdapter.notifyItemChanged(position)
                    }
                }

                R.id.iv_search -> {
                    val intent = Intent(requireActivity() as Context, IMLeagueMatchScreenActivity::class.java)
                    intent.putExtra(IMLeagueMatchScreenActivity.CURRENT_BALLID, currentBallId)
                    intent.putExtra(IMLeagueMatchScreenActivity.CURRENT_TYPE, currentType.toString())
                    startActivityForResult(intent, 1000)
                }

                else -> {}
            }
        }
        // Drives two things: preloading of the next page, and the sticky header that repeats the
        // top row's title and column captions.
        requireView().findViewById<RecyclerView>(R.id.rlv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition()
                // Preload trigger. With 40 rows, scrolling down past last visible position 30 (40
                // - 10) calls onLoadMore, unless a refresh or load is running or the last page has
                // been reached.
                val allItemCount = (recyclerView.adapter as BaseQuickAdapter<*, *>).data.size
                //实现预加载
                if (lastVisibleItemPosition > allItemCount - 10 && dy > 0) {
                    if (!requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).isLoading) {
                        if (!requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing && !mFooterNoMoreData) {
                            onLoadMore(requireView().findViewById(R.id.refreshLayout))
                            // Set after the call, so later scroll events in the same window cannot
                            // bump page again until getMatchList finishes.
                            isLoadMore = true
                        }
                    }
                }
                val firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()

                // The header stays hidden over the first row and on the champion tab.
                if (firstVisibleItemPosition < 1 || currentType == 5) {
                    requireView().findViewById<LinearLayout>(R.id.ll_stickyheaderview).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_stickyheaderview).visibility = View.VISIBLE
                }
                var isExpanded = true

                // Reads the row under the header's horizontal middle, 5 px below the list top. A
                // MatchEventBean tag gives a match name and ballId. A LeagueMatchBean tag gives
                // the league name, its first match's ballId, its open state and its match count.
                // Any other tag counts as collapsed.
                val firstItem = recyclerView.findChildViewUnder(
                    requireView().findViewById<LinearLayout>(R.id.ll_stickyheaderview).measuredWidth / 2f,
                    5f
                )
                // 设置第一条
                if (firstItem != null && firstItem.tag != null) {
                    var type = "0"
                    if (firstItem.tag is MatchEventBean) {
                        val bean = firstItem.tag as MatchEventBean
                        requireView().findViewById<TextView>(R.id.tv_head_stick_match_name).text = bean.d_match_name
                        type = bean.ballId
                        requireView().findViewById<LinearLayout>(R.id.ll_stickyheaderview).tag = bean
                    } else if (firstItem.tag is LeagueMatchBean) {
                        val bean = firstItem.tag as LeagueMatchBean
                        requireView().findViewById<TextView>(R.id.tv_head_stick_match_name).text = bean.d_name
                        type = bean.list!![0].ballId
                        isExpanded = bean.isopen
                        requireView().findViewById<TextView>(R.id.tv_num_head_stick).text =
                            bean.childNode?.size.toString()
                    } else {
                        isExpanded = false
                    }

                    // The arrow is rotated 180 when collapsed. The odds columns show only when
                    // expanded, and the match count only when collapsed.
                    requireView().findViewById<ImageView>(R.id.iv_status_head_stick)
                        .rotation = if (isExpanded) 0f else 180f
                    requireView().findViewById<PrantHorizontalScrollView>(R.id.horizontal_head_stick).visibility =
                        if (isExpanded) View.VISIBLE else View.GONE
                    requireView().findViewById<TextView>(R.id.tv_num_head_stick).visibility =
                        if (!isExpanded) View.VISIBLE else View.GONE
                    // Only "1" and "3" show the three half-time columns; "5", "11", "13" and "15"
                    // hide them.
                    when (type) {
                        "1" -> {
                            requireView().findViewById<TextView>(R.id.tv_head_stick_rq_tips).text =
                                LanguageManager.getString(R.string.sport_ah)
                            requireView().findViewById<TextView>(R.id.tv_head_stick_rv_ht_rq).text =
                                LanguageManager.getString(R.string.universal_half_ah)
                            requireView().findViewById<TextView>(R.id.tv_head_stick_rv_ht_rq).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_head_stick_rv_ht_dx).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_head_stick_rv_ht_dy).visibility = View.VISIBLE
                        }

                        "3" -> {
                            requireView().findViewById<TextView>(R.id.tv_head_stick_rq_tips).text =
                                LanguageManager.getString(R.string.universal_score)
                            requireView().findViewById<TextView>(R.id.tv_head_stick_rv_ht_rq).text =
                                LanguageManager.getString(R.string.universal_half_handicap)
                            requireView().findViewById<TextView>(R.id.tv_head_stick_rv_ht_rq).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_head_stick_rv_ht_dx).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_head_stick_rv_ht_dy).visibility = View.VISIBLE
                        }

                        "5", "11", "13", "15" -> {
                            requireView().findViewById<TextView>(R.id.tv_head_stick_rv_ht_rq).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tv_head_stick_rv_ht_dx).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tv_head_stick_rv_ht_dy).visibility = View.GONE

                            // For "11", the tips caption keeps whatever text it last had.
                            when (type) {
                                "5" -> requireView().findViewById<TextView>(R.id.tv_head_stick_rq_tips).text =
                                    LanguageManager.getString(R.string.universal_ju)

                                "13" -> requireView().findViewById<TextView>(R.id.tv_head_stick_rq_tips).text =
                                    LanguageManager.getString(R.string.universal_score)

                                "15" -> requireView().findViewById<TextView>(R.id.tv_head_stick_rq_tips).text =
                                    LanguageManager.getString(R.string.sport_ah)
                            }
                        }
                    }
                }


                //找到要置换位置的items
                val view_replace = recyclerView.findChildViewUnder(
                    requireView().findViewById<LinearLayout>(R.id.ll_stickyheaderview).measuredWidth / 2f,
                    requireView().findViewById<LinearLayout>(R.id.ll_stickyheaderview).measuredHeight + 1f
                )

                // Push-up effect: view_replace is the row 1 px below the header's bottom. If it is
                // a league row (it has tv_match_name) whose top is above 0, the header moves up by
                // the overlap; for example, a header height of 120 and a row top of 80 give
                // translationY -40. In every other case translationY goes back to 0.
                if (view_replace != null) {
                    //dy>0 image移动多少px 那么第一个（两个）也要相应移动多少px  ，不移动的时候要移动上面的部分
                    val dealtY = view_replace.top - requireView().findViewById<LinearLayout>(R.id.ll_stickyheaderview).measuredHeight
                    if (view_replace.findViewById<View>(R.id.tv_match_name) != null) {
                        if (view_replace.top > 0) {
                            requireView().findViewById<LinearLayout>(R.id.ll_stickyheaderview).translationY = dealtY.toFloat()
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.ll_stickyheaderview).translationY = 0.toFloat()
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_stickyheaderview).translationY = 0.toFloat()
                    }
                }
            }
        })

        //赛事
        requireView().findViewById<LinearLayout>(R.id.ll_stickyheaderview).setOnClickListener {
        }
    }

    /**
     * Picks the day or night maintenance animation, depending on whether color_ffffff_000000
     * resolves to white in the current resources.
     */
    private fun initView() {
        if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
            requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).setImageAssetsFolder("lottie/maintain/images/")
            requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).setAnimation("lottie/maintain/data.json")
        } else {
            requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).setImageAssetsFolder("lottie/maintain-night/images/")
            requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).setAnimation("lottie/maintain-night/data.json")
        }
        rlList.add(requireView().findViewById(R.id.ll_gunqiu))
        rlList.add(requireView().findViewById(R.id.ll_today))
        rlList.add(requireView().findViewById(R.id.ll_prestart))
        rlList.add(requireView().findViewById(R.id.ll_parlay))
        rlList.add(requireView().findViewById(R.id.ll_champion))
        // Posted so the first tab is chosen after onViewCreated finishes; selectTypeView then
        // calls onRefresh for ll_gunqiu.
        requireView().findViewById<RelativeLayout>(R.id.ll_gunqiu).post { selectTypeView(requireView().findViewById<RelativeLayout>(R.id.ll_gunqiu)) }
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = sportAdapter
        sportAdapter.prantHorizontal = requireView().findViewById(R.id.prant_horizontal)
    }

    private fun initListener() {

        // Each tab runs the same steps. It sets Constants.isIMBetParlay (true only on ll_parlay),
        // clears the filter and saved state, and sets currentType. Then selectTypeView reloads the
        // list and getMenuDate reloads the counts. getMenuDate's path calls getMatchList again,
        // which disposes the first list request, so only the last response reaches setData.
        requireView().findViewById<RelativeLayout>(R.id.ll_gunqiu).setOnClickListener {
            Constants.isIMBetParlay = false
            selectItems = null

            isOpenMap.clear()
            currentType = 3
            selectTypeView(it as RelativeLayout)
            getMenuDate()
        }
        requireView().findViewById<RelativeLayout>(R.id.ll_today).setOnClickListener {
            Constants.isIMBetParlay = false
            selectItems = null

            isOpenMap.clear()
            currentType = 2
            selectTypeView(it as RelativeLayout)
            getMenuDate()
        }

        requireView().findViewById<RelativeLayout>(R.id.ll_prestart).setOnClickListener {
            Constants.isIMBetParlay = false
            selectItems = null

            isOpenMap.clear()
            currentType = 1
            selectTypeView(it as RelativeLayout)
            getMenuDate()
        }

        requireView().findViewById<RelativeLayout>(R.id.ll_parlay).setOnClickListener {
            Constants.isIMBetParlay = true
            selectItems = null

            isOpenMap.clear()
            currentType = 4
            selectTypeView(it as RelativeLayout)
            getMenuDate()
        }

        requireView().findViewById<RelativeLayout>(R.id.ll_champion).setOnClickListener {
            Constants.isIMBetParlay = false
            selectItems = null

            isOpenMap.clear()
            currentType = 5
            selectTypeView(it as RelativeLayout)
            getMenuDate()
        }

        // Opens the bet dialog over the current bet list.
        requireView().findViewById<RelativeLayout>(R.id.rl_bet).setOnClickListener {
            SportIMBetDialogfragment().show(childFragmentManager, "")
        }
        // The arrow turns to 90 while the platform popup is open and back to 0 when it is
        // dismissed.
        requireView().findViewById<LinearLayout>(R.id.ll_switch_platform).setOnClickListener {
            val platformPopup = SelectPlatformWopupwindow(requireActivity()) { }
            platformPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    requireView().findViewById<ImageView>(R.id.iv_arrow_right).rotation = 0f
                }
            })
            platformPopup.setPopupGravityMode(
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE
            ).setPopupGravity(Gravity.TOP or Gravity.RIGHT)
            platformPopup.setBackgroundColor(Color.TRANSPARENT)
            requireView().findViewById<ImageView>(R.id.iv_arrow_right).rotation = 90f
            platformPopup.isShowing
            platformPopup.showPopupWindow(requireView().findViewById<View>(R.id.ll_switch_platform))
        }
        // Opens index 1 of MainActivity, as the empty view's tv_service does.
        requireView().findViewById<TextView>(R.id.tv_service).setOnClickListener {
            (requireActivity() as MainActivity).openIndexFragment(1)
        }
    }


    /**
     * The date strip draws no indicator line. Titles switch between #777777 and
     * Constants.overallColor on selection. A title tap stores its entry as currentMorSerrsionTime,
     * clears the filter and saved state, and reloads page 1.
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
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(R.layout.layout_date_title, null)
                commonPagerTitleView.contentView = view
                val textView = view.findViewById<TextView>(R.id.tv_title)
                // Markers "1", "2" and "3" get fixed titles; any other entry is formatted with
                // LanguageUtil.getFormatter().
                if (dtsList[index] == "1") {
                    textView.text = LanguageManager.getString(R.string.所有日期)
                } else if (dtsList[index] == "2") {
                    textView.text = LanguageManager.getString(R.string.sport_rolling)
                } else if (dtsList[index] == "3") {
                    textView.text = LanguageManager.getString(R.string.today)
                } else {
                    textView.text = LanguageUtil.getFormatter().format(dtsList[index])
                }
                textView.setTextColor(Color.parseColor("#777777"))
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            textView.setTextColor(Color.parseColor(Constants.overallColor))
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            textView.setTextColor(Color.parseColor("#777777"))
                        }

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        }

                        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        }
                    }
                commonPagerTitleView.setOnClickListener {
                    currentMorSerrsionTime = dtsList[index]
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                    selectItems = null
                    isOpenMap.clear()
                    //切换ui
                    onRefresh(requireView().findViewById(R.id.refreshLayout))
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator_more).setNavigator(mCommonNavigator)
        mFragmentContainerHelper_ballid.attachMagicIndicator(requireView().findViewById(R.id.magic_indicator_more))
    }

    /**
     * 初始化刷新
     */
    private fun initRefresh(view:View) {
        // Both the refresh and the load-more callbacks come back to this fragment. The footer does
        // not follow the content once no-more-data is set, and load-more stays enabled even when
        // the list does not fill the screen.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNestedScrollingEnabled(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableFooterFollowWhenNoMoreData(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableOverScrollDrag(false) //是否启用越界拖动（仿苹果效果）
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(true) //是否启用列表惯性滑动到底部时自动加载更多
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setHeaderMaxDragRate(1.4f)
        // The header height is 15 dp converted to pixels.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setHeaderHeight(
            ViewUtil.Dp2Px(
                context,
                15f
            ).toFloat()
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setFooterInsetStart(10f)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setHeaderTriggerRate(0.5f)
    }

    /**
     * Switching tabs empties Constants.betList and hides the bet badge, so bets picked on another
     * tab are dropped.
     */
    private fun selectTypeView(relativeLayout: RelativeLayout) {
        Constants.betList.clear()
        requireView().findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.GONE
        cleanTypeView()
        // ll_prestart and ll_parlay get a date strip of seven future days formatted in GMT-4, with
        // "1" in front; ll_parlay also gets "2" and "3". So ll_prestart has 8 entries ["1",
        // d1..d7] and ll_parlay has 10 ["1", "2", "3", d1..d7]. Index 0 is selected and becomes
        // currentMorSerrsionTime.
        if (relativeLayout.id == R.id.ll_prestart || relativeLayout.id == R.id.ll_parlay) {
            requireView().findViewById<MagicIndicator>(R.id.magic_indicator_more).visibility = View.VISIBLE
            dtsList.clear()
            for (i in 1..7) {
                dtsList.add(
                    DateFormatUtils.getTimeZoneTime(
                        FBSportLeagueMatchBeanFactory.getFutureDate(i),
                        "GMT-4",
                        false
                    )
                )
            }
            if (relativeLayout.id == R.id.ll_parlay) {
                dtsList.add(0, "3")
                dtsList.add(0, "2")
            }
            dtsList.add(0, "1")
            mCommonNavigator!!.notifyDataSetChanged()
            mFragmentContainerHelper_ballid.handlePageSelected(0)
            currentMorSerrsionTime = dtsList[0]
        } else {
            currentMorSerrsionTime = ""
            requireView().findViewById<MagicIndicator>(R.id.magic_indicator_more).visibility = View.GONE
        }
        val textView = relativeLayout.getChildAt(0) as TextView
        val iv = relativeLayout.getChildAt(1) as ImageView
        textView.setTextColor(requireActivity().resources.getColor(R.color.color_333333_ffffff))
        iv.visibility = View.VISIBLE
        // Resets the open state and the first-ten rule before the reload that onRefresh starts.
        isOpenMap.clear()
        isOpen10MatchEvent = true
        onRefresh(requireView().findViewById(R.id.refreshLayout))
    }

    /**
     * Mirrors setNoMoreData on the refresh layout. While it is true, the scroll listener does not
     * preload; onRefresh clears it.
     */
    private var mFooterNoMoreData = false

    /**
     * Rebuilds the date strip from event start times. A string is kept only if its first 10
     * characters are new, so only the first event of each written date stays. Those strings are
     * parsed as ISO zoned times, sorted by instant, formatted in GMT-4 and placed after a leading
     * "1". Each string needs at least 10 characters for substring. The selected index is not reset
     * here.
     */
    private fun getEurocapTime(bt: List<String>) {
        dtsList.clear()
        val distinctBt = HashSet<String>()
        val resultTime = ArrayList<String>()
        bt.forEach {
            if (distinctBt.add(it.substring(startIndex = 0, endIndex = 10))) {
                resultTime.add(it)
            }
        }
        // The zone change keeps the same instant, so the epoch millisecond value does not depend
        // on it.
        val strToDate = resultTime.map { isoTime ->
            ZonedDateTime.parse(isoTime, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                .withZoneSameInstant(ZoneId.of("Asia/Shanghai"))
                .toInstant().toEpochMilli()
        }
        val sortDate = strToDate.sorted()
        dtsList.addAll(sortDate.map {
            DateFormatUtils.getTimeZoneTime(it, "GMT-4", false)
        })
        dtsList.add(0, "1")
        mCommonNavigator!!.notifyDataSetChanged()
    }

    /**
     * Greys every tab and hides its marker; selectTypeView then highlights one.
     */
    private fun cleanTypeView() {
        for (relativeLayout in rlList) {
            val textView = relativeLayout.getChildAt(0) as TextView
            val iv = relativeLayout.getChildAt(1) as ImageView
            textView.setTextColor(requireActivity().resources.getColor(R.color.color_9c9c9c))
            iv.visibility = View.INVISIBLE
        }
    }

    /**
     * Neither requestCode nor resultCode is checked. Any returned Intent replaces selectItems,
     * with null when it has no "selectItems" extra, and reloads page 1. A null Intent changes
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            val items = data.getSerializableExtra("selectItems")
            if (items != null) {
                setSelectItems(items as HashSet<String>)
            } else {
                setSelectItems(null)
            }
            onRefresh(requireView().findViewById(R.id.refreshLayout))
        }

    }

    /**
     * Ids chosen in IMLeagueMatchScreenActivity, held as strings; getMatchList and
     * getOutRightEvents map them to Int for the request. Null sends no filter. Tab, ball and date
     * changes reset it.
     */
    private var selectItems: HashSet<String>? = null

    private fun setSelectItems(selectItems: HashSet<String>?) {
        this.selectItems = selectItems
    }

    /**
     * Latest list request; getMatchList and getOutRightEvents dispose it before starting another.
     * menuSubscribe holds the latest count request, and the second call in geteUrocupMatchNum
     * overwrites it. Both are disposed in onDestroyView.
     */
    private var subscribe: Disposable? = null
    private var menuSubscribe: Disposable? = null

    /**
     * The first resume while shown seeds the strip from Constants.imSportCountParentBean when
     * present, or else shows a skeleton. It also shows Constants.imSportEventParentBean once and
     * then clears it. Every resume while shown fetches counts and starts polling after 3 s. The
     * bet badge is then synced with Constants.betList.
     */
    override fun onResume() {
        super.onResume()
        if (!fbHidden || isFirst) {
            // Removing pending runs first keeps a single polling loop when a resume follows a
            // hide-and-show or a visibility hint.
            handler.removeCallbacksAndMessages(null)
            if (isFirst) {
                if (Constants.imSportCountParentBean != null) {
                    setCurrentMenuData(Constants.imSportCountParentBean, null)
                } else {
                    skeletonScreen = Skeleton.bind(requireView().findViewById<View>(R.id.ll_root))
                        .load(R.layout.layout_sport_view_skeleton)
                        .shimmer(false)
                        .duration(10)
                        .color(R.color.shimmer_color)
                        .angle(30)
                        .show()
                }
                if (Constants.imSportEventParentBean != null) {
                    setData(Constants.imSportEventParentBean)
                    Constants.statisticalEntity = null
                    Constants.imSportEventParentBean = null
                }
            }
            // If the first resume happens while hidden, isFirst stays true and the seeding repeats
            // on the next resume.
            if (!fbHidden) {
                getMenuDate()
                handler.postDelayed(run, 3000L)
                isFirst = false
            }

        }
        // An empty bet list hides a visible badge and returns; a non-empty one shows the badge
        // with its size.
        if (requireView().findViewById<RelativeLayout>(R.id.rl_bet).visibility == View.VISIBLE) {
            if (Constants.betList.isNullOrEmpty()) {
                requireView().findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.GONE
                return
            }
        }
        if (!Constants.betList.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_bet_num).text = Constants.betList.size.toString()
        }
    }

    /**
     * Fetches per-sport counts. maintainPlay is true only on tab 4 and null otherwise. The
     * response goes to geteUrocupMatchNum. Whether the request ends or fails, the skeleton is
     * hidden once and both adapters get a fresh empty view.
     */
    @SuppressLint("CheckResult")
    fun getMenuDate() {
        val maintainPlay = if (currentType == 4) true else null
        val m = IMSportLoader.getInstance().getAllSportCount(LanguageUtil.getIMLanguageType(), maintainPlay)
        m.subscribe(object : ErrorHandleSubscriber<BaseResponse<ImSportCountParentBean>>(
            RxErrorHandler.newInstance(this.context),
            false
        ) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                menuSubscribe = d
            }

            override fun onComplete() {
                if (!isSkeletonScreenHide) {
                    skeletonScreen?.hide()
                    isSkeletonScreenHide = true
                }
                sportAdapter.setEmptyView(getEmptyView())
                sportChampionAdapter.setEmptyView(getEmptyView())
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                if (!isSkeletonScreenHide) {
                    skeletonScreen?.hide()
                    isSkeletonScreenHide = true
                }
                sportAdapter.setEmptyView(getEmptyView())
                sportChampionAdapter.setEmptyView(getEmptyView())
            }

            override fun onNext(leagueWrapperEntity: BaseResponse<ImSportCountParentBean>) {
                geteUrocupMatchNum(leagueWrapperEntity.data)
            }
        })
    }


    /**
     * When Constants.eurocup is set and the tab is not 5, a second request fetches page 1 of up to
     * 100 events with the [58926] filter and the current date. The first sport's event count
     * becomes an extra strip entry with sid "58926", and c is "0" when that list is empty. If the
     * response has no events list, or the request fails, no entry is added. Otherwise the counts
     * go straight to setCurrentMenuData.
     */
    private fun geteUrocupMatchNum(imSportCount: ImSportCountParentBean?) {
        if (Constants.eurocup && currentType != 5) {
            val showNum = if (!AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
                //联赛
                "4"
            } else {
                //时间
                "3"
            }
            val m = IMSportLoader.getInstance().getEventInfoMBT(
                LanguageUtil.getIMLanguageType(),
                0,
                IMSportLeagueMatchBeanFactory.fbId2IMId(currentBallId).toString(),
                null,
                1,
                100,
                showNum,
                null,
                arrayListOf(Integer.parseInt("58926")),
                currentMorSerrsionTime
            )
            m.subscribe(object : ErrorHandleSubscriber<BaseResponse<ImSportEventParentBean>>(
                RxErrorHandler.newInstance(this.context),
                false
            ) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    menuSubscribe = d
                }

                override fun onComplete() {

                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    setCurrentMenuData(imSportCount, null)
                }

                override fun onNext(leagueWrapperEntity: BaseResponse<ImSportEventParentBean>) {
                    val euro = if (leagueWrapperEntity.data?.sports?.firstOrNull()?.events == null) null else {
                        SslEntity().apply {
                            sid = "58926"
                            c = if (leagueWrapperEntity.data!!.sports!!.first().events!!.size == 0) {
                                "0"
                            } else {
                                leagueWrapperEntity.data!!.sports!!.first().events!!.size.toString()
                            }
                        }
                    }
                    setCurrentMenuData(imSportCount, euro)
                }
            })

        } else setCurrentMenuData(imSportCount, null)
    }

    /**
     * Builds the ball-type strip from the counts and keeps currentBallId valid. Only sids "1",
     * "3", "5", "13" and "15" are kept, each with the count for currentType: 1 earlyFECount, 2
     * todayFECount, 3 rBFECount, 4 the sum of all three, 5 oRCount. For example, today 4, rB 2 and
     * early 10 give "16" on tab 4.
     */
    fun setCurrentMenuData(data: ImSportCountParentBean?, eurocap: SslEntity?) {
        val sportBeans = ArrayList<SslEntity>()
        data?.sportCount?.forEach { sportCountBean ->
            val bean = SslEntity()
            bean.sid = IMSportLeagueMatchBeanFactory.imIdtoFbId(sportCountBean.sportId.toInt())
            if (bean.sid == "1" || bean.sid == "3" || bean.sid == "5" || bean.sid == "15" || bean.sid == "13") {
                bean.c = when (currentType) {
                    1 -> {
                        sportCountBean.earlyFECount.toString()
                    }

                    2 -> {
                        sportCountBean.todayFECount.toString()
                    }

                    3 -> {
                        LogUtil.i(sportCountBean.rBFECount.toString())
                        sportCountBean.rBFECount.toString()
                    }

                    4 -> {
                        (sportCountBean.todayFECount + sportCountBean.rBFECount + sportCountBean.earlyFECount).toString()
                    }

                    5 -> {
                        sportCountBean.oRCount.toString()
                    }
                    else -> {
                        ""
                    }
                }
                sportBeans.add(bean)
            }
        }
        // Zero counts and any "58926" entry drop out here. The extra entry is added only after
        // currentBallId is chosen, so it is never picked automatically.
        val list = sportBeans.filter {
            it.c.toInt() != 0 && it.sid != "58926"
        }.toMutableList()
        // Every entry left has a non-zero count, so only the second branch runs and the strip is
        // ordered by numeric sid; for example, 15, 1, 5 becomes 1, 5, 15.
        list.sortWith { o1, o2 ->
            when {
                o1.c.toInt() != 0 && o2.c.toInt() == 0 -> {
                    -1
                }

                o1.c.toInt() != 0 && o2.c.toInt() != 0 -> {
                    o1.sid.toInt() - o2.sid.toInt()
                }

                o1.c.toInt() == 0 && o2.c.toInt() != 0 -> {
                    1
                }

                else -> {
                    val countDiff = o1.c.toInt() - o2.c.toInt()
                    if (countDiff != 0) {
                        -countDiff
                    } else {
                        o1.sid.toInt() - o2.sid.toInt()
                    }
                }
            }
        }
        // currentBallId stays if its sport still has events. Otherwise the first sid in the sorted
        // list takes over, and an empty list gives "-1".
        var shouldMatch = false
        list.forEach {
            if (it.sid == this.currentBallId && it.c.toInt() != 0) {
                shouldMatch = true
                return@forEach
            }
        }
        if (!shouldMatch && list.size != 0) {
            this.currentBallId = list[0].sid
        } else if (list.size == 0) {
            this.currentBallId = "-1"
        }

        // "-1" is turned back into "1" so a request still goes out, and the list is emptied
        // straight away; the later response from getMatchList goes through setData as usual.
        if (this@SportIMFragment.currentBallId != "-1") {
            getMatchList()
        } else {
            this@SportIMFragment.currentBallId = "1"
            getMatchList()
            //清空数据
            sportAdapter.setNewInstance(ArrayList())
        }
        // A "58926" selection in the strip survives polling, because ballId is synced only for
        // other selections.
        if (homeBallTypeAdapter.ballId != "58926") {
            homeBallTypeAdapter.ballId = this@SportIMFragment.currentBallId
        }
        if (eurocap != null) {
            list.add(0, eurocap)
        }
        // refreshCollectionMenu changes the list in place and returns it. A second call only
        // rewrites the "999999" count, so the repeated calls below all see the same entries. The
        // sid sequences are compared as text such as "[999999, 1, 3]".
        val newListJson = refreshCollectionMenu(list).map {
            it.sid
        }.toString()
        val last = homeBallTypeAdapter.data.map {
            it.sid
        }.toString()
        // If the ids are the same and in the same order, only counts change: they are written into
        // the bound rows and into data. A row with no bound view triggers a full setNewInstance
        // instead.
        if (newListJson == last) {
            if (refreshCollectionMenu(list).size == 0) {
                homeBallTypeAdapter.setNewInstance(list)
            } else {
                for (i in refreshCollectionMenu(list).indices) {
                    val tv = homeBallTypeAdapter.getViewByPosition(i, R.id.tv_num)
                    if (tv == null) {
                        homeBallTypeAdapter.setNewInstance(refreshCollectionMenu(list))
                    } else {
                        tv as TextView
                        tv.text = refreshCollectionMenu(list)[i].c
                        homeBallTypeAdapter.data[i].c = refreshCollectionMenu(list)[i].c
                    }
                }
            }

        } else {
            // If the ids differ, the strip shows a fixed five-entry list built from "1", "3", "5",
            // "13" and "15" during maintenance; otherwise it shows the new list with its
            // collection entry.
            if (Constants.isIMMaintain) {
                homeBallTypeAdapter.setNewInstance(
                    arrayListOf(
                        SslEntity("1", "1"), SslEntity("3", "1"),
                        SslEntity("5", "1"), SslEntity("13", "1"),
                        SslEntity("15", "1")
                    )
                )
            } else {
                homeBallTypeAdapter.setNewInstance(refreshCollectionMenu(list))
            }
        }

    }

    /**
     * Loads page `page` for the current tab and sport; tab 5 is handed to getOutRightEvents. Any
     * earlier list request is disposed first, so a late response cannot overwrite newer data.
     */
    fun getMatchList() {
        if (currentType == 5) {
            getOutRightEvents()
            return
        }
        subscribe?.dispose()
        val showNum = if (!AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
            //联赛
            "4"
        } else {
            //时间
            "3"
        }
        // locTime is sent only on tabs 1 and 4. It is null for "1", and for "2" and "3" it is the
        // day before dtsList[3], cut to 10 characters. For any other entry it is the first 10
        // characters of the chosen date string.
        val locTime = if (currentType == 4 || currentType == 1) {
            if (currentMorSerrsionTime == "1") {
                null
            } else {
                if (currentMorSerrsionTime == "2" || currentMorSerrsionTime == "3") {
                    val time = dtsList[3]
                    val date =
                        FBSportLeagueMatchBeanFactory.date2TimeStamp(time, "yyyy-MM-dd HH:mm:ss") - (24 * 60 * 60 * 1000)
                    val toDate = DateFormatUtils.formatDate(date).substring(startIndex = 0, endIndex = 10)
                    toDate
                } else {
                    currentMorSerrsionTime.substring(startIndex = 0, endIndex = 10)
                }
            }
        } else {
            null
        }
        // With "58926" selected, ordertype becomes 0 (-1 on tab 4) and the ball filter is [58926].
        // Otherwise ordertype is currentType and the filter is selectItems.
        val imBallId = selectItems?.map { it.toInt() }
        val ordertype: Int
        val imBallType = if (homeBallTypeAdapter.ballId == "58926") {
            ordertype = if (currentType == 4) -1 else 0
            arrayListOf(Integer.parseInt("58926"))
        } else {
            ordertype = currentType
            imBallId
        }
        val m =
            IMSportLoader.getInstance().getEventInfoMBT(
                LanguageUtil.getIMLanguageType(),
                ordertype,
                IMSportLeagueMatchBeanFactory.fbId2IMId(currentBallId).toString(),
                locTime,
                page,
                PAGE_SIZE,
                showNum,
                null,
                imBallType,
                currentMorSerrsionTime
            )
        m.subscribe(object : ErrorHandleSubscriber<BaseResponse<ImSportEventParentBean>>(
            RxErrorHandler.newInstance(this.context),
            false
        ) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                subscribe = d
            }

            // Ends the pull and load animations and allows preloading again.
            override fun onComplete() {
                //重置加载状态
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                isLoadMore = false
                if (!isSkeletonScreenHide) {
                    skeletonScreen?.hide()
                    isSkeletonScreenHide = true
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                //重置加载状态
                isLoadMore = false
                // A page that failed to load is requested again by the next load.
                if (page > 1 && historyMatchList.size < page) {
                    // For example, if page 3 fails with 2 pages stored, page goes back to 2, so
                    // the next load asks for page 3 again. Page 1 is never reduced.
                    page--
                }
                if (!isSkeletonScreenHide) {
                    skeletonScreen?.hide()
                    isSkeletonScreenHide = true
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                //加载超时图片
                sportAdapter.setEmptyView(getTimeoutEmptyView())
                // Timeout views replace the empty views on both adapters; setData puts the normal
                // ones back.
                sportChampionAdapter.setEmptyView(getTimeoutEmptyView())
            }

            // The animations are finished before setData rebuilds the rows.
            override fun onNext(leagueWrapperEntity: BaseResponse<ImSportEventParentBean>) {
                //重置加载状态
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                setData(leagueWrapperEntity.data)
            }
        })
    }

    /**
     * Champion tab loader. It sends one request for up to 1000 outright events on page 1, so the
     * footer is set to no-more-data after each response. If Constants.isIMMaintain is set, it
     * leaves the maintenance screen the same way setData does.
     */
    fun getOutRightEvents() {
        if (Constants.isIMMaintain) {
            Constants.isIMMaintain = false
            requireView().findViewById<NestedScrollView>(R.id.ll_defend).visibility = View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_head_ball_type).visibility = View.GONE
        }
        subscribe?.dispose()
        val showNum = if (!AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
            //联赛
            "4"
        } else {
            //时间
            "3"
        }
        val imBallId = selectItems?.map { it.toInt() }

        val m =
            IMSportLoader.getInstance().getOutRightEvents(
                LanguageUtil.getIMLanguageType(),
                currentType,
                IMSportLeagueMatchBeanFactory.fbId2IMId(currentBallId).toString(),
                "",
                showNum,
                1,
                1000,
                imBallId
            )
        m.subscribe(object : ErrorHandleSubscriber<BaseResponse<ImSportEventBean>>(
            RxErrorHandler.newInstance(this.context),
            false
        ) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                subscribe = d
            }

            override fun onComplete() {
                //重置加载状态
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                //重置加载状态
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                //加载超时图片
                sportAdapter.setEmptyView(getTimeoutEmptyView())
                sportChampionAdapter.setEmptyView(getTimeoutEmptyView())
            }

            override fun onNext(leagueWrapperEntity: BaseResponse<ImSportEventBean>) {
                // Country beans come back with their saved state from isOpenMap. They are wrapped
                // in one TypeMatchBean root whose open state is read from "ball" plus
                // currentBallId.
                val imMatchBeans = IMSportLeagueMatchBeanFactory.createChampionCountryBean(
                    leagueWrapperEntity.data,
                    isOpenMap,
                    currentBallId
                )

                // Switches rlv to the champion adapter only when it is not already attached.
                if (requireView().findViewById<RecyclerView>(R.id.rlv).adapter !is Sport188ChampionAdapter) {
                    requireView().findViewById<RecyclerView>(R.id.rlv).adapter = sportChampionAdapter
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                mFooterNoMoreData = true
                if (imMatchBeans.isNullOrEmpty()) {
                    sportChampionAdapter.setNewInstance(ArrayList())
                } else {
                    val championBean = TypeMatchBean(
                        imMatchBeans.toMutableList(),
                        currentType,
                        currentBallId,
                        isOpenMap["ball${currentBallId}"] ?: false
                    )
                    // 控制 头部 展开状态 切换标示
                    sportChampionAdapter.setNewInstance(arrayListOf(championBean))
                }

            }
        })
    }

    /**
     * Polling loop on the main Handler. Each run fetches counts, which on success also reloads the
     * current page, then schedules itself again after 10 s on tab 3 or 15 s on other tabs.
     * onPause, onDestroy and hiding remove it. onResume restarts it after 3 s, and showing the
     * fragment again runs it at once.
     */
    var run: Runnable = object : Runnable {
        override fun run() {
            getMenuDate()
            if (currentType == 3) {
                handler.postDelayed(this, 10000)
            } else {
                handler.postDelayed(this, 15000)
            }

        }
    }

    /**
     * 赛事数据处理
     */
    fun setData(leagueWrapperEntity: ImSportEventParentBean?) {
        // Any event response ends the maintenance screen and clears Constants.isIMMaintain.
        if (Constants.isIMMaintain) {
            Constants.isIMMaintain = false
            requireView().findViewById<NestedScrollView>(R.id.ll_defend).visibility = View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_head_ball_type).visibility = View.GONE
        }
        // A null body is treated as an empty one.
        var leagueWrapperEntity = leagueWrapperEntity
        if (leagueWrapperEntity == null) {
            leagueWrapperEntity =
                ImSportEventParentBean(ArrayList())
        }
        var eurocupTime: List<String>? = null
        // On tabs 1 and 4, with "58926" selected and date "1", the date strip is rebuilt from this
        // response's event dates.
        if (listOf(1, 4).contains(currentType)) {
            if (homeBallTypeAdapter.ballId == "58926" && currentMorSerrsionTime == "1") {
                //欧冠日期
                eurocupTime = leagueWrapperEntity.sports?.firstOrNull()?.events?.map { it.eventDate }
                eurocupTime?.let {
                    getEurocapTime(it)
                }
            }
        }
        // It is the last page when there is no sport, no event, or the first sport has fewer than
        // PAGE_SIZE events, for example 18 of 30 requested. Only the first sport is counted.
        if (leagueWrapperEntity.sports.isNullOrEmpty()
            || leagueWrapperEntity.sports?.first()?.events.isNullOrEmpty()
            || leagueWrapperEntity.sports?.first()?.events?.size!! < PAGE_SIZE
        ) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
            mFooterNoMoreData = true
        }
        val matchList = IMSportLeagueMatchBeanFactory.createNewLeagueMatchBean(
            leagueWrapperEntity,
            isOpenMap
        )

        // The rows shown before this update are handed to the adapter as last_value.
        val last_value = sportAdapter.data
        if (requireView().findViewById<RecyclerView>(R.id.rlv).adapter !is SportFBAdapter) {
            requireView().findViewById<RecyclerView>(R.id.rlv).adapter = sportAdapter
        }
        sportAdapter.last_value = last_value

        // An empty first page falls through to the empty list below. An empty later page still
        // rebuilds the merged list from history.
        if (!matchList.isNullOrEmpty() || page != 1) {
            // First-ten rule. On page 1, leagues open in order while the running match count is
            // under 10: leagues of 4, 5, 3 and 2 matches give totals of 0, 4, 9 and 12 before
            // each, so the first three open and the last stays closed. On later pages onLoadMore
            // sets the flag, so every new league starts closed. Either way the result overrides
            // and updates isOpenMap, and the flag is then cleared.
            if (isOpen10MatchEvent) {
                if (page == 1) {
                    var matchEventBeans = 0
                    matchList.forEach {
                        if (matchEventBeans < 10) {
                            matchEventBeans += it.list?.size ?: 0
                            it.isopen = true
                            it.isExpanded = true
                        } else {
                            it.isopen = false
                            it.isExpanded = false
                        }
                        isOpenMap[it.k] = it.isopen
                    }
                } else {
                    matchList.forEach {
                        it.isopen = false
                        it.isExpanded = false
                        isOpenMap[it.k] = it.isopen
                    }
                }
                isOpen10MatchEvent = false
            }
            // Polling re-requests the current page. With page 2 and two stored pages, the new list
            // replaces index 1 instead of adding a third page.
            if (historyMatchList.size != page) {
                historyMatchList.add(matchList)
            } else {
                historyMatchList[page - 1] = matchList
            }
            // Flattens all stored pages in order. When time sorting is on and a league's k matches
            // the previous row, the two rows become one. Its list holds both sets of matches and
            // its state comes from isOpenMap. For example, league A ending page 1 with 3 matches
            // and starting page 2 with 2 shows as one row of 5. If either list is empty, the rows
            // stay separate.
            val newMatchList = ArrayList<LeagueMatchBean>()
            historyMatchList.forEach { matchs ->
                matchs.forEach {
                    if (newMatchList.isEmpty()) {
                        newMatchList.add(it)
                    } else {
                        val mergedLeague = newMatchList.last().copy()
                        if (mergedLeague.k == it.k && AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
                            //同一联赛
                            if (!mergedLeague.list.isNullOrEmpty() && !it.list.isNullOrEmpty()) {
                                mergedLeague.list = ArrayList()
                                (mergedLeague.list as ArrayList<MatchEventBean>).addAll(newMatchList.last().list!!.toMutableList())
                                (mergedLeague.list as ArrayList<MatchEventBean>).addAll(it.list!!.toMutableList())
                                mergedLeague.isopen = isOpenMap[mergedLeague.k] ?: false
                                mergedLeague.isExpanded = mergedLeague.isopen
                                newMatchList[newMatchList.size - 1] = mergedLeague
                            } else {
                                newMatchList.add(it)
                            }
                        } else {
                            newMatchList.add(it)
                        }
                    }
                }
            }
            if (newMatchList.isEmpty() && page == 1) {
                sportAdapter.setNewInstance(ArrayList())
            } else {

                // All leagues sit under one root TypeMatchBean typed with
                // imCurrencyType2FBType(currentType); its open state comes from "ball" plus
                // currentBallId.
                val fBSportLeagueMatchBean = TypeMatchBean(
                    newMatchList,
                    IMSportLeagueMatchBeanFactory.imCurrencyType2FBType(currentType),
                    currentBallId,
                    isOpenMap["ball${currentBallId}"] ?: false
                )
                // 控制 头部 展开状态 切换标示
                sportAdapter.setNewInstance(arrayListOf(fBSportLeagueMatchBean as BaseNode))
            }
        } else {
            sportAdapter.setNewInstance(ArrayList())
        }
        if (requireView().findViewById<RecyclerView>(R.id.rlv).visibility == View.GONE) {
            requireView().findViewById<RecyclerView>(R.id.rlv).visibility = View.VISIBLE
        }
        // Fresh empty views replace any timeout views left by an earlier failure.
        sportAdapter.setEmptyView(getEmptyView())
        sportChampionAdapter.setEmptyView(getEmptyView())
    }

    /**
     * Returns a new view on every call, since one View cannot be the empty view of two adapters.
     * Its tv_service opens index 1 of MainActivity; the timeout view's button opens
     * WebUtils.startWeb instead.
     */
    private fun getEmptyView(): View {
        val emptyView = FBEmptyView(requireContext())
        emptyView.findViewById<View>(R.id.tv_service).setOnClickListener {
            (requireActivity() as MainActivity).openIndexFragment(1)
        }
        return emptyView
    }

    private fun getTimeoutEmptyView(): View {
        val emptyView = FBTimeOutEmptyView(requireContext())
        emptyView.findViewById<View>(R.id.tv_service).setOnClickListener {
            WebUtils.startWeb(requireActivity())
        }
        return emptyView
    }


    /**
     * Restarts paging: page 1, no stored pages, and no-more-data cleared. When currentBallId is
     * "-1", nothing is requested and the animations end at once. The head title and icon are
     * refreshed in both cases.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        historyMatchList.clear()
        isScroll = true
        refreshLayout.setNoMoreData(false)
        mFooterNoMoreData = false
        if (currentBallId != "-1") {
            getMatchList()
        } else {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        }
        refreshHead()
    }

    private var isScroll = false
    /**
     * Main-looper handler used only for the run polling loop, so removeCallbacksAndMessages(null)
     * stops polling completely.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {}

    /**
     * 刷新head信息  球类  包括图标 名称
     */
    fun refreshHead() {
        //球类变化刷新头部
        requireView().findViewById<TextView>(R.id.tv_head_type).text = FBSportLeagueMatchBeanFactory.getBallName(currentBallId)
        // Sets the head icon by currentBallId; any id other than "3", "5", "13" and "15" gets
        // icon_ft_center. The title comes from FBSportLeagueMatchBeanFactory.getBallName.
        requireView().findViewById<ImageView>(R.id.head_iv).setImageResource(
            when (currentBallId) {
                "3" -> {
                    R.drawable.icon_bk_center
                }

                "5" -> {
                    R.drawable.icon_tn_center
                }

                "13" -> {
                    R.drawable.icon_vb_center
                }

                "15" -> {
                    R.drawable.icon_tt_center
                }

                else -> {
                    R.drawable.icon_ft_center
                }
            }
        )
    }

    /**
     * Ignored while isLoadMore is set. Sets isOpen10MatchEvent so that setData closes every league
     * of the new page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!isLoadMore) {
            page++
            isScroll = true
            isOpen10MatchEvent = true
            getMatchList()
        }
    }

    /**
     * Bet list changed. The dialog opens only for the first bet, and only when the message asks
     * for it, the fragment is resumed and shown, and the tab is not 4. A non-empty list shows the
     * badge and marks parlay mode on tab 4. When resumed with a source view, it animates from that
     * view to rl_bet using the last bet's oddsBean. The count is then updated and every row of
     * sportAdapter is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: AddBetDataEventMessage) {
        if (Constants.betList.size == 1 && bundle.isShowDialog) {
            if (isResumed) {
                if (currentType != 4) {
                    if (!fbHidden) {
                        Constants.isIMBetParlay = false
                        SportIMBetDialogfragment().show(childFragmentManager, "")
                    }
                }
            }
        }
        if (Constants.betList.size > 0) {
            requireView().findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.VISIBLE
            if (currentType == 4) {
                Constants.isIMBetParlay = true
            }
            if (bundle.view != null) {
                if (isResumed) {
                    ShopCarAnimatorUtils.doCartAnimator(
                        requireActivity() as Activity,
                        bundle.view,
                        requireView().findViewById(R.id.rl_bet),
                        requireView().findViewById(R.id.coor_parent),
                        Constants.betList.last().oddsBean, null
                    )
                }
            }

        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_bet_num).text = Constants.betList.size.toString()

        sportAdapter.notifyDataSetChanged()
    }


    /**
     * Applies the root header state to the leagues. For false, it walks the rows, and index
     * advances by expand's result plus one; if expand at 0 returns 3, index moves to 4. For true,
     * it collapses the root together with its children and expands the root again, leaving the
     * leagues closed. Afterwards each league's expanded state is copied into isOpenMap and isopen.
     */
    private fun isPutaway(isPutaway: Boolean) {
        if (sportAdapter.data == null || sportAdapter.data.size == 0) {
            return
        }
        var index = 0
        if (!isPutaway) {
            while (sportAdapter.data.size > index) {
                index += sportAdapter.expand(index, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD) + 1
            }
        } else {
            sportAdapter.collapseAndChild(0, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD)
            sportAdapter.expand(0, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD)
        }
        for (index in sportAdapter.data.indices) {
            if (sportAdapter.data[index] is LeagueMatchBean) {
                val item = sportAdapter.data[index] as LeagueMatchBean
                isOpenMap[item.k] = item.isExpanded
                item.isopen = item.isExpanded
            }
        }
    }

    /**
     * Champion version of isPutaway; country state goes to isOpenMap under countryName.
     */
    private fun isChampionPutaway(isPutaway: Boolean) {
        if (sportChampionAdapter.data == null || sportChampionAdapter.data.size == 0) {
            return
        }
        var index = 0
        if (!isPutaway) {
            while (sportChampionAdapter.data.size > index) {
                index += sportChampionAdapter.expand(index, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD) + 1
            }
        } else {
            sportChampionAdapter.collapseAndChild(0, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD)
            sportChampionAdapter.expand(0, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD)
        }
        for (index in sportChampionAdapter.data.indices) {
            if (sportChampionAdapter.data[index] is ChampionCountryBean) {
                val item = sportChampionAdapter.data[index] as ChampionCountryBean
                isOpenMap[item.countryName] = item.isExpanded
            }
        }
    }

    /**
     * Keeps one "999999" entry whose count is the total of all sets in
     * Constants.imChampionCollection on tab 5, or in Constants.imCollection otherwise. For
     * example, sets of 2 and 3 give "5": the entry is updated, or inserted at index 0 if missing.
     * A total of 0 removes it. The list passed in is changed and then returned.
     */
    private fun refreshCollectionMenu(arrayList: MutableList<SslEntity>): MutableList<SslEntity> {
        var collectionSize = 0
        var collection: SslEntity? = null
        if (currentType == 5) {
            for ((_, value) in Constants.imChampionCollection) {
                collectionSize += value.size
            }
        } else {
            for ((_, value) in Constants.imCollection) {
                collectionSize += value.size
            }
        }
        arrayList.forEach {
            if (it.sid == "999999") {
                collection = it
                return@forEach
            }
        }

        if (collectionSize != 0) {
            collection?.apply {
                c = collectionSize.toString()
            } ?: arrayList.add(0, SslEntity().apply {
                sid = "999999"
                c = collectionSize.toString()
            })
        } else {
            collection?.let {
                arrayList.remove(it)
            }
        }
        return arrayList
    }

    /**
     * Collection changed: the strip's own data list is updated, copied into a new list for
     * setNewInstance, and the visible list for the current tab is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: FBMatchCollectionEventMessage) {
        val newList = ArrayList<SslEntity>()
        refreshCollectionMenu(homeBallTypeAdapter.data).forEach {
            newList.add(it)
        }
        homeBallTypeAdapter.setNewInstance(newList)
        if (currentType == 5) {
            sportChampionAdapter.notifyDataSetChanged()
        } else {
            sportAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Disposes both pending requests so their callbacks no longer run against the destroyed view.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        subscribe?.dispose()
        menuSubscribe?.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Polling stops whenever the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * When shown again, it restarts polling at once and hides a badge left over from an emptied
     * bet list. When hidden, it stops polling.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        fbHidden = hidden
        if (!hidden) {
            handler.removeCallbacksAndMessages(null)
            handler.post(run)
            if (requireView().findViewById<RelativeLayout>(R.id.rl_bet).visibility == View.VISIBLE) {
                if (Constants.betList.isNullOrEmpty()) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.GONE
                }
            }
        } else {
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Same handling as onHiddenChanged, for pagers that report visibility through this hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            handler.removeCallbacksAndMessages(null)
            handler.post(run)
            if (requireView().findViewById<RelativeLayout>(R.id.rl_bet).visibility == View.VISIBLE) {
                if (Constants.betList.isNullOrEmpty()) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.GONE
                }
            }
        } else {
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Odds refresh request: refetches counts, which on success also reloads the current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: RefreshIMSportOddsEventMessage) {
        getMenuDate()
    }

    /**
     * Maintenance message. The maintenance screen shows when isUsdtDefend is "1" or
     * Constants.isIMMaintain is set; otherwise the list comes back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(bundle: IMSystemMaintaimMessageBus) {
        val isMaintain = bundle.isUsdtDefend == "1"

        if (!isMaintain && !Constants.isIMMaintain) {
            requireView().findViewById<NestedScrollView>(R.id.ll_defend).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_head_ball_type).visibility = View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<NestedScrollView>(R.id.ll_defend).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_head_ball_type).visibility = View.VISIBLE
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE

            // Fills the strip with the fixed five entries only when it is empty.
            if (homeBallTypeAdapter.data.isNullOrEmpty()) {
                /**
                 * 初始化BallType
                 */
                homeBallTypeAdapter.setNewInstance(
                    arrayListOf(
                        SslEntity("1", "1"), SslEntity("3", "1"),
                        SslEntity("5", "1"), SslEntity("13", "1"),
                        SslEntity("15", "1"),
                    )
                )
            }
            // The end time is shown as sent; an empty value hides both time views.
            val endT = bundle.usdtDefendEnd
            if (endT.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_time_ma).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_time_deadlin).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_time_ma).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_time_deadlin).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_time_deadlin).text = endT
            }
            requireView().findViewById<TextView>(R.id.tv_sport_system_maintain_title).text =
                "${Constants.nameIM}${LanguageManager.getString(R.string.user_maintain_maintaining)}"
            //隐藏skeletonScreen
            if (!isSkeletonScreenHide) {
                // Maintenance also ends the first-load skeleton.
                skeletonScreen?.hide()
                isSkeletonScreenHide = true
            }
        }

    }


}
