/*
 * Base activity that places a subclass layout inside a shared frame with a title, back button and
 * coin selector. It loads the coin list into a SelectCoinAllFragment dialog and listens on
 * EventBus for CoinBean selections. It registers on EventBus in onCreate, and BaseActivity
 * unregisters it on finish or destroy.
 */
package com.ld.sport.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.GravityCompat

import com.ld.sport.R
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.utils.SelectCoinUtils

import kotlinx.android.synthetic.main.activity_base_coin_drawer.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseCoinDrawerActivity : BaseActivity() {
    @JvmField
    protected val rscv = SelectCoinAllFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_base_coin_drawer)
        // The frame must be set first, because the subclass layout is inflated into its container
        // view, so getLayoutId must return a real layout here.
        LayoutInflater.from(this).inflate(getLayoutId(), container as ViewGroup, true)
        back.setOnClickListener { finish() }
        ll_coin.setOnClickListener { rscv.show(supportFragmentManager, "") }
        getCoinData()
    }

    abstract fun getLayoutId(): Int

    fun setTitleText(string: String) {
        tv_title.text = string
    }

    open fun getCoinData() {
        SelectCoinUtils.getCoinData(this) {
            rscv.setCoinData(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun selectCoin(coin: CoinBean) {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END)
        }
        // The icon follows the dialog's state. An adapter index of -1 shows the all-coins icon;
        // any other index shows the coin icon, passing the currency only when it is non-empty.
        if (rscv.mAdapter.index != -1) {
            if (rscv.mCurrency.isNullOrEmpty())
                SelectCoinUtils.setViewData(this, null, iv_coin)
            else
                SelectCoinUtils.setViewData(
                    this,
                    null,
                    iv_coin,
                    currency = rscv.mCurrency
                )
        } else iv_coin.setImageResource(R.drawable.icon_coin_all)
    }
}
