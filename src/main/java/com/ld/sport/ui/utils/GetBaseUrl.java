/*
 * Chooses the API base address using the same race as the H5 lookup: fetch line lists from several
 * endpoints, probe each line's /notice/speed path, and pick the key in
 * ResponseLineInterceptor.urlMap with the smallest nonzero value. The choice is applied by passing
 * the Retrofit manager held in objects, together with the bare address, to
 * SwitchBaseUrlUtils.switchBaseUrl. Constants.lineIndex records which list position won. Lines
 * listed in Constants.errorIps are skipped, and two fixed spare hosts are tried when no list
 * arrives or no line has a value. isRestartException lets callers start a fresh lookup after a
 * network-type error.
 */
package com.ld.sport.ui.utils;

import android.content.Context;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.http.RetrofitServiceManager;
import com.ld.sport.http.SplashLoader;
import com.ld.sport.http.bean.SpareUrlBean;
import com.ld.sport.http.core.ResponseLineInterceptor;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Retrofit 连接测试
 */
public class GetBaseUrl {
    private GetBaseUrlListener getBaseUrlListener;
    private int failCount = 0;
    /**
     * Counts skipped lines and finished probes across all rounds of this instance and is never
     * reset.
     */
    private int LineCount = 0;
    private boolean isFirst = true;
    private List<Object> objects = new ArrayList<>();
    private SplashLoader splashLoader = new SplashLoader();
    /**
     * Failure code for onFail once the spare hosts also fail: "10001" when all list requests
     * failed, "10002" when no line had a value.
     */
    private String code = "";
    /**
     * Maps each probe key to its 1-based position in the line list; it is read back into
     * Constants.lineIndex after selection.
     */
    private HashMap<String,Integer> indexMap = new HashMap<>();

