/*
 * Hosts the bet order screen by setting the activity_fb_betorder layout in onCreate, and does
 * nothing more.
 */
package com.ld.sport.ui.betorder.fborder

import android.os.Bundle
import com.ld.sport.R
import com.ld.sport.ui.base.BaseActivity

class FBBetOrderActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fb_betorder)

    }
}
