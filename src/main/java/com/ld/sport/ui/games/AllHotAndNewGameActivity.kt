/*
 * Shows one game type's hot or new games in a two-column list, with a title popup that switches
 * the type, a name filter and a favourite toggle on each item. onCreate reads the game type, the
 * list mode ("1" for hot, "2" for new) and the menu entries from the intent, then wires the
 * listeners. When logged out, onCreate loads the list at once. When logged in, it loads only the
 * collected IDs; getData then runs from a coin change, the type popup or the empty view. mData
 * holds the last full response and the adapter shows a filtered copy. Constants.collectionGameIds
 * is the shared favourites set that drives the toggle.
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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans.AmusementGameBean
import com.ld.sport.http.Beans.AmusementGamePlateformListBean
import com.ld.sport.http.Beans.AmusementGamePlateformMenuBean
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
import com.ld.sport.ui.widget.TitleRightCoinView
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

class AllHotAndNewGameActivity : BaseDrawerActivity() {
    companion object {
        val GAME_TYPE = "game_type"
        val OTHER_TYPE = "other_type"
        /**
         * The data list needs at least one entry, because refreshData falls back to its first
         * element. It travels as a Serializable extra under GameTypeActivity's key.
         */
        fun startAllHotAndNewGameActivity(context: Context, gameType: String,otherType:String,data:ArrayList<AmusementGamePlateformMenuBean>) {
            val intent = Intent(context, AllHotAndNewGameActivity::class.java)
            intent.putExtra(GAME_TYPE, gameType)
            intent.putExtra(OTHER_TYPE, otherType)
            intent.putExtra(GameTypeActivity.GAME_DATA,data)
            context.startActivity(intent)

        }

    }

    /**
     * Holds the selected type. The popup changes it, and refreshData compares it with each entry's
     * gameType.
     */
    var gameType: String = ""
    /**
     * "1" makes getData query hot games and read data.hot, and "2" makes it query new games and
     * read data.newGame. Any other value makes getData load nothing.
     */
    private var otherType: String = ""

    private val dtsList = ArrayList<AmusementGamePlateformMenuBean>()

    override fun getLayoutId() = R.layout.activity_all_hot_and_new_game
    val mAdapter = AllHotAndNewGameAdapter()
    /**
     * Full unfiltered list from the last response, which search filters and cancel restores.
     */
    private var mData = arrayListOf<AmusementGamePlateformListBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TitleRightCoinView>(R.id.trcv).headPicView?.visibility = View.GONE
        // Logged-out users get a customer service icon in place of the coin view.
        if(!AppSPUtils.getInstance().isLogin()){
            findViewById<TitleRightCoinView>(R.id.trcv).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_right_left).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_right_left).setImageResource(R.drawable.icon_customer_service)
            findViewById<ImageView>(R.id.iv_right_left).setOnClickListener {
                startActivity(Intent(this@AllHotAndNewGameActivity, CustomerServiceActivity::class.java))
            }
        }
        gameType = intent.getStringExtra(GAME_TYPE) ?: ""
        otherType = intent.getStringExtra(OTHER_TYPE) ?: ""
        dtsList.clear()
        // A missing extra becomes an empty list before the cast.
        dtsList.addAll((intent.getSerializableExtra(GameTypeActivity.GAME_DATA) ?: arrayListOf<AmusementGamePlateformMenuBean>()) as ArrayList<AmusementGamePlateformMenuBean>)
        // This runs after dtsList is filled, because initListener calls refreshData, which reads
        // dtsList for the title.
        initListener()
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = mAdapter.data[position]
            when (view.id) {
                R.id.iv_collection -> {
                    if (!AppSPUtils.getInstance()
                            .isLoginAndShowDialog(this)
                    ) return@setOnItemChildClickListener
                    if (NoDoubleClickUtils.isFastClick()) {
                        return@setOnItemChildClickListener
                    }
                    // The tap asks for removal ("2") if the item's ID is already in the shared
                    // set, and otherwise asks to add it ("1").
                    val addOrDel =
                        if (Constants.collectionGameIds.contains(data.collectionGameId)) "2" else "1" //是否收藏1=收藏2=取消
                    collention(
                        data.serviceType,
                        data.gameId ?: "",
                        addOrDel
                    )
                }
            }
        }
        findViewById<RecyclerView>(R.id.rlv).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // This assumes two columns. Positions 0 and 1 form the first row and get 10dp on
                // top, and later rows get 10dp below. Even positions get 2dp on the right and odd
                // ones 2dp on the left, which leaves a 4dp gap between columns. For example,
                // position 3 gets 10dp bottom and 2dp left.
                val position = parent.getChildAdapterPosition(view)
                if (position <= 1) {
                    outRect.top = CommonUtil.dip2px(this@AllHotAndNewGameActivity, 10f)
                } else {
                    outRect.bottom = CommonUtil.dip2px(this@AllHotAndNewGameActivity, 10f)
                }
                if(position % 2 == 0){
                    outRect.right = CommonUtil.dip2px(this@AllHotAndNewGameActivity, 2f)
                }else{
                    outRect.left = CommonUtil.dip2px(this@AllHotAndNewGameActivity, 2f)
                }
            }
        })
        // Logged-in users first sync the favourites set; logged-out users fetch the list directly.
        if(AppSPUtils.getInstance().isLogin()){
            getCollentionGameId()
        }else{
            getData()
        }
    }

    /**
     * A null or empty query shows mData itself. Otherwise the match is a case-insensitive
     * substring match on name into a new list, so mData is left unchanged. For example, "Ab"
     * matches "Crab".
     */
    private fun search(search:String?) {
        if(search.isNullOrEmpty()){
            mAdapter.setNewInstance(mData)
        }else{
            val newData = mutableListOf<AmusementGamePlateformListBean>()
            for(item in mData){
                if(item.name.toLowerCase().contains(search.toLowerCase())){
                    newData.add(item)
                }
            }
            mAdapter.setNewInstance(newData)
        }

    }

    private fun initListener() {
        refreshData()
        findViewById<ImageView>(R.id.iv_arrow).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // The arrow stays flipped while the popup is open, and the dismiss listener below
            // resets it.
            findViewById<ImageView>(R.id.iv_arrow).rotation = 180f
            // Picking a type stores it, updates the title and reloads the list.
            GameSelectGameTypeWopupwindow(this, gameType, dtsList) {
               gameType = it
                refreshData()
                getData()
            }.run {
                setMaskOffsetY(SizeUtils.dp2px(this@AllHotAndNewGameActivity,90f))
                onDismissListener = object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        this@AllHotAndNewGameActivity.findViewById<ImageView>(R.id.iv_arrow).rotation = 0f
                    }
                }
                showPopupWindow(this@AllHotAndNewGameActivity.findViewById<FrameLayout>(R.id.tl_title))
            }
        }

        findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_search).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_other).visibility = View.GONE
        }
        // Cancel swaps the search bar back for the normal header.
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_search).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_other).visibility = View.VISIBLE
            // Restores the full list and empties the search field.
            mAdapter.setNewInstance(mData)
            findViewById<EditText>(R.id.et_search).setText("")
        }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The list is filtered on every keystroke, not only on submit.
                search(s.toString())
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // An empty query returns false so the keyboard action is not consumed. A non-empty query
        // filters again and consumes it.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchText = findViewById<EditText>(R.id.et_search).text.toString()
                if(searchText.isEmpty()) return@setOnEditorActionListener false
                search(searchText)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * The title comes from the first entry whose gameType matches. With no match it comes from the
     * first entry, and an empty dtsList would throw here.
     */
    fun refreshData() {
        var selectItem: AmusementGamePlateformMenuBean? = null
        for (item in dtsList) {
            if (item.gameType == gameType) {
                selectItem = item
                break
            }
        }
        if (selectItem == null) selectItem = dtsList[0]
        setTitleText(selectItem?.name ?: "")
    }

    fun getData() {
        // Both queries pass "all" with the current gameType. The observable stays null when
        // otherType is neither "1" nor "2".
        val observable = when(otherType){
            "1"->TicketControllerLoader.getInstance().queryHotGame(gameType,"all")
            "2"->TicketControllerLoader.getInstance().queryNewGame(gameType,"all")
            else->null
        }
        observable?.subscribe(object :
            ErrorHandleSubscriber<AmusementGameBean>(RxErrorHandler.newInstance(this)) {
            override fun onNext(data: AmusementGameBean) {
                // The image URL is set before the new list so that items bind with it.
                mAdapter.imgServerUrl = data.imgServerUrl
                when(otherType){
                    "1"->mAdapter.setNewInstance(data.hot.toMutableList())
                    "2"->mAdapter.setNewInstance(data.newGame.toMutableList())
                }
                // mData takes a copy of the fresh response. The current search text is then
                // reapplied, so an active filter stays in place after a reload.
                mData.clear()
                mData.addAll(mAdapter.data)
                search(findViewById<EditText>(R.id.et_search).text.toString())
                // The empty view is attached only after a response, and tapping it calls getData
                // again.
                mAdapter.setEmptyView(getEmptyView())

            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }


            override fun onComplete() {
            }
        })

    }

    /**
     * The shared set changes only after the request succeeds, so a failed call leaves every icon
     * as it was.
     */
    private fun collention(serviceType: String, gameId: String, addOrDel: String) {
        TicketControllerLoader.getInstance().collectGame(serviceType, gameId, addOrDel)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<Any?>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(data: BaseResponse<Any?>) {
                    // This rebuilds the ID the same way as the set entries. For example,
                    // serviceType "X" with gameId "5" gives "X&5", and an empty gameId gives just
                    // "X".
                    val collectionGameId = serviceType + if (gameId.isEmpty()) "" else "&" + gameId
                    if (addOrDel == "1") {
                        Constants.collectionGameIds.add(collectionGameId)
                    } else {
                        Constants.collectionGameIds.remove(collectionGameId)
                    }
                    // This redraws every item so its favourite icon matches the updated set.
                    mAdapter.notifyDataSetChanged()

                }

                override fun onError(t: Throwable) {
                    super.onError(t)

                }

                override fun onComplete() {
                }
            })
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back to the foreground re-syncs the favourites set from the server when logged
        // in.
        if(AppSPUtils.getInstance().isLogin()){
            getCollentionGameId()
        }
    }

    /**
     * This EventBus handler runs on the main thread and reloads the list after the base class
     * handles the coin selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        getData()
    }

    private fun getEmptyView(): View{
        return this.let {
            EmptyView(it).apply {
                setOnClickListener { getData() }
            }
        }
    }
    /**
     * 获取收藏的游戏ID
     */
    private fun getCollentionGameId() {
        TicketControllerLoader.getInstance().queryCollectGameID().subscribe(object :
            ErrorHandleSubscriber<List<String>>(RxErrorHandler.newInstance(this)) {
            override fun onNext(data: List<String>) {
                // The response replaces the collected set, an empty one too.
                Constants.collectionGameIds.clear()
                Constants.collectionGameIds.addAll(data)
                // This redraws every item so its favourite icon follows the replaced set.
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
