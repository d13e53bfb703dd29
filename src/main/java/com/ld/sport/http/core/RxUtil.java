/*
 * Supplies RxJava transformers that turn an API reply wrapped in BaseResponse into either a single
 * emitted item or an ApiException error, so callers handle server-side failures in onError. Each
 * transformer flatMaps every upstream item, checks its status fields, and on success re-emits it
 * through Observable.create with onNext then onComplete. The variants differ in which codes count
 * as success, and cacheHandleResult also saves the reply as JSON under a given key. Items that are
 * not BaseResponse pass through unchecked in all but handleResultIM.
 */
package com.ld.sport.http.core;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ld.sport.http.eventbus.SystemMaintaimMessageBus;
import com.ld.sport.http.imbean.BaseImResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import org.greenrobot.eventbus.EventBus;

public class RxUtil {
    /**
     * Throws even if reached by reflection, so the class stays a holder of static factories only.
     */
    private RxUtil() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * Any code other than 200 becomes an error. With an empty result the error carries only a
     * message, which for code 530 is the newAmount field instead; for example, code 530 gives
     * ApiException(530, newAmount). With a non-empty result the result is attached to the error,
     * and code 2 also posts a SystemMaintaimMessageBus carrying that result before failing.
     */
    public static <T> ObservableTransformer<T, T> handleResult() {
        return observable -> observable.flatMap(t -> {
            if (t instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) t;
                if (response.code != 200) {
                    if (TextUtils.isEmpty(response.result)) {
                        return Observable.error(new ApiException(response.code, response.code == 530 ? response.newAmount : response.message));
                    } else {
                        if (response.code == 2 && !TextUtils.isEmpty(response.result)) {
                            EventBus.getDefault().post(new SystemMaintaimMessageBus(response.result));
                        }
                        return Observable.error(new ApiException(response.code, response.message, response.result));
                    }
                }
            }
            // Wraps the passing item in a one-item Observable so it is emitted once and then
            // completed; an exception raised during emission is caught and sent as onError.
            return Observable.create(observableEmitter -> {
                try {
                    observableEmitter.onNext(t);
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    observableEmitter.onError(e);
                }
            });
        });
    }

    /**
     * Same checks as handleResult, except that code 500 is also let through as success and code
     * 530 gets no newAmount substitution.
     */
    public static <T> ObservableTransformer<T, T> handleResult500() {
        return observable -> observable.flatMap(t -> {
            if (t instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) t;
                if (response.code != 200 && response.code != 500) {
                    if (TextUtils.isEmpty(response.result)) {
                        return Observable.error(new ApiException(response.code, response.message));
                    } else {
                        if (response.code == 2 && !TextUtils.isEmpty(response.result)) {
                            EventBus.getDefault().post(new SystemMaintaimMessageBus(response.result));
                        }
                        return Observable.error(new ApiException(response.code, response.message, response.result));
                    }
                }
            }
            return Observable.create(observableEmitter -> {
                try {
                    observableEmitter.onNext(t);
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    observableEmitter.onError(e);
                }
            });
        });
    }

    /**
     * Same as handleResult500, but code 510 is let through instead of 500.
     */
    public static <T> ObservableTransformer<T, T> handleResult2() {
        return observable -> observable.flatMap(t -> {
            if (t instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) t;
                if (response.code != 200 && response.code != 510) {
                    if (TextUtils.isEmpty(response.result)) {
                        return Observable.error(new ApiException(response.code, response.message));
                    } else {
                        if (response.code == 2 && !TextUtils.isEmpty(response.result)) {
                            EventBus.getDefault().post(new SystemMaintaimMessageBus(response.result));
                        }
                        return Observable.error(new ApiException(response.code, response.message, response.result));
                    }
                }
            }
            return Observable.create(observableEmitter -> {
                try {
                    observableEmitter.onNext(t);
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    observableEmitter.onError(e);
                }
            });
        });
    }

    /**
     * Decides only by the success flag and ignores the code. A reply with success false fails with
     * its code and message even if the code is 200, and no result or maintenance event is handled.
     */
    public static <T> ObservableTransformer<T, T> handleResult3() {
        return observable -> observable.flatMap(t -> {
            if (t instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) t;
                if (!response.success) {
                    return Observable.error(new ApiException(response.code, response.message));
                }
            }
            return Observable.create(observableEmitter -> {
                try {
                    observableEmitter.onNext(t);
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    observableEmitter.onError(e);
                }
            });
        });
    }

    /**
     * Passes the item only when code is 200 and the data is either not a BaseImResponse or has
     * StatusCode 100 or 1107. Otherwise the error code is the IM StatusCode when the outer code is
     * 200, and the outer code in any other case, both with an empty message. For example, code 200
     * with StatusCode 5 gives an ApiException with code 5.
     */
    public static <T> ObservableTransformer<T, T> handleResultIM() {
        return observable -> observable.flatMap(t -> {
            if (t instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) t;
                if (response.code == 200) {
                    if (!(response.data instanceof BaseImResponse) || ((BaseImResponse) response.data).StatusCode == 100 || ((BaseImResponse) response.data).StatusCode  == 1107) {
                        return Observable.create(observableEmitter -> {
                            try {
                                observableEmitter.onNext(t);
                                observableEmitter.onComplete();
                            } catch (Exception e) {
                                e.printStackTrace();
                                observableEmitter.onError(e);
                            }
                        });
                    }
                }
            }

            // Reaching here with code 200 means the data is a BaseImResponse, since any other data
            // has already passed, so this cast holds.
            if (t instanceof BaseResponse && ((BaseResponse) t).code == 200) {
                return Observable.error(new ApiException(((BaseImResponse) ((BaseResponse) t).data).StatusCode, ""));
            } else {
                return Observable.error(new ApiException(((BaseResponse) t).code, ""));
            }

        });
    }

    /**
     * Applies the same checks as handleResult. A passing item is serialized with Gson and stored
     * in SPUtils under key before it is emitted, so only successful replies are cached and a
     * failed reply leaves the previous cache in place.
     */
    public static <T> ObservableTransformer<T, T> cacheHandleResult(String key) {
        return observable -> observable.flatMap(t -> {
            if (t instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) t;
                if (response.code != 200) {
                    if (TextUtils.isEmpty(response.result)) {
                        return Observable.error(new ApiException(response.code, response.code == 530 ? response.newAmount : response.message));
                    } else {
                        if (response.code == 2 && !TextUtils.isEmpty(response.result)) {
                            EventBus.getDefault().post(new SystemMaintaimMessageBus(response.result));
                        }
                        return Observable.error(new ApiException(response.code, response.message, response.result));
                    }
                }
            }
            return Observable.create(observableEmitter -> {
                try {
                    String json = new Gson().toJson(t);
                    SPUtils.getInstance().put(key, json);
                    observableEmitter.onNext(t);
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    observableEmitter.onError(e);
                }
            });
        });
    }

}
