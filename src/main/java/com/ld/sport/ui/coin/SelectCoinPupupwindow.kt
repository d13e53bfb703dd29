/*
 * Shows a popup list of the coins in Constants.allCooin. Tapping a row stores that coin as the
 * shared selection and currency type, updates the optional tv and iv, passes the name to select,
 * posts the coin on EventBus and dismisses.
 */
package com.ld.sport.ui.coin

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.ui.base.SelectCoinAllAdapter
import org.greenrobot.eventbus.EventBus

/**
 * Drop-down list of the wallet coins. A tap makes the coin the selected one (as the coin sheet
 * does), shows its name and icon in tv and iv when given, and passes the name to the callback.
 */
class SelectCoinPupupwindow(
    context: Context, private val tv: TextView?, private val iv: ImageView?, private val select: (String) -> Unit
) : PopupWindow(context) {

    init {
        val recyclerView = LayoutInflater.from(context).inflate(R.layout.layout_select_coin_popup, null) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = SelectCoinAllAdapter()
        adapter.isAll = false
        // toMutableList gives the adapter its own list, so changes to the adapter's data never
        // reach Constants.allCooin.
        adapter.setNewInstance(Constants.allCooin.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            val coin = adapter.data[position]
            Constants.seleceCoin = coin
            Constant.CURRENCY_TYPE = coin.name
            tv?.text = coin.name
            // The icon map is keyed by the upper-cased coin name, so "usdt" and "USDT" load the
            // same icon.
            iv?.let { Glide.with(context).load(Constants.coinIcon[coin.name.uppercase()]).placeholder(R.drawable.ledong_icon).into(it) }
            select(coin.name)
            // EventBus listeners receive the coin after the shared selection and currency type are
            // already updated.
            EventBus.getDefault().post(coin)
            dismiss()
        }
        recyclerView.adapter = adapter
        contentView = recyclerView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        // Focusable, together with outside touch and the transparent background, lets a back press
        // or a tap outside close the popup.
        isFocusable = true
    }
}
