/*
 * Promotion handler that stops if the login check fails and otherwise calls
 * PromotionsKey.businessAgent with the context and the stored type.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.ld.sport.ui.utils.AppSPUtils

class BusinessCooperatePromotions(var type: String) : PromotionsHandlerInterface {

    override fun handle(context: Context?, id: String) {
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) return
        PromotionsKey.businessAgent(context, type)
    }
}
