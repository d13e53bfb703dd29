/*
 * Shows a paged list of the user's direct friend records, filtered by a game-type tab, an optional
 * start day and an optional account, with three summary figures above the list. onViewCreated
 * builds the tabs, the refresh layout and the date picker, then loads the game types. The first
 * loaded type starts the first query. Every filter change and refresh goes through
 * queryMyFriendSub, which reads the shared fields currentPage, pageCount, startTime and account at
 * call time. Page 1 replaces the adapter's rows and later pages append to them, so each filter
 * change first resets currentPage to 1.
 */
package com.ld.sport.ui.me.invite.direct

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.GameTypeBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.matchresult.MatchResultSelectGameTypeWopupwindow
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.zeroToDouble
import com.ld.sport.ui.widget.InviteEmptyView
import com.ld.sport.ui.widget.picker.MyTimePickerBuilder
import com.ld.sport.ui.widget.picker.MyTimePickerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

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

/**
 * Acts as its own pull-to-refresh and load-more listener; both callbacks only adjust currentPage
 * or startTime and then rerun the same query.
 */
class DirectFriendQueryFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Account filter sent with each query; null until the search or reset button is tapped, and
     * reset sets it to an empty string rather than null.
     */
    var account: String? = null
    private var pvTime1: MyTimePickerView? = null
    /**
     * Day picked in the date picker as "yyyy-MM-dd"; null until a day is picked and set back to
     * null by onRefresh.
     */
    private var startTime: String? = null
    /**
     * Empty until the game types load, then the first type's gameType, or the gameType of
     * whichever tab was last tapped.
     */
    private var gameType: String = ""
    /**
     * Backs the tab count and titles; the adapter in initMagicindicator reads it on each call, so
     * replacing it and calling notifyDataSetChanged rebuilds the tabs.
     */
    private var gameTypeBeanList: ArrayList<GameTypeBean> = ArrayList()

    /**
     * Keeps the magic indicator's selected tab in step with taps and with the reset to tab 0 after
     * the types load.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()


    /**
     * One-based page of the next or last request; onLoadMore raises it and onError lowers it again
     * when a later page fails.
     */
    private var currentPage = 1
    private val pageCount: Int = 10
    private var mAdapter: DirectFriendQueryAdapter = DirectFriendQueryAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_direct_friend_query, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration lets selectCoin receive CoinBean events posted elsewhere; onDestroy removes
        // it.
        EventBus.getDefault().register(this)

        view.findViewById<LinearLayout>(R.id.ll_today).setOnClickListener {

            // Popup offering today and yesterday, anchored to the same ll_today view, with its
            // mask shifted down by 160dp.
            val wopupwindow = MatchResultSelectGameTypeWopupwindow(requireContext(), 0, arrayListOf(
                LanguageManager.getString(R.string.today),
                LanguageManager.getString(R.string.yesterday)
            ), { })
            wopupwindow.setMaskOffsetY(SizeUtils.dp2px(context,160f))
            wopupwindow.showPopupWindow(view.findViewById<View>(R.id.ll_today))
        }

        // The init calls use requireView(), which is available here. The game-type request runs
        // last because its onNext calls notifyDataSetChanged on the navigator that
        // initMagicindicator installs.
        initMagicindicator()
        initRefreshLayout()
        initTimeDialog()
        doRequestForGameType()

        val rlv1 = view.findViewById<RecyclerView>(R.id.rlv1)
        rlv1.adapter = mAdapter

        // Opens the picker built by initTimeDialog; the safe call skips the tap if the picker is
        // not set.
        view.findViewById<LinearLayout>(R.id.ll_start).setOnClickListener {
            pvTime1?.show()
        }
        // Takes the typed account and restarts at page 1, so the results replace the current list
        // instead of being appended.
        view.findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            currentPage = 1
            account = view.findViewById<EditText>(R.id.et_input_user_id).text.toString()
            queryMyFriendSub(gameType!!)
        }
        // Clears the input and the account filter, then queries page 1 again with the current game
        // type and start day.
        view.findViewById<ImageView>(R.id.tv_reset).setOnClickListener {
            currentPage = 1
            view.findViewById<EditText>(R.id.et_input_user_id).setText("")
            account = ""
            queryMyFriendSub(gameType!!)
        }
    }

    /**
     * 加载菜单
     */
    private fun initMagicindicator() {
        // With skim-over enabled the titles spread across the width. The count starts at 0 because
        // the list is empty until doRequestForGameType fills it.
        val mCommonNavigator = CommonNavigator(requireActivity())
        mCommonNavigator.isSkimOver = true
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return gameTypeBeanList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val linearLayout = LayoutInflater.from(context)
                    .inflate(R.layout.layout_game_type_title, null)
                commonPagerTitleView.contentView = linearLayout
                val title: TextView = linearLayout.findViewById(R.id.tv_title)
                title.text = gameTypeBeanList[index].name
                // The selected tab is shown only by its title colour, since getIndicator returns
                // no indicator.
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            title.setTextColor(
                                ResourcesCompat.getColor(resources, R.color.color_333333_ffffff, null)
                            )
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            title.setTextColor(
                                ResourcesCompat.getColor(resources, R.color.color_ffa8a8a8, null)
                            )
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
                // A tap moves the highlight, switches the game type and reloads from page 1. Start
                // day and account are kept.
                commonPagerTitleView.setOnClickListener {
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                    gameType = gameTypeBeanList[index].gameType
                    currentPage = 1
                    queryMyFriendSub(gameType!!)
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator)
            .setNavigator(mCommonNavigator)
        // Attaching the helper lets handlePageSelected drive the indicator's selection without a
        // ViewPager.
        mFragmentContainerHelper_ballid.attachMagicIndicator(requireView().findViewById(R.id.magic_indicator))
    }

    private fun doRequestForGameType() {
        // The response is dropped if the list is empty or the view is gone. Otherwise the tabs are
        // rebuilt and the first tab is selected and queried. Example: types [A, B] give gameType =
        // A.gameType, tab 0 highlighted and page 1 requested for A.
        TicketControllerLoader.getInstance()
            .queryThreeGameTypeList()
            .subscribe(object : ErrorHandleSubscriber<List<GameTypeBean>>(
                RxErrorHandler.newInstance(
                    context
                )
            ) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }

                override fun onNext(it: List<GameTypeBean>) {
                    // Responses can arrive after the view is destroyed; returning early avoids
                    // requireView() throwing.
                    if (view == null || it.isEmpty()) return
                    gameTypeBeanList = it as ArrayList<GameTypeBean>
                    gameType = it[0].gameType
                    currentPage = 1
                    requireView().findViewById<MagicIndicator>(R.id.magic_indicator)
                        .navigator.notifyDataSetChanged()
                    mFragmentContainerHelper_ballid.handlePageSelected(0)
                    queryMyFriendSub(it[0].gameType)
                }
            })
    }

    /**
     * The gameType parameter shadows the field. Callers pass either the field or the first loaded
     * type, while page, start day and account always come from the fields.
     */
    private fun queryMyFriendSub(gameType: String) {
        TicketControllerLoader.getInstance().queryMyFriendSub(
            currentPage,
            pageCount,
            gameType,
            startTime,
            account
        ).subscribe(object : ErrorHandleSubscriber<BaseResponse<Beans.MyFriendSubParentBean>>(
            RxErrorHandler.newInstance(context)
        ) {
            override fun onNext(data: BaseResponse<Beans.MyFriendSubParentBean>) {
                // Guards against a response that arrives after the view was destroyed, because
                // each later step calls requireView().
                if (view == null) return
                data.data?.let {
                    // Both amounts use the shared decimal format, whose number of places comes
                    // from Constants.getToFixed().
                    val showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
                    requireView().findViewById<TextView>(R.id.tv_betAmountAll).text = showDecimalFormat.format(it.betAmountAll.zeroToDouble())
                    requireView().findViewById<TextView>(R.id.tv_todayBrokerageAmount).text = showDecimalFormat.format(it.todayBrokerageAmount.zeroToDouble())
                    requireView().findViewById<TextView>(R.id.tv_rate).text = it.rate
                    it.list?.let {
                        // Example: after a refresh (page 1) the rows replace the list; a load-more
                        // for page 3 appends its rows to pages 1 and 2.
                        if (currentPage == 1) {
                            mAdapter.setNewInstance(it.toMutableList())
                        } else {
                            mAdapter.addData(it.toMutableList())
                        }
                    }
                    // A null or empty page marks the end, so the footer stops offering load-more
                    // until onRefresh clears the flag.
                    if (it.list.isNullOrEmpty()) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .setNoMoreData(true)
                    }
                } ?: run {
                    // With no data object at all, the three summary fields show "0" and the list
                    // is left unchanged.
                    requireView().findViewById<TextView>(R.id.tv_betAmountAll).text = "0"
                    requireView().findViewById<TextView>(R.id.tv_todayBrokerageAmount).text = "0"
                    requireView().findViewById<TextView>(R.id.tv_rate).text = "0"
                }
                // The empty view is built again on every successful response, and the adapter
                // shows it only when it has no rows.
                mAdapter.setEmptyView(getEmptyView())

            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // This undoes the increment from onLoadMore, so the next load-more asks for the
                // same page. Example: page 3 fails, currentPage drops to 2, and the next load-more
                // requests 3 again. It runs before the view check, so the counter is fixed even
                // when the view is gone.
                if (currentPage > 1) currentPage--
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }

            override fun onComplete() {
                if (view == null) return
                // Both refresh and load-more are finished whichever one started the request, so
                // one handler serves every caller.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }

        })
    }

    private fun initRefreshLayout() {
        // The footer does not stay visible once there is no more data, and load-more still works
        // when the rows do not fill the screen.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setFooterHeight(40f)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNestedScrollingEnabled(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableFooterFollowWhenNoMoreData(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
    }

    /**
     * A refresh also drops the start-day filter and clears the no-more-data flag that an empty
     * page may have set. The empty view's click calls this too.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        startTime = null
        refreshLayout.setNoMoreData(false)
        queryMyFriendSub(gameType)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number goes up before the request. This relies on the field still holding the
        // last page that loaded.
        currentPage++
        queryMyFriendSub(gameType)
    }

    /**
     * 初始化日期选择器
     */
    private fun initTimeDialog() {
        // The day defaults to the device date, but when Constant.time is set, the day is taken as
        // the first ten characters of that time converted to Constant.TimeZone. If parsing fails,
        // today keeps the device date.
        val selectedDate = Calendar.getInstance() //系统当前时间
        val date = Date()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        var today = sdf.format(Date())
        if (!TextUtils.isEmpty(Constant.time)) {
            try {
                val zoneDay = DateFormatUtils.getTimeZoneTime(
                    Constant.time,
                    Constant.TimeZone,
                    false
                ).substring(0, 10)
                date.time = sdf.parse(zoneDay).time
                today = DateFormatUtils.getTimeZoneTime(
                    Constant.time,
                    Constant.TimeZone,
                    false
                ).substring(0, 10)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        // The start label first shows midnight of today, formatted by getSimpleDateFormat0to10 in
        // Constant.TimeZone.
        requireView().findViewById<TextView>(R.id.tv_start_time).text = DateFormatUtils.getTimeZoneTime(
                "$today 00:00:00",
                Constant.TimeZone,
                DateFormatUtils.getSimpleDateFormat0to10()
            )
        // The picker's upper bound is midnight of today, so only that day and earlier can be
        // picked. There is no lower bound.
        selectedDate.time = sdf.parse(today)

        // Picking a day updates the label, stores the day as startTime and reloads page 1. The
        // builder below shows only the year, month and day columns and opens as a dialog.
        val mTimePickerView = MyTimePickerBuilder(context) { pickedDate, _ ->
            val pickedDay =
                SimpleDateFormat("yyyy-MM-dd").format(pickedDate)
            requireView().findViewById<TextView>(R.id.tv_start_time).text =
                DateFormatUtils.getTimeZoneTime(
                    "$pickedDay 00:00:00",
                    Constant.TimeZone,
                    DateFormatUtils.getSimpleDateFormat0to10()
                )
            startTime = pickedDay
            currentPage = 1
            queryMyFriendSub(gameType!!)
        }.setTimeSelectChangeListener {
        }.setLabel(
            LanguageManager.getString(R.string.universal_year), LanguageManager.getString(R.string.universal_month), LanguageManager.getString(
                R.string.sport_day),
            LanguageManager.getString(R.string.pickerview_hours), LanguageManager.getString(R.string.pickerview_minutes), LanguageManager.getString(
                R.string.second)
        ).setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(true)
            .addOnCancelClickListener { }
            .setRangDate(null, selectedDate)
            .setBgColor(
                ResourcesCompat.getColor(
                    resources, R.color.color_ffffff_1f1f1f, null
                )
            ).setDividerColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_333333_ffffff,
                    null
                )
            )
            .setTextColorCenter(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_333333_ffffff,
                    null
                )
            )
            .setTextColorOut(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_ffa8a8a8,
                    null
                )
            )
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true)
            .build()
        pvTime1 = mTimePickerView
        // The picker's dialog container is made full width and pinned to the bottom edge with no
        // side margins.
        val dialog = pvTime1!!.dialog
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime1!!.dialogContainerLayout.layoutParams = params
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            // Slides in from the bottom and dims the screen behind it at 0.3.
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            dialogWindow.setDimAmount(0.3f)
        }
    }

    /**
     * Each call makes a new InviteEmptyView whose tap runs a full refresh.
     */
    private fun getEmptyView():View{
        val inviteEmptyView = InviteEmptyView(requireContext())
        inviteEmptyView.setOnClickListener {
            onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        }
        return inviteEmptyView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops selectCoin from being called after the fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        doRequestForGameType()
    }
}
