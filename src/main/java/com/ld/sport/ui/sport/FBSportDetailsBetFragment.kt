/*
 * Shows one match's betting markets as category pages that the user can swipe through. setData
 * turns a LeagueEntity into one list of MgEntity per market category. A MagicIndicator tab strip,
 * bound to a ViewPager2, shows those lists through FbLeagueOnlinePageAdapter. titles, sortTitle
 * and metaDataBeans are rebuilt together so that tab i, key i and page i name the same category.
 * Expand and collapse state is kept in shared Constants fields and applied through
 * FbSportDataHandleManager before the adapter is refreshed. An EventBus subscriber handles
 * chat-room follow-order messages by finding the matching option in these lists and adding it as
 * bet data.
 */
package com.ld.sport.ui.sport

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.OddsBean
import com.ld.sport.http.bean.LeagueEntity
import com.ld.sport.http.bean.MgEntity
import com.ld.sport.http.eventbus.ChatRoomFollowOrderEventMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.adapter.FbLeagueOnlinePageAdapter
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.widget.ViewPagerHelper
import com.luck.picture.lib.tools.ToastUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *赛事下注详情
 */
class FBSportDetailsBetFragment : Fragment() {

    /**
     * Counts calls to renderingData and is incremented on each one. The first-page trim below runs
     * only while it equals 1, which is the second call: the first call moves it 0→1 with no trim,
     * the second trims and moves it to 2, and later calls never trim.
     */
    private var isOpen10MatchEvent = 0

    /**
     * Tab labels. After renderingData they stay index-aligned with sortTitle, because both are
     * added in the same order and removed at the same index.
     */
    private var titles = ArrayList<String>()
    private var allDatalist = ArrayList<MgEntity>()

