/*
 * Lists country area codes grouped under index headers. The row whose countryName matches select
 * gets an outline, and a header label shows only on the first row of each run of equal index.
 */
package com.ld.sport.ui.login.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager

class SearchAreaCodeSelectAdapter :
    BaseQuickAdapter<Beans.SelectCountryCurrencyLanguageBean, BaseViewHolder>(R.layout.item_search_area_code_select) {

    /**
     * Rows are matched by countryName only, and null means no row is outlined. Setting this does
     * not rebind any rows by itself.
     */
    var select: Beans.CountryCurrencyLanguageBean? = null

    override fun convert(holder: BaseViewHolder, item: Beans.SelectCountryCurrencyLanguageBean) {
        if (select != null) {
            if (select!!.countryName == item.data.countryName) {
                holder.setBackgroundResource(com.egab.nhvpbhg.R.id.ll, R.drawable.bg_cb222f_2_stork)
            } else {
                holder.setBackgroundColor(
                    com.egab.nhvpbhg.R.id.ll,
                    context.resources.getColor(R.color.color_ffffff_1f1f1f)
                )
            }
        } else {
            holder.setBackgroundColor(
                com.egab.nhvpbhg.R.id.ll,
                context.resources.getColor(R.color.color_ffffff_1f1f1f)
            )
        }

        // An index of "0" shows the CU string instead of the raw index.
        holder.setText(R.id.tv_index, if (item.index == "0") LanguageManager.getString(R.string.CU) else item.index)
        holder.setText(com.egab.nhvpbhg.R.id.tv_area_code, "${item.data.countryName}(+${item.data.areaCode})  ")

        // layoutPosition indexes data directly. The label shows when the previous item's index
        // differs, so indexes A, A, B show labels on rows 0 and 2 only.
        var position = holder.layoutPosition
        if (position == 0) {
            holder.setGone(R.id.tv_index, false)
        } else {
            if (data[position - 1].index == item.index) {
                holder.setGone(R.id.tv_index, true)
            } else {
                holder.setGone(R.id.tv_index, false)
            }
        }
    }

}
