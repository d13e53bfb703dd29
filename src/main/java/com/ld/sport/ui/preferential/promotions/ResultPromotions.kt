/*
 * Promotion handler that opens the match results screen with no login check. It ignores id and
 * needs a non-null context because of the !!.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import com.ld.sport.ui.sport.matchresult.MatchResultActivity

class ResultPromotions : PromotionsHandlerInterface {
    override fun handle(
        context: Context?,
        id: String
    ) {
        context!!.startActivity(Intent(context,MatchResultActivity::class.java))
    }
}
