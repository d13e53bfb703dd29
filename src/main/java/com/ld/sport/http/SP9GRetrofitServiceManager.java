package com.ld.sport.http;

import com.ld.sport.http.core.SP9GHeaderInterceptor;

import java.util.HashMap;

import retrofit2.Retrofit;

/**
 * Retrofit of the 9G server (chat, chain games, match data); its base URL is replaced with the
 * apiServerAddress the token calls return.
 */
public class SP9GRetrofitServiceManager {
    private static SP9GRetrofitServiceManager instance;
    private final Retrofit mRetrofit;

    private SP9GRetrofitServiceManager() {
        mRetrofit = RetrofitServiceManager.retrofit(RetrofitServiceManager.client()
                .addInterceptor(new SP9GHeaderInterceptor(new HashMap<>())), null);
    }

    public static synchronized SP9GRetrofitServiceManager getInstance() {
        if (instance == null) instance = new SP9GRetrofitServiceManager();
        return instance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public Retrofit getmRetrofit() {
        return mRetrofit;
    }
}
