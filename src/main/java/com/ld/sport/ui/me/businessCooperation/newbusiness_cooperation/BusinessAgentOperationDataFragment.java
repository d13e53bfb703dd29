/*
 * Shows an agent's operating figures for a current period and a previous one, with a day/month
 * toggle that picks which pair of periods the server returns. The first onResume sends one query
 * through the shared TicketControllerLoader. Its reply is cached in _agencyOperatingData and
 * painted by recoverData, which every later onResume also calls, so the cached figures are
 * repainted without a new request. Tapping tv_day or tv_month sets type to "1" or "2", swaps the
 * column labels and tab styling, then queries again. A reply is applied only while type still
 * equals the value it was requested with.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.AgencyOperatingData;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.RegexUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 代理运营数据
 */
public class BusinessAgentOperationDataFragment extends Fragment implements OnRefreshListener, View.OnClickListener {

    private int position;
    private Context mContext;
    private TicketControllerLoader ticketControllerLoader;
    private TextView tv_day;
    private TextView tv_month;
    private TextView tv_current;
    private TextView tv_last;

    private TextView tv_register_today;
    private TextView tv_register_yesterday;

    private TextView tv_total_income_today;
    private TextView tv_total_income_yesterday;


    private TextView tv_member_count_today;
    private TextView tv_member_count_yesterday;


    private TextView tv_valid_betting_today;
    private TextView tv_valid_betting_yesterday;


    private TextView tv_charge_member_count_today;
    private TextView tv_charge_member_count_yesterday;

    private TextView tv_total_deposit_today;
    private TextView tv_total_deposit_yesterday;


    private TextView tv_total_withdrawals_today;
    private TextView tv_total_withdrawals_yesterday;

    /**
     * Last reply applied to the screen. It is null until the first request succeeds, and
     * recoverData does nothing while it is null.
     */
    private AgencyOperatingData _agencyOperatingData;


    /**
     * Period sent to queryCooperateOperate: "1" for day (today against yesterday), "2" for month
     * (this month against last). It starts at "1", so the first request asks for daily figures,
     * matching the initial tab.
     */
    private String type = "1";

