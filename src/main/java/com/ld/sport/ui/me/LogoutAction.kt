/*
 * Logs the user out. It cancels every queued and running call on the shared OkHttp client, then
 * sends the logout request. Local state changes only when a response arrives: user info is
 * cleared, flags are reset, the socket client is destroyed, a logout event is posted, MainActivity
 * returns to its last index tab and LoginActivity opens. On failure nothing local changes and the
 * error goes to the handler.
 */
package com.ld.sport.ui.me

import android.content.Intent
import com.ld.sport.config.Constants
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.utils.AppSPUtils
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus

class LogoutAction(private val fragment: MeFragment) : () -> Unit {

    override fun invoke() {
        (RetrofitServiceManager.getInstance().getmRetrofit().callFactory() as OkHttpClient).dispatcher.cancelAll()
        val logs = TicketControllerLoader.getInstance().logout()
        val errorHandler = RxErrorHandler.newInstance( fragment.context )
        logs.subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(errorHandler) {
            override fun onComplete() {
            }

            override fun onNext(currencyTypeBeanList: BaseResponse<Any>) {
                // Stored user info is cleared first, before any listener reacts to the logout
                // event.
                AppSPUtils.getInstance().clearUserInfo()
                AppSPUtils.getInstance().put("alreadyReceived", true)
                AppSPUtils.getInstance().put("ReveiveNextTime", false)
                Constants.isShoConnectRecharge = false
                Constants.locked = false
                // The socket client is destroyed before subscribers of the logout event run.
                Sport188WSClientServer.sIntance.destroy()
                val loginEventMessage = LoginEventMessage()
                // Setting logtou to true marks this LoginEventMessage as a logout for its
                // receivers.
                loginEventMessage.logtou = true
                EventBus.getDefault().post(loginEventMessage)
                (fragment.requireActivity() as MainActivity).openIndexFragment(Constants.lastIndex)
                // 启动登录页面
                val intent = Intent(fragment.activity, LoginActivity::class.java)
                // The login screen opens on top of MainActivity after the tab switch.
                fragment.startActivity(intent)
            }

        })
    }
}
