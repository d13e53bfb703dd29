/*
 * Promotion handler that opens the about screen and ignores the id; context must be non-null, or
 * the assertion throws.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import com.ld.sport.ui.me.invite.AboutActivity

class AboutUsPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        var intent = Intent(context!!, AboutActivity::class.java)
        context.startActivity(intent)
    }
}
