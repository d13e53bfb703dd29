/*
 * Fills a goal scatter row with the time label and the home and guest values of a ScoredBean.
 */
package com.ld.sport.ui.sport.lei_analysiscs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.fb.AnalysisBean

class LeiGoalScatterAdapter :
    BaseQuickAdapter<AnalysisBean.ScoredBean, BaseViewHolder>(R.layout.item_lei_goal_scatter) {
    override fun convert(holder: BaseViewHolder, item: AnalysisBean.ScoredBean) {
        holder.setText(R.id.tv_time,item.time)
        holder.setText(R.id.tv_home,item.home)
        // The guest value goes into the tv_away column, and all three values are shown as given.
        holder.setText(R.id.tv_away,item.guest)
    }
}
