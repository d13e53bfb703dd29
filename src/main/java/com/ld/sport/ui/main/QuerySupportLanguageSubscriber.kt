/*
 * Re-initialises LanguageUtil when a logged-in user's saved "user_account" is contained in the
 * response's languageAccount. In every other case nothing happens, and errors go to the inherited
 * handler.
 */
package com.ld.sport.ui.main

import com.ld.sport.http.Beans
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.AppSPUtils

class QuerySupportLanguageSubscriber(errorHandler: RxErrorHandler) : ErrorHandleSubscriber<BaseResponse<Beans.LanguageAccountBean>>(errorHandler, false) {

    override fun onNext(data: BaseResponse<Beans.LanguageAccountBean>) {
        // The login check runs first, so for logged-out users the account lookup and the contains
        // test are skipped.
        if (AppSPUtils.getInstance().isLogin() && data.data.languageAccount.contains(AppSPUtils.getInstance().getString("user_account"))) {
                LanguageUtil.init()
        }
    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete() {}
}
