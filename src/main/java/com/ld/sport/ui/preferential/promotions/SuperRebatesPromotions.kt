/*
 * Passes context and id to SuperRebateAcativity.startWebActivity, which skips a null context.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

/**
 * @Description: (跳转)超级返水
 */
class SuperRebatesPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
            SuperRebateAcativity.startWebActivity(context,id)
    }
}
