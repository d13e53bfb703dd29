/*
 * Popup that fills three TextViews with localized award tips, each formatted with one of the three
 * period values given to the constructor.
 */
package com.ld.sport.ui.me.invite

import android.content.Context
import android.view.View
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import razerdp.basepopup.BasePopupWindow

class PeopleAwardWopupwindow(var mContext: Context, var headPeriod1: Int, var headPeriod2: Int, var headPeriod3: Int) : BasePopupWindow(mContext) {
    init {
        // The content view must be set here so that the findViewById calls in onViewCreated can
        // resolve the three labels.
        setContentView(R.layout.layout_people_award)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // A headPeriod1 of 5 becomes the string "5" and fills the placeholder of
        // people_award_tips1; the other two lines work the same way with their own strings.
        findViewById<TextView>(R.id.tv_name).text =
            String.format(LanguageManager.getString(R.string.people_award_tips1), headPeriod1.toString())
        findViewById<TextView>(R.id.tv_name1).text =
            String.format(LanguageManager.getString(R.string.people_award_tips2), headPeriod2.toString())
        findViewById<TextView>(R.id.tv_name2).text =
            String.format(LanguageManager.getString(R.string.people_award_tips3), headPeriod3.toString())
    }

}
