/*
 * Keeps one app-wide WebSocket connection to the sport notify endpoint and routes its JSON pushes
 * either to EventBus events or to Android Handlers registered by screens. init or reInit builds
 * the client from stored credentials, then schedules on a main-looper handler a connection check
 * every 5 seconds and a ping every 15 seconds. The listener made in createSockerClient dispatches
 * each incoming frame by its wsType field. Chat and blockchain game rooms are joined by sending
 * subscribe frames and registering a Handler, which later receives Message objects whose what is
 * one of the companion constants. Chat payloads are Base64 decoded, passed through
 * SecurityUtils.decode and mapped to MessageContent classes registered by their MessageTag value.
 */
package com.ld.sport.http.socket

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.HttpBody
import com.ld.sport.http.bean.RedRainEventMessage
import com.ld.sport.http.bean.blockchain.BtcGameBean
import com.ld.sport.http.bean.blockchain.BtcGameInfoBean
import com.ld.sport.http.bean.blockchain.CurrentTransactionBean
import com.ld.sport.http.bean.chat.MessageContent
import com.ld.sport.http.bean.chat.MessageTag
import com.ld.sport.http.bean.chat.OfficialMessage
import com.ld.sport.http.bean.chat.OrderListMessage
import com.ld.sport.http.bean.chat.SquirrelEmojiMessage
import com.ld.sport.http.bean.chat.TextMessage
import com.ld.sport.http.bean.chat.UserInfo
import com.ld.sport.http.eventbus.BalanceChangedTips
import com.ld.sport.http.eventbus.OrdinaryTipsEventMessage
import com.ld.sport.http.eventbus.Reconnect188SocketEventMessage
import com.ld.sport.http.eventbus.RedPreferentialEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.http.eventbus.ShowNoticeEventMessage
import com.ld.sport.http.eventbus.ShowStationLetterEventMessage
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.main.FacebookEventLogger
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.LogUtil
import com.ld.sport.ui.utils.SecurityUtils
import java.net.URI
import java.nio.channels.NotYetConnectedException
import org.greenrobot.eventbus.EventBus
import org.java_websocket.client.WebSocketClient
import org.java_websocket.enums.ReadyState
import org.java_websocket.exceptions.WebsocketNotConnectedException
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONArray
import org.json.JSONObject

/**
 * 188体育服务
 */
class Sport188WSClientServer private constructor() {

