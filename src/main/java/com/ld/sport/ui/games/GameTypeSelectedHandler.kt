/*
 * Records the chosen game type on the activity, then reloads data for its current type.
 */
package com.ld.sport.ui.games

class GameTypeSelectedHandler(private val activity: IntlAllCurrentGameActivity) : (String) -> Unit {
    override fun invoke(name: String) {
        activity.gameType = name
        activity.getData(activity.currentType)
    }
}
