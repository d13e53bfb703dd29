/*
 * Opens PreferentialReceiveRecordActivity only when isLoginAndShowDialog returns true for the
 * context; the context must be a FragmentActivity for the cast to succeed, and the id is unused.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ld.sport.ui.preferential.PreferentialReceiveRecordActivity
import com.ld.sport.ui.utils.AppSPUtils

/**
 * @Description: (跳转)彩金领取记录
 */
class TaskRecordPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        if (AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
            context.startActivity(Intent(context, PreferentialReceiveRecordActivity::class.java))
        }
    }
}