    /**
     * Market keys that pair by position with titles. Each key names a bucket in sortMap.
     */
    private var sortTitle = ArrayList<String>()
    /**
     * Maps each market key to the entities listed under it. The lists are the same objects later
     * placed in metaDataBeans, so trimming a page also changes its bucket.
     */
    private val sortMap = HashMap<String, ArrayList<MgEntity>>(12)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fb_sport_details_bet, container, false)
    }

    /**
     * Registration here is paired with unregister in onDestroy.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        leagueOnlinePageAdapter = FbLeagueOnlinePageAdapter(requireActivity())
        requireView().findViewById<ViewPager2>(R.id.view_pager_2)
            .setAdapter(leagueOnlinePageAdapter)
        // Uses reflection on ViewPager2's private inner RecyclerView to turn off the over-scroll
        // glow. Any failure is swallowed, so the pager still works without it.
        try {
            val recyclerViewField =
                requireView().findViewById<ViewPager2>(R.id.view_pager_2).javaClass.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView =
                recyclerViewField[requireView().findViewById<ViewPager2>(R.id.view_pager_2)] as RecyclerView
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        } catch (e: Exception) {
        }
        initListener()
        initMagicindicator()
        // Pushes any data that setData stored before the view and adapter existed.
        showData()

    }

    /**
     * The button switches every page between all-expanded and all-collapsed. The global
     * Constants.isAllExpandable flag holds the current state, and the rotation shows it: 180
     * degrees when collapsed, 0 when expanded.
     */
    private fun initListener() {

        requireView().findViewById<ImageView>(R.id.btn_collapsed_all).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            // Nothing is done without pages, or when the visible page has no entries.
            if (metaDataBeans.isEmpty()) return@setOnClickListener
            val elements: ArrayList<MgEntity> =
                metaDataBeans[requireView().findViewById<ViewPager2>(R.id.view_pager_2).currentItem]!!
            if (elements.isEmpty()) return@setOnClickListener
            try {
                if (Constants.isAllExpandable) {
                    Constants.isAllExpandable = false
                    requireView().findViewById<ImageView>(R.id.btn_collapsed_all).rotation =
                        180f
                    collapseAll()
                } else {
                    requireView().findViewById<ImageView>(R.id.btn_collapsed_all).rotation = 0f
                    Constants.isAllExpandable = true
                    expandAll()
                }
                // Refreshes the adapter after the shared helper has changed expand flags inside
                // metaDataBeans.
                leagueOnlinePageAdapter.setData(metaDataBeans, matchEventBean)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Builds the tab strip. Its count and labels come from titles, so notifyDataSetChanged must be
     * called after titles changes.
     */
    private fun initMagicindicator() {
        mCommonNavigator = CommonNavigator(requireActivity())
        // Skim-over mode lets the strip scroll its titles continuously instead of jumping page by
        // page.
        mCommonNavigator!!.setSkimOver(true)
        mCommonNavigator!!.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout = LayoutInflater.from(context)
                    .inflate(R.layout.layout_sport_detail_bet_title, null)
                val titleText = customLayout.findViewById<TextView>(R.id.tv_title)
                titleText.text = titles[index]
                commonPagerTitleView.setContentView(customLayout)
                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        titleText.isSelected = true
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        titleText.isSelected = false
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                })
                // Tapping a tab first expands all pages. It then trims that tab's list in the same
                // way as the first-page trim in renderingData. Finally it jumps to the page
                // without animation. The tab index is used directly as a metaDataBeans index,
                // which depends on the two being built from the same sortTitle order.
                commonPagerTitleView.setOnClickListener {
                    expandAll()
                    val elements: ArrayList<MgEntity> = metaDataBeans[index]!!
                    // From index 20 on, non-title entries are removed and i is stepped back so the
                    // next entry is not skipped. Title entries are kept, collapsed and recorded in
                    // Constants.fbCollapsedOrExpandList.
                    var i = 20
                    while (i < elements.size) {
                        if (!elements[i].isTitle) {
                            elements.removeAt(i)
                            i--
                        } else {
                            elements[i].setExpandable(false)
                            elements[i].getChildBean().isExpandable = false
                            Constants.fbCollapsedOrExpandList.add(elements[i])
                        }
                        i++
                    }
                    requireView().findViewById<ViewPager2>(R.id.view_pager_2).setCurrentItem(index,false)

                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = 10f
                indicator.setColors(Color.parseColor(Constants.overallColor))
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return null
            }
        })

        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).setNavigator(mCommonNavigator)
        ViewPagerHelper.bind(
            requireView().findViewById<MagicIndicator>(R.id.magic_indicator),
            requireView().findViewById<ViewPager2>(R.id.view_pager_2)
        )
    }

    /**
     * Public entry point. It rebuilds the category lists, then either fills the pager and shows
     * the content views, or shows the empty state when no category has entries.
     */
    fun setData(item: LeagueEntity, matchEventBean: MatchEventBean) {
        renderingData(item, matchEventBean)
        if (metaDataBeans.isNotEmpty()) {
            showData()
            showView()
        } else {
            showEmptyView()
        }
    }

    /**
     * Both guards let this run before onViewCreated. In that case it does nothing, and
     * onViewCreated calls it again once the adapter and navigator exist.
     */
    private fun showData() {
        if (::leagueOnlinePageAdapter.isInitialized) {
            leagueOnlinePageAdapter.setData(metaDataBeans, matchEventBean)
        }
        if (mCommonNavigator != null) {
            mCommonNavigator!!.notifyDataSetChanged()
        }
    }

    /**
     * One list per surviving category, in sortTitle order. The inner lists are sortMap's bucket
     * lists.
     */
    private val metaDataBeans: ArrayList<ArrayList<MgEntity>?> = ArrayList()
    /**
     * Rebuilds titles, sortTitle, sortMap and metaDataBeans from the entity's markets. It also
     * stores matchesBean for later bet creation. If fbMatchesBean is null, the existing lists are
     * kept and only the trim counter logic runs.
     */
    private fun renderingData(fbMatchesBean: LeagueEntity?, matchesBean: MatchEventBean) {
        this.matchEventBean = matchesBean
        if (fbMatchesBean != null) {
            if (titles.isNotEmpty()) {
                titles.clear()
                allDatalist.clear()
            }
            if (sortTitle.isNotEmpty()) {
                sortTitle.clear()
                sortMap.clear()
            }
            val mgDatas: List<MgEntity> = FbSportDataHandleManager.getLeagueList(
                fbMatchesBean.mg,
                fbMatchesBean.id
            )
            if (mgDatas.isNotEmpty()) {
                titles.add(LanguageManager.getString(R.string.web_all))
                titles.add(LanguageManager.getString(R.string.game_hot))
                val overUnderLabel =
                    if (matchesBean.ballId == "3") LanguageManager.getString(R.string.sport_handicap_ou_bk) else
                        LanguageManager.getString(R.string.sport_handball_big_small)
                // Html.fromHtml reduces the localized label to plain text, because the label may
                // contain markup.
                titles.add(Html.fromHtml(overUnderLabel).toString())
                titles.add(LanguageManager.getString(R.string.sport_bodan))
                titles.add(LanguageManager.getString(R.string.sport_goals))//进球
                titles.add(LanguageManager.getString(R.string.penalty_cards))//罚牌
                titles.add(LanguageManager.getString(R.string.sport_halftime))//半场
                titles.add(LanguageManager.getString(R.string.sport_corner))//角球
                titles.add(LanguageManager.getString(R.string.sport_15_minutes))//15 分钟
                titles.add(LanguageManager.getString(R.string.other))//其他 other
                titles.add(LanguageManager.getString(R.string.sport_section))
                titles.add(LanguageManager.getString(R.string.sport_game))
                titles.add(LanguageManager.getString(R.string.sport_set))
                titles.add(LanguageManager.getString(R.string.sport_special_bet))//特殊注单

                // market type keys, one per title above
                sortTitle.add("")
                sortTitle.add("p")
                sortTitle.add("h")
                sortTitle.add("cs")
                sortTitle.add("s")
                sortTitle.add("b")
                sortTitle.add("f")
                sortTitle.add("c")
                sortTitle.add("t")
                sortTitle.add("o")
                sortTitle.add("q")
                sortTitle.add("j")
                sortTitle.add("set")
                sortTitle.add("i")
                // Creates an empty bucket for every key, so sortForAdd can add to any known key.
                // Market types that are not in sortTitle find no bucket and are dropped.
                for (i in 0 until sortTitle.size) {
                    sortMap[sortTitle[i]] = ArrayList<MgEntity>()

                }
                for (i in mgDatas.indices) {
                    sortForAdd(mgDatas[i])
                }
                // Walks backwards so removing index i does not shift the entries still to be
                // checked. Removing from sortTitle and titles at the same index keeps them
                // aligned. For example, if only the first and fourth keys have entries, two tabs
                // remain.
                run {
                    var i = sortTitle.size - 1
                    while (i >= 0) {
                        val elements = sortMap[sortTitle[i]]
                        if (elements == null || elements.isEmpty()) {
                            sortTitle.removeAt(i)
                            titles.removeAt(i)
                        }
                        i--
                    }
                }
                // Copies the previous page list references into Constants.fbOriginalData before
                // metaDataBeans is cleared. The copied inner lists are not changed by the clear.
                if (metaDataBeans.isNotEmpty()){
                    Constants.fbOriginalData.clear()
                    Constants.fbOriginalData.addAll(metaDataBeans)
                }
                if (metaDataBeans.isNotEmpty()){
                    metaDataBeans.clear()
                }

                for (i in sortTitle.indices) {
                    metaDataBeans.add(sortMap[sortTitle[i]])
                }
            } else {
                metaDataBeans.clear()
                showEmptyView()
            }

        }


        // Trims the first page on the second call only, as the counter comment explains. For
        // example, a 25-entry list with titles at 20 and 23 keeps entries 0–19 plus those two
        // titles, which are collapsed, leaving 22 entries.
        if (isOpen10MatchEvent == 1) {
            if (metaDataBeans.isNotEmpty()) {
                var ii = 20
                while (ii < metaDataBeans[0]!!.size) {
                    if (!metaDataBeans[0]!![ii].isTitle) {
                        metaDataBeans[0]!!.removeAt(ii)
                        ii--
                    } else {
                        metaDataBeans[0]!![ii].setExpandable(false)
                        metaDataBeans[0]!![ii].getChildBean().isExpandable = false
                        Constants.fbCollapsedOrExpandList.add(metaDataBeans[0]!![ii])
                    }
                    ii++
                }
            }
            isOpen10MatchEvent++
        } else isOpen10MatchEvent++


    }

    private lateinit var leagueOnlinePageAdapter: FbLeagueOnlinePageAdapter
    /**
     * Requires onViewCreated to have run first. Before that, the lateinit adapter is not
     * initialized.
     */
    fun notifyDataSetChanged() {
        leagueOnlinePageAdapter.notifyDataSetChanged()
    }

    private var matchEventBean: MatchEventBean? = null

    private fun collapseAll() {
        FbSportDataHandleManager.collapseAll(metaDataBeans)
    }

    private fun expandAll() {
        FbSportDataHandleManager.expandAll(metaDataBeans)
    }

    /**
     * 赛事分类排序
     * @param mgEntity
     */
    private fun sortForAdd(mgEntity: MgEntity) {

        sortMap[""]?.add(mgEntity)
        val markets = mgEntity.tps
        if (markets == null || markets.size <= 0) return
        val size = markets.size
        for (i in 0 until size) {
            sortMap[markets[i]]?.add(mgEntity)
        }
    }


    /**
     * Posts to the UI thread through the activity and does nothing if the fragment is detached. It
     * hides the tabs, pager and collapse controls, then shows and plays the empty animation.
     */
    fun showEmptyView() {
        activity?.run {
            runOnUiThread {
                view?.findViewById<ImageView>(R.id.btn_collapsed_all)?.visibility = View.GONE
                view?.findViewById<View>(R.id.vertical_line)?.visibility = View.GONE
                view?.findViewById<MagicIndicator>(R.id.magic_indicator)?.visibility = View.GONE
                view?.findViewById<ViewPager2>(R.id.view_pager_2)?.visibility = View.GONE
                view?.findViewById<LottieAnimationView>(R.id.emptyView)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_no_data)?.visibility = View.VISIBLE
                view?.findViewById<LottieAnimationView>(R.id.emptyView)?.playAnimation()
            }
        }
    }

    /**
     * The reverse of showEmptyView. It shows the content views, then hides and stops the empty
     * animation.
     */
    fun showView() {
        activity?.run {
            runOnUiThread {
                view?.findViewById<ImageView>(R.id.btn_collapsed_all)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.vertical_line)?.visibility = View.VISIBLE
                view?.findViewById<MagicIndicator>(R.id.magic_indicator)?.visibility = View.VISIBLE
                view?.findViewById<ViewPager2>(R.id.view_pager_2)?.visibility = View.VISIBLE
                view?.findViewById<LottieAnimationView>(R.id.emptyView)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tv_no_data)?.visibility = View.GONE
                view?.findViewById<LottieAnimationView>(R.id.emptyView)?.cancelAnimation()

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 聊天室推荐跟单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followOrder(message: ChatRoomFollowOrderEventMessage) {
        // A user who is not logged in gets the login dialog, and the message is ignored.
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return
        // Searches every page for the first option whose gameId and ty match the message. Because
        // the same entity can sit on several pages, the return after the first match stops the
        // whole method, so the bet is handled only once. If nothing matches, nothing happens.
        metaDataBeans.forEach { list ->
            run l@{
                list?.forEach { element ->
                    element.opList?.forEach { e ->
                        if (e.gameId.toString() == message.gameId && e.ty == message.oddId) {
                            val oddsBean = OddsBean(
                                e.gameId.toString(),
                                e.showOd,
                                "",
                                "",
                                e.nm,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                e
                            )
                            // Only a non-empty, non-zero odds value can become bet data. Empty
                            // odds or the zero forms "0", "0.0" and "0.00" show a closed-market
                            // toast instead. Building the bet needs matchEventBean, which
                            // renderingData sets.
                            if (!TextUtils.isEmpty(oddsBean.odds) && oddsBean.odds != "0" && oddsBean.odds != "0.00" && oddsBean.odds != "0.0") {
                                val fbBetData = FBSportLeagueMatchBeanFactory.getFBBetData(
                                    matchEventBean!!,
                                    oddsBean
                                )
                                FBSportLeagueMatchBeanFactory.addBetData(fbBetData)
                            } else {
                                ToastUtils.s(
                                    requireActivity(),
                                    LanguageManager.getString(R.string.bet_fail_handicap_shut_down)
                                )
                            }
                            return
                        }
                    }
                }
            }
        }
    }
}
