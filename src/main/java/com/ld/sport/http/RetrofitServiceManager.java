/*
 * Builds the main-API Retrofit and the shared pieces the other managers reuse: client() gives the
 * timeout settings, retrofit() adds the converters and the fallback base URL, and addHeaders
 * attaches the session headers. Each manager gets its own OkHttp builder from client() and adds
 * its own interceptors to it.
 */
package com.ld.sport.http;

import android.text.TextUtils;

import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.http.core.ResponseLineInvalidInterceptor;
import com.ld.sport.ui.utils.AppSPUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit of the main API. Its base URL is the chosen line (Constants.currenthostUrl);
 * SwitchBaseUrlUtils replaces it in mRetrofit when another line is picked.
 */
public class RetrofitServiceManager {
    private static RetrofitServiceManager instance;
    private final Retrofit mRetrofit;

    /**
     * addHeaders runs before ResponseLineInvalidInterceptor, so that interceptor sees the request
     * with its headers. The base URL is read from Constants.currenthostUrl once, at the first
     * getInstance call.
     */
    private RetrofitServiceManager() {
        mRetrofit = retrofit(client().addInterceptor(RetrofitServiceManager::addHeaders)
                .addInterceptor(new ResponseLineInvalidInterceptor()), Constants.currenthostUrl);
    }

    /**
     * Synchronized lazy creation means only one instance is ever built; changing
     * Constants.currenthostUrl afterwards does not affect mRetrofit on its own.
     */
    public static synchronized RetrofitServiceManager getInstance() {
        if (instance == null) instance = new RetrofitServiceManager();
        return instance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public Retrofit getmRetrofit() {
        return mRetrofit;
    }

    /**
     * Returns a new builder on every call, so interceptors added by one manager never reach
     * another: 15 s to connect, and 30 s each to read and write.
     */
    static OkHttpClient.Builder client() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
    }

    /** Retrofit with String/Gson bodies and RxJava2 calls; an empty base URL means the first line. */
    static Retrofit retrofit(OkHttpClient.Builder client, String baseUrl) {
        // A null or empty baseUrl falls back to ConstantsUrls.LINES.get(0), which is the first
        // built-in line, or the first sport.lines entry when that property is set.
        return new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(baseUrl) ? ConstantsUrls.LINES.get(0) : baseUrl)
                .client(client.build())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // This converter is registered before Gson, so calls declared to return
                        // String get the raw body text. Returning null for every other type passes
                        // those types on to Gson.
                        return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** Session headers of the app's own server. */
    static Response addHeaders(Interceptor.Chain chain) throws IOException {
        // The stored login token comes first; while it is empty, the temporary token is sent
        // instead.
        String token = AppSPUtils.getInstance().getString("token");
        if (TextUtils.isEmpty(token)) token = Constants.temporarilyToken;
        // header() replaces any header of the same name already on the call, so these values
        // always win. text() turns nulls into "", because OkHttp rejects null header values.
        Request request = chain.request().newBuilder()
                .header("token", text(token))
                .header("loginFrom", text(Constant.LOGINFROM))
                .header("account", text(AppSPUtils.getInstance().getString("user_account")))
                .header("deviceId", text(Constant.DEVICE_ID))
                .header("deviceModel", text(Constant.DEVICE_MODEL))
                .header("Accept-Language", text(Constant.LANGUAGE))
                .header("currencyType", text(Constant.CURRENCY_TYPE))
                .header("nightMode", "" + Constants.nightMode)
                .header("verison", "2.2.0903")
                .header("package", "com.egab.nhvpbhg")
                .header("appType", ConstantsUrls.APPTYPE)
                .header("hostUrl", text(Constants.currenthostUrl))
                .build();
        return chain.proceed(request);
    }

    /**
     * Null becomes "", and any other value is returned unchanged.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
