/*
 * Promotion handler that opens the lucky roulette screen for the given promotion id.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

/**
 * 幸运大转轮界面打开跳转处理
 */
class LuckyRoulettePromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        LuckyRoulettePromotionActivity.startWebActivity(context,id)
    }

}
