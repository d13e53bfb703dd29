/*
 * Base activity that hosts a subclass layout beside an end-side drawer holding coin_setting_view.
 * The title bar's coin view toggles the drawer, and coin data loads into coin_setting_view on
 * creation. CoinBean events from EventBus refresh it on the main thread. Registration happens in
 * onCreate, and BaseActivity handles unregistering.
 */
package com.ld.sport.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.ld.sport.R
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.games.GameTypeActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.SelectCoinUtils

import kotlinx.android.synthetic.main.activity_base_drawer.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 右侧侍应菜单
 */
abstract class BaseDrawerActivity : BaseActivity() {

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_base_drawer)
        LayoutInflater.from(this).inflate(getLayoutId(), container as ViewGroup, true)
        back.setOnClickListener { finish() }
        coin_setting_view.setOnSelectCoinListener {
        }
        coin_setting_view.setTitleRightCoinView(trcv)
        // Closing locks the drawer closed, so swipes cannot open it after its first close.
        // openDrawer still opens it from code, and opening unlocks it so it can be swiped shut.
        // Until the first close, the layout's default lock mode applies.
        mDrawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            override fun onDrawerClosed(drawerView: View) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
        })
        // headCoinView may be null, and then no toggle is installed. Each open first refreshes the
        // selected coin shown in coin_setting_view.
        trcv.headCoinView?.setOnClickListener {
            coin_setting_view.showSelectedCoin()
            if (!mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                if (AppSPUtils.getInstance().isLogin()) {
                    if (this is GameTypeActivity) {
                    }
                }
                mDrawerLayout.openDrawer(GravityCompat.END)
            } else
                mDrawerLayout.closeDrawer(GravityCompat.END)
        }
        getCoinData()
        // The finish view, when present, closes the drawer.
        coin_setting_view.getfinishCoinView()?.setOnClickListener {
            mDrawerLayout.closeDrawer(GravityCompat.END)
        }
    }

    abstract fun getLayoutId(): Int

    fun setTitleText(string: String) {
        tv_title.text = string
    }

    protected open fun getCoinData() {
        SelectCoinUtils.getCoinData(this) {
            coin_setting_view.setCoinData(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun selectCoin(coin: CoinBean) {
        coin_setting_view.setTrcvData()
        coin_setting_view.notifyDataSetChanged()
    }

}
