/*
 * Base activity that wraps its context with the saved language and styles the status and
 * navigation bars for day or night. It records that mode in Constants.nightMode and uses the skin
 * library's AppCompat delegate. It unregisters from EventBus on finish, and again on destroy if
 * still registered. It hides the soft keyboard when a touch lands outside the focused view.
 */
package com.ld.sport.ui.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.SkinAppCompatDelegateImpl

import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.KeyboardUtils

import org.greenrobot.eventbus.EventBus

open class BaseActivity : AppCompatActivity() {
    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Day mode writes 1 to Constants.nightMode and night mode writes 2, each after the bars
        // are styled.
        if (isDay) {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .init()
            Constants.nightMode = 1
        } else {
            ImmersionBar.with(this)//夜间模式
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_ffffff_1f1f1f)
                .navigationBarDarkIcon(false)
                .keyboardEnable(true)
                .statusBarColor(R.color.color_ffffff_1f1f1f)
                .init()
            Constants.nightMode = 2
        }
    }

    /**
     * 此方法用于初始化配置系统语言
     * @param newBase
     */
    override fun attachBaseContext(newBase: Context) {
        // This runs before onCreate, so the language stored under "LANGUAGE" applies to every
        // resource the activity loads.
        val language = SPUtils.getInstance().getString("LANGUAGE")
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, language))
    }

    override fun finish() {
        super.finish()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // finish() may already have unregistered this activity, so registration is checked first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun getDelegate(): AppCompatDelegate {
        return SkinAppCompatDelegateImpl.get(
            this,
            this
        )
    }

    /**
     * Day mode holds only when color_ffffff_000000 resolves to white, so whatever changes that
     * resource flips the mode. The property's JVM getter is already named isDay, which is why the
     * function below needs its own JVM name.
     */
    val isDay: Boolean
        get() = resources.getColor(R.color.color_ffffff_000000) ==
                Color.parseColor("#ffffff")

    /** The same rule for callers that call it, isDay(). */
    @JvmName("isDayMode")
    fun isDay(): Boolean = isDay

    /**
     * (全局拦截)点击其他区域时自动收起键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only a touch-down is checked, and the event always goes on to super, so hiding the
        // keyboard never consumes the touch.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (KeyboardUtils.isShouldHideKeyBord(v, ev)) {
                KeyboardUtils.hintKeyBoards(v)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
