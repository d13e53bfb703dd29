/*
 * Opens VipActivity for a promotion with no login check; the id is ignored and context must be
 * non-null.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import com.ld.sport.ui.me.vip.VipActivity

class VipPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        context!!.startActivity(Intent(context, VipActivity::class.java))
    }
}
