/*
 * Shows an error screen with the current host, a version label and an optional "content" message,
 * then tries to prepend the device's public IP, fetched through SplashLoader. Confirm reads the
 * base URL out of the RetrofitServiceManager singleton by reflection and records it in
 * Constants.errorIps if it is new. In every case it then clears the fb values, finishes all
 * activities and starts SplashActivity. Back never leaves normally: the key sends the user home
 * and onBackPressed does nothing. onDestroy sets isOpenError on the application.
 */
package com.ld.sport.ui.maintain

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.http.SplashLoader
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.splash.SplashActivity

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

class AppTypeErrorActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).reset().statusBarDarkFont(true).transparentNavigationBar().init()
        setContentView(R.layout.activity_apptype_error)
        findViewById<TextView>(R.id.tv_error_host).text =
            Constants.currenthostUrl ?: ""
        // This label is a placeholder: geNetWorkIp overwrites it with "IP:<result>   V:2.2.0903"
        // on success and writes the same version text back on failure.
        findViewById<TextView>(R.id.tv_ip).text =
            "V:2.2.0903"
        val content = intent.getStringExtra("content")
        if (content != null) {
            findViewById<TextView>(R.id.tv_content).text = content
        }
        // This must run after setContentView, because its callbacks look up tv_ip. They use ?. so
        // a missing view is skipped rather than crashing.
        geNetWorkIp()
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            try {
                val retrofitManager: RetrofitServiceManager = RetrofitServiceManager.getInstance()
                // getDeclaredField finds only fields declared on that exact class, so "mRetrofit"
                // and then "baseUrl" must match the private field names. If either is renamed,
                // NoSuchFieldException is caught and printed, and the restart still happens.
                val mRetrofitField: Field =
                    retrofitManager.javaClass.getDeclaredField("mRetrofit")
                mRetrofitField.isAccessible = true
                val mRetrofit = mRetrofitField.get(retrofitManager)
                val baseUrlField: Field =
                    mRetrofit.javaClass.getDeclaredField("baseUrl")
                baseUrlField.isAccessible = true
                // Comparing the string form keeps repeated taps from adding the same base URL
                // twice.
                if (!Constants.errorIps.contains(baseUrlField.get(mRetrofit).toString())) {
                    Constants.errorIps += baseUrlField.get(mRetrofit)
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } finally {
                // finally makes the restart run whether or not the reflection lookup succeeded.
                restartApp()
            }
        }

    }

    /**
     * The empty body swallows back presses that reach this method.
     */
    override fun onBackPressed() {

    }
    fun restartApp(){
        // The fb token and server address are emptied before relaunching, so the new splash flow
        // starts with blank values.
        Constants.fbToken = ""
        Constants.fbApiServerAddress = ""
        Constants.fbToken = ""

        (MyApplication.context as MyApplication).finishAllActivity()
        startActivity(Intent(this, SplashActivity::class.java))

    }
    /**
     * Consuming KEYCODE_BACK here with true stops the default back handling. Instead, a HOME
     * intent in a new task moves the app to the background. Other keys fall through to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun onDestroy() {
        super.onDestroy()

        (MyApplication.context as MyApplication).isOpenError=true
    }
    /**
     * 获取网络IP地址
     */
    fun geNetWorkIp() {

        /**
         * 查询网络IP地址
         */
        SplashLoader()
            .getNetworkIp("https://icanhazip.com").subscribe(
                { result ->
                    findViewById<TextView>(R.id.tv_ip)?.text = "IP:"+result+ "   V:2.2.0903"
                }, { throwable ->
                    findViewById<TextView>(R.id.tv_ip)?.text = "V:2.2.0903"
                }
            )

    }
}
