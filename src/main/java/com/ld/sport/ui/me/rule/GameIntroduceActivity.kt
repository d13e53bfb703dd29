/*
 * Shows a game-introduction screen: a strip of five localized tab titles above one RecyclerView,
 * `rlv`, whose content is swapped when a tab is clicked. onCreate attaches the flat-list adapter,
 * builds the tab navigator, builds all five data lists once from string resources, and then shows
 * the first tab's list. Four tabs feed flat title/content lists to the shared
 * TechnicalSupportAdapter. The lottery tab switches the RecyclerView to a LotteryBetAdapter, which
 * renders a three-level tree. Every list is built collapsed, and each tab click gives the adapter
 * a new list holding the same node objects.
 */
package com.ld.sport.ui.me.rule

import android.content.Context
import android.graphics.Color
import android.os.Bundle

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.MySimplePagerTitleView
import kotlinx.android.synthetic.main.activity_game_introduce.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Holds every tab's data for the activity's lifetime, so switching tabs never rebuilds or reloads
 * content.
 */
class GameIntroduceActivity : BaseCustomerServiceActivity() {
    /**
     * Assigned only in initMagicIndicator, so onCreate must call that before anything reads this
     * field.
     */
    private lateinit var mCommonNavigator: CommonNavigator
    /**
     * Shared by tabs 0, 1, 2 and 4; it is also the adapter set on `rlv` at creation.
     */
    private var mAdapter: TechnicalSupportAdapter = TechnicalSupportAdapter()
    /**
     * Used only by tab 3, whose groups nest one level deeper than the other tabs' items.
     */
    private var mLotteryAdapter: LotteryBetAdapter = LotteryBetAdapter()
    /**
     * No fragments are involved here: the helper only moves the indicator's selection when
     * handlePageSelected is called from a tab click.
     */
    private val mFragmentContainerHelper = FragmentContainerHelper()
    /**
     * These lists start empty and are filled in onCreate; the click handlers read them only when a
     * tab is clicked.
     */
    private var sportGameList: ArrayList<Beans.TechnicalSupportTitleBean> = arrayListOf()
    private var peopleFunList: ArrayList<Beans.TechnicalSupportTitleBean> = arrayListOf()
    private var electronGameList: ArrayList<Beans.TechnicalSupportTitleBean> = arrayListOf()
    private var lotteryBetList: ArrayList<Beans.LotteryTitleBean> = arrayListOf()
    private var otherQuestionList: ArrayList<Beans.TechnicalSupportTitleBean> = arrayListOf()
    /**
     * The order here fixes the tab indices 0 to 4 that the click handler's `when` maps to lists.
     * Reordering the titles needs the same change in that `when`.
     */
    private var titles: ArrayList<String> = arrayListOf(
        LanguageManager.getString(R.string.sport_game),
        LanguageManager.getString(R.string.people_fun),
        LanguageManager.getString(R.string.electron_game),
        LanguageManager.getString(R.string.lottery_bet),
        LanguageManager.getString(R.string.game_suggestion)
    )

