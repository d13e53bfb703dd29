/*
 * Inflates the static limited-gift layout with no logic of its own. It is page 1 of
 * InviteFriendsFragment's pager.
 */
package com.ld.sport.ui.me.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseFragment;

public class LimitedGiftFragment extends BaseFragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_limitd_gift_fragment,container,false);
    }
}
