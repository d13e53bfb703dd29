/*
 * Shows one inbox notice in a fragment: its title, a formatted time, a logo matched to the light
 * or dark palette, and the notice body as HTML in a WebView. onCreateView inflates the layout,
 * then onViewCreated fills and wires every view, wrapping the body through getHtmlData before
 * loading it. Links tapped inside the body are not opened in the WebView; they become a
 * PromotionBean handed to PromotionsKey. When the fragment's title equals the notice_message
 * string, the opt-out checkbox is hidden and updateMessage sends the notice id to the server.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.preferential.promotions.PromotionsKey
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter
import com.ld.sport.ui.webview.MessageWebViewActivity

/**
 * title chooses the display mode by comparison with a localized string, and inboxBean supplies
 * every shown field and the id used for the stored flag and the server call.
 */
class NoticeWebFagment(var title: String="", var inboxBean: InboxBean): Fragment() {



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_notice_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_title).text = inboxBean.title
        requireView().findViewById<WebView>(R.id.tv_desc).settings.textZoom = 100
        // The preference key is the stored user_account string followed by the notice id, so
        // account "abc" and id "42" give key "abc42", holding the current checked state.
        requireView().findViewById<CheckBox>(R.id.is_save_pw).setOnCheckedChangeListener { compoundButton, isChecked ->
            AppSPUtils.getInstance()
                .put(AppSPUtils.getInstance().getString("user_account") + inboxBean.id,  isChecked)
        }
        // A non-empty start date gets a midnight time appended, so a date-only value gains "
        // 00:00:00" before formatting.
        if (!inboxBean.showStarttime.isNullOrEmpty()){
            inboxBean.showStarttime += " 00:00:00"
        }
        // sendTime is used only when showStarttime is null; an empty showStarttime is passed
        // through unchanged.
        requireView().findViewById<TextView>(R.id.tv_time).text =
            DateFormatUtils.getTimeZoneTime(
                inboxBean.showStarttime
                    ?: inboxBean.sendTime, Constant.TimeZone, DateFormatUtils.getSimpleDateFormat0to10()
            )
        requireView().findViewById<CheckBox>(R.id.is_save_pw).text = LanguageManager.getString(R.string.do_not_remind_again)

        // The match is against the string for the current language, so the same title in another
        // language does not trigger this branch.
        if (title == LanguageManager.getString(R.string.notice_message)){
            requireView().findViewById<CheckBox>(R.id.is_save_pw).visibility = View.GONE
            updateMessage(inboxBean.id)
        }
        // 读取logo
        var activity = requireActivity()
        ImageUrlUtils.getLogoUrl(activity) {
            // The palette is judged by whether this color resource resolves to white; if it does,
            // logoUrl is loaded, otherwise nightLogoUrl.
            if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                // Any URL containing "svg", in any letter case, is decoded as a PictureDrawable
                // with SvgSoftwareLayerSetter as listener; other URLs use Glide's default
                // decoding.
                if (Constants.logoUrl.lowercase().contains("svg")) {
                    Glide.with(requireActivity()).`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .load(Constants.logoUrl).into(requireView().findViewById<ImageView>(R.id.iv_logo))
                } else {
                    Glide.with(requireActivity()).load(Constants.logoUrl)
                        .into(requireView().findViewById<ImageView>(R.id.iv_logo))
                }
            } else {
                if (Constants.nightLogoUrl.lowercase().contains("svg")) {
                    Glide.with(requireActivity()).`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .load(Constants.nightLogoUrl)
                        .into(requireView().findViewById<ImageView>(R.id.iv_logo))
                } else {
                    Glide.with(requireActivity()).load(Constants.nightLogoUrl)
                        .into(requireView().findViewById<ImageView>(R.id.iv_logo))
                }
            }
        }

        requireView().findViewById<WebView>(R.id.tv_desc).settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        requireView().findViewById<LinearLayout>(R.id.ll).setOnClickListener{
            MessageWebViewActivity.startMessageWebViewActivity(this.activity, inboxBean.title, inboxBean.id, inboxBean.content, "")
        }
        requireView().findViewById<TextView>(R.id.tv_title).setOnClickListener {
            MessageWebViewActivity.startMessageWebViewActivity(this.activity, inboxBean.title, inboxBean.id, inboxBean.content, "")
        }
        requireView().findViewById<WebView>(R.id.tv_desc).settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        // Every navigation the page attempts is routed here instead of loading in the WebView.
        requireView().findViewById<WebView>(R.id.tv_desc).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                val promotionBean = PromotionBean()
                // Removing the base-URL prefix leaves the relative part of the link, which becomes
                // both id and routeUrl; a link on another host keeps its full URL.
                val redirectUrlId = url.replace("https://example.com", "")
                promotionBean.id = redirectUrlId
                promotionBean.routeUrl = redirectUrlId
                promotionBean.linkType = "-1111"
                PromotionsKey.handlePromotionsKey(promotionBean, true, requireActivity())
                // Returning true tells the WebView not to load the URL itself.
                return true
            }
        }
        // The base URL matches the prefix stripped above, so relative links in the body resolve
        // under it and reach the handler as that prefix plus their path. A null body is loaded as
        // an empty page.
        requireView().findViewById<WebView>(R.id.tv_desc).loadDataWithBaseURL("https://example.com",
            getHtmlData(inboxBean.content ?: ""), "text/html; charset=utf-8", "utf-8",  "")
    }


    /**
     * 拼接html文本，加入viewport和样式
     * @param bodyHTML html的body标签内的内容
     * @return 整合后的html文本
     * */
    fun getHtmlData(bodyHTML: String): String {
        // Night mode is read from the configuration's uiMode here, not from the color resource
        // used for the logo, so the two checks can disagree.
        val head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0," +
                "minimum-scale=1.0, maximum-scale=2.0, user-scalable=yes\"> " +
                "<style>*{margin:0}" +
                (if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
                    "body{color:#ffffff;background-color:#1f1f1f;font-size:13.7px}"
                 else
                     "body{color:#333333;background-color:#ffffff;font-size:13.7px}")+
                "img{vertical-align:middle; max-width: 100%; width:auto; height:auto;}p{margin:0;}</style></head>"
        // bodyHTML is inserted unescaped, so its markup is rendered as given.
        return "<html>$head<body>$bodyHTML</body></html>"
    }


    /**
     * The server response is ignored; errors are passed to the RxErrorHandler built from the
     * fragment's context.
     */
    private fun updateMessage(id: String) {
        TicketControllerLoader.getInstance()
            .updateMessage(id)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(
                    RxErrorHandler.newInstance(
                        context
                    )
                ) {

                override fun onNext(baseResponse: BaseResponse<*>) {

                }

                override fun onComplete() {
                }
            })
    }

}
