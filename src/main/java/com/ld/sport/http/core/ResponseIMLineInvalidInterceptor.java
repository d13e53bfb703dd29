/*
 * Counts consecutive failures of requests whose URL contains GETALLSPORTCOUNT. On the fifth
 * failure in a row, if the device still has network, it clears the IM address and token and posts
 * a ReLoginIMSportEventMessage on EventBus. Other requests pass straight through. The counter is
 * shared by all calls through one instance and is guarded by the instance lock.
 */
package com.ld.sport.http.core;

import com.ld.sport.config.Constants;
import com.ld.sport.http.eventbus.ReLoginIMSportEventMessage;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.utils.CheckNetwork;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ResponseIMLineInvalidInterceptor implements Interceptor {
    private int hotlineFailCount = 0;//联赛接口连续失败计数
    private int detailFailCount = 0;
    private boolean isDialogShow = false;


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        if (request.url().toString().contains("GETALLSPORTCOUNT")) {
            // Local snapshot of the counter, taken under the lock, so the finally check sees this
            // call's own count. With concurrent calls only the one that moves the counter to
            // exactly 5 triggers the relogin, and counts of 6 or more do not repeat it.
            int failCount = 0;
            try {
                response = chain.proceed(request);
                synchronized (this) {
                    if (request.url().toString().contains("GETALLSPORTCOUNT")) {//联赛接口
                        // A non-2xx reply counts as a failure but is still returned to the caller
                        // unchanged.
                        if (!response.isSuccessful()) {
                            hotlineFailCount++;
                        } else {
                            hotlineFailCount = 0;
                        }
                    }
                    failCount = hotlineFailCount;
                }
            } catch (IOException e) {
                e.printStackTrace();
                synchronized (this) {
                    failCount = ++hotlineFailCount;
                }
                // The finally block still runs after this throw, so a network error that is the
                // fifth failure also triggers the relogin.
                throw new IOException(e.getMessage());
            } finally {
                if (failCount == 5 && CheckNetwork.isNetworkConnected(MyApplication.Companion.getContext()) ) {//连续五次请求联赛失败token失效
                    Constants.imUrl = "";
                    Constants.imToken = "";
                    EventBus.getDefault().post(new ReLoginIMSportEventMessage());
                }
            }
        } else {
            response = chain.proceed(request);
        }
        return response;
    }


}
