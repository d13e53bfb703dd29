/*
 * Picks the web address from a set of candidate hosts and stores it in Constants.webUrl.
 * selectVipFastestLineUrl probes each host's /assets/test.json, and once every probe has finished,
 * getVipFasttestLineUrl takes the key in ResponseLineInterceptor.h5UrlMap with the smallest
 * nonzero value. There is no spare-host fallback, and the listener must be set before probing
 * starts.
 */
package com.ld.sport.ui.utils;

import com.ld.sport.config.Constants;
import com.ld.sport.http.SplashLoader;
import com.ld.sport.http.core.ResponseLineInterceptor;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GetBaseWebUrl {
    private GetBaseUrlListener getBaseUrlListener;
    private int failCount = 0;
    /**
     * Counts finished probes, successes and failures alike, and is never reset.
     */
    private int LineCount = 0;
    private boolean isFirst = true;
    private SplashLoader splashLoader = new SplashLoader();

    /**
     * VIP请求全部请求线路
     */
    public void selectVipFastestLineUrl(List<String> urls) {
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            ResponseLineInterceptor.h5UrlMap.put(url + "/assets/test.json", 0L);
            splashLoader.testSpareUrl(url + "/assets/test.json").subscribe(response -> {
                LineCount++;
                if (urls.size() == LineCount) {
                    getVipFasttestLineUrl();
                }
            }, throwable -> {
                LineCount++;
                if (urls.size() == LineCount) {
                    if (urls.size() == LineCount) {
                        getVipFasttestLineUrl();
                    }
                }
            }, () -> {

            });
        }
    }

    public void getVipFasttestLineUrl() {
        // Only the first call selects; later calls return at once.
        if (!isFirst) return;
        isFirst = false;
        Collection<Long> values = ResponseLineInterceptor.h5UrlMap.values();
        long currentTimeMillis = System.currentTimeMillis();
        long time = currentTimeMillis;
        Iterator<Long> iterator = values.iterator();
        // 取最小的非零记录值
        while (iterator.hasNext()) {
            Long ms = iterator.next();
            if (ms != 0 && ms < time) time = ms;
        }
        if (time == currentTimeMillis) {
            // No host had a nonzero value, so onFail gets an empty string rather than a code.
            getBaseUrlListener.onFail("");
            return;
        }
        Set<String> strings = ResponseLineInterceptor.h5UrlMap.keySet();
        for (String str : strings) {
            if (ResponseLineInterceptor.h5UrlMap.get(str) == time) {
                String urls =  str.replaceAll("/assets/test.json", "");
                // The probe path and one trailing slash are stripped, leaving the bare host.
                Constants.webUrl = urls.charAt(urls.length()-1)=='/'?
                        urls.substring(0,urls.length()-1):urls;
                if (getBaseUrlListener != null) {
                    ResponseLineInterceptor.h5UrlMap.clear();
                    getBaseUrlListener.onSuccess();
                }
                break;
            }
        }
    }

    public void setGetBaseUrlListener(GetBaseUrlListener getBaseUrlListener) {
        this.getBaseUrlListener = getBaseUrlListener;
    }

    public interface GetBaseUrlListener {
        void onSuccess();

        void onFail(String baseUrl);
    }
}
