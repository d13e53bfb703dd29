/*
 * Binds rows of the parlay list like the single-bet adapter does, but without any isParlay check.
 * Every row gets its EditText linked to its NumKeyboardView with the system keyboard blocked, and
 * only the row at selectIndex shows its keyboard and highlighted border. Tapping a row's field
 * moves selectIndex to that row and rebinds all rows.
 */
package com.ld.sport.ui.sport.bet

import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.EditText
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.ui.widget.NumKeyboardView

class Sport188BetParlayAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sport_188_bet_parlay) {

    var isParlay =  true
    var selectIndex = 0
    override fun convert(holder: BaseViewHolder, item: String) {
        val keyboardLayout = holder.getView<LinearLayout>(R.id.ll_keyboard)
        val edit = holder.getView<LinearLayout>(R.id.ll_edit)

        val editText = holder.getView<EditText>(com.egab.nhvpbhg.R.id.et)

        var mKeyboardView = holder.getView<NumKeyboardView>(R.id.keyboard_view)//键盘布局
        mKeyboardView.setEditText(editText)

        //禁止弹出默认键盘
        editText.setOnTouchListener(OnTouchListener { _: View?, _: MotionEvent? -> true })
        // Consuming touches leaves NumKeyboardView as the only input path, and clearFocus drops
        // focus left on a reused view.
        editText.clearFocus()

        // Example: with selectIndex 0 and eight rows, row 0 gets bg_cb222f_5_stork and a visible
        // keyboard, while rows 1 to 7 get bg_f5f5f5_5_stork with the keyboard gone.
        if(selectIndex == holder.layoutPosition){
            keyboardLayout.visibility = View.VISIBLE
            edit.setBackgroundResource(R.drawable.bg_cb222f_5_stork)
        }else{
            edit.setBackgroundResource(R.drawable.bg_f5f5f5_5_stork)
            keyboardLayout.visibility = View.GONE
        }

        edit.setOnClickListener {
            // layoutPosition is read when the tap happens, and the full rebind moves the highlight
            // and keyboard to that row.
            selectIndex = holder.layoutPosition
            notifyDataSetChanged()
        }
    }
}
