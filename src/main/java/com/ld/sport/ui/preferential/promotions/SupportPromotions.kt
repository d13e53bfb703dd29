/*
 * Opens TechnicalSupportActivity from the given context, which must be non-null; no login check is
 * made and the id is unused.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import com.ld.sport.ui.me.rule.TechnicalSupportActivity

/**
 * @Description:（跳转）技术支持
 */
class SupportPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
            val intent = Intent(context!!, TechnicalSupportActivity::class.java)
            context.startActivity(intent)
    }
}
