/*
 * Copies the default currency from a country, currency and language response into the global
 * Constant.CURRENCY_TYPE. Errors pass unchanged to the inherited handler, and completion does
 * nothing.
 */
package com.ld.sport.ui.main

import com.ld.sport.config.Constant
import com.ld.sport.http.Beans
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

class CurrencySubscriber(errorHandler: RxErrorHandler) :
    ErrorHandleSubscriber<Beans.CountryCurrencyLanguageParentBean>(errorHandler) {
    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onNext(stringBaseResponse: Beans.CountryCurrencyLanguageParentBean) {
        Constant.CURRENCY_TYPE = stringBaseResponse.defaultCurrency
    }

    override fun onComplete() {}
}
