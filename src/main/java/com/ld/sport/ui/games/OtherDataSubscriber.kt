/*
 * Takes the game response and keeps its disposable and image host on the fragment. It then groups
 * the platforms into menu sections and hands them to the fragment's initRecycler. A hot-games
 * section is put first when hot data exists and the fragment's serviceType is "all". On error,
 * initRecycler receives an empty list, so the fragment builds its list in both outcomes.
 */
package com.ld.sport.ui.games

import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import io.reactivex.disposables.Disposable

class OtherDataSubscriber(private val fragment: NewElectronicGamesHomeFragment, private val hotData: MutableList<Beans.AmusementGamePlateformListBean>?, rxErrorHandler: RxErrorHandler) : ErrorHandleSubscriber<Beans.AmusementGameBean>(rxErrorHandler) {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        fragment.dis = d
    }

    override fun onNext(data: Beans.AmusementGameBean) {
        fragment.imageUrlHost = data.imgServerUrl
        val menuList: MutableList<Beans.AmusementGamePlateformMenuBean> = ArrayList()
        // Group the platforms by service type; a new menu entry is created for each type not seen yet
        data.gameList.forEach{
            // The lookup compares iconUrl with serviceType, the value passed third when an entry
            // is built. For example, platforms of types A, B, A give two entries, and A holds two
            // platforms.
            menuList.find { item -> item.iconUrl == it.serviceType }?.plateformList?.add(it) ?: run {
                menuList.add(
                    Beans.AmusementGamePlateformMenuBean(
                        it.plateName?:"",
                        "4",
                        it.serviceType,
                        arrayListOf<Beans.AmusementGamePlateformListBean>().apply {
                            add(it)
                        }
                    )
                )
            }
        }
        // A null or empty hotData skips the section, and so does any other serviceType.
        if (!hotData.isNullOrEmpty() && fragment.serviceType == "all") {
            menuList.add(
                0,
                Beans.AmusementGamePlateformMenuBean(LanguageManager.getString(R.string.web_hotGame), "4", "", ArrayList(hotData))
            )
        }
        // toMutableList hands the fragment a copy rather than the list built here.
        fragment.initRecycler(menuList.toMutableList())
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        fragment.initRecycler(mutableListOf())
    }

    override fun onComplete() {
    }
}
