/*
 * Shows a popup listing casino games under tab titles, where the user can open a game or add or
 * remove it as a favourite. The constructor sets up the list adapter's child clicks and spacing,
 * builds the tab strip, then loads tab 0. A tab click and a tap on the empty view both call
 * getData with a tab position. getData picks a request by comparing that tab's text with localized
 * strings, then fills the adapter from the matching response field. A favourite change updates the
 * shared Constants.collectionGameIds set and reloads the current tab, whose position is kept in
 * index.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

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

import io.reactivex.Observable

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import razerdp.basepopup.BasePopupWindow

/**
 * dissmiss is called just before the popup closes itself after a game is opened, so the caller can
 * react to that close.
 */
class GameSelectGameWopupwindow(var mContext: Context, var dissmiss:()->Unit) : BasePopupWindow(mContext){

    /**
     * getData chooses its request by comparing these labels with LanguageManager strings, so each
     * entry must equal one of those strings or no request is sent for that tab.
     */
    private var typeTitle = arrayListOf<String>(
        LanguageManager.getString(R.string.casino_popular)
    )
    private var mAdapter = GameSelectPopAdapter()
    private val mFragmentContainerHelper_ballid_type = FragmentContainerHelper()
    private var magic_indicator_type: MagicIndicator? = null

    private var rlv: RecyclerView? = null
    /**
     * Position of the selected tab, reused by the empty view's retry and by the reload after a
     * favourite change.
     */
    var index = 0

    private var mCommonNavigatorType: CommonNavigator? = null