    /**
     * Ensures only the first onResume sends a request; later resumes reuse the cached reply
     * instead of querying again.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The loader is fetched here in onAttach, so it is already set when onResume makes the
        // first doRequest call.
        ticketControllerLoader = TicketControllerLoader.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_business_agent_current_month_fragment,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isFirstLoad){
            isFirstLoad = false;
            doRequest();

        }
        // Runs on every resume. On the first one the request has only just been sent, so the cache
        // is still null, the views are left as they are, and onNext fills them when the reply
        // arrives.
        recoverData();
    }

    private void recoverData(){
        // Counts are shown as the raw strings from the bean, while amounts go through
        // RegexUtils.getFormatMoney. In every pair the current-period getter fills the *_today
        // view and the "Last" getter fills the *_yesterday view, whichever period type selected.
        if(_agencyOperatingData != null){
            tv_register_today.setText(_agencyOperatingData.getNewMemberCnt());
            tv_register_yesterday.setText(_agencyOperatingData.getLastNewMemberCnt());

            tv_total_income_today.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getRealAmount()));
            tv_total_income_yesterday.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getLastRealAmount()));

            tv_member_count_today.setText(_agencyOperatingData.getMemberOrderCnt());
            tv_member_count_yesterday.setText(_agencyOperatingData.getLastMemberOrderCnt());


            tv_valid_betting_today.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getValidAmount()));
            tv_valid_betting_yesterday.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getLastValidAmount()));

            tv_charge_member_count_today.setText(_agencyOperatingData.getDepositCnt());
            tv_charge_member_count_yesterday.setText(_agencyOperatingData.getLastDepositCnt());

            tv_total_deposit_today.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getDepositAmount()));
            tv_total_deposit_yesterday.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getLastDepositAmount()));


            tv_total_withdrawals_today.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getDrawAmount()));
            tv_total_withdrawals_yesterday.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getLastDrawAmount()));

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Requires an arguments bundle; if getArguments() returns null this line throws. A missing
        // "position" key yields 0.
        position = getArguments().getInt("position");
        tv_day = view.findViewById(com.egab.nhvpbhg.R.id.tv_day);
        tv_month = view.findViewById(com.egab.nhvpbhg.R.id.tv_month);
        tv_current = view.findViewById(R.id.tv_current);
        tv_last = view.findViewById(R.id.tv_last);

        tv_register_today = view.findViewById(R.id.tv_register_today);
        tv_register_yesterday = view.findViewById(R.id.tv_register_yesterday);

        tv_total_income_today = view.findViewById(R.id.tv_total_income_today);
        tv_total_income_yesterday = view.findViewById(R.id.tv_total_income_yesterday);


        tv_member_count_today = view.findViewById(R.id.tv_member_count_today);
        tv_member_count_yesterday = view.findViewById(R.id.tv_member_count_yesterday);


        tv_valid_betting_today = view.findViewById(R.id.tv_valid_betting_today);
        tv_valid_betting_yesterday = view.findViewById(R.id.tv_valid_betting_yesterday);


        tv_charge_member_count_today = view.findViewById(R.id.tv_charge_member_count_today);
        tv_charge_member_count_yesterday = view.findViewById(R.id.tv_charge_member_count_yesterday);

        tv_total_deposit_today = view.findViewById(R.id.tv_total_deposit_today);
        tv_total_deposit_yesterday = view.findViewById(R.id.tv_total_deposit_yesterday);


        tv_total_withdrawals_today = view.findViewById(R.id.tv_total_withdrawals_today);
        tv_total_withdrawals_yesterday = view.findViewById(R.id.tv_total_withdrawals_yesterday);

        // Only these two views use this fragment as their click listener, so onClick only ever
        // sees their ids.
        tv_day.setOnClickListener(this);
        tv_month.setOnClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    private void doRequest(){
        // Captures the period at call time so onNext can tell whether the user switched periods
        // before the reply arrived.
        final String requestType = type;
        ticketControllerLoader.queryCooperateOperate(requestType)
                .subscribe(new ErrorHandleSubscriber<AgencyOperatingData>(RxErrorHandler.newInstance(mContext)) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }

                    @Override
                    public void onNext(AgencyOperatingData agencyOperatingData) {
                        // Drops null replies and stale ones. Example: the user taps month (type
                        // "2") while a day request (requestType "1") is pending. When the day
                        // reply arrives, "1".equals("2") is false, so it is ignored, and the month
                        // reply fills the views later.
                        if(agencyOperatingData != null && requestType.equals(type)){
                            _agencyOperatingData = agencyOperatingData;
                            recoverData();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // One drawable marks the selected tab, which also gets white text; the other tab's
        // background is cleared and its text turned black.
        Drawable drawable = getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg);
        switch (v.getId()){
            case com.egab.nhvpbhg.R.id.tv_day:
                type = "1";
                tv_current.setText(LanguageManager.INSTANCE.getString(R.string.today));
                tv_last.setText(LanguageManager.INSTANCE.getString(R.string.yesterday));
                tv_day.setBackground(drawable);
                tv_day.setTextColor(ResourcesCompat.getColor(getResources(),R.color.white,null));
                tv_month.setBackground(null);
                tv_month.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));
                break;
            case com.egab.nhvpbhg.R.id.tv_month:
                type = "2";
                tv_current.setText(LanguageManager.INSTANCE.getString(R.string.business_this_month));
                tv_last.setText(LanguageManager.INSTANCE.getString(R.string.business_last_month));
                tv_day.setBackground(null);
                tv_day.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));
                tv_month.setBackground(drawable);
                tv_month.setTextColor(ResourcesCompat.getColor(getResources(),R.color.white,null));
                break;
        }
        // Runs after either branch, so tapping the tab that is already selected also re-queries.
        // The switch must set type before this call, because the stale-reply check in onNext
        // compares against it.
        doRequest();
    }
}
