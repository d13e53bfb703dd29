/*
 * Binds each row of the single-bet list. When isParlay is true, it shows the stake field, the
 * keyboard area and tv_quota, links the row's EditText to its NumKeyboardView, and opens the
 * keyboard only on the row at selectIndex. Tapping a row's stake field moves selectIndex to that
 * row and rebinds every row, so exactly one row shows its keyboard.
 */
package com.ld.sport.ui.sport.bet

import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.ui.widget.NumKeyboardView

class Sport188BetAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sport_188_bet) {

    /**
     * Position of the row whose keyboard is open; it starts at 0, so the first row opens first.
     */
    var selectIndex = 0

    /**
     * Set by the owning dialog; when false, convert hides the stake field, keyboard and tv_quota
     * on every row.
     */
    var isParlay =  true
    override fun convert(holder: BaseViewHolder, item: String) {
        val keyboardLayout = holder.getView<LinearLayout>(R.id.ll_keyboard)
        val edit = holder.getView<LinearLayout>(R.id.ll_edit)
        val tv_quota = holder.getView<TextView>(com.egab.nhvpbhg.R.id.tv_quota)
        if(isParlay){
            keyboardLayout.visibility = View.VISIBLE
            edit.visibility = View.VISIBLE
            tv_quota.visibility = View.VISIBLE


            val editText = holder.getView<EditText>(com.egab.nhvpbhg.R.id.et)

            var mKeyboardView = holder.getView<NumKeyboardView>(R.id.keyboard_view)//键盘布局
            mKeyboardView.setEditText(editText)

            //禁止弹出默认键盘
            editText.setOnTouchListener(OnTouchListener { _: View?, _: MotionEvent? -> true })
            // Consuming every touch keeps the system keyboard from opening, so only
            // NumKeyboardView writes into the field; clearFocus drops any focus the reused view
            // still holds.
            editText.clearFocus()

            if(selectIndex == holder.layoutPosition){
                keyboardLayout.visibility = View.VISIBLE
                edit.setBackgroundResource(R.drawable.bg_cb222f_5_stork)
            }else{
                edit.setBackgroundResource(R.drawable.bg_f5f5f5_5_stork)
                keyboardLayout.visibility = View.GONE
            }

            edit.setOnClickListener {
                // layoutPosition is read at tap time rather than bind time, so it matches the
                // row's current place; notifyDataSetChanged then rebinds all rows to move the
                // highlight and keyboard.
                selectIndex = holder.layoutPosition
                notifyDataSetChanged()
            }
        }else{
            keyboardLayout.visibility = View.GONE
            edit.visibility = View.GONE
            tv_quota.visibility = View.GONE
        }

    }
}
