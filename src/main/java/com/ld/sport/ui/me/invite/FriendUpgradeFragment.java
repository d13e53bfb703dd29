/*
 * Inflates the friend upgrade layout without attaching it to the container, since the fragment
 * framework adds the returned view itself.
 */
package com.ld.sport.ui.me.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseFragment;

public class FriendUpgradeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_friend_upgrade_fragment, container, false);
    }
}
