package com.ld.sport.ui.sport

import android.content.Context
import android.view.View
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import razerdp.basepopup.BasePopupWindow

/**
 * Drop-down of the favourites screens to switch between favourite matches and favourite
 * champion bets. The choice goes to the callback as the type code of the calling screen: "1" for
 * matches, and for champions "2" on the FB screen and the IM outright market type "5" otherwise.
 */
class FBCollectionSelectTypeWopupwindow(mContext: Context, var success: (String) -> Unit) : BasePopupWindow(mContext) {
    private val championType = if (mContext is FBCollectionActivity) "2" else "5"

    init {
        setContentView(R.layout.layout_collection_select_type)
        setPopupGravity(android.view.Gravity.BOTTOM)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        findViewById<TextView>(R.id.tv_match).text = LanguageManager.getString(R.string.collection_match)
        findViewById<TextView>(R.id.tv_champion).text = LanguageManager.getString(R.string.collection_champion)
        findViewById<TextView>(R.id.tv_match).setOnClickListener {
            success("1")
            dismiss()
        }
        findViewById<TextView>(R.id.tv_champion).setOnClickListener {
            success(championType)
            dismiss()
        }
    }
}
