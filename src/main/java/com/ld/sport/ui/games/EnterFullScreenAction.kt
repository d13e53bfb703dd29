/*
 * Callback that switches the game activity into full-screen mode when invoked.
 */
package com.ld.sport.ui.games

internal class EnterFullScreenAction(private val activity: GameWebActivity) : Function0<Unit> {
    override fun invoke() {
        activity.enterGameFullScreen()
    }
}
