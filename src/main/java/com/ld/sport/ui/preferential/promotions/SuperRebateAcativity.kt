/*
 * Shows a VIP rebate table: a scrollable tab bar of game types, a left column of level labels and
 * right rows of per-game rebate percentages. getData fetches the game types into list, refreshes
 * the tab navigator, selects tab 0 and queries the first game's rebates. Each tab click queries
 * again for that tab's gameType. queryVipInfo sorts the response's level keys numerically and
 * builds both columns in that one order, so the labels and rows line up.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.vip.VIPDetailsLevelAdapter
import com.ld.sport.ui.me.vip.VIPDetailsLevelChildAdapte
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.MySimplePagerTitleView
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * @Description: (跳转)超级返水
 */
class SuperRebateAcativity : BasePromotionsActivity() {
    companion object {
        /**
         * Starts the activity with id in the "id" extra; a null context starts nothing.
         */
        fun startWebActivity(context: Context?, id: String) {
            context?.apply {
                val mIntent = Intent(context, SuperRebateAcativity::class.java)
                    .apply {
                        putExtra("id", id)
                    }
                startActivity(mIntent)
            }
        }

    }

    /**
     * Receives the padded rebate rows built by queryVipInfo and is attached to the rlv list in
     * onCreate.
     */
    var adapter: VIPDetailsLevelAdapter = VIPDetailsLevelAdapter()
    /**
     * Receives the level labels for the left column and is attached to rlv_level_left in onCreate.
     */
    var mVIPDetailsLevelChildAdapte: VIPDetailsLevelChildAdapte = VIPDetailsLevelChildAdapte()

    /**
     * Runs the base class's loading first, then requests the game types that fill the tabs.
     */
    override fun getData() {
        super.getData()
        queryVipInfoGame()
    }

    /**
     * Game types behind the tab titles; getCount and each title's click read it, so it must be
     * filled before the navigator is notified.
     */
    private val list = ArrayList<Beans.VipInfoGameBean>()
    /**
     * Moves the tab indicator on handlePageSelected once initMagicIndicator has attached it to the
     * bar.
     */
    private val fragmentContainerHelper = FragmentContainerHelper()
    override fun getLayoutId(): Int {
        return R.layout.activity_super_rebate
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.rlv_level_left).adapter = mVIPDetailsLevelChildAdapte
        findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        mVIPDetailsLevelChildAdapte.index = 0

