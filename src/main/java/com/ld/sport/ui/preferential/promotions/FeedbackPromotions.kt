/*
 * Handles a promotion by opening WriteLetterActivity; the id is unused, and a null context throws.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import com.ld.sport.ui.me.invite.WriteLetterActivity

class FeedbackPromotions :PromotionsHandlerInterface{
    override fun handle(context: Context?, id: String) {
        context!!.startActivity(Intent(context, WriteLetterActivity::class.java))
    }

}
