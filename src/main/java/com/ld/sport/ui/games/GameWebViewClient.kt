/*
 * Drives the game web view's page lifecycle and the activity's loading overlay. onPageStarted
 * clears the error state, hides the error views and arms the activity's timeout runnable.
 * onPageFinished and onReceivedError disarm it, so a page that never reports either falls through
 * to the timeout. Non-web schemes and APK links are handed to other apps, and SSL errors cancel
 * the load. All shared state lives on the activity: isError, isLodingSuccess, the handler, the
 * timeout and the tag on the service text view.
 */
package com.ld.sport.ui.games

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.widget.CircleNumberProgress

internal class GameWebViewClient(private val activity: GameWebActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        if (!url.startsWith("http") || url.contains(".apk")) {
            try {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                activity.startActivity(intent)
                return true
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                activity.onError()
            }
        }
        view?.loadUrl(url)
        // Returning true means the web view never navigates on its own; every URL goes through
        // loadUrl or an external intent.
        return true
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        activity.handler.removeCallbacks(activity.timeoutRunnable)
        // the service view is tagged "onError" when loading failed
        var ext = activity.findViewById<TextView>(R.id.tv_service)!!.tag ?: ""
        // After a failed load, the overlay and error views are left as the error path set them.
        if (activity.isError || ext.toString() == "onError") {
        } else {
            activity.findViewById<CircleNumberProgress>(R.id.progress)?.endAnim()
            // Waits for the progress ring's closing animation plus 50 ms before revealing the
            // page. For example, a 300 ms animation gives a 350 ms delay; with no progress view
            // the delay is 150 ms.
            activity.findViewById<WebView>(R.id.webview)?.postDelayed({
                activity.findViewById<WebView>(R.id.webview)?.visibility =
                    View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.ll_loding)
                    ?.visibility =
                    View.GONE
            }, 50 + (activity.findViewById<CircleNumberProgress>(R.id.progress)
                ?.calculateAnimationDuration() ?: 100))

        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancelling refuses any page with a certificate problem instead of continuing the load.
        handler?.cancel()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.isLodingSuccess = true
        activity.isError = false
        activity.findViewById<TextView>(R.id.tv_loding)!!.text = ""
        activity.findViewById<TextView>(R.id.tv_service)!!.visibility = View.GONE
        activity.findViewById<TextView>(R.id.tv_ip)!!.visibility = View.GONE
        // Shows the web view and hides the overlay at once, before onPageFinished runs.
        activity.findViewById<WebView>(R.id.webview)?.visibility = View.VISIBLE
        activity.findViewById<LinearLayout>(R.id.ll_loding)?.visibility =
            View.GONE
        activity.handler.postDelayed(activity.timeoutRunnable, activity.timeout)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        activity.handler.removeCallbacks(activity.timeoutRunnable)
        // This request-based overload exists from API 23, which is also where isForMainFrame is
        // available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Subresource failures are ignored, and a null request counts as the main frame. The
            // isError check reports each failed load only once.
            if (request?.isForMainFrame != false && !activity.isError) {
                activity.isError = true
                activity.onError()
            }
        }
    }
}
