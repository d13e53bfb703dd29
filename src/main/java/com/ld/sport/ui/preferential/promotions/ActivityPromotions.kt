/*
 * Promotion handler that ignores the id. When Constants.webStyle is set, it posts an
 * OpenActivityEventMessage on the default EventBus for a subscriber to act on. Otherwise it starts
 * PreferentialActivity, and context must be non-null.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import com.ld.sport.config.Constants
import com.ld.sport.http.eventbus.OpenActivityEventMessage
import com.ld.sport.ui.preferential.PreferentialActivity

import org.greenrobot.eventbus.EventBus

class ActivityPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        if (Constants.webStyle) {
            val message = OpenActivityEventMessage()
            EventBus.getDefault().post(message)
        } else {
            var intent = Intent(context!!, PreferentialActivity::class.java)
            context.startActivity(intent)
        }
    }
}
