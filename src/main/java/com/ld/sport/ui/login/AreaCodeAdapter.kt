package com.ld.sport.ui.login

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans

/**
 * One area code per row, shown as "+code", for the area code sheet and popup.
 */
class AreaCodeAdapter(layoutResId: Int, data: MutableList<Beans.CountryCurrencyLanguageBean>?) :
    BaseQuickAdapter<Beans.CountryCurrencyLanguageBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: Beans.CountryCurrencyLanguageBean) {
        holder.setText(R.id.tv_area_code, "+" + item.areaCode)
    }
}