        // The tab bar starts empty, because list stays empty until queryVipInfoGame answers.
        initMagicIndicator()
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        // With adjust mode off, titles keep their own widths and the bar scrolls; the pivot keeps
        // the selected title near a quarter of the bar's width.
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Reads list live, so the count changes only after notifyDataSetChanged in
                // queryVipInfoGame.
                return list.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                simplePagerTitleView.text = list[index].name
                simplePagerTitleView.normalColor = resources.getColor(R.color.color_333333_ffffff)
                simplePagerTitleView.selectedColor = Color.parseColor(Constants.overallColor)
                simplePagerTitleView.textSize = 12f
                // A click reloads the table for this tab's gameType and moves the indicator to
                // this index; list[index] is read at click time.
                simplePagerTitleView.setOnClickListener {
                    queryVipInfo(list[index].gameType)
                    fragmentContainerHelper.handlePageSelected(index)
                }
                return simplePagerTitleView

            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth rather than at the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator_more).navigator = commonNavigator
        // Without this link, handlePageSelected calls would not move the indicator.
        fragmentContainerHelper.attachMagicIndicator(findViewById<MagicIndicator>(R.id.magic_indicator_more))
    }

    /**
     * Fetches rebate data for one game type and rebuilds both columns; an error goes to the base
     * subscriber's handling and leaves the current table as it is.
     */
    private fun queryVipInfo(gameType: String) {
        TicketControllerLoader.getInstance().queryVipInfo(gameType)
            .subscribe(object : ErrorHandleSubscriber<Beans.VipInfoParentBean>(RxErrorHandler.newInstance(this)) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                // Here list is the response and shadows the activity's tab list; its vip map is
                // keyed by level strings and its name map by gameType.
                override fun onNext(list: Beans.VipInfoParentBean) {

                    //处理右边各游戏每个等级的返水比例
                    val rebateRows = ArrayList<ArrayList<String>>()
                    val sortedLevels = list.vip.keys.toMutableList()
                    // Keys are compared as integers, so ["10","2","0"] sorts to ["0","2","10"]
                    // rather than into string order; each key must parse as an Int or toInt
                    // throws.
                    sortedLevels.sortWith { s, t ->
                        s.toInt().minus(t.toInt())
                    }
                    // Each row is the game name followed by one rebate per level in sorted order,
                    // e.g. ["Name", "0.5%", "1%"]. A level with no entry for that game adds a
                    // "-" cell, so each rebate stays under its own level.
                    for (key in list.name.keys) {
                        // One row per key of the name map, in that map's iteration order.
                        val rightList = ArrayList<String>()
                        // A missing name leaves an empty first cell.
                        rightList.add(list.name[key] ?: "")
                        for (level in sortedLevels) {
                            val sizeBefore = rightList.size
                            // Each entry in this level whose gameType matches adds a cell, built
                            // from the rebate passed through removeZero with "%" appended.
                            list.vip[level]?.forEach {
                                if (it.gameType == key) {
                                    rightList.add(it.rebate.removeZero() + "%")
                                }
                            }
                            if (rightList.size == sizeBefore) {
                                rightList.add("-")
                            }
                        }
                        rebateRows.add(rightList)
                    }

                    // 不足最长一行的用 "-" 补齐
                    val maxRowSize = rebateRows.maxByOrNull { it.size }?.size ?: 0
                    val paddedRows = ArrayList<List<String>>()
                    for (row in rebateRows) {
                        // The padding count is never negative, because maxRowSize is the maximum row
                        // size.
                        val padding = ArrayList<String>((maxRowSize - row.size))
                        // Example: rows of sizes 4 and 3 give maxRowSize 4, so the shorter row
                        // gets one "-"; an empty response leaves maxRowSize at 0 and nothing to
                        // pad.
                        for (i in 0 until (maxRowSize - row.size)) {
                            padding.add("-")
                        }
                        // Rows are padded in place, so paddedRows holds the same row objects.
                        row.addAll(padding)
                        paddedRows.add(row)
                    }

                    //左边的等级
                    val levelLabels = ArrayList<String>()
                    // The header comes first, so there is one label more than sortedLevels, just
                    // as each row has a name cell before its level cells.
                    levelLabels.add(LanguageManager.getString(R.string.universal_level))
                    // With no vipName entries, each label is "VIP" plus the vipLevel of that
                    // level's first entry; otherwise that vipLevel is looked up in vipName, giving
                    // "" when absent.
                    if (Constants.vipName.size == 0) {
                        for (level in sortedLevels) {
                            // Each level's list must be non-empty, because its first entry is read
                            // through !!.
                            levelLabels.add("VIP" + list.vip[level]!![0].vipLevel)
                        }
                    } else {
                        for (level in sortedLevels) {
                            levelLabels.add(
                                Constants.vipName[list.vip[level]!![0].vipLevel]
                                    ?: ""
                            )
                        }
                    }
                    // Left labels and right rows both follow sortedLevels order, so their positions
                    // match.
                    mVIPDetailsLevelChildAdapte.setNewInstance(levelLabels)
                    // Both adapters get their data in the same callback, so the two columns come
                    // from one response.
                    adapter.setNewInstance(paddedRows)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Loads the game types for the tabs; getData calls it.
     */
    private fun queryVipInfoGame() {
        TicketControllerLoader.getInstance().queryVipInfoGame()
            .subscribe(object : ErrorHandleSubscriber<List<Beans.VipInfoGameBean>>(RxErrorHandler.newInstance(this)) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(list: List<Beans.VipInfoGameBean>) {
                    // Clearing first keeps a repeated load from duplicating tabs; the this@ label
                    // is needed because the parameter is also named list.
                    this@SuperRebateAcativity.list.clear()
                    this@SuperRebateAcativity.list.addAll(list)
                    // The navigator reads getCount and the titles again from the refreshed list.
                    findViewById<MagicIndicator>(R.id.magic_indicator_more).navigator.notifyDataSetChanged()
                    // Resets the selection to the first tab to match the query below.
                    fragmentContainerHelper.handlePageSelected(0)

                    // With no game types, no rebate query is made and the table keeps what it
                    // already shows.
                    if (list.isNotEmpty()) {
                        queryVipInfo(list[0].gameType)
                    }
                }

                override fun onComplete() {
                }
            })
    }
}
