/*
 * A single-method contract that opens a promotion screen for an id.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

fun interface PromotionsHandlerInterface {
    fun handle(context: Context?, id: String)
}
