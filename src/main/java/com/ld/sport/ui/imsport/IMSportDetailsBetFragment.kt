/*
 * Shows one event's betting markets as swipeable pages with a tab strip above them. setData sorts
 * the event's market lines, turns them into rows through IMSportDataHandleManager, and splits them
 * into pages stored in titles and metaDataBeans. Those two lists feed both the ViewPager2 adapter
 * and the CommonNavigator tabs, so showData must run after every change to refresh them together.
 * A header button flips the shared Constants.isAllExpandable flag and collapses or expands every
 * row, and tapping a tab trims that page after its first 20 rows. While registered on EventBus,
 * the fragment also turns follow-order messages into bet slip entries.
 */
package com.ld.sport.ui.imsport

import android.content.Context
import android.graphics.Color
import android.os.Bundle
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
import com.ld.sport.http.bean.MgEntity
import com.ld.sport.http.eventbus.ChatRoomFollowOrderEventMessage
import com.ld.sport.http.imbean.ImSportEventBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.FbSportDataHandleManager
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

class IMSportDetailsBetFragment : Fragment() {
    private var leagueOnlinePageAdapter: FbLeagueOnlinePageAdapter? = null
    private var matchEventBean: MatchEventBean? = null
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Index i here labels page i of metaDataBeans, and the tab count is read from this list.
     */
    private var titles = ArrayList<String>()//标题
    private var allDatalist = ArrayList<MgEntity>()
    /**
     * One row list per page. The same instance is handed to the adapter on every refresh, so
     * in-place trimming and collapsing show up once setData or showData pushes it again.
     */
    private val metaDataBeans = ArrayList<ArrayList<MgEntity>>()
    /**
     * Counter of renderingData calls. With 0 on the first call nothing is trimmed and it becomes
     * 1; on the second call the value 1 triggers trimming of page 0 and it becomes 2; later calls
     * never trim. If page list is empty on the second call the counter still advances, so trimming
     * is skipped for good.
     */
    private var isOpen10MatchEvent = 0 //渲染次数，第二次渲染时收起第一页20条之后的数据

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_fb_sport_details_bet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets followOrder receive messages; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        leagueOnlinePageAdapter = FbLeagueOnlinePageAdapter(requireActivity())
        view.findViewById<ViewPager2>(R.id.view_pager_2).adapter = leagueOnlinePageAdapter

