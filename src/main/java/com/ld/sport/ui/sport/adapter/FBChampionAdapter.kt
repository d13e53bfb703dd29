/*
 * Node-based list adapter that sends MgEntity nodes to item type 1 and MksEntity nodes to item
 * type 2, and any other node to -1. It registers FBChampionFirstProvider, built with the given
 * url, and FBChampionThirdProvider, so rows are drawn by those two providers.
 */
package com.ld.sport.ui.sport.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.http.bean.MgEntity
import com.ld.sport.http.bean.MksEntity
import com.ld.sport.ui.sport.adapter.provider.FBChampionFirstProvider
import com.ld.sport.ui.sport.adapter.provider.FBChampionThirdProvider

class FBChampionAdapter(url: String) : BaseNodeAdapter() {
    var url = ""
    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }
    init {
        this.url = url
        addNodeProvider(FBChampionFirstProvider(url))
        addNodeProvider(FBChampionThirdProvider())
    }
    public override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is MgEntity -> 1
            is MksEntity -> 2
            else->-1
        }
    }
}
