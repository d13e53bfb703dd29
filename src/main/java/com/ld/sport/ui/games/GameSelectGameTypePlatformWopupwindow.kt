/*
 * Popup with two linked lists: game types, and the platforms of the selected type. Both adapters
 * start from the constructor lists, with gameType and serviceType marking the current selection.
 * Tapping a game type moves the selection there and replaces the platform list with that type's
 * platforms behind an added "all" entry. Tapping a platform passes the selected game type and that
 * platform's serviceType to success and closes the popup.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import razerdp.basepopup.BasePopupWindow

class GameSelectGameTypePlatformWopupwindow(
    var mContext: Context,
    var imageUrlHost: String,
    var gameType:String,
    var serviceType:String,
    var dtsList: ArrayList<Beans.AmusementGamePlateformMenuBean> = arrayListOf(),
    var dtsPlatformList: ArrayList<Beans.AmusementGamePlateformListBean> = arrayListOf(),
    var success: (String,String) -> Unit,
) :
    BasePopupWindow(mContext) {
    var mAdapter = GameSelectGameTypeAdapter()
    var mPlatformAdapter = GameTypePlatformAdapter()

    init {
        setContentView(R.layout.layout_game_select_game_type_platform)
        var rlv=findViewById<RecyclerView>(R.id.rlv)
        var rlvPlatform=findViewById<RecyclerView>(R.id.rlv_platform)
        mAdapter.gameType = gameType
        mPlatformAdapter.serviceType = serviceType
        mPlatformAdapter.imageUrlHost = imageUrlHost
        mAdapter.setNewInstance(dtsList)
        mPlatformAdapter.setNewInstance(dtsPlatformList)
        rlv.adapter=mAdapter
        rlvPlatform.adapter=mPlatformAdapter
        rlvPlatform.addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only adapter positions 0 to 3 get an 8 dp top gap, and every item gets an 8 dp
                // bottom gap, so position 2 has both gaps while position 6 has only the bottom
                // one.
                if ( parent.getChildAdapterPosition(view) < 4) {
                    outRect.top= CommonUtil.dip2px(getContext(),8f)
                }else{
                    outRect.top=0
                }
                outRect.bottom=CommonUtil.dip2px(getContext(),8f)
            }
        })
        mAdapter.setOnItemClickListener { adapter, view, position ->

            mAdapter.gameType = mAdapter.data[position].gameType
            mAdapter.notifyDataSetChanged()
            // Clearing serviceType drops the old platform selection, because the platform list is
            // replaced just below.
            mPlatformAdapter.serviceType = ""
            val plateformList = mAdapter.data[position]
            var  mPlateformList=plateformList.plateformList.toMutableList()
            // The copy gets a synthetic first entry built from "all" and the localized web_all
            // label. The rebuilt list therefore always starts with that entry, and the type's own
            // platforms follow from index 1.
            mPlateformList.add(0, Beans.AmusementGamePlateformListBean("all", "", "", "", "",
                "", "", "", LanguageManager.getString(R.string.web_all), "", "", "", "", "", "", "", "", ""))
            mPlatformAdapter.setNewInstance(mPlateformList)
        }
        mPlatformAdapter.setOnItemClickListener { adapter, view, position ->
            success.invoke(mAdapter.gameType,mPlatformAdapter.data[position].serviceType)
            dismiss()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }



}
