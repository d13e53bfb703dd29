/*
 * On a sports-info response, shuts down the sports websocket client and saves the new token and
 * id. It then updates the global push address, the chat-room key and the SP9G Retrofit base URL,
 * and starts the client again.
 */
package com.ld.sport.ui.main

import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.SP9GRetrofitServiceManager
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils

/**
 * 获取ws地址
 */
class Get9GSPTokenSubscriber(errorHandler: RxErrorHandler) : ErrorHandleSubscriber<Beans.SportInfoBean>(errorHandler, false) {

    override fun onNext(data: Beans.SportInfoBean) {
        // Destroy runs before any value is written and init runs after all of them, so the client
        // is restarted around the new settings.
        Sport188WSClientServer.sIntance.destroy()
        AppSPUtils.getInstance().commitput("sport_token", data.token)
        AppSPUtils.getInstance().commitput("sport_id", data.id)
        Constants.sport_ws_url = data.pushServerAddress
        // A null appKey becomes an empty string.
        Constant.CHATROOMKEY = data.appKey ?: ""
        // 设置地址
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(SP9GRetrofitServiceManager.getInstance(), data.apiServerAddress)
        Sport188WSClientServer.sIntance.init()
    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete() {}
}
