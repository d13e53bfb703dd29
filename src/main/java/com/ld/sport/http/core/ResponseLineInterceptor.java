/*
 * Records the round-trip time of requests whose exact URL string is already a key in one of four
 * shared static maps, so callers that seed URLs can read back each one's latency after probing it.
 * URLs that were not seeded are never added, and the response is returned untouched.
 */
package com.ld.sport.http.core;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//测速返回参数拦截器
public class ResponseLineInterceptor implements Interceptor {

    public static ConcurrentHashMap<String, Long> urlMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> h5UrlMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> fbUrlMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> IMUrlMap = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        if (urlMap.keySet().contains(request.url().toString())) {
            if (response.isSuccessful()) {
                // Stores milliseconds from request sent to response received; for example, sent at
                // 1000 and received at 1230 stores 230. A non-2xx reply keeps the previous value,
                // and a URL seeded in several maps is updated in each of them.
                urlMap.put(request.url().toString(), response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            }
        }
        if (h5UrlMap.keySet().contains(request.url().toString())) {
            if (response.isSuccessful()) {
                h5UrlMap.put(request.url().toString(), response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            }
        }
        if (fbUrlMap.keySet().contains(request.url().toString())) {
            if (response.isSuccessful()) {
                fbUrlMap.put(request.url().toString(), response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            }
        }

        if (IMUrlMap.keySet().contains(request.url().toString())) {
            if (response.isSuccessful()) {
                IMUrlMap.put(request.url().toString(), response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            }
        }

        return response;
    }
}