    /**
     * Delay in milliseconds for the first run of the reconnect runnable and for each of its
     * repeats.
     */
    private val RECONNECT_TIME = 5000L
    /**
     * Delay in milliseconds for the first ping and between later pings.
     */
    private val PING_TIME = 15000L
    /**
     * Used both as the wsType of outgoing join and quit frames and to match the server's reply in
     * onMessage.
     */
    private val CHATROOM_WSTYPE = "106"
    /**
     * Full connection URL including the token, rebuilt on every createSockerClient call.
     */
    private var url = ""
    /**
     * The current client; each createSockerClient closes the previous one before replacing it, so
     * only the latest connection is used.
     */
    private var socketClient: WebSocketClient? = null
    /**
     * Registered MessageContent classes, scanned in insertion order by getMessageClass, so the
     * first class whose MessageTag value matches wins.
     */
    private val classes: ArrayList<Class<out MessageContent?>?>? = ArrayList()
    /**
     * Handlers that are sent RECOLLECTION after a reconnect; destroy clears this list.
     */
    private var handlerList = ArrayList<Handler>()
    /**
     * Maps a chat room id to the Handler that receives that room's messages; joinRoom keeps the
     * first handler for an id, and join, quit and the reconnect loop lock on this map.
     */
    private var chatRoomHandlerList = HashMap<String, Handler>()
    companion object {
        // Lazily created singleton; the constructor is private, so all callers share this
        // connection and its handler tables.
        val sIntance: Sport188WSClientServer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Sport188WSClientServer()
        }
        // These values are used as Message.what for the screen handlers, so receivers must compare
        // against these same fields.
        var ADD_CHATROOM_SUCCESS: Int = 1000001 //聊天室添加成功
        var RECOLLECTION: Int = 99999999 //重新回调
        var HISTORICAL_MESSAGES: Int = 1000002 //历史消息
        var RECEIVE_MESSAGES: Int = 1000003 //实时消息
    }

    /**
     * Main-looper handler that runs the reconnect and ping runnables;
     * removeCallbacksAndMessages(null) on it stops both loops at once.
     */
    private var handler = object : Handler(Looper.getMainLooper()) {}
    /**
     * The local user's profile, serialized as userinfo into every outgoing chat message.
     */
    private var userInfo: UserInfo? = null

    /**
     * Only one handler receives wsType "100" updates; each joinBlockchain replaces it and
     * quitBlockchain clears it.
     */
    private var blockchainLotteryHandler: Handler? = null
    private var zfBlockchainLotteryHandler: Handler? = null
    /**
     * False until the first onOpen; after that every open counts as a reconnect and triggers
     * RECOLLECTION, while reInit resets it so the next open is treated as a first one.
     */
    private var isRecollection:Boolean = false
    /**
     * Picks logged-in or tourist credentials, registers the chat message types, connects, and
     * restarts both timer loops.
     */
    fun init() {
        var token = AppSPUtils.getInstance().getString("sport_token")
        var id = AppSPUtils.getInstance().getString("sport_id")
        var account = AppSPUtils.getInstance().getString("user_account")

        if (!AppSPUtils.getInstance()
                .isLogin()
        ) {
            // When the user is not logged in, the tourist token, id and account replace the ones
            // read above.
            token = AppSPUtils.getInstance().getString("tourist_sport_token")
            id = AppSPUtils.getInstance().getString("tourist_sport_id")
            account = AppSPUtils.getInstance().getString("tourist_user_account")
        }

        // Chat payloads can only be mapped after their classes are registered; calling init again
        // does not duplicate them because registerMessageType skips known classes.
        registerMessageType(TextMessage::class.java)
        registerMessageType(SquirrelEmojiMessage::class.java)
        registerMessageType(OrderListMessage::class.java)

        createSockerClient(id, token, account)
        // Removing earlier posted runnables first keeps a repeated init from running two reconnect
        // or ping loops side by side.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(runnable, RECONNECT_TIME)
        handler.postDelayed(pingRunnable, PING_TIME)
    }

    /**
     * Unlike init, always uses the logged-in keys, registers no message types and resets
     * isRecollection.
     */
    fun reInit() {
        val token = AppSPUtils.getInstance().getString("sport_token")
        val id = AppSPUtils.getInstance().getString("sport_id")
        val account = AppSPUtils.getInstance().getString("user_account")

        createSockerClient(id, token, account)
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(runnable, RECONNECT_TIME)
        handler.postDelayed(pingRunnable, PING_TIME)
        isRecollection = false
    }

    /**
     * Builds the user profile and URL, closes any previous client, creates a listener-bearing
     * client and starts connecting asynchronously.
     */
    fun createSockerClient(id: String, token: String, account: String) {
        AppSPUtils.getInstance().getString("userNickName", "******")
        // The nickname is the masked account from fomatNickName; the avatar defaults to "1" and
        // the level to "VIP1" when nothing is stored.
        userInfo = UserInfo(
            id, fomatNickName(account), Uri.parse(
                AppSPUtils.getInstance().getString("user_avatar", "1")
            ), AppSPUtils.getInstance().getString("level_name", "VIP1")
        )

        // The token is carried in the query string, while the log line below prints the URL
        // without it.
        url = "${Constants.sport_ws_url}/chat/ws/notify?id=$id&token=$token"
        LogUtil.i("${Constants.sport_ws_url}/chat/ws/notify?id=$id")

        // Closing the old client before replacing it keeps two sockets from delivering the same
        // pushes.
        socketClient?.close()
        socketClient = object : WebSocketClient(URI.create(url)) {

            override fun onOpen(handshakedata: ServerHandshake) {
                LogUtil.i("Sport188WSClientServer Success")

                // On the first open only the flag is set; on any later open every known handler
                // receives RECOLLECTION so it can resubscribe or reload.
                var msg = Message.obtain()
                msg.what = RECOLLECTION
                if (isRecollection) {//判断是否是重新连接
                    // 每个 Handler 需要独立的 Message 实例
                    for (handler in handlerList) {
                        // Message.obtain(msg) makes a copy, because a single Message instance can
                        // be queued only once.
                        handler.sendMessage(Message.obtain(msg))
                    }
                    // Locked on the same map as joinRoom and quitRoom so the map is not changed
                    // while it is being iterated.
                    synchronized(chatRoomHandlerList) {
                        for (roomId in chatRoomHandlerList.keys) {
                            var handler = chatRoomHandlerList.get(roomId)
                            handler ?: continue
                            handler.sendMessage(Message.obtain(msg))
                        }
                    }
                    blockchainLotteryHandler?.sendMessage(Message.obtain(msg))
                    zfBlockchainLotteryHandler?.sendMessage(Message.obtain(msg))
                }
                isRecollection = true
            }

            override fun onMessage(message: String) {
                LogUtil.i("message:$message")
                // A frame that is not valid JSON makes JSONObject throw, and that exception is not
                // caught here; frames without wsType are ignored, as are unmatched wsType values.
                val bean = JSONObject(message)
                if (!bean.has("wsType"))
                    return
                val wsType = bean.getString("wsType")
                when (wsType) {
                    "1007"->{FacebookEventLogger.updateAndqueryAdEventList(MyApplication.getContext() as Application,"ev6")
                    }
                    "20" -> {
                        EventBus.getDefault()
                            .post(ShowStationLetterEventMessage())
                    }
                    "21" -> {
                        // Posted only when content equals Constant.CURRENCY_TYPE, and flagged
                        // "type-21" so subscribers can tell it from the unflagged event posted for
                        // wsType "5".
                        val event = JSON.parseObject(message, RedRainEventMessage::class.java)
                        if (event.content == Constant.CURRENCY_TYPE) {
                            event.setFlag("type-21")
                            EventBus.getDefault()
                                .post(event)
                        }
                    }
                    "25" -> {
                        EventBus.getDefault()
                            .post(ShowNoticeEventMessage())
                    }
                    "2", "22" -> {
                        // The cached Constants.gameBonusList is cleared before subscribers are
                        // told to refresh the balance.
                        Constants.gameBonusList = null
                        EventBus.getDefault()
                            .post(RefreshBlanceEventMessage())
                    }
                    "50" -> {
                        EventBus.getDefault()
                            .post(RedPreferentialEventMessage())
                    }
                    "6", "7", "8" -> {
                        // For wsType 6, 7 and 8 the raw content string becomes the tip text.
                        val content = bean.getString("content")
                        EventBus.getDefault()
                            .post(OrdinaryTipsEventMessage(content))
                    }
                    "5" -> {
                        EventBus.getDefault()
                            .post(JSON.parseObject(message, RedRainEventMessage::class.java))
                    }
                    "23" -> {//充值审核
                        val content = bean.getString("content")
                        EventBus.getDefault()
                            .post(BalanceChangedTips(LanguageManager.getString(R.string.recharge_auditing_success), wsType))
                        EventBus.getDefault()
                            .post(RefreshBlanceEventMessage())
                    }
                    "24" -> {//提现审核
                        val content = bean.getString("content")
                        EventBus.getDefault()
                            .post(BalanceChangedTips(LanguageManager.getString(R.string.withdrawal_auditing_success), wsType))
                        Constants.gameBonusList = null
                        EventBus.getDefault()
                            .post(RefreshBlanceEventMessage())
                    }
                    "100" -> {//单场比赛
                        // The content object is parsed into BtcGameInfoBean before the handler
                        // check, so with no joined game the parsed bean is simply dropped.
                        val jsonObject = bean.getJSONObject("content")
                        val gameInfoBean =
                            Gson().fromJson(jsonObject.toString(), BtcGameInfoBean::class.java)
                        val msg = Message.obtain()
                        msg.what = RECEIVE_MESSAGES
                        msg.obj = gameInfoBean
                        val lotteryHandler = blockchainLotteryHandler?:return
                        lotteryHandler.sendMessage(msg)
                    }
                    "101" -> {
                        // The bean comes from the nested content.content object, while
                        // currencyType is read from the outer content; frames for any other
                        // currency are dropped after parsing.
                        val jsonObject = bean.getJSONObject("content")
                        val currentTransactionBean = Gson().fromJson(
                            jsonObject.getJSONObject("content").toString(),
                            CurrentTransactionBean::class.java
                        )
                        val currencyType = jsonObject.getString("currencyType")
                        if (currencyType != Constant.CURRENCY_TYPE)//原股
                            return
                        EventBus.getDefault()
                            .post(currentTransactionBean)
                    }
                    "102" -> {//所有比赛
                        // The content array becomes a list of BtcGameBean for the handler set by
                        // joinZFBlockchain; without that handler the frame is dropped.
                        val jsonArray = bean.getJSONArray("content")
                        val gameInfoListBean: List<BtcGameBean> = Gson().fromJson(
                            jsonArray.toString(),
                            object : TypeToken<List<BtcGameBean?>?>() {}.type
                        )
                        val msg = Message.obtain()
                        msg.what = RECEIVE_MESSAGES
                        msg.obj = gameInfoListBean
                        val zfHandler = zfBlockchainLotteryHandler?:return
                        zfHandler.sendMessage(msg)
                    }
                    CHATROOM_WSTYPE -> {//加入/离开聊天室
                        // Only code "200" is handled; content.data is the room id, and that room's
                        // handler gets ADD_CHATROOM_SUCCESS followed by two system messages, while
                        // a room with no handler gets nothing.
                        val content = bean.getJSONObject("content")
                        val code = content.getString("code")
                        if (code == "200") {
                            //聊天室添加成功返回
                            var msg = Message.obtain()
                            msg.what = ADD_CHATROOM_SUCCESS
                            var handler = chatRoomHandlerList.get(content.getString("data"))
                            handler?.sendMessage(msg)

                            //聊天室先显示系统消息
                            var systemMessage = OfficialMessage()
                            systemMessage.content = LanguageManager.getString(R.string.chat_system_message1)
                            msg = Message.obtain()
                            msg.what = HISTORICAL_MESSAGES
                            msg.obj = systemMessage
                            handler = chatRoomHandlerList.get(content.getString("data"))
                            handler?.sendMessage(msg)

                            systemMessage = OfficialMessage()
                            systemMessage.content = LanguageManager.getString(R.string.chat_system_message2)
                            msg = Message.obtain()
                            msg.what = HISTORICAL_MESSAGES
                            msg.obj = systemMessage
                            handler = chatRoomHandlerList.get(content.getString("data"))
                            handler?.sendMessage(msg)
                        }
                    }
                    "107" -> {//获取历史记录
                        val content = bean.getJSONObject("content")
                        // content.content is Base64 decoded and then passed to
                        // SecurityUtils.decode with Constant.CHATROOMKEY, giving JSON text with a
                        // messageList field; receiver is the room id.
                        val base64 = Base64.decode(content.getString("content"), Base64.DEFAULT)
                        var data = SecurityUtils.decode(base64, Constant.CHATROOMKEY)
                        var msg = Message.obtain()
                        msg.what = 1001
                        var handler = chatRoomHandlerList.get(content.getString("receiver"))
                        // The room handler first receives what 1001, then the two system messages,
                        // then the history entries.
                        handler?.sendMessage(msg)

                        LogUtil.i("content:$data")
                        val dataJO = JSONObject(data)
                        val messageList = JSONArray(dataJO.getString("messageList"))
                        //聊天室先显示系统消息
                        var systemMessage = OfficialMessage()
                        systemMessage.content = LanguageManager.getString(R.string.chat_system_message1)
                        var msgTitle = Message.obtain()
                        msgTitle.what = HISTORICAL_MESSAGES
                        msgTitle.obj = systemMessage
                        handler = chatRoomHandlerList.get(content.getString("receiver"))
                        handler?.sendMessage(msgTitle)

                        systemMessage = OfficialMessage()
                        systemMessage.content = LanguageManager.getString(R.string.chat_system_message2)
                        msgTitle = Message.obtain()
                        msgTitle.what = HISTORICAL_MESSAGES
                        msgTitle.obj = systemMessage
                        handler = chatRoomHandlerList.get(content.getString("receiver"))
                        handler?.sendMessage(msgTitle)

                        // Entries are sent from last index to first; with three entries the order
                        // is 2, 1, 0. Each entry's content field is itself a JSON string and is
                        // parsed again.
                        for (i in messageList.length()-1 downTo  0) {
                            val messContent = JSONObject(messageList.getJSONObject(i).getString("content"))
                            val messageContent = jsonObjectToMessageContent(messContent)
                            // Entries whose type is unregistered or whose parsing fails come back
                            // null and are skipped without stopping the loop.
                            messageContent?:continue
                            val msg = Message.obtain()
                            msg.what = HISTORICAL_MESSAGES
                            msg.obj = messageContent
                            handler = chatRoomHandlerList.get(content.getString("receiver"))
                            handler?.sendMessage(msg)
                        }
                    }
                    "108" -> {//接收消息
                        val content = bean.getJSONObject("content")
                        // Frames without an inner content field are ignored; otherwise decoding
                        // follows the same steps as the "107" branch.
                        if (!content.has("content"))
                            return
                        val base64 = Base64.decode(content.getString("content"), Base64.DEFAULT)
                        var data = SecurityUtils.decode(base64, Constant.CHATROOMKEY)
                        LogUtil.i("content:$data")
                        val dataJO = JSONObject(data)
                        val messageContent = jsonObjectToMessageContent(dataJO)
                        // An unregistered type, a parse failure or an unknown receiver room ends
                        // handling without any notice.
                        messageContent?:return
                        val msg = Message.obtain()
                        msg.what = RECEIVE_MESSAGES
                        msg.obj = messageContent
                        val handler = chatRoomHandlerList.get(content.getString("receiver"))
                        handler?:return
                        handler.sendMessage(msg)
                    }
                }
            }

            override fun onClose(code: Int, reason: String, remote: Boolean) {
                // Code 3001 stops both timer loops and posts Reconnect188SocketEventMessage, 3002
                // only stops the loops, and any other code leaves the reconnect runnable running
                // so it keeps retrying.
                if (code == 3001) {
                    handler.removeCallbacksAndMessages(null)
                    EventBus.getDefault().post(Reconnect188SocketEventMessage())
                }
                if (code == 3002) {
                    handler.removeCallbacksAndMessages(null)
                }
                LogUtil.i(code.toString())
            }

            override fun onError(ex: Exception) {
                // Errors are only printed; recovery relies on the reconnect runnable.
                ex.printStackTrace()
            }
        }
        socketClient?.connect()
    }

    /**
     * Expects an object of the form {"type","data","userinfo"}, the same shape that
     * send(MessageContent, String) builds.
     */
    private fun jsonObjectToMessageContent(jsonObject: JSONObject):MessageContent? {
        // type and data are read outside the try block, so a missing field here throws to the
        // caller instead of returning null.
        var type = jsonObject.getString("type")
        var data = jsonObject.getString("data")
        var clazz = getMessageClass(type)

        if (clazz != null) {
            try {
                // The data string is deserialized into the registered class; a failure here or in
                // reading userinfo's id, name, portraitUri or extra returns null.
                var messageContent = Gson().fromJson(data, clazz) as MessageContent
                val userInfo = jsonObject.getJSONObject("userinfo")
                messageContent.userInfo = UserInfo(userInfo.getString("id"), userInfo.getString("name"),
                    Uri.parse(userInfo.getString("portraitUri")), userInfo.getString("extra"))
                return messageContent
            } catch (e: Exception) {
                return null
            }
        } else {
            return null
        }
    }

    /**
     * 特定处理用户名字
     */
    private fun fomatNickName(nickName: String): String {
        // Examples: "abc" gives "ab***c", "abcdef" gives "ab***ef", "ab" is padded to "ab*****",
        // and an empty name becomes seven stars.
        val sb = StringBuffer()
        if (nickName.length == 3) {
            //前两个字符与最后一个字符显示，中间用“***”代替
            val name = nickName.substring(0, 2)
            sb.append(name)
            sb.append("***")
            sb.append(nickName[nickName.length - 1])
        } else if (nickName.length >= 4) {
            //前两个字符与最后两个字符显示，中间用“***”代替
            val firstName = nickName.substring(0, 2)
            sb.append(firstName)
            sb.append("***")
            val lastName = nickName.substring(nickName.length - 2, nickName.length)
            sb.append(lastName)
        } else {
            //不足7位用“*”补齐
            sb.append(nickName)
            val len = 7 - nickName.length
            if (len > 0) {
                var num = len
                while (num > 0) {
                    sb.append("*")
                    num--
                }
            }
        }
        return sb.toString()
    }

    /**
     * 加入聊天室
     */
    fun joinRoom(chatRoom: String, handler: Handler) {
        // The handler is registered only if the room has none, so a second join keeps the first
        // handler; the join frame is still sent.
        synchronized(chatRoomHandlerList) {
            if (!chatRoomHandlerList.keys.contains(chatRoom)) {
                chatRoomHandlerList.put(chatRoom, handler)
            }
        }
        val gson = Gson()
        // Flag "0" marks a join, while quitRoom sends "1" in the same position.
        val joinAddChatRoomBody = HttpBody.AddChatRoomBody(chatRoom, Constant.LANGUAGE, "0", Constant.CHATROOMKEY)
        var msg = HttpBody.SendChatRoomPrantBody(CHATROOM_WSTYPE, joinAddChatRoomBody)
        send(gson.toJson(msg))

    }

    /**
     * 离开聊天室
     */
    fun quitRoom(chatRoom: String) {
        // The handler is removed before the quit frame goes out, so any later frames for that room
        // find no handler and are dropped.
        synchronized(chatRoomHandlerList) {
            if (chatRoomHandlerList.keys.contains(chatRoom)) {
                chatRoomHandlerList.remove(chatRoom)
            }
        }
        val gson = Gson()
        val joinAddChatRoomBody = HttpBody.AddChatRoomBody(chatRoom, Constant.LANGUAGE, "1", Constant.CHATROOMKEY)
        var msg = HttpBody.SendChatRoomPrantBody(CHATROOM_WSTYPE, joinAddChatRoomBody)
        send(gson.toJson(msg))

    }

    fun send(text: String) {
        // Does nothing when there is no client or the socket is not open or is closing; nothing is
        // queued, so frames sent while disconnected are lost.
        val client = socketClient ?: return
        if (client.isOpen() && !client.isClosing()) {
            try {
                LogUtil.i(text)
                client.send(text)
            } catch (e: NotYetConnectedException) {
                e.printStackTrace()
            } catch (e: WebsocketNotConnectedException) {
                //如果尚未建立 Socket 连接，则抛出此异常
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 发送消息
     */
    fun send(msg: MessageContent, matchId:String) {
        // The class must carry MessageTag, because the cast of a missing annotation throws; its
        // value becomes the type that receivers use to look up the class.
        var messageTag = msg.javaClass.getAnnotation(MessageTag::class.java) as MessageTag
        // destructTime is set to the current time before the message is serialized.
        msg.destructTime = System.currentTimeMillis()
        val contentMsg = String.format(
            "{\"type\":\"%s\",\"data\":%s,\"userinfo\":%s}", messageTag.value, Gson().toJson(msg), Gson().toJson(userInfo))
        // Sent as wsType "108" to matchId, the same type the server pushes back to room members.
        send(contentMsg, "108", matchId)
    }

    /**
     * 发送消息
     */
    fun send(content: String, wsType: String, receiver:String) {

        // Wraps the content with the receiver, Constant.CHATROOMKEY, Constant.LANGUAGE and the
        // stored account, inside a parent bean that carries the wsType.
        val gson = Gson()
        val message = Beans.ChatRoomSendContentBean(
            receiver,
            content,
            Constant.CHATROOMKEY,
            Constant.LANGUAGE,
            AppSPUtils.getInstance().getString(Constant.ACCOUNT)
        )
        val messageStr = gson.toJson(
            Beans.ChatRoomSendPrantBean(
                wsType,
                message
            )
        )
        send(messageStr)

    }

    /**
     * 注册消息类型
     * @param msgType 消息类型
     */
    fun registerMessageType(msgType: Class<out MessageContent?>) {
        // Duplicates are skipped, so the order of first registration decides the lookup order in
        // getMessageClass.
        if (!classes!!.contains(msgType)) {
            classes.add(msgType)
        }
    }

    /**
     * 根据type类型获取消息类
     * @param type 消息语义
     * @return 消息类
     */
    private fun getMessageClass(type: String): Class<*>? {
        for (clazz in classes!!) {
            // Every registered class needs a MessageTag annotation, or reading its value here
            // fails.
            val messageTag = clazz!!.getAnnotation(MessageTag::class.java)
            if (type == messageTag.value) {
                return clazz
            }
        }
        return null
    }

    /**
     * 加入区块游戏房间
     */
    fun joinBlockchain(type: String, time: String, currentType: String,handler: Handler) {
        //加入 原股 数据房间
        var joinSenderBean = Beans.JoinBlockchainBean(
            "subscribe",
            type,
            time,
            currentType
        )

        // Sent as wsType "104"; a second subscribe below uses the type with a "CT" prefix, so type
        // "X" also subscribes "CTX".
        var content =
            Gson().toJson(Beans.ChatRoomSendPrantBean("104", joinSenderBean))
        send(content)
        // Replaces any earlier game handler, so only the latest caller receives wsType "100"
        // updates.
        this.blockchainLotteryHandler = handler

        //加入 原股 CT 概率房间
        joinSenderBean = Beans.JoinBlockchainBean(
            "subscribe",
            "CT$type",
            time,
            currentType
        )

        content =
            Gson().toJson(Beans.ChatRoomSendPrantBean("104", joinSenderBean))
        send(content)
    }

    /**
     *退出原股房间
     */
    fun quitBlockchain(type: String, time: String, currentType: String) {
        //退出 原股 数据房间
        var joinSenderBean = Beans.JoinBlockchainBean(
            "unsubscribe",
            type,
            time,
            currentType
        )

        // Mirrors joinBlockchain with "unsubscribe" for the plain and "CT"-prefixed types.
        var content =
            Gson().toJson(Beans.ChatRoomSendPrantBean("104", joinSenderBean))
        send(content)

        //退出 原股 CT 概率房间
        joinSenderBean = Beans.JoinBlockchainBean(
            "unsubscribe",
            "CT$type",
            time,
            currentType
        )

        content =
            Gson().toJson(Beans.ChatRoomSendPrantBean("104", joinSenderBean))
        send(content)

        // Clearing the handler makes later "100" frames return early in onMessage.
        this.blockchainLotteryHandler = null
    }

    /**
     * 加入真人区块游戏房间
     */
    fun joinZFBlockchain(handler: Handler) {
        //加入 原股 zf 数据房间
        var joinSenderBean = Beans.JoinBlockchainBean(
            "subscribe",
            "zf",
            "",
            ""
        )

        // The zf subscription passes empty time and currency values; its handler receives wsType
        // "102" lists.
        var content =
            Gson().toJson(Beans.ChatRoomSendPrantBean("104", joinSenderBean))
        send(content)
        this.zfBlockchainLotteryHandler = handler
    }

    /**
     *退出真人原股房间
     */
    fun quitZFBlockchain() {
        //退出 原股 zf 数据房间
        var joinSenderBean = Beans.JoinBlockchainBean(
            "unsubscribe",
            "zf",
            "",
            ""
        )

        var content =
            Gson().toJson(Beans.ChatRoomSendPrantBean("104", joinSenderBean))
        send(content)

        // Clearing the handler makes later "102" frames return early in onMessage.
        this.zfBlockchainLotteryHandler = null
    }

    /**
     * 断线重连
     */
    private var runnable: Runnable = object : Runnable {
        // Runs every RECONNECT_TIME while the loop is active: a not-yet-connected client calls
        // connect (or reconnect if closed), a closed one calls reconnect, and an open or closing
        // one is left alone.
        override fun run() {
            val client = socketClient
            if (client != null) {
                try {
                    if (!client.isOpen()) {
                        if (client.readyState === ReadyState.NOT_YET_CONNECTED) {
                            if (client.isClosed()) {
                                client.reconnect()
                            } else {
                                client.connect();
                            }
                        } else if (client.readyState === ReadyState.CLOSED) {
                            client.reconnect()
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // Rescheduling happens on every run, so only removeCallbacksAndMessages on handler
            // stops the loop.
            handler.postDelayed(this, RECONNECT_TIME)
        }
    }

    /**
     * 心跳
     */
    private var pingRunnable: Runnable = object : Runnable {
        override fun run() {
            // The ping frame is {"op":"ping"}; send drops it while the socket is not open, but the
            // loop keeps rescheduling.
            var json = JSONObject()
            json.put("op", "ping")
            send(json.toString())
            handler.postDelayed(this, PING_TIME)
        }
    }

    fun destroy() {
        // Stops both loops, clears the reconnect handler list and closes the socket; chat room and
        // blockchain handlers are left as they are, and a later init reconnects the same
        // singleton.
        handler.removeCallbacksAndMessages(null)
        handlerList.clear()
        socketClient?.close()
    }
}
