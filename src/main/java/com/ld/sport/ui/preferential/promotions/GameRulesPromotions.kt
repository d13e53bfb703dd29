/*
 * Handles a promotion by opening GameIntroduceActivity and ignores the id; a null context throws.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import com.ld.sport.ui.me.rule.GameIntroduceActivity

class GameRulesPromotions :PromotionsHandlerInterface{
    override fun handle(context: Context?, id: String) {
        context!!.startActivity(Intent(context, GameIntroduceActivity::class.java))

    }

}
