/*
 * Switches the collection screen between champion and match favourites when a type is picked, then
 * retitles the screen and reloads it.
 */
package com.ld.sport.ui.sport

import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager

/**
 * 类型选择回调
 */
private class CollectionTypeSelectListener(private val activity: FBCollectionActivity) : (String) -> Unit {
    override fun invoke(collectType: String) {
        // Only "2" selects champion mode; any other string means matches.
        activity.isChampion = collectType == "2"
        if (activity.isChampion) {
            activity.setTitleText(LanguageManager.getString(R.string.collection_champion))
        } else {
            activity.setTitleText(LanguageManager.getString(R.string.collection_match))
        }
        // The page is reset first so that initData loads the newly chosen type from its first
        // page.
        activity.page = 1
        activity.initData()
    }
}
