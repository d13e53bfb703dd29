package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.os.Bundle
import com.ld.sport.R
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager

/**
 * Agency report centre: the member statement of the lower levels (MemberStatementFragment), in the
 * coin chosen in the drawer.
 */
class IncomeStatementActivity : BaseCoinDrawerActivity() {

    override fun getLayoutId(): Int = R.layout.activity_fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_business_reportCenter))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, MemberStatementFragment()).commit()
        }
    }
}
