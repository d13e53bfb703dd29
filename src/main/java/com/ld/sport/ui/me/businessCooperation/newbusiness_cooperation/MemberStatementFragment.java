/*
 * Shows a paged, filterable report of member statements with a chosen date range. The range comes
 * either from four preset buttons in a drop-down panel or from two wheel pickers once both a start
 * and an end date are confirmed. Every path writes the shared startTime and endTime strings in
 * yyyy-MM-dd form and then calls getAgentChildReport. That method sends the range, member account
 * and page to TicketControllerLoader and merges each response into one list for the tree adapter.
 * Pull-to-refresh, the search icon and CoinBean events reload page one, while load-more asks for
 * the next page.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.app.Dialog;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.ReportChildNode;
import com.ld.sport.http.bean.StatementRequestBean;
import com.ld.sport.http.bean.StatementResponseBean;
import com.ld.sport.http.bean.StatementResponseWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.widget.CustomLinearlayout;
import com.ld.sport.ui.widget.FixedLinearLayoutManager;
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
 * Implements four listener interfaces itself, so one instance handles clicks, panel dismissal,
 * refresh and load-more, and all of them share the range and paging fields below.
 */
public class MemberStatementFragment extends Fragment implements View.OnClickListener, CustomLinearlayout.OnLayoutDismissListener, OnRefreshListener, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private ReportListTreeAdapter reportListTreeAdapter;
    /**
     * Start-date and end-date wheel pickers, built once in init and reused each time they are
     * shown.
     */
    private TimePickerView pvTime1, pvTime2;
    /**
     * Formats dates as yyyy-MM-dd; every date string in this class, and every split on "-", relies
     * on that pattern.
     */
    private SimpleDateFormat simpleDateFormat;
    private TextView tv_date, tv_yesterday, tv_today, tv_current_month, tv_last_month, tv_start_time, tv_end_time;
    private CustomLinearlayout custom_linearlayout;
    private SmartRefreshLayout refreshLayout;
    private Drawable drawableDown;
    private Drawable drawableUp;
    /**
     * Current report range sent with each request; both start as today and are replaced by the
     * presets, the pickers or the date helpers below.
     */
    private String startTime, endTime;
    /**
     * Set when the matching picker is confirmed and cleared by every preset button; a custom range
     * is only requested once both are true.
     */
    private boolean isChooseStartTime, isChooseEndTime;
    private FrameLayout framelayout;
    private ImageView empty_data_view;
    private ImageView search_iv;
    private TicketControllerLoader ticketControllerLoader;
    private EditText et_search_for_member;
    /**
     * Rows shown by the adapter across all loaded pages, with the latest page's sum rows kept at
     * the tail.
     */
    private List<StatementResponseBean> statementResponseBeanList = new ArrayList<>();
    /**
     * Number of sum rows currently at the end of statementResponseBeanList, so the next page can
     * cut them off before appending; zero until the first response arrives.
     */
    private int sumRowCount = 0;

    /**
     * One-based page index; onLoadMore raises it before a request and onError lowers it again if
     * that request fails.
     */
    private int currentPage = 1;
    /**
     * Page size sent to the server as text; the "fewer than 10 rows means no more data" check in
     * onNext assumes this value.
     */
    private String pageCount = "10";
    /**
     * The four preset buttons that setSelectBackground walks when moving the highlight.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Two-digit months with 31 days, compared against padded month strings in getDay.
     */
    private String[] bigMonth = {"01", "03", "05", "07", "08", "10", "12"};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates from the fragment's context instead of the supplied inflater; attachToRoot is
        // false because the fragment manager adds the returned view itself.
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        return layoutInflater.inflate(R.layout.layout_member_statement_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; selectCoin only receives CoinBean events while
        // registered.
        EventBus.getDefault().register(this);
        ticketControllerLoader = TicketControllerLoader.getInstance();
        // Must exist before init, which formats today's date to seed startTime and endTime.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // init runs before the views below are looked up, which works because the picker callbacks
        // that use tv_start_time, tv_end_time and tv_date only fire later, when a date is
        // confirmed.
        init();
        et_search_for_member = view.findViewById(R.id.et_search_for_member);
        search_iv = view.findViewById(R.id.search_iv);
        tv_date = view.findViewById(com.egab.nhvpbhg.R.id.tv_date);
        recyclerView = view.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        refreshLayout = view.findViewById(com.egab.nhvpbhg.R.id.refreshLayout);
        framelayout = view.findViewById(R.id.framelayout);
        empty_data_view = view.findViewById(R.id.empty_data_view);
        custom_linearlayout = view.findViewById(com.egab.nhvpbhg.R.id.custom_linearlayout);
        tv_today = view.findViewById(com.egab.nhvpbhg.R.id.tv_today);
        tv_yesterday = view.findViewById(com.egab.nhvpbhg.R.id.tv_yesterday);
        tv_current_month = view.findViewById(com.egab.nhvpbhg.R.id.tv_current_month);
        tv_last_month = view.findViewById(com.egab.nhvpbhg.R.id.tv_last_month);
        tv_start_time = view.findViewById(com.egab.nhvpbhg.R.id.tv_start_time);
        tv_end_time = view.findViewById(com.egab.nhvpbhg.R.id.tv_end_time);
        et_search_for_member.setHint(LanguageManager.INSTANCE.getString(R.string.business_please_enter_member_account));

        // setSelectBackground compares these by reference, so the exact TextView instances must be
        // stored.
        textViews.add(tv_today);
        textViews.add(tv_yesterday);
        textViews.add(tv_current_month);
        textViews.add(tv_last_month);

        drawableDown = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_down_filling, null);
        drawableUp = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_up_filling1, null);

        // Posted so it runs after layout, when tv_date has a real height; setCompoundDrawables
        // needs bounds already set. With a height of 90 px the down arrow becomes 45 by 45 and the
        // up arrow 30 by 20.
        tv_date.post(new Runnable() {
            @Override
            public void run() {
                drawableDown.setBounds(0, 0, tv_date.getHeight() / 2, tv_date.getHeight() / 2);
                drawableUp.setBounds(0, 0, tv_date.getHeight() / 3, tv_date.getHeight() * 2 / 9);
                tv_date.setCompoundDrawables(null, null, drawableDown, null);
            }
        });
        // Matches the default range seeded in init, which is today.
        tv_date.setText(LanguageManager.INSTANCE.getString(R.string.today));
        setSelectBackground(tv_today);

        recyclerView.setLayoutManager(new FixedLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        reportListTreeAdapter = new ReportListTreeAdapter(getContext());
        recyclerView.setAdapter(reportListTreeAdapter);

        // The footer does not follow content once no more data remains, and load-more may fire
        // even when the first page does not fill the screen.
        refreshLayout.setFooterHeight(40);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        custom_linearlayout.setOnLayoutDismissListener(this);
        tv_date.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_current_month.setOnClickListener(this);
        tv_last_month.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        search_iv.setOnClickListener(this);
        // First load uses the default today range and page one.
        getAgentChildReport(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the preset panel and flips the arrow to match its new state.
            case com.egab.nhvpbhg.R.id.tv_date:
                if (custom_linearlayout.isShown()) {
                    custom_linearlayout.setVisibility(View.GONE);
                    tv_date.setCompoundDrawables(null, null, drawableDown, null);
                } else {
                    custom_linearlayout.setVisibility(View.VISIBLE);
                    tv_date.setCompoundDrawables(null, null, drawableUp, null);
                }
                break;
            // Each preset case follows the same steps: back to page one, clear both custom-pick
            // flags so a later picker choice needs both ends again, reset the picker labels, set
            // the range, highlight the button and copy its label into tv_date, then 300 ms later
            // hide the panel and reload.
            case com.egab.nhvpbhg.R.id.tv_last_month:
                currentPage = 1;
                isChooseStartTime = false;
                isChooseEndTime = false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.universal_endDate));
                // getYMD returns year, month and last day of the previous month, so the range
                // covers that whole month; in month 01 it becomes 12-01 to 12-31 of the prior
                // year.
                String[] ymd = getYMD();
                startTime = ymd[0] + "-" + ymd[1] + "-01";
                endTime = ymd[0] + "-" + ymd[1] + "-" + ymd[2];
                setSelectBackground(tv_last_month);
                tv_date.setText(tv_last_month.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getAgentChildReport(true);
                    }
                }, 300);

                break;
            case com.egab.nhvpbhg.R.id.tv_current_month:
                currentPage = 1;
                isChooseStartTime = false;
                isChooseEndTime = false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.universal_endDate));
                // The range runs from the first of the current month to today.
                setCurrentMonth();
                setSelectBackground(tv_current_month);
                tv_date.setText(tv_current_month.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getAgentChildReport(true);
                    }
                }, 300);

                break;
            case com.egab.nhvpbhg.R.id.tv_yesterday:
                currentPage = 1;
                isChooseStartTime = false;
                isChooseEndTime = false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.universal_endDate));
                setYesterday();
                setSelectBackground(tv_yesterday);
                tv_date.setText(tv_yesterday.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getAgentChildReport(true);
                    }
                }, 300);
                break;
            case com.egab.nhvpbhg.R.id.tv_today:
                isChooseStartTime = false;
                isChooseEndTime = false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.universal_endDate));
                // Today's range is a single day, so start and end are the same string.
                startTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                endTime = startTime;
                currentPage = 1;
                setSelectBackground(tv_today);
                tv_date.setText(tv_today.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getAgentChildReport(true);
                    }
                }, 300);
                break;
            case com.egab.nhvpbhg.R.id.tv_start_time:
                // The pickers only update labels, fields and flags; no request is sent until both
                // ends have been confirmed.
                showTimePickDialog(true);
                break;
            case com.egab.nhvpbhg.R.id.tv_end_time:
                showTimePickDialog(false);
                break;
            // Keeps the chosen range and reloads page one with the account text typed in
            // et_search_for_member; autoRefresh also shows the refresh header.
            case R.id.search_iv:
                currentPage = 1;
                refreshLayout.autoRefresh();
                getAgentChildReport(true);
                break;
            default:
                break;
        }
    }

    /**
     * Seeds the range with today and builds the start and end pickers, which differ only in which
     * field, label and flag their confirm callback writes.
     */
    private void init() {
        startTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        endTime = startTime;
        // Holds the current moment and is passed as the upper bound of setRangDate, so neither
        // picker offers a date after today; the set call writes back the same year it read.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
        pvTime1 = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Choosing a start date switches tv_date to the generic select-date label; the
                // reload, and the removal of every preset highlight via setSelectBackground(null),
                // happen only when the end date has also been confirmed since the last preset
                // click.
                startTime = simpleDateFormat.format(date);
                tv_start_time.setText(startTime);
                tv_date.setText(LanguageManager.INSTANCE.getString(R.string.business_select_date));
                isChooseStartTime = true;
                if (isChooseStartTime && isChooseEndTime) {
                    currentPage = 1;
                    getAgentChildReport(true);
                    setSelectBackground(null);
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        })
                .setRangDate(null, selectedDate)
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
        // Only when the library gives the picker a dialog: its container is stretched full width
        // with no side margins and pinned to the bottom, and the window slides in over a 0.3 dim.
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

        // Mirror of pvTime1 for the end date; confirming it sets endTime and isChooseEndTime, and
        // a reload also needs isChooseStartTime.
        pvTime2 = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = simpleDateFormat.format(date);
                tv_end_time.setText(endTime);
                tv_date.setText(LanguageManager.INSTANCE.getString(R.string.business_select_date));
                isChooseEndTime = true;
                if (isChooseStartTime && isChooseEndTime) {
                    currentPage = 1;
                    getAgentChildReport(true);
                    setSelectBackground(null);
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        })
                .setRangDate(null, selectedDate)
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
        // Same bottom-sheet styling as for pvTime1.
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
     * Highlights the given preset button and gives the other three the plain color; comparison is
     * by reference, so passing null, as the picker callbacks do, clears all four.
     */
    private void setSelectBackground(TextView textView) {
        for (int x = 0; x < textViews.size(); x++) {
            if (textView == textViews.get(x)) {
                textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.corner_fef6e5_bg, null));
            } else {
                textViews.get(x).setBackgroundColor(getContext().getResources().getColor(R.color.color_ffffff_1f1f1f));
            }
        }
    }

    private void showTimePickDialog(boolean isStartTime) {
        if (isStartTime) {
            pvTime1.show();
        } else {
            pvTime2.show();
        }
    }

    /**
     * With a today of yyyy-03-17 the start is yyyy-03-01 and the end yyyy-03-17.
     */
    private void setCurrentMonth() {
        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String[] fenGe = time.split("-");
        endTime = time;
        startTime = fenGe[0] + "-" + fenGe[1] + "-01";
    }

    /**
     * Sets startTime and endTime to the same single day before today. On the 1st it moves to the
     * last day of the previous month, and from month 01 that is 12-31 of the prior year. Otherwise
     * the day is padded to two digits, so day 10 gives "09".
     */
    private void setYesterday() {
        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String[] fenGe = time.split("-");
        int day;
        // Both branches give the same number; parseInt reads "07" and "7" alike as 7.
        if (fenGe[2].startsWith("0")) {
            day = Integer.parseInt(fenGe[2].substring(fenGe[2].length() - 1, fenGe[2].length()));
        } else {
            day = Integer.parseInt(fenGe[2]);
        }
        // On the first, getLastMonth gives the previous month as two digits and getDay its last
        // day; "12" can only mean today is in January, so the year drops by one.
        if (day == 1) {
            String dateString = getLastMonth();
            String year;
            String month;
            if (Objects.equals(dateString, "12")) {
                String nowText = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                String[] nowParts = nowText.split("-");
                year = String.valueOf(Integer.parseInt(nowParts[0]) - 1);
                month = dateString;
            } else {
                year = fenGe[0];
                month = dateString;
            }
            dateString = getDay(year, month);
            startTime = year + "-" + month + "-" + dateString;
            endTime = year + "-" + month + "-" + dateString;


        } else {

            String year = fenGe[0];
            String month = fenGe[1];
            // For day 17 this gives "16"; month and year stay as they are.
            String previousDay = String.format("%02d", day - 1);
            startTime = year + "-" + month + "-" + previousDay;
            endTime = year + "-" + month + "-" + previousDay;
        }
    }

    /**
     * Returns the month before today as a two-digit string, wrapping 01 to "12"; month 10 gives
     * "09" and month 11 gives "10".
     */
    private String getLastMonth() {
        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String[] fenGe = time.split("-");
        int month;
        if (fenGe[1].startsWith("0")) {
            month = Integer.parseInt(fenGe[1].substring(fenGe[1].length() - 1, fenGe[1].length()));
        } else {
            month = Integer.parseInt(fenGe[1]);
        }
        if (month == 1) {
            month = 12;
        } else {
            month -= 1;
        }
        String dateString;
        if (month < 10) {
            dateString = "0" + month;
        } else {
            dateString = String.valueOf(month);
        }
        return dateString;
    }

    /**
     * Returns {year, month, lastDay} of the previous month. A "12" from getLastMonth only comes
     * from January, so the year is lowered. In month 03 of a year divisible by 4 but not by 100
     * the result is that year, "02" and "29".
     */
    private String[] getYMD() {
        String dateString;
        dateString = getLastMonth();
        String month = dateString;
        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String[] fenGe = time.split("-");
        String year;
        if (Objects.equals(dateString, "12")) {
            year = String.valueOf(Integer.parseInt(fenGe[0]) - 1);
        } else {
            year = fenGe[0];
        }

        dateString = getDay(year, month);
        return new String[]{year, month, dateString};

    }

    //是否平年
    private boolean isPingYear(String year) {
        // Returns true when the year is not a leap year: a year string ending in 00 must be
        // divisible by 400, any other by 4. So 1900 gives true and 2000 gives false; the year must
        // be plain decimal text, as the date format produces.
        boolean isPing;
        boolean isCenturyYear = year.endsWith("00");
        if (isCenturyYear) {
            if (Integer.parseInt(year) % 400 != 0) {
                isPing = true;
            } else {
                isPing = false;
            }
        } else {
            if (Integer.parseInt(year) % 4 != 0) {
                isPing = true;
            } else {
                isPing = false;
            }
        }
        return isPing;
    }

    /**
     * Returns the last day of a month as text. The month must be padded to two digits as
     * getLastMonth returns it, since "2" would miss both the 31-day table and the "02" check and
     * give "30". February gives "28" or "29" from isPingYear; months 04, 06, 09 and 11 give "30".
     */
    private String getDay(String year, String month) {
        for (int x = 0; x < bigMonth.length; x++) {
            if (Objects.equals(bigMonth[x], month)) {
                return "31";
            }
        }
        //                                2 4 6 9 11
        if (Objects.equals(month, "02")) {
            if (isPingYear(year)) {
                return "28";
            } else {
                return "29";

            }
        } else {
            return "30";
        }
    }

    /**
     * loadType true forces page one; false keeps the page already raised by onLoadMore. Page one
     * also clears any earlier no-more-data state and re-enables load-more, which an empty result
     * turns off.
     */
    private void getAgentChildReport(boolean loadType) {
        if (loadType) {
            currentPage = 1;
        }
        if (currentPage == 1) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        }
        StatementRequestBean statementRequestBean = new StatementRequestBean();
        // Empty text sends an empty account, and trimming keeps surrounding spaces out of the
        // filter.
        statementRequestBean.setAccount(et_search_for_member.getText().toString().trim());
        statementRequestBean.setEndTime(endTime);
        statementRequestBean.setStartTime(startTime);
        statementRequestBean.setPage(String.valueOf(currentPage));
        statementRequestBean.setPageCount(pageCount);
        // Results arrive through ErrorHandleSubscriber, whose error handler is built from the
        // current context; onComplete and onError both stop the refresh and load-more animations.
        ticketControllerLoader.getChildAgentReport(statementRequestBean).subscribe(new ErrorHandleSubscriber<StatementResponseWrapperBean>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; a refresh request stays on page one.
                if (!loadType) {
                    --currentPage;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(StatementResponseWrapperBean statementResponseWrapperBean) {
                List<StatementResponseBean> list = statementResponseWrapperBean.getList();
                List<StatementResponseBean> sumList = statementResponseWrapperBean.getSumList();
                // A missing list or sum list is treated as no data: on page one the empty view
                // replaces the list, while on later pages nothing on screen changes.
                if (list == null || sumList == null) {
                    if (currentPage == 1) {
                        refreshLayout.setEnableLoadMore(false);
                        empty_data_view.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    return;
                }
                // Fewer rows than the page size of 10 means this is the last page, so the footer
                // switches to its no-more-data state.
                if (list.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                }
                recyclerView.setVisibility(View.VISIBLE);
                empty_data_view.setVisibility(View.GONE);
                // Page 1 starts a new list. Later pages drop the previous sum rows and append this
                // page's rows, so setList shows all loaded rows followed by the newest sum rows.
                if (currentPage == 1) {
                    statementResponseBeanList.clear();
                } else {
                    // With 10 rows and 1 sum row from page one the list holds 11 and sumRowCount
                    // is 1; page two with 4 rows and 1 sum row first cuts the last entry, leaving
                    // 10, then adds 5 for 15.
                    statementResponseBeanList.subList(statementResponseBeanList.size() - sumRowCount, statementResponseBeanList.size()).clear();
                }
                statementResponseBeanList.addAll(statementResponseWrapperBean.getList());
                statementResponseBeanList.addAll(statementResponseWrapperBean.getSumList());
                // Kept for the next page's cut, so it must equal the number of sum rows just
                // appended.
                sumRowCount = statementResponseWrapperBean.getSumList().size();
                // Page one with no rows and no sum rows shows the empty view and disables
                // load-more until a later page-one request enables it again.
                if (currentPage == 1 && statementResponseBeanList.size() == 0) {
                    refreshLayout.setEnableLoadMore(false);
                    empty_data_view.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // A later page with no rows leaves the adapter showing what it had.
                if (currentPage != 1 && list.size() == 0) {
                    return;
                }

                // Each row, sum rows included, gets a fresh single child copying its own eight
                // amount fields and is marked collapsed, so the tree adapter shows every row
                // closed with one detail line to expand; rows from earlier pages are rebuilt and
                // collapsed too.
                for (int x = 0; x < statementResponseBeanList.size(); x++) {
                    statementResponseBeanList.get(x).setExpanded(false);

                    ReportChildNode childNode = new ReportChildNode();
                    childNode.setCnt(statementResponseBeanList.get(x).getCnt());
                    childNode.setCooperateAmount(statementResponseBeanList.get(x).getCooperateAmount());
                    childNode.setDeposit(statementResponseBeanList.get(x).getDeposit());
                    childNode.setDraw(statementResponseBeanList.get(x).getDraw());
                    childNode.setPreferential(statementResponseBeanList.get(x).getPreferential());
                    childNode.setInfiniteAmount(statementResponseBeanList.get(x).getInfiniteAmount());
                    childNode.setTotalPay(statementResponseBeanList.get(x).getTotalPay());
                    childNode.setValidAmount(statementResponseBeanList.get(x).getValidAmount());
                    List<BaseNode> childNodeList = new ArrayList<>();
                    childNodeList.add(childNode);
                    statementResponseBeanList.get(x).setChildNode(childNodeList);
                }
                // Passes the whole accumulated list, not just the new page.
                reportListTreeAdapter.setList(statementResponseBeanList);

            }
        });
    }

    @Override
    public void onDismiss() {
        tv_date.setCompoundDrawables(null, null, drawableDown, null);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (currentPage <= 1) {
            currentPage = 1;
        } else {
            --currentPage;
        }
        // Passing true makes the request use page one and replace the list.
        getAgentChildReport(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; onError lowers it again if the request fails.
        ++currentPage;
        getAgentChildReport(false);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewCreated so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for any CoinBean event and reloads page one with the current range
     * and account; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean bundle) {
        onRefresh(refreshLayout);
    }
}
