/*
 * A bottom-sheet dialog loads the user's orders for one match through queryBaskOrder, using
 * matchId and sportType, and lets the user pick one order whose isBask is "1". Confirm chains two
 * queryOrderIsBask calls on that order number. The second call runs only when the first reply's
 * isBask is "1". When the second succeeds, the selected row's display fields are filled in, the
 * row is sent with matchId through Sport188WSClientServer, and the dialog closes. The adapter's
 * select index links the row-click handler to confirm, and -1 means no row is picked.
 */
package com.ld.sport.ui.sport.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.NotePramsBean
import com.ld.sport.http.bean.chat.OrderListMessage
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.EmptyView

class ShowOrderDialogFragment(var matchId: String = "", var baskLimit: String = "", var sportType: String = "1") : DialogFragment() {
    /**
     * The adapter is created with the fragment, so its select value and rows belong to this
     * instance and are not kept in the saved-state bundle.
     */
    var mAdapter: ShowOrderAdapter = ShowOrderAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys here must match those written in onSaveInstanceState. When there is no saved
        // bundle, the constructor values are kept.
        if (savedInstanceState != null) {
            matchId = savedInstanceState.getString("matchId", matchId)
            baskLimit = savedInstanceState.getString("baskLimit", baskLimit)
            sportType = savedInstanceState.getString("sportType", sportType)
        }
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle2)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("matchId", matchId)
        outState.putString("baskLimit", baskLimit)
        outState.putString("sportType", sportType)
    }

    override fun onStart()  {
        super.onStart()
        // The sheet sits at the bottom, spans the full screen width and takes 60% of the height.
        // For example, a 2000 px tall display gives a 1200 px sheet.
        dialog!!.window?.let {
            val params: WindowManager.LayoutParams = it.attributes
            params.gravity = Gravity.BOTTOM
            val display = requireActivity().windowManager.defaultDisplay
            params.width = (display.width * 1).toInt() //宽度为屏幕宽度
            params.height = (display.height * 0.6).toInt()
            params.windowAnimations = R.style.AnimBottom //进出动画效果
            it.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            it.attributes = params
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(), R.layout.fragment_show_order, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rlv = requireView().findViewById<RecyclerView>(R.id.rlv)
        rlv.adapter = mAdapter
        // Rows whose isBask is not "1" cannot be chosen, and the earlier selection stays. The full
        // notifyDataSetChanged rebinds every row against the new select value.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val orderListMessage = mAdapter.data[position]
            if (orderListMessage.isBask == "1") {
                mAdapter.select = position
                mAdapter.notifyDataSetChanged()
            }
        }

        // The text is run through removeSpacesInsideBraces before the {baskLimit} token is
        // replaced. The limit value goes through removeZero first.
        requireView().findViewById<TextView>(R.id.tv_tips).text =
            LanguageManager.getString(R.string.after_sales_order_minimum_bet_baskLimit).removeSpacesInsideBraces().replace("{baskLimit}",baskLimit.removeZero())

        getData()
        requireView().findViewById<TextView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // When isFastClick reports true, the tap is dropped, so a quick double tap does not
            // start two request chains.
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // If no row is selected, confirm only closes the dialog.
            if (mAdapter.select != -1) {
                val notePrams = NotePramsBean()
                mAdapter.data[mAdapter.select].orderNo.let {
                    notePrams.orderNo = it
                }
                // type "1" checks whether the order can be shown, type "2" then shows it
                notePrams.type = "1"
                TicketControllerLoader.getInstance().queryOrderIsBask(notePrams)
                    .subscribe(object : ErrorHandleSubscriber<OrderListMessage>(RxErrorHandler.newInstance(context)) {
                        override fun onNext(noteSheet: OrderListMessage) {
                            // Any other isBask value ends the chain silently, and the dialog stays
                            // open.
                            if (noteSheet.isBask == "1") {
                                notePrams.type = "2"
                                TicketControllerLoader.getInstance().queryOrderIsBask(notePrams)
                                    .subscribe(object : ErrorHandleSubscriber<OrderListMessage>(RxErrorHandler.newInstance(this@ShowOrderDialogFragment.context)) {
                                        override fun onNext(noteSheet2: OrderListMessage) {
                                            noteSheet2.destructTime = System.currentTimeMillis()
                                            // These fields are copied on the adapter's own row
                                            // object, and that same object is what gets sent
                                            // below.
                                            mAdapter.data[mAdapter.select].oddId = mAdapter.data[mAdapter.select].optionType
                                            mAdapter.data[mAdapter.select].eventNameShow = mAdapter.data[mAdapter.select].eventName
                                            // For an eventName such as "A vs. B", part 0 is "A "
                                            // and becomes the master name, and part 1 is " B" and
                                            // becomes the guest name. The surrounding spaces are
                                            // not trimmed.
                                            val split = mAdapter.data[mAdapter.select].eventName.split("vs.")
                                            mAdapter.data[mAdapter.select].matchNameShow = mAdapter.data[mAdapter.select].matchName
                                            mAdapter.data[mAdapter.select].guestNameShow = split[1]
                                            mAdapter.data[mAdapter.select].masterNameShow = split[0]
                                            Sport188WSClientServer.sIntance.send(
                                                mAdapter.data[mAdapter.select],
                                                matchId
                                            )
                                            dismiss()
                                        }

                                        override fun onComplete() {}
                                    })
                            }
                        }

                        override fun onComplete() {}
                    })
            } else {
                dismiss()
            }
        }
    }

    fun getData() {
        // The result replaces the whole list, so calling this again from the empty view refreshes
        // the rows rather than adding to them.
        TicketControllerLoader.getInstance().queryBaskOrder(matchId,sportType).subscribe(object : ErrorHandleSubscriber<Beans.ShowOrderParentBean>(RxErrorHandler.newInstance(requireActivity()),false) {
            override fun onNext(data: Beans.ShowOrderParentBean) {
                // The reply can arrive after the view is gone. Returning early keeps the adapter
                // from being touched once the view is destroyed.
                if (view == null) return
                mAdapter.setNewInstance(data.orderList.toMutableList())
                // The empty view is attached after the data, so it shows only when the returned
                // order list has no rows.
                mAdapter.setEmptyView(getEmptyView())
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                if (view == null) return
                // On failure the existing rows stay, and the empty view is attached so the user
                // can tap to retry.
                mAdapter.setEmptyView(getEmptyView())
            }

            override fun onComplete() {}
        })
    }

    /**
     * A new EmptyView is built on every call. Tapping it runs getData again.
     */
    private fun getEmptyView(): View {
        val emptyView = EmptyView(requireActivity())
        emptyView.setOnClickListener {
            getData()
        }
        return emptyView
    }
}
