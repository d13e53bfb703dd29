/*
 * Activity that shows one in-app message as HTML in a WebView. startMessageWebViewActivity packs
 * title, id, content and brief into the Intent, and onCreate reads them back. It then widens
 * images in the content, wraps it in a page whose colors follow isDay(), and loads it. Link clicks
 * are never loaded in place; they are turned into a PromotionBean and passed to the promotions
 * router. The app language is reset both after creation and on destroy.
 */
package com.ld.sport.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.egab.nhvpbhg.R;
import com.ld.sport.http.bean.PromotionBean;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageUtil;
import com.ld.sport.ui.preferential.promotions.PromotionsKey;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 站内信
 */
public class MessageWebViewActivity extends BaseCustomerServiceActivity {

    private WebView webView;

    private String title;
    private String id;
    private String brief;
    private String content;

    public static void startMessageWebViewActivity(Context context, String title, String id, String content, String brief) {
        Intent intent = new Intent(context, MessageWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("content", content);
        intent.putExtra("brief", brief);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.activity_message_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of webView, since initView is what looks it up.
        initView();
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        brief = getIntent().getStringExtra("brief");
        content = getIntent().getStringExtra("content");

        // content must be non-null because replace is called on it. Every "<img" gets width and
        // height attributes inserted, so an image fills the page width; for example "<img src=a>"
        // becomes "<img height="auto;"; width="100%" src=a>".
        String htmlData = content.replace("<img", "<img height=\"auto;\"; width=\"100%\"");

        WebSettings webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        //开启DOM
        webSettings.setDomStorageEnabled(true);
        // shouldOverrideUrlLoading returns true, so the WebView never navigates itself. The
        // clicked URL loses the base prefix and is used as both id and route, with link type
        // "-1111".
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 链接点击交给活动路由处理
                String urlRep = url.replaceAll("https://example.com", "");
                PromotionBean bean = new PromotionBean();
                bean.setId(urlRep);
                bean.setLinkType("-1111");
                bean.setRouteUrl(urlRep);
                PromotionsKey.Companion.handlePromotionsKey(bean, true, MessageWebViewActivity.this);
                return true;
            }

        });
        // The base URL passed here is the same prefix the click handler strips, so relative links
        // in the content reach the router as bare paths.
        webView.loadDataWithBaseURL("https://example.com", getHtmlData(
                htmlData
        ), "text/html; charset=utf-8", "utf-8", "");
        setTitleText(title);
        LanguageUtil.resetLanguage(this.getApplicationContext());
    }

    /**
     * Builds a full page around the body. Day mode uses dark text on white and night mode uses
     * grey text on dark grey, and paragraph margins and padding are zeroed.
     */
    public String getHtmlData(String bodyHTML) {
        String head = "";
        if (isDay()) {
            head = "body{color:#333333;background-color:#ffffff;}";
        } else {
            head = "body{color:#919191;background-color:#292929;}";
        }
        head = head + "p{margin: 0;padding: 0;}";
        head = "<head><style>" + head + "</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    private void initView() {
        webView = findViewById(R.id.webview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LanguageUtil.resetLanguage(this.getApplicationContext());
    }
}
