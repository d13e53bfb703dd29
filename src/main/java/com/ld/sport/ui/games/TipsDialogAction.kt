/*
 * No-argument callback that clears the fragment's collected games when invoked.
 */
package com.ld.sport.ui.games

class TipsDialogAction(private val fragment: IntlGamesHomeFragment): Function0<Unit> {

    override fun invoke() {
        fragment.clearCollectGame()
    }
}
