/*
 * Popup that lists draw records: the layout is set in init, and once the content view is created
 * the list is bound to a new LuckyRecordAdapter and the submit button closes the popup.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.bean.LuckyRuleBean
import razerdp.basepopup.BasePopupWindow

class LuckyRecordPopupwindow  constructor(
    var mContext: Context,
    var record: List<LuckyRuleBean.RecordDTO>?
) :
    BasePopupWindow(mContext) {
    init {
        setContentView(R.layout.layout_lucky_record)
    }
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val adapter = LuckyRecordAdapter()
         val rlv = findViewById<RecyclerView>(com.egab.nhvpbhg.R.id.rlv)
        rlv.adapter = adapter
        // toMutableList hands the adapter its own copy, so later adapter changes never touch the
        // caller's list; a null record passes null through instead of failing here.
        adapter.setNewInstance(record?.toMutableList())

        findViewById<View>(com.egab.nhvpbhg.R.id.tv_submit).setOnClickListener {
            dismiss()
        }
    }
}
