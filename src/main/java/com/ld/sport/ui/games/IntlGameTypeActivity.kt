/*
 * Shows one game category as a grid of games, with a top row of platform tabs and a second row of
 * list-type tabs such as all, hot, latest, new and collected. onCreate reads the platform bean
 * from the intent and sets up the grid. onResume then calls getTitleData, which loads the category
 * menu, rebuilds dtsList with a leading "all" tab, chooses the type titles and calls getData.
 * getData fetches the list for the current gameType, serviceType and type tab, keeps the
 * unfiltered result in mData and lets search filter it. The companion's startGameTypeActivity
 * sends a platform bean to a list screen, an event, an open-game request or a web game page.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.GamePostBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.http.eventbus.OpenIMGameEventMessage
import com.ld.sport.ui.base.BaseDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.widget.EmptyView
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_game_type.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The shared state is gameType, serviceType ("all" marks the leading all-platforms tab),
 * currentType and typeTitle. Tab clicks, the title response and coin changes update this state and
 * then call getData.
 */
class IntlGameTypeActivity : BaseDrawerActivity() {

    /**
     * Platform tabs of the current category. Index 0 is always the synthetic "all" entry inserted
     * by getTitleData, and the platform-tab adapter reads this list by index.
     */
    private val dtsList = ArrayList<Beans.AmusementGamePlateformListBean>()
    /**
     * The list-type tab titles now in use. It is empty until the first menu response, and getData
     * does nothing while it is empty. It is switched between titlesWithoutAll and titlesWithAll,
     * and getData matches its entries by text.
     */
    private var typeTitle:ArrayList<String> = ArrayList<String>()
    /**
     * Titles used while the "all" platform tab is selected. It has four entries, so index 3 is "my
     * collection" here but index 4 in titlesWithAll.
     */
    private var titlesWithoutAll = arrayListOf(LanguageManager.getString(R.string.game_hot),
        LanguageManager.getString(R.string.web_latest),
        LanguageManager.getString(R.string.casino_newGame),
        LanguageManager.getString(R.string.game_my_collection))

    /**
     * Titles used for a single platform. "all" comes first, so the same title sits one index
     * higher than in titlesWithoutAll.
     */
    private var titlesWithAll = arrayListOf(
        LanguageManager.getString(R.string.web_all),
        LanguageManager.getString(R.string.game_hot),
        LanguageManager.getString(R.string.web_latest),
        LanguageManager.getString(R.string.casino_newGame),
        LanguageManager.getString(R.string.game_my_collection)
    )
    private var mCommonNavigator: CommonNavigator? = null
    private var mCommonNavigatorType: CommonNavigator? = null
    /**
     * The last menu response. It stays null until getTitleData succeeds, and the ll_title click
     * does nothing before then.
     */
    private var data: Beans.AmusementGameBean? = null
    /**
     * Disposable of the list request now running. getData disposes it before starting another, so
     * a slow reply for an old tab cannot replace the grid.
     */
    private var subscribe: Disposable? = null
    /**
     * Image paths from the menu response. They are joined to imageUrlHost when the platform tabs
     * are drawn: titleBg and titleAll for the "all" tab, titleGameBg for the other tabs'
     * backgrounds.
     */
    private var titleBg: String? = null
    private var titleGameBg: String? = null
    private var titleAll: String? = null
    private var imageUrlHost = ""
    /**
     * Category and platform the lists are requested for. Both come from the intent bean, and
     * serviceType later follows the platform tab (or "all").
     */
    var gameType : String = ""
    var serviceType : String = "all"
    /**
     * Index into typeTitle of the selected type tab. It can point past the end of a shorter list,
     * and getData falls back to index 0 in that case.
     */
    var currentType = 0

