/*
 * Promotion handler that opens BottonTemplatePromotionsActivity for the given id; a null context
 * opens nothing.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

class ButtonTemplatePromotions : PromotionsHandlerInterface {

    override fun handle(context: Context?, id: String) {
        BottonTemplatePromotionsActivity.startWebActivity(context, id)
    }
}
