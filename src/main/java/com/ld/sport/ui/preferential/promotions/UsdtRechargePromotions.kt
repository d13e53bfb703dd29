/*
 * Routes a promotion to UsdtRechargePromotionActivity, passing the id and the type fixed at
 * construction.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

class UsdtRechargePromotions(var type: String) : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        UsdtRechargePromotionActivity.startWebActivity(context, id,type)
    }
}
