/*
 * Opens one of two high bonus screens depending on type: "1" goes to HighBonusPromotionsActivity,
 * and any other value, empty included, goes to HighBonusPromotionsFirstActivity.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

class HighBonusPromotions(var type: String) : PromotionsHandlerInterface {

    override fun handle(context: Context?, id: String) {
        if (type == "1") {
            HighBonusPromotionsActivity.startWebActivity(context, id, type)
        } else {
            HighBonusPromotionsFirstActivity.startWebActivity(context, id, type)
        }
    }
}
