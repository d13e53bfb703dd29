/*
 * Binds each item, a list of cell strings, into its own nested RecyclerView with a fresh child
 * adapter at index 2. Its width depends on how many items the adapter holds: one item fills the
 * parent, two get 150dp each, and three or more get 90dp each.
 */
package com.ld.sport.ui.me.vip

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.ui.utils.SizeUtils

class VIPDetailsLevelAdapter : BaseQuickAdapter<List<String>, BaseViewHolder>(R.layout.item_vip_details_level) {

    override fun convert(holder: BaseViewHolder, item: List<String>) {

        var rlv=holder.getView<RecyclerView>(R.id.rlv)
        val layoutParams = rlv.layoutParams

        if (data.size == 1){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }else if (data.size == 2){
            layoutParams.width = SizeUtils.dp2px(context,150F)
        }else{
            layoutParams.width = SizeUtils.dp2px(context,90F)
        }

        var childAdapter= VIPDetailsLevelChildAdapte()
        childAdapter.index = 2
        rlv.adapter =childAdapter
        childAdapter.setNewInstance(item.toMutableList())
    }
}
