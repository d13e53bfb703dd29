/*
 * Screen for browsing sport race results, filtered by day and by ball type. onCreate inflates the
 * layout, then initView finds the views and sets up the refresh layout and one shared
 * IndicatorAdapter; initData builds the two chip lists; initListener attaches the listeners. That
 * order matters, because the listeners go onto views initView has found. Tapping the first filter
 * header loads the date chips into the horizontal strip, the second loads the ball-type chips, and
 * the third opens the league dialog; each header tap also tries to flip its arrow with a short
 * rotation. Chip taps check exactly one item in whichever list the adapter currently holds.
 */
package com.ld.sport.ui.sportresult;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.CustomLinearlayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportRaceResultActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Made visible when the first or second header is tapped, to reveal the chip strip.
     */
    private CustomLinearlayout container;
    private ImageView iv_back;
    private ImageView iv_customer_service;
    private TextView tv_ld_sport;
    private TextView tv_188_sport;
    private TextView tv_bti_sport;
    private FrameLayout fl_layout1;
    private FrameLayout fl_layout2;
    private FrameLayout fl_layout3;
    private FrameLayout fl_layout4;

    /**
     * Each arrow's tag holds a Boolean for whether its panel counts as expanded, and rotateArrow
     * flips it.
     */
    private ImageView iv_arrow1;
    private ImageView iv_arrow2;
    private ImageView iv_arrow3;
    private ImageView iv_arrow4;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;

    /**
     * Both lists are built once in initData and handed by reference to the one adapter in turn.
     * Chip taps therefore write their checked flags into these beans, and each list keeps its own
     * selection across swaps.
     */
    private List<IndicatorBean> dayIndicators = new ArrayList<>();
    private List<IndicatorBean> ballTypeIndicators = new ArrayList<>();

    private IndicatorAdapter indicatorAdapter;
    /**
     * Filled when the activity instance is created, so the labels follow LanguageManager's
     * language at that moment. Array order sets the chip order, and index 0 (sport_football)
     * starts checked.
     */
    private String[] ballTypes = {LanguageManager.INSTANCE.getString(R.string.sport_football),LanguageManager.INSTANCE.getString(R.string.sport_basketball),LanguageManager.INSTANCE.getString(R.string.sport_tennis),LanguageManager.INSTANCE.getString(R.string.sport_volleyball)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sport_race_result_activity);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        container = (CustomLinearlayout) findViewById(com.egab.nhvpbhg.R.id.container);
        iv_back = (ImageView) findViewById(com.egab.nhvpbhg.R.id.iv_back);
        iv_customer_service = (ImageView) findViewById(com.egab.nhvpbhg.R.id.iv_customer_service);
        tv_ld_sport = (TextView) findViewById(R.id.tv_ld_sport);
        tv_188_sport = (TextView) findViewById(R.id.tv_188_sport);
        tv_bti_sport = (TextView) findViewById(R.id.tv_bti_sport);
        recyclerView = findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        recyclerView2 = findViewById(com.egab.nhvpbhg.R.id.recyclerView2);
        refreshLayout = findViewById(com.egab.nhvpbhg.R.id.refreshLayout);
        // A 40-unit footer. Load-more fires on its own at the end of the list, but not when the
        // content does not fill the screen, and the footer does not follow the content after
        // no-more-data.
        refreshLayout.setFooterHeight(40);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);
        fl_layout1 = findViewById(com.egab.nhvpbhg.R.id.fl_layout1);
        fl_layout2= findViewById(com.egab.nhvpbhg.R.id.fl_layout2);
        fl_layout3= findViewById(com.egab.nhvpbhg.R.id.fl_layout3);
        fl_layout4= findViewById(R.id.fl_layout4);
        iv_arrow1 = findViewById(R.id.iv_arrow1);
        iv_arrow2 = findViewById(R.id.iv_arrow2);
        iv_arrow3 = findViewById(R.id.iv_arrow3);
        iv_arrow4 = findViewById(R.id.iv_arrow4);
        // The tags are seeded with false because onClick unboxes them into a boolean, and a null
        // tag would throw there.
        iv_arrow1.setTag(false);
        iv_arrow2.setTag(false);
        iv_arrow3.setTag(false);
        iv_arrow4.setTag(false);

        indicatorAdapter = new IndicatorAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // Each chip gets a 10 dp gap on its right, converted to pixels for the screen density; the
        // other sides stay at zero.
        recyclerView2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0,0, SizeUtils.dp2px(SportRaceResultActivity.this,10),0);
            }
        });
        recyclerView2.setAdapter(indicatorAdapter);

        // Single choice: only the tapped position is checked and every other bean is cleared, e.g.
        // tapping index 2 of the 8 date chips leaves only index 2 checked. A full rebind then
        // updates both the old and the new chip.
        indicatorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                List<IndicatorBean> data = (List<IndicatorBean>) baseQuickAdapter.getData();
                for(int j=0;j<data.size();j++){
                    if(j == i){
                        data.get(j).setChecked(true);
                    }else {
                        data.get(j).setChecked(false);
                    }
                }
                baseQuickAdapter.notifyDataSetChanged();
            }
        });

    }

    private void initData() {
        // The two builders touch separate lists, so their order does not matter, but both must run
        // before a header tap hands a list to the adapter.
        getPastSevenDay();
        getBallTypeData();
    }


    private void initListener() {
        fl_layout1.setOnClickListener(this);
        fl_layout2.setOnClickListener(this);
        fl_layout3.setOnClickListener(this);
        fl_layout4.setOnClickListener(this);
        tv_ld_sport.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_customer_service.setOnClickListener(this);
        tv_188_sport.setOnClickListener(this);
        tv_bti_sport.setOnClickListener(this);

        // The activity itself receives both the pull-to-refresh and the load-more callbacks.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    //获取过去7天的日期
    private void getPastSevenDay(){
        String pastDate = null;
        // i runs from 0 to 6, so i = 0 gives today's own "MM-dd" date, e.g. on 03-14 the dated
        // chips are 03-14 down to 03-08.
        for(int i=0;i<7;i++){
            try {
                IndicatorBean bean = new IndicatorBean();
                bean.setType(556677);
                pastDate = getPastDate(i);
                String week = dateToWeek(pastDate);
                bean.setDate(pastDate);
                bean.setWeek(week);
                dayIndicators.add(bean);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }
        // The "today" chip starts checked, has no week, so its second label is hidden, and goes in
        // at index 0. That gives 8 chips in all.
        IndicatorBean bean = new IndicatorBean();
        bean.setChecked(true);
        bean.setType(556677);
        bean.setDate(LanguageManager.INSTANCE.getString(R.string.today));
        dayIndicators.add(0,bean);
    }

    private void getBallTypeData(){
        //根据 ballTypes 生成球类选项，默认选中第一项
        for(int i=0;i<ballTypes.length;i++){
            // Only index 0 is marked checked; the others keep the default false.
            IndicatorBean bean = new IndicatorBean();
            if(i == 0){
                bean.setChecked(true);
            }
            bean.setType(776655);
            bean.setBall(ballTypes[i]);
            ballTypeIndicators.add(bean);
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.egab.nhvpbhg.R.id.iv_back:
                finish();
                break;
            case com.egab.nhvpbhg.R.id.fl_layout1:
                // The tag gives the current expanded state, from which rotateArrow picks the
                // direction of the turn.
                boolean tag1 = (boolean) iv_arrow1.getTag();
                rotateArrow(iv_arrow1, tag1);
                container.setVisibility(View.VISIBLE);
                // setNewInstance gives the adapter the dayIndicators list itself, so later chip
                // taps change that list directly.
                indicatorAdapter.setNewInstance(dayIndicators);

                break;
            case  com.egab.nhvpbhg.R.id.fl_layout2:
                boolean tag2 = (boolean) iv_arrow2.getTag();
                rotateArrow(iv_arrow2, tag2);
                container.setVisibility(View.VISIBLE);
                indicatorAdapter.setNewInstance(ballTypeIndicators);
                break;
            case com.egab.nhvpbhg.R.id.fl_layout3:
                boolean tag3 = (boolean) iv_arrow3.getTag();
                rotateArrow(iv_arrow3, tag3);

                // A new dialog is built on every tap of this header.
                LeagueMatchesListDialog chooseLeagueDialog = new LeagueMatchesListDialog(this, R.style.BottomPourDialogStyle);
                chooseLeagueDialog.show();
                break;
            case  R.id.fl_layout4:
                // This header only flips its arrow.
                boolean tag4 = (boolean) iv_arrow4.getTag();
                rotateArrow(iv_arrow4, tag4);
                break;
        }
    }

    public String getPastDate(int past) {
        //获取 past 天前的日期
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day-of-year below 1 rolls into the previous year,
        // e.g. day 3 minus 6 lands on a late-December day of last year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date date = calendar.getTime();
        // The year is dropped here; dateToWeek expects exactly this "MM-dd" shape and prefixes a
        // year before it parses.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        String result = formatter.format(date);//格式不可更改
        Log.e(null, result);
        return result;
    }

    /**
     * Returns the localized weekday label for an "MM-dd" string. The string is parsed with the
     * current year, and stepped back one year if that date lies after now. For example, on 01-02
     * the chip "12-30" parses to Dec 30 of this year, which is after now, so last year's Dec 30 is
     * used. If parsing fails, cal stays at now and today's weekday is returned.
     */
    public static String dateToWeek(String datetime) throws ParseException {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = {LanguageManager.INSTANCE.getString(R.string.sport_SUN), LanguageManager.INSTANCE.getString(R.string.sport_MON), LanguageManager.INSTANCE.getString(R.string.sport_TUE), LanguageManager.INSTANCE.getString(R.string.sport_WED),
                LanguageManager.INSTANCE.getString(R.string.sport_THU), LanguageManager.INSTANCE.getString(R.string.sport_FRI), LanguageManager.INSTANCE.getString(R.string.sport_SAT)};
        Calendar cal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        try {
            // "MM-dd" has no year: use the most recent past occurrence of that date
            cal.setTime(formatter.parse(now.get(Calendar.YEAR) + "-" + datetime)); //format date time
            // The parsed date is at midnight, so today's own date is never after now and stays in
            // this year.
            if (cal.after(now)) {
                cal.add(Calendar.YEAR, -1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); minus one, that indexes weekDays,
        // which starts at SUN.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; //retrieve day of week
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    /**
     * One flag shared by all four arrows: while any rotation runs, rotateArrow returns at once,
     * leaving that arrow's tag unflipped, while the rest of onClick still runs.
     */
    private boolean isAnimating = false;

    private void rotateArrow(View view, boolean isExpand) {
        if(isAnimating){
            return;
        }
        // An expanded arrow turns from 180 back to 0 degrees, a collapsed one from 0 to 180, about
        // its centre. fillAfter keeps the final angle once the 120 ms run ends.
        RotateAnimation animation =  new RotateAnimation(isExpand ? 180f : 0f, isExpand ? 0f : 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//旋转特效
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The tag flips before the animation starts, so the next tap on this header turns the
        // arrow the other way.
        view.setTag(!isExpand);
        animation.setDuration(120);//设置动画持续时间
        view.startAnimation(animation);//开始动画
        animation.startNow();
    }


}
