/*
 * Callback that closes the game activity when invoked, taking no arguments.
 */
package com.ld.sport.ui.games

internal class FinishActivityAction1(private val activity: GameWebActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
