/*
 * Shows a four-page ViewPager2 with bonus, limited gift, friend upgrade and add-account pages, and
 * keeps it in step through the event bus. Each page change posts a NormalEventBean with the new
 * position. Each NormalEventBean received, including ones other screens post, moves the pager to
 * that position, and -1 is ignored. The fragment registers with the bus when its view is created
 * and unregisters in onDestroy.
 */
package com.ld.sport.ui.me.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseFragment;
import com.ld.sport.ui.widget.CustomFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteFriendsFragment extends BaseFragment {
    private ViewPager2 viewPager;
    private CustomFrameLayout framelayout;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_invite_friends_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // EventBus rejects registering the same subscriber twice, so a recreated view has to check
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        framelayout = view.findViewById(R.id.framelayout);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.requestDisallowInterceptTouchEvent(true);
        // Clearing first stops a recreated view from adding a second set of four pages.
        fragments.clear();
        fragments.add(new InvitationBonusFragment());
        fragments.add(new LimitedGiftFragment());
        fragments.add(new FriendUpgradeFragment());
        fragments.add(new AddAccountFragment());
        FragmentStateAdapter viewPagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(viewPagerAdapter);
        // The callback is kept in a field so onDestroy can unregister the same object.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The view may never have been created, leaving viewPager null.
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        float lastPositionOffset = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NormalEventBean bean = new NormalEventBean();
            bean.setPosition(position);
            EventBus.getDefault().post(bean);
        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEventBean normalEventBean) {
        // -1 means no page change. Other positions are used as given.
        if (normalEventBean.getPosition() == -1) return;
        viewPager.setCurrentItem(normalEventBean.getPosition());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the held page instances once the fragment is detached.
        fragments.clear();


    }
}
