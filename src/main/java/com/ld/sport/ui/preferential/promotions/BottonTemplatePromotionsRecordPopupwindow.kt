/*
 * Popup that lists the record entries passed to its constructor. The layout is set in init, and
 * then onViewCreated makes tv_submit close the popup and fills the RecyclerView through
 * ButtonTemplateRecordAdapter.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.bean.ButtonTemplatebean
import com.ld.sport.ui.widget.PromotionsEmptyView

import kotlin.collections.toMutableList

import razerdp.basepopup.BasePopupWindow

class BottonTemplatePromotionsRecordPopupwindow(
    var mContext: Context,
    var list: List<ButtonTemplatebean.ListDTO>
) : BasePopupWindow(mContext) {

    init {
        setContentView(R.layout.layout_button_template_record)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        findViewById<View>(com.egab.nhvpbhg.R.id.tv_submit).setOnClickListener { dismiss() }
        getData()
    }

    fun getData() {
        val adapter = ButtonTemplateRecordAdapter()
        findViewById<RecyclerView>(com.egab.nhvpbhg.R.id.rlv).adapter = adapter
        // The entries are copied into a mutable list for the adapter. When the list is empty, the
        // PromotionsEmptyView set next is shown.
        adapter.setNewInstance(list.toMutableList())
        adapter.setEmptyView(PromotionsEmptyView(mContext))
    }

}
