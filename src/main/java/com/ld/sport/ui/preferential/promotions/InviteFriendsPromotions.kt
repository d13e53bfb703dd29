/*
 * Handles an invite promotion: a logged-in user has the invite type stored in Constants.inviteType
 * and InviteFriendsActivity opened.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.ld.sport.config.Constants
import com.ld.sport.ui.me.invite.InviteFriendsActivity
import com.ld.sport.ui.utils.AppSPUtils

class InviteFriendsPromotions (var inviteType:String):PromotionsHandlerInterface {
    override fun handle(context: Context?,id:String) {
        // The context must be a FragmentActivity; the cast is unchecked.
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
            return
        }
            // The type goes into shared Constants state, not into an Intent extra.
            Constants.inviteType=inviteType
            context.startActivity(Intent(context,InviteFriendsActivity::class.java))
        }
    }
