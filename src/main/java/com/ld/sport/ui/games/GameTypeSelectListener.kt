/*
 * Handles picking a platform menu entry on GameTypeActivity. It sets the new game type, resets the
 * service filter and both tab strips to the first position, then reloads the titles and the data.
 */
package com.ld.sport.ui.games

import com.ld.sport.http.Beans

class GameTypeSelectListener(private val  activity: GameTypeActivity) :
    Function1<Beans.AmusementGamePlateformMenuBean, Unit> {

    override fun invoke(menu: Beans.AmusementGamePlateformMenuBean) {
        activity.gameType = menu.gameType
        activity. serviceType = "all"
        activity.currentType = 0
        activity.mFragmentContainerHelper_ballid.handlePageSelected(0)
        activity.mFragmentContainerHelper_ballid_type.handlePageSelected(0)
        activity.getTitleData()
        activity.getData(activity.currentType)
    }
}
