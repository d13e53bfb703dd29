/*
 * Runs a match chat room screen with a message list, a two-tab filter (all messages or order-guess
 * messages only), a scrolling notice strip and an auto-bet toggle. On view creation the fragment
 * joins the socket room if the user is logged in; otherwise it first gets a trial session, stores
 * the tourist values, repoints the socket and Retrofit base URL, and then joins. Socket messages
 * reach the Handler, which keeps every message in messageList and adds it to the adapter only when
 * the current tab allows it. Switching tabs rebuilds the adapter from messageList. The auto-bet
 * flag is changed on the server first and saved locally only from the success callback.
 */
package com.ld.sport.ui.sport.chatroom

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.SP9GRetrofitServiceManager
import com.ld.sport.http.SP9GSportLoader
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.FbInboxBean
import com.ld.sport.http.bean.GameUrlBean
import com.ld.sport.http.bean.PersonalInfoRequestBean
import com.ld.sport.http.bean.chat.MessageContent
import com.ld.sport.http.bean.chat.OrderListMessage
import com.ld.sport.http.bean.fb.FBBetOrderBody
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.me.personalinformation.SportMessageCenterActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.ld.sport.ui.widget.ChatEmptyView

import io.reactivex.Observable

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/*聊天室*/
open class ChatRoomPrantFragment constructor(var matchId:String = "",var ballId:String = ""):Fragment() {

