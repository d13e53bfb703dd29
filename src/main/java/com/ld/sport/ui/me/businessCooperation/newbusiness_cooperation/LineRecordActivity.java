/*
 * Shows a paged list of records filtered by a date range, a status code and a member account. The
 * list is fetched from one of two TicketControllerLoader endpoints, chosen by the isChangeLine
 * intent extra. Taps on the two header labels open one shared dropdown panel, which shows either
 * the date presets with two date pickers or the status options. Picking an option updates
 * startTime, endTime or status, resets currentPage to 1 and reloads, and getRecordList is the
 * single place a request is built and sent. The date helpers build yyyy-MM-dd strings from the
 * current day, stepping back across month and year boundaries with their own month-length and
 * leap-year rules.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.egab.nhvpbhg.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.MemberChangeLineRequestBean;
import com.ld.sport.http.bean.RecordBean;
import com.ld.sport.http.bean.RecordWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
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

/**
 * Acts as its own click, refresh, load-more and panel-dismiss listener, so all UI events on this
 * screen route into onClick, onRefresh, onLoadMore and onDismiss below.
 */
public class LineRecordActivity extends BaseCustomerServiceActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, CustomLinearlayout.OnLayoutDismissListener {
    private RecyclerView recyclerView;
    private TextView tv_today;
    private TextView tv_yesterday;
    private TextView tv_current_month;
    private TextView tv_last_month;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_date;
    private TextView tv_all;
    private SmartRefreshLayout refreshLayout;
    private FrameLayout framelayout;
    private CustomLinearlayout custom_linearlayout;
    private EditText et_search_for_member;
    private ImageView search_iv;
    private TextView tv_all2;
    private TextView tv_text1;
    private TextView tv_text2;
    private TextView tv_text3;
    private TextView tv_text4;
    private TextView tv_applying;
    private TextView tv_success;
    private TextView tv_refuse;
    /**
     * The two header labels, tv_date and tv_all, whose trailing arrow setDrawable flips between up
     * and down.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Options currently shown in the dropdown panel; clicks on tv_date and tv_all rebuild this
     * list so that setSelectBackground highlights within the right group.
     */
    private List<TextView> panelOptionViews = new ArrayList<>();
    private Drawable drawableDown;
    private Drawable drawableUp;
    /**
     * pvTime1 picks the start date and pvTime2 the end date; both are built in init, so
     * showTimePickDialog must not run before init has finished.
     */
    private TimePickerView pvTime1;
    private TimePickerView pvTime2;

