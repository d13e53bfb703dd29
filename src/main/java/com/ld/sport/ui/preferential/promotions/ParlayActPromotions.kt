/*
 * Routes a parlay promotion id to ParlayActActivity by starting that screen.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

class ParlayActPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        ParlayActActivity.startWebActivity(context, id)
    }
}
