/*
 * Shows the invitation-bonus screen by inflating a fixed layout, with no other logic or state.
 */
package com.ld.sport.ui.me.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseFragment;

/**
 * 邀请彩金
 */
public class InvitationBonusFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment host; container only supplies the layout
        // parameters.
        return inflater.inflate(R.layout.layout_invitaion_bonus_fragment,container,false);
    }
}
