/*
 * Builds a games home screen with a promotion carousel and small promo tiles, a notice bar, a top
 * tab strip of game menus, horizontal game grids for each menu, a favourites grid and an optional
 * footer. Each piece of data comes from a TicketControllerLoader request. The subscribers write
 * results into shared state such as tableList, menuHot, imageUrlHost, cacheStr and
 * Constants.collectionGameIds, then refresh the CommonNavigator or rebuild views. getData fills
 * tableList with a local hot tab at index 0, and for logged-in users getCollentionGameId may add a
 * favourites tab at index 1 before the navigator is notified. getOtherData asks for hot games,
 * then for the full list, and hands both to GameListSubscriber. initRecycler rebuilds the sections
 * only when the content key in cacheStr changes, and onResume, onHiddenChanged and selectCoin
 * start these loads again.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.GameRefreshEventMessage
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.ui.base.BaseCoinDrawerFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.personalinformation.MessageCenterActivity
import com.ld.sport.ui.preferential.promotions.PromotionsKey
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import io.reactivex.disposables.Disposable
import kotlin.math.min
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

class IntlGamesHomeFragment : BaseCoinDrawerFragment() {

    var dis: Disposable? = null
    /**
     * Holds the pending hot-games request of getOtherData; getOtherData disposes it before
     * subscribing again, so repeated refreshes cancel an older request that has not answered yet.
     */
    var querySlotHotGameDis: Disposable? = null
    private var collectGameDis: Disposable? = null
    /**
     * After getData, index 0 is the locally made hot tab, index 1 may be the favourites tab, and
     * every other entry is a server menu with a non-empty plateformList. The navigator reads its
     * count and titles straight from this list, so each change must be followed by
     * mCommonNavigator?.notifyDataSetChanged.
     */
    val tableList = ArrayList<Beans.AmusementGamePlateformMenuBean>() // 菜单数据
    private var menuHot: Beans.AmusementGamePlateformMenuBean? = null // 最热数据
    /**
     * Prefix joined to every relative icon path; it stays empty until getData answers, so icons
     * requested before that use the bare path.
     */
    var imageUrlHost: String = "" // 服务器地址
    /**
     * Passed with serviceType to the game-list queries; this class never reassigns either value.
     */
    private var gameType = "all"
    var serviceType = "all"
    /**
     * Key built by initRecycler from every platform's imgUrl and name. Setting it to "" forces the
     * next initRecycler call to rebuild the sections, and its starting value "all" means the first
     * empty result still shows the empty view.
     */
    var cacheStr = "all" // 游戏列表数据变化
    var mCommonNavigator: CommonNavigator? = null // 顶部菜单
    var mBanner: Banner<PromotionBean, ElectronicBannerAdapter>? = null
    var mCollectionAdapter: IntlThirdGamesHomeChildItemAdapter = IntlThirdGamesHomeChildItemAdapter()
    private val mBottomAdapter = BottomContactAdapter()
    /**
     * Keeps the tab strip's selected index; it is attached in initMagicIndicator and told the
     * selection only for the hot and favourites tabs, because the other tabs open another screen
     * instead.
     */
    val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    /**
     * Last contact list from bottomContact, kept so that a recreated view can refill
     * mBottomAdapter in onViewCreated before the new request answers.
     */
    private var bottomData: List<Beans.BottomContactDotBean>? = null
    private var headView: View? = null
    /**
     * Icon view of the hot section, kept when initRecycler runs before getData has set menuHot;
     * getData then loads the hot icon into it.
     */
    private var hotImageview: ImageView? = null
    /**
     * Time in milliseconds of the last load. selectCoin briefly reuses it to hold the gap since
     * that load.
     */
    private var lastTime: Long = 0L
    /**
     * True until the first onResume, which loads unconditionally; later resumes load only while
     * the fragment is visible.
     */
    private var isFirst = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_games_home_new
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
       // 初始化轮播控件
        mBanner = view?.findViewById(R.id.banner)
        // 公告关闭
        view?.findViewById<ImageView>(R.id.iv_close_notice)?.setOnClickListener {
            // Hides only the notice row; nothing here shows it again, so it stays hidden until the
            // view is recreated.
            view?.findViewById<LinearLayout>(R.id.ll_horseracelamp)?.visibility = View.GONE
        }
        // 初始化广告
        getBannerData()
        //点击几小铃铛图片
        view?.findViewById<RelativeLayout>(R.id.inner_message)?.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            val intent = Intent(requireActivity(), MessageCenterActivity::class.java)
            intent.putExtra("index", 2) //跳转公告
            startActivity(intent)
        }

        // Orientation 1 is RecyclerView.VERTICAL, so the favourites grid has
        // Constants.overseasSubordinateRowNum columns and grows downward.
        val gridLayoutManager =
            GridLayoutManager(context, Constants.overseasSubordinateRowNum, 1, false)
        view.findViewById<RecyclerView>(R.id.rlv_collection).layoutManager = gridLayoutManager // 收藏

        view.findViewById<RecyclerView>(R.id.rlv_collection).adapter = mCollectionAdapter

        // The empty view's click calls onRefresh, which queries the favourites again.
        mCollectionAdapter.setEmptyView(getEmptyView())
        mCollectionAdapter.setOnItemChildClickListener { adapter, clickedView, position ->
            val itemData =
                mCollectionAdapter.data[position]
            when (clickedView.id) {
                R.id.iv_collection -> {
                    // Not logged in: isLoginAndShowDialog shows its own prompt, and the tap does
                    // nothing else.
                    if (!AppSPUtils.getInstance().isLoginAndShowDialog(activity)) {
                        return@setOnItemChildClickListener
                    }
                    if (NoDoubleClickUtils.isFastClick()) return@setOnItemChildClickListener
                    // "2" is sent when the game id is already in Constants.collectionGameIds and
                    // "1" when it is not, so the same star toggles the game's state.
                    val addOrDel =
                        if (Constants.collectionGameIds.contains(itemData.collectionGameId)) "2" else "1"
                    // refreshData is true here and false for the section grids; the flag goes to
                    // IntlGamesHomeCollectionSubscriber with the adapter that must show the
                    // change.
                    collention(
                        itemData.serviceType,
                        itemData.gameId ?: "",
                        addOrDel,
                        mCollectionAdapter,
                        true
                    )
                }

                else -> {

                }
            }
        }
        view.findViewById<RecyclerView>(R.id.rlv_collection).addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Positions below the column count form the first row and get an extra 5dp top
                    // margin. Every item gets 5dp below and 2.5dp on each side, so neighbours sit
                    // 5dp apart.
                    if (parent.getChildAdapterPosition(view) < Constants.overseasSubordinateRowNum) {
                        outRect.top = CommonUtil.dip2px(context, 5f)
                    }
                    outRect.bottom = CommonUtil.dip2px(context, 5f)
                    outRect.right = CommonUtil.dip2px(context, 2.5f)
                    outRect.left = CommonUtil.dip2px(context, 2.5f)
                }
            }
        )
        // Clearing the favourites needs a login and a second confirmation; only the confirm button
        // of the dialog runs clearCollectGame.
        view.findViewById<ImageView>(R.id.iv_clean_collection).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(activity)) {
                return@setOnClickListener
            }
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            val tipsDialog = TipsFragmentDialog(
                LanguageManager.getString(R.string.confirm_clean_game_collection), "",
                LanguageManager.getString(R.string.status_CANCELLED),
                LanguageManager.getString(R.string.confirm)
            ) {
                clearCollectGame()
            }
            // Shows the dialog's left button, which carries the cancel text passed to the
            // constructor.
            tipsDialog.setLeftViewVisibility(View.VISIBLE)
            tipsDialog.show(childFragmentManager, "")
        }
        mBottomAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                // Upper-case "HTTPS" is replaced before "HTTP"; in the other order "HTTPS" would
                // become "httpS". Any failure while opening the link, such as no app to handle it
                // or a null entry, is caught and only printed.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        mBottomAdapter.data[position]!!.address.replace("HTTPS", "https")
                            .replace("HTTP", "http")
                    )
                )
                // NEW_TASK together with SINGLE_TOP means the link opens as a new task, and an
                // instance already on top of that task is reused rather than stacked again.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Refills the contact list from the previous answer, if any, so a recreated view is not
        // empty while bottomContact runs again.
        mBottomAdapter.setNewInstance(bottomData?.toMutableList())
        // The notice request gets the row container; IntlGamesHomeNoticeSubscriber receives the
        // row and this fragment to decide what to show.
        initNotice(
            view!!.findViewById(R.id.ll_horseracelamp),
            view.findViewById(R.id.tv_horseracelamp)
        )
        val magicIndicator_more: MagicIndicator =
            view.findViewById(R.id.magic_indicator_more) as MagicIndicator
        // The tab strip is created empty; getData fills tableList and calls notifyDataSetChanged
        // to draw the tabs.
        initMagicIndicator(magicIndicator_more)
        bottomContact()
        // When the logo callback runs, the speaker and mail icons are loaded for day or night
        // mode; if an image cannot be loaded, Glide shows the bundled drawable given to error().
        ImageUrlUtils.getLogoUrl(requireContext()) {
            val isDay = isDay()
            if (isDay) {
                Glide.with(this)
                    .load(Constants.speakerIcon)
                    .error(R.drawable.icon_notice_new)
                    .into(view?.findViewById(R.id.iv_speaker) as ImageView)
                Glide.with(this)
                    .load(Constants.mailIcon)
                    .error(R.drawable.icon_message_new)
                    .into(view?.findViewById(R.id.iv_gmacon) as ImageView)
            } else {
                Glide.with(this)
                    .load(Constants.nightSpeakerIcon)
                    .error(R.drawable.icon_notice_new)
                    .into(view?.findViewById(R.id.iv_speaker) as ImageView)
                Glide.with(this)
                    .load(Constants.nightMailIcon)
                    .error(R.drawable.icon_message_new)
                    .into(view?.findViewById(R.id.iv_gmacon) as ImageView)
            }
        }

    }

    /**
     * 初始化菜单数据
     */
    internal fun initRecycler(list: List<Beans.AmusementGamePlateformMenuBean>) {
        // Builds a key from every platform's imgUrl followed by its name. For example, platforms
        // ("a.png", "X") and ("b.png", "Y") give "a.pngXb.pngY". An identical key means nothing on
        // screen would change, so the call returns without touching the views.
        var gameTypeList_str = ""
        list.forEach {
            it.plateformList.forEach {
                gameTypeList_str += (it.imgUrl + it.name)
            }
        }
        if (cacheStr == gameTypeList_str) {
            return
        }
        cacheStr = gameTypeList_str
        // Every section, the footer and the foot space are removed and built again from scratch,
        // which is why a rebuild is skipped when the key matches.
        view?.findViewById<LinearLayout>(R.id.ll)?.removeAllViews()
        // An empty list makes an empty key, so the empty view appears only when cacheStr held some
        // other value.
        if (list.isEmpty()) {
            view?.findViewById<LinearLayout>(R.id.ll)?.addView(getEmptyView())
            return
        }
        // Each menu bean becomes one inflated section with an icon, a title, back and next arrows,
        // and a horizontal paged grid.
        list.forEach { bean ->
            val sectionView =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.item_games_home_type_title_scroll,
                        view?.findViewById(R.id.ll),
                        false
                    )
            view?.findViewById<LinearLayout>(R.id.ll)?.addView(sectionView)
            val ivSectionIcon: ImageView = sectionView!!.findViewById(R.id.iv)
            val tv_last: ImageView = sectionView.findViewById(R.id.tv_last)
            val tv_next: ImageView = sectionView.findViewById(R.id.tv_next)
            val tv_title: TextView = sectionView!!.findViewById(R.id.tv_title)
            sectionView.findViewById<View>(R.id.view_line1).visibility = View.GONE
            ivSectionIcon.visibility = View.VISIBLE
            // A section with iconUrl set takes its icon from the tableList menu with the same
            // gameType, using the platform whose serviceType equals that iconUrl. If either lookup
            // fails, no icon is loaded.
            if (!bean.iconUrl.isNullOrEmpty()) {
                tableList.find {
                    it.gameType == bean.gameType
                }?.let { plateform ->
                    plateform.plateformList?.find {
                        it.serviceType == bean.iconUrl
                    }.let {
                        if (it != null) {
                            val isDay = isDay()
                            if (isDay) {
                                Glide.with(this).load(imageUrlHost + it.menuUrl2)
                                    .into(ivSectionIcon)
                            } else {
                                Glide.with(this).load(imageUrlHost + it.blackMenuUrl2)
                                    .into(ivSectionIcon)
                            }
                        }
                    }
                }
            } else {
                // A section without iconUrl is the hot section. If menuHot has not arrived yet,
                // the view is kept in hotImageview so that getData can load the icon later.
                if (menuHot == null) {
                    hotImageview = ivSectionIcon
                } else {
                    val isDay = isDay()
                    if (isDay) {
                        Glide.with(this).load(imageUrlHost + menuHot?.iconUrlDaytime)
                            .into(ivSectionIcon)
                    } else {
                        Glide.with(this).load(imageUrlHost + menuHot?.iconUrlNight)
                            .into(ivSectionIcon)
                    }
                }
            }
            tv_title.text = bean.name
            // The hot section's title opens the list of all its hot games; any other title opens
            // IntlGameTypeActivity on the first platform, flagged with isChildren "1".
            tv_title.setOnClickListener {
                context?.let {
                    if (!bean.iconUrl.isNullOrEmpty()) {
                        // first() throws on an empty list, so every section that has iconUrl set
                        // needs at least one platform.
                        val firstPlatform = bean.plateformList.first()
                        firstPlatform.isChildren = "1"
                        IntlGameTypeActivity.startGameTypeActivity(it, firstPlatform)
                    } else {
                        // the hot section's title opens all its hot games (otherType "1")
                        IntlAllHotAndNewGameActivity.startAllHotAndNewGameActivity(it, bean.gameType, "1", tableList)
                    }
                }
            }
            // itemNum is the page size and spanNum the planned number of grid rows. For example,
            // with overseasSubordinateRowNum 4 and homeHotGameRowNum 3, a hot section of 20 games
            // gets pages of 12 in 3 rows. A hot section of 7 gets spanNum (7+3)/4 = 2 and pages of
            // 8, so short lists do not leave empty rows. Other sections get pages of 2 × 4 = 8.
            var itemNum = Constants.overseasSubordinateRowNum * 2
            var spanNum = Constants.homeHotGameRowNum.toInt()
            if (bean.iconUrl.isNullOrEmpty()) {
                if (bean.plateformList.size >= Constants.overseasSubordinateRowNum * spanNum) {
                    itemNum = Constants.overseasSubordinateRowNum * spanNum
                } else {
                    spanNum =
                        (bean.plateformList.size + Constants.overseasSubordinateRowNum - 1) / Constants.overseasSubordinateRowNum
                    itemNum = Constants.overseasSubordinateRowNum * spanNum
                }
            }
            // Number of rows in the horizontal grid. A list no longer than spanNum fits in one
            // row; otherwise two rows are used. When the page equals the full grid (rows ×
            // columns), the row count becomes spanNum. Example: a non-hot section of 3 games with
            // spanNum 3 and pages of 8 gets a single row.
            var lastNum = if (bean.plateformList.size <= spanNum) 1 else 2
            //最热需要控制的行，如果固定行大于实际，使用实际
            if (itemNum == Constants.overseasSubordinateRowNum * spanNum) {
                lastNum = spanNum
            }
            // The index of the last item on the first page, capped by the list size, so that
            // nextButton can set the arrows before any scrolling happens.
            var firstPageLastPosition = min(itemNum - 1, bean.plateformList.size)
            nextButton(0, firstPageLastPosition, bean.plateformList.size, tv_last, tv_next, itemNum)
            val rlv: RecyclerView = sectionView.findViewById(R.id.rlv)
            rlv.setPadding(
                ViewUtil.Dp2Px(context, 5f),
                0,
                ViewUtil.Dp2Px(context, 5f),
                0
            )
            // With HORIZONTAL orientation, lastNum is the number of rows and the grid scrolls
            // sideways page by page.
            val gridLayoutManager = GridLayoutManager(context, lastNum, LinearLayoutManager.HORIZONTAL, false)
            rlv.layoutManager = gridLayoutManager

            // smoothScrollToPosition only scrolls until the target is visible. Aiming itemNum
            // before the first visible item brings the previous page in from the left edge, and
            // the snap helper aligns it.
            tv_last.setOnClickListener {
                val lm = rlv.layoutManager as GridLayoutManager
                val firstPosition = lm.findFirstVisibleItemPosition()
                rlv.smoothScrollToPosition(firstPosition - itemNum)
            }
            // The target is the last item of the next page (first + itemNum is its start, plus
            // itemNum - 1). Scrolling until it shows brings in the whole page. Example: first
            // visible 8 with pages of 8 targets 23, the end of the page 16–23.
            tv_next.setOnClickListener {
                val lm = rlv.layoutManager as GridLayoutManager
                val firstPosition = lm.findFirstVisibleItemPosition()
                rlv.smoothScrollToPosition(firstPosition + itemNum + itemNum - 1)
            }
            // StartSnapHelper is attached so that scrolling stops with a column aligned to the
            // start edge.
            val snapHelper = StartSnapHelper()
            snapHelper.attachToRecyclerView(rlv)
            //添加滚动监听
            rlv.addOnScrollListener(RecyclerScrollListener(bean, this, tv_last, tv_next, itemNum))
            rlv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.left = CommonUtil.dip2px(context, 2.5f)
                    outRect.right = CommonUtil.dip2px(context, 2.5f)
                    outRect.top = CommonUtil.dip2px(context, 5f)
                }
            })
            // Each section has its own adapter. isHot is set for the section without iconUrl, and
            // imgServerUrl is set so the adapter can build full image URLs.
            val mAdapter = IntlThirdGamesHomeChildItemAdapter()
            mAdapter.isHot = bean.iconUrl.isNullOrEmpty()
            mAdapter.imgServerUrl = imageUrlHost
            rlv.adapter = mAdapter
            mAdapter.setOnItemChildClickListener { adapter, view, position ->
                val itemData = mAdapter.data[position]
                when (view.id) {
                    R.id.iv_collection -> {
                        if (!AppSPUtils.getInstance().isLoginAndShowDialog(activity)) {
                            return@setOnItemChildClickListener
                        }
                        if (NoDoubleClickUtils.isFastClick()) return@setOnItemChildClickListener
                        val addOrDel =
                            if (Constants.collectionGameIds.contains(itemData.collectionGameId)) "2" else "1"
                        // refreshData is false here, unlike in the favourites grid; the section
                        // adapter passed in is the one that receives the change.
                        collention(
                            itemData.serviceType,
                            itemData.gameId ?: "",
                            addOrDel,
                            mAdapter,
                            false
                        )
                    }

                    else -> {}
                }
            }
            // The list is reordered so that a horizontal grid, which fills each column before
            // moving right, shows games across rows in their original order.
            val reorderedGames =
                reorderVerticalToHorizontal(bean.plateformList, itemNum, lastNum)//电子游艺调整排列顺序，保持原来的列表横竖都排列
            mAdapter.setNewInstance(reorderedGames.toMutableList())
        }
        // Only when Constants.webStyleType equals "4" is a footer added, holding the contact list
        // and two texts with the app name inserted.
        if (Constants.webStyleType == "4") {
            val llFooter = view?.findViewById<LinearLayout>(R.id.ll)
            val newView =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.layout_intl_style_four,
                        view?.findViewById(R.id.ll),
                        false
                    )
            llFooter?.addView(newView)
            view?.findViewById<LinearLayout>(R.id.ll)?.findViewById<RecyclerView>(R.id.rlv_share)?.adapter =
                mBottomAdapter
            // The strings have spaces inside braces removed first, so that "{ platform }" also
            // matches the "{platform}" replacement.
            val appName = LanguageManager.getString(R.string.app_name)
            view?.findViewById<LinearLayout>(R.id.ll)?.findViewById<TextView>(R.id.tv_bottom1)?.text =
                LanguageManager.getString(R.string.footer_intro).removeSpacesInsideBraces()
                    .replace("{platform}", appName)
            view?.findViewById<LinearLayout>(R.id.ll)?.findViewById<TextView>(R.id.tv_bottom2)?.text =
                LanguageManager.getString(R.string.footer_tip2).removeSpacesInsideBraces()
                    .replace("{platform}", appName)
        }
        // additemView returns null in this class, so no extra view is added between the sections
        // and the foot space.
        additemView()?.let {
            view?.findViewById<LinearLayout>(R.id.ll)?.addView(it)
        }
        //补充空白区域
        val footSpaceView =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_foot_space, view?.findViewById(R.id.ll), false)
        view?.findViewById<LinearLayout>(R.id.ll)?.addView(footSpaceView)
    }

    /**
     * Reorders each page of pageSize items from column-first to row-first, for a horizontal grid
     * whose span count is passed as columns. Example: pageSize 8 and columns 2 give rows 4, and
     * the output order for the page is 0,4,1,5,2,6,3,7. The grid puts 0 and 4 in its first column,
     * so the top row reads 0–3 and the bottom row 4–7. pageSize must be positive or startIndex
     * never advances.
     */
    fun reorderVerticalToHorizontal(
        input: List<Beans.AmusementGamePlateformListBean>,
        pageSize: Int,
        columns: Int = 4
    ): List<Beans.AmusementGamePlateformListBean> {
        val result = mutableListOf<Beans.AmusementGamePlateformListBean>()
        val totalSize = input.size
        // Integer division. Pages are expected to be an exact multiple of columns, otherwise items
        // past rows × columns are left out.
        val rows = pageSize / columns

        var startIndex = 0
        while (startIndex < totalSize) {
            // The last page can be shorter than pageSize; indices beyond its end are skipped
            // below, so the output never contains more items than the input.
            val endIndex = min(startIndex + pageSize, totalSize)
            val subList = input.subList(startIndex, endIndex)

            // 每页进行方向转换
            for (rowIndex in 0 until rows) {
                for (columnIndex in 0 until columns) {
                    // Element (rowIndex, columnIndex) of a page stored column by column. With rows
                    // 4, the cell at row 1, column 1 is index 1 × 4 + 1 = 5.
                    val index = columnIndex * rows + rowIndex
                    if (index < subList.size) {
                        result.add(subList[index])
                    }
                }
            }

            startIndex += pageSize
        }

        return result
    }

    /**
     * Sets the arrow images from where the visible range sits. At the start with more than one
     * page, only next is themed. Somewhere in the middle with the end not reached, both are
     * themed. At the end with more than one page, only back is themed. In every other case both
     * are plain.
     */
    internal fun nextButton(
        firstPosition: Int,
        lastPosition: Int,
        size: Int,
        tv_last: ImageView,
        tv_next: ImageView,
        pageSize: Int
    ) {
        // The float division counts pages. With 8 items and pages of 8 the ratio is 1.0, not above
        // 1, so a single full page falls through to two plain arrows.
        if (firstPosition == 0 && size.toFloat() / pageSize > 1) {
            tv_last.setImageResource(R.drawable.icon_game_last)
            tv_next.setImageResource(R.drawable.icon_game_next_theme)
        } else if (1 <= firstPosition && firstPosition < size - 1 && lastPosition != size - 1) {
            tv_last.setImageResource(R.drawable.icon_game_last_theme)
            tv_next.setImageResource(R.drawable.icon_game_next_theme)
        } else if (lastPosition == size - 1 && size.toFloat() / pageSize > 1) {
            tv_last.setImageResource(R.drawable.icon_game_last_theme)
            tv_next.setImageResource(R.drawable.icon_game_next)
        } else {
            tv_last.setImageResource(R.drawable.icon_game_last)
            tv_next.setImageResource(R.drawable.icon_game_next)
        }
    }

    /**
     * 初始化公告
     * @param llHorseracelamp
     * @param tvHorseracelamp
     */
    private fun initNotice(llHorseracelamp: LinearLayout, tvHorseracelamp: TextView) {
        // The argument "1" selects which notice list is fetched; setZhanneixTips uses the same
        // call with "6" for the inbox badge.
        val queryMainNoticeList = TicketControllerLoader.getInstance()
            .queryMemberNoticeList("1")
        val rxErrorHandler =
            RxErrorHandler.newInstance(activity)
        queryMainNoticeList.subscribe(
            IntlGamesHomeNoticeSubscriber(llHorseracelamp, this, rxErrorHandler)
        )
    }

    /**
     * 初始化轮播数据
     * @param dataBeanList
     */
    private fun initBanner(dataBeanList: List<PromotionBean>) {
        // Runs only while the fragment has a context. Each banner tap is passed to PromotionsKey
        // with the current day or night mode and the activity.
        context?.let { context ->
            val bannerAdapter = ElectronicBannerAdapter(context, dataBeanList)
            mBanner!!.setAdapter(bannerAdapter)
            mBanner!!.setOnBannerListener { data, position ->
                activity?.let {
                    PromotionsKey.handlePromotionsKey(
                        data,
                        isDay(),
                        it
                    )
                }
            }
            // Indicator dots are white when selected and translucent grey otherwise, centred, 20
            // wide and 10 apart, in the library's size units.
            mBanner!!.setIndicator(CircleIndicator(context))
            mBanner!!.setIndicatorSelectedColor(Color.parseColor("#ffffff"))
            mBanner!!.setIndicatorNormalColor(Color.parseColor("#30f5f5f5"))
            mBanner!!.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            mBanner!!.setIndicatorSelectedWidth(20)
            mBanner!!.setIndicatorNormalWidth(20)
            mBanner!!.setIndicatorSpace(10)
            // start() begins automatic paging once the adapter and indicator are in place.
            mBanner!!.start()
            if (mBanner!!.adapter is ElectronicBannerAdapter) {
                if (mBanner!!.adapter != null) {
                    return
                }
            }
            val bannerHomeAdapter = ElectronicBannerAdapter(context, dataBeanList)
            mBanner!!.setAdapter(bannerHomeAdapter)
        }
    }

    /**
     * 初始化菜单数据
     */
    private fun initMagicIndicator(magic_indicator_more: MagicIndicator) {
        // The navigator is kept in mCommonNavigator because the data callbacks call
        // notifyDataSetChanged on it after changing tableList.
        val navigator = CommonNavigator(requireActivity())
        mCommonNavigator = navigator
        navigator.isSkimOver = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count is the current size of tableList; the adapter keeps no copy, so
            // tableList must not change without a notify.
            override fun getCount(): Int {
                return tableList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val titleView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_game_title_home_new, null)
                commonPagerTitleView.setContentView(titleView)
                val tv_title: TextView = titleView.findViewById<TextView>(R.id.tv_title)
                val ll_bg: LinearLayout = titleView.findViewById<LinearLayout>(R.id.ll_bg)
                val iv: ImageView = titleView.findViewById<ImageView>(R.id.iv)
                val ivTitleBg:
                        ImageView = titleView.findViewById<ImageView>(R.id.iv_title_bg)
                // The hot tab at index 0 takes both its icon and its background from menuHot; if
                // menuHot is null, neither image is loaded.
                if (index == 0) {
                    menuHot?.let {
                        val isDay = isDay()
                        if (isDay) {
                            Glide.with(this@IntlGamesHomeFragment).load(
                                imageUrlHost + it.iconUrlDaytime
                            ).into(iv)
                            Glide.with(this@IntlGamesHomeFragment).load(
                                imageUrlHost + it.iconBackgroundDaytime
                            ).into(ivTitleBg)
                        } else {
                            Glide.with(this@IntlGamesHomeFragment).load(
                                imageUrlHost + it.iconUrlNight
                            ).into(iv)
                            Glide.with(this@IntlGamesHomeFragment).load(
                                imageUrlHost + it.iconBackgroundNight
                            ).into(ivTitleBg)
                        }
                    }
                } else if (tableList[index].iconUrl == "1") {
                    // The favourites tab uses a bundled star icon and borrows the hot tab's
                    // background from menuHot.
                    iv.setImageResource(R.drawable.icon_collection_game)
                    menuHot?.let {
                        val isDay = isDay()
                        if (isDay) {
                            Glide.with(this@IntlGamesHomeFragment).load(
                                imageUrlHost + it.iconBackgroundDaytime
                            ).into(ivTitleBg)
                        } else {
                            Glide.with(this@IntlGamesHomeFragment).load(
                                imageUrlHost + it.iconBackgroundNight
                            ).into(ivTitleBg)
                        }
                    }
                } else {
                    // Server menu tabs load their own day or night icon; the background is loaded
                    // only when the menu supplies one for the current mode.
                    val isDay = isDay()
                    if (isDay) {
                        Glide.with(this@IntlGamesHomeFragment).load(
                            imageUrlHost + tableList[index].iconUrlDaytime
                        )
                            .into(iv)
                    } else {
                        Glide.with(this@IntlGamesHomeFragment).load(
                            imageUrlHost + tableList[index].iconUrlNight
                        ).into(iv)
                    }
                    val isDay2 = isDay()
                    if (isDay2) {
                        tableList[index].iconBackgroundDaytime?.let {
                            Glide.with(this@IntlGamesHomeFragment).load(
                                imageUrlHost + it
                            ).into(ivTitleBg)
                        }
                    } else {
                        tableList[index].iconBackgroundNight?.let {
                            Glide.with(this@IntlGamesHomeFragment).load(
                                imageUrlHost + it
                            ).into(ivTitleBg)
                        }
                    }
                }


                tv_title.text = tableList[index].name
                // IntlGamesHomeTitleChangeListener gets the title text, its background and this
                // fragment to restyle the tab when its selection changes.
                commonPagerTitleView.onPagerTitleChangeListener =
                    IntlGamesHomeTitleChangeListener(tv_title, ll_bg, this@IntlGamesHomeFragment)
                // 点击事件
                commonPagerTitleView.setOnClickListener {
                    // Index 0 shows the section list and hides the favourites. The favourites tab
                    // does the opposite and queries the favourites again each time. Both tell the
                    // helper about the selection.
                    if (index == 0) {
                        view?.findViewById<LinearLayout>(R.id.ll_collection)?.visibility = View.GONE
                        view?.findViewById<RecyclerView>(R.id.rlv_collection)?.visibility = View.GONE
                        view?.findViewById<LinearLayout>(R.id.ll)?.visibility = View.VISIBLE
                        mFragmentContainerHelper_ballid.handlePageSelected(index)
                    } else {
                        if (tableList[index].iconUrl == "1") {
                            view?.findViewById<LinearLayout>(R.id.ll_collection)?.visibility =
                                View.VISIBLE
                            view?.findViewById<RecyclerView>(R.id.rlv_collection)?.visibility =
                                View.VISIBLE
                            view?.findViewById<LinearLayout>(R.id.ll)?.visibility = View.GONE
                            queryCollectGameForOverseas()
                            mFragmentContainerHelper_ballid.handlePageSelected(index)
                        } else {
                            val item = tableList[index]
                            // A menu whose gameType is "1" does not open a screen here; it posts
                            // OpenGameEventMessage to EventBus for a subscriber elsewhere.
                            if (item.gameType == "1") {
                                EventBus.getDefault().post(OpenGameEventMessage())
                            } else {
                                // first() is reliable here because getData keeps only menus with a
                                // non-empty plateformList, and the two local tabs are handled in
                                // the branches above.
                                val firstPlatform = item.plateformList.first()
                                firstPlatform.isChildren = "1"
                                IntlGameTypeActivity.startGameTypeActivity(context, firstPlatform)
                            }
                        }
                    }
                }
                return commonPagerTitleView
            }

            // No indicator is drawn; the selected tab shows its state through its title listener.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

        }
        // The helper must be attached after setNavigator so that its page-selected calls reach the
        // navigator.
        magic_indicator_more.setNavigator(navigator)
        mFragmentContainerHelper_ballid.attachMagicIndicator(magic_indicator_more)
    }

    /**
     * 获取热门电子数据及电子列表数据
     */
    internal fun getOtherData() {
        // Cancels an unfinished earlier hot-games request, so only the newest refresh continues
        // into the full game-list query.
        querySlotHotGameDis?.dispose()
        val querySlotHotGameForH5 = TicketControllerLoader.getInstance()
            .querySlotHotGameForOverseas(serviceType)
        val rxErrorHandler = RxErrorHandler.newInstance(requireActivity())
        querySlotHotGameForH5.subscribe(object :
            ErrorHandleSubscriber<List<Beans.AmusementGamePlateformListBean>>(rxErrorHandler) {
            // The Disposable is stored as soon as the request starts, so the next getOtherData
            // call can cancel it.
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                querySlotHotGameDis = d
            }

            override fun onNext(t: List<Beans.AmusementGamePlateformListBean>) {
                // Cancels whichever request last stored its Disposable in dis.
                // queryCollectGameForOverseas keeps its own Disposable, so a pending collection
                // query is not affected.
                dis?.dispose()
                val queryGameAllList = TicketControllerLoader.getInstance()
                    .queryGameAllListForOverseas(gameType, serviceType)
                val rxErrorHandler = RxErrorHandler.newInstance(context)
                // GameListSubscriber receives this fragment and the hot-game list t, so the hot
                // games and the full list are handled together.
                queryGameAllList.subscribe(
                    GameListSubscriber(this@IntlGamesHomeFragment, t, rxErrorHandler)
                )
            }

            // A failed hot-games request shows the empty state, but only if cacheStr is not
            // already empty (see initRecycler).
            override fun onError(t: Throwable) {
                super.onError(t)
                initRecycler(ArrayList())
            }

            override fun onComplete() {}
        })
    }

    /**
     * 获取收藏的电子数据
     */
    internal fun queryCollectGameForOverseas() {
        // Both filters are "all", so the favourites grid lists every collected game regardless of
        // the tab's gameType or serviceType.
        val queryCollectGameForOverseas = TicketControllerLoader.getInstance()
            .queryCollectGameForOverseas("all", "all")

        val rxErrorHandler = RxErrorHandler.newInstance(context)
        queryCollectGameForOverseas.subscribe(object :
            ErrorHandleSubscriber<Beans.AmusementGameBean>(rxErrorHandler) {
            // A null collect list leaves the favourites grid as it was; an empty one clears it and
            // shows the empty view.
            override fun onNext(t: Beans.AmusementGameBean) {
                t.collect?.let {
                    mCollectionAdapter.setNewInstance(it.toMutableList())
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                collectGameDis = d
            }

            override fun onComplete() {}
        })
    }

    /**
     * 获取底部联系方式
     */
    private fun bottomContact() {
        // Loads the footer contacts; this is only visible when initRecycler adds the style "4"
        // footer whose list uses mBottomAdapter.
        val bottomContact = TicketControllerLoader.getInstance()
            .bottomContact()
        val rxErrorHandler = RxErrorHandler.newInstance(context)
        bottomContact.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<List<Beans.BottomContactDotBean>>>(rxErrorHandler) {
            override fun onNext(t: BaseResponse<List<Beans.BottomContactDotBean>>) {
                // Kept in bottomData so that onViewCreated can refill the adapter when the view is
                // recreated.
                bottomData = t.data
                mBottomAdapter.setNewInstance(t.data?.toMutableList())
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
            }

            override fun onComplete() {}
        })
    }

    /**
     * 收藏与取消收藏
     * @param serviceType
     * @param gameId
     * @param addOrDel
     */
    private fun collention(
        serviceType: String,
        gameId: String,
        addOrDel: String,
        adapter: IntlThirdGamesHomeChildItemAdapter,
        refreshData: Boolean
    ) {
        // The request's result is handled by IntlGamesHomeCollectionSubscriber, which is given
        // everything needed to update the right adapter afterward.
        val collectGame = TicketControllerLoader.getInstance()
            .collectGame(serviceType, gameId, addOrDel)
        val rxErrorHandler = RxErrorHandler.newInstance(context)
        collectGame.subscribe(
            IntlGamesHomeCollectionSubscriber(
                serviceType,
                gameId,
                addOrDel,
                this,
                refreshData,
                adapter,
                rxErrorHandler
            )
        )
    }

    /**
     * Replaces Constants.collectionGameIds with the server's ids. Those ids decide the "1"/"2"
     * toggle value and whether a favourites tab is added.
     */
    private fun getCollentionGameId() {
        val queryCollectGameID = TicketControllerLoader.getInstance().queryCollectGameID()
        val rxErrorHandler = RxErrorHandler.newInstance(context)
        queryCollectGameID.subscribe(object :
            ErrorHandleSubscriber<List<String>>(rxErrorHandler) {
            override fun onNext(t: List<String>) {
                // An empty ID list clears collectionGameIds and leaves the tabs unchanged. The tab
                // is looked up by its localized name so it is never inserted twice. Inserting at
                // index 1 is valid because getData has already put the hot tab at 0.
                Constants.collectionGameIds.clear()
                if (t.isNotEmpty()) {
                    Constants.collectionGameIds.addAll(t)
                    val find =
                        tableList.find { it.name == LanguageManager.getString(R.string.universal_collect) }
                    if (find == null) {
                        tableList.add(
                            1,
                            Beans.AmusementGamePlateformMenuBean(
                                LanguageManager.getString(R.string.universal_collect),
                                "all",
                                "1",
                                ArrayList()
                            )
                        )
                    }
                }
                // The navigator is notified whether or not a tab was added, because getData waits
                // for this call instead of notifying itself.
                mCommonNavigator?.notifyDataSetChanged()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // Even on failure the navigator is notified, so the tabs loaded by getData still
                // appear.
                mCommonNavigator?.notifyDataSetChanged()
            }

            override fun onComplete() {}
        })
    }

    /**
     * 清空收藏的电子游戏
     */
    internal fun clearCollectGame() {
        // Clears every collected game on the server; nothing changes locally unless the call
        // succeeds.
        val clearCollectGame =
            TicketControllerLoader.getInstance().clearCollectGame()
        val rxErrorHandler = RxErrorHandler.newInstance(context)
        clearCollectGame.subscribe(object :
            ErrorHandleSubscriber<Any>(rxErrorHandler) {
            override fun onNext(t: Any) {
                // On success the ids are cleared, the favourites tab is removed (and the section
                // list shown if the tab existed), and the strip returns to index 0. cacheStr is
                // emptied so getOtherData rebuilds the sections and their stars.
                Constants.collectionGameIds.clear()
                val collection =
                    tableList.find { it.name == LanguageManager.getString(R.string.universal_collect) }
                collection?.let {
                    tableList.remove(it)
                    view?.findViewById<LinearLayout>(R.id.ll_collection)?.visibility =
                        View.GONE
                    view?.findViewById<RecyclerView>(R.id.rlv_collection)?.visibility =
                        View.GONE
                    view?.findViewById<LinearLayout>(R.id.ll)?.visibility = View.VISIBLE
                }
                mCommonNavigator?.notifyDataSetChanged()
                mFragmentContainerHelper_ballid.handlePageSelected(0)
                cacheStr = ""
                getOtherData()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {}
        })
    }


    /**
     * 获得轮播
     * //图片：广告
     */
    private fun getBannerData() {
        // The response holds two lists: smallList for the promo tiles and list for the carousel.
        val queryPromotionsListV1 = TicketControllerLoader.getInstance()
            .queryCarouselList()
        val rxErrorHandler =
            RxErrorHandler.newInstance(requireActivity())
        queryPromotionsListV1.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<Beans.BannerBean>>(
                rxErrorHandler
            ) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
            }

            override fun onNext(t: BaseResponse<Beans.BannerBean>) {
                // A view that is already gone means there is nothing to update.
                if (view == null) return
                if(t.data!=null){
                    (t.data?.smallList ?: emptyList()).let {
                        if (it.isNotEmpty()) {
                            // Three or more tiles fill the three-slot row with the first three
                            // items; any further items are ignored, and the two-slot row is
                            // hidden.
                            if (it.size > 2) {
                                view?.findViewById<LinearLayout>(R.id.ll_bottom)?.visibility = View.GONE
                                view?.findViewById<LinearLayout>(R.id.ll_bottom1)?.visibility = View.VISIBLE
                                if (isDay()) {
                                    Glide.with(this@IntlGamesHomeFragment)
                                        .load(it[0]?.carouselUrl).into(view?.findViewById<ImageView>(R.id.iv_left1)!!)
                                    Glide.with(this@IntlGamesHomeFragment)
                                        .load(it[1]?.carouselUrl)
                                        .into(view?.findViewById<ImageView>(R.id.iv_center)!!)
                                    Glide.with(this@IntlGamesHomeFragment)
                                        .load(it[2]?.carouselUrl).into(view?.findViewById<ImageView>(R.id.iv_right1)!!)
                                } else {
                                    Glide.with(this@IntlGamesHomeFragment)
                                        .load(it[0]?.nightCarouselUrl).into(view?.findViewById<ImageView>(R.id.iv_left1)!!)
                                    Glide.with(this@IntlGamesHomeFragment)
                                        .load(it[1]?.nightCarouselUrl)
                                        .into(view?.findViewById<ImageView>(R.id.iv_center)!!)
                                    Glide.with(this@IntlGamesHomeFragment)
                                        .load(it[2]?.nightCarouselUrl).into(view?.findViewById<ImageView>(R.id.iv_right1)!!)
                                }
                                //设置是否显示标题，文字内容 0-不显示，1-显示
                                if (it[0]?.isWord=="1") {
                                    view?.findViewById<TextView>(R.id.tv_content_left1)?.text=it[0]?.brief?:""
                                    view?.findViewById<TextView>(R.id.tv_title_left1)?.text=it[0]?.title?:""
                                } else {
                                    view?.findViewById<TextView>(R.id.tv_content_left1)?.text=""
                                    view?.findViewById<TextView>(R.id.tv_title_left1)?.text=""
                                }
                                if (it[1]?.isWord=="1") {
                                    view?.findViewById<TextView>(R.id.tv_content_center)?.text=it[1]?.brief?:""
                                    view?.findViewById<TextView>(R.id.tv_title_center)?.text=it[1]?.title?:""
                                } else {
                                    view?.findViewById<TextView>(R.id.tv_content_center)?.text=""
                                    view?.findViewById<TextView>(R.id.tv_title_center)?.text=""
                                }
                                if (it[2]?.isWord=="1") {
                                    view?.findViewById<TextView>(R.id.tv_content_right1)?.text=it[2]?.brief?:""
                                    view?.findViewById<TextView>(R.id.tv_title_right1)?.text=it[2]?.title?:""
                                } else {
                                    view?.findViewById<TextView>(R.id.tv_content_right1)?.text=""
                                    view?.findViewById<TextView>(R.id.tv_title_right1)?.text=""
                                }
                                // The tap handlers read t.data.smallList again when tapped and
                                // open the promotion at that slot through onNextClick.
                                view?.findViewById<ImageView>(R.id.iv_left1)?.setOnClickListener {
                                    onNextClick(this@IntlGamesHomeFragment,promotion = t.data?.smallList!![0]!!)
                                }
                                view?.findViewById<ImageView>(R.id.iv_right1)?.setOnClickListener {
                                    onNextClick(this@IntlGamesHomeFragment,promotion = t.data?.smallList!![2]!!)
                                }
                                view?.findViewById<ImageView>(R.id.iv_center)?.setOnClickListener {
                                    onNextClick(this@IntlGamesHomeFragment, promotion = t.data?.smallList!![1]!!)
                                }
                            } else if (it.size == 2) {
                                // Exactly two tiles use the two-slot row and hide the three-slot
                                // row.
                                view?.findViewById<LinearLayout>(R.id.ll_bottom1)?.visibility = View.GONE
                                view?.findViewById<LinearLayout>(R.id.ll_bottom)?.visibility = View.VISIBLE
                                if (isDay()) {
                                    Glide.with(this@IntlGamesHomeFragment)
                                        .load(it[0]?.carouselUrl).into(view?.findViewById<ImageView>(R.id.iv_left)!!)
                                    Glide.with(this@IntlGamesHomeFragment)
                                        .load(it[1]?.carouselUrl).into(view?.findViewById<ImageView>(R.id.iv_right)!!)
                                } else {
                                    Glide.with(this@IntlGamesHomeFragment)
                                        .load(it[0]?.nightCarouselUrl)
                                        .into(view?.findViewById<ImageView>(R.id.iv_left)!!)
                                    Glide.with(this@IntlGamesHomeFragment)
                                        .load(it[1]?.nightCarouselUrl).into(view?.findViewById<ImageView>(R.id.iv_right)!!)
                                }
                                if (it[0]?.isWord=="1") {
                                    view?.findViewById<TextView>(R.id.tv_content_left)?.text=it[0]?.brief?:""
                                    view?.findViewById<TextView>(R.id.tv_title_left)?.text=it[0]?.title?:""
                                } else {
                                    view?.findViewById<TextView>(R.id.tv_content_left)?.text=""
                                    view?.findViewById<TextView>(R.id.tv_title_left)?.text=""
                                }
                                if (it[1]?.isWord=="1") {
                                    view?.findViewById<TextView>(R.id.tv_content_right)?.text=it[1]?.brief?:""
                                    view?.findViewById<TextView>(R.id.tv_title_right)?.text=it[1]?.title?:""
                                } else {
                                    view?.findViewById<TextView>(R.id.tv_content_right)?.text=""
                                    view?.findViewById<TextView>(R.id.tv_title_right)?.text=""
                                }
                                view?.findViewById<ImageView>(R.id.iv_left)?.setOnClickListener {
                                    onNextClick(this@IntlGamesHomeFragment,promotion = t.data?.smallList!![0]!!)
                                }
                                view?.findViewById<ImageView>(R.id.iv_right)?.setOnClickListener {
                                    onNextClick(this@IntlGamesHomeFragment,promotion = t.data?.smallList!![1]!!)
                                }
                            } else {
                                // A single tile is not shown: both tile rows are hidden.
                                view?.findViewById<LinearLayout>(R.id.ll_bottom)?.visibility = View.GONE
                                view?.findViewById<LinearLayout>(R.id.ll_bottom1)?.visibility = View.GONE
                            }
                        } else {
                            view?.findViewById<LinearLayout>(R.id.ll_bottom)?.visibility = View.GONE
                            view?.findViewById<LinearLayout>(R.id.ll_bottom1)?.visibility = View.GONE
                        }
                    }
                    (t.data?.list ?: emptyList()).let {
                        // The carousel is shown and built only for a non-empty list; otherwise it
                        // is hidden.
                        if (it.isNotEmpty()) {
                            view?.findViewById<View>(R.id.banner)?.visibility = View.VISIBLE
                            initBanner(it)
                        } else {
                            view?.findViewById<View>(R.id.banner)?.visibility = View.GONE
                        }
                    }
                }else{
                    // With no data the carousel and both small-banner rows are hidden.
                    view?.findViewById<View>(R.id.banner)?.visibility = View.GONE
                    view?.findViewById<LinearLayout>(R.id.ll_bottom)?.visibility = View.GONE
                    view?.findViewById<LinearLayout>(R.id.ll_bottom1)?.visibility = View.GONE
                }
            }

            // On error the carousel and the two-slot row are hidden; the three-slot row keeps its
            // last state.
            override fun onError(e: Throwable) {
                super.onError(e)
                view?.findViewById<View>(R.id.banner)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.ll_bottom)?.visibility = View.GONE
            }

            override fun onComplete() {}
        })
    }


    /**
     * Passes a tapped tile's promotion to PromotionsKey with the day or night mode, but only while
     * the fragment is attached to an activity.
     */
    private fun onNextClick(
        fragment: IntlGamesHomeFragment,
        promotion: PromotionBean
    ) {
        fragment.activity?.let {
            PromotionsKey.handlePromotionsKey(
                promotion,
                fragment.isDay(),
                it
            )
        }
    }

    /**
     * 获取菜单数据
     */
    private fun getData() {
        // Loads the menus that become tableList and the navigator tabs, and also sets menuHot and
        // imageUrlHost for the icon loads.
        val queryGameAllList = TicketControllerLoader.getInstance()
            .queryPlatformMenuForOverseas()
        val rxErrorHandler = RxErrorHandler.newInstance(requireActivity())
        queryGameAllList.subscribe(object :
            ErrorHandleSubscriber<Beans.AmusementGameBean>(rxErrorHandler) {
            override fun onNext(t: Beans.AmusementGameBean) {
                // Caches each menu's light and dark background URLs in
                // Constants.plateformBgUrlMaps by gameType; a later entry with the same gameType
                // replaces the earlier one.
                t.menu.forEach {
                    val plateformBgBean = Beans.PlateformBgUrlBean(
                        it.smallLightUrl,
                        it.longLightUrl,
                        it.smallDarkUrl,
                        it.longDarkUrl
                    )
                    Constants.plateformBgUrlMaps.put(it.gameType, plateformBgBean)
                }
                menuHot = t.menuHot
                imageUrlHost = t.imgServerUrl
                // If initRecycler already built the hot section without menuHot, its saved icon
                // view gets the right day or night icon now.
                menuHot?.let { data ->
                    hotImageview?.let {
                        val isDay = isDay()
                        if (isDay) {
                            Glide.with(this@IntlGamesHomeFragment).load(
                                imageUrlHost + data.iconUrlDaytime
                            ).into(it)
                        } else {
                            Glide.with(this@IntlGamesHomeFragment).load(
                                imageUrlHost + data.iconUrlNight
                            ).into(it)
                        }
                    }
                }
                // Menus with no platforms are dropped, so every server tab can safely use
                // plateformList.first().
                val filter =
                    t.menu.filter { bean -> bean.plateformList.isNullOrEmpty().not() }
                tableList.clear()
                tableList.addAll(filter)
                // The hot tab is created locally and inserted at index 0. The click handler and
                // getCollentionGameId, which inserts at index 1, both rely on this position.
                tableList.add(
                    0, Beans.AmusementGamePlateformMenuBean(
                        LanguageManager.getString(R.string.game_hot),
                        "all",
                        "",
                        ArrayList()
                    )
                )
                // For a logged-in user the notify waits for the favourite ids, so the favourites
                // tab appears in the same redraw.
                if (AppSPUtils.getInstance().isLogin()) {
                    getCollentionGameId()
                } else {
                    mCommonNavigator?.notifyDataSetChanged()
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {}
        })
    }

    /**
     * 获取老虎机下每一个数据
     */
    private fun getGameItemData(list: List<Beans.AmusementGamePlateformMenuBean>): ArrayList<MultiItemEntity> {
        val items = ArrayList<MultiItemEntity>()
        for (item in list) {
            items.add(item) //一级item
            item.itemMultiType = -95
            //定义显示item个数
            val num =
                if (item.iconUrl.isNullOrEmpty()) 6 else 4

            var itemNum = item.plateformList.size
            if (item.plateformList.size > num && serviceType == "all") {
                itemNum = num
            }
            //总页数
            item.pageSize = (item.plateformList.size + itemNum - 1) / itemNum
            for (i in 0 until itemNum) {
                val hotBean = Beans.AmusementGamePlateformMenuBean(
                    "",
                    "",
                    "",
                    ArrayList(),
                    item.plateformList[i]
                )
                hotBean.itemMultiType = -100
                items.add(hotBean)
            }
        }
        return items
    }


    /**
     * Refreshes the inbox badge for logged-in users, then loads the menus and games. A later
     * resume also empties cacheStr so the sections are rebuilt even if their content is unchanged.
     */
    override fun onResume() {
        super.onResume()
        if (AppSPUtils.getInstance().isLogin()) {
            setZhanneixTips()
        }
        if (isFirst) {
            lastTime = System.currentTimeMillis()
            isFirst = false
            getData()
            getOtherData()
        } else {
            // isVisible is false while the fragment is hidden, so a hidden fragment does not
            // reload on resume; onHiddenChanged loads it when it is shown.
            if (isVisible) {
                getData()
                cacheStr = ""
                getOtherData()
            }
        }
    }


    /**
     * 设置站内信提示
     */
    private fun setZhanneixTips() {
        // The badge counts notices in the "6" list that the user has not read. Read ids are stored
        // per account in a string set under the account name followed by "_MEMBER_MESSAGE_READ".
        val queryMemberNoticeList = TicketControllerLoader.getInstance()
            .queryMemberNoticeList("6")
        val rxErrorHandler = RxErrorHandler.newInstance(activity)
        queryMemberNoticeList.subscribe(object :
            ErrorHandleSubscriber<List<InboxBean>>(rxErrorHandler) {

            override fun onError(e: Throwable) {
                super.onError(e)
                view?.findViewById<TextView>(R.id.tv_zhanneix_tips)?.visibility = View.GONE
            }

            override fun onNext(t: List<InboxBean>) {
                // Login is checked again because the user may have logged out while the request
                // was pending.
                if (AppSPUtils.getInstance().isLogin()) {
                    val memberMessage = AppSPUtils.getInstance()
                        .getStringSet(AppSPUtils.getInstance().getString("user_account") + "_MEMBER_MESSAGE_READ")
                    if (!memberMessage.isNullOrEmpty()) {
                        //查找已阅读的消息中是否存在于未读取的列表
                        var count = t.size
                        // Every stored read id found among the fetched ids lowers the count by
                        // one. For example, 5 notices with 2 of their ids stored as read show a
                        // badge of 3.
                        val ids = t.map { it.id }
                        memberMessage.forEach {
                            if (ids.contains(it)) {
                                count--
                            }
                        }
                        // When every fetched notice is marked read, the badge is hidden rather
                        // than showing 0.
                        if (count > 0) {
                            view?.findViewById<TextView>(R.id.tv_zhanneix_tips)?.visibility =
                                View.VISIBLE
                            view?.findViewById<TextView>(R.id.tv_zhanneix_tips)?.text =
                                count.toString()
                        } else {
                            view?.findViewById<TextView>(R.id.tv_zhanneix_tips)?.visibility =
                                View.GONE
                        }
                    } else {
                        // With no read set stored, the badge shows the full number of fetched
                        // notices.
                        view?.findViewById<TextView>(R.id.tv_zhanneix_tips)?.text = t.size.toString()
                        view?.findViewById<TextView>(R.id.tv_zhanneix_tips)?.visibility =
                            View.VISIBLE
                    }
                } else {
                    view?.findViewById<TextView>(R.id.tv_zhanneix_tips)?.visibility = View.GONE
                }
            }

            override fun onComplete() {}
        })
    }

    /**
     * Runs on the main thread for every CoinBean event and reloads menus, games and banners. It
     * does so only when the fragment is shown and resumed, the first load has happened, and more
     * than 1000 ms have passed since the last load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        // lastTime briefly holds the gap since the previous load. For example, a load at 10000 ms
        // and an event at 10500 ms give 500, which is too soon, so nothing is reloaded.
        lastTime = System.currentTimeMillis() - lastTime //与上次刷新时间差
        if (isVisible && isResumed && isFirst.not() && lastTime > 1000) {
            getData()
            getOtherData()
            if (view?.findViewById<View>(R.id.banner) != null) {
                //更新头部信息
                getBannerData()
            }
        }
        // The time is stored again even when nothing was reloaded, so a burst of events closer
        // than 1000 ms apart keeps pushing the next reload back.
        lastTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * When the fragment is shown again, menus and games reload without emptying cacheStr, so the
     * sections are rebuilt only if the content changed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            getData()
            getOtherData()
        }
    }

    /**
     * On a GameRefreshEventMessage, only the favourites grid is queried again; the sections and
     * tabs are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(coin: GameRefreshEventMessage) {
        queryCollectGameForOverseas()
    }

    /**
     * Each call makes a new EmptyView, because one view cannot be attached to two parents; a tap
     * on it queries the favourites again through onRefresh.
     */
    private fun getEmptyView(): View {
        val emptyView = EmptyView(context)
        emptyView.setOnClickListener {
            onRefresh(GameRefreshEventMessage())
        }
        return emptyView
    }

    /**
     * Unregisters from the default EventBus, so selectCoin and onRefresh stop receiving events
     * once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns null here, so initRecycler adds no extra view before the foot space.
     */
    open fun additemView(): View? {
        return null
    }
}