        // Reads ViewPager2's internal RecyclerView field by reflection to turn off its overscroll
        // effect; if the lookup or cast fails the exception is swallowed and the default
        // overscroll stays.
        try {
            val field = view.findViewById<ViewPager2>(R.id.view_pager_2).javaClass.getDeclaredField("mRecyclerView")
            field.isAccessible = true
            val  recyclerView = field[view.findViewById<ViewPager2>(R.id.view_pager_2)] as? RecyclerView
            recyclerView!!.overScrollMode = View.OVER_SCROLL_NEVER
        } catch (e: Exception) {

        }
        // The listener and navigator must exist before showData, which refreshes them; pages built
        // by an earlier setData call are pushed here.
        initListener()
        initMagicindicator()
        showData()
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.btn_collapsed_all).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            // Ignores taps while there are no pages or the page currently shown by the pager is
            // empty.
            if (leagueOnlinePageAdapter == null || metaDataBeans.isEmpty() || metaDataBeans[view!!.findViewById<ViewPager2>(R.id.view_pager_2).currentItem].isEmpty()) return@setOnClickListener
            try {
                // Any value other than false counts as the expanded state, so the first tap
                // collapses; the arrow is turned 180 degrees while collapsed and back to 0 when
                // expanded.
                if (Constants.isAllExpandable != false) {
                    Constants.isAllExpandable = false
                    view!!.findViewById<ImageView>(R.id.btn_collapsed_all).rotation = 180f
                    collapseAll()
                } else {
                    view!!.findViewById<ImageView>(R.id.btn_collapsed_all).rotation = 0f
                    Constants.isAllExpandable = true
                    expandAll()
                }
                // Passing the same lists again makes the adapter redraw with the changed expand
                // flags.
                leagueOnlinePageAdapter?.setData(metaDataBeans, matchEventBean)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    private fun initMagicindicator() {
        mCommonNavigator = CommonNavigator(requireActivity())
        mCommonNavigator!!.setSkimOver(true)
        mCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Tab count follows titles; showData calls notifyDataSetChanged so tabs are
                // rebuilt after titles changes.
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_sport_detail_bet_title, null)
                commonPagerTitleView.setContentView(customLayout)
                var titleTv = customLayout.findViewById<TextView>(R.id.tv_title)
                titleTv.text = titles[index].toString()
                val onPagerTitleChangeListener: CommonPagerTitleView.OnPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        // Toggling isSelected lets the title layout style the current tab.
                        override fun onSelected(index: Int, totalCount: Int) {
                            titleTv.isSelected = true
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            titleTv.isSelected = false
                        }

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        }

                        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        }
                    }
                commonPagerTitleView.onPagerTitleChangeListener = onPagerTitleChangeListener

                // Expands every page, then trims this page from row 20 on: non-title rows are
                // removed and title rows stay but are marked collapsed and recorded in
                // Constants.fbCollapsedOrExpandList. For 25 rows with a title at 22, rows 20 and
                // 21 go, the title moves to 20 and is kept, and rows 23 and 24 go, leaving 21
                // rows.
                commonPagerTitleView.setOnClickListener {
                    expandAll()
                    run {
                        var j = 20
                        // j only advances past a kept title, because removeAt shifts the next row
                        // into position j.
                        while (j < metaDataBeans[index].size) {
                            if (!metaDataBeans[index][j].isTitle) {
                                metaDataBeans[index].removeAt(j)
                            } else {
                                metaDataBeans[index][j].isExpandable = false
                                metaDataBeans[index][j].childBean.isExpandable = false
                                Constants.fbCollapsedOrExpandList.add(metaDataBeans[index][j])
                                j++
                            }
                        }
                    }
                    // Switches page without animation, after the page has already been trimmed.
                    view!!.findViewById<ViewPager2>(R.id.view_pager_2).setCurrentItem(index, false)
                }

                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.lineHeight = 10f
                linePagerIndicator.setColors(Color.parseColor(Constants.overallColor))

                linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return null
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = mCommonNavigator
        val magicIndicator = view!!.findViewById<MagicIndicator>(R.id.magic_indicator)
        ViewPagerHelper.bind(magicIndicator, view!!.findViewById<ViewPager2>(R.id.view_pager_2))

    }

    /**
     * Public entry for new event data: rebuilds the pages, then shows them or the empty state.
     */
    fun setData(
        item: ImSportEventBean.EventsBean,
        matchEventBean: MatchEventBean,
    ) {
        renderingData(item, matchEventBean)
        if(metaDataBeans.isEmpty()){
            // showEmptyView only changes visibility while the adapter holds no pages, so otherwise
            // the previous pages stay on screen.
            showEmptyView()
        }else{
            showData()
            showView()
        }

    }

    private fun showData() {
        leagueOnlinePageAdapter?.setData(metaDataBeans, matchEventBean)

        mCommonNavigator?.notifyDataSetChanged()

    }


    private fun renderingData(
        leagueEntity: ImSportEventBean.EventsBean?,
        matchEventBean: MatchEventBean,
    ) {
        // Stored for the adapter and for building bet data in followOrder.
        this.matchEventBean = matchEventBean
        if (null != leagueEntity) {
            if (titles.isNotEmpty()) {
                titles.clear()
                allDatalist?.clear()
            }
            // The sort works in place on the event's marketLines list.
            var list =
                leagueEntity.marketLines as MutableList<ImSportEventBean.EventsBean.MarketLinesBean>?
            //根据betTypeId 排序并在根据marketlineId排序
            list?.sortWith { o1, o2 ->
                if (o1.betTypeId == o2.betTypeId) {
                    // Both keys compare as Long: lines with betTypeId 1 come before 2, and within
                    // one betTypeId marketlineId 3 comes before 12.
                    o1.marketlineId.toLong().compareTo(o2.marketlineId.toLong())
                } else {
                    o1.betTypeId.toLong().compareTo(o2.betTypeId.toLong())
                }
            }
            // A missing market list becomes an empty one so the row builder still runs.
            if (null == list) {
                list = ArrayList()
            }
            // Match id and team names fall back to empty strings when absent.
            val metaDataBeanList: ArrayList<MgEntity> =
                IMSportDataHandleManager.getLeagueList(
                    list,
                    matchEventBean?.match_id.orEmpty(),
                    matchEventBean?.homeName.orEmpty(),
                    matchEventBean?.awayName.orEmpty(),
                    leagueEntity.openParlay,
                    leagueEntity.eventStatusId != "1",
                    leagueEntity.market.toInt()
                )

            // addAll copies references to the current page lists, and the clear below only empties
            // the outer list, so the backup keeps the old pages intact.
            if (metaDataBeans.isNotEmpty()) {//存在数据先备份
                Constants.fbOriginalData.clear()
                Constants.fbOriginalData.addAll(metaDataBeans)
            }

            metaDataBeans.clear()

            // Handed the just-cleared titles and metaDataBeans together with the built rows, the
            // group type and the match name.
            IMSportDataHandleManager.imDataClassification(
                titles,
                metaDataBeans,
                metaDataBeanList,
                leagueEntity.eventGroupTypeId,
                matchEventBean.match_name
            )
        } else {
            // With no event the old pages are kept and the trimming check below still runs on
            // them.
            showEmptyView()
        }
        // Same trimming rule as a tab tap, applied to page 0 on the second rendering only.
        if (isOpen10MatchEvent == 1 && metaDataBeans.isNotEmpty()) {
            var j = 20
            while (j < metaDataBeans.get(0).size) {
                if (!metaDataBeans.get(0).get(j).isTitle) {
                    metaDataBeans.get(0).removeAt(j)
                } else {
                    metaDataBeans.get(0).get(j).isExpandable = false
                    metaDataBeans.get(0).get(j).childBean.isExpandable = false
                    Constants.fbCollapsedOrExpandList.add(metaDataBeans.get(0).get(j))
                    j++
                }
            }
            isOpen10MatchEvent++
        } else {
            isOpen10MatchEvent++
        }
    }

    /**
     * Refreshes only the pager adapter; the tab strip is not rebuilt.
     */
    fun notifyDataSetChanged() {
        leagueOnlinePageAdapter?.notifyDataSetChanged()
    }


    private fun collapseAll() {
        FbSportDataHandleManager.collapseAll(metaDataBeans)
    }

    private fun expandAll() {
        FbSportDataHandleManager.expandAll(metaDataBeans)
    }

    /**
     * Hides the header, tabs and pager and plays the empty animation, posted through runOnUiThread
     * so callers on other threads can use it.
     */
    fun showEmptyView() {
        if ((leagueOnlinePageAdapter?.dataList?.size == 0)) {
            activity?.runOnUiThread {
                view?.findViewById<ImageView>(R.id.btn_collapsed_all)?.visibility = View.GONE
                view?.findViewById<View>(R.id.vertical_line)?.visibility = View.GONE
                view?.findViewById<MagicIndicator>(R.id.magic_indicator)?.visibility =
                    View.GONE
                view?.findViewById<ViewPager2>(R.id.view_pager_2)?.visibility = View.GONE
                view?.findViewById<LottieAnimationView>(R.id.emptyView)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_no_data)?.visibility = View.VISIBLE
                view?.findViewById<LottieAnimationView>(R.id.emptyView)?.playAnimation()
            }
        }
    }

    /**
     * Reverses showEmptyView: shows the header, tabs and pager and stops the empty animation.
     */
    fun showView() {
        activity?.runOnUiThread {
            view?.findViewById<ImageView>(R.id.btn_collapsed_all)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.vertical_line)?.visibility = View.VISIBLE
            view?.findViewById<MagicIndicator>(R.id.magic_indicator)?.visibility =
                View.VISIBLE
            view?.findViewById<ViewPager2>(R.id.view_pager_2)?.visibility = View.VISIBLE
            view?.findViewById<LottieAnimationView>(R.id.emptyView)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tv_no_data)?.visibility = View.GONE
            view?.findViewById<LottieAnimationView>(R.id.emptyView)?.cancelAnimation()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering in onDestroy keeps followOrder subscribed while only the view is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }
    /**
     * Runs on the main thread. After the login check, it searches every page row by row for the
     * first option whose gameId text and ty equal the message's gameId and oddId; when nothing
     * matches, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followOrder(message: ChatRoomFollowOrderEventMessage) {
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(activity)) {
            return
        }
        run {
            for (list in metaDataBeans) {
                if (list == null) {
                    continue
                }
                for (bean in list) {
                    val opEntityList = bean.opList
                    if (opEntityList == null) {
                        continue
                    }
                    for (opEntity in opEntityList) {
                        if (opEntity.gameId.toString() == message.gameId && opEntity.ty == message.oddId) {
                            // The option's showOd becomes the odds value; the remaining text slots
                            // are left empty.
                            var oddsBean = OddsBean(
                                opEntity.gameId.toString(), opEntity.showOd, "",
                                "", opEntity.nm, "", "",
                                "", "", "", "",
                                "", opEntity
                            )

                            // Odds that are empty or equal to "0", "0.0" or "0.00" count as a
                            // closed market: a toast is shown and nothing is added.
                            if (TextUtils.isEmpty(oddsBean.odds) || oddsBean.odds == "0" || oddsBean.odds == "0.00" || oddsBean.odds == "0.0") {
                                ToastUtils.s(
                                    requireActivity(), LanguageManager.getString(
                                        R.string.bet_fail_handicap_shut_down
                                    )
                                )
                                return
                            }
                            // Needs setData to have run first, because matchEventBean is only
                            // assigned in renderingData.
                            val betData = FBSportLeagueMatchBeanFactory.getFBBetData(matchEventBean!!, oddsBean)
                            FBSportLeagueMatchBeanFactory.addBetData(betData)

                            // Stops at the first match, so the bet slip gets at most one entry per
                            // message.
                            return
                        }
                    }
                }
            }
        }

    }
}
