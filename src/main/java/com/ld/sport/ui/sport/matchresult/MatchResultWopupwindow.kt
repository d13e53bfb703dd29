/*
 * Popup that shows one FBMatchResultParentListBean through an FBMatchResultAdapter placed in its
 * list.
 */
package com.ld.sport.ui.sport.matchresult

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.R
import com.ld.sport.http.bean.fb.FBMatchResultParentListBean
import razerdp.basepopup.BasePopupWindow

class MatchResultWopupwindow(var mContext: Context, var data: FBMatchResultParentListBean) :
    BasePopupWindow(mContext) {

    private var mFBMatchResultAdapter: FBMatchResultAdapter = FBMatchResultAdapter()

    init {
        setContentView(R.layout.layout_match_result_popup)
        findViewById<RecyclerView>(com.egab.nhvpbhg.R.id.rlv).apply {
            adapter = mFBMatchResultAdapter
        }
        // The bean is the single root node of the adapter's data, so the popup shows only that
        // entry and whatever the adapter draws for it.
        mFBMatchResultAdapter.setNewInstance(arrayListOf<BaseNode>(data))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
