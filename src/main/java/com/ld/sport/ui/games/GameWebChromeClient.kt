/*
 * Chrome client for the game web view that passes each progress update to the default
 * implementation and reads the activity's web view and error flag.
 */
package com.ld.sport.ui.games

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ld.sport.R

internal class GameWebChromeClient(private val activity: GameWebActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (activity.findViewById<WebView>(R.id.webview)!=null&&!activity.isError) {
        }
    }
}
