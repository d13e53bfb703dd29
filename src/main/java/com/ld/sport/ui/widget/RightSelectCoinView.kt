/*
 * Shows a side panel that lists coins in a RecyclerView, with an "all" row above the list. Tapping
 * a coin writes it into the shared `Constants.seleceCoin` and `Constant.CURRENCY_TYPE`. It then
 * clears any cash-currency highlight, stores the tapped position in the adapter, calls the item
 * callback and posts the coin on EventBus. Tapping the "all" row runs the all-callback and then
 * resets the adapter to no selection. `setSelectCurrency`, `setAll` and `setNotAll` only change
 * adapter fields and redraw it, so callers should load data with `setCoinData` first.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CoinBean

import org.greenrobot.eventbus.EventBus

//选择币种
class RightSelectCoinView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) :
    LinearLayout(context, attributeSet) {
    private var listener: (() -> Unit)? = null
    private var itemListener: ((CoinBean) -> Unit)? = null
    var mAdapter = RightSelectCoinAdapter()
    var mCurrency = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_right_select_coin, this)
        findViewById<RecyclerView>(R.id.rlv).apply {
            adapter = mAdapter
        }
        // The global coin is set before `itemListener` and the EventBus post, so both see the new
        // coin when they read `Constants.seleceCoin`.
        mAdapter.setOnItemClickListener { _, _, position ->
            findViewById<LinearLayout>(R.id.ll).setBackgroundColor(context.resources.getColor(R.color.color_ffffff_121212))//全部
            findViewById<TextView>(R.id.tv_all).setTextColor(context.resources.getColor(R.color.color_999999))//全
            Constants.seleceCoin = mAdapter.data[position]
            Constant.CURRENCY_TYPE = Constants.seleceCoin.name
            // A selected coin and a selected cash currency are treated as exclusive here: the
            // currency is cleared on both the view and the adapter, which `setSelectCurrency` sets
            // together.
            mAdapter.mCurrency = ""
            mCurrency = ""
            mAdapter.index = position
            itemListener?.invoke(mAdapter.data[position])
            mAdapter.notifyDataSetChanged()
            EventBus.getDefault().post(Constants.seleceCoin)
        }
        // `setAll` runs only when a listener was registered; without `setOnAllListener`, a tap
        // only restyles the row.
        findViewById<View>(R.id.ll).setOnClickListener {//全部
            it.setBackgroundResource(R.drawable.bg_cb222f_2_stork)
            findViewById<TextView>(R.id.tv_all).setTextColor(context.resources.getColor(R.color.color_333333_ffffff))//全
            if (listener != null) {
                listener!!.invoke()
                setAll()
            }
        }
    }

    /**
     * The adapter gets its own mutable copy, so later changes to the caller's list are not shown
     * until this is called again.
     */
    fun setCoinData(list: List<CoinBean>) {
        mAdapter.setNewInstance(list.toMutableList())
    }

    /**
     *设置选中现金币种
     *@param[currency]
     */
    fun setSelectCurrency(currency: String) {
        mCurrency = currency
        mAdapter.mCurrency = currency
        mAdapter.notifyDataSetChanged()
    }


    fun setOnAllListener(listener: () -> Unit = {}) {
        this.listener = listener
    }

    fun setItemClickListener(listener: (CoinBean) -> Unit = {}) {
        this.itemListener = listener
    }

    /**
     * Hides the "all" row and sets the adapter index to 0 with `isAll` false, the reverse of
     * `setAll`, which uses -1 and true.
     */
    fun setNotAll() {
        findViewById<View>(R.id.ll).visibility = View.GONE//全部
        mAdapter.index = 0
        mAdapter.isAll = false
        mAdapter.notifyDataSetChanged()
    }

    fun setAll() {
        findViewById<View>(R.id.ll).visibility = View.VISIBLE//全部
        mAdapter.index = -1
        mAdapter.isAll = true
        mAdapter.notifyDataSetChanged()
    }

    fun notifyDataSetChanged(){
        mAdapter.notifyDataSetChanged()
    }
}
