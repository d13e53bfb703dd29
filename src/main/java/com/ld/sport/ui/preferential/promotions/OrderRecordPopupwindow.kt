/*
 * Popup listing the order claim records passed in by the caller. Once its content view is created,
 * it attaches a ChuckActOrderRecordAdapter, loads a mutable copy of the records into it and makes
 * tv_submit dismiss the popup.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.bean.ChuckActBean

import razerdp.basepopup.BasePopupWindow

class OrderRecordPopupwindow(mContext: Context,var record: List<ChuckActBean.RecordDTO>) : BasePopupWindow(mContext) {
    var mContext: Context

    init {
        this.mContext = mContext
        setContentView(R.layout.layout_chuck_act_order_record)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val adapter = ChuckActOrderRecordAdapter()
        findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        adapter.setNewInstance(record.toMutableList())
        findViewById<View>(R.id.tv_submit).setOnClickListener { dismiss() }
    }

}
