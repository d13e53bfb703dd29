/*
 * Applies push-server settings from a GameUrlDataBean, but only for a user who is not logged in.
 * It stores the push address and app key in global config, then points the SP9G Retrofit manager
 * at that address.
 */
package com.ld.sport.ui.main

import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.SP9GRetrofitServiceManager
import com.ld.sport.http.bean.GameUrlBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils

class ChatFreeSubscriber(errorHandler: RxErrorHandler) : ErrorHandleSubscriber<GameUrlBean.GameUrlDataBean>(errorHandler, false) {

    override fun onNext(gameUrlBean: GameUrlBean.GameUrlDataBean) {
        // Logged-in sessions return early, so the settings they already hold are left untouched.
        if (AppSPUtils.getInstance().isLogin()) {
            return
        }
        Constants.sport_ws_url = gameUrlBean.pushServerAddress
        Constant.CHATROOMKEY = gameUrlBean.appKey ?: ""
        // 设置地址
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(SP9GRetrofitServiceManager.getInstance(), gameUrlBean.pushServerAddress.replace("wss", "https"))
    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete() {}
}
