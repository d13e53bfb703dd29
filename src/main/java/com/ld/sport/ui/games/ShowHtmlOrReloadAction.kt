/*
 * When the activity holds no HTML, opens its URL through WebUtils.startWeb if that URL is
 * non-empty. When HTML is present, it reloads the web view instead.
 */
package com.ld.sport.ui.games

import android.webkit.WebView
import com.ld.sport.R
import com.ld.sport.ui.utils.WebUtils

internal class ShowHtmlOrReloadAction(private val activity: GameWebActivity) : Function0<Unit> {
    override fun invoke() {
        if (activity.html.isNullOrEmpty()) {
            if (!activity.url.isNullOrEmpty()) {
                WebUtils.startWeb(activity.url ?: "", activity);
            }
        } else {
            activity.findViewById<WebView>(R.id.webview)!!.reload()
        }
    }
}
