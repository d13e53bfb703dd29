/*
 * Sets up the Facebook SDK and logs a fixed set of standard app events, aiming to report each one
 * once per user. A companion object holds two maps: eventIds maps local keys such as "ev2" to SDK
 * event names, and eventIdsuatus caches each key's report status fetched from the backend.
 * updateAndqueryAdEventList loads that status map when it is empty, then calls upload only for
 * keys not yet marked. upload logs the event to the SDK, then saves it on the backend and marks
 * the key "1" when that succeeds. initFacebookEvent must run first, and cleanIds empties the
 * cached status so the next call reloads it.
 */
package com.ld.sport.ui.main

import android.app.Application
import android.content.Context

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.utils.AppSPUtils

import java.util.HashMap

/**
 * @描述: 脸书埋点事件统计上传工具
 */
class FacebookEventLogger {

    companion object {

        /**
         * Filled only by initFacebookEvent, so before that runs upload receives a null name and
         * returns without logging.
         */
        var eventIds: HashMap<String, String> = hashMapOf()
        /**
         * Backend status per key, where "1" means saved. An empty map means the status has not
         * been loaded yet.
         */
        var eventIdsuatus: HashMap<String, String> = hashMapOf()

        fun initFacebookEvent(id: String?, token: String?, application: Application) {
            if (id.isNullOrEmpty() || token.isNullOrEmpty()) {
                return
            }

            com.facebook.FacebookSdk.setApplicationId(id)
            FacebookSdk.setClientToken(token);
            FacebookSdk.fullyInitialize();
            FacebookSdk.sdkInitialize(application)
            AppEventsLogger.activateApp(application)

            //埋点事件ID
            eventIds["ev1"] = "ViewContent"
            eventIds["ev2"] = "CompleteRegistration"
            eventIds["ev3"] = "SubmitApplication"
            eventIds["ev5"] = "AddToCart"
            eventIds["ev6"] = "InitiateCheckout"
            eventIds["ev7"] = "Purchase"

        }

        fun cleanIds() {
            eventIdsuatus.clear()
        }

        fun updateAndqueryAdEventList(context: Application, id: String) {
            // Nothing is queued when this returns, so a later call with the same id is what
            // retries the event.
            if (!FacebookSdk.isInitialized()||!AppSPUtils.getInstance().isLogin()) {
                return
            }
            queryAdEventList(context){
                // Upload only events not yet reported ("0" or missing)
                if (eventIdsuatus[id].isNullOrEmpty()||eventIdsuatus[id].equals("0")){
                    upload(context, eventIds[id],id)
                }
            }
        }

        fun queryAdEventList(context: Context, success: () -> Unit) {
            // A cached map is reused without a request. An empty response leaves it empty, so
            // every call refetches. On error success is never called, so that event is not
            // uploaded.
            if (eventIdsuatus.isNullOrEmpty()){
                TicketControllerLoader.getInstance()
                    .queryAdEventList()
                    .subscribe(object :
                        ErrorHandleSubscriber<BaseResponse<HashMap<String, String>>>(
                            RxErrorHandler.newInstance(context.applicationContext),false
                        ) {
                        override fun onError(t: Throwable) {
                            super.onError(t)
                        }
                        override fun onComplete() {
                        }
                        override fun onNext(userVipBaenBaseResponse: BaseResponse<HashMap<String, String>>) {
                            eventIdsuatus=userVipBaenBaseResponse.data
                            success()
                        }
                    })
            }else{
                success()
            }

        }

        fun upload(
            context: Context,
            eventId: String?,
            id :String
        ) {
            if (!FacebookSdk.isInitialized()||!AppSPUtils.getInstance().isLogin()) {
                return
            }
            if (eventId.isNullOrEmpty()) {
                return
            }

            // The SDK event is logged before the backend save. If the save fails, the status stays
            // unset and a later call logs the SDK event again.
            AppEventsLogger.newLogger(context.applicationContext).logEvent(eventId)

            TicketControllerLoader.getInstance()
                .saveAdEvent(id.replace("ev",""))
                .subscribe(object :
                    ErrorHandleSubscriber<BaseResponse<Any>>(
                        RxErrorHandler.newInstance(context.applicationContext),false
                    ) {

                    override fun onComplete() {
                    }

                    override fun onNext(userVipBaenBaseResponse: BaseResponse<Any>) {
                        // Marking the key locally lets later calls this session skip it without
                        // refetching the status.
                        eventIdsuatus[id] = "1"
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)

                    }
                })
        }
    }
}