    /**
     * Created in initMagicindicator, which runs from onViewCreated, so it stays null until the
     * view exists.
     */
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Private and never reassigned, so every notice request asks for page 1 with a size of 10.
     */
    private var page = 1
    /**
     * The order matters because a tab's index plus one becomes chatRoomMessageType: index 0 is the
     * full chat and index 1 is orders only.
     */
    private var titles = arrayListOf(LanguageManager.getString(R.string.sport_chat_room),LanguageManager.getString(R.string.show_order_only))
    /**
     * Read by the Handler for each new message and by adapterNotifyDataSetChanged when the list is
     * rebuilt; only a tab click changes it.
     */
    private var chatRoomMessageType = 1//1聊天室 2订单竞猜
    /**
     * Holds the tab selection state; it is attached to the MagicIndicator at the end of
     * initMagicindicator so that handlePageSelected can restyle the titles.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    private var chatRoomListBaseQuickAdapter = ChatRoomListBaseQuickAdapter()
    /**
     * Holds messages that the order-only tab hides, so switching back to the chat tab can restore
     * them.
     */
    private var messageList = ArrayList<MessageContent>()//接收到的所有消息

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_chat_room_prant,container,false)
    }

    /**
     * Setup happens here rather than in onCreateView because each step below reads views through
     * requireView, which needs the inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMagicindicator()
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = chatRoomListBaseQuickAdapter
        // Shown by the adapter whenever its data is empty, for example right after a tab switch to
        // orders when no order message has arrived yet.
        chatRoomListBaseQuickAdapter.setEmptyView(getEmptyView())
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            /*消息设置*/
            ChatSetFragmentDialog().show(childFragmentManager,"")
        }

        // ll_aotu1 and ll_aotu2 share the same action; refreshAutoBask shows only one of them, so
        // whichever is visible flips the flag. When isLoginAndShowDialog returns false, nothing is
        // sent.
        requireView().findViewById<LinearLayout>(R.id.ll_aotu2).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())){
                return@setOnClickListener
            }
            autobask()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_aotu1).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())){
                return@setOnClickListener
            }
            autobask()
        }
        // Logged-in users load the sensitive-word list and join the room at once. Guests reach
        // both calls only after chatFree succeeds. The notice request runs in both cases.
        if (AppSPUtils.getInstance().isLogin()){
            getSitData()
            getLeiSuId()
        }else{
            chatFree()//没有登录下，进入试玩接口
        }
        getNotice()
    }

    /*获取聊天室公告内容*/
    open fun getNotice(){
        val record = FBBetOrderBody()
        record.current = page
        record.size = 10
        record.languageType = LanguageUtil.getFbLanguageType()
        val observable: Observable<FbInboxBean> = FbSportLoader.getInstance().listPage(record)
        val handler = RxErrorHandler.newInstance(context)
        val subscriber: ErrorHandleSubscriber<FbInboxBean> = object : ErrorHandleSubscriber<FbInboxBean>(
            handler,  false) {
            override fun onNext(leagueWrapperEntity: FbInboxBean) {
                // A null or empty record list hides the whole notice bar instead of showing an
                // empty strip.
                if(leagueWrapperEntity.records == null || leagueWrapperEntity.records.isEmpty()){
                    this@ChatRoomPrantFragment.view?.findViewById<LinearLayout>(R.id.ll_notice)?.visibility = View.GONE
                }else{
                    this@ChatRoomPrantFragment.view?.findViewById<LinearLayout>(R.id.ll_notice)?.visibility = View.VISIBLE
                    val noticeList = arrayListOf<String>()
                    // The leading run of spaces and the four-space gap after each entry keep
                    // entries apart in one scrolling line. For records "A" and "B" the text
                    // becomes the padding, then "A    B    ".
                    var noticeString = "                         "
                    for (bean in leagueWrapperEntity.records){
                        noticeString += bean.co + "    "
                        noticeList.add(bean.co)
                    }
                    this@ChatRoomPrantFragment.view?.findViewById<TextView>(R.id.tv_horseracelamp)?.text = noticeString
                    this@ChatRoomPrantFragment.view?.findViewById<TextView>(R.id.tv_horseracelamp)?.requestFocus() //获取焦点
                    this@ChatRoomPrantFragment.view?.findViewById<TextView>(R.id.tv_horseracelamp)?.isSelected = true
                    // Any tap on the strip opens SportMessageCenterActivity with extra index 0,
                    // whichever notice was showing.
                    this@ChatRoomPrantFragment.view?.findViewById<TextView>(R.id.tv_horseracelamp)?.setOnClickListener {
                        val intent = Intent(requireActivity(),SportMessageCenterActivity::class.java)
                        intent.putExtra("index",0)
                        startActivity(intent)
                    }
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // A failed request looks the same as having no notices: the bar is hidden.
                this@ChatRoomPrantFragment.view?.findViewById<LinearLayout>(R.id.ll_notice)?.visibility = View.GONE
            }

            override fun onComplete() {
            }
        }
        observable.subscribe(subscriber)
    }

    private fun chatFree() {
        val observable: Observable<GameUrlBean.GameUrlDataBean> =
            TicketControllerLoader.getInstance().chatFree()
        val handler = RxErrorHandler.newInstance(context)
        val subscriber: ErrorHandleSubscriber<GameUrlBean.GameUrlDataBean> = object :
            ErrorHandleSubscriber<GameUrlBean.GameUrlDataBean>(
                handler) {
            override fun onNext(gameUrlBean: GameUrlBean.GameUrlDataBean) {
                // Login is checked again when the response arrives, so a login that finished while
                // the request was in flight is not overwritten with tourist values.
                if (!AppSPUtils.getInstance().isLogin()){
                    AppSPUtils.getInstance().commitput("tourist_sport_token", gameUrlBean.token)
                    AppSPUtils.getInstance().commitput("tourist_user_account", gameUrlBean.account)
                    AppSPUtils.getInstance().commitput("tourist_sport_id", gameUrlBean.id)
                    Constants.sport_ws_url = gameUrlBean.pushServerAddress
                    RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(
                        SP9GRetrofitServiceManager.getInstance(),
                        gameUrlBean.pushServerAddress.replace("wss","https")
                    )
                    // Runs only after the new address has been stored in Constants.sport_ws_url
                    // and the base URL has been switched.
                    Sport188WSClientServer.sIntance.init()
                    getSitData()
                    // Joining waits 1000 ms and is posted through ll_aotu1. If the view is already
                    // gone, the safe calls skip both the post and the join.
                    this@ChatRoomPrantFragment.view?.findViewById<LinearLayout>(R.id.ll_aotu1)?.postDelayed({ getLeiSuId() }, 1000)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }
        }
        observable.subscribe(subscriber)
    }

    /*连接进入雷速体育的房间号，上线接口*/
    private fun getLeiSuId() {
        // Passes this fragment's handler, so join results, history and live messages all arrive in
        // handleMessage.
        Sport188WSClientServer.sIntance.joinRoom(matchId,handler)
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * every socket message is handled on it.
     */
    private val handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            when(msg.what){
                Sport188WSClientServer.ADD_CHATROOM_SUCCESS -> {
                }
                Sport188WSClientServer.HISTORICAL_MESSAGES, Sport188WSClientServer.RECEIVE_MESSAGES->{
                    // Any obj that is not a MessageContent throws a ClassCastException here.
                    val content = msg.obj as MessageContent
                    // On the order-only tab, non-order messages skip the adapter but are still
                    // stored in messageList below.
                    if (chatRoomMessageType ==2){//只展示订单竞猜
                        if (content is OrderListMessage){//判断类型是不是竞猜
                            chatRoomListBaseQuickAdapter.addData(content)
                        }
                    }else{
                        chatRoomListBaseQuickAdapter.addData(content)
                    }
                    messageList.add(content)
                    val rlv = this@ChatRoomPrantFragment.view?.findViewById<RecyclerView>(R.id.rlv)
                    // canScrollVertically(1) is false when the list is already at its bottom, so
                    // new messages scroll the list only then. A user reading older messages keeps
                    // their position.
                    if (rlv != null && !rlv.canScrollVertically(1)){
                        // With 20 items in the adapter, this scrolls to position 19.
                        rlv.scrollToPosition(chatRoomListBaseQuickAdapter.data.size-1)
                    }
                }
                // Both the displayed list and messageList are cleared, since rejoining resends the history.
                Sport188WSClientServer.RECOLLECTION->{
                    chatRoomListBaseQuickAdapter.setNewInstance(arrayListOf())
                    messageList.clear()
                    // Rejoins with the same handler after the lists are emptied, so the resent
                    // history is not shown twice.
                    getLeiSuId()//如果socket断开重连，就需要再次进入房间
                }
                // The history is about to be sent again, so both lists are cleared.
                1001->{
                    chatRoomListBaseQuickAdapter.setNewInstance(arrayListOf())
                    messageList.clear()
                }
            }
        }
    }

    /*选择聊天室*/
    private fun initMagicindicator() {
        mCommonNavigator = CommonNavigator(requireActivity())
        // In adjust mode the two titles split the bar's width instead of scrolling.
        mCommonNavigator?.isAdjustMode = true
        mCommonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CommonPagerTitleView(context)
                val view = LayoutInflater.from(context).inflate(R.layout.layout_sport_detail_bet_title, null)
                simplePagerTitleView.contentView = view
                val titleContainer = view.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_title)
                titleContainer.text = titles[index]
                simplePagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        // The selected title uses the app's overall color and a rounded
                        // background. A deselected title turns grey and drops its background
                        // through resource id 0.
                        titleContainer.setTextColor(Color.parseColor(Constants.overallColor))
                        titleContainer.setBackgroundResource(R.drawable.bg_f5f5f5_13)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        titleContainer.setTextColor(Color.parseColor("#9a9b9d"))
                        titleContainer.setBackgroundResource(0)
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }
                }
                simplePagerTitleView.setOnClickListener {
                    //点击切换选择
                    chatRoomMessageType = index+1
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                    adapterNotifyDataSetChanged()
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = 10f
                indicator.mode = 1
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return null
            }
        }
        // The navigator must be set before attachMagicIndicator so the helper drives a populated
        // indicator.
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).setNavigator(mCommonNavigator)
        mFragmentContainerHelper_ballid.attachMagicIndicator(requireView().findViewById(R.id.magic_indicator))
    }

    /**
     * Loads the sensitive-word list into the adapter. The cast assumes the loader delivers a
     * java.util.ArrayList.
     */
    fun getSitData(){
        val observable: Observable<MutableList<String>> = SP9GSportLoader.getInstance().sensitiveWordList()
        val handler = RxErrorHandler.newInstance(requireActivity())
        val subscriber: ErrorHandleSubscriber<MutableList<String>> = object : ErrorHandleSubscriber<MutableList<String>>(
            handler,  false) {
            override fun onNext(data: MutableList<String>) {
                chatRoomListBaseQuickAdapter.setImChatroomSensitiveWordList(data as java.util.ArrayList<String>)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }
        }
        observable.subscribe(subscriber)
    }

    /*刷新自动下注*/
    internal fun refreshAutoBask() {
        // Only the exact string "1" counts as on; a missing or other value shows the off state
        // through ll_aotu2.
        val isAutoBask = AppSPUtils.getInstance().getString("isAutoBask") == "1"
        if (isAutoBask){
            view?.findViewById<LinearLayout>(R.id.ll_aotu1)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.ll_aotu2)?.visibility = View.GONE
        }else{
            view?.findViewById<LinearLayout>(R.id.ll_aotu1)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.ll_aotu2)?.visibility = View.VISIBLE
        }
    }
    /*更新自动开关*/
    private fun autobask() {
        // "1" becomes "2", and any other stored value, including none, becomes "1".
        val isAutoBask = AppSPUtils.getInstance().getString("isAutoBask")
        if (isAutoBask == "1"){
            updateAutoBask("2")
        }else{
            updateAutoBask("1")
        }
    }

    /*更新自动开关*/
    private fun updateAutoBask(bask : String){
        // The local flag and the visible toggle change only in onNext. A failed request leaves
        // both unchanged.
        val body = PersonalInfoRequestBean()
        body.isAutoBask = bask
        val observable: Observable<BaseResponse<*>> = TicketControllerLoader.getInstance().updateBaseMember(body)
        val handler = RxErrorHandler.newInstance(activity)
        val subscriber = object : ErrorHandleSubscriber<BaseResponse<*>>(handler) {
            override fun onNext(response: BaseResponse<*>) {
                AppSPUtils.getInstance().commitput("isAutoBask", bask)
                refreshAutoBask()
            }

            override fun onComplete() {
            }
        }
        observable.subscribe(subscriber)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaves the same matchId room joined in getLeiSuId.
        Sport188WSClientServer.sIntance.quitRoom(matchId)
        // Drops any queued socket messages, since the fragment is going away.
        handler.removeCallbacksAndMessages(null)
    }

    fun adapterNotifyDataSetChanged(){
        // Always passes a new list, so the adapter never shares messageList and later additions to
        // it do not leak into the display.
        if (chatRoomMessageType == 2){
            // Order-only mode gets a filtered copy. Chat mode hands the adapter a full copy of
            // messageList.
            chatRoomListBaseQuickAdapter.setNewInstance(messageList.filter { it is OrderListMessage }.toMutableList())
        }else{
            chatRoomListBaseQuickAdapter.setNewInstance(messageList.toMutableList())
        }
        // Jumps to the last item after each rebuild, so a tab switch always lands on the newest
        // message.
        requireView().findViewById<RecyclerView>(R.id.rlv).scrollToPosition(chatRoomListBaseQuickAdapter.data.size-1)
    }

    /**
     * The listener does nothing, but setting it makes the view clickable, so taps on the empty
     * state stop at this view.
     */
    private fun getEmptyView():View{
        val view = ChatEmptyView(requireActivity())
        view.setOnClickListener {

        }
        return view
    }
}
