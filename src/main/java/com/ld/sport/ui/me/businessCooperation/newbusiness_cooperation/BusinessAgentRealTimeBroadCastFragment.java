/*
 * Shows two short real-time lists for the agent, new member registrations and recharging members,
 * each in its own RecyclerView with an empty-state image and text. The first onResume requests
 * page 1 with 4 rows for type "1" and for type "2". Each reply is appended to memberInfoBeans1 or
 * memberInfoBeans2 and that adapter is notified, or the section's empty state is shown. Every
 * resume calls recoverData, which refreshes the adapters from the kept lists or shows the empty
 * state. Tapping a section's header or arrow opens MemberInfoActivity with that section's type,
 * title and three column headings.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BusinessAgentRequestBean;
import com.ld.sport.http.bean.MemberInfosBean;
import com.ld.sport.http.bean.MemberInfosWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时播报
 */
public class BusinessAgentRealTimeBroadCastFragment extends Fragment implements View.OnClickListener {

    private int position;
    private Context mContext;
    private TicketControllerLoader ticketControllerLoader;

    private ImageView iv_right_arrow;
    private ImageView iv_no_data;
    private TextView tv_no_data;
    private RecyclerView recyclerView;
    private RelativeLayout rl_layout;


    private ImageView iv_right_arrow2;
    private ImageView iv_no_data2;
    private TextView tv_no_data2;
    private RecyclerView recyclerView2;
    private RelativeLayout rl_layout2;

    private BusinessAgentRealtimeListAdapter businessAgentRealtimeListAdapter;

    private BusinessAgentRealtimeListAdapter businessAgentRealtimeListAdapter2;

