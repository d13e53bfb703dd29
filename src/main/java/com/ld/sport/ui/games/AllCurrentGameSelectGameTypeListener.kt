/*
 * Stores the picked game type on the activity, then reloads its current tab.
 */
package com.ld.sport.ui.games

class AllCurrentGameSelectGameTypeListener(val activity: AllCurrentGameActivity) : (String)->Unit {
    override fun invoke(it: String) {
        activity.gameType = it
        activity.getData(activity.currentType)
    }

}
