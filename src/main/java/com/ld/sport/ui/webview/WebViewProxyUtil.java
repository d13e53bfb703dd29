/*
 * Checks whether the platform reports a system HTTP proxy host.
 */
package com.ld.sport.ui.webview;

import android.net.Proxy;
import android.os.Build;
import android.webkit.WebView;

/**
 * Webview代理工具
 */
public class WebViewProxyUtil {

    public static void disableWebViewProxy(WebView webview) {
    }

    public static boolean isProxySet() {
        boolean proxySet;
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above an empty host string counts as no proxy; below that, any
            // non-null host counts as set.
            proxySet = Proxy.getDefaultHost() == null ? false : (Proxy.getDefaultHost().isEmpty() ? false : true);
        } else {
            proxySet = Proxy.getDefaultHost() == null ? false : true;
        }
        return proxySet;
    }

}
