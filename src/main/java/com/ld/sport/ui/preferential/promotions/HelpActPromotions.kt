/*
 * Promotion handler that opens HelpActActivity with the given id.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

class HelpActPromotions() : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        HelpActActivity.startWebActivity(context, id)
    }
}
