/*
 * Popup that lists game type names in a MatchResultSelectGameTypeAdapter, with the row at index
 * drawn as chosen. Tapping a row passes its position to success and closes the popup.
 */
package com.ld.sport.ui.sport.matchresult

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import razerdp.basepopup.BasePopupWindow

//弹类别窗
class MatchResultSelectGameTypeWopupwindow(var mContext: Context, var index: Int, var dtsList: ArrayList<String> = ArrayList(), var success: (Int) -> Unit) : BasePopupWindow(mContext) {
    var mAdapter: MatchResultSelectGameTypeAdapter = MatchResultSelectGameTypeAdapter()

    init {
        setContentView(R.layout.layout_match_reslut_select_game_type)
        findViewById<RecyclerView>(com.egab.nhvpbhg.R.id.rlv).apply {
            //设置选择哪一个类型
            mAdapter.index = index
            // index is set before the data is installed, so the first bind already highlights it.
            mAdapter.setNewInstance(dtsList)
            adapter = mAdapter
        }

        // The position indexes dtsList, so the caller can read the chosen name from the same list
        // it passed in.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            success(position)
            dismiss()
        }
    }



    override fun onDestroy() {
        super.onDestroy()
    }

}