    public GetBaseUrl() {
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
            ++failCount;
            // One first try plus three retries of the fixed endpoint come before the spare hosts.
            if (failCount <= 3) getUrl("https://api.line-one.example/getLine/test/0");
            else enableSpareLine();
        });
    }

    /**
     * 备用域名列表
     */
    public void getUrl(List<String> urls) {
        // Requests run in parallel, and the first success disposes the rest through Disposables
        // collected in onSubscribe. The spare hosts are tried only when a failure callback brings
        // failCount to urls.size().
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
                            code = "10001";
                            enableSpareLine();
                        }
                    }, () -> {

                    }, disposable -> disposableList.add(disposable));
        }
    }

    /**
     * A null or empty list selects at once from whatever urlMap already holds. Otherwise the first
     * successful probe disposes the other probes and selects, while failures select only when
     * LineCount reaches the list size.
     */
    private void selectFastestLineUrlNew(List<SpareUrlBean.SpareUrlLineBean> usdtLineBeans) {
        if (usdtLineBeans == null || usdtLineBeans.size() == 0) {
            getFasttestLineUrl();
            return;
        }
        List<Disposable> disposableList = new ArrayList<>();
        for (int i = 0; i < usdtLineBeans.size(); i++) {
            // Skipped lines still advance LineCount so the failure path can reach the list size.
            // For example, with four lines, one skipped and three failing, LineCount reaches 4 on
            // the last failure.
            if (Constants.errorIps.contains(usdtLineBeans.get(i).getUrl())) {
                LineCount++;
                continue;
            }
            String url = usdtLineBeans.get(i).getUrl();

            ResponseLineInterceptor.urlMap.put(url + "/notice/speed", 0L);
            // Positions are stored 1-based, so the first line in the list gives lineIndex 1.
            indexMap.put(url + "/notice/speed",i + 1);
            splashLoader.testSpareUrl(url + "/notice/speed").subscribe(response -> {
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
        // If every line was skipped, nothing was subscribed, so selection runs at once over
        // whatever urlMap already holds.
        if (disposableList.size() == 0) getFasttestLineUrl();
    }

    /**
     * VIP请求全部请求线路
     */
    public void selectVipFastestLineUrl(List<String> urls) {
        // Probes every address and selects only after all of them have finished; these keys get no
        // entry in indexMap.
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            ResponseLineInterceptor.urlMap.put(url + "/notice/speed", 0L);
            splashLoader.testSpareUrl(url + "/notice/speed").subscribe(response -> {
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

    /**
     * Unlike getFasttestLineUrl, this neither sets lineIndex nor falls back to the spare hosts; on
     * failure it calls onFail with "10002" directly.
     */
    public void getVipFasttestLineUrl() {
        if (!isFirst) return;
        isFirst = false;
        Collection<Long> values = ResponseLineInterceptor.urlMap.values();
        long currentTimeMillis = System.currentTimeMillis();
        long time = currentTimeMillis;
        Iterator<Long> iterator = values.iterator();
        // 取最小的非零记录值
        while (iterator.hasNext()) {
            Long ms = iterator.next();
            if (ms != 0 && ms < time) time = ms;
        }
        if (time == currentTimeMillis) {
            code = "10002";
            getBaseUrlListener.onFail(code);
            return;
        }
        Set<String> strings = ResponseLineInterceptor.urlMap.keySet();
        for (String str : strings) {
            if (ResponseLineInterceptor.urlMap.get(str) == time) {
                SwitchBaseUrlUtils.switchBaseUrl(objects, str.replaceAll("/notice/speed", ""));
                if (getBaseUrlListener != null) {
                    ResponseLineInterceptor.urlMap.clear();
                    getBaseUrlListener.onSuccess();
                }
                break;
            }
        }
    }

    /**
     * Unlike selectFastestLineUrlNew, this neither skips errorIps nor fills indexMap, so a line it
     * wins gives lineIndex -1.
     */
    private void selectFastestLineUrl(List<SpareUrlBean.SpareUrlLineBean> usdtLineBeans) {
        for (int i = 0; i < usdtLineBeans.size(); i++) {
            String url = usdtLineBeans.get(i).getUrl();
            ResponseLineInterceptor.urlMap.put(url + "/notice/speed", 0L);
            splashLoader.testSpareUrl(url + "/notice/speed").subscribe(response -> {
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
     * Runs at most once per instance. If no line has a nonzero value it sets "10002" and tries the
     * spare hosts.
     */
    public void getFasttestLineUrl() {
        if (!isFirst) return;
        isFirst = false;
        Collection<Long> values = ResponseLineInterceptor.urlMap.values();
        long currentTimeMillis = System.currentTimeMillis();
        long time = currentTimeMillis;
        Iterator<Long> iterator = values.iterator();
        // 取最小的非零记录值
        while (iterator.hasNext()) {
            Long ms = iterator.next();
            if (ms != 0 && ms < time) time = ms;
        }
        if (time == currentTimeMillis) {
            code = "10002";
            enableSpareLine();
            return;
        }
        Set<String> strings = ResponseLineInterceptor.urlMap.keySet();
        for (String str : strings) {
            if (ResponseLineInterceptor.urlMap.get(str) == time) {
                // Keys with no stored position, such as those from selectVipFastestLineUrl or left
                // in urlMap by another instance, give lineIndex -1.
                Integer index = indexMap.get(str);
                if (index != null)Constants.lineIndex = index;
                else Constants.lineIndex = -1;
                SwitchBaseUrlUtils.switchBaseUrl(objects, str.replaceAll("/notice/speed", ""));
                if (getBaseUrlListener != null) {
                    ResponseLineInterceptor.urlMap.clear();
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
        // SPARE_ONE is tried before SPARE_TWO. lineIndex 99 marks a spare host and is set only
        // when a listener is present.
        splashLoader.testSpareUrl(ConstantsUrls.SPARE_ONE + "/notice/speed").subscribe(response -> {
            SwitchBaseUrlUtils.switchBaseUrl(objects, ConstantsUrls.SPARE_ONE);
            if (getBaseUrlListener != null) {
                ResponseLineInterceptor.urlMap.clear();
                Constants.lineIndex = 99;
                getBaseUrlListener.onSuccess();
            }
        }, throwable -> {
            splashLoader.testSpareUrl(ConstantsUrls.SPARE_TWO + "/notice/speed").subscribe(response -> {
                SwitchBaseUrlUtils.switchBaseUrl(objects, ConstantsUrls.SPARE_TWO);
                if (getBaseUrlListener != null) {
                    ResponseLineInterceptor.urlMap.clear();
                    Constants.lineIndex = 99;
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

    public interface GetBaseUrlListener {

        void onSuccess();

        void onFail(String baseUrl);
    }


    public static void isRestartException(Throwable throwable, Context context, GetBaseUrlListener getBaseUrlListener) {
        // UnknownHostException, SocketTimeoutException and ConnectException are all IOException
        // subclasses, so only IOException or HttpException get past this check.
        if (!(throwable instanceof UnknownHostException) && !(throwable instanceof SocketTimeoutException) && !(throwable instanceof HttpException) && !(throwable instanceof ConnectException) && !(throwable instanceof IOException))
            return;
        // The toast and a new lookup happen only while a network is connected. The new instance
        // starts with its own isFirst and LineCount, but urlMap entries are shared.
        boolean networkConnected = CheckNetwork.isNetworkConnected(context);
        if (networkConnected) {
            ToastUtils.s(context, context.getString(R.string.line_switching));
            GetBaseUrl baseUrl = new GetBaseUrl();
            baseUrl.setGetBaseUrlListener(getBaseUrlListener);
            // Four list endpoints, made of two distinct ones each listed twice, so the spare hosts
            // are tried only after all four requests fail.
            List<String> urls = Arrays.asList(
                    "https://api.line-one.example/getLine/test/0",
                    "https://api.line-two.example/getLine/test/0",
                    "https://api.line-one.example/getLine/test/0",
                    "https://api.line-two.example/getLine/test/0");
            baseUrl.getUrl(urls);
        }
    }
}
