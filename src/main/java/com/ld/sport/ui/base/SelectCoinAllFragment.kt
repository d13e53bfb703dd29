/*
 * Bottom-sheet dialog that lists coins through SelectCoinAllAdapter above an optional "all" card.
 * Callers set data and mode with setCoinData, setNotAll or setAll, and setSelectCurrency, normally
 * before showing it, because onViewCreated reads isShowAll and the adapter index only once to set
 * the card's visibility and highlight. Picking a row writes the global Constants.seleceCoin and
 * Constant.CURRENCY_TYPE, calls the item listener, posts the coin on EventBus and dismisses 300 ms
 * later. Tapping the card runs the all listener, switches to all mode and dismisses in the same
 * way.
 */
package com.ld.sport.ui.base

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CoinBean
import org.greenrobot.eventbus.EventBus

class SelectCoinAllFragment : DialogFragment() {
    var mAdapter = SelectCoinAllAdapter()
    var mCurrency = ""
    private var listener: (() -> Unit)? = null
    private var itemListener: ((bean: CoinBean) -> Unit)? = null
    /**
     * Read only in onViewCreated, so later setAll or setNotAll calls change the list highlight but
     * not the card's visibility.
     */
    private var isShowAll = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle2)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog!!.let {
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                params.gravity = Gravity.BOTTOM
                val wm = requireActivity().windowManager
                val display = wm.defaultDisplay
                // Full display width and 60% of its height, so a 2000 px tall display gives a 1200
                // px sheet.
                params.width = (display.width * 1)
                params.height = (display.height * 0.6).toInt()
                params.windowAnimations = R.style.AnimBottom
                window.setBackgroundDrawableResource(R.drawable.bg_00000000)
                window.attributes = params
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return View.inflate(requireActivity(), R.layout.fragment_select_coin_all, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps on the outer layout close the dialog, while the inner layout swallows its own taps
        // so only clicks outside the content dismiss.
        requireView().findViewById<LinearLayout>(R.id.ll_parent).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_child1).setOnClickListener {
            // Consume clicks so they don't reach the dismissing parent
        }
        requireView().findViewById<CardView>(R.id.ll).visibility =
            if (isShowAll) View.VISIBLE else View.GONE
        // An index of -1 is the all-mode marker, so the card starts highlighted; any other index
        // starts it plain.
        if (mAdapter.index == -1) {
            requireView().findViewById<FrameLayout>(R.id.ll_child)
                .setBackgroundColor(Color.parseColor(Constants.overallColor))
            requireView().findViewById<TextView>(R.id.tv_coin_all)
                .setTextColor(resources.getColor(R.color.white))
        } else {
            requireView().findViewById<FrameLayout>(R.id.ll_child)
                .setBackgroundColor(resources.getColor(R.color.color_ffffff_121212))
            requireView().findViewById<TextView>(R.id.tv_coin_all)
                .setTextColor(resources.getColor(R.color.color_333333_ffffff))
        }
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, i ->
            requireView().findViewById<FrameLayout>(R.id.ll_child)
                .setBackgroundColor(resources.getColor(R.color.color_ffffff_121212))
            requireView().findViewById<TextView>(R.id.tv_coin_all)
                .setTextColor(resources.getColor(R.color.color_333333_ffffff))
            // The adapter's name-based branch reads this global, so the new choice also drives
            // highlighting anywhere else that uses this adapter.
            Constants.seleceCoin = mAdapter.data[i]
            Constant.CURRENCY_TYPE = Constants.seleceCoin!!.name
            // Clearing the override makes the adapter fall back to Constants.seleceCoin's name
            // when not in all mode.
            mAdapter.mCurrency = ""
            mCurrency = ""
            mAdapter.index = i
            itemListener?.let { it(mAdapter.data[i]) }

            mAdapter.notifyDataSetChanged()
            EventBus.getDefault()
                .post(Constants.seleceCoin)
            requireView().findViewById<CardView>(R.id.ll)
                .postDelayed({ if (isAdded) dismiss() }, 300)
        }
        requireView().findViewById<CardView>(R.id.ll).setOnClickListener {
            requireView().findViewById<FrameLayout>(R.id.ll_child)
                .setBackgroundColor(Color.parseColor(Constants.overallColor))
            requireView().findViewById<TextView>(R.id.tv_coin_all)
                .setTextColor(resources.getColor(R.color.white))
            // The card is highlighted even without a listener, but only with one set does it
            // switch to all mode and dismiss.
            listener?.let {
                it.invoke()
                setAll()
                requireView().findViewById<CardView>(R.id.ll)
                    .postDelayed({ if (isAdded) dismiss() }, 300)
            }
        }
    }

    fun setCoinData(list: List<CoinBean>) {
        // The list is copied into a new mutable list, so the adapter does not share the caller's
        // list.
        mAdapter.setNewInstance(list.toMutableList())

    }

    fun setSelectCurrency(currency: String) {
        mCurrency = currency
        // A non-empty value takes precedence over Constants.seleceCoin when the adapter is not in
        // all mode.
        mAdapter.mCurrency = currency
        mAdapter.notifyDataSetChanged()

    }

    fun setOnAllListener(listener: (() -> Unit) = {}) {
        this.listener = listener
    }

    fun setItemClickListener(listener: ((bean: CoinBean) -> Unit) = {}) {
        this.itemListener = listener
    }

    fun setNotAll() {
        isShowAll = false
        // Outside all mode index is used only when Constants.seleceCoin is null, in which case the
        // first row is highlighted.
        mAdapter.index = 0
        mAdapter.isAll = false
        mAdapter.notifyDataSetChanged()
    }

    fun setAll() {
        isShowAll = true
        // -1 matches no row, so only the all card reads as selected.
        mAdapter.index = -1
        mAdapter.isAll = true
        mAdapter.notifyDataSetChanged()
    }

    fun notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
    }

}
