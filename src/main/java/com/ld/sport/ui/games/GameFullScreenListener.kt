/*
 * Handles taps on the floating magnet button by opening the game settings dialog with three
 * callbacks. The first reloads the web view. The second leaves full screen: it shows the title
 * bar, hides the back button and removes the floating view. The third opens a QR code share dialog
 * for the activity's game type.
 */
package com.ld.sport.ui.games

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import com.imuxuan.floatingview.FloatingMagnetView
import com.imuxuan.floatingview.FloatingView
import com.imuxuan.floatingview.MagnetViewListener
import com.ld.sport.R
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog

internal class GameFullScreenListener(private val activity: GameWebActivity) : MagnetViewListener {
    /**
     * Nothing needs cleaning up when the floating button is removed.
     */
    override fun onRemove(magnetView: FloatingMagnetView) {
    }

    override fun onClick(magnetView: FloatingMagnetView) {
        var fragment: GameSettingFragmentDialog = GameSettingFragmentDialog(
            { activity.findViewById<WebView>(R.id.webview)!!.reload() },
            {
                activity.findViewById<FrameLayout>(R.id.tl_title)!!.visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.ll_back_game)!!.visibility = View.GONE
                FloatingView.get().remove()
            },
            {
                ShareQrCodeDialog(activity.gameType).show(activity.supportFragmentManager, "")
            }, true
        )
        fragment.show(activity.supportFragmentManager, "")
    }
}
