package com.ld.sport.http.core;

import io.reactivex.functions.Function;

/**
 * Unwraps the payload of a response that already passed the code checks.
 */
public class PayLoad<T> implements Function<BaseResponse<T>, T> {
    @Override
    public T apply(BaseResponse<T> response) {
        return response.data;
    }
}
