/*
 * Handles an unmatched promotion by posting an OpenESEventMessage on the default EventBus; context
 * and id go unused.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import com.ld.sport.http.eventbus.OpenESEventMessage
import org.greenrobot.eventbus.EventBus

class UnknownPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        EventBus.getDefault().post(OpenESEventMessage())
    }
}