    /**
     * Range bounds sent with each request, as yyyy-MM-dd strings; they stay empty until init calls
     * setCurrentMonth.
     */
    private String startTime = "";
    private String endTime = "";
    private RecordItemAdapter recordItemAdapter;
    private List<RecordBean> recordBeanList = new ArrayList<>();
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    /**
     * Months with 31 days, compared by getDay as two-digit strings, so a month passed as "1" would
     * not match "01".
     */
    private String[] bigMonth={"01","03","05","07","08","10","12"};
    /**
     * Every date string in this class comes from this pattern and is later split on "-" into year,
     * month and day at indexes 0, 1 and 2, so the pattern and those indexes must change together.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private LinearLayout linearlayout5;
    private String title;
    /**
     * Status filter sent as is_handle: empty for all, otherwise "0", "1" or "2" from the
     * tv_applying, tv_success and tv_refuse options.
     */
    private String status="";
    /**
     * 1-based page number sent with pageCount as strings; onLoadMore increments it before
     * requesting, and a failed load-more decrements it back so the same page is retried next time.
     */
    private int currentPage=1;
    private String pageCount="10";
    /**
     * Read once from the intent; it selects the request endpoint in getRecordList and the column
     * header labels, and it is also handed to the adapter.
     */
    private boolean isChangeLine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: init uses views, the adapter and refreshLayout set up in initView,
        // and its first getRecordList reads et_search_for_member.
        super.onCreate(savedInstanceState);
        initView();
        init();
    }

    /**
     * Reads the intent extras, binds views and wires the header, option, picker, search and
     * refresh listeners to this activity; panelOptionViews starts as the date options so that
     * init's highlight lands on tv_current_month.
     */
    private void initView() {
        title = getIntent().getStringExtra("title");
        setTitleText(title);
        isChangeLine=getIntent().getBooleanExtra("isChangeLine",false);
        tv_date=findViewById(R.id.tv_date);
        tv_all=findViewById(R.id.tv_all);
        refreshLayout=findViewById(R.id.refreshLayout);
        framelayout=findViewById(R.id.framelayout);
        custom_linearlayout=findViewById(R.id.custom_linearlayout);
        custom_linearlayout.setOnLayoutDismissListener(this);
        et_search_for_member=findViewById(R.id.et_search_for_member);
        search_iv=findViewById(R.id.search_iv);
        recyclerView=findViewById(R.id.recyclerView);
        tv_today=findViewById(R.id.tv_today);
        tv_yesterday=findViewById(R.id.tv_yesterday);
        tv_current_month=findViewById(R.id.tv_current_month);
        tv_last_month=findViewById(R.id.tv_last_month);
        tv_start_time=findViewById(R.id.tv_start_time);
        tv_end_time=findViewById(R.id.tv_end_time);
        linearlayout5=findViewById(R.id.linearlayout5);
        et_search_for_member.setHint(LanguageManager.INSTANCE.getString(R.string.business_please_enter_member_account));
        tv_date.setText(LanguageManager.INSTANCE.getString(R.string.business_this_month));
        panelOptionViews.add(tv_today);
        panelOptionViews.add(tv_yesterday);
        panelOptionViews.add(tv_current_month);
        panelOptionViews.add(tv_last_month);
        tv_text1=findViewById(R.id.tv_text1);
        tv_text2=findViewById(R.id.tv_text2);
        tv_text3=findViewById(R.id.tv_text3);
        tv_text4=findViewById(R.id.tv_text4);
        tv_all2=findViewById(R.id.tv_all2);
        tv_applying=findViewById(R.id.tv_applying);
        tv_success=findViewById(R.id.tv_success);
        tv_refuse=findViewById(R.id.tv_refuse);

        // Column headers differ by mode; only the fourth label is the same in both.
        tv_text1.setText(isChangeLine ?LanguageManager.INSTANCE.getString( R.string.business_submission_time):LanguageManager.INSTANCE.getString( R.string.business_username));
        tv_text2.setText(isChangeLine ?LanguageManager.INSTANCE.getString( R.string.business_username):LanguageManager.INSTANCE.getString( R.string.business_application_time));
        tv_text3.setText(isChangeLine ?LanguageManager.INSTANCE.getString( R.string.business_audit_time):LanguageManager.INSTANCE.getString( R.string.business_new_grade));
        tv_text4.setText(LanguageManager.INSTANCE.getString( R.string.business_state));

        textViews.add(tv_date);
        textViews.add(tv_all);
        drawableDown = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_down_filling, null);
        drawableUp = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_up_filling1, null);
        // A view's height is zero before layout, so the bounds are set in a posted runnable.
        // setCompoundDrawables draws with these bounds, giving a square arrow half the label's
        // height, and setDrawable(null) then puts the down arrow on both headers.
        tv_date.post(new Runnable() {
            @Override
            public void run() {
                drawableDown.setBounds(0, 0,tv_date.getHeight()/2,tv_date.getHeight()/2);
                drawableUp.setBounds(0, 0,tv_date.getHeight()/2,tv_date.getHeight()/2);
                setDrawable(null);
            }
        });

        // The adapter starts with recordBeanList; later updates go through setNewInstance and
        // addData in getRecordList.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recordItemAdapter=new RecordItemAdapter(R.layout.layout_record_item,recordBeanList);
        recordItemAdapter.setIsChangeLine(isChangeLine);
        recyclerView.setAdapter(recordItemAdapter);

        // Load-more fires automatically near the bottom but not while the list is shorter than the
        // screen, and the footer does not follow the content once no more data remains.
        refreshLayout.setFooterHeight(40f);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        tv_date.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        search_iv.setOnClickListener(this);

        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_current_month.setOnClickListener(this);
        tv_last_month.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);

        tv_all2.setOnClickListener(this);
        tv_applying.setOnClickListener(this);
        tv_success.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
    }

    /**
     * Puts the up arrow on textView, the header whose panel is open, and the down arrow on every
     * other header; null gives all of them down arrows, as after onDismiss.
     */
    private void setDrawable(TextView textView) {
        for (int i = 0; i < textViews.size(); i++) {
            if(textView==textViews.get(i)){
                textView.setCompoundDrawables(null, null, drawableUp, null);
            }else{
                textViews.get(i).setCompoundDrawables(null, null, drawableDown, null);
            }
        }
    }

    //region 选择开始时间和结束时间
    private void showTimePickDialog(boolean isStartTime) {
        if (isStartTime) {
            pvTime1.show();
        }else{
            pvTime2.show();
        }
    }

    /**
     * Set by the picker callbacks and cleared by every date preset; a custom range is fetched only
     * once both are true, after which each further pick refetches at once.
     */
    private boolean isChooseStartTime;
    private boolean isChooseEndTime;
    /**
     * Highlights textView among the options in panelOptionViews and clears the rest; null clears them
     * all, as when a custom range is picked.
     */
    private void setSelectBackground(TextView textView) {
        for (int i = 0; i < panelOptionViews.size(); i++) {
            if(textView==panelOptionViews.get(i)){
                panelOptionViews.get(i).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.corner_fef6e5_bg, null));
            }else{
                panelOptionViews.get(i).setBackground(new ColorDrawable(getResources().getColor(R.color.color_ffffff_1f1f1f)));
            }
        }
    }
    /**
     * Returns {year, month, last day} of the previous month. Example: on 2024-01-15 getLastMonth
     * gives "12", so the year drops to 2023 and getDay("2023","12") returns "31", giving
     * {"2023","12","31"}.
     */
    private String[] getYMD(){
        String[] date=new String[3];
        String lastMonth = getLastMonth();
        String[] split = simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-");
        String year="";
        if(Objects.equals(lastMonth, "12")){
            year=String.valueOf(Integer.parseInt(split[0])-1);
        }else{
            year=split[0];
        }
        String day = getDay(year,lastMonth);
        date[0]=year;
        date[1]=lastMonth;
        date[2]=day;
        return date;
    }
    /**
     * Returns the previous month as a two-digit string. Example: "2024-03-10" splits to month
     * "03", which starts with 0, so only its last character is parsed, giving 3; minus 1 gives 2,
     * padded to "02". January wraps to "12".
     */
    private String getLastMonth(){
        String[] split = simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-");
        int currentMonth = 0;
        String lastMonth="";
        if (split[1].startsWith("0")) {
            currentMonth=Integer.parseInt(split[1].substring(split[1].length()-1,split[1].length()));
        }else{
            currentMonth=Integer.parseInt(split[1]);
        }
        if(currentMonth==1){
            currentMonth=12;
        }else{
            currentMonth=currentMonth-1;
        }
        if(currentMonth<10){
            lastMonth="0"+currentMonth;
        }else{
            lastMonth=String.valueOf(currentMonth);
        }
        return lastMonth;
    }
    /**
     * Sets the range from the first of the current month to today, e.g. on 2024-03-10 it gives
     * 2024-03-01 to 2024-03-10.
     */
    private void setCurrentMonth() {
        long time = System.currentTimeMillis();
        endTime = simpleDateFormat.format(new Date(time));
        String[] split = endTime.split("-");
        startTime = split[0] + "-" + split[1] + "-01";
    }

    /**
     * Sets both bounds to yesterday. Example: 2024-03-15 gives 2024-03-14 for both. On 2024-03-01
     * the day is 1, so it steps to month "02" and getDay gives "29" for 2024, giving 2024-02-29;
     * on 2024-01-01 the month becomes "12" and the year 2023.
     */
    private void setYesterday() {
        String[] split = simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-");
        int currentDay = 0;
        if (split[2].startsWith("0")) {
            currentDay=Integer.parseInt(split[2].substring(split[2].length()-1,split[2].length()));
        }else{
            currentDay=Integer.parseInt(split[2]);
        }
        if(currentDay==1){
            String lastMonth = getLastMonth();
            String year="";
            if(Objects.equals(lastMonth, "12")){
                // The year drops by one only when stepping from January back into December;
                // otherwise the current year from split is kept.
                year=String.valueOf(Integer.parseInt(simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-")[0])-1);
            }else{
                year=split[0];
            }
            String day = getDay(year,lastMonth);
            startTime = year + "-" + lastMonth + "-" + day;
            endTime= year + "-" + lastMonth + "-" + day;
        }else{
            // %02d keeps the day at two digits, e.g. day 10 minus 1 gives "09".
            startTime = split[0] + "-" + split[1] + "-" + String.format("%02d", currentDay-1);
            endTime= split[0] + "-" + split[1] + "-" + String.format("%02d", currentDay-1);
        }
    }

    /**
     * Returns the last day of month as a string: "31" for months in bigMonth, "28" or "29" for
     * "02" depending on isPingYear, and "30" otherwise. month must be two digits, as getLastMonth
     * returns it, or it falls through to "30".
     */
    private String getDay(String year,String month){
        boolean isBigMonth=false;
        for (int i = 0; i < bigMonth.length; i++) {
            if(Objects.equals(bigMonth[i],month)){
                isBigMonth=true;
                break;
            }
        }
        if(isBigMonth){
            return "31";
        }else if(Objects.equals(month, "02")) {
            if(isPingYear(year)){
                return "28";
            }else {
                return "29";
            }
        }else {
            return "30";
        }
    }

    // true when the year is a common (non-leap) year
    private boolean isPingYear(String year) {
        // Century years are common unless divisible by 400, so 1900 is common and 2000 is leap;
        // other years are leap when divisible by 4, so 2024 is leap and 2023 common.
        boolean isPingYear = false;
        if (year.endsWith("00")) {
            if (Integer.parseInt(year) % 400 == 0) {
                isPingYear = false;
            } else {
                isPingYear = true;
            }
        } else if (Integer.parseInt(year) % 4 == 0) {
            isPingYear = false;
        } else {
            isPingYear = true;
        }
        return isPingYear;
    }

    /**
     * Starts on the current-month preset, matching the "this month" text set on tv_date in
     * initView, then builds both pickers and loads page 1.
     */
    private void init() {
        setCurrentMonth();
        setSelectBackground(tv_current_month);

        // This calendar holds the current moment and is passed as the end of each picker's range,
        // so dates after today cannot be chosen; the start bound is passed as null.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.set(Calendar.YEAR, year);

        pvTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A start pick replaces the preset label on tv_date with the select-date text,
                // even before an end date has been chosen.
                startTime = simpleDateFormat.format(date);
                tv_start_time.setText(startTime);
                tv_date.setText(LanguageManager.INSTANCE.getString(R.string.business_select_date));
                isChooseStartTime=true;
                if(isChooseStartTime&&isChooseEndTime){
                    currentPage=1;
                    getRecordList(true);
                    setSelectBackground(null);
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        })

                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件

                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setRangDate(null, calendar)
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

        // The dialog is checked for null before restyling; its container is stretched to full
        // width and pinned to the bottom, so the picker shows as a bottom sheet over a 0.3 dim.
        Dialog mDialog1 = pvTime1.getDialog();
        if (mDialog1 != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime1.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog1.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        // Mirror of pvTime1 for endTime and tv_end_time, with the same styling and the same cap at
        // today.
        pvTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = simpleDateFormat.format(date);
                tv_end_time.setText(endTime);
                tv_date.setText(LanguageManager.INSTANCE.getString(R.string.business_select_date));
                isChooseEndTime=true;
                if(isChooseStartTime&&isChooseEndTime){
                    currentPage=1;
                    getRecordList(true);
                    setSelectBackground(null);
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件

                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setRangDate(null, calendar)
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

        // First load uses page 1 and the current-month range; status is still empty, so all
        // statuses are included.
        getRecordList(true);
    }

    //endregion

    @Override
    public void onClick(View v) {
        // Date presets and status options set filter state and reload after a delay, the two
        // headers toggle the shared panel, the picker labels open a dialog, and the search icon
        // reloads page 1.
        switch (v.getId()) {
            case R.id.tv_today:
                currentPage=1;
                // Every preset clears the custom-range flags and restores the placeholder texts on
                // the picker labels, so a later custom range needs both dates picked again.
                isChooseStartTime=false;
                isChooseEndTime=false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.universal_endDate));
                startTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                endTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                setSelectBackground(tv_today);
                tv_date.setText(tv_today.getText().toString());
                // The highlight is applied at once, while the panel hides and the list reloads 300
                // ms later; each preset and status option uses the same delay.
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getRecordList(true);
                    }
                }, 300);
                break;
            case R.id.tv_yesterday:
                currentPage=1;
                isChooseStartTime=false;
                isChooseEndTime=false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.universal_endDate));
                setYesterday();
                setSelectBackground(tv_yesterday);
                tv_date.setText(tv_yesterday.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getRecordList(true);
                    }
                }, 300);
                break;
            case R.id.tv_current_month:
                currentPage=1;
                isChooseStartTime=false;
                isChooseEndTime=false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.universal_endDate));
                setCurrentMonth();
                setSelectBackground(tv_current_month);
                tv_date.setText(tv_current_month.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getRecordList(true);
                    }
                }, 300);
                break;
            case R.id.tv_last_month:
                currentPage=1;
                isChooseStartTime=false;
                isChooseEndTime=false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.universal_endDate));
                // Covers the whole previous month, e.g. on 2024-03-10 getYMD gives
                // {"2024","02","29"}, so the range is 2024-02-01 to 2024-02-29.
                String[] date = getYMD();
                startTime = date[0] + "-" + date[1] + "-" + "01";
                endTime = date[0] + "-" + date[1] + "-" + date[2];
                setSelectBackground(tv_last_month);
                tv_date.setText(tv_last_month.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getRecordList(true);
                    }
                }, 300);
                break;
            // These taps only open a dialog; the range itself changes in the picker callbacks
            // built in init.
            case R.id.tv_start_time:
                showTimePickDialog(true);
                break;
            case R.id.tv_end_time:
                showTimePickDialog(false);
                break;
            case R.id.tv_date:
                // isShown is true for tv_today only while the panel is visible in date mode, so a
                // second tap on tv_date closes it; otherwise the panel opens in date mode or
                // switches to it from status mode.
                if(tv_today.isShown()){
                    setDrawable(null);
                    custom_linearlayout.setVisibility(View.GONE);
                }else{
                    // panelOptionViews is rebuilt so setSelectBackground acts on the date options rather
                    // than the status options.
                    panelOptionViews.clear();
                    panelOptionViews.add(tv_today);
                    panelOptionViews.add(tv_yesterday);
                    panelOptionViews.add(tv_current_month);
                    panelOptionViews.add(tv_last_month);
                    tv_today.setVisibility(View.VISIBLE);
                    tv_yesterday.setVisibility(View.VISIBLE);
                    tv_current_month.setVisibility(View.VISIBLE);
                    tv_last_month.setVisibility(View.VISIBLE);
                    linearlayout5.setVisibility(View.VISIBLE);
                    tv_all2.setVisibility(View.GONE);
                    tv_applying.setVisibility(View.GONE);
                    tv_success.setVisibility(View.GONE);
                    tv_refuse.setVisibility(View.GONE);
                    custom_linearlayout.setVisibility(View.VISIBLE);
                    setDrawable(tv_date);
                }
                break;
            case R.id.tv_all:
                // Same toggle as tv_date, keyed on tv_all2 being shown, which happens only in
                // status mode.
                if(tv_all2.isShown()){
                    setDrawable(null);
                    custom_linearlayout.setVisibility(View.GONE);
                }else{
                    // panelOptionViews now holds the status options, so highlights apply to them.
                    panelOptionViews.clear();
                    panelOptionViews.add(tv_all2);
                    panelOptionViews.add(tv_applying);
                    panelOptionViews.add(tv_success);
                    panelOptionViews.add(tv_refuse);
                    tv_today.setVisibility(View.GONE);
                    tv_yesterday.setVisibility(View.GONE);
                    tv_current_month.setVisibility(View.GONE);
                    tv_last_month.setVisibility(View.GONE);
                    linearlayout5.setVisibility(View.GONE);
                    tv_all2.setVisibility(View.VISIBLE);
                    tv_applying.setVisibility(View.VISIBLE);
                    tv_success.setVisibility(View.VISIBLE);
                    tv_refuse.setVisibility(View.VISIBLE);
                    custom_linearlayout.setVisibility(View.VISIBLE);
                    setDrawable(tv_all);
                }
                break;
            // The account text is read on every request, so this only restarts from page 1; text
            // typed without tapping search still applies to the next refresh or filter change.
            case R.id.search_iv:
                currentPage=1;
                getRecordList(true);
                break;
            case R.id.tv_all2:
                currentPage=1;
                // Status changes keep the current date range and the custom-range flags.
                status="";
                setSelectBackground(tv_all2);
                tv_all.setText(tv_all2.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getRecordList(true);
                    }
                }, 300);
                break;
            case R.id.tv_applying:
                currentPage=1;
                status="0";
                setSelectBackground(tv_applying);
                tv_all.setText(tv_applying.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getRecordList(true);
                    }
                }, 300);
                break;
            case R.id.tv_success:
                currentPage=1;
                status="1";
                setSelectBackground(tv_success);
                tv_all.setText(tv_success.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getRecordList(true);
                    }
                }, 300);
                break;
            case R.id.tv_refuse:
                currentPage=1;
                status="2";
                setSelectBackground(tv_refuse);
                tv_all.setText(tv_refuse.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getRecordList(true);
                    }
                }, 300);
                break;
        }
    }

    /**
     * Builds one request from the shared filter state (page, page size, trimmed account, range,
     * status) and sends it to changeLineRecordsList when isChangeLine is set, otherwise to
     * changeLeveList. isRefresh decides whether results replace the list or are appended, and
     * which refresh-layout indicator is finished.
     */
    private void getRecordList(boolean isRefresh) {
        MemberChangeLineRequestBean response=new MemberChangeLineRequestBean();
        response.setPage(String.valueOf(currentPage));
        response.setPageCount(pageCount);
        response.setAccount(et_search_for_member.getText().toString().trim());
        response.setStartTime(startTime);
        response.setEndTime(endTime);
        response.setIs_handle(status);
        if(!isChangeLine){
            ticketControllerLoader.changeLeveList(response).subscribe(new ErrorHandleSubscriber<RecordWrapperBean>(RxErrorHandler.newInstance(this)) {
                @Override
                public void onComplete() {
                    if(isRefresh){
                        refreshLayout.finishRefresh();
                    }else{
                        refreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    if(isRefresh){
                        refreshLayout.finishRefresh();
                    }else{
                        // A failed load-more undoes the increment made in onLoadMore, so the same
                        // page is requested again.
                        currentPage-=1;
                        refreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void onNext(RecordWrapperBean response) {
                    if(isRefresh){
                        // An empty first page turns load-more off; a non-empty one clears any
                        // no-more-data state left by an earlier filter.
                        if(!response.getData().isEmpty()){
                            refreshLayout.resetNoMoreData();
                            refreshLayout.setEnableLoadMore(true);
                        }else{
                            refreshLayout.setEnableLoadMore(false);
                        }
                        recordItemAdapter.setNewInstance(response.getData());
                    }else{
                        if(!response.getData().isEmpty()){
                            recordItemAdapter.addData(response.getData());
                        }else{
                            // Marks the end of the data so automatic load-more stops until a later
                            // refresh calls resetNoMoreData.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // A new EmptyView is built and set after each successful response in both
                    // modes.
                    recordItemAdapter.setEmptyView(getEmptyView());
                }
            });
        }else {
            // Same handling as the branch above; only the loader call differs.
            ticketControllerLoader.changeLineRecordsList(response).subscribe(new ErrorHandleSubscriber<RecordWrapperBean>(RxErrorHandler.newInstance(this)) {
                @Override
                public void onComplete() {
                    if(isRefresh){
                        refreshLayout.finishRefresh();
                    }else{
                        refreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    if(isRefresh){
                        refreshLayout.finishRefresh();
                    }else{
                        // Same rollback as in the other branch.
                        currentPage-=1;
                        refreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void onNext(RecordWrapperBean response) {
                    if(isRefresh){
                        if(!response.getData().isEmpty()){
                            refreshLayout.resetNoMoreData();
                            refreshLayout.setEnableLoadMore(true);
                        }else{
                            refreshLayout.setEnableLoadMore(false);
                        }
                        recordItemAdapter.setNewInstance(response.getData());
                    }else{
                        if(!response.getData().isEmpty()){
                            recordItemAdapter.addData(response.getData());
                        }else{
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    recordItemAdapter.setEmptyView(getEmptyView());
                }
            });
        }
    }

    private View getEmptyView() {
        EmptyView emptyView=new EmptyView(this);
        // Tapping the empty view runs onRefresh, reloading page 1 with the current filters.
        emptyView.setOnClickListener((View v)-> {
            onRefresh(refreshLayout);
        });
        return emptyView;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh keeps every filter and restarts at page 1.
        currentPage=1;
        getRecordList(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; the error path in getRecordList rolls it back.
        currentPage+=1;
        getRecordList(false);
    }

    @Override
    public int getLayoutId() {
        // Layout resource for this screen, supplied to the base activity.
        return R.layout.layout_line_record_activity;
    }

    @Override
    public void onDismiss() {
        // Called when custom_linearlayout dismisses itself, so both header arrows point down
        // again.
        setDrawable(null);
    }
}
