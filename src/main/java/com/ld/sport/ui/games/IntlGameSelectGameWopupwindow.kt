/*
 * A popup shows overseas casino games in a grid under a row of category tabs, fetching each tab's
 * list from the server and opening a game screen when an item is tapped. Construction inflates the
 * layout, wires up the grid, its click handling and spacing, builds the tab bar, and then loads
 * tab 0. Tab clicks, empty-view taps and finished collection requests all call getData, passing
 * the tab to load. getData picks its request by comparing that tab's localized title against
 * string resources. Favourite state lives in the shared Constants.collectionGameIds set: the click
 * handler reads it to choose add or remove, and the collection callback updates it.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.EmptyView
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import razerdp.basepopup.BasePopupWindow

/**
 * The dissmiss callback lets the host react when a game launch closes this popup.
 */
class IntlGameSelectGameWopupwindow(
    var mContext: Context,
    var dissmiss: () -> Unit
) : BasePopupWindow(mContext) {
    private var mCommonNavigatorType: CommonNavigator? = null
    /**
     * Holds one title, and getData dispatches by matching titles against resource strings. Any
     * title added here must equal the game_hot, web_latest or casino_popular string, or its tab
     * loads nothing.
     */
    private var typeTitle = arrayListOf(
        LanguageManager.getString(R.string.casino_popular),
    )
    /**
     * This is the last tab that was clicked, starting at 0. The empty view and collection
     * refreshes reload this tab.
     */
    var index = 0
    private val mAdapter = IntlThirdGamesHomeChildItemAdapter()
    private val mFragmentContainerHelper_ballid_type = FragmentContainerHelper()
    private var magic_indicator_type: MagicIndicator? = null
    private var rlv: RecyclerView? = null
    init {
        setContentView(R.layout.layout_game_select_game)
        magic_indicator_type = findViewById(R.id.magic_indicator_type)
        rlv = findViewById(R.id.rlv)
        // The column count comes from Constants.overseasSubordinateRowNum. The item decoration
        // below uses the same value to find the first row.
        val gridLayoutManager = GridLayoutManager(mContext, Constants.overseasSubordinateRowNum, GridLayoutManager.VERTICAL, false)
        rlv?.layoutManager = gridLayoutManager
        rlv?.adapter = mAdapter
        rlv?.setPadding(ViewUtil.Dp2Px(mContext, 7.5f), 0, ViewUtil.Dp2Px(mContext, 7.5f), 0)
        // Items are cast to AmusementGamePlateformListBean. Tapping tv_tourist opens the game with
        // the extra flag set to true, while tapping the whole item (ll_item) opens it without the
        // flag.
        mAdapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            var data = baseQuickAdapter.data[i] as Beans.AmusementGamePlateformListBean
            when (view.id) {
                R.id.tv_tourist -> {
                    GameTypeActivity.startGameTypeActivity(
                        context,
                        mAdapter.data[i], true
                    )
                    // The host is notified first, and then the popup closes itself.
                    dissmiss.invoke()
                    dismiss()
                }

                R.id.ll_item -> {
                    GameTypeActivity.startGameTypeActivity(
                        context,
                        mAdapter.data[i]
                    )
                    dissmiss.invoke()
                    dismiss()
                }

                R.id.iv_collection -> {
                    // Favouriting requires a logged-in user. The context must be a
                    // FragmentActivity, or this cast throws.
                    if (AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
                        // Rapid repeat taps are dropped so that no duplicate toggle requests are
                        // sent.
                        if (NoDoubleClickUtils.isFastClick()) return@setOnItemChildClickListener
                        // "1" adds the game to the collection, "2" removes it
                        collention(data.serviceType, data.gameId ?: "", if (Constants.collectionGameIds.contains(data.collectionGameId)) "2" else "1")
                    }
                }
            }
        }
        rlv?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only items in the first row get a 5dp top offset. With 4 columns, that is
                // positions 0 to 3. Every item gets 5dp below and 2.5dp on each side. Together
                // with the 7.5dp list padding, the outer edges get 10dp.
                if (parent.getChildAdapterPosition(view) < Constants.overseasSubordinateRowNum) outRect.top = CommonUtil.dip2px(mContext, 5f)
                outRect.bottom = CommonUtil.dip2px(mContext, 5f)
                outRect.right = CommonUtil.dip2px(mContext, 2.5f)
                outRect.left = CommonUtil.dip2px(mContext, 2.5f)
            }
        })
        // The tabs are built before the first load, so tab 0 is the one fetched.
        initMagicIndicatorType()
        getData(0)
    }
    private fun initMagicIndicatorType() {
        mCommonNavigatorType = CommonNavigator(mContext)
        mCommonNavigatorType?.apply {
            isSkimOver = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return typeTitle.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val commonPagerTitleView = CommonPagerTitleView(context)
                    val customLayout = LayoutInflater.from(context)
                        .inflate(R.layout.layout_game_type_title, null)
                    commonPagerTitleView.setContentView(customLayout)
                    val tvTitle = customLayout.findViewById<View>(R.id.tv_title) as TextView
                    tvTitle.text = typeTitle[index]
                    // The selected tab gets the Constants.overallColor text and an outlined
                    // background, and deselected tabs revert to grey. The helper calls these
                    // listeners when selection changes.
                    commonPagerTitleView.onPagerTitleChangeListener =
                        object : CommonPagerTitleView.OnPagerTitleChangeListener {
                            override fun onSelected(index: Int, totalCount: Int) {
                                tvTitle.setTextColor(Color.parseColor(Constants.overallColor))
                                tvTitle.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
                            }

                            override fun onDeselected(index: Int, totalCount: Int) {
                                tvTitle.setTextColor(mContext.resources.getColor(R.color.color_333333_919191))
                                tvTitle.setBackgroundResource(R.drawable.bg_f8f8f8_15)
                            }

                            override fun onLeave(
                                index: Int,
                                totalCount: Int,
                                leavePercent: Float,
                                leftToRight: Boolean
                            ) {
                            }

                            override fun onEnter(
                                index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean
                            ) {
                            }
                        }
                    // handlePageSelected moves the visual selection. The list is then reloaded for
                    // this tab, and the index is stored for later retries.
                    commonPagerTitleView.setOnClickListener {
                        mFragmentContainerHelper_ballid_type.handlePageSelected(index)
                        getData(index)
                        this@IntlGameSelectGameWopupwindow.index = index
                    }
                    return commonPagerTitleView
                }

                // No indicator is drawn; selection shows only through the title styling above.
                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }
            }
        }
        magic_indicator_type?.navigator = mCommonNavigatorType
        mFragmentContainerHelper_ballid_type.attachMagicIndicator(magic_indicator_type)
    }

    /**
     * Each known title maps to its own query. The popular query takes an extra "2" argument. An
     * unmatched title yields null, so no request is made and the list stays as it was.
     */
    fun getData(index: Int){
        val observable = when(typeTitle[index]){
            LanguageManager.getString(R.string.game_hot)-> TicketControllerLoader.getInstance().queryHotGameForOverseas("all", "all")
            LanguageManager.getString(R.string.web_latest)-> TicketControllerLoader.getInstance().queryLastGameForOverseas("all", "all")
            LanguageManager.getString(R.string.casino_popular)-> TicketControllerLoader.getInstance().queryPopularGameForOverseas("all", "all", "2")
            else-> null
        }
        observable?.apply {
            val handler = RxErrorHandler.newInstance(mContext)
            subscribe(object :
                ErrorHandleSubscriber<Beans.AmusementGameBean>(handler) {
                override fun onNext(data: Beans.AmusementGameBean) {
                    mAdapter.imgServerUrl = data.imgServerUrl
                    // The title is matched again to choose which list in the response fills the
                    // grid. setNewInstance replaces the previous contents.
                    when (typeTitle[index]) {
                        LanguageManager.getString(R.string.game_hot) -> mAdapter.setNewInstance(data.hot.toMutableList())
                        LanguageManager.getString(R.string.web_latest) -> mAdapter.setNewInstance(data.last.toMutableList())
                        LanguageManager.getString(R.string.casino_popular) -> mAdapter.setNewInstance(data.popularList.toMutableList())
                    }
                    // More than 4 items fixes the popup at 430dp so that the grid scrolls. For
                    // example, 5 items give 430dp, while 4 or fewer wrap to their content.
                    if (mAdapter.data.size > 4){
                        setHeight(SizeUtils.dp2px(context, 430f))
                    }else{
                        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    }

                    // The empty view is reattached after every successful load. Tapping it retries
                    // the stored tab.
                    mAdapter.setEmptyView(getEmptyView())
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }
            })
        }

    }

    /**
     * A new EmptyView is created on each call, and its click reloads the tab at the current index.
     */
    private fun getEmptyView() = EmptyView(context).apply {
        setOnClickListener { getData(index) }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * addOrDel is "1" to add or "2" to remove. The shared set changes only after the server
     * responds, so a failed request leaves the favourite state as it was.
     */
    private fun collention(serviceType: String?, gameId: String?, addOrDel: String) {
        val observable =
            TicketControllerLoader.getInstance().collectGame(serviceType, gameId, addOrDel)
        val handler = RxErrorHandler.newInstance(context)
        observable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<Any>>(handler) {
            override fun onNext(data: BaseResponse<Any>) {
                // The key is serviceType followed by "&" and gameId, or serviceType alone when
                // gameId is empty. For example, "x" and "12" give "x&12". The click handler passes
                // an empty gameId when the bean's is null.
                val collectionGameId = "$serviceType" + if (gameId.isNullOrEmpty()) "" else "&$gameId"
                if (addOrDel == "1") {
                    Constants.collectionGameIds.add(collectionGameId)
                } else {
                    Constants.collectionGameIds.remove(collectionGameId)
                }
                // Reloading the current tab lets the grid re-read the updated set.
                getData(index)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {

            }
        })
    }
}
