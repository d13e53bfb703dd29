/*
 * Runs the invite screen. It holds a ViewPager2 of five fragments that a row of tab TextViews
 * switches between, a share row filled from a server response, and a container that can take the
 * pager's place with an add-account fragment. onCreate sets the system bar colours from the theme,
 * then builds the views, fragments, pager and listeners in that order and requests the share
 * options. After layout, it clicks the tab named by Constants.inviteType. The tab at index i in
 * textViews always maps to pager page i. shareHost and route start empty and stay that way until
 * the share response arrives. Event-bus messages restyle the ll_layout children or open the
 * friend-query page.
 */
package com.ld.sport.ui.me.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ShareQrCodeBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.OpenFriendGiftEventMessage;
import com.ld.sport.ui.base.BaseCoinDrawerActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareOptionListAdapter;
import com.ld.sport.ui.me.invite.direct.DirectInviteFriendsActivity;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.CopyUtils;
import com.ld.sport.ui.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteFriendsActivity extends BaseCoinDrawerActivity implements View.OnClickListener {

    private LinearLayout ll_layout2;

    private ShareOptionListAdapter mShareAdapter;
    private RecyclerView rlv_share;
    private LinearLayout ll_share_invite_code;
    private TextView tv_share_invite_code;

    protected TextView tv_invite_introduce, performance_inquiry, tv_query_friend, tv_rebate_percentage, tv_invite_friends;

    /**
     * Picks the screen from Constants.brokerageType: true opens this activity, false opens
     * DirectInviteFriendsActivity.
     */
    public static void startInviteFriendsActivity(Context context) {
        if (com.ld.sport.config.Constants.brokerageType) {
            context.startActivity(new Intent(context, InviteFriendsActivity.class));
        } else {
            context.startActivity(new Intent(context, DirectInviteFriendsActivity.class));
        }
    }

    private CommonNavigator mCommonNavigator;

    private ViewPager2 viewpager;
    private String[] title = new String[]{LanguageManager.INSTANCE.getString(R.string.invitation_bonus),
            LanguageManager.INSTANCE.getString(R.string.limited_celebration),
            LanguageManager.INSTANCE.getString(R.string.friend_upgrade),
            LanguageManager.INSTANCE.getString(R.string.user_inviteFriend_addAccount)};
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab views in pager order, filled in initView. Index i highlights and selects page i, so this
     * order must match the order in fragments.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Last position taken from a NormalEventBean; -1 means the ll_layout styling is left
     * unchanged.
     */
    private int position;
    private LinearLayout ll_layout;
    private FrameLayout fl_container;
    private TextView tv_add_account1, tv_agent_introduction;
    private boolean isChecked;
    /**
     * Empty until getShareGame's response sets it. Share-item clicks do nothing while it is empty.
     */
    private String shareHost = "";
    /**
     * Route taken from the first element of the share response data. Share-item clicks do nothing
     * while it is empty.
     */
    private String route = "";
    /**
     * Built in the constructor for the pager. After a recreation the pager shows its restored
     * instance instead, which the OpenFriendGiftEventMessage handler looks up first.
     */
    private InviteQueryFriendsFragment inviteQueryFriendsFragment;

    /**
     * Putting this one instance at index 3 of fragments lets setIndex reach the page the pager
     * shows, as long as the pager has not restored its own copy.
     */
    public InviteFriendsActivity(){
        this.inviteQueryFriendsFragment = new InviteQueryFriendsFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A resolved colour of pure white means the light theme, which gets white bars with dark
        // icons. Any other value gets color_ffffff_1f1f1f bars with light icons.
        if (getResources().getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
            ImmersionBar.with(this)
                    .reset()
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .statusBarColor(R.color.white)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.color_ffffff_1f1f1f)
                    .navigationBarDarkIcon(false)
                    .statusBarColor(R.color.color_ffffff_1f1f1f)
                    .init();
        }
        // initView must run first, because the later steps use the views it finds and the
        // textViews list it fills.
        initView();
        initFragment();
        initViewpager();
        initListener();
        getShareGame();

         // Posting waits until the views are attached, so performClick reaches onClick with the
         // pager ready. The mapping is "1" to page 0, "2" to 1, "3" to 2, "4" to 3 and "5" to 4.
         // Any other value leaves page 0 showing. The value is cleared so the next opening does
         // not repeat the jump.
         tv_invite_introduce.post(() -> {
            // 执行 performClick 方法
            if (Objects.equals(Constants.inviteType, "1")) {
                tv_invite_introduce.performClick();
            } else if (Objects.equals(Constants.inviteType, "2")) {
                tv_invite_friends.performClick();
            } else if (Objects.equals(Constants.inviteType, "3")) {
                performance_inquiry.performClick();
            } else if (Objects.equals(Constants.inviteType, "4")) {
                tv_query_friend.performClick();
            } else if (Objects.equals(Constants.inviteType, "5")) {
                tv_rebate_percentage.performClick();
            }
            Constants.inviteType = "";
        });
    }

    protected void initView() {
        mShareAdapter = new ShareOptionListAdapter(R.layout.layout_share_qrcode_item3);
        rscv.setNotAll();
        ll_layout = findViewById(R.id.ll_layout);
        ll_layout2 = findViewById(R.id.ll_layout2);
        ll_share_invite_code = findViewById(R.id.ll_share_invite_code);
        viewpager = findViewById(R.id.viewpager);
        tv_invite_friends = findViewById(R.id.tv_invite_friends);
        tv_invite_introduce = findViewById(R.id.tv_invite_introduce);
        performance_inquiry = findViewById(R.id.performance_inquiry);
        tv_query_friend = findViewById(R.id.tv_query_friend);
        tv_add_account1 = findViewById(R.id.tv_add_account1);
        tv_rebate_percentage = findViewById(R.id.tv_rebate_percentage);
        tv_agent_introduction = findViewById(R.id.tv_agent_introduction);
        tv_share_invite_code = findViewById(R.id.tv_share_invite_code);
        fl_container = findViewById(R.id.fl_container);

        rlv_share = findViewById(R.id.rlv_share);
        rlv_share.setAdapter(mShareAdapter);
        rlv_share.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10dp to the left of every item except the first, so the gap appears only
                // between items.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = SizeUtils.dp2px(InviteFriendsActivity.this, 10);
                }
            }
        });


        ((TextView) findViewById(R.id.tv_title)).setText(LanguageManager.INSTANCE.getString(R.string.user_invite));

        // The order of these adds must match initFragment: introduce is 0, invite friends 1,
        // performance 2, query friend 3, rebate 4.
        textViews.add(tv_invite_introduce);
        textViews.add(tv_invite_friends);
        textViews.add(performance_inquiry);
        textViews.add(tv_query_friend);
        textViews.add(tv_rebate_percentage);
        ll_share_invite_code.setOnClickListener(this);
        // Each click does nothing until both shareHost and route are set. It then builds the link
        // text: with host H, route R and a logged-in invite code C the text is H+R+"&key="+C, and
        // logged out it is H+R. That text goes on the clipboard before the item is handled.
        mShareAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (TextUtils.isEmpty(shareHost)) return;
            if (TextUtils.isEmpty(route)) return;
            ShareQrCodeBean item = mShareAdapter.getData().get(position);
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("text", shareHost + route + (AppSPUtils.getInstance().isLogin() ? "&key=" + AppSPUtils.getInstance().getString("inviteCode") : "")));
            }

            // Items are matched by their localized display name, the same strings getShareGame
            // used to build the copy-link and "more" entries.
            if (Objects.equals(LanguageManager.INSTANCE.getString(R.string.share_copyLink), item.getName())) {
                CopyUtils.copyData(this, shareHost + route + (AppSPUtils.getInstance().isLogin() ? "&key=" + AppSPUtils.getInstance().getString("inviteCode") : ""));
            } else if (Objects.equals(LanguageManager.INSTANCE.getString(R.string.more), item.getName())) {
                new ShareQrCodeDialog().show(getSupportFragmentManager(), "");
            } else {
                // Every other item is a server-provided platform and is passed on by its name and
                // type.
                ShareHandler.Companion.openSharePlatform(this, item.getName(), item.getType());
            }
        });
    }

    /**
     * The list index is the pager page index, which onClick's setCurrentItem values 0 to 4 and the
     * tab order rely on.
     */
    protected void initFragment() {
        fragments.add(new InviteIntroduceFragment());
        fragments.add(new MyCommissionFragment());
        fragments.add(new PerformanceQueryFragment());
        fragments.add(inviteQueryFriendsFragment);
        fragments.add(new RebateRateFragment());
    }

    protected void initViewpager() {
        // Returns the stored instances. FragmentStateAdapter tags each page "f" plus its item id,
        // which by default is the position. That is why page 3 can be found under the tag "f3".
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


        viewpager.setAdapter(viewPagerAdapter);

        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            float lastPositionOffset = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < textViews.size(); i++) {
                    if (i == position) {
                        textViews.get(position).setBackgroundResource(R.drawable.bg_corner_white);
                        textViews.get(position).setTextColor(Color.parseColor(Constants.overallColor));
                    } else {
                        textViews.get(i).setBackgroundResource(0);
                        textViews.get(i).setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                    }
                }
            }

        });

    }

    /**
     * Builds the share row in a fixed order: the copy-link item first, then the server icons in
     * response order, then a "more" item. The adapter gets data only when the response arrives. On
     * error only the base handler runs, so the row stays empty and shareHost stays unset.
     */
    private void getShareGame() {
        List<ShareQrCodeBean> shareQrCodeBeanList = new ArrayList<>();
        ShareQrCodeBean copyLinkBean = new ShareQrCodeBean();
        copyLinkBean.setName(LanguageManager.INSTANCE.getString(R.string.share_copyLink));
        copyLinkBean.setResId(R.drawable.share_copy_link_pic);
        shareQrCodeBeanList.add(copyLinkBean);
        TicketControllerLoader.getInstance()
                .queryShareGame()
                .subscribe(new ErrorHandleSubscriber< BaseResponse<List<ShareQrCodeBean>>>(RxErrorHandler.newInstance(LanguageManager.mContext), false) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext( BaseResponse<List<ShareQrCodeBean>> t) {
                        // pick a random promote domain, falling back to the default line
                        if (TextUtils.isEmpty(t.promoteDomains)) {
                            shareHost = com.ld.sport.config.Constant.LINE_URL;
                        } else {
                            // Picks one host at random, so each load may use a different one. For
                            // example, "a;b;c" gives three hosts and nextInt(3) picks index 0 to
                            // 2. A value such as ";" splits into an empty array, which falls back
                            // to LINE_URL.
                            String[] hosts = t.promoteDomains.split(";");
                            if (hosts.length > 0) {
                                Random random = new Random();
                                shareHost = hosts[random.nextInt(hosts.length)];
                            } else {
                                shareHost = com.ld.sport.config.Constant.LINE_URL;
                            }
                        }
                        // With no data, route keeps its previous value, "" on first load, and
                        // share clicks stay inert.
                        if (t.data != null && !t.data.isEmpty()) {
                            route = t.data.get(0).getRoute();
                        }
                        if (t != null && t.shareIconList != null) {
                            for (ShareQrCodeBean shareQrCodeBean : t.shareIconList) {
                                // Maps the type code to an icon. Types outside "1" to "10" are
                                // still added, but no icon is set for them here.
                                switch (shareQrCodeBean.getType()) {
                                    case "1":
                                        shareQrCodeBean.setResId(R.drawable.share_qq);
                                        break;
                                    case "2":
                                        shareQrCodeBean.setResId(R.drawable.share_wechat_pic);
                                        break;
                                    case "3":
                                        shareQrCodeBean.setResId(R.drawable.share_whatsapp);
                                        break;
                                    case "4":
                                        shareQrCodeBean.setResId(R.drawable.share_telegram);
                                        break;
                                    case "5":
                                        shareQrCodeBean.setResId(R.drawable.share_facebook);
                                        break;
                                    case "6":
                                        shareQrCodeBean.setResId(R.drawable.share_twitter);
                                        break;
                                    case "7":
                                        shareQrCodeBean.setResId(R.drawable.share_zalo);

                                        break;
                                    case "8":
                                        shareQrCodeBean.setResId(R.drawable.icon_tiktok);
                                        break;
                                    case "9":
                                        shareQrCodeBean.setResId(R.drawable.icon_instagram);
                                        break;
                                    case "10":
                                        shareQrCodeBean.setResId(R.drawable.icon_messenger);
                                        break;
                                }
                                shareQrCodeBeanList.add(shareQrCodeBean);
                            }
                        }
                        ShareQrCodeBean shareQrCodeBean = new ShareQrCodeBean();
                        shareQrCodeBean.setName(LanguageManager.INSTANCE.getString(R.string.more));
                        shareQrCodeBean.setResId(R.drawable.icon_share_more);
                        shareQrCodeBeanList.add(shareQrCodeBean);
                        // Replaces any data the adapter already held with the new list.
                        mShareAdapter.setNewInstance(shareQrCodeBeanList);
                    }
                });
    }

    /**
     * Sends the ll_layout children and the tabs to onClick. The add-account button is handled on
     * its own.
     */
    private void initListener() {
        for (int i = 0; i < ll_layout.getChildCount(); i++) {
            ll_layout.getChildAt(i).setOnClickListener(this);
        }
        for (int j = 0; j < textViews.size(); j++) {
            textViews.get(j).setOnClickListener(this);
        }
        tv_add_account1.setOnClickListener(v -> {
            // The early return stops a second tap from replacing the fragment while the container
            // is showing. Choosing any tab hides the container again, which makes the button work
            // once more.
            if (fl_container.getVisibility() != View.GONE) return;
            viewpager.setVisibility(View.GONE);
            fl_container.setVisibility(View.VISIBLE);

            // No pager page is showing, so no tab stays highlighted.
            for (int i = 0; i < textViews.size(); i++) {
                textViews.get(i).setBackgroundResource(0);
                textViews.get(i).setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            }
            AddAccountFragment addAccountFragment = new AddAccountFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Each opening commits a new AddAccountFragment into fl_container, replacing whatever
            // it held.
            fragmentTransaction.replace(R.id.fl_container, addAccountFragment, "");
            fragmentTransaction.commit();
        });
    }

    /**
     * Highlights the ll_layout child at the posted position and greys out the rest. Every child is
     * cast to TextView, so all children must be TextViews. A position past the child count leaves
     * all of them grey.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEventBean normalEventBean) {
        position = normalEventBean.getPosition();
        if (position != -1) {
            for (int i = 0; i < ll_layout.getChildCount(); i++) {
                if (position == i) {
                    ll_layout.getChildAt(i).setBackgroundResource(R.drawable.yqhy_btn_bg);
                    ((TextView) ll_layout.getChildAt(i)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                } else {
                    ll_layout.getChildAt(i).setBackgroundResource(R.drawable.bg_f1f1f1_corner_r_5);
                    ((TextView) ll_layout.getChildAt(i)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_9c9c9c, null));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenFriendGiftEventMessage normalEventBean) {
        // Prefers the live page-3 fragment the pager tagged "f3" and falls back to the held
        // instance. It sets the index before clicking so the page opens already switched.
        Fragment shown = getSupportFragmentManager().findFragmentByTag("f3");
        (shown instanceof InviteQueryFriendsFragment ? (InviteQueryFriendsFragment) shown : inviteQueryFriendsFragment).setIndex(1);
        tv_query_friend.performClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_invite_friends_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    boolean isSlidtoRight;

    /**
     * Handles two groups of ids. Tab ids show the pager, hide fl_container and select pages 0 to
     * 4. The other four ids post a NormalEventBean with a position from 0 to 3, which this class's
     * onEvent and InviteFriendsFragment.onEvent receive while registered. A bean is created on
     * every click but posted only in those four cases.
     */
    @Override
    public void onClick(View view) {
        NormalEventBean bean = new NormalEventBean();
        switch (view.getId()) {
            case R.id.ll_share_invite_code:
                ShareQrCodeDialog shareQrCodeDialog = new ShareQrCodeDialog();
                shareQrCodeDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_invitation_bonus:
                bean.setPosition(0);
                EventBus.getDefault().post(bean);
                break;
            case R.id.tv_invite_introduce:
                // The container is hidden so a previously opened AddAccountFragment no longer
                // covers the pager.
                viewpager.setVisibility(View.VISIBLE);
                fl_container.setVisibility(View.GONE);
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_invite_friends:
                viewpager.setVisibility(View.VISIBLE);
                fl_container.setVisibility(View.GONE);
                viewpager.setCurrentItem(1);
                break;
            case R.id.performance_inquiry:
                viewpager.setVisibility(View.VISIBLE);
                fl_container.setVisibility(View.GONE);
                viewpager.setCurrentItem(2);
                break;
            case R.id.tv_query_friend:
                viewpager.setVisibility(View.VISIBLE);
                fl_container.setVisibility(View.GONE);
                viewpager.setCurrentItem(3);
                break;
            case R.id.tv_limited_celebration:
                bean.setPosition(1);
                EventBus.getDefault().post(bean);
                break;
            case R.id.tv_friend_upgrade:
                bean.setPosition(2);
                EventBus.getDefault().post(bean);
                break;
            case R.id.tv_add_account:
                bean.setPosition(3);
                EventBus.getDefault().post(bean);
                break;
            case R.id.tv_rebate_percentage:
                viewpager.setVisibility(View.VISIBLE);
                fl_container.setVisibility(View.GONE);
                viewpager.setCurrentItem(4);
                break;
        }
    }
}
