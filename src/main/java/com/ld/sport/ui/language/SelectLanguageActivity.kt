/*
 * Lists the language keys of LanguageUtil.languageMap and checks the one in Constant.LANGUAGE.
 * Tapping a row saves that key and restarts the app with it. While alive, the screen listens on
 * EventBus for ChangeLanguageEventMessage and then replaces itself with a fresh instance, so it
 * rebuilds. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.ld.sport.ui.language

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.eventbus.ChangeLanguageEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectLanguageActivity : BaseCustomerServiceActivity() {

    override fun getLayoutId() = R.layout.activity_select_language

    private var mAdapter = SelectLanguageAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.language_change))
        mAdapter.select = Constant.LANGUAGE
        mAdapter.setNewInstance(LanguageUtil.languageMap.keys.toMutableList())
        findViewById<RecyclerView>(R.id.rlv) .adapter = mAdapter
        // The check mark moves first, then the whole list rebinds so that only the tapped key
        // shows it.
        mAdapter.setOnItemClickListener { _, _, i ->
            mAdapter.select = mAdapter.data[i]
            mAdapter.notifyDataSetChanged()
            queryLanguageTrans(i)
        }
        EventBus.getDefault().register(this)
    }
    /**
     * 保存所选语言并延迟重启应用
     * @param i 语言在列表中的位置
     */
    private fun queryLanguageTrans(i: Int) {
        Constant.LANGUAGE = mAdapter.data[i]
        // The restart runs on the main thread 100 ms after the click handler returns. It reads
        // data[i] again at that moment.
        findViewById<RecyclerView>(R.id.rlv).postDelayed({
            LanguageUtil.restartApp(this, mAdapter.data[i])
        }, 100)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: ChangeLanguageEventMessage) {
        // Each overridePendingTransition call sets the animation for the transition requested just
        // before it.
        startActivityWithEnterAnimation()
        finishActivityWithExitAnimation()//启动进入动画+结束退出动画
    }
    /** 启动进入动画  */
    fun startActivityWithEnterAnimation() {
        startActivity(Intent(this, SelectLanguageActivity::class.java))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /** 结束退出动画  */
    fun finishActivityWithExitAnimation() {
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
