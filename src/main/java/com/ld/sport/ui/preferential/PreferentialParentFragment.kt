/*
 * Hosts a tabbed promotions screen in which a MagicIndicator title strip switches four child
 * fragments in a container by hiding and showing them, with no ViewPager. The visible titles are
 * rebuilt from a task-count request, and each title text is mapped back to its child fragment by
 * string comparison, so tab positions and fragment list positions need not match. currentIndex and
 * currentFragment hold the shown tab across selectFragment calls, and a pending
 * Constants.preferentialActivity key can force a particular tab after each refresh. EventBus
 * events for coin selection and red-dot updates refresh the coin icon, the title strip and the
 * task counts.
 */
package com.ld.sport.ui.preferential

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.PreferentialMainPointEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.base.SelectCoinAllFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.SelectCoinUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import net.lucode.hackware.magicindicator.FragmentContainerHelper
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

class PreferentialParentFragment : BaseFragment() {
    /**
     * Holds the task-count request's disposable so a new request or the view's destruction can
     * cancel the previous one.
     */
    var subscribe: Disposable? = null
    /**
     * Starting tab titles; onNext in queryTaskCount clears and rebuilds this list in a different
     * order, and the navigator adapter reads its size and entries on each refresh.
     */
    private val titles = arrayListOf(
        LanguageManager.getString(R.string.universal_task),
        LanguageManager.getString(R.string.universal_through),
        LanguageManager.getString(R.string.transaction_discount),
        LanguageManager.getString(R.string.universal_rebate),
    )

