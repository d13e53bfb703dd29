package com.ld.sport.http;

import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;

import retrofit2.Retrofit;

/**
 * Retrofit of the FB sportsbook; GetFbLineUrl sets its base URL to the fastest FB line. Requests
 * carry the FB token of the member (empty for a visitor).
 */
public class RetrofitServiceFbSportManager {
    private static RetrofitServiceFbSportManager instance;
    private final Retrofit mRetrofit;

    private RetrofitServiceFbSportManager() {
        mRetrofit = RetrofitServiceManager.retrofit(RetrofitServiceManager.client()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", Constants.fbToken == null ? "" : Constants.fbToken)
                        .header("Accept-Language", Constant.LANGUAGE == null ? "" : Constant.LANGUAGE)
                        .build())), Constants.fbApiServerAddress);
    }

    public static synchronized RetrofitServiceFbSportManager getInstance() {
        if (instance == null) instance = new RetrofitServiceFbSportManager();
        return instance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public Retrofit getmRetrofit() {
        return mRetrofit;
    }
}
