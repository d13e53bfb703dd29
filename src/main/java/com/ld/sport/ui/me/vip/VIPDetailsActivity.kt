/*
 * Builds a VIP details screen from four tables: rebate percentages per game and VIP level, daily
 * withdrawal counts and limits per level, games excluded from rebates, and nine fixed rule
 * entries. onCreate attaches each RecyclerView to its adapter and builds a strip of game tabs.
 * When logged out it starts the three server queries at once. When logged in it calls
 * SelectCoinUtils.getCoinData instead, and the queries run from selectCoin when a coin event
 * arrives. queryVipInfoGame fills the shared game list behind the tabs and then loads the first
 * game's rebate table through queryVipInfo. Each level table pairs a list of level names with
 * value lists that must line up with it cell for cell.
 */
package com.ld.sport.ui.me.vip

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans.NoRebateGameBean
import com.ld.sport.http.Beans.VipDrawBean
import com.ld.sport.http.Beans.VipInfoGameBean
import com.ld.sport.http.Beans.VipInfoParentBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.VipActivityRuleBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble
import com.ld.sport.ui.widget.MySimplePagerTitleView
import kotlinx.android.synthetic.main.activity_vip_details.*
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *     @desc   : VIP详情
 */

class  VIPDetailsActivity : BaseCoinDrawerActivity() {

    // VIP等级 规则
    var adapter: VIPDetailsLevelAdapter = VIPDetailsLevelAdapter()
    /**
     * Level-name list shown beside the rebate table. Its index is 0 here, while the child adapters
     * that VIPDetailsLevelAdapter creates for each item use 2.
     */
    var mVIPDetailsLevelChildAdapte = VIPDetailsLevelChildAdapte()

    // VIP日提取额度
    var amountAdapter: VIPDetailsLevelAdapter = VIPDetailsLevelAdapter()
    /**
     * Level-name list shown beside the withdrawal table, paired with amountAdapter the same way
     * the rebate pair is above.
     */
    var mAmountVIPDetailsLevelChildAdapte = VIPDetailsLevelChildAdapte()

    // VIP 图标 字段介绍
    var termsRuleAdapter: VIPDetailsTermsRuleAdapter = VIPDetailsTermsRuleAdapter()

    // VIP 无返水游戏
    var mNoRebateAdapter: NoRebateAdapter = NoRebateAdapter()


