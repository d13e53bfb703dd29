/*
 * Shows a settings side panel with a language list and a message-center entry with an unread
 * badge. The list is filled from the keys of `LanguageUtil.languageMap`. Tapping a language goes
 * through `LanguageUtil.restartApp`, not this class's own `restartApp`. This class's `restartApp`
 * saves the language, then either updates it in place below Android N or finishes every activity,
 * relaunches the app and kills the process.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Process
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.me.personalinformation.MessageCenterActivity

//设置
class RightSettingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) :
    LinearLayout(context, attributeSet) {


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_right_setting, this)
        val mAdapter = RightLanguagAdapter()
        findViewById<RecyclerView>(R.id.rlv_language).apply {
            adapter = mAdapter
        }
        // The list order follows the iteration order of the map's keys.
        mAdapter.setNewInstance(LanguageUtil.languageMap.keys.toMutableList())
        mAdapter.setOnItemClickListener { _, _, position ->

            LanguageUtil.restartApp(context, mAdapter.data[position])
        }
        initListener()
    }

    fun initListener() {
        findViewById<View>(R.id.ll_message).setOnClickListener {//消息中心
            context.startActivity(Intent(context, MessageCenterActivity::class.java))

        }

    }

    /**
     * Only zero hides the badge; any other value, including a negative one, is shown as plain
     * text.
     */
    fun setMessageNum(num: Int) {
        val tvTips = findViewById<TextView>(R.id.tv_message_tips)
        if (num == 0) {
            tvTips.visibility = View.GONE
        } else {
            tvTips.text = "$num"
            tvTips.visibility = View.VISIBLE
        }
    }
    fun restartApp(
        context: Context,
        language: String
    ) {
        Constant.LANGUAGE = language
        // Passing true makes SPUtils write with commit, so the value is on disk before the process
        // may be killed below.
        SPUtils.getInstance().put("LANGUAGE", language, true)

        val resources: Resources = context.resources
        val dm: DisplayMetrics = resources.displayMetrics
        val config: Configuration = resources.configuration

        resources.updateConfiguration(config, dm)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //应用内语言切换， 增加如下代码
            LanguageUtil.updateAppLanguage(
                MyApplication.getContext(),
                SPUtils.getInstance().getString("LANGUAGE")
            )
        } else {
            ((MyApplication.getContext() as MyApplication).finishAllActivity())
            // With no PackageManager the method returns here, after every activity has already
            // been finished, so there is no relaunch and no kill.
            val pm: PackageManager = context.packageManager ?: return
            val intent = pm.getLaunchIntentForPackage(context.packageName)
            if (null != intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
            //杀死该应用进程
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
    }
}
