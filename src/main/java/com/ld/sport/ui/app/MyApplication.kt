package com.ld.sport.ui.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.language.skin.SkinLanguageViewInflater
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.maintain.AppTypeErrorActivity
import skin.support.SkinCompatManager

/**
 * The process-wide Application: keeps the stack of live activities (in creation order) and starts
 * the language lookup and the crash handler.
 */
class MyApplication : Application() {
    private val activityStack = mutableListOf<Activity>()

    /** Set when the app-type error screen is destroyed. */
    var isOpenError = false

    /** The newest activity that is not finishing, or null when none is open. */
    val inTopActivity: Activity?
        @JvmName("topActivity") get() = activityStack.lastOrNull { !it.isFinishing }

    val isOpenMainActivity: Boolean
        get() = activityStack.any { it is MainActivity }

    override fun onCreate() {
        super.onCreate()
        app = this
        LanguageManager.init(this)
        LanguageUtil.init()
        // layouts' TextView, EditText and the like become the skinnable views, with texts in the current language
        SkinCompatManager.withoutActivity(this).addInflater(SkinLanguageViewInflater())
        CrashHandler.getInstance().initCrashHandler(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityStack.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityStack.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun getInTopActivity(): Activity? = inTopActivity

    fun getActivitys(): List<Activity> = activityStack.toList()

    fun isOpenAppErrorActivity(): Boolean = activityStack.any { it is AppTypeErrorActivity }

    /** Finishes every live activity; each leaves the stack when it is destroyed. */
    fun finishAllActivity() {
        activityStack.toList().forEach { if (!it.isFinishing) it.finish() }
    }

    companion object {
        private lateinit var app: MyApplication

        val context: Context
            @JvmName("appContext") get() = app

        fun getContext(): Context = app
    }
}
