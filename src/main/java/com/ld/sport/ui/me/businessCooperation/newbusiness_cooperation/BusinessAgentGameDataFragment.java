/*
 * Shows a list of per-game totals for one of three period tabs, and opens a detail screen when a
 * row is tapped. The fragment owns businessAgentLowerMemberList and hands it to the adapter. Each
 * successful non-empty response clears and refills that list in place and then calls
 * notifyDataSetChanged. The first request runs once, on the first onResume, with filter "1". Later
 * requests run only when a tab is tapped. Tapping a row starts GameInfoActivity with the filter
 * selected at that moment and the row's service type.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BusinessAgentGameDataBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class BusinessAgentGameDataFragment extends Fragment implements View.OnClickListener{


    private int position;

    private TextView tv_today;
    private TextView tv_yesterday;
    private TextView tv_current_month;
    private RecyclerView recyclerView;
    private BusinessAgentGameDataListAdapter businessAgentGameDataListAdapter;
    private Context mContext;
    private TicketControllerLoader ticketControllerLoader;
    /**
     * Current period filter, sent to queryCooperateSubGame and passed to GameInfoActivity; "1" is
     * what the tv_today tab sets, so the first load matches that tab.
     */
    private String type = "1";

    /**
     * Handed to the adapter in onViewCreated; onNext rewrites its contents instead of replacing
     * the field, so the adapter and this list stay the same object.
     */
    private List<BusinessAgentGameDataBean> businessAgentLowerMemberList = new ArrayList<>();
    /**
     * Makes the initial load run only on the first onResume; coming back to the foreground later
     * keeps the rows and filter already shown.
     */
    private boolean isFirstLoad=true;
    private ImageView empty_data_view;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the layout manager and for the RxErrorHandler built on each request.
        mContext = context;
        ticketControllerLoader=TicketControllerLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_business_agent_game_data_fragment,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
            doRequest(type);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here, or this line throws a NullPointerException.
        position = getArguments().getInt("position");
        tv_today = view.findViewById(com.egab.nhvpbhg.R.id.tv_today);
        tv_yesterday = view.findViewById(com.egab.nhvpbhg.R.id.tv_yesterday);
        tv_current_month = view.findViewById(com.egab.nhvpbhg.R.id.tv_current_month);
        recyclerView = view.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        empty_data_view=view.findViewById(R.id.empty_data_view);


        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        businessAgentGameDataListAdapter = new BusinessAgentGameDataListAdapter(R.layout.layout_business_agent_game_data_item,businessAgentLowerMemberList);
        recyclerView.setAdapter(businessAgentGameDataListAdapter);


        businessAgentGameDataListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row is read at the tapped adapter position, so it is the bean currently
                // bound there.
                BusinessAgentGameDataBean businessAgentLowerMember =(BusinessAgentGameDataBean) adapter.getData().get(position);
                Intent intent=new Intent(getActivity(),GameInfoActivity.class);
                // type is read at tap time, so the detail screen gets whichever tab is selected
                // now.
                intent.putExtra("type",type);
                intent.putExtra("serviceType",businessAgentLowerMember.getServiceType());
                startActivity(intent);
            }
        });

        // All three tabs are handled by onClick below.
        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_current_month.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // One drawable marks the selected tab; each branch gives it to one tab and sets the other
        // two backgrounds to null, so only one tab is highlighted.
        Drawable drawable = getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg);
        int id = v.getId();
        // Each branch sets type and styles the tapped tab with the highlight and white text, the
        // others black; for example tapping tv_current_month gives type "3".
        if (id == com.egab.nhvpbhg.R.id.tv_today) {
                type="1";
                tv_today.setBackground(drawable);
                tv_today.setTextColor(ResourcesCompat.getColor(getResources(),R.color.white,null));

                tv_yesterday.setBackground(null);
                tv_current_month.setBackground(null);
                tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));
                tv_current_month.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));
        } else if (id == com.egab.nhvpbhg.R.id.tv_yesterday) {
                type="2";
                tv_today.setBackground(null);
                tv_today.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));

                tv_yesterday.setBackground(drawable);

                tv_current_month.setBackground(null);
                tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(),R.color.white,null));
                tv_current_month.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));
        } else if (id == com.egab.nhvpbhg.R.id.tv_current_month) {
                type="3";
                tv_today.setBackground(null);
                tv_today.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));

                tv_yesterday.setBackground(null);
                tv_current_month.setBackground(drawable);
                tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));
                tv_current_month.setTextColor(ResourcesCompat.getColor(getResources(),R.color.white,null));
        }
        // Runs after every click, including a tap on the tab that is already selected, so that tab
        // reloads its data.
        doRequest(type);
    }

    private void doRequest(String type) {

        ticketControllerLoader.queryCooperateSubGame(type).subscribe(new ErrorHandleSubscriber<List<BusinessAgentGameDataBean>>(RxErrorHandler.newInstance(mContext)) {
            @Override
            public void onError(Throwable t) {
                // The ErrorHandleSubscriber base handles the error first; after that the list is
                // hidden and the empty image is shown.
                super.onError(t);

                    recyclerView.setVisibility(View.GONE);
                    empty_data_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<BusinessAgentGameDataBean> businessAgentGameDataBeans) {
                // A null or empty result only toggles visibility; the previous rows stay in
                // businessAgentLowerMemberList until a later non-empty result replaces them.
                if(businessAgentGameDataBeans == null  || businessAgentGameDataBeans.isEmpty()){
                    recyclerView.setVisibility(View.GONE);
                    empty_data_view.setVisibility(View.VISIBLE);
                    return;
                }
                // Restores the list's visibility, because an earlier empty or failed response may
                // have hidden it.
                recyclerView.setVisibility(View.VISIBLE);
                empty_data_view.setVisibility(View.GONE);
                businessAgentLowerMemberList.clear();
                businessAgentLowerMemberList.addAll(businessAgentGameDataBeans);
                businessAgentGameDataListAdapter.notifyDataSetChanged();
            }
        });
    }

}
