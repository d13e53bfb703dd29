/*
 * Shows a game list for one game type and lets the user switch between three tabs (all, hot and
 * latest), filter the list by name, and mark games as favourites. onCreate reads the menu entries
 * from the launching intent, wires the listeners and the tab strip, and then makes one request. A
 * logged-in user gets only a favourite-id request here, while a logged-out user gets the current
 * tab's list. getData picks its request and the reply's list by the selected tab's title, shows
 * the result and keeps an unfiltered copy in mData, which search filters locally without a new
 * request. Favourite ids live in the shared Constants.collectionGameIds set, which collention and
 * getCollentionGameId update before redrawing the adapter.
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
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.config.Constants
import com.ld.sport.R
import com.ld.sport.http.Beans.AmusementGameBean
import com.ld.sport.http.Beans.AmusementGamePlateformListBean
import com.ld.sport.http.Beans.AmusementGamePlateformMenuBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.EmptyView
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.Serializable
import java.util.Locale

import kotlinx.android.synthetic.main.activity_all_current_game.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

class AllCurrentGameActivity : BaseDrawerActivity() {

    /**
     * Receives imgServerUrl from each list reply along with the new list, and is redrawn whenever
     * the favourite-id set changes.
     */
    val mAdapter = AllHotAndNewGameAdapter()
    /**
     * Unfiltered copy of the last loaded tab; search filters from it and the cancel button
     * restores it.
     */
    private var mData = ArrayList<AmusementGamePlateformListBean>()
    private var mCommonNavigatorType: CommonNavigator? = null
    private val mFragmentContainerHelper_ballid_type =
        FragmentContainerHelper()
    /**
     * Menu entries from the intent, used both by the type popup and to find the title that matches
     * a chosen gameType.
     */
    private val dtsList = ArrayList<AmusementGamePlateformMenuBean>()
    /**
     * Index into typeTitle of the selected tab, starting at 0 (web_all); reloads, the delete
     * button and coin changes all reuse it.
     */
    var currentType = 0
    /**
     * Sent as the first argument of every list query; it changes only through the type popup.
     */
    var gameType = "all"
    /**
     * The order gives each tab its index, and getData matches on these strings, so each label also
     * decides which request and which reply list are used.
     */
    private var typeTitle = arrayListOf(
        LanguageManager.getString(R.string.web_all),
        LanguageManager.getString(R.string.game_hot),
        LanguageManager.getString(R.string.web_latest)
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When logged out, the top-right view is swapped for a customer-service button that opens
        // CustomerServiceActivity.
        trcv.headPicView?.visibility = View.GONE
        if (!AppSPUtils.getInstance().isLogin()) {
            trcv.visibility = View.GONE
            iv_right_left.visibility = View.VISIBLE
            iv_right_left.setImageResource(R.drawable.icon_customer_service)
            iv_right_left.setOnClickListener {
                startActivity(Intent(this, CustomerServiceActivity::class.java))
            }
        }
        setTitleText(LanguageManager.getString(R.string.casino_popular))
        dtsList.clear()
        // A missing extra becomes an empty list; the cast expects the ArrayList of menu beans that
        // startAllCurrentGameActivity puts in.
        val data = intent.getSerializableExtra("data")
        dtsList.addAll((data ?: ArrayList<AmusementGamePlateformMenuBean>()) as ArrayList<AmusementGamePlateformMenuBean>)
        initListener()
        initMagicIndicatorType()
        rlv.adapter = mAdapter
        // Only the collection icon is handled; other child clicks are ignored.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = mAdapter.data[position]
            when (view.id) {
                R.id.iv_collection -> {
                    // Stops unless isLoginAndShowDialog reports a logged-in user, then drops
                    // clicks that come too fast.
                    if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return@setOnItemChildClickListener
                    if (NoDoubleClickUtils.isFastClick()) return@setOnItemChildClickListener
                    // "2" removes an already collected game, "1" adds it
                    val addOrDel = if (Constants.collectionGameIds.contains(dataBean.collectionGameId)) {
                        "2"
                    } else
                        "1"
                    // A null gameId is passed as "", so the key that collention builds is then
                    // serviceType alone.
                    collention(dataBean.serviceType, dataBean.gameId ?: "", addOrDel)
                }
            }
        }
        rlv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the first three adapter positions get a 10dp top gap; every item gets a
                // 10dp bottom gap and a 5dp right gap.
                if (parent.getChildAdapterPosition(view) <= 2) {
                    outRect.top = CommonUtil.dip2px(this@AllCurrentGameActivity, 10f)
                } else
                    outRect.top = 0
                outRect.bottom = CommonUtil.dip2px(this@AllCurrentGameActivity, 10f)
                outRect.right = CommonUtil.dip2px(this@AllCurrentGameActivity, 5f)
            }
        })
        // Logged-in users only refresh the favourite ids at this point; the list itself is loaded
        // here only when logged out.
        if (AppSPUtils.getInstance().isLogin()) {
            getCollentionGameId()
        } else
            getData(currentType)
    }

    private fun initMagicIndicatorType() {
        mCommonNavigatorType = CommonNavigator(this)
        // isSkimOver makes the navigator call onLeave and onEnter while the selection moves, and
        // those calls swap the backgrounds below.
        mCommonNavigatorType!!.isSkimOver = true
        mCommonNavigatorType!!.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return typeTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout =
                    LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                commonPagerTitleView.contentView = customLayout

                val titleText = customLayout.findViewById(R.id.tv_title) as TextView
                titleText.text = typeTitle[index]
                // The selected look comes only from the title's background and isSelected state,
                // because getIndicator returns no indicator.
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            titleText.isSelected = true
                            titleText.setBackgroundResource(R.drawable.bg_game_type_select)
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            titleText.isSelected = false
                            titleText.setBackgroundResource(R.drawable.bg_game_type_normal)

                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                            titleText.setBackgroundResource(R.drawable.bg_game_type_normal)
                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                            titleText.setBackgroundResource(R.drawable.bg_game_type_select)
                        }
                    }
                commonPagerTitleView.setOnClickListener {
                    if (typeTitle[index] == LanguageManager.getString(R.string.game_my_collection)) {
                        if (!AppSPUtils.getInstance().isLoginAndShowDialog(this@AllCurrentGameActivity)) return@setOnClickListener
                    }
                    // Index 2 is the latest tab, the only tab that shows the delete button.
                    if (index == 2) {
                        iv_delete.visibility = View.VISIBLE
                    } else {
                        iv_delete.visibility = View.GONE
                    }
                    // With no ViewPager attached, this helper call is what moves the strip's
                    // selection; the tab index is stored before the reload so later reloads use
                    // it.
                    mFragmentContainerHelper_ballid_type.handlePageSelected(index)
                    currentType = index
                    getData(index)
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        })
        magic_indicator_type.navigator = mCommonNavigatorType
        mFragmentContainerHelper_ballid_type.attachMagicIndicator(magic_indicator_type)
    }


    private fun initListener() {
        tv_title.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            iv_arrow.rotation = 180f
            // The popup callback only stores the chosen type and sets the title to the matching
            // menu name, or to null when no entry matches; the next getData call sends the new
            // type.
            GameSelectGameTypeWopupwindow(this, gameType, dtsList) {
                gameType = it
                tv_title.text = dtsList.firstOrNull { menu -> menu.gameType == it }?.name
            }.apply {
                // The popup mask is shifted down 90dp, and the arrow is turned back when the popup
                // closes.
                setMaskOffsetY(SizeUtils.dp2px(this@AllCurrentGameActivity, 90f))
                setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        iv_arrow.rotation = 0f
                    }
                })
                showPopupWindow(tl_title)
            }
        }

        // Calls removeLastGame on the server and, only if it succeeds, reloads the current tab.
        iv_delete.setOnClickListener {
            TicketControllerLoader.getInstance().removeLastGame()
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(RxErrorHandler.newInstance(this)) {
                    override fun onNext(t: BaseResponse<*>) {
                        getData(currentType)
                    }
                })
        }
        iv_search.setOnClickListener {
            ll_search.visibility = View.VISIBLE
            ll_other.visibility = View.GONE
        }
        // Restores the full list and clears the box; clearing the text also fires onTextChanged,
        // which runs search("") and shows mData again.
        tv_cancle.setOnClickListener {
            ll_search.visibility = View.GONE
            ll_other.visibility = View.VISIBLE
            mAdapter.setNewInstance(mData)
            et_search.setText("")
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each keystroke filters locally; no request is sent.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                search(s.toString())
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        et_search.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchText = et_search.text.toString()
                // Returning false for empty text leaves the search action to the default IME
                // handling.
                if (searchText.isEmpty()) return@OnEditorActionListener false
                search(et_search.text.toString())
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })
    }

    /**
     * Keeps items whose name contains the query, ignoring case under the default locale; for
     * example, "Poker" matches "pok". An empty query shows the whole mData list.
     */
    private fun search(search: String) {
        if (search.isEmpty()) {
            mAdapter.setNewInstance(mData)
        } else {
            val newList = ArrayList<AmusementGamePlateformListBean>()
            mData.forEach {
                if (it.name.lowercase(Locale.getDefault()).contains(search.lowercase(Locale.getDefault()))) {
                    newList.add(it)
                }
            }
            mAdapter.setNewInstance(newList)
        }
    }

    /**
     * The in-flight list request; disposing it when a new one starts keeps a slower earlier reply
     * from overwriting the newly chosen tab.
     */
    private var subscribe: Disposable? = null
    fun getData(index: Int) {
        subscribe?.dispose()
        var observable: Observable<AmusementGameBean>? = null
        // If the title matches none of the three labels, observable stays null and nothing is
        // requested.
        when (typeTitle[index]) {
            LanguageManager.getString(R.string.web_all) -> {
                observable = TicketControllerLoader.getInstance()
                    .queryPopularGameNoCache(gameType, "all", "2")
            }
            LanguageManager.getString(R.string.game_hot) -> {
                observable = TicketControllerLoader.getInstance().queryHotGame(gameType, "all")
            }
            LanguageManager.getString(R.string.web_latest) -> {
                observable = TicketControllerLoader.getInstance().queryLastGame(gameType, "all")
            }
        }
        observable?.subscribe(object :
            ErrorHandleSubscriber<AmusementGameBean>(RxErrorHandler.newInstance(this)) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                subscribe = d
            }

            // Reuses the index captured when the request was made, so the reply fills the list of
            // the tab that asked for it.
            override fun onNext(t: AmusementGameBean) {
                mAdapter.imgServerUrl = t.imgServerUrl
                // A null list in the reply is passed on as null to setNewInstance.
                when (typeTitle[index]) {
                    LanguageManager.getString(R.string.web_all) -> {
                        mAdapter.setNewInstance(t.popularList?.toMutableList())
                    }
                    LanguageManager.getString(R.string.game_hot) -> {
                        mAdapter.setNewInstance(t.hot?.toMutableList())
                    }
                    LanguageManager.getString(R.string.web_latest) -> {
                        mAdapter.setNewInstance(t.last?.toMutableList())
                    }
                }
                // mData is refreshed from what the adapter now holds, and then the current search
                // text is applied again. For example, with "pok" typed, a reload still shows only
                // the matching games.
                mData.clear()
                mData.addAll(mAdapter.data)
                search(et_search.text.toString())
                // A new EmptyView is set on each reply; getEmptyView makes tapping it reload the
                // current tab.
                mAdapter.setEmptyView(getEmptyView())
            }

            override fun onComplete() {
            }
        })
    }

    companion object {
        /**
         * The menu list travels as a Serializable extra, which onCreate casts back to an
         * ArrayList.
         */
        fun startAllCurrentGameActivity(
            context: Context,
            data: ArrayList<AmusementGamePlateformMenuBean>
        ) {
            val intent = Intent(context, AllCurrentGameActivity::class.java)
            intent.putExtra("data", data as Serializable)
            context.startActivity(intent)
        }
    }

    /**
     * addOrDel "1" adds the key after the server accepts the request, and any other value removes
     * it. For example, serviceType "A" with gameId "12" gives "A&12", while an empty gameId gives
     * just "A".
     */
    private fun collention(serviceType: String, gameId: String, addOrDel: String) {
        TicketControllerLoader.getInstance().collectGame(serviceType, gameId, addOrDel)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(
                RxErrorHandler.newInstance(this@AllCurrentGameActivity)
            ) {
                override fun onNext(t: BaseResponse<*>) {
                    // The shared id set changes only after the server accepts the request. The
                    // adapter is then redrawn so the collection icons follow the set.
                    // the set holds collectionGameId keys ("serviceType&gameId")
                    val collectionGameId = serviceType + if (gameId.isEmpty()) "" else "&" + gameId
                    if (addOrDel == "1") {
                        Constants.collectionGameIds.add(collectionGameId)
                    } else {
                        Constants.collectionGameIds.remove(collectionGameId)
                    }
                    // The whole adapter is redrawn because any visible item's icon may depend on
                    // the changed set.
                    mAdapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Each time the activity comes back from stopped and the user is logged in, the favourite ids
     * are fetched again so the icons follow the server.
     */
    override fun onRestart() {
        super.onRestart()
        if (AppSPUtils.getInstance().isLogin()) {
            getCollentionGameId()
        }
    }

    /**
     * EventBus delivers coin changes on the main thread; after the base class handles the change,
     * the current tab is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        getData(currentType)
    }

    /**
     * Refreshes only the favourite-id set and redraws the icons; the list contents stay the same.
     */
    private fun getCollentionGameId() {
        TicketControllerLoader.getInstance().queryCollectGameID()
            .subscribe(object : ErrorHandleSubscriber<List<String>>(
                RxErrorHandler.newInstance(this@AllCurrentGameActivity)
            ) {
                override fun onNext(t: List<String>) {
                    // The reply replaces the set, an empty one too (the last favourite removed).
                    Constants.collectionGameIds.clear()
                    Constants.collectionGameIds.addAll(t)
                    mAdapter.notifyDataSetChanged()
                }
            })
    }

    override fun finish() {
        super.finish()
        if (AppSPUtils.getInstance().isLogin()) {

        }
    }

    override fun getLayoutId() = R.layout.activity_all_current_game

    /**
     * A click on the empty view retries the request for whichever tab is current at that moment.
     */
    private fun getEmptyView(): View {
        val emptyView = EmptyView(this)
        emptyView.setOnClickListener { getData(currentType) }
        return emptyView
    }
}
