/*
 * Shows a full-width popup that lists BtcIncreaseBean entries and lets the user search them by
 * name. The first list comes from an HTTP request, and later lists arrive from a socket room as
 * messages to the handler. Every path that brings new data stores the full list in nowData, then
 * shows it through the current search filter, so typing never loses entries. The constructor
 * registers with EventBus, builds the views and then starts loading. dismiss undoes these steps:
 * it drops pending messages, leaves the socket room and unregisters from EventBus.
 */
package com.ld.sport.ui.blockchain_game

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.SP9GSportLoader
import com.ld.sport.http.bean.blockchain.BtcIncreaseBean
import com.ld.sport.http.bean.blockchain.UsdtSystemMaintaimMessageBus
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.socket.Sport188WSClientServer

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BlockchainListPupupwindow(var mContext: Context) : PopupWindow() {

    private var blockchainHomeAdapter = BlockchainHomeAdapter()
    /**
     * Holds the latest unfiltered list from either source, and the search filter always reads from
     * here.
     */
    private var nowData: MutableList<BtcIncreaseBean> = mutableListOf()
    /**
     * Built with the no-argument Handler, so messages run on the looper of the thread that makes
     * the popup. RECEIVE_MESSAGES carries a whole replacement list in obj, while RECOLLECTION
     * reloads and rejoins through initData.
     */
    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            val flag = msg.what
            if (flag == Sport188WSClientServer.RECEIVE_MESSAGES) {
                val it = msg.obj as List<BtcIncreaseBean>
                // A new ArrayList copies the received list, so nowData is its own list apart from
                // the one the socket sent.
                nowData = ArrayList(it)
                if (et_search!!.text.toString().isEmpty()) {
                    blockchainHomeAdapter.setNewInstance(nowData.toMutableList())
                } else {
                    blockchainHomeAdapter.setNewInstance(
                        getFilterData(
                            nowData, et_search!!.text.toString()
                        ).toMutableList()
                    )
                }
            } else if (flag == Sport188WSClientServer.RECOLLECTION) {
                initData()
            }
        }
    }
    private var popView: View
    private var rlv: RecyclerView? = null
    var et_search: EditText? = null

    /**
     * The adapter and et_search are set before initData runs at the end, because the response
     * handlers read et_search with !!.
     */
    init {
        EventBus.getDefault().register(this)
        val inflater = mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        popView = inflater.inflate(R.layout.dialog_blockchain_list, null)
        contentView = popView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        animationStyle = R.style.AnimTopScale

        // Dismiss when a touch is released outside the content area
        popView.setOnTouchListener { v, event ->
            val top: Int = popView.findViewById<View>(R.id.rl).top
            val left: Int = popView.findViewById<View>(R.id.rl).left
            val right: Int = popView.findViewById<View>(R.id.rl).right
            val bottom: Int = popView.findViewById<View>(R.id.rl).bottom
            val y = event.y.toInt()
            val x = event.x.toInt()
            // The bounds of R.id.rl and the event coordinates are both relative to popView. A
            // touch exactly on an edge counts as outside: with left 0 and right 1080, x = 1080
            // dismisses. Returning true consumes every touch that reaches popView.
            if (event.action == MotionEvent.ACTION_UP) {
                if (x <= left || x >= right || y <= top || y >= bottom) {
                    dismiss()
                }
            }
            true
        }

        rlv = contentView.findViewById(R.id.rlv)

        et_search = contentView.findViewById<EditText>(R.id.et_search)
        et_search!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the search text shows the full list again. Any other text shows only
                // the entries that match.
                if (s.isEmpty()) {
                    blockchainHomeAdapter.setNewInstance(nowData)
                } else {
                    blockchainHomeAdapter.setNewInstance(
                        getFilterData(
                            nowData, s.toString()
                        ).toMutableList()
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        rlv!!.adapter = blockchainHomeAdapter
        // Picking an item opens BlockchainLotteryActivity for that type, name and toFixed, then
        // finishes the host. The cast requires mContext to be an Activity.
        blockchainHomeAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as BtcIncreaseBean
            val type = data.type
            val name = data.name
            BlockchainLotteryActivity.startBlockchainLotteryActivity(
                mContext, type, name, data.toFixed
            )
            (mContext as Activity).finish()
            dismiss()
        }

        initData()
    }

    /**
     * Loads a snapshot over HTTP, then joins the socket room for updates. The handler calls this
     * again on RECOLLECTION.
     */
    private fun initData() {
        usdtZf()
        joinRoom()
    }

    /**
     * Delivered on the main thread. Only the value "1" closes the popup, and all other values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(bundle: UsdtSystemMaintaimMessageBus) {
        if (bundle.isUsdtDefend == "1") {
            dismiss()
        }
    }

    /**
     * Matches case-insensitively by substring, using the default locale. For example, "bt" keeps
     * "BTC", and an empty filter keeps every entry. It returns a new list and leaves Contents
     * unchanged.
     */
    private fun getFilterData(
        Contents: MutableList<BtcIncreaseBean>,
        filterStr: String
    ): List<BtcIncreaseBean> {
        val list: MutableList<BtcIncreaseBean> =
            java.util.ArrayList()
        for (content in Contents) {
            val name = content.name
            if (name.lowercase(Locale.getDefault()).contains((filterStr.lowercase(Locale.getDefault())))) {
                list.add(content)
            }
        }
        return list
    }

    private fun joinRoom() {
        // Passing the handler is what routes socket updates into handleMessage.
        Sport188WSClientServer.sIntance.joinZFBlockchain(handler!!)
    }

    private fun usdtZf() {
        SP9GSportLoader.getInstance().usdtZf()
            .subscribe(object : ErrorHandleSubscriber<List<BtcIncreaseBean>>(RxErrorHandler.newInstance(mContext)) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(data: List<BtcIncreaseBean>) {
                     // The reply replaces nowData, and the current search text is applied again
                     // before the list is shown.
                     nowData = data.toMutableList()
                    if (et_search!!.text.toString().isEmpty()) {
                        blockchainHomeAdapter.setNewInstance(data.toMutableList())
                    } else {
                        blockchainHomeAdapter.setNewInstance(
                            getFilterData(
                                nowData, et_search!!.text.toString()
                            ).toMutableList()
                        )
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Removing callbacks stops queued socket lists from refreshing the popup after it closes.
     * Registration happens only in init, so a popup reopened after this call no longer gets
     * EventBus events.
     */
    override fun dismiss() {
        super.dismiss()
        if (null != handler) {
            handler!!.removeCallbacksAndMessages(null)
        }
        Sport188WSClientServer.sIntance.quitZFBlockchain()
        EventBus.getDefault().unregister(this)
    }
}
