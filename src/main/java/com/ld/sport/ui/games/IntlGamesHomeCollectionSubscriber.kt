/*
 * Applies a collect or uncollect reply on the games home page and keeps the collect tab in the
 * fragment's tableList in step with Constants.collectionGameIds. An emptied collection removes
 * that tab and shows the main list again; a non-empty one with no tab gets one. With refreshData
 * the page's data is reloaded, and the adapter is always redrawn.
 */
package com.ld.sport.ui.games

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager

class IntlGamesHomeCollectionSubscriber(private val serviceType: String?, private val gameId: String?, private val addOrDel: String?, private val fragment: IntlGamesHomeFragment, private val refreshData: Boolean, private val adapter: IntlThirdGamesHomeChildItemAdapter, handleError: RxErrorHandler?) : ErrorHandleSubscriber<BaseResponse<Any?>>(handleError) {

    override fun onNext(data: BaseResponse<Any?>) {
        val gameKey = serviceType + (if (gameId.isNullOrEmpty()) "" else "&$gameId")
        if (addOrDel == "1") {
            Constants.collectionGameIds.add(gameKey)
        } else {
            Constants.collectionGameIds.remove(gameKey)
        }
        // The tab is found by its title in the current language; the result is null when no such
        // tab exists.
        val collectDataItem = fragment.tableList.firstOrNull { it.name == LanguageManager.getString(R.string.universal_collect) }

        if (Constants.collectionGameIds.size == 0) {
            // run only executes when the tab exists, so an empty collection without a tab changes
            // nothing here.
            collectDataItem?.run {
                fragment.tableList.remove(this)
                // view!! throws if the fragment has no view when the reply arrives.
                val view = fragment.view!!
                if (view.findViewById<LinearLayout>(R.id.ll_collection).visibility == View.VISIBLE) {
                    view.findViewById<LinearLayout>(R.id.ll_collection).visibility = View.GONE
                    view.findViewById<RecyclerView>(R.id.rlv_collection).visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.ll).visibility = View.VISIBLE
                }
                fragment.mCommonNavigator?.notifyDataSetChanged()
                fragment.mFragmentContainerHelper_ballid.handlePageSelected(0)
                if (refreshData) {
                    fragment.cacheStr = ""
                    fragment.getOtherData()
                }
            }
        } else if (collectDataItem == null) {
            // Inserting at index 1 puts the tab after the first one and needs tableList to hold at
            // least one item.
            fragment.tableList.add(1, Beans.AmusementGamePlateformMenuBean(LanguageManager.getString(R.string.universal_collect), "all", "1", arrayListOf()))
            fragment.mCommonNavigator?.notifyDataSetChanged()
        }
        if (refreshData) {
            fragment.queryCollectGameForOverseas()
        }
        adapter.run { notifyDataSetChanged() }
    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete() {}
}
