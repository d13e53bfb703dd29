/*
 * Promotion handler that opens customer service with no login check. The id argument is ignored.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import com.ld.sport.ui.me.invite.CustomerServiceActivity

class ServicePromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        // A null context throws at the !! before any activity starts.
        context!!.startActivity(
            Intent(
                context,
                CustomerServiceActivity::class.java
            )
        )
    }

}
