/*
 * Passes context and id to TemplatePromotionsActivity.startWebActivity, which skips a null
 * context.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

class TemplatePromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
            TemplatePromotionsActivity.startWebActivity(context, id)
    }
}
