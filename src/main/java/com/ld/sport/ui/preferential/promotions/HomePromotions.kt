/*
 * Handles a promotion tap by posting an OpenESEventMessage on the default EventBus, ignoring both
 * context and id.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

import com.ld.sport.http.eventbus.OpenESEventMessage

import org.greenrobot.eventbus.EventBus

class HomePromotions:PromotionsHandlerInterface {
    override fun handle(context: Context?,id:String) {
        val msg= OpenESEventMessage()
        EventBus.getDefault().post(msg)
    }
}
