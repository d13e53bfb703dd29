/*
 * Watches two endpoints, the hotline query and the member detail, and counts consecutive failures
 * of each. Once either count reaches 10 while the device has network, it asks GetOSSUrl for a new
 * base address. A successful refresh zeroes both counters, while a failed one raises both and
 * shows a no-network dialog whose retry starts the refresh again. The counters are shared by all
 * calls through one instance and are read and written under its lock, including from the refresh
 * callbacks.
 */
package com.ld.sport.http.core;

import androidx.fragment.app.FragmentActivity;

import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.utils.CheckNetwork;
import com.ld.sport.ui.utils.GetOSSUrl;
import com.ld.sport.ui.widget.NoNetWorkFragmentDialog;

import java.io.IOException;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//线路失效拦截器
public class ResponseLineInvalidInterceptor implements Interceptor {
    private int hotlineFailCount = 0;//服务热线接口计数
    private int detailFailCount = 0;//用户信息详情接口计数
    private boolean isDialogShow = false;


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        if (request.url().toString().contains("notice/queryHotline")||request.url().toString().contains("front/member/detail")) {
            try {
                response = chain.proceed(request);
                synchronized (this) {
                    if (request.url().toString().contains("notice/queryHotline")) {//服务热线接口
                        if (!response.isSuccessful()) {
                            hotlineFailCount++;
                        } else {
                            hotlineFailCount = 0;
                        }
                    }
                    if (request.url().toString().contains("front/member/detail")) {//用户信息接口
                        if (!response.isSuccessful()) {
                            detailFailCount++;
                        } else {
                            detailFailCount = 0;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                synchronized (this) {
                    // A transport error is not split by endpoint here, so it raises both counters.
                    // The new exception keeps only the message, and the finally check below still
                    // runs.
                    hotlineFailCount++;
                    detailFailCount++;
                }
                throw new IOException(e.getMessage());
            } finally {
                boolean overLimit;
                synchronized (this) {
                    // Uses >= rather than equality, so while either count stays at 10 or more,
                    // every request to either endpoint, successful or not, starts another refresh.
                    // For example, counts of 10, 11 and 12 each call getBaseUrl.
                    overLimit = hotlineFailCount >= 10 || detailFailCount >= 10;
                }
                if (overLimit && CheckNetwork.isNetworkConnected(MyApplication.Companion.getContext())) {//连续十次请求失败则重新获取线路
                    getBaseUrl();
                }
            }
        } else {
            response = chain.proceed(request);
        }
        return response;
    }

    private void getBaseUrl() {
        GetOSSUrl getOSSUrl = new GetOSSUrl();
        getOSSUrl.setGetBaseUrlListener(new GetOSSUrl.GetBaseUrlListener() {
            @Override
            public void onSuccess() {
                synchronized (ResponseLineInvalidInterceptor.this) {
                    hotlineFailCount = 0;
                    detailFailCount = 0;
                }
            }

            @Override
            public void onFail(String code) {
                synchronized (ResponseLineInvalidInterceptor.this) {
                    hotlineFailCount++;
                    detailFailCount++;
                }
                showDialos(code);
            }

        });
        // When APPTYPE is "3" the refresh is not started, so neither callback runs and the
        // counters are not reset by this path.
        if (!Objects.equals(ConstantsUrls.APPTYPE, "3")) {
            getOSSUrl.start();
        }

    }

    private void showDialos(String code) {
        // Only one dialog is shown at a time; the flag is cleared when the dialog's retry action
        // runs.
        if (isDialogShow) {
            return;
        }
        isDialogShow = true;
        new NoNetWorkFragmentDialog("10006", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getBaseUrl();
                isDialogShow = false;
                return null;
            }
        }).show(((FragmentActivity) ((MyApplication) MyApplication.Companion.getContext()).getInTopActivity()).getSupportFragmentManager(), "");
    }


}
