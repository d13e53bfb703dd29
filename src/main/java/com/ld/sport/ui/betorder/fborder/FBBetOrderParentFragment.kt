/*
 * Hosts three bet-order child fragments (FB, IM and game) in one container and switches between
 * them from a tab strip, two toggle buttons and a game-type dialog. The child shown first comes
 * from Constants.betOrderType, which is used once and then cleared, or from Constants.isIMSport
 * when that is empty. Every switch runs the same three steps: put rscv into all or not-all mode,
 * fetch the coin list for a platform key with getCoinData, and call switchFragment. The coin
 * callback then resets the currency and refreshes the matching child. currency and currentFragment
 * are the shared state that the click listeners read, and handlePageSelected keeps the highlighted
 * tab in step with the child shown.
 */
package com.ld.sport.ui.betorder.fborder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.base.SelectCoinAllFragment
import com.ld.sport.ui.betorder.gameorder.GameBetOrderFragment
import com.ld.sport.ui.imsport.im_order.IMBetOrderFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SelectCoinUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import kotlin.jvm.internal.Ref

class FBBetOrderParentFragment : BaseFragment() {
    /**
     * Each child is created once with the parent; switchFragment adds it to childFragmentManager
     * on first use and only shows or hides it after that.
     */
    private var fbFragment: FBBetOrderFragment = FBBetOrderFragment()
    private var imBetOrderFragment: IMBetOrderFragment = IMBetOrderFragment()
    private var gameOrderFragment: GameBetOrderFragment = GameBetOrderFragment()
    /**
     * Bound to the MagicIndicator, so handlePageSelected moves the tab highlight without a
     * ViewPager.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    var rscv = SelectCoinAllFragment()
    /**
     * An empty string means all coins; that state is shown with the icon_coin_all image.
     */
    private var currency = ""
    /**
     * Filled in onViewCreated in the order FB, IM, game, where FB and IM are optional, so a tab's
     * index depends on configuration: with isFb false and isIM true, IM is index 0 and game is
     * index 1.
     */
    private var titles = ArrayList<String>()
    /**
     * Holds a bare Fragment until the first switchFragment; all listeners compare it against the
     * children by reference.
     */
    private var currentFragment: Fragment = Fragment()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_bet_parent, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The back arrow shows only when this fragment was added with the tag "back"; tapping it
        // finishes the host activity.
        if (tag == "back") root.findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        else root.findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        root.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            requireActivity().finish()
        }
        // Titles must be filled before initMagicIndicatorType, because the adapter's getCount and
        // getTitleView read this list.
        if (Constants.isFb)
            titles.add(Constants.nameFB)
        if (Constants.isIM)
            titles.add(Constants.nameIM)
        titles.add(LanguageManager.getString(R.string.game))
        // initView runs after super.onViewCreated, because its listeners are wired through
        // requireView.
        initView()
        initMagicIndicatorType()
        // With no requested type, the default child is IM when isIMSport is true and FB otherwise.
        if (Constants.betOrderType.isNullOrEmpty()) {
            if (Constants.isIMSport) {
                rscv.setNotAll()
                getCoinData("im_sb1")
                switchFragment(imBetOrderFragment)
                // indexOf returns -1 when that platform's title was not added, and the tab then
                // falls back to index 0.
                var tabIndex = titles.indexOf(Constants.nameIM)
                if (tabIndex == -1) tabIndex = 0
                mFragmentContainerHelper_ballid.handlePageSelected(tabIndex)
            } else {
                rscv.setAll()
                getCoinData("fb_sp1")
                switchFragment(fbFragment)
                var tabIndex = titles.indexOf(Constants.nameFB)
                if (tabIndex == -1) tabIndex = 0
                mFragmentContainerHelper_ballid.handlePageSelected(tabIndex)
            }
        } else {
            // "1" selects FB, "2" selects IM and "3" selects game; any other value switches
            // nothing but is still cleared.
            when (Constants.betOrderType) {
                "1" -> {
                    rscv.setAll()
                    getCoinData("fb_sp1")
                    switchFragment(fbFragment)
                    var tabIndex = titles.indexOf(Constants.nameFB)
                    if (tabIndex == -1) tabIndex = 0
                    mFragmentContainerHelper_ballid.handlePageSelected(tabIndex)
                }
                "2" -> {
                    rscv.setNotAll()
                    getCoinData("im_sb1")
                    switchFragment(imBetOrderFragment)
                    var tabIndex = titles.indexOf(Constants.nameIM)
                    if (tabIndex == -1) tabIndex = 0
                    mFragmentContainerHelper_ballid.handlePageSelected(tabIndex)
                }
                "3" -> {
                    rscv.setAll()
                    getCoinData("")
                    switchFragment(gameOrderFragment)
                    var tabIndex = titles.indexOf(LanguageManager.getString(R.string.game))
                    if (tabIndex == -1) tabIndex = 0
                    mFragmentContainerHelper_ballid.handlePageSelected(tabIndex)
                }
            }
            // Clearing the type makes a preselection apply to one view creation only.
            Constants.betOrderType = ""
        }
    }

    private fun initMagicIndicatorType() {
        val mCommonNavigator = CommonNavigator(requireActivity())
        mCommonNavigator.isSkimOver = true
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val clipPagerTitleView = CommonPagerTitleView(context)
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_game_type_title, null)
                // load custom layout
                clipPagerTitleView.setContentView(view)
                val tv_title: TextView = view.findViewById(R.id.tv_title)
                tv_title.text = titles[index]
                // The title TextView is passed to TitleChangeListener wrapped in a Ref.ObjectRef,
                // together with this fragment.
                clipPagerTitleView.onPagerTitleChangeListener =
                    TitleChangeListener(Ref.ObjectRef<TextView>().apply { element = tv_title }, this@FBBetOrderParentFragment)
                clipPagerTitleView.setOnClickListener {
                    // Tabs are matched by title text rather than index, since indexes shift with
                    // isFb and isIM; any title other than FB or IM opens the game child.
                    if (titles[index] == Constants.nameFB) {
                        rscv.setAll()
                        getCoinData("fb_sp1")
                        switchFragment(fbFragment)
                    } else if (titles[index] == Constants.nameIM) {
                        rscv.setNotAll()
                        getCoinData("im_sb1")
                        switchFragment(imBetOrderFragment)
                    } else {
                        rscv.setAll()
                        getCoinData("")
                        switchFragment(gameOrderFragment)
                    }
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                }
                return clipPagerTitleView
            }

            // Returning null means no indicator line is drawn under the tabs.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magicindicator).navigator =
            mCommonNavigator
        // The helper is attached after the navigator is set on the same MagicIndicator.
        mFragmentContainerHelper_ballid.attachMagicIndicator(requireView().findViewById<MagicIndicator>(R.id.magicindicator))
    }

    private fun initView() {
        // Choosing all coins clears currency and shows the all icon, but only the FB child
        // receives the new value and is refreshed; the IM and game children keep their own
        // currency.
        rscv.setOnAllListener {
            currency = ""
            val iv_coin = requireView().findViewById<ImageView>(R.id.iv_coin)
            iv_coin.setImageResource(R.drawable.icon_coin_all)
            currency = ""
            if (currentFragment == fbFragment) {
                fbFragment.currency = currency
                val refreshLayout =
                    fbFragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                fbFragment.onRefresh(refreshLayout)
            }
        }
        // Choosing a coin closes the end drawer if it is open, passes the coin name to whichever
        // child is current, refreshes that child and updates the coin icon.
        rscv.setItemClickListener { coinBean: CoinBean ->
            currency = coinBean.name
            if (requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
                    .isDrawerOpen(GravityCompat.END)
            ) requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
                .closeDrawer(GravityCompat.END)
            if (currentFragment == fbFragment) {
                fbFragment.currency = currency
                val refreshLayout =
                    fbFragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                fbFragment.onRefresh(refreshLayout)
            } else if (currentFragment == imBetOrderFragment) {
                // For IM, a change of currency first clears that child's data and the shared
                // Constants.imToken, so the refresh does not start from the previous currency's
                // list or token.
                if (imBetOrderFragment.currency != currency) {
                    imBetOrderFragment.cleanData()
                    Constants.imToken = ""
                }
                imBetOrderFragment.currency = currency
                val refreshLayout =
                    imBetOrderFragment.requireView()
                        .findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                imBetOrderFragment.onRefresh(refreshLayout)
            } else if (currentFragment == gameOrderFragment) {
                gameOrderFragment.currency = currency
                val refreshLayout =
                    gameOrderFragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                gameOrderFragment.onRefresh(refreshLayout)
            }
            SelectCoinUtils.setViewData(
                requireActivity(),
                null,
                requireView().findViewById(R.id.iv_coin),
                false
            )
        }
        // The coin area opens rscv through the child fragment manager with an empty tag.
        requireView().findViewById<RelativeLayout>(R.id.ll_coin)
            .setOnClickListener { rscv.show(childFragmentManager, "") }
        requireView().findViewById<TextView>(R.id.tv_fb).setOnClickListener {
            // Tapping the button of the child already shown does nothing, so the coin list is not
            // fetched again and the selection is not reset.
            if (currentFragment == fbFragment) return@setOnClickListener
            rscv.setAll()
            getCoinData("fb_sp1")
            requireView().findViewById<TextView>(R.id.tv_fb)
                .setBackgroundResource(R.drawable.bg_cb222f_6)
            requireView().findViewById<TextView>(R.id.tv_game)
                .setBackgroundResource(R.drawable.bg_e1e1e1_5)
            switchFragment(fbFragment)
        }
        requireView().findViewById<TextView>(R.id.tv_game)
            .setOnClickListener {
                if (currentFragment == gameOrderFragment) return@setOnClickListener
                rscv.setAll()
                getCoinData("")
                requireView().findViewById<TextView>(R.id.tv_fb)
                    .setBackgroundResource(R.drawable.bg_e1e1e1_5)
                requireView().findViewById<TextView>(R.id.tv_game)
                    .setBackgroundResource(R.drawable.bg_cb222f_6)
                switchFragment(gameOrderFragment)
            }
        // Opens the game-type dialog on the activity's fragment manager, with a
        // GamePlatformClickListener bound to this fragment; nothing happens if the fragment is
        // detached from its activity.
        requireView().findViewById<LinearLayout>(R.id.ll_select).setOnClickListener {
            val context = activity
            if (context != null) {
                val gameTypeFragment =
                    OrderSelectGameTypeFragmentDialog(
                        "",
                        GamePlatformClickListener(this@FBBetOrderParentFragment)
                    )
                gameTypeFragment.show(
                    context.supportFragmentManager,
                    ""
                )
            }
        }
    }

    /**
     * Loads the coin list for a platform key, hands it to rscv and then resets the selection for
     * that key. The callback looks up the child's refreshLayout through requireView, so that
     * child's view must exist when the list arrives; callers run getCoinData just before
     * switchFragment.
     */
    protected fun getCoinData(type: String) {
        val context = requireActivity()
        SelectCoinUtils.getCoinData(
            context,
            type
        ) { list: List<CoinBean> ->
            rscv.setCoinData(list)
             // The keys "" and "fb_sp1" reset to all coins, and "im_sb1" presets
             // Constant.CURRENCY_TYPE. Any other key only updates rscv's list.
             when (type) {
                 "" -> {
                     gameOrderFragment.currency = ""
                     currency = ""
                     val iv_coin =
                         requireView().findViewById<ImageView>(R.id.iv_coin)
                     iv_coin.setImageResource(R.drawable.icon_coin_all)
                     val refreshLayout =
                         gameOrderFragment.requireView()
                             .findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                     gameOrderFragment.onRefresh(refreshLayout)
                 }
                 "fb_sp1" -> {
                     fbFragment.currency = ""
                     currency = ""
                     val iv_coin =
                         requireView().findViewById<ImageView>(R.id.iv_coin)
                     iv_coin.setImageResource(R.drawable.icon_coin_all)
                     val refreshLayout =
                         fbFragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                     fbFragment.onRefresh(refreshLayout)
                 }
                 "im_sb1" -> {
                     // IM starts on a fixed currency rather than all, which matches the setNotAll
                     // mode its callers set.
                     imBetOrderFragment.currency = Constant.CURRENCY_TYPE
                     currency = Constant.CURRENCY_TYPE
                     SelectCoinUtils.setViewData(
                         requireActivity(),
                         null,
                         requireView().findViewById(R.id.iv_coin),
                         false
                     )
                     val refreshLayout =
                         imBetOrderFragment.requireView()
                             .findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                     imBetOrderFragment.onRefresh(refreshLayout)
                 }
             }
        }
    }

    /**
     * Always hides the current child. A target not yet added is added to R.id.container with its
     * toString as tag; a target already added is shown instead.
     */
    fun switchFragment(targetFragment: Fragment) {
        val ftx = childFragmentManager.beginTransaction()
        if (!targetFragment.isAdded) {
            ftx.hide(currentFragment)
                .add(R.id.container, targetFragment, "" + targetFragment)
        } else ftx.hide(currentFragment).show(targetFragment)
        // currentFragment is updated before commit, and commit runs asynchronously, so the
        // listeners see the new target at once.
        currentFragment = targetFragment
        // Caps the shown child at RESUMED.
        ftx.setMaxLifecycle(targetFragment, Lifecycle.State.RESUMED)
        ftx.commit()
    }

    /**
     * When this parent becomes visible again, it returns to the default child if another is
     * showing. For example, with isIMSport false and the game child current, it switches back to
     * FB and selects the FB tab.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
                if (Constants.isIMSport) {
                    if (currentFragment != imBetOrderFragment) {
                        rscv.setNotAll()
                        getCoinData("im_sb1")
                        switchFragment(imBetOrderFragment)
                        var tabIndex = titles.indexOf(Constants.nameIM)
                        if (tabIndex == -1) tabIndex = 0
                        mFragmentContainerHelper_ballid.handlePageSelected(tabIndex)
                    }
                } else {
                    if (currentFragment != fbFragment) {
                        rscv.setAll()
                        getCoinData("fb_sp1")
                        switchFragment(fbFragment)
                        var tabIndex = titles.indexOf(Constants.nameFB)
                        if (tabIndex == -1) tabIndex = 0
                        mFragmentContainerHelper_ballid.handlePageSelected(tabIndex)
                    }
                }
        }
        // The hidden state is passed on to the current child as well, so that child also receives
        // the change.
        currentFragment.onHiddenChanged(hidden)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
