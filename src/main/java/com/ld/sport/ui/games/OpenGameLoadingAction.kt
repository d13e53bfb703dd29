/*
 * Returns the activity to its loading state by showing the overlay, hiding the web view and
 * restarting the progress ring from zero. It then asks the activity to open the game.
 */
package com.ld.sport.ui.games

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.ld.sport.R
import com.ld.sport.ui.widget.CircleNumberProgress

internal class OpenGameLoadingAction(private val activity: GameWebActivity) : Function0<Unit> {
    override fun invoke() {
        activity.findViewById<LinearLayout>(R.id.ll_loding)!!.visibility = View.VISIBLE
        activity.findViewById<WebView>(R.id.webview)!!.visibility = View.GONE
        activity.findViewById<CircleNumberProgress>(R.id.progress)!!.setProgress(0, false)
        activity.findViewById<CircleNumberProgress>(R.id.progress)!!.startAnim()
        activity.openGame()
    }
}
