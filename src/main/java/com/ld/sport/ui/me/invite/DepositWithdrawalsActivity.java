/*
 * Shows fund records as three swipeable pages (all, recharge and withdrawal), each backed by a
 * DepositAndWithdrawalFragment that is built once and kept in a list. A MagicIndicator tab strip
 * is bound to the ViewPager2, so tapping a title or swiping keeps the two in step. The time label
 * opens a popup of four date ranges. The chosen index is mapped through type and pushed to every
 * fragment, while a Bundle received over EventBus changes the filter on the current page only.
 */
package com.ld.sport.ui.me.invite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.eventbus.SelectAllEventMessage;
import com.ld.sport.ui.base.BaseCoinDrawerActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.sport.matchresult.MatchResultSelectGameTypeWopupwindow;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.MySimplePagerTitleView;
import com.ld.sport.ui.widget.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepositWithdrawalsActivity extends BaseCoinDrawerActivity implements View.OnClickListener {
    private MagicIndicator magic_indicator;
    private TextView tv_time;
    private CommonNavigator mCommonNavigator;
    /**
     * Tab titles follow the order in which the fragments are created, so index 0, 1 and 2 match
     * each fragment's argument.
     */
    private String[] types = {LanguageManager.INSTANCE.getString(R.string.web_all), LanguageManager.INSTANCE.getString(R.string.recharge_title), LanguageManager.INSTANCE.getString(R.string.withdraw)};
    /**
     * The popup index chosen here also selects the code from type and the label shown in tv_time,
     * so this array and type must keep the same length and order.
     */
    private String[] dateArray = {LanguageManager.INSTANCE.getString(R.string.today), LanguageManager.INSTANCE.getString(R.string.yesterday),
            LanguageManager.INSTANCE.getString(R.string.user_fundRecord_date), LanguageManager.INSTANCE.getString(R.string.user_fundRecord_month)};
    private ViewPager2 view_pager;
    private String startTime = "1";
    private int currentPage = 1;
    private String pageCount = "10";
    private String timeType = "1";
    private boolean isChecked;
    private List<DepositAndWithdrawalFragment> depositAndWithdrawalFragmentList = new ArrayList<>();
    private FrameLayout ll_top;
    private ArrayList<String> gameTypeBeanList = new ArrayList<>();
    /**
     * Index of the last chosen date range, handed back to the popup so it opens with that option
     * marked.
     */
    private int index = 0;
    /**
     * Filter codes sent to the fragments, one per dateArray entry; picking the third option sends
     * "3".
     */
    String[] type = {"1", "2", "3", "4"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_deposit_withdrawals_activity;
    }

    private void initView() {
        ImageView ivAll = findViewById(com.host.app.R.id.iv_coin);
        // Choosing all coins resets the coin icon and broadcasts SelectAllEventMessage. The lambda
        // returns null to satisfy the Kotlin Unit return type.
        rscv.setOnAllListener(() -> {
            ivAll.setImageResource(R.drawable.icon_coin_all);
            EventBus.getDefault().post(new SelectAllEventMessage());
            return null;
        });
        String[] type = {"1", "2", "3", "4"};
        for (int i = 0; i < dateArray.length; i++) {
            gameTypeBeanList.add(dateArray[i]);
        }
        for (int i = 0; i < types.length; i++) {
            // Each fragment's argument is its page index as a string, so page 0 is all, 1 is
            // recharge and 2 is withdrawal, in line with the tab titles.
            depositAndWithdrawalFragmentList.add(new DepositAndWithdrawalFragment(String.valueOf(i)));
        }
        magic_indicator = findViewById(com.host.app.R.id.magic_indicator);
        tv_time = findViewById(com.host.app.R.id.tv_time);
        view_pager = findViewById(com.host.app.R.id.view_pager);
        ll_top = findViewById(com.host.app.R.id.ll_top);
        // The adapter returns the prebuilt instances instead of creating new ones, so the list
        // holds the same fragments that setType is later called on. The page count, types.length,
        // equals the list size.
        view_pager.setAdapter(new FragmentStateAdapter(DepositWithdrawalsActivity.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return depositAndWithdrawalFragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return types.length;
            }
        });
        ((TextView) findViewById(com.host.app.R.id.tv_title)).setTypeface(Typeface.DEFAULT_BOLD);
        setTitleText(LanguageManager.INSTANCE.getString(R.string.user_fundRecord_title));

        // This runs after layout so the label's height is known. The filled arrow is sized to a
        // third of that height and placed on the right.
        tv_time.post(new Runnable() {
            @Override
            public void run() {
                int height = tv_time.getHeight();
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_down_filling, null);
                drawable.setBounds(0, 0, height / 3, height / 3);
                tv_time.setCompoundDrawables(null, null, drawable, null);
            }
        });
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MySimplePagerTitleView simplePagerTitleView = new MySimplePagerTitleView(context);
                simplePagerTitleView.setText(types[index]);
                simplePagerTitleView.setTextSize(12);

                simplePagerTitleView.setNormalColor(ResourcesCompat.getColor(getResources(), R.color.color_333333_ffffff, null));
                simplePagerTitleView.setSelectedColor(Color.parseColor(Constants.overallColor));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records that the page change came from a title tap, then moves the pager
                        // to the tapped index.
                        isChecked = true;
                        view_pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(10);

                indicator.setColors(Color.parseColor(Constants.overallColor));
                return indicator;
            }
        });
        magic_indicator.setNavigator(mCommonNavigator);
        // Keeps the indicator line and title highlight following the pager as it scrolls.
        ViewPagerHelper.bind(magic_indicator, view_pager);
        // A limit of three pages on each side covers all three pages.
        view_pager.setOffscreenPageLimit(3);
        initListener();
    }

    private void initListener() {
        tv_time.setOnClickListener(this);
    }

    /**
     * Filter changes arrive as a Bundle on the main thread. An empty or missing GameType is
     * ignored. Otherwise only the fragment on the visible page receives the new type, and the
     * label shows GameName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        String type = bundle.getString("GameType");
        String time = bundle.getString("GameName");
        if (!TextUtils.isEmpty(type)) {
            depositAndWithdrawalFragmentList.get(view_pager.getCurrentItem()).setType(type);
            tv_time.setText(time);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.host.app.R.id.tv_time) {

            // The popup reports the chosen index. The index is stored for next time, mapped
            // through type, and sent to all three fragments, and the matching date label is shown.
            MatchResultSelectGameTypeWopupwindow matchResultSelectGameTypeWopupwindow = new MatchResultSelectGameTypeWopupwindow(this, index, gameTypeBeanList, (Function1<Integer, Unit>) integer -> {
                index = integer;
                String s = type[integer];
                if (!TextUtils.isEmpty(s)) {
                    for (int i = 0; i < depositAndWithdrawalFragmentList.size(); i++) {
                        depositAndWithdrawalFragmentList.get(i).setType(s);
                    }
                    tv_time.setText(dateArray[integer]);
                }
                return null;
            });
            // The mask is shifted down by 160 dp, converted to pixels for the screen density, and
            // the popup is anchored at the top bar.
            matchResultSelectGameTypeWopupwindow.setMaskOffsetY(SizeUtils.dp2px(this, 160));
            matchResultSelectGameTypeWopupwindow.showPopupWindow(ll_top);
        }
    }

    @Override
    public void getCoinData() {
        // Loads the full coin list into the selector and shows the all-coins icon.
        rscv.setCoinData(Constants.allCooin);
        ImageView ivAll = findViewById(com.host.app.R.id.iv_coin);
        ivAll.setImageResource(R.drawable.icon_coin_all);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus so no further events reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
