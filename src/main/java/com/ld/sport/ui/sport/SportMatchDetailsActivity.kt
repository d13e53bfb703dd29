/*
 * Shows match details under a collapsing app bar and hides the title and video row once the bar
 * has collapsed far enough.
 */
package com.ld.sport.ui.sport

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.ld.sport.R
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.widget.CollapsibleToolbar

class SportMatchDetailsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sport_match_details)
        val appBarLayout = findViewById<CollapsibleToolbar>(R.id.constraintToolbar).parent
        // The listener is installed only when the toolbar's direct parent is an AppBarLayout.
        if (appBarLayout is AppBarLayout) {
            appBarLayout.addOnOffsetChangedListener(object :
                AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    // verticalOffset is 0 when fully expanded and grows negative while collapsing,
                    // so its negation over the scroll range is the collapsed fraction. With a
                    // range of 200, an offset of -60 gives 0.3, so the views stay visible, while
                    // -100 gives 0.5 and hides them.
                    if ((-verticalOffset).toFloat() / appBarLayout!!.getTotalScrollRange().toFloat() < 0.4) {
                        findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_video).visibility = View.GONE
                    }
                }

            })
        }
    }
}
