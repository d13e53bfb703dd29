/*
 * Shows a paged, filterable list of members and sends the current filters to the server on every
 * change. The filters are search text, VIP level, a date range (a preset or two date pickers) and
 * player status. The level, date and status headers share one drop-down panel, whose list swaps
 * adapters, and the isShow flags record which header has it open. Each filter change resets
 * currentPage to 1 and calls getMemberList(true), which builds a request from the shared fields
 * startTime, endTime, level and status and replaces the list; load-more raises the page and
 * appends. Row clicks open record or detail screens or switch the host pager.
 */
package com.ld.sport.ui.me.businessCooperation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.MemberRequestBean;
import com.ld.sport.http.bean.MemberWrapperBean;
import com.ld.sport.http.bean.OptionsBean;
import com.ld.sport.http.bean.UserVipBaen;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.LevelListItemAdapter;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ManagementCenterActivity;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.MemberManagerItemAdapter;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.MemberRecordActivity;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.OptionsAdapter;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.CustomLinearlayout;
import com.ld.sport.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员管理
 */
public class MemberManageFragment extends Fragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, CustomLinearlayout.OnLayoutDismissListener {
    private EditText et_search_for_member;
    private ImageView search_iv;
    private TextView tv_date;
    private TextView tv_all_level;
    private TextView tv_player_status;
    private CustomLinearlayout custom_linearlayout;
    private SmartRefreshLayout refreshLayout;
    private FrameLayout framelayout;
    private ImageView empty_data_view;
    private LinearLayout ll_layout4;
    private RecyclerView recyclerView;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private RecyclerView level_listview;
    private LevelListItemAdapter levelListItemAdapter;
    private MemberManagerItemAdapter memberManagerItemAdapter;
    private ViewPager2 viewPager2;
    /**
     * The three filter headers whose arrow icons setDrawable switches; onViewCreated fills it in
     * the order date, level, status, and setDrawable finds a header by identity in this list.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * The five date presets; setTimeOrStatus matches the selected option text against these
     * labels, so each label is both what the user sees and the key that picks the date range.
     */
    private String[] dateArray = new String[5];
    private String select_date = LanguageManager.INSTANCE.getString(R.string.business_select_date);
    private String today = LanguageManager.INSTANCE.getString(R.string.today);//今日;
    private String yestoday = LanguageManager.INSTANCE.getString(R.string.yesterday);//昨日;
    private String current_month = LanguageManager.INSTANCE.getString(R.string.business_this_month);//本月;
    private String last_month = LanguageManager.INSTANCE.getString(R.string.business_last_month);//上月;
    /**
     * The four status options; setTimeOrStatus maps them in order to the status codes "", "0", "1"
     * and "2".
     */
    private String[] statusArray = new String[4];
    private String player_status = LanguageManager.INSTANCE.getString(R.string.business_player_status);
    private String normality = LanguageManager.INSTANCE.getString(R.string.business_normal);
    private String forbid_login = LanguageManager.INSTANCE.getString(R.string.forbid_login);
    private String black_list = LanguageManager.INSTANCE.getString(R.string.business_blacklist);
    /**
     * At most one of isShowStatus, isShowLevel and isShowDate is true, matching the content now in
     * the panel; a header click closes the panel when its own flag is set and otherwise opens the
     * panel with its own content.
     */
    private boolean isShowStatus;
    private boolean isShowLevel;
    private boolean isShowDate;
    private boolean isSwitchToStatus;
    private boolean isStatusSelected;
    private Drawable drawableUp;
    private Drawable drawableDown;
    /**
     * Two-digit months with 31 days; getDay compares them against the zero-padded months that
     * getLastMonth and getYMD produce.
     */
    private String[] bigMonth = new String[]{"01", "03", "05", "07", "08", "10", "12"};
    /**
     * Every date sent to the server or split below has this yyyy-MM-dd shape, so splitting on "-"
     * gives year, month and day at indexes 0, 1 and 2.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * pvTime1 picks the start date and pvTime2 the end date; init builds both before any view is
     * looked up.
     */
    private TimePickerView pvTime1;
    private TimePickerView pvTime2;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private List<OptionsBean> dateOptionsBeanList = new ArrayList<>();
    private List<OptionsBean> statusOptionsBeanList = new ArrayList<>();
    private OptionsAdapter optionsAdapter;
    /**
     * startTime, endTime, level and status are sent as they stand by getMemberList, and an empty
     * string means that filter is not applied.
     */
    private String startTime = "";
    private String endTime = "";
    private String level = "";
    private String status = "";
    /**
     * One-based page number; filters, search and refresh set it back to 1, and load-more raises
     * it.
     */
    private int currentPage = 1;
    private String pageCount = "10";
    /**
     * A custom range is requested only after both pickers have been used; choosing any date preset
     * sets both flags back to false.
     */
    private boolean isChooseStartTime;
    private boolean isChooseEndTime;
    /**
     * The same list object is handed to levelListItemAdapter, so getAllLevel refills it in place
     * rather than replacing it.
     */
    private List<UserVipBaen.VipLevelBean> vipLevelBeanList = new ArrayList<>();

