/*
 * Popup that lists game-type menu entries, with gameType marking the current one. A tap passes the
 * tapped entry's gameType to success and closes the popup.
 */
package com.ld.sport.ui.games

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.Beans
import razerdp.basepopup.BasePopupWindow

class GameSelectGameTypeWopupwindow(
    var mContext: Context,
    var gameType:String,
    var dtsList: ArrayList<Beans.AmusementGamePlateformMenuBean> = arrayListOf(),
    var success: (String) -> Unit,
) :
    BasePopupWindow(mContext) {
    var mAdapter = GameSelectGameTypeAdapter()
    init {
        setContentView(R.layout.layout_game_select_game_type)
        var rlv=findViewById<RecyclerView>(R.id.rlv)
        mAdapter.gameType = gameType
        mAdapter.setNewInstance(dtsList)
        rlv.adapter=mAdapter
        // The adapter's gameType is not updated here, because the popup is dismissed right after
        // the callback.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            success.invoke(mAdapter.data[position].gameType)
            dismiss()

        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }



}
