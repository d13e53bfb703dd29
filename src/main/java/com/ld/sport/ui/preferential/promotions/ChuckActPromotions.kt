/*
 * Opens the chuck-act screen for the given promotion id.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

class ChuckActPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        ChuckActAcativity.startWebActivity(context,id)
    }
}
