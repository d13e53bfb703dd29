/*
 * Shows a grid of games in three tabs (all, hot, latest), loaded through TicketControllerLoader,
 * with a local name search and a collect toggle on each tile. A tab click or a coin change calls
 * getData, which cancels the pending list request and picks a query by the tab's title text. Its
 * result fills mAdapter, is copied into mData, and is then filtered by the current search text.
 * Collected ids live in the shared Constants.collectionGameIds. They are reloaded when the
 * activity is created or restarted while logged in, and the adapter is then redrawn against them.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.TitleRightCoinView
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import io.reactivex.disposables.Disposable

import java.util.Locale

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IntlAllCurrentGameActivity : BaseDrawerActivity() {


    companion object {

        /**
         * Puts the menu list in the intent as a Serializable ArrayList, so every element must be
         * serializable for the activity to start.
         */
        fun startAllCurrentGameActivity(
            context: Context,
            data: ArrayList<Beans.AmusementGamePlateformMenuBean>
        ) {
            Intent(context, IntlAllCurrentGameActivity::class.java).run {
                putExtra("data", data)
                context.startActivity(this)
            }
        }
    }

    /**
     * Index of the selected tab in typeTitle. selectCoin and the empty view's retry reload it; 0
     * is the all tab.
     */
    var currentType: Int = 0
    private lateinit var mCommonNavigatorType: CommonNavigator
    /**
     * Handle of the current list request. getData and onDestroy dispose of it.
     */
    private var subscribe: Disposable? = null
    val mAdapter = IntlThirdGamesHomeChildItemAdapter()
    /**
     * Last loaded list, unfiltered. search always filters this copy, never the adapter's current
     * contents.
     */
    private var mData = ArrayList<Beans.AmusementGamePlateformListBean>()

    override fun getLayoutId() = R.layout.activity_all_current_game

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The head picture in the coin view is hidden whatever the login state.
        findViewById<TitleRightCoinView>(R.id.trcv).headPicView?.visibility = View.GONE
        // When logged out, the coin view is replaced by a customer-service icon that opens
        // CustomerServiceActivity.
        if (!AppSPUtils.getInstance().isLogin) {
            findViewById<TitleRightCoinView>(R.id.trcv).visibility = View.GONE

            findViewById<ImageView>(R.id.iv_right_left).run {
                visibility = View.VISIBLE
                setImageResource(R.drawable.icon_customer_service)
                setOnClickListener {
                    startActivity(Intent(this@IntlAllCurrentGameActivity, CustomerServiceActivity::class.java))
                }
            }

        }
        setTitleText(
            LanguageManager.getString(
                R.string.casino_popular
            )
        )



        //游戏数据
        this.dtsList.clear()
        // A missing extra becomes an empty list here, but the next line calls removeAt(0), so the
        // extra has to hold at least one entry.
        this.dtsList.addAll((intent.getSerializableExtra("data") ?: arrayListOf<Beans.AmusementGamePlateformMenuBean>()) as ArrayList<Beans.AmusementGamePlateformMenuBean>)

        // Drops the first menu entry before dtsList is handed to the game-type popup in
        // initListener.
        this.dtsList.removeAt(0)

        initListener()

        initMagicIndicatorType()



        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter

        findViewById<RecyclerView>(R.id.rlv)?.setPadding(ViewUtil.Dp2Px(this, 7.5f), 0, ViewUtil.Dp2Px(this, 7.5f), 0);

        // Only the collection icon is handled. The login check comes before the fast-click check,
        // so a logged-out tap shows the dialog without using up the click window.
        mAdapter.setOnItemChildClickListener { _, v, position ->
            val item = mAdapter.data[position]
            if (v.id == R.id.iv_collection) {
                if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) {
                    return@setOnItemChildClickListener
                }
                if (NoDoubleClickUtils.isFastClick()) return@setOnItemChildClickListener
                // "2" is sent for a game already in the collected ids and "1" otherwise. The
                // membership test uses collectionGameId, while the request sends gameId, with null
                // becoming an empty string.
                val addOrDel = if (Constants.collectionGameIds.contains(item.collectionGameId)) "2" else "1"
                collention(item.serviceType, item.gameId ?: "", addOrDel)
            }



        }
        val layoutManager =
            GridLayoutManager(
                this,
                Constants.overseasSubordinateRowNum,
                LinearLayoutManager.VERTICAL,
                false
            )
        findViewById<RecyclerView>(R.id.rlv).run {
            this.layoutManager = layoutManager
            // Every tile gets 2.5dp left and right, so two columns sit 5dp apart. Together with
            // the 7.5dp padding, the outer edge is 7.5 + 2.5 = 10dp.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Positions below the column count form the first row. Only those get a 5dp
                    // top gap; every tile gets a 5dp bottom gap.
                    if (parent.getChildAdapterPosition(view) < Constants.overseasSubordinateRowNum) {
                        outRect.top = CommonUtil.dip2px(
                            this@IntlAllCurrentGameActivity,
                            5f
                        )
                    }
                    outRect.bottom = CommonUtil.dip2px(
                        this@IntlAllCurrentGameActivity,
                        5f
                    )
                    outRect.right = CommonUtil.dip2px(
                        this@IntlAllCurrentGameActivity,
                        2.5f
                    )
                    outRect.left = CommonUtil.dip2px(
                        this@IntlAllCurrentGameActivity,
                        2.5f
                    )
                }
            })
        }
        // When logged in, onCreate only refreshes the collected ids and starts no list query. When
        // logged out, it loads the current tab directly.
        if (AppSPUtils.getInstance().isLogin) {
            getCollentionGameId()
        } else {
            getData(currentType)
        }
    }

    /**
     * Platform filter passed as the first argument to each list query. The game-type popup also
     * receives it together with its handler.
     */
    var gameType = "all"

    private fun initMagicIndicatorType() {
        mCommonNavigatorType = CommonNavigator(this)

        with(mCommonNavigatorType) {
            // Skim-over mode is on, and getIndicator returns null, so selection is shown only
            // through the title views' listener.
            isSkimOver = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return typeTitle.size
                }

                override fun getTitleView(
                        context: Context,
                        index: Int
                ): IPagerTitleView {
                    val titleView = CommonPagerTitleView(context)
                    val view = LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                    val tvTitle = view.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_title)
                    titleView.setContentView(view)
                    tvTitle.text = typeTitle[index]
                    // The title TextView is wrapped in a Ref.ObjectRef and handed to
                    // GameTitleViewListener together with this activity.
                    titleView.onPagerTitleChangeListener = GameTitleViewListener(Ref.ObjectRef<TextView>().apply { element = tvTitle }, this@IntlAllCurrentGameActivity)
                    titleView.setOnClickListener {
                        if (typeTitle[index] == LanguageManager.getString(R.string.game_my_collection)) {
                            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this@IntlAllCurrentGameActivity)) {
                                return@setOnClickListener
                            }
                        }
                        // Tab 0 sets the page title to the popular string and the other tabs set
                        // it to the all string. The delete icon shows only on tab 2, the latest
                        // tab.
                        if (index == 0) {
                            setTitleText(LanguageManager.getString(R.string.casino_popular))
                        } else {
                            setTitleText(LanguageManager.getString(R.string.web_all))
                        }
                        if (index == 2) {
                            findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
                        } else {
                            findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
                        }
                        // The helper's selection is updated before currentType and the load, so
                        // the titles reflect the click at once.
                        mFragmentContainerHelper_ballid_type.handlePageSelected(index)
                        currentType = index
                        getData(index)
                    }
                    return titleView
                }

                override fun getIndicator(context: Context): IPagerIndicator? = null
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator_type).navigator = mCommonNavigatorType

        // FragmentContainerHelper drives the indicator's selected state; handlePageSelected is
        // called on it from each title click.
        mFragmentContainerHelper_ballid_type.attachMagicIndicator(findViewById<MagicIndicator>(R.id.magic_indicator_type))
    }

    private val mFragmentContainerHelper_ballid_type: FragmentContainerHelper = FragmentContainerHelper()
    private val dtsList = ArrayList<Beans.AmusementGamePlateformMenuBean>()
    private lateinit var typeTitle: ArrayList<String>


    /**
     * typeTitle is built when the activity object is constructed, before onCreate, from the
     * strings LanguageManager returns at that moment. getData later matches against these same
     * texts.
     */
    init {
        typeTitle = arrayListOf(
                LanguageManager.getString(R.string.web_all),
                LanguageManager.getString(R.string.game_hot),
                LanguageManager.getString(R.string.web_latest)
        )
    }

    private fun initListener() {
        //切换游戏
        findViewById<TextView>(R.id.tv_title).setOnClickListener {

            // 防止快速点击
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener

            // 显示选择游戏界面
            findViewById<ImageView>(R.id.iv_arrow).rotation = 180F
            // The arrow is turned 180 degrees before the popup opens. GameTypeDismissListener
            // receives the dismissal.
            val popup = GameSelectGameTypeWopupwindow(this, gameType, dtsList, GameTypeSelectedHandler(this))
            popup.setMaskOffsetY(SizeUtils.dp2px(this, 90F))
            popup.setOnDismissListener(GameTypeDismissListener(this))

            popup.showPopupWindow(findViewById<FrameLayout>(R.id.tl_title))

        }
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            // Removes the latest games through removeLastGame. RefreshSubscriber gets this
            // activity and its own error handler.
            TicketControllerLoader.getInstance().removeLastGame().subscribe(
                RefreshSubscriber(this, RxErrorHandler.newInstance(this))
            )
        }
        findViewById<ImageView>(R.id.iv_search).setOnClickListener {

            findViewById<LinearLayout>(R.id.ll_search).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_other).visibility = View.GONE
        }
        // Clearing the text fires onTextChanged, which already restores mData. The explicit
        // setNewInstance then resets the list again.
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {

            findViewById<LinearLayout>(R.id.ll_search).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_other).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_search).setText("")
            mAdapter.setNewInstance(mData)
        }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Filters on every keystroke, so the list follows the field as it is typed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                search(s.toString())
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // An empty key on the search action returns false and leaves the event unhandled.
                // A non-empty key reruns the same filter and consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val key = findViewById<EditText>(R.id.et_search).text.toString()
                    if (key.isEmpty()) {
                        return false
                    }
                    search(key)

                    return true
                }
                return false
            }

        })
    }

    /**
     * Empty text shows all of mData. Otherwise names are matched case-insensitively in the default
     * locale: with "Baccarat" and "Aviator" loaded, "BAC" becomes "bac" and keeps only "Baccarat".
     */
    private fun search(search: String) {
        if (search.isEmpty()) {
            mAdapter.setNewInstance(mData)
        } else {
            mAdapter.setNewInstance(ArrayList<Beans.AmusementGamePlateformListBean>().apply {
                mData.forEach {
                    if (it.name.lowercase(Locale.getDefault()).contains(search.lowercase(Locale.getDefault()))) {
                        this.add(it)
                    }
                }
            })
        }
    }


    /**
     * Disposing of the earlier request first stops a slower response for another tab from
     * overwriting this one. The title must equal one of the three strings at call time; otherwise
     * when yields null and no request is made.
     */
    fun getData(index: Int) {
        subscribe?.dispose()
        typeTitle[index].apply {
            when (this) {
                LanguageManager.getString(R.string.web_all) ->{
                    // The all tab uses the popular-games query without cache, with "all" and "2"
                    // as its further arguments.
                    TicketControllerLoader.getInstance().queryPopularGameNoCache(gameType, "all", "2")
            }
                LanguageManager.getString(R.string.game_hot) -> {
                    TicketControllerLoader.getInstance().queryHotGame(gameType, "all")
                }
                LanguageManager.getString(R.string.web_latest) -> {
                    TicketControllerLoader.getInstance().queryLastGame(gameType, "all")

                }
                else -> null
            }?.subscribe(object : ErrorHandleSubscriber<Beans.AmusementGameBean>(RxErrorHandler.newInstance(this@IntlAllCurrentGameActivity)) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The handle is stored so the next getData or onDestroy can cancel this
                    // request.
                    subscribe = d
                }

                override fun onNext(dto: Beans.AmusementGameBean) {
                    // 设置image图片资源前置网址
                    mAdapter.imgServerUrl = dto.imgServerUrl
                    // The branch is chosen by the title this request was made for, not by
                    // currentType at arrival, so each response fills the list from its own field
                    // of the bean.
                    when (this@apply) {
                        LanguageManager.getString(R.string.game_hot) -> {
                            mAdapter.setNewInstance(dto.hot?.toMutableList())
                        }
                        LanguageManager.getString(R.string.web_latest) -> {
                            mAdapter.setNewInstance(dto.last?.toMutableList())
                        }
                        LanguageManager.getString(R.string.web_all) -> {
                            mAdapter.setNewInstance(dto.popularList?.toMutableList())
                        }
                    }

                    mData.clear()
                    mData.addAll(mAdapter.data)
                    // The query still in the search field is reapplied, so new data arrives
                    // already filtered. After cancel the field is empty, so the full list is
                    // shown.
                    search(findViewById<EditText>(R.id.et_search).text.toString())
                    // The retry empty view is attached after every successful load, whether or not
                    // the list has items.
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
     * Sends the add or remove request. IntlAllCurrentGameCollectionSubscriber receives the same
     * service type, id and flag along with this activity.
     */
    private fun collention(serviceType: String, gameId: String, addOrDel: String) {
        TicketControllerLoader.getInstance().collectGame(serviceType,
            gameId, addOrDel).subscribe(
            IntlAllCurrentGameCollectionSubscriber(
                serviceType, gameId, addOrDel, this, RxErrorHandler.newInstance(this)))
    }

    /**
     * Each return from the stopped state while logged in reloads the collected ids, so the collect
     * icons are redrawn against the server's list.
     */
    override fun onRestart() {
        super.onRestart()
        if (AppSPUtils.getInstance().isLogin) {
            getCollentionGameId()
        }
    }

    /**
     * Received through EventBus on the main thread. After the base handling, the current tab is
     * loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        getData(currentType)
    }

    private fun getCollentionGameId() {
        TicketControllerLoader.getInstance().queryCollectGameID().subscribe(
            object : ErrorHandleSubscriber<List<String>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(t: List<String>) {
                    // The cached ids are replaced with the response, even when it is empty.
                    Constants.collectionGameIds.clear()
                    Constants.collectionGameIds.addAll(t)
                    // Each row is rebound so its collect icon matches the new ids; the list itself
                    // is not reloaded.
                    mAdapter.notifyDataSetChanged()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {
                }
            })
    }


    /**
     * A new EmptyView is built on each call. Tapping it repeats getData for the current tab.
     */
    private fun getEmptyView(): View {
        val emptyView = EmptyView(this)
        emptyView.setOnClickListener { getData(currentType) }
        return emptyView
    }

    override fun onDestroy() {
        // Only the list request is tracked, so only that one is cancelled here. Its onNext can
        // then no longer touch this activity's views.
        subscribe?.dispose()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        if (!AppSPUtils.getInstance().isLogin) {

        }
    }
}