    {
        // Runs after the field initializers above, so the label strings already hold their
        // resolved text when they are copied into the arrays that init turns into options.
        dateArray[0] = select_date;
        dateArray[1] = today;
        dateArray[2] = yestoday;
        dateArray[3] = current_month;
        dateArray[4] = last_month;
        statusArray[0] = player_status;
        statusArray[1] = normality;
        statusArray[2] = forbid_login;
        statusArray[3] = black_list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_member_manage_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registers for selectCoin events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Builds the option lists and both pickers first; the picker callbacks touch views
        // assigned below, but they run only when the user confirms a date.
        init();
        et_search_for_member = view.findViewById(R.id.et_search_for_member);
        search_iv = view.findViewById(R.id.search_iv);
        tv_date = view.findViewById(R.id.tv_date);
        tv_all_level = view.findViewById(R.id.tv_all_level);
        tv_player_status = view.findViewById(R.id.tv_player_status);
        custom_linearlayout = view.findViewById(R.id.custom_linearlayout);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        framelayout = view.findViewById(R.id.framelayout);
        empty_data_view = view.findViewById(R.id.empty_data_view);
        ll_layout4 = view.findViewById(R.id.ll_layout4);
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_start_time = view.findViewById(R.id.tv_start_time);
        tv_end_time = view.findViewById(R.id.tv_end_time);
        level_listview = view.findViewById(R.id.level_listview);
        levelListItemAdapter = new LevelListItemAdapter(R.layout.layout_item_single_text, vipLevelBeanList);
        level_listview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        textViews.add(tv_date);
        textViews.add(tv_all_level);
        textViews.add(tv_player_status);
        drawableDown = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_down_filling, null);
        drawableUp = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_up_filling1, null);
        // The header height is known only after layout, so sizing waits for a post; each arrow is
        // half the header height, for example a 40 px header gives 20 x 20 px arrows, and
        // setDrawable(null) then shows all three arrows pointing down.
        tv_date.post(new Runnable() {
            @Override
            public void run() {
                drawableDown.setBounds(0, 0, tv_date.getHeight() / 2, tv_date.getHeight() / 2);
                drawableUp.setBounds(0, 0, tv_date.getHeight() / 2, tv_date.getHeight() / 2);
                setDrawable(null);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        memberManagerItemAdapter = new MemberManagerItemAdapter(R.layout.layout_member_manager_list_item);
        // y_position picks the action: 0 and 1 open MemberRecordActivity with type "1" or "2", 2
        // passes the account to ManagementCenterActivity and moves the pager to page 2 (only when
        // setViewPager was called), and 3 opens BusinessUserDetailActivity.
        memberManagerItemAdapter.setOnClickToNewPageListener(new MemberManagerItemAdapter.OnClickToNewPageListener() {
            @Override
            public void onClick(int y_position, String account) {
                if (y_position == 0) {
                    Intent intent = new Intent(getContext(), MemberRecordActivity.class);
                    intent.putExtra("account", account);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else if (y_position == 1) {
                    Intent intent = new Intent(getContext(), MemberRecordActivity.class);
                    intent.putExtra("account", account);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                } else if (y_position == 2) {
                    if (viewPager2 != null) {
                        if (getActivity() instanceof ManagementCenterActivity) {
                            ((ManagementCenterActivity) getActivity()).setAccount(account);
                        }
                        viewPager2.setCurrentItem(2);
                    }
                } else if (y_position == 3) {
                    //用户详情
                    Intent intent = new Intent(getContext(), BusinessUserDetailActivity.class);
                    intent.putExtra("account", account);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(memberManagerItemAdapter);
        levelListItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The clicked entry is found by identity; it gets the highlight and sets level,
                // while every other entry is reset. An entry with vipLevel -1 is the "all levels"
                // entry that getAllLevel puts first, and it clears the level filter.
                List<?> data = adapter.getData();
                UserVipBaen.VipLevelBean vipLevelBean = (UserVipBaen.VipLevelBean) data.get(position);
                for (int i = 0; i < data.size(); i++) {
                    if (vipLevelBean == data.get(i)) {
                        currentPage = 1;
                        if (vipLevelBean.getVipLevel() == -1) {
                            tv_all_level.setText(LanguageManager.INSTANCE.getString(R.string.all_level));
                            level = "";
                        } else {
                            level = String.valueOf(vipLevelBean.getVipLevel());
                            tv_all_level.setText(vipLevelBean.getVipName());
                        }
                        tv_all_level.setTextColor(Color.parseColor(Constants.overallColor));
                        vipLevelBean.setColor(Color.parseColor(Constants.overallColor));
                        vipLevelBean.setSelected(true);
                        // Scheduled only for the matching entry, so each click gives one delayed
                        // close and reload; the 300 ms delay lets the highlight show before the
                        // panel hides.
                        custom_linearlayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                custom_linearlayout.setVisibility(View.GONE);
                                getMemberList(true);
                            }
                        }, 300);
                    } else {
                        ((UserVipBaen.VipLevelBean) data.get(i)).setColor(R.color.color_333333_ffffff);
                        ((UserVipBaen.VipLevelBean) data.get(i)).setSelected(false);
                    }
                }
                levelListItemAdapter.notifyDataSetChanged();
            }
        });
        optionsAdapter = new OptionsAdapter(R.layout.layout_options_item);
        optionsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The same adapter serves date and status options, so setTimeOrStatus decides
                // which filter changes by matching the option text against the known labels.
                List<?> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        currentPage = 1;
                        ((OptionsBean) data.get(i)).setSelected(true);
                        ((OptionsBean) data.get(i)).setColor(R.color.color_cb222f);
                        setTimeOrStatus(((OptionsBean) data.get(i)).getOption());
                    } else {
                        ((OptionsBean) data.get(i)).setColor(R.color.color_333333_ffffff);
                        ((OptionsBean) data.get(i)).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // After the delay all three panel flags are cleared, the panel hides and the list
                // reloads from page 1 with the new filter.
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShowLevel = false;
                        isShowDate = false;
                        isShowStatus = false;
                        custom_linearlayout.setVisibility(View.GONE);
                        getMemberList(true);
                    }
                }, 300);

            }

        });
        // Load-more does not trigger while the list is shorter than the screen, and the footer
        // does not follow the content once there is no more data.
        refreshLayout.setFooterHeight(40);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        custom_linearlayout.setOnLayoutDismissListener(this);
        tv_date.setOnClickListener(this);
        tv_all_level.setOnClickListener(this);
        tv_player_status.setOnClickListener(this);
        search_iv.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        // The first load uses empty filters; the level list arrives separately and fills the level
        // panel.
        getMemberList(true);
        getAllLevel();
    }


    /**
     * Sets the date or status filter from an option label. Date presets also reset both picker
     * flags and restore the picker labels, so an earlier half-chosen custom range is dropped.
     * Status labels map to codes, for example the forbid-login label gives "1". A label matching
     * none of the branches changes nothing.
     */
    private void setTimeOrStatus(String option) {
        // The "select date" option clears both times, so the request carries no date filter.
        if (select_date.equals(option)) {
            isChooseStartTime = false;
            isChooseEndTime = false;
            startTime = "";
            endTime = "";
            tv_date.setText(select_date);
            tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
            tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.universal_endDate));
            tv_date.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (today.equals(option)) {
            isChooseStartTime = false;
            isChooseEndTime = false;
            // For example, on 2024-05-10 both start and end become 2024-05-10.
            endTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            startTime = endTime;
            tv_date.setText(today);
            tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
            tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.universal_endDate));
            tv_date.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (yestoday.equals(option)) {
            isChooseStartTime = false;
            isChooseEndTime = false;
            setYesterday();
            tv_date.setText(yestoday);
            tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
            tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.universal_endDate));
            tv_date.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (current_month.equals(option)) {
            isChooseStartTime = false;
            isChooseEndTime = false;
            setCurrentMonth();
            tv_date.setText(current_month);
            tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
            tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.universal_endDate));
            tv_date.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (last_month.equals(option)) {
            isChooseStartTime = false;
            isChooseEndTime = false;
            // For example, on 2024-03-15 getYMD gives 2024, 02 and 29, so the range is 2024-02-01
            // to 2024-02-29.
            String[] ymd = getYMD();
            startTime = ymd[0] + "-" + ymd[1] + "-01";
            endTime = ymd[0] + "-" + ymd[1] + "-" + ymd[2];
            tv_date.setText(last_month);
            tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
            tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.universal_endDate));
            tv_date.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (player_status.equals(option)) {
            status = "";
            tv_player_status.setText(player_status);
            tv_player_status.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (normality.equals(option)) {
            status = "0";
            tv_player_status.setText(normality);
            tv_player_status.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (forbid_login.equals(option)) {
            status = "1";
            tv_player_status.setText(forbid_login);
            tv_player_status.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (black_list.equals(option)) {
            status = "2";
            tv_player_status.setText(black_list);
            tv_player_status.setTextColor(Color.parseColor(Constants.overallColor));
        }
    }

    @Override
    public void onClick(View view) {
        // Level, date and status headers toggle the shared panel; the picker labels open their
        // pickers, and the search icon reloads.
        switch (view.getId()) {
            case R.id.tv_all_level:
                // Opening the level panel fixes the list at 220 dp high and hides ll_layout4,
                // which the date panel alone shows; the date and status panels use wrap-content
                // height instead.
                if (isShowLevel) {
                    isShowLevel = false;
                    isShowDate = false;
                    isShowStatus = false;
                    setDrawable(null);
                    custom_linearlayout.setVisibility(View.GONE);
                } else {
                    isShowDate = false;
                    isShowLevel = true;
                    isShowStatus = false;
                    custom_linearlayout.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = level_listview.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(getContext(), 220);
                    level_listview.setLayoutParams(layoutParams);
                    level_listview.setAdapter(levelListItemAdapter);
                    level_listview.setBackgroundResource(R.drawable.corner_left_right_bottom);
                    ll_layout4.setVisibility(View.GONE);
                    setDrawable(tv_all_level);
                }
                break;
            case R.id.tv_date:
                if (isShowDate) {
                    isShowLevel = false;
                    isShowDate = false;
                    isShowStatus = false;
                    setDrawable(null);
                    custom_linearlayout.setVisibility(View.GONE);
                } else {
                    isShowDate = true;
                    isShowLevel = false;
                    isShowStatus = false;
                    // setNewInstance swaps the shared options adapter to the date list; the status
                    // branch swaps it back to the status list, and the item highlights live in
                    // those bean lists, so they survive switching.
                    optionsAdapter.setNewInstance(dateOptionsBeanList);
                    level_listview.setAdapter(optionsAdapter);
                    level_listview.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.color_ffffff_1f1f1f)));
                    ViewGroup.LayoutParams layoutParams = level_listview.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    level_listview.setLayoutParams(layoutParams);
                    ll_layout4.setVisibility(View.VISIBLE);
                    custom_linearlayout.setVisibility(View.VISIBLE);
                    setDrawable(tv_date);
                }
                break;
            case R.id.tv_player_status:
                if (isShowStatus) {
                    isShowLevel = false;
                    isShowDate = false;
                    isShowStatus = false;
                    setDrawable(null);
                    custom_linearlayout.setVisibility(View.GONE);
                } else {
                    isShowDate = false;
                    isShowLevel = false;
                    isShowStatus = true;
                    optionsAdapter.setNewInstance(statusOptionsBeanList);
                    level_listview.setAdapter(optionsAdapter);
                    custom_linearlayout.setVisibility(View.VISIBLE);
                    level_listview.setBackgroundResource(R.drawable.corner_left_right_bottom);
                    ViewGroup.LayoutParams layoutParams = level_listview.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    level_listview.setLayoutParams(layoutParams);
                    ll_layout4.setVisibility(View.GONE);
                    setDrawable(tv_player_status);
                }
                break;
            case R.id.tv_start_time:
                showTimePickDialog(true);
                break;
            case R.id.tv_end_time:
                showTimePickDialog(false);
                break;
            case R.id.search_iv:
                // Searches from page 1, as the filters and a refresh do.
                currentPage = 1;
                getMemberList(true);
                break;
        }
    }


    /**
     * Points the arrow up on the given header and down on the others; passing null matches none of
     * them and turns every arrow down.
     */
    private void setDrawable(TextView textView) {
        for (int i = 0; i < textViews.size(); i++) {
            if (textView == textViews.get(i)) {
                textView.setCompoundDrawables(null, null, drawableUp, null);
            } else {
                textViews.get(i).setCompoundDrawables(null, null, drawableDown, null);
            }
        }
    }

    /**
     * Both pickers are built in init, so this relies on init having run, which onViewCreated does
     * first.
     */
    private void showTimePickDialog(boolean isFirstTimer) {
        if (isFirstTimer) {
            pvTime1.show();
        } else {
            pvTime2.show();
        }
    }

    //设置本月
    private void setCurrentMonth() {
        // For example, on 2024-05-10 this gives 2024-05-01 to 2024-05-10.
        endTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String[] split = endTime.split("-");
        startTime = split[0] + "-" + split[1] + "-01";
    }

    //设置昨日
    private void setYesterday() {
        // The day part is read without its leading zero, for example "05" gives 5. On the first
        // day of a month the range moves to the last day of the previous month: 2024-03-01 gives
        // 2024-02-29, and 2024-01-01 gives "12" from getLastMonth and year 2023, so 2023-12-31.
        String[] split = simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-");
        int day;
        if (split[2].startsWith("0")) {
            day = Integer.parseInt(split[2].substring(split[2].length() - 1, split[2].length()));
        } else {
            day = Integer.parseInt(split[2]);
        }
        if (day == 1) {
            String lastMonth = getLastMonth();
            String year = "";
            String month = "";
            if (Objects.equals(lastMonth, "12")) {
                year = String.valueOf(Integer.parseInt(simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-")[0]) - 1);
                month = lastMonth;
            } else {
                year = split[0];
                month = lastMonth;
            }
            String lastDay = getDay(year, month);
            startTime = year + "-" + month + "-" + lastDay;
            endTime = year + "-" + month + "-" + lastDay;
        } else {
            String year = split[0];
            String month = split[1];
            // On other days only the day number drops by one, kept to two digits. For example,
            // 2024-05-10 gives 2024-05-09.
            String previousDay = String.format("%02d", day - 1);
            startTime = year + "-" + month + "-" + previousDay;
            endTime = startTime;
        }
    }

    /**
     * 获取上月
     */
    private String getLastMonth() {
        // Returns the previous month as two digits, wrapping January to "12"; for example "10"
        // gives "09" and "01" gives "12". The leading zero is added back because getDay and
        // bigMonth compare zero-padded strings.
        String[] split = simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-");
        int month;
        if (split[1].startsWith("0")) {
            month = Integer.parseInt(split[1].substring(split[1].length() - 1, split[1].length()));
        } else {
            month = Integer.parseInt(split[1]);
        }
        String lastMonth;
        if (month == 1) {
            lastMonth = String.valueOf(12);
        } else {
            lastMonth = String.valueOf(month - 1);
        }
        if (Integer.parseInt(lastMonth) < 10) {
            lastMonth = "0" + lastMonth;
        }
        return lastMonth;
    }

    /**
     * Returns year, previous month and that month's last day; the year drops by one only when the
     * previous month is December, for example 2024-01-20 gives 2023, 12 and 31.
     */
    private String[] getYMD() {
        String[] ymd = new String[3];
        String lastMonth = getLastMonth();
        String year = "";
        String month = "";
        String[] split = simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-");
        if (Objects.equals(lastMonth, "12")) {
            year = String.valueOf(Integer.parseInt(split[0]) - 1);
        } else {
            year = split[0];
        }
        month = lastMonth;
        String day = getDay(year, month);
        ymd[0] = year;
        ymd[1] = month;
        ymd[2] = day;
        return ymd;
    }

    /**
     * Returns true when the year is not a leap year: a year ending in "00" is leap only if
     * divisible by 400, and any other year only if divisible by 4. For example 1900 gives true,
     * 2000 false, 2024 false and 2023 true.
     */
    private boolean isPingYear(String year) {
        if (year.endsWith("00")) {
            return Integer.parseInt(year) % 400 != 0;
        }
        return Integer.parseInt(year) % 4 != 0;
    }


    /**
     * Returns the number of days in the month as a string. The month must be zero-padded, as
     * produced by getLastMonth, because only "02" and the bigMonth entries are matched and any
     * other value gives "30"; February gives "28" or "29" through isPingYear.
     */
    private String getDay(String year, String month) {
        for (int i = 0; i < bigMonth.length; i++) {
            if (Objects.equals(bigMonth[i], month)) {
                return "31";
            }
        }

        if (Objects.equals(month, "02")) {
            if (isPingYear(year)) {
                return "28";
            }
            return "29";
        }
        return "30";
    }


    /**
     * A single loop over the five date labels also builds the status options for the first four
     * indexes, which matches the sizes of dateArray and statusArray.
     */
    private void init() {
        for (int i = 0; i < dateArray.length; i++) {
            OptionsBean optionsBean = new OptionsBean();
            optionsBean.setOption(dateArray[i]);
            if (i < 4) {
                OptionsBean statusOptionsBean = new OptionsBean();
                statusOptionsBean.setOption(statusArray[i]);
                statusOptionsBeanList.add(statusOptionsBean);
            }
            dateOptionsBeanList.add(optionsBean);
        }
        // The current time serves as the upper end of the picker range, so no future date can be
        // chosen.
        Calendar selectDate = Calendar.getInstance();
        selectDate.set(Calendar.YEAR, selectDate.get(Calendar.YEAR));
        // Stores the start date, shows it and resets the date header to the "select date" label,
        // since the range is now custom. The request runs only once the end date has also been
        // picked, and then every date preset loses its highlight.
        pvTime1 = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startTime = simpleDateFormat.format(date);
                tv_start_time.setText(startTime);
                tv_date.setText(select_date);
                isChooseStartTime = true;
                if (isChooseStartTime && isChooseEndTime) {
                    currentPage = 1;
                    getMemberList(true);
                    for (int i = 0; i < dateOptionsBeanList.size(); i++) {
                        dateOptionsBeanList.get(i).setSelected(false);
                        dateOptionsBeanList.get(i).setColor(R.color.color_333333_ffffff);
                    }
                    optionsAdapter.notifyDataSetChanged();
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setRangDate(null, selectDate)
                .setBgColor(ResourcesCompat.getColor(getResources(), R.color.white, null))
                .setTitleBgColor(ResourcesCompat.getColor(getResources(), R.color.color_d9d9d9, null))
                .setSubmitColor(ResourcesCompat.getColor(getResources(), R.color.color_10121e, null))
                .setDividerColor(ResourcesCompat.getColor(getResources(), R.color.black, null))
                .setTextColorCenter(ResourcesCompat.getColor(getResources(), R.color.black, null))
                .setTextColorOut(ResourcesCompat.getColor(getResources(), R.color.color_ffa8a8a8, null))
                .setCancelColor(Color.parseColor("#FD0000"))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        // Places the picker dialog full width at the bottom of the screen with a slide animation
        // and a 30 % dim behind it.
        Dialog mDialog = pvTime1.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime1.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        // Mirrors the start picker for the end date; whichever of the two is picked last triggers
        // the request.
        pvTime2 = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = simpleDateFormat.format(date);
                tv_end_time.setText(endTime);
                tv_date.setText(select_date);
                isChooseEndTime = true;
                if (isChooseStartTime && isChooseEndTime) {
                    currentPage = 1;
                    getMemberList(true);
                    for (int i = 0; i < dateOptionsBeanList.size(); i++) {
                        dateOptionsBeanList.get(i).setSelected(false);
                        dateOptionsBeanList.get(i).setColor(R.color.color_333333_ffffff);
                    }
                    optionsAdapter.notifyDataSetChanged();
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setRangDate(null, selectDate)
                .setBgColor(ResourcesCompat.getColor(getResources(), R.color.white, null))
                .setTitleBgColor(ResourcesCompat.getColor(getResources(), R.color.color_d9d9d9, null))
                .setSubmitColor(ResourcesCompat.getColor(getResources(), R.color.color_10121e, null))
                .setDividerColor(ResourcesCompat.getColor(getResources(), R.color.black, null))
                .setTextColorCenter(ResourcesCompat.getColor(getResources(), R.color.black, null))
                .setTextColorOut(ResourcesCompat.getColor(getResources(), R.color.color_ffa8a8a8, null))
                .setCancelColor(ResourcesCompat.getColor(getResources(), R.color.color_fd0000, null))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        Dialog mDialog2 = pvTime2.getDialog();
        if (mDialog2 != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime2.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog2.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Builds the request from the page, the trimmed search text and the shared filter fields.
     * isRefresh chooses between replacing the list and appending to it, and decides which
     * refresh-layout spinner to stop.
     */
    private void getMemberList(boolean isRefresh) {
        MemberRequestBean memberRequestBean = new MemberRequestBean();
        memberRequestBean.setPage(String.valueOf(currentPage));
        memberRequestBean.setPageCount(pageCount);
        memberRequestBean.setName(et_search_for_member.getText().toString().trim());
        memberRequestBean.setLevel_id(String.valueOf(level));
        memberRequestBean.setEndTime(endTime);
        memberRequestBean.setStatus(status);
        memberRequestBean.setStartTime(startTime);
        ticketControllerLoader.getMemberList(memberRequestBean).subscribe(new ErrorHandleSubscriber<MemberWrapperBean>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onComplete() {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Only a failed load-more gives its page back; a failed refresh leaves currentPage
                // at 1.
                if (!isRefresh && currentPage > 1) currentPage--;
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onNext(MemberWrapperBean memberWrapperBean) {
                // A reply can arrive after the view is gone, and the steps below touch views and
                // need an attached activity for the empty view.
                if (getView() == null) return;
                // On refresh, an empty first page turns load-more off, while a non-empty one
                // clears any earlier no-more-data state. On load-more, an empty page marks the end
                // of the data and a non-empty page is appended.
                if (isRefresh) {
                    if (!memberWrapperBean.getData().isEmpty()) {
                        refreshLayout.resetNoMoreData();
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    memberManagerItemAdapter.setNewInstance(memberWrapperBean.getData());
                } else {
                    if (!memberWrapperBean.getData().isEmpty()) {
                        memberManagerItemAdapter.addData(memberWrapperBean.getData());
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // A new empty view is set on each reply; the adapter shows it only while it has no
                // rows, and tapping it reloads from page 1.
                memberManagerItemAdapter.setEmptyView(getEmptyView());
            }
        });
    }

    private View getEmptyView() {
        EmptyView emptyView = new EmptyView(requireActivity());
        // Needs an attached activity, because requireActivity throws once the fragment is
        // detached; the reply that calls it checks first that the view is still there.
        emptyView.setOnClickListener(view -> onRefresh(refreshLayout));
        return emptyView;
    }

    /**
     * Loads the VIP levels into the shared list and puts a synthetic first entry with vipLevel -1
     * for "all levels". A null response, null data or an empty list leaves the current entries as
     * they are.
     */
    private void getAllLevel() {
        ticketControllerLoader.queryVip().subscribe(new ErrorHandleSubscriber<BaseResponse<UserVipBaen>>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(BaseResponse<UserVipBaen> userVipBaenBaseResponse) {
                if (userVipBaenBaseResponse != null) {
                    if (userVipBaenBaseResponse.data != null) {
                        if (!userVipBaenBaseResponse.data.getList().isEmpty()) {
                            List<UserVipBaen.VipLevelBean> list = userVipBaenBaseResponse.data.getList();
                            // Clearing first keeps repeated calls from adding the levels twice.
                            if (!vipLevelBeanList.isEmpty()) {
                                vipLevelBeanList.clear();
                            }
                            vipLevelBeanList.addAll(list);
                            for (int i = 0; i < vipLevelBeanList.size(); i++) {
                                vipLevelBeanList.get(i).setColor(R.color.color_333333_ffffff);
                            }
                            UserVipBaen.VipLevelBean allLevelBean = new UserVipBaen.VipLevelBean();
                            allLevelBean.setColor(R.color.color_333333_ffffff);
                            allLevelBean.setVipLevel(-1);
                            vipLevelBeanList.add(0, allLevelBean);
                            // Setting the adapter again makes the panel show the refilled list,
                            // even though the status or date adapter might be the one attached at
                            // that moment.
                            level_listview.setAdapter(levelListItemAdapter);
                        }
                    }
                }

            }
        });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the first page with the current filters; the refresh gesture, the empty view and
        // the coin event all come here.
        currentPage = 1;
        getMemberList(true);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request and lowered again if the request fails.
        currentPage++;
        getMemberList(false);
    }

    /**
     * Called when the panel closes by other means than a header click; clearing the flags lets the
     * next header click open it again, and the arrows all point down.
     */
    @Override
    public void onDismiss() {
        isShowLevel = false;
        isShowDate = false;
        isShowStatus = false;
        setDrawable(null);
    }

    /**
     * Must be called by the host for the "switch page" row action to work; without it, that action
     * does nothing.
     */
    public void setViewPager(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * A coin change from the event bus reloads the list from page 1 and keeps the current filters.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean bundle) {
        onRefresh(refreshLayout);
    }
}
