/*
 * Opens SponsorActivity from the given context, which must be non-null; the id is ignored and no
 * login check is made.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import com.ld.sport.ui.me.sponsor.SponsorActivity

/**
 * @Description: （跳转）赞助
 */
class SponsorPromotions: PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        val intent = Intent(context!!,SponsorActivity::class.java)
        context.startActivity(intent)
    }
}
