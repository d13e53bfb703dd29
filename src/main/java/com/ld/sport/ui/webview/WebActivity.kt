/*
 * Started through startWebActivity with url and title extras. onCreate sets the title, hands the
 * WebView and its loading views to WebViewManger, and loads the url if one was given. onDestroy
 * destroys the WebView before the base teardown and then resets the language.
 */
package com.ld.sport.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import com.ld.sport.R
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.widget.CircleNumberProgress

/**
 * Plain in-app browser: live chat, promotion pages and notice links open here with their title.
 */
class WebActivity : BaseCustomerServiceActivity() {

    companion object {
        fun startWebActivity(context: Context, url: String?, title: String?) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title shows as empty text.
        setTitleText(intent.getStringExtra("title") ?: "")
        val webView = findViewById<WebView>(R.id.webview)
        WebViewManger.initView(
            webView = webView,
            progress = findViewById<CircleNumberProgress>(R.id.progress),
            loadingView = findViewById<LinearLayout>(R.id.ll_loding),
            context = this
        )
        val url = intent.getStringExtra("url")
        // A null or empty url leaves the page blank, with only the title set.
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }

    /**
     * Back walks the page history first and closes the screen only on the first page.
     */
    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webview)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Destroys the WebView before the activity's own teardown runs.
        findViewById<WebView>(R.id.webview).destroy()
        super.onDestroy()
        // Resets the language on the application context after the base teardown has finished.
        LanguageUtil.resetLanguage(applicationContext)
    }
}
