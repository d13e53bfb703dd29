package com.ld.sport.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ld.sport.http.core.RxUtil;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base of the loaders: runs a request on the io scheduler, delivers it on the main thread and
 * turns error codes into ApiException with the checks of RxUtil that fit the server.
 */
public class ObjectLoader {
    protected Gson gson = new Gson();

    private <T> Observable<T> schedule(Observable<T> observable, ObservableTransformer<T, T> check) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(check);
    }

    /** Main API: any code but 200 fails. */
    protected <T> Observable<T> observe(Observable<T> observable) {
        return schedule(observable, RxUtil.handleResult());
    }

    /** FB sportsbook: judged by the success flag. */
    protected <T> Observable<T> observe2(Observable<T> observable) {
        return schedule(observable, RxUtil.handleResult3());
    }

    /** IM sportsbook: code 200 and an accepted IM StatusCode. */
    protected <T> Observable<T> observeIM(Observable<T> observable) {
        return schedule(observable, RxUtil.handleResultIM());
    }

    /** Like observe, but code 500 reaches onNext too. */
    protected <T> Observable<T> observeError500(Observable<T> observable) {
        return schedule(observable, RxUtil.handleResult500());
    }

    /**
     * Emits the answer last stored under key first (when there is one), then the fresh answer,
     * which is stored under key again. type is the full type of the answer.
     */
    protected <T> Observable<T> cacheObserve(Observable<T> observable, Type type, String key) {
        Observable<T> fresh = schedule(observable, RxUtil.cacheHandleResult(key));
        String json = SPUtils.getInstance().getString(key);
        if (TextUtils.isEmpty(json)) return fresh;
        try {
            T cached = gson.fromJson(json, type);
            if (cached != null) return Observable.concat(Observable.just(cached), fresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fresh;
    }

    /** JSON request body. */
    protected RequestBody getRequestBody(String json) {
        return RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
    }
}