    /**
     * Moves the indicator's selection by hand, since no ViewPager is attached; initMagicindicator
     * attaches it to the indicator.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    /**
     * Fixed order job, parlay, discount, rebate; getNameFragment indexes it by these positions
     * whatever the current title order is.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Coin selector dialog, shown from the coin row and refilled by getCoinData.
     */
    var rscv = SelectCoinAllFragment()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_preferential_parent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back arrow appears only when the fragment was added with the tag "back", and a tap
        // on it finishes the hosting activity.
        if (tag == "back") {
            requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            requireActivity().finish()
        }
        // Registration here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        fragments.add(PreferentialJobFragment())
        fragments.add(PreferentialParlayFragment())
        fragments.add(PreferentialFragment())
        fragments.add(PreferentialRebateFragment())
        // Builds the title strip from the starting titles before any task-count response arrives.
        initMagicindicator()
        // The drawer is locked closed so it cannot be swiped open; selectCoin still closes it if
        // it is open at the end edge.
        requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        requireView().findViewById<RelativeLayout>(R.id.ll_coin).setOnClickListener {
            rscv!!.show(childFragmentManager, "");
        }
        rscv!!.setOnAllListener {
            requireView().findViewById<ImageView>(R.id.iv_coin).setImageResource(R.drawable.icon_coin_all)
        }
        rscv!!.setNotAll()
        // Here the task counts are requested only when no user is logged in; other refreshes come
        // from onHiddenChanged, selectItem and selectCoin.
        if (!AppSPUtils.getInstance().isLogin) {
            queryTaskCount()
        }
    }

    fun getCoinData() {
        SelectCoinUtils.getCoinData(requireActivity()) { t ->
            rscv!!.setCoinData(t)
        }
    }

    private fun queryTaskCount() {
        // Cancelling the previous request means only the latest response rebuilds the titles.
        subscribe?.dispose()
        val observable: Observable<Beans.TaskCountBean> = TicketControllerLoader.getInstance().queryTaskCount()
        val rxErrorHandler = RxErrorHandler.newInstance(activity)
        observable.subscribe(object : ErrorHandleSubscriber<Beans.TaskCountBean>(rxErrorHandler, false) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                subscribe = d
            }

            override fun onNext(task: Beans.TaskCountBean) {
                // The rebuilt order is discount, then task when the four task counts sum above
                // zero, then through when passCnt is above zero, then rebate. Example: inviteCnt
                // 0, newPeopleCnt 2, dayCnt 0, weekCnt 1 and passCnt 0 give a sum of 3 and the
                // titles discount, task, rebate.
                titles.clear()
                titles.add(LanguageManager.getString(R.string.transaction_discount))
                val taskCount =
                    task.inviteCnt + task.newPeopleCnt + task.dayCnt + task.weekCnt
                if (taskCount > 0) {
                    titles.add(LanguageManager.getString(R.string.universal_task))
                    (fragments[0] as PreferentialJobFragment).setJobCount(task)
                }
                if (task.passCnt > 0) {
                    titles.add(LanguageManager.getString(R.string.universal_through))
                }
                titles.add(LanguageManager.getString(R.string.universal_rebate))
                // Rebuilds every title view, which also re-evaluates the red dots.
                requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator.notifyDataSetChanged()
                // With no pending target, the shown tab is kept only if the title now at
                // currentIndex still resolves to the shown fragment; otherwise the first tab is
                // chosen. Example: rebate is shown at index 3 and the titles shrink to discount,
                // rebate; 3 is not below size 2, so index 0 (discount) is selected.
                if (Constants.preferentialActivity.isNullOrEmpty()){
                    if (currentIndex < titles.size&& currentIndex != -1) {
                        var name = titles[currentIndex]
                        val fragment = getNameFragment(name)
                        if (fragment != currentFragment) {
                            // Resetting to -1 stops selectFragment from returning early when the
                            // old index happens to be 0.
                            currentIndex = -1
                            mFragmentContainerHelper_ballid.handlePageSelected(0)
                            selectFragment(0)
                        }
                    } else {
                        currentIndex = -1
                        mFragmentContainerHelper_ballid.handlePageSelected(0)
                        selectFragment(0)
                    }
                }else{
                    // A pending key maps to a title; an unknown key yields an empty name, which
                    // leaves the key in place and changes no tab.
                    val name = getActivityName(Constants.preferentialActivity)
                    if (name.isNotEmpty()) {
                        var index = titles.indexOf(name)
                        // Rebate needs a login, so without one the first tab is used and the
                        // pending activity type is cleared.
                        if (name == LanguageManager.getString(R.string.universal_rebate)&&!AppSPUtils.getInstance().isLogin){
                            index = 0
                            Constants.preferentialActivityType = ""
                        }
                        // indexOf returns -1 when the target tab was dropped from titles in this
                        // rebuild, and then no tab changes.
                        if (index >= 0) {
                            mFragmentContainerHelper_ballid.handlePageSelected(index)
                            // Passing true forwards onHiddenChanged(false) to an already added
                            // target so it refreshes as if newly shown.
                            selectFragment(index, true)
                        }
                        // Cleared so the next refresh does not jump to the target again.
                        Constants.preferentialActivity = ""
                    }
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Maps a title text to its fragment by comparing localized strings; an unmatched name returns
     * the current fragment.
     */
    fun getNameFragment(name: String): Fragment {
        var fragment: Fragment = currentFragment
        if (name == LanguageManager.getString(R.string.universal_task)) {
            fragment = fragments[0]
        } else if (name == LanguageManager.getString(R.string.universal_through)) {
            fragment = fragments[1]
        } else if (name == LanguageManager.getString(R.string.transaction_discount)) {
            fragment = fragments[2]
        } else if (name == LanguageManager.getString(R.string.universal_rebate)) {
            fragment = fragments[3]
        }
        return fragment
    }

    /**
     * Translates a pending activity key into the matching localized title, or an empty string for
     * any other key.
     */
    fun getActivityName(name: String): String {
        var returnName = ""
        when (name) {
            "activity" ->{
                returnName = LanguageManager.getString(R.string.transaction_discount)
            }
            "rebate" ->{
                returnName = LanguageManager.getString(R.string.universal_rebate)
            }
            "task" ->{
                returnName = LanguageManager.getString(R.string.universal_task)
            }
            "trick" ->{
                returnName = LanguageManager.getString(R.string.universal_through)
            }
        }
        return returnName
    }

    override fun onResume() {
        super.onResume()
        // On each resume the coin row is shown and its data reloaded only for a logged-in user;
        // otherwise the row is hidden.
        val isLogin = AppSPUtils.getInstance()!!.isLogin
        if (!isLogin) {
            requireView().findViewById<RelativeLayout>(R.id.ll_coin).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.ll_coin).visibility = View.VISIBLE
            getCoinData()
        }
    }

    private fun initMagicindicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        // Adjust mode, which spreads the titles across the full width, is used only for the zh_CN
        // language.
        commonNavigator.setAdjustMode(Constant.LANGUAGE == "zh_CN")
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Reads the live titles list, so notifyDataSetChanged after a rebuild picks up the new
            // count.
            override fun getCount() = titles.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val titleView =
                    LayoutInflater.from(context).inflate(R.layout.layout_preferent_parent_type_title, null)

                commonPagerTitleView.setContentView(titleView)
                val textView = commonPagerTitleView.findViewById<TextView>(R.id.tv_title)
                val point = commonPagerTitleView.findViewById<View>(R.id.iv_point)
                // The red dot for discount appears when any red-list entry has a route address,
                // and for through and task when an entry has one of the listed type values; other
                // titles get no dot.
                if (titles[index] == LanguageManager.getString(R.string.transaction_discount)) {
                    val list = Constants.redList.filter {
                        !it.routeAddr.isNullOrEmpty()
                    }
                    if (list.isNotEmpty()) {
                        point.visibility = View.VISIBLE
                    } else {
                        point.visibility = View.GONE
                    }
                } else if (titles[index] == LanguageManager.getString(R.string.universal_through)) {
                    val list = Constants.redList.filter {
                        it.type == "6"
                    }
                    if (list.isNotEmpty()) {
                        point.visibility = View.VISIBLE
                    } else {
                        point.visibility = View.GONE
                    }
                } else if (titles[index] == LanguageManager.getString(R.string.universal_task)) {
                    val list = Constants.redList.filter {
                        it.type == "11" || it.type == "13" || it.type == "14"
                    }
                    if (list.isNotEmpty()) {
                        point.visibility = View.VISIBLE
                    } else {
                        point.visibility = View.GONE
                    }
                } else {
                    point.visibility = View.GONE
                }
                textView.text = titles[index]
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        // The selected title uses the app's overall color, and deselected ones a
                        // fixed grey.
                        textView.setTextColor(Color.parseColor(Constants.overallColor))
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        textView.setTextColor(Color.parseColor("#999999"))
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                }
                commonPagerTitleView.setOnClickListener {
                    // The login check is tied to the rebate title, not to a position.
                    if (titles[index] == LanguageManager.getString(R.string.universal_rebate) &&
                        !AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity())
                    ) {
                        return@setOnClickListener
                    }
                    // The child fragment is switched before the indicator moves to the same
                    // position.
                    selectFragment(index)
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Exact mode keeps the line at the given width instead of matching the title
                // width.
                indicator.lineHeight = 10F
                indicator.lineWidth = 80F
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        mFragmentContainerHelper_ballid.attachMagicIndicator(requireView().findViewById<MagicIndicator>(R.id.magic_indicator))
    }

    /**
     * -1 means no tab is shown yet, so the first selectFragment call never returns early.
     */
    private var currentIndex = -1
    /**
     * Placeholder until the first selectFragment replaces it; this code never adds it to the
     * container.
     */
    private var currentFragment: Fragment = Fragment()

    /**
     * Switches the container to the tab at index by hiding the shown fragment and then adding or
     * showing the fragment its title resolves to; the title text serves as the fragment tag.
     */
    fun selectFragment(index: Int, hidden: Boolean = false) {
        // Re-selecting the same position does nothing, even if the titles changed underneath, so
        // callers reset currentIndex to -1 to force a switch.
        if (currentIndex == index) {
            return
        }
        currentIndex = index
        val recentFragment: Fragment = getNameFragment(titles[index])
        val transaction = childFragmentManager.beginTransaction()
        if (!recentFragment.isAdded) {
            transaction.hide(currentFragment)
                .add(
                    R.id.fl_container,
                    recentFragment,
                    "${titles[currentIndex]}"
                )
        } else {
            transaction.hide(currentFragment).show(recentFragment)
            if (hidden) recentFragment.onHiddenChanged(false)
        }
        currentFragment = recentFragment
        transaction.commitAllowingStateLoss()
        // Running the transaction at once makes isAdded accurate for the next selectFragment call.
        childFragmentManager.executePendingTransactions()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Forwards the visibility change to the shown child, and showing this fragment also
        // refreshes the task counts.
        currentFragment.onHiddenChanged(hidden)
        if (!hidden) {
            queryTaskCount()
        }
    }

    /**
     * Entry point for other code to refresh the tabs.
     */
    fun selectItem() {
        queryTaskCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        // A coin choice closes the end drawer, updates the coin icon and the selector, then
        // re-queries the task counts.
        if (requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).isDrawerOpen(GravityCompat.END)) {
            requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).closeDrawer(GravityCompat.END)
        }
        SelectCoinUtils.setViewData(
            requireActivity() as Context,
            null,
            requireView().findViewById<ImageView>(R.id.iv_coin),
            false
        )
        rscv!!.notifyDataSetChanged()
        queryTaskCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun preferentialMainPointEvent(build: PreferentialMainPointEventMessage) {
        // Rebuilding the title views recalculates each red dot from Constants.redList.
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator.notifyDataSetChanged()
    }
    override fun onDestroyView() {
        // Stops the request so onNext cannot call requireView after the view is gone.
        subscribe?.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
