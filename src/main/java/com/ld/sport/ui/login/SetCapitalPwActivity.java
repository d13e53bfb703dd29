/*
 * Shows the screen for setting a funds password; the class only sets the layout and adds no
 * behavior of its own.
 */
package com.ld.sport.ui.login;

import android.os.Bundle;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseActivity;

/**
 * 设置资金密码
 */
public class SetCapitalPwActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_capital_pw_activity);
    }
}
