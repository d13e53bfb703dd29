/*
 * Handles a promotion by opening the invite-friends screen only after the login check passes; the
 * context must be a FragmentActivity, and the id is ignored.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.ld.sport.ui.me.invite.InviteFriendsActivity
import com.ld.sport.ui.utils.AppSPUtils

class FriendPromotions :PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {

        if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
            return
        } else {
            InviteFriendsActivity.startInviteFriendsActivity(context)

        }
    }

}
