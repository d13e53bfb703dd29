/*
 * Turns the electronic-games home response into the fragment's list by grouping games by
 * serviceType into menu beans. When the fragment shows "all", a hot group built from hotData is
 * put first; any other serviceType keeps only the matching groups. The groups pass through
 * fragment.getGameItemData into mAdapter, and the empty view is set after success or error.
 * onSubscribe stores the Disposable in fragment.dis.
 */
package com.ld.sport.ui.games

import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import io.reactivex.disposables.Disposable

class ElectronicGamesHomeDataSubscriber(
    val fragment: ElectronicGamesHomeFragment,
    val hotData: List<Beans.AmusementGamePlateformListBean>?,
    handler: RxErrorHandler?
) :
    ErrorHandleSubscriber<Beans.AmusementGameBean>(handler) {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        fragment.dis = d
    }
    override fun onNext(data: Beans.AmusementGameBean) {

        val list = ArrayList<Beans.AmusementGamePlateformMenuBean>()
        for (datum in data.gameList) {
            // A group's iconUrl holds the serviceType it collects, so two "slot" games end up in
            // one group, while a game of another type starts a second group.
            val bean =
                list.firstOrNull { group -> datum.serviceType == group.iconUrl }
            // a new group is created when no group matches or the match has no list to add to
            if (bean?.plateformList?.add(datum) == null) {
                list.add(
                    Beans.AmusementGamePlateformMenuBean(
                        datum.plateName ?: "", "4", datum.serviceType, arrayListOf(datum)
                    )
                )
            }
        }

        if (!hotData.isNullOrEmpty()&&fragment.serviceType == "all")
            list.add(
                0,
                Beans.AmusementGamePlateformMenuBean(
                    LanguageManager.getString(R.string.very_hot),
                    "4",
                    "",
                    ArrayList(hotData)
                )
            )

        if (fragment.serviceType != "all") {
            // Groups with an empty iconUrl also pass, so games whose serviceType is empty stay
            // visible under any filter.
            val filteredMenus =
                list.filter { bean -> bean.iconUrl == fragment.serviceType || bean.iconUrl == "" }
            val listSet =
                fragment.getGameItemData(
                    filteredMenus.toMutableList()
                )
            fragment.mAdapter.setNewInstance(listSet)
        } else {
            val listSet =
                fragment.getGameItemData(list)
            fragment.mAdapter.setNewInstance(listSet)
        }

        fragment.mAdapter.setEmptyView(fragment.getEmptyView())
    }

    override fun onComplete() {}

    override fun onError(t: Throwable) {
        super.onError(t)
        // Setting the empty view after the base error handling makes a failed load show it instead
        // of a blank list.
        fragment.mAdapter.setEmptyView(fragment.getEmptyView())
    }
}