    companion object {
        val GAME_DATA = "game_data"
        /**
         * Routes a platform bean. A bean with isChildren "1" (when not a tourist) opens a list
         * screen: this one when Constants.webStyle is set, GameTypeActivity otherwise, and the
         * gameType is saved under "main_game_gametype". Any other bean is handled by serviceType:
         * "9g_us" requests a game URL, "fb_sp1" and "im_sb1" post EventBus messages only when
         * their Constants flag is on, and the rest open GameWebActivity.
         */
        fun startGameTypeActivity(context: Context, data: Beans.AmusementGamePlateformListBean, isTourist: Boolean = false) {
            if (data.isChildren == "1" && !isTourist){
                SPUtils.getInstance().put("main_game_gametype", data.gameType)
                if (Constants.webStyle) {
                    val intent = Intent(context, IntlGameTypeActivity::class.java)
                    intent.putExtra(GameTypeActivity.GAME_DATA, data)
                    context.startActivity(intent)
                }else{
                    val intent = Intent(context, GameTypeActivity::class.java)
                    intent.putExtra(GameTypeActivity.GAME_DATA, data)
                    context.startActivity(intent)
                }

            }else {

                when (data.serviceType) {
                    "9g_us" -> {
                        val bean = GamePostBean()
                        bean.type = "2"
                        // The tourist flag is "" for a logged-in user and "1" otherwise, and
                        // gameId becomes kindId (empty when null). The reply is handed to
                        // GameUrlSubscriber with the same bean.
                        bean.tourist = if (AppSPUtils.getInstance().isLogin()) "" else "1"
                        bean.serviceType = data.serviceType
                        bean.kindId = data.gameId ?: ""
                        val observable = TicketControllerLoader.getInstance().openGame(bean)
                        val handler = RxErrorHandler.newInstance(context)
                        observable.subscribe(GameUrlSubscriber(context, data, handler))
                    }
                    "fb_sp1" -> {
                        if (Constants.isFb) {
                            val msg = OpenGameEventMessage()
                            msg.setFB(true)
                            msg.setIsClose(true)
                            EventBus.getDefault().post(msg)
                        }
                    }
                    "im_sb1" -> {
                        if (Constants.isIM) {
                            val msg = OpenIMGameEventMessage()
                            EventBus.getDefault().post(msg)
                        }
                    }
                    else -> {
                        // The maintenance check parses defendEnd and defendStart as "yyyy-MM-dd
                        // HH:mm", but now as "yyyy-MM-dd HH:mm:ss". The game is blocked only while
                        // now is strictly after defendStart and strictly before defendEnd, so a
                        // now equal to either bound still opens the game.
                        val defendStart2TimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(data.defendEnd?:"", "yyyy-MM-dd HH:mm")
                        val nowCurrentTimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(data.now?:"", "yyyy-MM-dd HH:mm:ss")
                        val defendEndCurrentTimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(data.defendStart?:"", "yyyy-MM-dd HH:mm")
                        if (nowCurrentTimeStamp < defendStart2TimeStamp && nowCurrentTimeStamp > defendEndCurrentTimeStamp) {
                            // Shows the maintaining text with its {name} placeholder filled by
                            // data.name once removeSpacesInsideBraces has run, and opens nothing.
                            ToastUtils.s(context, LanguageManager.getString(R.string.web_maintaining).removeSpacesInsideBraces().replace("{name}",data.name))
                            return
                        }
                        // Tourists skip the login check and pass the bean's own isTourist value.
                        // The logged-in path below passes "" instead. Both paths send singleWallet
                        // == "2" as a boolean.
                        if (isTourist) {
                            GameWebActivity.startGameWebActivity(
                                context,
                                data.serviceType, data.gameId?:"", data.isTourist,
                                data.bigType ?: "",
                                data.singleWallet == "2",
                                data.gameType, data.name
                            )

                        }else {
                            // Casts context to FragmentActivity to show the login dialog, so a
                            // non-tourist call from a plain Context fails here. With no login it
                            // returns without opening the game.
                            if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)){
                                return
                            }
                            GameWebActivity.startGameWebActivity(
                                context,
                                data.serviceType, data.gameId?:"", "",
                                data.bigType ?: "", data.singleWallet == "2", data.gameType, data.name
                            )
                        }

                    }
                }
            }
        }
    }

    /**
     * Grid adapter. Its data is replaced on each list load and on each search.
     */
    private var mAdapter = IntlThirdGamesHomeChildItemAdapter()

    /**
     * Unfiltered copy of the last loaded list. search and the cancel button rebuild the grid from
     * it, so filtering never loses games.
     */
    private var mData = ArrayList<Beans.AmusementGamePlateformListBean>()
    /**
     * Stays true until the first selectCoin call. While it is true, every onResume reloads the
     * menu and the list.
     */
    private var isFirst = true
    override fun getLayoutId(): Int {
        return R.layout.activity_game_type

    }

    /**
     * Sets up views only. No data is requested here; onResume starts the loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trcv.headPicView?.setVisibility(View.GONE)
        // Logged-out users see a customer-service button instead of the trcv view.
        if (!AppSPUtils.getInstance().isLogin()) {
            trcv.visibility = View.GONE
            iv_right_left.visibility = View.VISIBLE
            iv_right_left.setImageResource(R.drawable.icon_customer_service)
            iv_right_left.setOnClickListener {
                startActivity(Intent(this, CustomerServiceActivity::class.java))
            }
        }
        // Both tab rows are created here with empty data. Their adapters read dtsList and
        // typeTitle, so they fill in once getTitleData notifies them.
        initMagicIndicator()
        initMagicIndicatorType()

        // This local is the intent bean and is separate from the mData field. The cast throws if
        // the activity is started without the GAME_DATA extra.
        val mData = intent.getSerializableExtra(GAME_DATA) as Beans.AmusementGamePlateformListBean

        gameType = mData.gameType
        serviceType = mData.serviceType

        rlv.layoutManager =
            GridLayoutManager(this, Constants.overseasSubordinateRowNum, GridLayoutManager.VERTICAL, false)
        // With 7.5dp side padding plus the 2.5dp item offsets below, the outer gaps come to 10dp
        // and the gap between columns to 5dp (2.5 + 2.5).
        rlv.setPadding(ViewUtil.Dp2Px(this, 7.5f), 0, ViewUtil.Dp2Px(this, 7.5f), 0)
        rlv.adapter = mAdapter
        // Checked so the decoration is added only once, not stacked.
        if (rlv.itemDecorationCount == 0) {
            rlv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Only the first row, meaning positions below the column count, gets a top
                    // offset. With 3 columns, positions 0–2 get 5dp on top.
                    if (parent.getChildAdapterPosition(view) < Constants.overseasSubordinateRowNum) {
                        outRect.top = CommonUtil.dip2px(this@IntlGameTypeActivity, 5f)
                    }
                    outRect.bottom = CommonUtil.dip2px(this@IntlGameTypeActivity, 5f)
                    outRect.right = CommonUtil.dip2px(this@IntlGameTypeActivity, 2.5f)
                    outRect.left = CommonUtil.dip2px(this@IntlGameTypeActivity, 2.5f)
                }
            })
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]
            when (view.id) {
                R.id.iv_collection -> {
                    if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)){
                        return@setOnItemChildClickListener
                    }
                    if (NoDoubleClickUtils.isFastClick()) return@setOnItemChildClickListener
                    // Membership is checked with collectionGameId, but the request sends gameId.
                    // "2" is sent when the game is already collected and "1" otherwise.
                    val addOrDel = if (Constants.collectionGameIds.contains(bean.collectionGameId)) "2" else "1"
                    collention(bean.serviceType, bean.gameId?:"", addOrDel)
                }
            }
        }
        // The drawer from BaseDrawerActivity is kept closed and cannot be swiped open on this
        // screen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        initListener()
    }

    override fun onResume() {
        super.onResume()
        // In both branches the getData call returns at once on the first pass, because typeTitle
        // is still empty. The real list load comes from getTitleData's response. Logged-in users
        // also refresh the collected ids.
        if (isFirst) {
            if (AppSPUtils.getInstance().isLogin()) {
                getCollentionGameId()

                getTitleData()
                getData(currentType)
            } else {
                getTitleData()
                getData(currentType)
            }
        }
    }

    private fun initListener() {
        iv_search.setOnClickListener {
            ll_search.visibility = View.VISIBLE
            ll_other.visibility = View.GONE
        }
        // Cancel restores the unfiltered list before clearing the text. Clearing the text then
        // triggers search("") again.
        tv_cancle.setOnClickListener {
            ll_search.visibility = View.GONE
            ll_other.visibility = View.VISIBLE
            mAdapter.setNewInstance(mData)
            et_search.setText("")
        }
        et_search.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Filters on every keystroke. An empty string restores the full list.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val search = s.toString()

                search(search)
            }

            override fun afterTextChanged(s: Editable) {
            }

        })

        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                val search = et_search.text.toString()
                if (search.isEmpty()) {
                    return@setOnEditorActionListener false
                }
                search(search)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        ll_title.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            if (data == null) return@setOnClickListener
            val menus = arrayListOf<Beans.AmusementGamePlateformMenuBean>()
            // A menu is kept when any of its platforms has isChildren == "1". A menu with no
            // platforms is left out.
            data?.menu?.forEach {
                var isHasChild = false
                it.plateformList.forEach { item ->
                    if (item.isChildren == "1") isHasChild = true
                }
                if (isHasChild) {
                    menus.add(it)
                }
            }

            // The dialog lists only the menus kept above and is given the current gameType.
            GameSelectGameTypeFragmentDialog(menus, gameType, IntlGameTypeSelectGameTypeListener(this)).show(supportFragmentManager, "")
        }
    }

    /**
     * Filters mData by name substring, ignoring case, and shows the result. For example, "po"
     * matches "Poker" and "Sports Pool". Blank input shows mData itself.
     */
    private fun search(search:String){
        if (search.isEmpty()) {
            mAdapter.setNewInstance(mData)
        }else{
            val list = arrayListOf<Beans.AmusementGamePlateformListBean>()
            mData.forEach {
                if (it.name.toLowerCase().contains(search.toLowerCase())) {
                    list.add(it)
                }
        }
        mAdapter.setNewInstance(list)
    }
    }

    /**
     * Builds the platform tab row from dtsList. Each tab is a custom layout whose icon and
     * background images are loaded with Glide from imageUrlHost plus a relative path.
     */
    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(this)
        mCommonNavigator?.setSkimOver(true)
        mCommonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return dtsList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout =
                    LayoutInflater.from(context).inflate(R.layout.layout_game_title_home_new, null)
                commonPagerTitleView.contentView = customLayout
                val title = customLayout.findViewById<View>(com.egab.nhvpbhg.R.id.tv_title)
                val ivRoot = customLayout.findViewById<View>(R.id.iv_title_bg)
                val iv = customLayout.findViewById<View>(com.egab.nhvpbhg.R.id.iv)
                val ll_icon = customLayout.findViewById<View>(R.id.ll_bg)
                // Tab 0 is the synthetic "all" entry. It uses the menuAll icon and background, and
                // shows no images until getTitleData has set titleAll.
                if (index == 0) {
                    if (titleAll != null) {
                        if (isDay()) {
                            Glide.with(this@IntlGameTypeActivity).load(imageUrlHost + titleAll).into(iv as ImageView)
                        } else {
                            Glide.with(this@IntlGameTypeActivity).load(imageUrlHost + titleAll).into(iv as ImageView)
                        }
                        if (titleBg != null) {
                            Glide.with(this@IntlGameTypeActivity).load(imageUrlHost + titleBg).into(ivRoot as ImageView)
                        }
                    }
                } else {
                    // Other tabs use menuUrl2 by day and blackMenuUrl2 by night. When titleGameBg
                    // is set, ivRoot is loaded again with it after the day icon.
                    if (isDay()) {
                        Glide.with(this@IntlGameTypeActivity)
                            .load(imageUrlHost + dtsList[index].menuUrl2).into(iv as ImageView)
                        Glide.with(this@IntlGameTypeActivity)
                            .load(imageUrlHost + dtsList[index].menuUrl2).into(ivRoot as ImageView)
                    } else {
                        Glide.with(this@IntlGameTypeActivity)
                            .load(imageUrlHost + dtsList[index].blackMenuUrl2).into(iv as ImageView)
                    }
                    if (titleGameBg != null) {
                        Glide.with(this@IntlGameTypeActivity).load(imageUrlHost + titleGameBg).into(ivRoot as ImageView)
                    }
                }

                (title as TextView).text = dtsList[index].shortName

                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        ll_icon.isSelected = true
                        title.isSelected = true
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        ll_icon.isSelected = false
                        title.isSelected = false
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                        // 未实现
                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                        // 未实现
                    }
                })
                commonPagerTitleView.setOnClickListener {
                    val data = dtsList[index]
                    // A platform with isChildren "2" is passed to
                    // GameTypeActivity.startGameTypeActivity, and the selected tab does not
                    // change.
                    if (data.isChildren == "2") {
                        GameTypeActivity.startGameTypeActivity(
                            this@IntlGameTypeActivity ,
                            data
                        )
                    } else {
                        mFragmentContainerHelper_ballid.handlePageSelected(index)
                        // The "all" tab uses titlesWithoutAll, which has no "all" entry. Other tabs use
                        // titlesWithAll. currentType moves to the same title in the new list, or to
                        // index 0 when that title is not in it.
                        val lastTitle = typeTitle.getOrNull(currentType)
                        if (index == 0) {
                            serviceType = "all"
                            typeTitle = titlesWithoutAll
                        } else {
                            typeTitle = titlesWithAll
                            serviceType = data.serviceType
                        }
                        currentType = maxOf(typeTitle.indexOf(lastTitle), 0)
                        // The type row is refreshed before its page is selected, so the selection
                        // applies to the new title list.
                        mCommonNavigatorType?.notifyDataSetChanged()
                        mFragmentContainerHelper_ballid_type.handlePageSelected(currentType)
                        getData(currentType)

                    }
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        magic_indicator_more.navigator = mCommonNavigator
        mFragmentContainerHelper_ballid.attachMagicIndicator(magic_indicator_more)

    }

    /**
     * Initialized when the activity is constructed, so it already exists when onCreate's
     * initMagicIndicator uses it, even though it is declared below.
     */
    val mFragmentContainerHelper_ballid =
        FragmentContainerHelper()

    /**
     * Builds the list-type tab row from typeTitle. A click selects the tab, stores currentType and
     * loads that list.
     */
    private fun initMagicIndicatorType() {
        mCommonNavigatorType = CommonNavigator(this)
        mCommonNavigatorType?.setSkimOver(true)

        mCommonNavigatorType?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return typeTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout = LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                commonPagerTitleView.contentView = customLayout
                val title = customLayout.findViewById<View>(com.egab.nhvpbhg.R.id.tv_title)
                (title as TextView).text = typeTitle[index]
                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        title.isSelected = true
                        title.invalidate()
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title.isSelected = false
                        title.invalidate()
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                        // 未实现
                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                        // 未实现
                    }
                })
                commonPagerTitleView.setOnClickListener {

                    // The collection tab needs a login. Without one, the dialog is shown and
                    // neither the selection nor currentType changes.
                    if (typeTitle[index] == LanguageManager.getString(R.string.game_my_collection)) {
                        if (!AppSPUtils.getInstance().isLoginAndShowDialog(this@IntlGameTypeActivity)) {
                            return@setOnClickListener
                        }
                    }
                    mFragmentContainerHelper_ballid_type.handlePageSelected(index)
                    currentType = index
                    getData(index)
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }

        magic_indicator_type.navigator = mCommonNavigatorType
        mFragmentContainerHelper_ballid_type.attachMagicIndicator(magic_indicator_type)

    }

    val mFragmentContainerHelper_ballid_type =
        FragmentContainerHelper()

    /**
     * Loads the category menu. It stores the image host and tab images, finds the menu whose
     * gameType matches, and sets the header text from it. It rebuilds dtsList with the "all" entry
     * first, chooses the type titles from the position of serviceType, then refreshes both tab
     * rows and loads the list.
     */
    internal fun getTitleData() {
        val observable = TicketControllerLoader.getInstance().queryPlatformMenuForOverseas()
        val errorHandler = RxErrorHandler.newInstance(this@IntlGameTypeActivity)
        val subscriber = object :
            ErrorHandleSubscriber<Beans.AmusementGameBean>(errorHandler) {
            override fun onNext(data: Beans.AmusementGameBean) {
                this@IntlGameTypeActivity .data = data
                imageUrlHost = data.imgServerUrl
                val bean : Beans.AmusementGamePlateformMenuBean ? = data.menu.firstOrNull {
                    it.gameType == gameType
                }
                // If no menu matches gameType, bean is null: the title becomes empty, titleGameBg
                // becomes null and only the "all" tab remains.
                titleGameBg = if (isDay()) bean?.iconBackgroundDaytime else bean?.iconBackgroundNight
                setTitleText(bean?.name?:"")
                data.menuAll?.apply {
                    titleBg = if (isDay()) this.iconBackgroundDaytime else this.iconBackgroundNight
                    titleAll = if (isDay()) this.iconUrlDaytime else this.iconUrlNight
                }
                // The arrow is shown only once a response exists, which is also when the ll_title
                // click starts working.
                iv_arrow.visibility = View.VISIBLE
                dtsList.clear()

                // The insertion at index 0 runs whatever addAll returns, so "all" is always the
                // first tab.
                dtsList.addAll(bean?.plateformList ?: ArrayList()).let {
                    dtsList.add(
                        0,
                        Beans.AmusementGamePlateformListBean(
                            "all",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            LanguageManager.getString(R.string.web_all),
                            "",
                            "",
                            "",
                            "",
                            LanguageManager.getString(R.string.web_all),
                            "",
                            "",
                            "",
                            ""
                        )
                    )
                }
                // Gives -1 when serviceType is not in the list. Because -1 is not 0, titlesWithAll is
                // chosen in that case as well.
                var index = dtsList.indexOfFirst {
                    it.serviceType == this@IntlGameTypeActivity.serviceType
                }

                if (index != 0) {
                    typeTitle = titlesWithAll
                }else{
                    typeTitle = titlesWithoutAll
                }
                // The notify calls come after imageUrlHost, the image paths and typeTitle are set,
                // because the tab views are rebuilt from those fields.
                mCommonNavigator?.notifyDataSetChanged()
                mCommonNavigatorType?.notifyDataSetChanged()
                mFragmentContainerHelper_ballid?.handlePageSelected(index)
                getData(currentType)

            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {

            }

        }
        observable!!.subscribe(subscriber)
    }

    /**
     * Loads the list for the type tab at index, using the current gameType and serviceType.
     */
    internal fun getData(index: Int) {

        this.subscribe?.dispose()
        // Nothing loads until getTitleData has filled typeTitle; it loads the tab then.
        if (this@IntlGameTypeActivity.typeTitle.isEmpty()) return

        // For an index past the end, tab 0 is selected and its title is used, but currentType is
        // left as it was. For example, index 4 with the four-entry titlesWithoutAll loads the
        // "hot" list.
        val title = if (this@IntlGameTypeActivity.typeTitle.size > index) {
            this@IntlGameTypeActivity.typeTitle[index]

        } else {
            mFragmentContainerHelper_ballid_type.handlePageSelected(0)
            this@IntlGameTypeActivity.typeTitle[0]

        }
        // The request is chosen by comparing the title with LanguageManager strings. A title
        // matching none of them leaves observable null, so no request is made and the grid keeps
        // its old contents.
        var observable: Observable<Beans.AmusementGameBean>? = null
        //全部，热门，最新，新游戏，收藏
        if (title == LanguageManager.getString(R.string.casino_popular)) {
            observable = TicketControllerLoader.getInstance()
                .queryPopularGameForOverseas(gameType, serviceType, "2")
        }else
        if (title == LanguageManager.getString(R.string.web_all)) {
            observable = TicketControllerLoader.getInstance()
                .queryGameListForOverseas(serviceType)
        }else
        if (title == LanguageManager.getString(R.string.game_hot)) {
            observable = TicketControllerLoader.getInstance()
                .queryHotGameForOverseas(gameType, serviceType)
        } else {
            if (title == LanguageManager.getString(R.string.web_latest)) {
                observable = TicketControllerLoader.getInstance()
                    .queryLastGameForOverseas(gameType, serviceType)
            } else {
                if (title == LanguageManager.getString(R.string.casino_newGame)) {
                    observable = TicketControllerLoader.getInstance()
                        .queryNewGameForOverseas(gameType, serviceType)
                } else {
                    if (title == LanguageManager.getString(R.string.game_my_collection)) {
                        observable = TicketControllerLoader.getInstance()
                            .queryCollectGameForOverseas(gameType, serviceType)
                    }
                }
            }

        }
        if (observable != null) {
            val errorHandler = RxErrorHandler.newInstance(this@IntlGameTypeActivity)
            val subscriber = object :
                ErrorHandleSubscriber<Beans.AmusementGameBean>(errorHandler) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so the next getData call can dispose this request.
                    this@IntlGameTypeActivity.subscribe = d
                }

                override fun onNext(data: Beans.AmusementGameBean) {

                    mAdapter.imgServerUrl = data.imgServerUrl
                    // The adapter's isHot flag is true only on the "all" platform tab.
                    mAdapter.isHot = serviceType == "all"
                    // The same title captured by this subscriber picks which list in the response
                    // is shown, so each reply fills the grid with the list of the tab that
                    // requested it. A null list is passed on as null.
                    if (title == LanguageManager.getString(R.string.web_all)) {
                        mAdapter.setNewInstance(data.gameList?.toMutableList())

                    }else
                    if (title == LanguageManager.getString(R.string.game_hot)) {
                        mAdapter.setNewInstance(data.hot?.toMutableList())

                    }else{
                        if (title == LanguageManager.getString(R.string.web_latest)) {
                            mAdapter.setNewInstance(data.last?.toMutableList())

                        }else{
                            if (title == LanguageManager.getString(R.string.casino_newGame)) {
                                mAdapter.setNewInstance(data.newGame?.toMutableList())

                            }else{
                                if (title == LanguageManager.getString(R.string.game_my_collection)) {
                                    mAdapter.setNewInstance(data.collect?.toMutableList())

                                }else{
                                    if (title == LanguageManager.getString(R.string.casino_popular)) {
                                        mAdapter.setNewInstance(data.popularList?.toMutableList())

                                    }


                                }

                            }

                        }

                    }
                    // mData takes the new unfiltered list. Re-running search with the current text
                    // keeps an active filter after a reload or tab switch.
                    mData.clear()
                    mData.addAll(mAdapter.data)
                    search(et_search.text.toString())
                    // A new empty view is set on each load. Tapping it retries the list for
                    // currentType.
                    mAdapter.setEmptyView(getEmptyView())
                }


                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }

            }
            observable.subscribe(subscriber)
        }
    }




    private fun getEmptyView(): View {
        val view = EmptyView(this)
        view.setOnClickListener {
            getData(currentType)
        }

        return view
    }

    /**
     * When the activity comes back from stopped with a logged-in user, the collected ids are
     * refreshed and the grid redrawn.
     */
    override fun onRestart() {
        super.onRestart()
        if (AppSPUtils.getInstance().isLogin()) {
            getCollentionGameId()
        }
    }

    /**
     * Sends an add or remove collection request. Its result is handled by
     * IntlGameTypeCollectionSubscriber, which is given the same arguments and this activity.
     */
    private fun collention(serviceType: String, gameId: String, addOrDel: String) {
        val observable = TicketControllerLoader.getInstance().collectGame(serviceType, gameId, addOrDel)
        val handler = RxErrorHandler.newInstance(this)
        observable!!.subscribe(IntlGameTypeCollectionSubscriber(serviceType, gameId, addOrDel, this, handler))

    }

    /**
     * Received on the main thread through EventBus. The first call only clears isFirst, which also
     * stops onResume from reloading. Each later call reloads the menu and the current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        if (!isFirst) {
            getTitleData()
            getData(currentType)

        }
        isFirst = false
    }


    /**
     * Replaces the shared Constants.collectionGameIds with the server's list, then redraws every
     * grid item.
     */
    private fun getCollentionGameId() {
        val observable = TicketControllerLoader.getInstance().queryCollectGameID()
        val handler = RxErrorHandler.newInstance(this)
        observable!!.subscribe(object : ErrorHandleSubscriber<List<String>>(handler) {
            override fun onNext(data: List<String>) {
                // An empty response clears Constants.collectionGameIds.
                Constants.collectionGameIds.clear()
                if (data.isNotEmpty()) {
                    Constants.collectionGameIds.addAll(data)
                }
                mAdapter.notifyDataSetChanged()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {

            }
        })
    }

    override fun finish() {
        super.finish()
        AppSPUtils.getInstance().isLogin()
    }
}
