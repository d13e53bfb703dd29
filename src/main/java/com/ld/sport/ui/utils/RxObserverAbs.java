/*
 * Single-method callback that hands a typed result to its receiver.
 */
package com.ld.sport.ui.utils;

public interface RxObserverAbs<T> {
    void onSuccess(T result);
}
