package com.ld.sport.http.core;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose default onError shows the failure through the RxErrorHandler; pass false as
 * second argument for a request that fails silently. Subclasses implement onNext.
 */
public abstract class ErrorHandleSubscriber<T> implements Observer<T> {
    private final RxErrorHandler errorHandler;
    private final boolean showError;

    public ErrorHandleSubscriber(RxErrorHandler errorHandler) {
        this(errorHandler, true);
    }

    public ErrorHandleSubscriber(RxErrorHandler errorHandler, boolean showError) {
        this.errorHandler = errorHandler;
        this.showError = showError;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable t) {
        if (showError && errorHandler != null) {
            errorHandler.handleError(t);
        } else {
            t.printStackTrace();
        }
    }
}
