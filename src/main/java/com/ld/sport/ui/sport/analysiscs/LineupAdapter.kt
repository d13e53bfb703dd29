/*
 * Shows lineup sections, each with a clickable header that expands or collapses its content and
 * two nested lists of home and away players. Expanded state is kept per layout position in a map
 * where a missing entry means expanded; bind reads it and the click handler flips it. The two
 * summary texts come from homeArray and awayArray, which the caller sets before binding.
 */
package com.ld.sport.ui.sport.analysiscs

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.fb.LineUpBean
import com.ld.sport.ui.language.LanguageManager

class LineupAdapter : BaseQuickAdapter<LineUpBean.LineUpBeanTwo, BaseViewHolder>(R.layout.item_lineup) {
        var homeArray = ""
        var awayArray = ""
        var list :HashMap<Int,Boolean> = HashMap<Int,Boolean>()


        override fun convert(holder: BaseViewHolder, item: LineUpBean.LineUpBeanTwo) {
            // Position 0 gets the starting-lineup label and every other position the reserve
            // label.
            if (getItemPosition(item)==0){
                holder.setText(R.id.tv,LanguageManager.getString(R.string.score_first_person))

            }else{
                holder.setText(R.id.tv,context.getString(R.string.score_reserve_lineup))

            }
            // Expanded shows the content with the arrow at 180°, collapsed hides it at 90°.
            val expanded = list.get(holder.layoutPosition) ?: true
            holder.setGone(R.id.ll_lineup_content, !expanded)
            holder.getView<ImageView>(R.id.iv_lineup).rotation = if (expanded) 180f else 90f
            // The state is read again at click time for the current position. For example, the
            // first click on a row with no entry reads null, so it is treated as expanded: the
            // content hides, the arrow goes to 90° and false is stored.
            holder.getView<View>(R.id.ll_lineup).setOnClickListener {
                val b = list.get(holder.layoutPosition)
                val isExpand = b ?: true
                holder.setGone(R.id.ll_lineup_content, isExpand)
                holder.getView<ImageView>(R.id.iv_lineup).rotation = if (isExpand) 90f else 180f
                list.put(holder.layoutPosition, !isExpand)
            }
            holder.setText(R.id.home_lineup, homeArray)
            holder.setText(R.id.tv_guste_lineup, awayArray)
            holder.setText(R.id.home_team,LanguageManager.getString(R.string.sport_home))
            holder.setText(R.id.visiting_team,LanguageManager.getString(R.string.sport_away))
            val rlvLeft = holder.getView<RecyclerView>(R.id.rlv_left)
            val rlvRight = holder.getView<RecyclerView>(R.id.rlv_right)
            // Fresh child adapters are created on every bind, replacing any attached to the
            // recycled views.
            val leftAdapter = LineupPersonAdapter()
            rlvLeft.adapter = leftAdapter
            val rightAdapter = LineupPersonAdapter()
            rlvRight.adapter = rightAdapter

            leftAdapter.setNewInstance(item.home)
            rightAdapter.setNewInstance(item.away)
            }
    }
