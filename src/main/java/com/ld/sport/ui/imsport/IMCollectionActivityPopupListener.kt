/*
 * Applies a filter choice from a popup to IMCollectionActivity: type "2" selects champion
 * collections and any other type selects match collections, then the title updates and data
 * reloads from page 1.
 */
package com.ld.sport.ui.imsport

import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager

internal class IMCollectionActivityPopupListener(private val activity: IMCollectionActivity) :
    Function1<String, Unit> {
    override fun invoke(type: String) {
        activity.isChampion = type == "2"
        if (activity.isChampion) {
            activity.setTitleText(LanguageManager.getString(R.string.collection_champion))
        } else {
            activity.setTitleText(LanguageManager.getString(R.string.collection_match))
        }

        activity.page = 1
        activity.initData()
    }
}
