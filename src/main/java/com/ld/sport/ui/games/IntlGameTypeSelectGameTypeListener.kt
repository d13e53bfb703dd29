/*
 * On a pick, stores its gameType, resets the service filter to "all" and the tab index to 0, moves
 * both indicators to page 0, then reloads titles and data.
 */
package com.ld.sport.ui.games

import com.ld.sport.http.Beans

/**
 * 选择游戏类型后重置选中项并刷新数据
 */
class IntlGameTypeSelectGameTypeListener(private val activity: IntlGameTypeActivity):Function1<Beans.AmusementGamePlateformMenuBean,Unit>  {
    override fun invoke(it: Beans.AmusementGamePlateformMenuBean) {
        activity.gameType = it.gameType
        activity.serviceType = "all"
        activity.currentType = 0
        activity.mFragmentContainerHelper_ballid.handlePageSelected(0)
        activity.mFragmentContainerHelper_ballid_type.handlePageSelected(0)
        activity.getTitleData()
        activity.getData(activity.currentType)
    }

}
