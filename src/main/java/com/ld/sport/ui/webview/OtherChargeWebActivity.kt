/*
 * Shows a payment page like ChargeWebActivity, but the "url" extra carries a packed key/value
 * string instead of an address. Pairs are separated by "&$&$&" and a key from its value by
 * "$&=&$". The reqUrl pair becomes the POST target, and every other pair goes into a form body
 * with URL-encoded values, which is POSTed straight away with no delay.
 */
package com.ld.sport.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.widget.CircleNumberProgress
import java.net.URLEncoder

class OtherChargeWebActivity : BaseActivity() {

    companion object {
        fun startChargeWebActivity(
            context: Context,
            url: String,
            title: String
        ) {
            val intent = Intent(context, OtherChargeWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_web)
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.icon_deposit_withdrawals)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(
                Intent(
                    this@OtherChargeWebActivity,
                    DepositWithdrawalsActivity::class.java
                )
            )
        }

        WebViewManger.initView(
            webView = findViewById<WebView>(R.id.webview),
            progress = findViewById<CircleNumberProgress>(R.id.progress),
            loadingView = findViewById<LinearLayout>(R.id.ll_loding),
            context = this@OtherChargeWebActivity
        )

        // 通过分割（"&$&$&"）格式来处理
        val dataUrl = intent.getStringExtra("url") ?: ""
        // For example, "amt$&=&$10 5&$&$&reqUrl$&=&$u" gives reqUrl "u" and the body "amt=10+5".
        val pairs = dataUrl.split("&\$&\$&")

        // 创建一个map来存储所有键值对
        val paramMap = mutableMapOf<String, String>()
        var reqUrl = ""
        val postData = StringBuilder()

        pairs.forEach { pair ->
            val keyValue = pair.split("\$&=&\$")
            // A piece without exactly one separator is skipped. If a key repeats, the last reqUrl
            // wins, while other keys are appended once per occurrence.
            if (keyValue.size == 2) {
                paramMap[keyValue[0]] = keyValue[1]
                if (keyValue[0] == "reqUrl") {
                    reqUrl = keyValue[1]
                } else {
                    // Only the value is encoded; the key is written as given.
                    postData.append("${keyValue[0]}=${URLEncoder.encode(keyValue[1], "UTF-8")}&")
                }
            }
        }
        // 移除最后的&
        if (postData.isNotEmpty()) {
            // Drops the trailing & left by the last appended pair.
            postData.setLength(postData.length - 1)
        }
        // If no reqUrl pair was found, the target stays an empty string.
        findViewById<WebView>(R.id.webview).postUrl(reqUrl, postData.toString().toByteArray())

        // The launcher always sets "title"; the !! fails only if the activity is started some
        // other way.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")!!
    }


    override fun onDestroy() {
        super.onDestroy()
        // As in ChargeWebActivity, the language is reset on the application context after
        // super.onDestroy.
        LanguageUtil.resetLanguage(applicationContext)
    }
}