    /**
     * Rows for the registration list (type "1") and the recharge list (type "2"). They are passed
     * to the adapters in onViewCreated and appended to in onNext.
     */
    private List<MemberInfosBean> memberInfoBeans1 = new ArrayList<>();
    private List<MemberInfosBean> memberInfoBeans2 = new ArrayList<>();
    /**
     * Limits network requests to the first onResume, so each list is filled once and is not
     * appended to again on later resumes.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        ticketControllerLoader = TicketControllerLoader.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_business_agent_realtime_broadcast,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Requires an arguments bundle; if getArguments() returns null this line throws.
        position = getArguments().getInt("position");

        iv_right_arrow = view.findViewById(R.id.iv_right_arrow);
        iv_no_data = view.findViewById(R.id.iv_no_data);
        tv_no_data = view.findViewById(com.egab.nhvpbhg.R.id.tv_no_data);
        recyclerView = view.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        rl_layout = view.findViewById(R.id.rl_layout);

        rl_layout2 = view.findViewById(R.id.rl_layout2);


        iv_right_arrow2 = view.findViewById(R.id.iv_right_arrow2);
        iv_no_data2 = view.findViewById(R.id.iv_no_data2);
        tv_no_data2 = view.findViewById(R.id.tv_no_data2);
        recyclerView2 = view.findViewById(com.egab.nhvpbhg.R.id.recyclerView2);

        // The header row and the arrow of each section share this listener, and onClick maps both
        // ids of a section to the same screen.
        iv_right_arrow.setOnClickListener(this);
        iv_right_arrow2.setOnClickListener(this);
        rl_layout.setOnClickListener(this);
        rl_layout2.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        // The last argument picks which fields each row shows, and it must match the request type
        // that fills the same list.
        businessAgentRealtimeListAdapter = new BusinessAgentRealtimeListAdapter(R.layout.layout_business_agent_realtime_broadcast_inner_item, memberInfoBeans1,"1");
        businessAgentRealtimeListAdapter2 = new BusinessAgentRealtimeListAdapter(R.layout.layout_business_agent_realtime_broadcast_inner_item, memberInfoBeans2,"2");

        recyclerView.setAdapter(businessAgentRealtimeListAdapter);
        recyclerView2.setAdapter(businessAgentRealtimeListAdapter2);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isFirstLoad){
            isFirstLoad = false;
            // The two requests are independent. Either reply may arrive first, and each one
            // touches only its own section's views and list.
            doRequest("1");
            doRequest("2");
        }
        // On the first resume both lists are still empty at this point, so both sections start in
        // the empty state until onNext hides it.
        recoverData();
    }

    private void recoverData(){
        // A non-empty list only triggers a refresh. Its views were already made visible by onNext,
        // which is the only place rows are added.
        if(!memberInfoBeans1.isEmpty()){
            businessAgentRealtimeListAdapter.notifyDataSetChanged();
        }else{
            iv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        if(!memberInfoBeans2.isEmpty()){
            businessAgentRealtimeListAdapter2.notifyDataSetChanged();
        }else{
            iv_no_data2.setVisibility(View.VISIBLE);
            tv_no_data2.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // headInfo gives MemberInfoActivity three column headings that match the fields the row
        // adapter shows for the same type: account, then site or amount, then time.
        Intent intent = new Intent(mContext,MemberInfoActivity.class);
        String[] headInfo = new String[3];
        // Both cases replace the placeholder array. Any other id starts nothing.
        switch (v.getId()){
            case R.id.rl_layout:
            case R.id.iv_right_arrow:
                headInfo = new String[]{LanguageManager.INSTANCE.getString(R.string.agent_member_id), LanguageManager.INSTANCE.getString(R.string.registered_domain_name_remarks), LanguageManager.INSTANCE.getString(R.string.registration_time)};
                intent.putExtra("type","1");
                intent.putExtra("title",LanguageManager.INSTANCE.getString(R.string.new_member_registration));
                intent.putExtra("headInfo",headInfo);
                startActivity(intent);
                break;

            case R.id.rl_layout2:
            case R.id.iv_right_arrow2:
                headInfo = new String[]{LanguageManager.INSTANCE.getString(R.string.agent_member_id), LanguageManager.INSTANCE.getString(R.string.user_recharge_money), LanguageManager.INSTANCE.getString(R.string.user_fundRecord_rechargeTime)};
                intent.putExtra("type","2");
                intent.putExtra("title",LanguageManager.INSTANCE.getString(R.string.charge_member));
                intent.putExtra("headInfo",headInfo);
                startActivity(intent);
                break;


        }
    }

    private void doRequest(String type){
        BusinessAgentRequestBean businessAgentRequestBean = new BusinessAgentRequestBean();
        // Only page 1 with 4 rows is fetched for this preview.
        businessAgentRequestBean.setPage("1");
        businessAgentRequestBean.setPageCount("4");
        businessAgentRequestBean.setType(type);
        ticketControllerLoader.queryCooperateRealTime(businessAgentRequestBean)
                .subscribe(new ErrorHandleSubscriber<MemberInfosWrapperBean>(RxErrorHandler.newInstance(mContext)) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }

                    @Override
                    public void onNext(MemberInfosWrapperBean memberInfosWrapperBean) {
                        // getList() must not return null, or isEmpty throws. A non-empty page
                        // switches its section from the empty state to the list. Here type is this
                        // method's argument, so the reply always goes to the section it was
                        // requested for.
                        if(!memberInfosWrapperBean.getList().isEmpty()){
                            if(type.equals("1")){
                                iv_no_data.setVisibility(View.GONE);
                                tv_no_data.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Appends rather than replaces; duplicates would appear only if
                                // the request ran again, which isFirstLoad prevents.
                                memberInfoBeans1.addAll(memberInfosWrapperBean.getList());
                                businessAgentRealtimeListAdapter.notifyDataSetChanged();
                            }else{
                                iv_no_data2.setVisibility(View.GONE);
                                tv_no_data2.setVisibility(View.GONE);
                                recyclerView2.setVisibility(View.VISIBLE);
                                memberInfoBeans2.addAll(memberInfosWrapperBean.getList());
                                businessAgentRealtimeListAdapter2.notifyDataSetChanged();
                            }

                        }else{
                            // An empty page shows the empty state for the section that was
                            // requested.
                            if(type.equals("1")){
                                iv_no_data.setVisibility(View.VISIBLE);
                                tv_no_data.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }else{
                                iv_no_data2.setVisibility(View.VISIBLE);
                                tv_no_data2.setVisibility(View.VISIBLE);
                                recyclerView2.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
