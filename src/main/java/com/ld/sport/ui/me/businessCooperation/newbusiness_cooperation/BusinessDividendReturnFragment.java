/*
 * Shows a rebate report as a list filtered by one of four periods. Each tab view writes a period
 * code into the shared type field, highlights itself, resets the other three and calls getData.
 * getData sends that code to queryRebateReport and loads the returned rows into the adapter.
 * Success and failure both install a tappable empty view that repeats the request with whatever
 * code is current. Callbacks that arrive after the fragment's view is gone are dropped before they
 * reach the adapter.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BusinessDividendReturnBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.widget.BusinessEmptyView;

import java.util.List;

/**
 * @Description: 分红返利
 */
public class BusinessDividendReturnFragment extends Fragment {

    /**
     * Created with the fragment rather than with the view, so the same adapter and its rows are
     * reattached to each new RecyclerView that onViewCreated finds.
     */
    private BusinessDividendReturnAdapter adapter = new BusinessDividendReturnAdapter();

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_business_dividend_return, container, false);
    }

    private RecyclerView recyclerView;
    private TextView tv_day;
    private TextView tv_last_month;
    private TextView tv_month;
    private TextView tv_yesterday;

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        tv_day = view.findViewById(com.egab.nhvpbhg.R.id.tv_day);
        tv_last_month = view.findViewById(com.egab.nhvpbhg.R.id.tv_last_month);
        tv_yesterday = view.findViewById(com.egab.nhvpbhg.R.id.tv_yesterday);
        tv_month = view.findViewById(com.egab.nhvpbhg.R.id.tv_month);
        recyclerView.setAdapter(adapter);
        // Each tab listener follows one pattern: store the period code, give the clicked tab the
        // selected drawable and white text, clear the background and set black text on the other
        // three, then reload. The code must be stored first, because getData reads type when it
        // builds the request.
        tv_day.setOnClickListener(clickedView -> {
            type = "1";
            tv_day.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_yesterday.setBackground(null);
            tv_month.setBackground(null);
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setBackground(null);
            getData();
        });
        tv_yesterday.setOnClickListener(clickedView -> {
            type = "2";
            tv_day.setBackground(null);
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_yesterday.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_month.setBackground(null);
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setBackground(null);
            getData();
        });
        tv_month.setOnClickListener(clickedView -> {
            type = "3";
            tv_day.setBackground(null);
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_yesterday.setBackground(null);
            tv_month.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setBackground(null);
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
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                BusinessDividendReturnBean item = adapter.getData().get(position);
                if (item.getStateDate().contains("总计")){
                    return;
                }
            }
        });
        // The first load uses the default code "1", the same one the day tab stores; no tab
        // styling is applied here.
        getData();
    }
    /**
     * Period code sent with the request: "1", "2", "3" and "4" are stored by tv_day, tv_yesterday,
     * tv_month and tv_last_month respectively. It is declared after onViewCreated, but as a field
     * initializer it is already set when the fragment is constructed.
     */
    private String type = "1";

    /**
     * Each call starts a new request for the current code; requireActivity throws if the fragment
     * is no longer attached when the call is made.
     */
    private void getData() {
        TicketControllerLoader.getInstance().queryRebateReport(type).subscribe(new ErrorHandleSubscriber<List<BusinessDividendReturnBean>>(RxErrorHandler.newInstance(requireActivity())) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Guards against a response arriving after onDestroyView, when the list is no
                // longer on screen.
                if (getView() == null) {
                    return;
                }
                // On failure the previous rows stay in the adapter; only the empty view is
                // replaced, and it appears only if the list has no rows.
                adapter.setEmptyView(getEmptyView());
            }

            @Override
            public void onNext(List<BusinessDividendReturnBean> businessAgentLowerMember) {
                if (getView() == null) {
                    return;
                }
                // setNewInstance swaps in the returned list; the empty view is set afterwards so
                // an empty result shows the retry placeholder instead of a blank list.
                adapter.setNewInstance(businessAgentLowerMember);
                adapter.setEmptyView(getEmptyView());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a fresh empty view on every call; tapping it reruns getData with whatever code type
     * holds at that moment.
     */
    private View getEmptyView() {
        BusinessEmptyView businessEmptyView = new BusinessEmptyView(requireActivity());
        businessEmptyView.setOnClickListener(view -> {
            getData();
        });
        return businessEmptyView;
    }
}
