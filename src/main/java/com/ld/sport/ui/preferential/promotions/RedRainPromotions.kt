/*
 * Promotion handler that opens the red-rain screen for the given id, with no login check.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

class RedRainPromotions : PromotionsHandlerInterface{
    override fun handle(
        context: Context?,
        id: String
    ) {
        RedRainPromotionsActivity.startWebActivity(context, id)
    }
}
