/*
 * Opens a web address in an outside app through an ACTION_VIEW intent. When no address is cached
 * in Constants.webUrl, startWeb asks GetBaseWebUrl to pick the fastest line from the "webLineList"
 * set in shared preferences, then opens Constants.webUrl on success or shows a toast on failure;
 * initWebUrl starts only that line choice.
 */
package com.ld.sport.ui.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils

class WebUtils {

    companion object {
        fun startWeb(context: Context) {
            if (Constants.webUrl.isNullOrEmpty()) {
                var getWebUrl = GetBaseWebUrl()
                val set = SPUtils.getInstance().getStringSet("webLineList")
                // The listener is attached before the line choice starts, so an early callback is
                // not missed.
                getWebUrl.setGetBaseUrlListener(object : GetBaseWebUrl.GetBaseUrlListener {
                    override fun onSuccess() {
                        startWeb(Constants.webUrl, context)
                    }

                    override fun onFail(code: String?) {
                        ToastUtils.s(context, LanguageManager.getString(R.string.get_link_fail))
                    }
                })
                // With no stored line set the choice is never started, so neither callback runs
                // and no page opens.
                set?.let {
                    getWebUrl.selectVipFastestLineUrl(set.toMutableList())
                }
            } else {
                startWeb(Constants.webUrl, context)
            }
        }

        fun initWebUrl() {
            val getWebUrl = GetBaseWebUrl()
            val set = SPUtils.getInstance().getStringSet("webLineList")
            set?.let {
                getWebUrl.selectVipFastestLineUrl(set.toMutableList())
            }
        }

        fun startWeb(url: String, context: Context) {
            try {
                // Uri schemes are case-sensitive, so upper-case "HTTP"/"HTTPS" is lowered
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url.replace("HTTPS", "https").replace("HTTP", "http"))
                )
                // NEW_TASK lets a non-Activity context start the activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                context.startActivity(intent)
            } catch (e: Exception) {
                // Any error, such as no app able to open the address, is only printed and the call
                // returns quietly.
                e.printStackTrace()
            }
        }
    }
}
