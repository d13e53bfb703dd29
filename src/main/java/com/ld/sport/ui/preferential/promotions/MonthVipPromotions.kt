/*
 * Promotion handler that opens the month card screen for the given promotion id.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

/**
 * 月卡界面打开跳转处理类
 */
class MonthVipPromotions : PromotionsHandlerInterface{
    override fun handle(context: Context?, id: String) {
        MonthVipActivity.startWebActivity(context,id)
    }

}
