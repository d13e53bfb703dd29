/*
 * Picks the base address for the H5 pages, stores it in Constant.LINE_URL and reports the result
 * to a GetBaseUrlListener. getUrl(List) asks several endpoints for line lists at the same time.
 * The first list that comes back goes to selectFastestLineUrlNew, which probes each line's
 * /assets/test.json path. getFasttestLineUrl then takes the key in
 * ResponseLineInterceptor.h5UrlMap with the smallest nonzero value. If no list arrives or no line
 * has a value, enableSpareLine tries two fixed spare hosts before reporting failure. isFirst and
 * LineCount are shared by every probe round of an instance, so the selection step runs at most
 * once per instance, and the listener should be set before any lookup starts.
 */
package com.ld.sport.ui.utils;

import com.ld.sport.config.Constant;
import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.http.RetrofitServiceManager;
import com.ld.sport.http.SplashLoader;
import com.ld.sport.http.bean.SpareUrlBean;
import com.ld.sport.http.core.ResponseLineInterceptor;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GetBaseH5Url {
    private GetBaseUrlListener getBaseUrlListener;
    /**
     * In getUrl(List) this counts finished list requests and is reset at the start of each call;
     * in the deprecated getUrl(String) it counts retries.
     */
    private int              failCount   = 0;
    /**
     * Counts finished line probes across all rounds of this instance and is never reset, so a
     * second round compares the list size against a running total.
     */
    private int              LineCount   = 0;
    /**
     * Cleared by the first call to either selection method; any later call returns at once.
     */
    private boolean          isFirst     = true;
    private List<Object>     objects     = new ArrayList<>();
    private SplashLoader     splashLoader= new SplashLoader();
    /**
     * Failure code passed to onFail when the spare hosts also fail: "20001" when every list
     * request failed, "20002" when no line had a nonzero value.
     */
    private String           code        = "";

    public GetBaseH5Url() {
        objects.add(RetrofitServiceManager.getInstance());
    }

    /**
     * 备用域名列表
     */
    @Deprecated
    private void getUrl(String url) {
        splashLoader.getSpareUrl(url).subscribe(response -> {
            selectFastestLineUrlNew(response.data.getLines());
        }, throwable -> {
            // The same fixed endpoint is requested again while failCount is at most 3, so one
            // first try and three retries come before the spare hosts.
            ++failCount;
            if (failCount <= 3) getUrl("https://api.line-one.example/getLine/test/0");
            else enableSpareLine();
        });
    }

    /**
     * 备用域名列表
     */
    public void getUrl(List<String> urls) {
        // All requests run in parallel, and their Disposables are collected in onSubscribe so the
        // first successful response can dispose the rest. failCount counts successes and failures
        // alike, and the spare hosts are tried only when a failure callback brings it to
        // urls.size().
        failCount = 0;
        List<Disposable> disposableList = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            splashLoader.getSpareUrl(urls.get(i))
                    .subscribe(response -> {
                        failCount++;
                        // 首个成功的响应取消其余请求
                        for (Disposable disposable : disposableList) {
                            disposable.dispose();
                        }
                        selectFastestLineUrlNew(response.data.getLines());
                    }, throwable -> {
                        if (++failCount == urls.size()) {
                            // Every list request failed; the listener sees this code only if both
                            // spare hosts fail too.
                            code = "20001";
                            enableSpareLine();
                        }
                    }, () -> {

                    }, disposable -> disposableList.add(disposable));
        }
    }

    /**
     * VIP请求全部请求线路
     */
    public void selectVipFastestLineUrl(List<String> urls) {
        // Each address is probed, and selection waits until LineCount equals urls.size(), with
        // successes and failures counted alike. Each key is first seeded with 0, so a line that
        // never gets a nonzero value stays out of the minimum.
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
        // Only the first call selects; a second round on the same instance does nothing.
        if (!isFirst) return;
        isFirst = false;
        Collection<Long> values = ResponseLineInterceptor.h5UrlMap.values();
        long currentTimeMillis = System.currentTimeMillis();
        // time starts at the current clock value as a sentinel. With values {0, 240, 95} it ends
        // at 95; if every value is 0 it keeps the sentinel and the lookup fails.
        long time = currentTimeMillis;
        Iterator<Long> iterator = values.iterator();
        // 取最小的非零记录值
        while (iterator.hasNext()) {
            Long ms = iterator.next();
            if (ms != 0 && ms < time) time = ms;
        }
        if (time == currentTimeMillis) {
            code = "20002";
            // Here the failure goes straight to the listener without trying the spare hosts, and
            // there is no null check on the listener.
            getBaseUrlListener.onFail(code);
            return;
        }
        Set<String> strings = ResponseLineInterceptor.h5UrlMap.keySet();
        for (String str : strings) {
            // The first key whose value equals the minimum wins, so ties follow the map's
            // iteration order.
            if (ResponseLineInterceptor.h5UrlMap.get(str) == time) {
                String urls = str.replaceAll("/assets/test.json", "");
                // Strips the probe path and then one trailing slash, leaving the bare host.
                Constant.LINE_URL = urls.charAt(urls.length() - 1) == '/' ? urls.substring(0, urls.length() - 1) : urls;
                if (getBaseUrlListener != null) {
                    // The map is cleared only when a listener is set; without one, the entries
                    // stay for the next round.
                    ResponseLineInterceptor.h5UrlMap.clear();
                    getBaseUrlListener.onSuccess();
                }
                break;
            }
        }
    }



    /**
     * A null or empty list goes straight to selection over whatever h5UrlMap already holds.
     * Otherwise the first successful probe disposes the other probes and triggers selection, while
     * failures trigger it only once LineCount reaches the list size.
     */
    private void selectFastestLineUrlNew(List<SpareUrlBean.SpareUrlLineBean> usdtLineBeans) {
        if (usdtLineBeans == null || usdtLineBeans.size() == 0) {
            getFasttestLineUrl();
            return;
        }
        List<Disposable> disposableList = new ArrayList<>();
        for (int i = 0; i < usdtLineBeans.size(); i++) {
            String url = usdtLineBeans.get(i).getUrl();

            ResponseLineInterceptor.h5UrlMap.put(url + "/assets/test.json", 0L);
            splashLoader.testSpareUrl(url + "/assets/test.json").subscribe(response -> {
                LineCount++;
                for (Disposable disposable : disposableList) {
                    disposable.dispose();
                }
                getFasttestLineUrl();
            }, throwable -> {
                LineCount++;
                if (usdtLineBeans.size() == LineCount) {
                    if (usdtLineBeans.size() == LineCount) {
                        getFasttestLineUrl();
                    }
                }
            }, () -> {

            }, disposable -> disposableList.add(disposable));
        }
    }

    /**
     * Waits for every probe, success or failure, before selecting, whereas selectFastestLineUrlNew
     * stops at the first success.
     */
    private void selectFastestLineUrl(List<SpareUrlBean.SpareUrlLineBean> usdtLineBeans) {
        for (int i = 0; i < usdtLineBeans.size(); i++) {
            String url = usdtLineBeans.get(i).getUrl();
            ResponseLineInterceptor.h5UrlMap.put(url + "/assets/test.json", 0L);
            splashLoader.testSpareUrl(url + "/assets/test.json").subscribe(response -> {
                LineCount++;
                if (usdtLineBeans.size() == LineCount) {
                    getFasttestLineUrl();
                }
            }, throwable -> {
                LineCount++;
                if (usdtLineBeans.size() == LineCount) {
                    if (usdtLineBeans.size() == LineCount) {
                        getFasttestLineUrl();
                    }
                }
            }, () -> {

            });
        }
    }

    /**
     * Uses the same minimum search as getVipFasttestLineUrl, but when no line has a value it falls
     * back to the spare hosts with code "20002".
     */
    public void getFasttestLineUrl() {
        if (!isFirst) return;
        isFirst = false;
        Collection<Long> values = ResponseLineInterceptor.h5UrlMap.values();
        long  currentTimeMillis = System.currentTimeMillis();
        long  time      = currentTimeMillis;
        Iterator<Long> iterator = values.iterator();
        // 取最小的非零记录值
        while (iterator.hasNext()) {
            Long ms = iterator.next();
            if (ms != 0 && ms < time) time = ms;
        }
        if (time == currentTimeMillis) {
            code = "20002";
            enableSpareLine();
            return;
        }
        Set<String> strings = ResponseLineInterceptor.h5UrlMap.keySet();
        for (String str : strings) {
            if (ResponseLineInterceptor.h5UrlMap.get(str) == time) {
                String urls = str.replaceAll("/assets/test.json", "");
                Constant.LINE_URL = urls.charAt(urls.length() - 1) == '/' ? urls.substring(0, urls.length() - 1) : urls;
                if (getBaseUrlListener != null) {
                    ResponseLineInterceptor.h5UrlMap.clear();
                    getBaseUrlListener.onSuccess();
                }
                break;
            }
        }

    }

    /**
     * 启用备用域名
     */
    private void enableSpareLine() {
        // SPARE_ONE is tried first and SPARE_TWO only if that probe errors. The first one that
        // answers becomes LINE_URL, and onFail gets the stored code only when both fail.
        splashLoader.testSpareUrl(ConstantsUrls.SPARE_ONE + "/assets/test.json").subscribe(response -> {
            Constant.LINE_URL = ConstantsUrls.SPARE_ONE.charAt(ConstantsUrls.SPARE_ONE.length() - 1) == '/'
                    ? ConstantsUrls.SPARE_ONE.substring(0, ConstantsUrls.SPARE_ONE.length() - 1)
                    : ConstantsUrls.SPARE_ONE;
            if (getBaseUrlListener != null) {
                ResponseLineInterceptor.h5UrlMap.clear();
                getBaseUrlListener.onSuccess();
            }
        }, throwable -> {
            splashLoader.testSpareUrl(ConstantsUrls.SPARE_TWO + "/assets/test.json").subscribe(response -> {
                String host = ConstantsUrls.SPARE_TWO;
                // The slash is trimmed here and again below, so SPARE_TWO loses up to two trailing
                // slashes while SPARE_ONE loses at most one.
                if (ConstantsUrls.SPARE_TWO.charAt(ConstantsUrls.SPARE_TWO.length() - 1) == '/')
                    host = ConstantsUrls.SPARE_TWO.substring(0, ConstantsUrls.SPARE_TWO.length() - 1);
                Constant.LINE_URL = host.charAt(host.length() - 1) == '/'
                        ? host.substring(0, host.length() - 1)
                        : host;
                if (getBaseUrlListener != null) {
                    ResponseLineInterceptor.h5UrlMap.clear();
                    getBaseUrlListener.onSuccess();
                }
            }, throwable1 -> {
                if (getBaseUrlListener != null)
                    getBaseUrlListener.onFail(code);
            });
        });
    }

    public void setGetBaseUrlListener(GetBaseUrlListener getBaseUrlListener) {
        this.getBaseUrlListener = getBaseUrlListener;
    }

    /**
     * Reports the outcome of a lookup; onFail receives the failure code, not an address.
     */
    public interface GetBaseUrlListener {

        void onSuccess();

        void onFail(String baseUrl);
    }
}