    /**
     * This layout must contain the `rlv` and `magic_indicator` views reached through the synthetic
     * import.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_game_introduce
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_service_gameIntroduction))
        // The adapter is attached before any tab is clicked, so tab 0's content shows without a
        // click.
        rlv.adapter = mAdapter

        // Building the navigator before the lists is fine, because the tab click handlers read the
        // list fields only at click time.
        initMagicIndicator()
        sportGameList = getSportGameData()
        peopleFunList = getPeopleFunData()
        electronGameList = getelectronGameTitleData()
        otherQuestionList = getOtherQuestionTitleData()
        lotteryBetList = getLotteryData()
        // Shows tab 0's list at start so the content matches the first title.
        mAdapter.setNewInstance(sportGameList.toMutableList())
    }

    /**
     * Builds the lottery tree: three groups holding 5, 2 and 3 child titles, and each child holds
     * one content item. The number strings restart at "1" in every group and are shown in the
     * row's number view by LotteryTitleProvider. For example, the second group's children are
     * numbered "1" and "2", not "6" and "7".
     */
    private fun getLotteryData(): ArrayList<Beans.LotteryTitleBean> {
        var mlist = arrayListOf<Beans.LotteryTitleBean>()

        val title1List = arrayListOf<Beans.LotteryTitleChildBean>()
        title1List.add(
            Beans.LotteryTitleChildBean(
                LanguageManager.getString(R.string.lottery_bet_child_title1),
                "1",
                arrayListOf(Beans.TechnicalSupportContentBean(LanguageManager.getString(R.string.lottery_bet_child_content1)))
            )
        )
        title1List.add(
            Beans.LotteryTitleChildBean(
                LanguageManager.getString(R.string.lottery_bet_child_title2),
                "2",
                arrayListOf(Beans.TechnicalSupportContentBean(LanguageManager.getString(R.string.lottery_bet_child_content2)))
            )
        )
        title1List.add(
            Beans.LotteryTitleChildBean(
                LanguageManager.getString(R.string.lottery_bet_child_title3),
                "3",
                arrayListOf(Beans.TechnicalSupportContentBean(LanguageManager.getString(R.string.lottery_bet_child_content3)))
            )
        )
        title1List.add(
            Beans.LotteryTitleChildBean(
                LanguageManager.getString(R.string.lottery_bet_child_title4),
                "4",
                arrayListOf(Beans.TechnicalSupportContentBean(LanguageManager.getString(R.string.lottery_bet_child_content4)))
            )
        )
        title1List.add(
            Beans.LotteryTitleChildBean(
                LanguageManager.getString(R.string.lottery_bet_child_title5),
                "5",
                arrayListOf(Beans.TechnicalSupportContentBean(LanguageManager.getString(R.string.lottery_bet_child_content5)))
            )
        )

        mlist.add(
            Beans.LotteryTitleBean(
                LanguageManager.getString(R.string.lottery_bet_title1),
                "1",
                title1List
            )
        )

        val title2List = arrayListOf<Beans.LotteryTitleChildBean>()

        title2List.add(
            Beans.LotteryTitleChildBean(
                LanguageManager.getString(R.string.lottery_bet_child_title6),
                "1",
                arrayListOf(Beans.TechnicalSupportContentBean(LanguageManager.getString(R.string.lottery_bet_child_content6)))
            )
        )
        title2List.add(
            Beans.LotteryTitleChildBean(
                LanguageManager.getString(R.string.lottery_bet_child_title7),
                "2",
                arrayListOf(Beans.TechnicalSupportContentBean(LanguageManager.getString(R.string.lottery_bet_child_content7)))
            )
        )

        mlist.add(
            Beans.LotteryTitleBean(
                LanguageManager.getString(R.string.lottery_bet_title2),
                "2",
                title2List
            )
        )


        val title3List = arrayListOf<Beans.LotteryTitleChildBean>()


        title3List.add(
            Beans.LotteryTitleChildBean(
                LanguageManager.getString(R.string.lottery_bet_child_title8),
                "1",
                arrayListOf(Beans.TechnicalSupportContentBean(LanguageManager.getString(R.string.lottery_bet_child_content8)))
            )
        )
        title3List.add(
            Beans.LotteryTitleChildBean(
                LanguageManager.getString(R.string.lottery_bet_child_title9),
                "2",
                arrayListOf(Beans.TechnicalSupportContentBean(LanguageManager.getString(R.string.lottery_bet_child_content9)))
            )
        )
        title3List.add(
            Beans.LotteryTitleChildBean(
                LanguageManager.getString(R.string.lottery_bet_child_title10),
                "3",
                arrayListOf(Beans.TechnicalSupportContentBean(LanguageManager.getString(R.string.lottery_bet_child_content10)))
            )
        )


        mlist.add(
            Beans.LotteryTitleBean(
                LanguageManager.getString(R.string.lottery_bet_title3),
                "3",
                title3List
            )
        )

        // Collapses groups and their child titles so the tab opens showing only the three group
        // rows. The content nodes under each child are not touched. The cast is needed because
        // childNode is read as generic nodes, and the `?.` skips a group without children.
        mlist.forEach {
            it.isExpanded = false
            it.childNode?.forEach {
                (it as BaseExpandNode).isExpanded = false
            }
        }

        return mlist
    }

