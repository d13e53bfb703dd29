/*
 * Shows a payment page in a WebView. The companion launcher puts a url, a title and an optional
 * order bean into the Intent, and onCreate reads them back. With a bean, its fields are
 * URL-encoded into a form body that is POSTed to the bean's reqUrl after 300 ms. Without one, the
 * url is loaded with GET, unless a proxy is reported set, in which case only a toast appears. The
 * header back button finishes the activity, the right button opens DepositWithdrawalsActivity, and
 * onDestroy resets the language on the application context.
 */
package com.ld.sport.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.ThreeOrderResponseBean
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.LogUtil
import com.ld.sport.ui.widget.CircleNumberProgress
import com.luck.picture.lib.tools.ToastUtils
import java.net.URLEncoder

class ChargeWebActivity : BaseActivity() {

    companion object {
        fun startChargeWebActivity(
            context: Context,
            url: String,
            title: String,
            data: ThreeOrderResponseBean? = null
        ) {
            val intent = Intent(context, ChargeWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            // The extra is added only when a bean is given, so getSerializableExtra in onCreate
            // returns null and the plain-url branch is taken.
            if (null != data) {
                intent.putExtra("data", data)
            }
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
            startActivity(Intent(this@ChargeWebActivity, DepositWithdrawalsActivity::class.java))
        }

        // The logo request is skipped for an activity that is already finishing. Inside the
        // callback, Glide starts only if homeSportIcon is non-empty at that moment; otherwise iv3
        // keeps its layout image.
        if (!this.isFinishing) {
            ImageUrlUtils.getLogoUrl(this@ChargeWebActivity) {
                if (!Constants.homeSportIcon.isNullOrEmpty()) {
                    Glide.with(this@ChargeWebActivity)
                        .load(Constants.homeSportIcon)
                        .into(findViewById<ImageView>(R.id.iv3))
                }
            }
        }

        // This runs before any page is requested below, so both the POST and the GET branches load
        // into the view it was given.
        WebViewManger.initView(
            webView = findViewById<WebView>(R.id.webview),
            progress = findViewById<CircleNumberProgress>(R.id.progress),
            loadingView = findViewById<LinearLayout>(R.id.ll_loding),
            context = this@ChargeWebActivity
        )


        val data = intent.getSerializableExtra("data")
        if (data != null) {
            // The cast throws ClassCastException if the extra holds any other Serializable type.
            data as ThreeOrderResponseBean

            // 将参数转换为表单格式的字符串
            val postData = "pay_amount=${enc(data.pay_amount)}&pay_applydate=${enc(data.pay_applydate)}&" +
                    "pay_bankcode=${enc(data.pay_bankcode)}&pay_callbackurl=${enc(data.pay_callbackurl)}&" +
                    "pay_md5sign=${enc(data.pay_md5sign)}&pay_memberid=${enc(data.pay_memberid)}&" +
                    "pay_notifyurl=${enc(data.pay_notifyurl)}&pay_orderid=${enc(data.pay_orderid)}&" +
                    "pay_productname=${enc(data.pay_productname)}&" +
                    "reqUrl=${enc(data.reqUrl)}"
            LogUtil.i(postData)


            // The POST is posted 300 ms later on the WebView's queue rather than sent at once. The
            // body is plain ASCII after URL-encoding, so the byte conversion does not change it.
            findViewById<WebView>(R.id.webview).postDelayed({
                findViewById<WebView>(R.id.webview).postUrl(
                    data.reqUrl,
                    postData.toByteArray()
                )
            }, 300)
        } else {
            // Only the plain-url branch consults the proxy check. When it reports true, no page is
            // loaded and only the localized close_proxy_tips text is shown.
            if (!WebViewProxyUtil.isProxySet()) {
                // The launcher always sets "url", so the !! fails only if the activity is started
                // some other way.
                findViewById<WebView>(R.id.webview).loadUrl(
                    intent.getStringExtra("url")!!
                )
            } else {
                ToastUtils.s(
                    this@ChargeWebActivity,
                    LanguageManager.getString(R.string.close_proxy_tips)
                )
            }
        }


        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")!!
    }


    /**
     * Converts any value with toString and then form-encodes it as UTF-8. For example, "a b&c"
     * becomes "a+b%26c", which keeps & and = inside values from splitting fields.
     */
    private fun enc(value: Any?): String = URLEncoder.encode(value.toString(), "UTF-8")

    override fun onDestroy() {
        super.onDestroy()
        // The reset runs after super.onDestroy, on the application context, whichever branch
        // loaded the page.
        LanguageUtil.resetLanguage(applicationContext)
    }
}
