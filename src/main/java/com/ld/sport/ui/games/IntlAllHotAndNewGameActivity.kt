/*
 * Shows a grid of hot or new games for one game type, with a local name filter and a favourite
 * toggle on each item. The companion starter passes the game type, the list kind ("1" hot, "2"
 * new) and the menu entries; onCreate reads them, wires the listeners and the grid, then loads
 * either the favourite ids (when logged in) or the game list. getData keeps the full response in
 * mData and reapplies the current search text, and search filters from mData into the adapter.
 * Favourite state lives in the shared Constants.collectionGameIds, which collention and
 * getCollentionGameId update before redrawing the adapter.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseDrawerActivity
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.EmptyView
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_all_hot_and_new_game.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

class IntlAllHotAndNewGameActivity :
    BaseDrawerActivity() {

    companion object {

        /**
         * Intent extra keys; the menu list travels under GameTypeActivity.GAME_DATA instead of a
         * key of its own.
         */
        val GAME_TYPE = "game_type"
        val OTHER_TYPE = "other_type"

        //其他类型 1 热门，2 新游
        fun startAllHotAndNewGameActivity(
            context: Context,
            gameType: String,
            otherType: String,
            data: ArrayList<Beans.AmusementGamePlateformMenuBean>
        ) {
            // The list is put as a Serializable ArrayList extra, and onCreate casts it back to
            // that type.
            val intent = Intent(context, IntlAllHotAndNewGameActivity::class.java)
            intent.putExtra(GAME_TYPE, gameType)
            intent.putExtra(OTHER_TYPE, otherType)
            intent.putExtra(GameTypeActivity.GAME_DATA, data)
            context.startActivity(intent)
        }

    }

    /**
     * Currently selected game type, sent with every list query and replaced when the user picks
     * another type in the popup.
     */
    var gameType: String = ""
    /**
     * "1" queries hot games and "2" new games; any other value makes getData send no request.
     */
    private var otherType = ""
    /**
     * Menu entries for the type popup and the title; refreshData reads index 0 when gameType
     * matches none, so this list must not be empty then.
     */
    private val dtsList = arrayListOf<Beans.AmusementGamePlateformMenuBean>()
    val mAdapter = IntlThirdGamesHomeChildItemAdapter()
    /**
     * Unfiltered copy of the latest response, the source that search filters from and that cancel
     * restores.
     */
    private var mData = arrayListOf<Beans.AmusementGamePlateformListBean>()
    override fun getLayoutId(): Int {
        return R.layout.activity_all_hot_and_new_game
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guests get no trcv bar and see a customer service button in its place.
        trcv.headPicView?.visibility = View.GONE
        if(!AppSPUtils.getInstance().isLogin()) {
            trcv.visibility = View.GONE
            iv_right_left.visibility = View.VISIBLE
            iv_right_left.setImageResource(R.drawable.icon_customer_service)

            iv_right_left.setOnClickListener {
                startActivity(Intent(this,CustomerServiceActivity::class.java))
            }
        }
        // Missing extras fall back to empty strings, which leaves getData with no query to run.
        gameType = intent.getStringExtra(GAME_TYPE) ?: ""
        otherType = intent.getStringExtra(OTHER_TYPE) ?: ""
        dtsList.clear()
        // A missing list extra becomes an empty list; any other type in the extra fails the cast.
        dtsList.addAll(
            (intent.getSerializableExtra(GameTypeActivity.GAME_DATA) ?: arrayListOf<Beans.AmusementGamePlateformMenuBean>())
                    as ArrayList<Beans.AmusementGamePlateformMenuBean>
        )
        // initListener calls refreshData, which reads dtsList, so it has to run after the list is
        // filled.
        initListener()
        rlv.adapter = mAdapter
        rlv?.setPadding(ViewUtil.Dp2Px(this, 7.5f), 0, ViewUtil.Dp2Px(this, 7.5f), 0)

        mAdapter.setOnItemChildClickListener { _, view, position ->
            val bean = mAdapter.data[position]
            when (view.id) {
                R.id.iv_collection -> {
                    //首先判断是否登录
                    if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return@setOnItemChildClickListener
                    //是否快速点击
                    if (NoDoubleClickUtils.isFastClick()) return@setOnItemChildClickListener

                    //判断当前是否已经是收藏游戏了
                    var status = "1"//1 添加收藏 2 取消收藏
                    // Ids are stored as serviceType or "serviceType&gameId" (see collention), so a
                    // match means the game is already a favourite and the request removes it.
                    if (Constants.collectionGameIds.contains(bean.collectionGameId)) {
                        status = "2"
                    }
                    var serviceType: String = bean.serviceType
                    var gameId = bean.gameId ?: ""
                    collention(serviceType, gameId, status)
                }
            }
        }
        // Column count comes from Constants.overseasSubordinateRowNum, which the decoration below
        // also uses to find the first row.
        val manager =
            GridLayoutManager(this, Constants.overseasSubordinateRowNum, GridLayoutManager.VERTICAL, false)
        rlv.layoutManager = manager
        rlv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only first-row items get a top gap: with 3 columns, positions 0 to 2. Each item
                // gets 2.5dp on each side, so neighbours sit 5dp apart and, with the 7.5dp list
                // padding, the outer edges get 10dp.
                if (parent.getChildAdapterPosition(view) < Constants.overseasSubordinateRowNum) {
                    outRect.top = CommonUtil.dip2px(this@IntlAllHotAndNewGameActivity, 5f)
                }

                outRect.bottom = CommonUtil.dip2px(this@IntlAllHotAndNewGameActivity, 5f)
                outRect.right = CommonUtil.dip2px(this@IntlAllHotAndNewGameActivity, 2.5f)
                outRect.left = CommonUtil.dip2px(this@IntlAllHotAndNewGameActivity, 2.5f)
            }

        })
        // Logged-in users fetch their favourite ids here, and guests fetch the game list.
        if (AppSPUtils.getInstance().isLogin()) {
            getCollentionGameId()
        } else {
            getData()
        }
    }

    /**
     * An empty query restores mData; otherwise it keeps names that contain the query in any case,
     * so "po" matches "Poker". The lowercasing uses the default locale.
     */
    private fun search(search: String) {
        if (search.isEmpty()) {
            mAdapter.setNewInstance(mData)
        } else {
            val newData = arrayListOf<Beans.AmusementGamePlateformListBean>()
            mData.forEach {
                if (it.name.toLowerCase().contains(search.toLowerCase())) {
                    newData.add(it)
                }
            }
            mAdapter.setNewInstance(newData)
        }
    }

    private fun initListener() {
        refreshData()
        iv_arrow.visibility = View.VISIBLE
        // Picking a type in the popup updates gameType, then the title, then refetches the list
        // for that type.
        tv_title.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            // 选择游戏类型弹窗
            iv_arrow.rotation = 180f
            val wopupwindow =
                GameSelectGameTypeWopupwindow(this, gameType, dtsList) {
                    gameType = it
                    refreshData()
                    getData()
                }
            // 设置遮罩
            wopupwindow.setMaskOffsetY(SizeUtils.dp2px(this, 90f))
            // Turns the arrow back once the popup closes for any reason.
            wopupwindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    iv_arrow.rotation = 0f
                }
            })
            // 显示
            wopupwindow.showPopupWindow(tl_title)
        }
        iv_search.setOnClickListener {
            ll_search.visibility = View.VISIBLE
            ll_other.visibility = View.GONE
        }

        // Clearing the text also fires onTextChanged, which runs search("") and sets mData again.
        tv_cancle.setOnClickListener {
            ll_search.visibility = View.GONE
            ll_other.visibility = View.VISIBLE
            mAdapter.setNewInstance(mData)
            et_search.setText("")
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }

            // Filters on every keystroke, so the list always follows the field's text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val search = s.toString()
                search(search)
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        // An empty query returns false so the keyboard handles the action itself; the watcher has
        // usually filtered already, so this mainly consumes the search key.
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //在输入法上点击搜索
                val search = et_search.text.toString();
                if (search.isEmpty()) {
                    return@setOnEditorActionListener false
                }
                search(search)
                true
            } else {
                false
            }
        }
    }

    /**
     * Sets the title to the name of the matching menu entry, or to the first entry's name when
     * gameType matches none.
     */
    fun refreshData() {
        //若刷新的游戏类型不在列表中,则取第一个
        dtsList.find {
            it.gameType == gameType
        }?.let {
            setTitleText(it.name)
        } ?: kotlin.run {
            setTitleText(dtsList[0].name)
        }
    }


    fun getData() {
        // Stays null for an unknown otherType, and the safe call below then skips the
        // subscription.
        val observable: Observable<Beans.AmusementGameBean>? =
            when (otherType) {
                "1" -> {
                    TicketControllerLoader.getInstance().queryHotGameForOverseas(gameType, "all")
                }
                "2" -> {
                    TicketControllerLoader.getInstance().queryNewGameForOverseas(gameType, "all")
                }
                else -> {
                    null
                }
            }

        observable?.subscribe(object : ErrorHandleSubscriber<Beans.AmusementGameBean>(
            RxErrorHandler.newInstance(this)
        ) {

            override fun onNext(data: Beans.AmusementGameBean) {
                // The image base URL is set before the new items so that binding them can use it.
                mAdapter.imgServerUrl = data.imgServerUrl
                when (otherType) {
                    "1" -> {
                        mAdapter.setNewInstance(data.hot.toMutableList())
                    }
                    "2" -> {
                        mAdapter.setNewInstance(data.newGame.toMutableList())
                    }
                }
                // Copies the fresh list into mData, then reapplies the search text so an active
                // filter survives a refetch such as a coin change.
                mData.clear()
                mData.addAll(mAdapter.data)
                search(et_search.text.toString())
                // The empty view refetches on tap.
                mAdapter.setEmptyView(getEmptyView())
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {


            }

        })
    }

    private fun collention(serviceType: String, gameId: String, addOrDel: String) {
        val observable =
            TicketControllerLoader.getInstance().collectGame(serviceType, gameId, addOrDel)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(
            RxErrorHandler.newInstance(this)
        ) {
            override fun onNext(data: BaseResponse<Any>) {
                // Builds the same id format that the click handler checks: serviceType alone when
                // gameId is empty, otherwise serviceType, "&" and gameId, so "S" and "12" give
                // "S&12".
                val collectionGameId = serviceType + (if (gameId.isEmpty()) "" else "&$gameId")
                if (addOrDel == "1") {
                    Constants.collectionGameIds.add(collectionGameId)
                } else {
                    Constants.collectionGameIds.remove(collectionGameId)
                }
                // Redraws every item so the favourite icons follow the updated id set.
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
     * Re-reads favourite ids each time the screen returns to the foreground while logged in.
     */
    override fun onRestart() {
        super.onRestart()
        if (AppSPUtils.getInstance().isLogin()) {
            getCollentionGameId()
        }
    }

    /**
     * EventBus delivers coin changes on the main thread, and the list is refetched for the new
     * coin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        getData()
    }

    private fun getEmptyView(): View {
        val view = EmptyView(this)
        view.setOnClickListener {
            getData()
        }
        return view
    }

    /**
     * Loads the user's favourite game ids into Constants.collectionGameIds and redraws the items;
     * onCreate and onRestart call it only for logged-in users.
     */
    private fun getCollentionGameId() {
        val observable = TicketControllerLoader.getInstance().queryCollectGameID()
        observable.subscribe(object : ErrorHandleSubscriber<List<String>>(
            RxErrorHandler.newInstance(this)
        ) {

            override fun onNext(data: List<String>) {
                // The response replaces the existing collection ids, so an empty response clears
                // them.
                Constants.collectionGameIds.clear()
                Constants.collectionGameIds.addAll(data)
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
    }
}
