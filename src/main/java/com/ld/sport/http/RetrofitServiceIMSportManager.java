/*
 * Lazily built singleton client for the IM sportsbook proxy; its session headers and client
 * settings come from RetrofitServiceManager.
 */
package com.ld.sport.http;

import com.ld.sport.config.Constants;
import com.ld.sport.http.core.ResponseIMLineInvalidInterceptor;

import retrofit2.Retrofit;

/**
 * Retrofit of the IM sportsbook proxy; GetIMLineUrl sets its base URL to the fastest IM line.
 */
public class RetrofitServiceIMSportManager {
    private static RetrofitServiceIMSportManager instance;
    private final Retrofit mRetrofit;

    private RetrofitServiceIMSportManager() {
        // addHeaders runs before ResponseIMLineInvalidInterceptor, so the second interceptor sees
        // the request with headers already added. Constants.imUrl is read only once, here; if it
        // is empty, the first built-in line is used.
        mRetrofit = RetrofitServiceManager.retrofit(RetrofitServiceManager.client()
                .addInterceptor(RetrofitServiceManager::addHeaders)
                .addInterceptor(new ResponseIMLineInvalidInterceptor()), Constants.imUrl);
    }

    public static synchronized RetrofitServiceIMSportManager getInstance() {
        if (instance == null) instance = new RetrofitServiceIMSportManager();
        return instance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public Retrofit getmRetrofit() {
        return mRetrofit;
    }
}
