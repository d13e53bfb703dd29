/*
 * Hosts the promotions screen; onCreate only inflates activity_preferential, with no further setup
 * in this class.
 */
package com.ld.sport.ui.preferential

import android.os.Bundle
import com.ld.sport.R
import com.ld.sport.ui.base.BaseActivity

/**
 * 优惠页面
 */
class PreferentialActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preferential)
    }
}
