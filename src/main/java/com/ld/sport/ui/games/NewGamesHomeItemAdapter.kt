/*
 * Declares a sectioned adapter with a header layout and a child layout, and holds an image server
 * URL. Both bind callbacks are empty, so rows show their layouts as inflated.
 */
package com.ld.sport.ui.games

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

class NewGamesHomeItemAdapter : BaseSectionQuickAdapter<SectionEntity, BaseViewHolder>(
        R.layout.item_games_home_type_title,R.layout.item_games_home_child,null){

    var imgServerUrl: String = ""

    override fun convertHeader(holder: BaseViewHolder, item: SectionEntity) {
    }

    override fun convert(holder: BaseViewHolder, item: SectionEntity) {

    }

}
