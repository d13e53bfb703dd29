/*
 * Shows the claim records of a week or month card in a popup. The list is kept from the
 * constructor and is never fetched here, so callers must pass the records in before showing. Once
 * the content view exists, onViewCreated makes tv_submit close the popup and calls getData to fill
 * the column headers and the list.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.bean.MonthWeekBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.PromotionsEmptyView

import razerdp.basepopup.BasePopupWindow

//周卡、月卡领取记录
class MonthWeekRecordPopupwindow(mContext: Context, list:List<MonthWeekBean.MonthCardDTO.RecordListDTO>) : BasePopupWindow(mContext) {
    var mContext: Context
    var list:List<MonthWeekBean.MonthCardDTO.RecordListDTO>
    init {
        this.mContext = mContext
        this.list = list
        setContentView(R.layout.layout_day_sign_record)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        findViewById<View>(R.id.tv_submit).setOnClickListener { dismiss() }
        getData()
    }

    fun getData() {
        val adapter = MonthWeekRecordAdapter()
        findViewById<TextView>(R.id.tv_amount).setText(LanguageManager.getString(R.string.business_lottery_amount))
        findViewById<TextView>(R.id.tv_coin).setText(LanguageManager.getString(R.string.cardPromo_availableGames))
        findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        adapter.setNewInstance(list.toMutableList())
        // The empty view is attached after the data is loaded, and the adapter shows it when the
        // supplied list is empty.
        adapter.setEmptyView(PromotionsEmptyView(mContext));
    }

}