    /**
     * Builds 8 question items by resource name. Pass 1 adds "other_question_title1" with its
     * matching content, then i becomes 2; after pass 8, i is 9 and the loop stops. Each item gets
     * its index as a string, "1" to "8". Every name must exist as a string resource, because
     * getIdentifier yields 0 for an unknown name and that result is passed on unchecked.
     */
    private fun getOtherQuestionTitleData(): ArrayList<Beans.TechnicalSupportTitleBean> {
        var mlist = arrayListOf<Beans.TechnicalSupportTitleBean>()
        var i = 1
        while (true) {
            var j = i.toString()
            mlist.add(
                Beans.TechnicalSupportTitleBean(
                    LanguageManager.getString(
                        resources.getIdentifier(
                            "other_question_title$i",
                            "string",
                            LanguageManager.mContext.packageName
                        )
                    ),
                    j,
                    arrayListOf(
                        Beans.TechnicalSupportContentBean(
                            LanguageManager.getString(
                                resources.getIdentifier(
                                    "other_question_content$i",
                                    "string",
                                    LanguageManager.mContext.packageName
                                )
                            )
                        )
                    )
                )
            )
            i++
            if (i > 8) break
        }
        mlist.forEach {
            it.isExpanded = false
        }
        return mlist
    }

    /**
     * Builds exactly one item, index "1", from "electron_game_title1" and
     * "electron_game_content1". There is no loop, unlike the other flat builders.
     */
    private fun getelectronGameTitleData(): ArrayList<Beans.TechnicalSupportTitleBean> {
        var mlist = arrayListOf<Beans.TechnicalSupportTitleBean>()
        var i = 1
        var j = i.toString()
        mlist.add(
            Beans.TechnicalSupportTitleBean(
                LanguageManager.getString(
                    resources.getIdentifier(
                        "electron_game_title$i",
                        "string",
                        LanguageManager.mContext.packageName
                    )
                ),
                j,
                arrayListOf(
                    Beans.TechnicalSupportContentBean(
                        LanguageManager.getString(
                            resources.getIdentifier(
                                "electron_game_content$i",
                                "string",
                                LanguageManager.mContext.packageName
                            )
                        )
                    )
                )
            )
        )
        // Starts the item collapsed so only its title row shows.
        mlist.forEach {
            it.isExpanded = false
        }
        return mlist
    }


    /**
     * Same name-based scheme as the other flat builders, with 10 items ("people_fun_title1" to
     * "people_fun_title10"), because the loop breaks once i reaches 11.
     */
    private fun getPeopleFunData(): ArrayList<Beans.TechnicalSupportTitleBean> {
        var mlist = arrayListOf<Beans.TechnicalSupportTitleBean>()
        var i = 1
        while (true) {
            var j = i.toString()
            mlist.add(
                Beans.TechnicalSupportTitleBean(
                    LanguageManager.getString(
                        resources.getIdentifier(
                            "people_fun_title$i",
                            "string",
                            LanguageManager.mContext.packageName
                        )
                    ),
                    j,
                    arrayListOf(
                        Beans.TechnicalSupportContentBean(
                            LanguageManager.getString(
                                resources.getIdentifier(
                                    "people_fun_content$i",
                                    "string",
                                    LanguageManager.mContext.packageName
                                )
                            )
                        )
                    )
                )
            )
            i++
            if (i > 10) break
        }
        mlist.forEach {
            it.isExpanded = false
        }
        return mlist
    }

    /**
     * Same name-based scheme, with 19 items, "sport_game_title1" to "sport_game_title19" with
     * matching contents. The loop breaks once i reaches 20.
     */
    private fun getSportGameData(): ArrayList<Beans.TechnicalSupportTitleBean> {
        var mlist = arrayListOf<Beans.TechnicalSupportTitleBean>()
        var i = 1
        while (true) {
            var j = i.toString()
            mlist.add(
                Beans.TechnicalSupportTitleBean(
                    LanguageManager.getString(
                        resources.getIdentifier(
                            "sport_game_title$i",
                            "string",
                            LanguageManager.mContext.packageName
                        )
                    ),
                    j,
                    arrayListOf(
                        Beans.TechnicalSupportContentBean(
                            LanguageManager.getString(
                                resources.getIdentifier(
                                    "sport_game_content$i",
                                    "string",
                                    LanguageManager.mContext.packageName
                                )
                            )
                        )
                    )
                )
            )
            i++
            if (i > 19) break
        }
        // Starts every item collapsed, so only the 19 title rows show until one is tapped.
        mlist.forEach {
            it.isExpanded = false
        }
        return mlist
    }

