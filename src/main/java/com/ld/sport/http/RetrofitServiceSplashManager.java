/*
 * Lazily built singleton client for line probes and spare-line lists. It reuses the shared client
 * settings and converters but skips session headers on plain-HTTP requests.
 */
package com.ld.sport.http;

import com.ld.sport.http.core.ResponseLineInterceptor;

import retrofit2.Retrofit;

/**
 * Retrofit for line probes and spare-line lists; its calls carry full URLs. ResponseLineInterceptor
 * records the time of each probe.
 */
public class RetrofitServiceSplashManager {
    private static RetrofitServiceSplashManager instance;
    private final Retrofit mRetrofit;

    private RetrofitServiceSplashManager() {
        // Session headers are added only to HTTPS requests, so plain-http hosts such as the OSS IP
        // address get none. The null base URL falls back to the first line, but calls carry full
        // URLs anyway. ResponseLineInterceptor runs after the headers are added.
        mRetrofit = RetrofitServiceManager.retrofit(RetrofitServiceManager.client()
                .addInterceptor(chain -> chain.request().isHttps()
                        ? RetrofitServiceManager.addHeaders(chain)
                        : chain.proceed(chain.request()))
                .addInterceptor(new ResponseLineInterceptor()), null);
    }

    public static synchronized RetrofitServiceSplashManager getInstance() {
        if (instance == null) instance = new RetrofitServiceSplashManager();
        return instance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public Retrofit getmRetrofit() {
        return mRetrofit;
    }
}