    init {
        setContentView(R.layout.layout_game_select_game)
        magic_indicator_type = findViewById(R.id.magic_indicator_type)
        rlv = findViewById(R.id.rlv)
        rlv?.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            when(view.id){
                R.id.iv_collection->{
                    // The login check runs first, so a tap while logged out returns before the
                    // fast-click check is reached.
                    if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) return@setOnItemChildClickListener
                    if (NoDoubleClickUtils.isFastClick()) return@setOnItemChildClickListener
                    // "2" asks to remove a game that is already a favourite and "1" asks to add
                    // one; collention's onNext uses the same codes to update the local set.
                    val addOrDel = if (Constants.collectionGameIds.contains(item.collectionGameId)) "2" else "1"
                    collention(item.serviceType,item.gameId ?: "",addOrDel)
                }
                R.id.ll_item->{
                    GameTypeActivity.startGameTypeActivity(context,mAdapter.data[position])
                    // The caller's callback runs before the popup's own dismiss.
                    dissmiss()
                    dismiss()
                }
                R.id.tv_tourist->{
                    // Opens the same screen as ll_item, with true as the extra argument, and
                    // closes the popup the same way.
                    GameTypeActivity.startGameTypeActivity(context,mAdapter.data[position],true)
                    dissmiss()
                    dismiss()
                }
            }
        }
        rlv?.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Positions are spaced as two per row: 0 and 1 get a 10dp top gap and every later
                // item a 10dp bottom gap, while even positions get 2dp on the right and odd ones
                // 2dp on the left, leaving 4dp between neighbours. For example, position 3 gets
                // bottom 10dp and left 2dp.
                val position = parent.getChildAdapterPosition(view)
                if(position <= 1){
                    outRect.top = CommonUtil.dip2px(mContext,10f)
                }else{
                    outRect.bottom = CommonUtil.dip2px(mContext,10f)
                }
                if(position%2==0){
                    outRect.right = CommonUtil.dip2px(mContext,2f)
                }else{
                    outRect.left = CommonUtil.dip2px(mContext,2f)
                }
            }
        })
        initMagicIndicatorType()
        getData(0)
    }

    private fun initMagicIndicatorType() {
        mCommonNavigatorType = CommonNavigator(mContext)
        mCommonNavigatorType?.isSkimOver = true
        mCommonNavigatorType?.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return typeTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val tabView: View =
                    LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                commonPagerTitleView.setContentView(tabView)
                val tvTitle: TextView = tabView.findViewById(R.id.tv_title)
                // The title text is captured here and is also what getData later compares against.
                tvTitle.text = typeTitle[index]
                // 设置页头引导的事件
                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        // Selection is shown only through these colours and backgrounds, because
                        // getIndicator returns no indicator.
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
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                    }
                })

                // 点击事件
                commonPagerTitleView.setOnClickListener {
                    // Moves the tab highlight, loads that tab's list, and stores the position for
                    // later retries and reloads.
                    mFragmentContainerHelper_ballid_type.handlePageSelected(index)
                    getData(index)
                    this@GameSelectGameWopupwindow.index = index

                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

        }
        magic_indicator_type?.let {
            // The navigator must be set before attachMagicIndicator so the helper drives a strip
            // that already has its titles.
            magic_indicator_type!!.setNavigator(this.mCommonNavigatorType)
        }
        mFragmentContainerHelper_ballid_type.attachMagicIndicator(magic_indicator_type)

    }

    /**
     * index must be inside typeTitle or the lookup throws. If the label matches none of the three
     * strings, ob stays null and nothing is requested or changed.
     */
    fun getData(index:Int){
        val title = typeTitle[index]
        var ob : Observable<Beans.AmusementGameBean>? = null
        if(title == LanguageManager.getString(R.string.game_hot)){
            ob = TicketControllerLoader.getInstance().queryHotGame("all", "all")
        }else if(title == LanguageManager.getString(R.string.web_latest)){
            ob = TicketControllerLoader.getInstance().queryLastGame("all", "all")
        }else if(title == LanguageManager.getString(R.string.casino_popular)){
            ob = TicketControllerLoader.getInstance().queryPopularGame("all", "all", "2")
        }
        ob?.let {
            val handler: RxErrorHandler = RxErrorHandler.newInstance(mContext)
            it.subscribe(object : ErrorHandleSubscriber<Beans.AmusementGameBean>(handler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(data: Beans.AmusementGameBean) {
                    // The image prefix is set before setNewInstance so the rebound rows build
                    // their image URLs from it.
                    mAdapter.imgServerUrl = data.imgServerUrl
                    // title is the label captured when the request was made, so the list is filled
                    // from the response field that belongs to that request's tab.
                    when(title){
                        LanguageManager.getString(R.string.game_hot)->{
                            mAdapter.setNewInstance(data.hot.toMutableList())
                        }
                        LanguageManager.getString(R.string.web_latest)->{
                            mAdapter.setNewInstance(data.last.toMutableList())
                        }
                        LanguageManager.getString(R.string.casino_popular)->{
                            mAdapter.setNewInstance(data.popularList.toMutableList())
                        }
                    }
                    // More than four items (over two rows of two) caps the popup at 430dp, and
                    // otherwise it wraps its content. For example, 5 games give 430dp and 4 games
                    // wrap.
                    if(mAdapter.data.size>4){
                        height = SizeUtils.dp2px(context,430f)
                    }else{
                        height = WindowManager.LayoutParams.WRAP_CONTENT
                    }
                    // The empty view is attached again after every successful load, and the
                    // adapter shows it when the new list is empty.
                    mAdapter.setEmptyView(getEmptyView())
                }

                override fun onComplete() {
                }
            })
        }
    }

    private fun getEmptyView(): View {
        val mEmptyView: View = EmptyView(context)
        // Tapping the empty view retries the currently selected tab.
        mEmptyView.setOnClickListener {
            getData(index)
        }
        return mEmptyView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun collention(serviceType:String?, gameId:String, addOrDel:String){
        val ob: Observable<BaseResponse<Any>> = TicketControllerLoader.getInstance().collectGame(serviceType,gameId,addOrDel)
        val handler: RxErrorHandler = RxErrorHandler.newInstance(context)
        ob.subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(handler) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onNext(data: BaseResponse<Any>) {
                // The local key is serviceType followed by "&" and gameId when gameId is not
                // empty. For example, "A" with "7" gives "A&7", and "A" with an empty gameId gives
                // "A". A null serviceType begins the key with the text "null".
                val collectionGameId = serviceType + (if (gameId.isEmpty()) "" else "&$gameId")
                if(addOrDel=="1"){
                    Constants.collectionGameIds.add(collectionGameId)
                }else{
                    Constants.collectionGameIds.remove(collectionGameId)
                }
                // Reloads the current tab so the rows rebind and their heart icons reflect the
                // updated set.
                getData(index)
            }

            override fun onComplete() {
            }
        })
    }

}
