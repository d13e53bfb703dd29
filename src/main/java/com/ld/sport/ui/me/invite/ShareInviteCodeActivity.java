/*
 * Screen that only inflates the share-invite layout when it is created; it sets up no views or
 * listeners itself.
 */
package com.ld.sport.ui.me.invite;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseActivity;

public class ShareInviteCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_invite_coe_activity);
    }
}
