/*
 * Routes an outright promotion id to OutrightActActivity by starting that screen.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

class OutrightActPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        OutrightActActivity.startWebActivity(context, id)
    }
}
