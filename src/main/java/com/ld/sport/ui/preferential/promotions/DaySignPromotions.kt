/*
 * Opens the daily sign-in screen for the given promotion id.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

class DaySignPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        DaySignPromotionsActivity.startWebActivity(context,id)
    }


}
