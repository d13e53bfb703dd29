/*
 * Callback that opens the QR code share dialog for the activity's current game type.
 */
package com.ld.sport.ui.games

import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog

internal class ShareQrCodeAction(private val activity: GameWebActivity) : Function0<Unit> {
    override fun invoke() {
        ShareQrCodeDialog(activity.gameType).show(activity.supportFragmentManager, "")
    }
}
