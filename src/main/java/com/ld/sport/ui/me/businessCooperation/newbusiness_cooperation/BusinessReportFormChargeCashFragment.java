/*
 * Shows deposit and withdrawal report rows for one of four periods. Tapping a period tab stores
 * its code in the shared type field, highlights that tab, resets the other three and calls
 * getData. getData passes the code to queryDepositDrawReport and loads the rows into
 * BusinessReportFormChargeCashAdapter. A successful result and a failure both install an empty
 * view whose tap repeats the request. Responses that arrive after the view is destroyed are
 * dropped.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ReportFormChargeCashBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.widget.BusinessEmptyView;

import java.util.List;

/**
 * @Description: 报表中心-充值提现
 */
public class BusinessReportFormChargeCashFragment extends Fragment {

    /**
     * Lives as long as the fragment, so rows survive view recreation and are reattached in
     * onViewCreated.
     */
    private BusinessReportFormChargeCashAdapter adapter = new BusinessReportFormChargeCashAdapter();

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_business_report_form_charge_cash, container, false);
    }

    private RecyclerView recyclerView;
    private TextView tv_day;
    private TextView tv_yesterday;
    private TextView tv_month;
    private TextView tv_last_month;

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        tv_day = view.findViewById(com.egab.nhvpbhg.R.id.tv_day);
        tv_yesterday = view.findViewById(com.egab.nhvpbhg.R.id.tv_yesterday);
        tv_month = view.findViewById(com.egab.nhvpbhg.R.id.tv_month);
        tv_last_month = view.findViewById(com.egab.nhvpbhg.R.id.tv_last_month);
        recyclerView.setAdapter(adapter);
        // Every tab listener ends in the same state: the clicked tab has the selected drawable and
        // white text, and the other three have no background and black text. The code is stored
        // before getData because the request reads type.
        tv_day.setOnClickListener(clickedView -> {
            type = "1";
            tv_day.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_yesterday.setBackground(null);
            tv_month.setBackground(null);
            tv_last_month.setBackground(null);
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            getData();
        });
        tv_yesterday.setOnClickListener(clickedView -> {
            type = "2";
            tv_day.setBackground(null);
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_yesterday.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_month.setBackground(null);
            tv_last_month.setBackground(null);
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            getData();
        });
        // Reaches the same end state as the other listeners, although its reset calls run in a
        // different order; only the final styling matters.
        tv_month.setOnClickListener(clickedView -> {
            type = "3";
            tv_day.setBackground(null);
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_yesterday.setBackground(null);
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setBackground(null);
            tv_month.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            getData();
        });
        tv_last_month.setOnClickListener(clickedView -> {
            type = "4";
            tv_day.setBackground(null);
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_yesterday.setBackground(null);
            tv_month.setBackground(null);
            tv_last_month.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            getData();
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The initial request uses the default code "1", matching the day tab.
        getData();
    }

    /**
     * Codes "1" to "4" are stored by tv_day, tv_yesterday, tv_month and tv_last_month in that
     * order and sent unchanged with the request.
     */
    private String type = "1";

    /**
     * Each call subscribes to a new request built from the current type; requireActivity throws if
     * the fragment is detached at that point.
     */
    private void getData() {
        TicketControllerLoader.getInstance().queryDepositDrawReport(type).subscribe(new ErrorHandleSubscriber<List<ReportFormChargeCashBean>>(RxErrorHandler.newInstance(requireActivity())) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // A missing view means onDestroyView has already run, so the result is not
                // applied.
                if (getView() == null) {
                    return;
                }
                // Rows from an earlier load remain; the retry placeholder shows only when the
                // adapter has no rows.
                adapter.setEmptyView(getEmptyView());
            }

            @Override
            public void onNext(List<ReportFormChargeCashBean> businessAgentLowerMember) {
                if (getView() == null) {
                    return;
                }
                // The returned list replaces the adapter's data wholesale; the empty view set next
                // covers an empty result.
                adapter.setNewInstance(businessAgentLowerMember);
                adapter.setEmptyView(getEmptyView());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A new placeholder is created on each call; its click reruns getData with the code that type
     * holds when tapped.
     */
    private View getEmptyView() {
        BusinessEmptyView businessEmptyView = new BusinessEmptyView(requireActivity());
        businessEmptyView.setOnClickListener(view -> {
            getData();
        });
        return businessEmptyView;
    }
}