    /**
     * Builds the tab strip. The adapter creates one title view per entry in `titles`, each with a
     * click handler that both moves the indicator and swaps the RecyclerView content. It also
     * draws a line indicator in the theme color.
     */
    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(this)
        // Adjust mode lays the five titles across the bar's width instead of in a scrolling row.
        mCommonNavigator.setAdjustMode(true)
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Always returns 5 here, the size of `titles`.
            override fun getCount(): Int {
                return if (titles == null) 0 else titles
                    .size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val simplePagerTitleView =
                    MySimplePagerTitleView(context)
                simplePagerTitleView.setText(titles[index])
                // The two colors are swapped by the title view as its selection changes.
                // Constants.overallColor must be a string Color.parseColor accepts, or parsing
                // throws IllegalArgumentException.
                simplePagerTitleView.normalColor =
                    resources.getColor(R.color.color_333333_ffffff)
                simplePagerTitleView.paint.isAntiAlias = true
                simplePagerTitleView.selectedColor =
                    Color.parseColor(Constants.overallColor)
                simplePagerTitleView.textSize = 12f
                // The index is captured per title view, so each click handler knows its own tab
                // without asking the navigator.
                simplePagerTitleView.setOnClickListener {
                    // Updates the indicator first, then the content is swapped below.
                    mFragmentContainerHelper.handlePageSelected(index)
                    when (index) {
                        0 -> {
                            // The adapter is reassigned only when the lottery adapter is currently
                            // set. Clicks between flat tabs therefore keep the same adapter and
                            // only replace its data.
                            if (rlv.adapter !is TechnicalSupportAdapter) {
                                rlv.adapter = mAdapter
                            }
                            mAdapter.setNewInstance(sportGameList.toMutableList())
                        }
                        1 -> {
                            if (rlv.adapter !is TechnicalSupportAdapter) {
                                rlv.adapter = mAdapter
                            }
                            mAdapter.setNewInstance(peopleFunList.toMutableList())
                        }
                        2 -> {
                            if (rlv.adapter !is TechnicalSupportAdapter) {
                                rlv.adapter = mAdapter
                            }
                            mAdapter.setNewInstance(electronGameList.toMutableList())
                        }
                        3 -> {
                            // Switches to the tree adapter on first entry to this tab. Its list is
                            // rebuilt from the stored groups on every click.
                            if (rlv.adapter !is LotteryBetAdapter) {
                                rlv.adapter = mLotteryAdapter
                            }
                            mLotteryAdapter.setNewInstance(lotteryBetList.toMutableList())
                        }
                        4 -> {
                            if (rlv.adapter !is TechnicalSupportAdapter) {
                                rlv.adapter = mAdapter
                            }
                            mAdapter.setNewInstance(otherQuestionList.toMutableList())
                        }
                    }
                }
                return simplePagerTitleView
            }

            // Draws a 3 dp line under the selected title. In wrap-content mode the line spans the
            // title's text width, and it uses the same color as the selected text.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator =
                    LinePagerIndicator(context)
                indicator.setLineHeight(
                    UIUtil.dip2px(
                        context,
                        3.0
                    ).toFloat()
                )
                indicator.setLineWidth(
                    UIUtil.dip2px(
                        context,
                        25.0
                    ).toFloat()
                )
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT)
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }
        }
        // The navigator is set on the view before the helper attaches, so the helper drives an
        // indicator that already has its titles.
        magic_indicator.setNavigator(mCommonNavigator)
        mFragmentContainerHelper.attachMagicIndicator(magic_indicator)
    }

}
