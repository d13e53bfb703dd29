/*
 * Turns a game-list response into menu tabs by grouping its platform entries on serviceType, and
 * can put a hot-games tab first. It then builds the fragment's recycler from the tabs. The
 * subscription's Disposable is stored on the fragment. On error, the recycler is built with an
 * empty list.
 */
package com.ld.sport.ui.games

import android.widget.LinearLayout
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import io.reactivex.disposables.Disposable

class GameListSubscriber(private val fragment: IntlGamesHomeFragment, private val hotData: List<Beans.AmusementGamePlateformListBean>?, handleError: RxErrorHandler?) : ErrorHandleSubscriber<Beans.AmusementGameBean>(handleError) {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        fragment.dis = d
    }

    override fun onNext(data: Beans.AmusementGameBean) {
        fragment.imageUrlHost = data.imgServerUrl
        var tableList = arrayListOf<Beans.AmusementGamePlateformMenuBean>()
        data.gameList.forEach { model ->
            var gamePlateformMenuBean = tableList.firstOrNull { it.iconUrl == model.serviceType }
            // With no matching tab, a new tab is created that starts with this entry. For example,
            // serviceTypes A, B, A give two tabs in the order first seen, and tab A holds two
            // entries.
            if (gamePlateformMenuBean?.plateformList == null) {
                val platformList = arrayListOf<Beans.AmusementGamePlateformListBean>()
                platformList.add(model)
                gamePlateformMenuBean = Beans.AmusementGamePlateformMenuBean(model.plateName?:"", model.gameType, model.serviceType, platformList)
                tableList.add(gamePlateformMenuBean)
            } else {
                gamePlateformMenuBean?.plateformList?.add(model)
            }
        }
        // The hot tab is added only when hotData has entries and the fragment's serviceType is
        // "all". It is inserted at index 0 so it comes before the grouped tabs.
        if (hotData?.isNullOrEmpty() == false && fragment.serviceType == "all") {
            val hotGame = Beans.AmusementGamePlateformMenuBean(LanguageManager.getString(R.string.web_hotGame), "4", "", arrayListOf<Beans.AmusementGamePlateformListBean>().apply { addAll(hotData) })
            tableList.add(0, hotGame)
        }
        // If the fragment has no view, the method returns without building the recycler.
        val ll = fragment.view?.findViewById<LinearLayout>(R.id.ll) ?: return
        ll.post { fragment.initRecycler(tableList.toMutableList()) }
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        // Runs after the base error handling, so the list is cleared rather than left stale.
        fragment.initRecycler(arrayListOf())
    }

    override fun onComplete() {

    }
}
