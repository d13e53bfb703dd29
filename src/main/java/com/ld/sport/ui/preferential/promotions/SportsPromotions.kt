/*
 * Posts an OpenGameEventMessage on the default EventBus for its subscribers to act on; context and
 * id are not used.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import com.ld.sport.http.eventbus.OpenGameEventMessage
import org.greenrobot.eventbus.EventBus

/**
 * @Description: （跳转）打开游戏
 */
class SportsPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
            EventBus.getDefault().post(OpenGameEventMessage())
    }
}
