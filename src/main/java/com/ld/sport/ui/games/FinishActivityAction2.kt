/*
 * Same as the other finish callback: invoking it simply closes the game activity.
 */
package com.ld.sport.ui.games

internal class FinishActivityAction2(private val activity: GameWebActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