    /**
     * Games shown as tabs. The navigator adapter reads this list directly, so after any change to
     * it notifyDataSetChanged must be called on the navigator.
     */
    private val list = ArrayList<VipInfoGameBean>()
    /**
     * Moves the selected position of magic_indicator_more. With no ViewPager here, the
     * handlePageSelected calls on tab taps and reloads are what move the indicator.
     */
    private val fragmentContainerHelper = FragmentContainerHelper()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rscv.setNotAll()
        setTitleText(LanguageManager.getString(R.string.user_vip_detail))
        rlv.adapter = adapter
        mVIPDetailsLevelChildAdapte.index=0
        rlv_level_left.adapter =mVIPDetailsLevelChildAdapte
        rlv_amount.adapter = amountAdapter
        mAmountVIPDetailsLevelChildAdapte.index=0
        rlv_amount_left.adapter =mAmountVIPDetailsLevelChildAdapte
        rlv_terms_rule.adapter = termsRuleAdapter
        rlv_no_rebate.adapter = mNoRebateAdapter
        // Must run before any query is started, so that queryVipInfoGame finds a navigator on
        // magic_indicator_more to notify.
        initMagicIndicator()
        initActivityRuleData()
        // Logged in: nothing is queried here, and the tables load in selectCoin once a coin
        // arrives. Logged out: the end drawer is locked closed, the coin bar is hidden and all
        // three tables load at once.
        if (AppSPUtils.getInstance().isLogin()){
            SelectCoinUtils.getCoinData(this)
        }else{
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END)
            ll_coin.visibility=View.GONE
            queryVipInfoGame()
            queryVipDraw()
            queryIsConsume()
        }

    }

    private fun initMagicIndicator(){
        val commonNavigator = CommonNavigator(this)
        // With adjust mode off, titles keep their natural widths and the strip scrolls. A pivot of
        // 0.25 scrolls the selected title to about a quarter of the strip's width.
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.isAdjustMode = false
        // 设置适配器
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                simplePagerTitleView.text = list[index].name
                simplePagerTitleView.normalColor = resources.getColor(R.color.color_333333_ffffff)
                simplePagerTitleView.selectedColor = Color.parseColor(Constants.overallColor)
                simplePagerTitleView.textSize=12f
                // A tap both reloads the rebate table for this game and moves the indicator.
                // list[index] is read at tap time, not when the view is built.
                simplePagerTitleView.setOnClickListener {
                    queryVipInfo(list[index].gameType)
                    fragmentContainerHelper.handlePageSelected(index)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 30dp lineWidth, not at the title's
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
        magic_indicator_more.navigator = commonNavigator
        this.fragmentContainerHelper.attachMagicIndicator(magic_indicator_more)
    }

    /**
     * 游戏列表回水比例
     */
    private fun queryVipInfoGame(){
        TicketControllerLoader.getInstance().queryVipInfoGame().subscribe(object : ErrorHandleSubscriber<List<VipInfoGameBean>>(RxErrorHandler.newInstance(this)){
            override fun onError(t: Throwable) {
                super.onError(t)
            }
            override fun onNext(t: List<VipInfoGameBean>) {
                // Replaces the list instead of appending to it, because this runs again on every
                // coin change.
                list.clear()
                list.addAll(t)
                magic_indicator_more.navigator.notifyDataSetChanged()
                // Resets to the first tab and loads its table. An empty result skips queryVipInfo,
                // so the previous rebate table stays on screen.
                fragmentContainerHelper.handlePageSelected(0)
                if (t.isNotEmpty()) {
                    queryVipInfo(t[0].gameType)
                }
            }

            override fun onComplete() {

            }
        })
    }

    /**
     *  游戏 VIP等级返水
     */
    private fun queryVipInfo(gameType :String){
        TicketControllerLoader.getInstance().queryVipInfo(gameType).subscribe(object : ErrorHandleSubscriber<VipInfoParentBean>(RxErrorHandler.newInstance(this)){
            override fun onError(t: Throwable) {
                super.onError(t)
            }
            override fun onNext(t: VipInfoParentBean) {
                val mData=ArrayList<ArrayList<String>>()
                // map 的 key 的集合
                val levelKeys = t.vip.keys
                // Level keys are sorted by numeric value, so "10" comes after "2", not after "1".
                // A key that is not a number makes toInt throw.
                val mutableList: MutableList<String> = levelKeys.toMutableList()
                mutableList.sortWith(object : Comparator<String> {
                    override fun compare(s1: String, s2: String): Int {
                        return s1.toInt() - s2.toInt()
                    }
                })

                // Only games listed under level "1" get a list. Each list is the game's display
                // name (empty if t.name lacks it), then its rebate at every sorted level where
                // that game appears. With no level "1", the table is empty.
                t.vip["1"]?.forEach { gameBean ->
                   val itemBeans  = arrayListOf<String>()
                    val name =  t.name[gameBean.gameType]?:""
                    itemBeans.add(name)
                    mutableList.forEach {vip ->
                        t.vip[vip]?.forEach {levelGameBean ->
                            if (levelGameBean.gameType == gameBean.gameType){
                                itemBeans.add(levelGameBean.rebate.removeZero() + "%")
                            }
                        }
                    }
                    mData.add(itemBeans)
                }

                // Every game list is padded with "-" to the length of the longest one, so its
                // cells line up with the level list. Example: if the longest list has 4 entries
                // and a game appears only at levels 1 and 2, then [name, 0.5%, 0.8%] gains one
                // "-".
                val maxRow = mData.maxByOrNull { it.size }
                val maxCol = maxRow?.size?:0

                // 要填充的 元素个数
                val paddedRows=ArrayList<List<String>>()
                mData.forEach {
                    val padding = arrayListOf<String>()
                    for (i in 0 until (maxCol - it.size)) {
                        padding.add("-")
                    }
                    paddedRows.add(it+padding)
                }

                /**
                 *  左侧等级
                 */
                val data = ArrayList<String>()
                // The header cell comes first, matching the name cell that starts each game list.
                // Then comes one name per sorted key, taken from the vipLevel of that key's first
                // bean, and blank if Constants.vipName has no entry for it.
                data.add(LanguageManager.getString(R.string.universal_level))
                mutableList.forEach { data.add(Constants.vipName[t.vip[it]!![0].vipLevel]?:"") }
                mVIPDetailsLevelChildAdapte.setNewInstance(data)

                // Each game list becomes one adapter item. VIPDetailsLevelAdapter sizes every item
                // by how many items there are.
                adapter.setNewInstance(paddedRows)
            }
            override fun onComplete() {

            }
        })
    }

    /**
     *  提款额度分级
     */
    private fun queryVipDraw(){
        TicketControllerLoader.getInstance().queryVipDraw().subscribe(object : ErrorHandleSubscriber<List<VipDrawBean>>(RxErrorHandler.newInstance(this)){
            override fun onError(t: Throwable) {
                super.onError(t)
            }
            override fun onNext(t: List<VipDrawBean>) {
                /**
                 *  左侧等级
                 */
                val data = ArrayList<String>()
                val drawCounts = ArrayList<String>()
                val drawLimits = ArrayList<String>()
                // Two lists, each starting with its label so that it lines up with the header cell
                // of the level list. They become the adapter's two items.
                val mAllData = arrayListOf(drawCounts ,drawLimits)
                // Decimal format chosen from Constants.getToFixed(). Each formatted amount is then
                // passed through removeZero.
                val size= Constants.getShowDecimalFormat(Constants.getToFixed())
                data.add(LanguageManager.getString(R.string.universal_level))
                drawCounts.add(LanguageManager.getString(R.string.vip_daily_withdrawals))
                drawLimits.add(LanguageManager.getString(R.string.user_vip_dayLimit))
                t.forEach {
                    // A level with 10000 or more withdrawals, or an amount of 1000000000 or more,
                    // is left out of all three lists together, so the cells stay aligned.
                    if (it.drawCount.zeroToDouble()<10000&&it.drawAmount.zeroToDouble()<1000000000){
                        data.add(Constants.vipName[it.vipLevel]?:"")
                        drawCounts.add(it.drawCount)
                        drawLimits.add( size.format(it.drawAmount.toDouble()).removeZero())
                    }
                }
                mAmountVIPDetailsLevelChildAdapte.setNewInstance(data.toMutableList())
                // There are always exactly two items here, so VIPDetailsLevelAdapter gives each
                // one the 150dp width.
                amountAdapter.setNewInstance(mAllData.toMutableList<List<String>>())
            }
            override fun onComplete() {

            }
        })
    }

    /**
     *查询游戏，禁止会员返水
     */
    private fun queryIsConsume(){
        TicketControllerLoader.getInstance().queryIsConsume().subscribe(object : ErrorHandleSubscriber<List<NoRebateGameBean>>(RxErrorHandler.newInstance(this)){
            override fun onError(t: Throwable) {
                super.onError(t)
            }
            override fun onNext(data: List<NoRebateGameBean>) {
               // With no games the whole section is hidden. A later non-empty result shows it
               // again.
               if (data.isNullOrEmpty()){
                   ll_no_rebate.visibility=View.GONE
               }else{
                   ll_no_rebate.visibility=View.VISIBLE
                   mNoRebateAdapter.setNewInstance(data.toMutableList())
               }
            }
            override fun onComplete() {

            }
        })
    }

    /**
     * Nine fixed title and text pairs read from string resources. If any lookup throws, the
     * exception is printed and the rules list is not set.
     */
    private fun initActivityRuleData() {
        try {
            val vipList = ArrayList<VipActivityRuleBean>()
            vipList.add(VipActivityRuleBean(LanguageManager.getString(R.string.vip_detail_1_title), LanguageManager.getString(R.string.vip_detail_1_text)))
            vipList.add(VipActivityRuleBean(LanguageManager.getString(R.string.vip_detail_2_title), LanguageManager.getString(R.string.vip_detail_2_text)))
            vipList.add(VipActivityRuleBean(LanguageManager.getString(R.string.vip_detail_3_title), LanguageManager.getString(R.string.vip_detail_3_text)))
            vipList.add(VipActivityRuleBean(LanguageManager.getString(R.string.vip_detail_4_title), LanguageManager.getString(R.string.vip_detail_4_text)))
            vipList.add(VipActivityRuleBean(LanguageManager.getString(R.string.vip_detail_5_title), LanguageManager.getString(R.string.vip_detail_5_text)))
            vipList.add(VipActivityRuleBean(LanguageManager.getString(R.string.vip_detail_6_title), LanguageManager.getString(R.string.vip_detail_6_text)))
            vipList.add(VipActivityRuleBean(LanguageManager.getString(R.string.vip_detail_7_title), LanguageManager.getString(R.string.vip_detail_7_text)))
            vipList.add(VipActivityRuleBean(LanguageManager.getString(R.string.vip_detail_8_title), LanguageManager.getString(R.string.vip_detail_8_text)))
            vipList.add(VipActivityRuleBean(LanguageManager.getString(R.string.vip_detail_9_title), LanguageManager.getString(R.string.vip_detail_9_text)))
            termsRuleAdapter.setNewInstance(vipList)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread through EventBus when a coin is chosen. It reloads all three
     * server-backed tables for that coin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        queryVipInfoGame()
        queryVipDraw()
        queryIsConsume()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_vip_details
    }
}
