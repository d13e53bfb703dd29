/*
 * Shows the agent commission rate and eleven pairs of current and last month amounts, all taken
 * from the queryCooperateBrokerage response. The response is cached in _agentCommissionBean and
 * drawn by recoverData. recoverData runs on every onResume, and also right after a response if the
 * view exists. The request is sent on the first onResume and again whenever a CoinBean event
 * arrives through EventBus. The EventBus registration lasts from onViewCreated until onDestroy.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.AgentCommissionBean;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 当前月佣金
 */
public class BusinessAgentCurrentMonthBrokerageFragment extends Fragment implements OnRefreshListener {
    /**
     * Amount views in pairs, current month then last month, with suffixes 2 to 11. recoverData
     * fills all twenty-two plus the rate view, so every one of these ids must exist in the
     * inflated layout.
     */
    private TextView tv_commission_rate,tv_current_month_income,tv_last_month_income,
            tv_current_month_income2,tv_last_month_income2,tv_current_month_income3,tv_last_month_income3,
            tv_current_month_income4,tv_last_month_income4,tv_current_month_income5,tv_last_month_income5,
            tv_current_month_income6,tv_last_month_income6,tv_current_month_income7,tv_last_month_income7,
            tv_current_month_income9,tv_last_month_income9,tv_current_month_income11,tv_last_month_income11,
            tv_current_month_income8,tv_last_month_income8,tv_current_month_income10,tv_last_month_income10;
    /**
     * Saved on attach; each request builds its RxErrorHandler from this context.
     */
    private Context mContext;
    private TicketControllerLoader ticketControllerLoader;
    private int position;
    /**
     * True until the first onResume, so the automatic request fires once per fragment instance;
     * later reloads come only from coin events.
     */
    private boolean isFirstLoad = true;
    /**
     * The last non-null response. It outlives the view, so a recreated view is refilled from it on
     * resume without waiting for a new request.
     */
    private AgentCommissionBean _agentCommissionBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        ticketControllerLoader = TicketControllerLoader.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_business_agent_current_month_brokerage, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request starts, so a later resume never sends a second
        // automatic request even if the first one fails.
        if(isFirstLoad){
            isFirstLoad = false;
            doRequest();
        }
        // Runs on every resume. On the first resume the cache is still null, so nothing is drawn
        // until onNext calls recoverData.
        recoverData();
    }

    private void recoverData(){
        if(_agentCommissionBean != null){
            // The ratio is scaled to a percent and cast to int, which truncates. For example, a
            // ratio of 0.128 gives 12.8, which is shown as 12%.
            SpannableString spannableString = new SpannableString(LanguageManager.INSTANCE.getString(R.string.business_commission_rate) + "：" + (int)(_agentCommissionBean.getRatio()*100)  +"%");
            ForegroundColorSpan foregroundColorSpanBlue = new ForegroundColorSpan(ResourcesCompat.getColor(this.getResources(), R.color.color_ca222f, null));
            // The span starts one character past the label, skipping the full-width colon, so only
            // the number and the percent sign take the colour. With a four-character label, the
            // colon sits at index 4 and the span runs from index 5 to the end.
            spannableString.setSpan(foregroundColorSpanBlue,LanguageManager.INSTANCE.getString(R.string.business_commission_rate).length()+1,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_commission_rate.setText(spannableString);

            // Every amount string must parse as a double. Double.parseDouble throws on null or on
            // non-numeric text, which would stop the rest of the views from being filled.
            DecimalFormat decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
            tv_current_month_income.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getMonthRealAmount())));
            tv_last_month_income.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastMonthRealAmount())));
            tv_current_month_income2.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getNetProfit())));
            tv_last_month_income2.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastNetProfit())));
            tv_current_month_income3.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getMonthPreferential())));
            tv_last_month_income3.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastMonthPreferential())));
            tv_current_month_income4.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getMemberAmount())));
            tv_last_month_income4.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastMemberAmount())));
            tv_current_month_income5.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getAgentAmount())));
            tv_last_month_income5.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastAgentAmount())));
            tv_current_month_income6.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getAmount2())));
            tv_last_month_income6.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastAmount2())));
            tv_current_month_income7.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getAmount3())));
            tv_last_month_income7.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastAmount3())));
            tv_current_month_income9.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getPlateAmount())));
            tv_last_month_income9.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastPlateAmount())));
            tv_current_month_income11.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getInfiniteAmount())));
            tv_last_month_income11.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastInfiniteAmount())));

            tv_current_month_income10.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getAdministrativeAmount())));
            tv_last_month_income10.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastAdministrativeAmount())));
            tv_current_month_income8.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getChargeAmount())));
            tv_last_month_income8.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastChargeAmount())));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so coin change events reach this fragment
        // from view creation until destruction. A view made again keeps the first registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, which is why the call is
            // guarded by isRegistered.
            EventBus.getDefault().register(this);
        }
        LanguageManager.INSTANCE.replaceViewLanguage((ViewGroup)view.findViewById(com.sport.app.R.id.ll_1));

        position = getArguments().getInt("position");
        tv_commission_rate = view.findViewById(R.id.tv_commission_rate);
        tv_current_month_income = view.findViewById(R.id.tv_current_month_income);
        tv_last_month_income = view.findViewById(R.id.tv_last_month_income);
        tv_current_month_income2 = view.findViewById(R.id.tv_current_month_income2);
        tv_last_month_income2 = view.findViewById(R.id.tv_last_month_income2);
        tv_current_month_income3 = view.findViewById(R.id.tv_current_month_income3);
        tv_last_month_income3 = view.findViewById(R.id.tv_last_month_income3);
        tv_current_month_income4 = view.findViewById(R.id.tv_current_month_income4);
        tv_last_month_income4 = view.findViewById(R.id.tv_last_month_income4);
        tv_current_month_income5 = view.findViewById(R.id.tv_current_month_income5);
        tv_last_month_income5 = view.findViewById(R.id.tv_last_month_income5);
        tv_current_month_income6 = view.findViewById(R.id.tv_current_month_income6);
        tv_last_month_income6 = view.findViewById(R.id.tv_last_month_income6);
        tv_current_month_income7 = view.findViewById(R.id.tv_current_month_income7);
        tv_last_month_income7 = view.findViewById(R.id.tv_last_month_income7);
        tv_current_month_income9 = view.findViewById(R.id.tv_current_month_income9);
        tv_last_month_income9 = view.findViewById(R.id.tv_last_month_income9);
        tv_current_month_income11 = view.findViewById(R.id.tv_current_month_income11);
        tv_last_month_income11 = view.findViewById(R.id.tv_last_month_income11);
        tv_current_month_income8 = view.findViewById(R.id.tv_current_month_income8);
        tv_last_month_income8 = view.findViewById(R.id.tv_last_month_income8);
        tv_current_month_income10 = view.findViewById(R.id.tv_current_month_income10);
        tv_last_month_income10 = view.findViewById(R.id.tv_last_month_income10);
    }

    /**
     * Each call starts a new subscription and keeps no handle to it. If several requests are in
     * flight, whichever response arrives last is the one left in the cache and on screen.
     */
    private void doRequest(){
        ticketControllerLoader.queryCooperateBrokerage()
                .subscribe(new ErrorHandleSubscriber<AgentCommissionBean>(RxErrorHandler.newInstance(mContext)) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                    @Override
                    public void onNext(AgentCommissionBean response) {
                        // Only a non-null response replaces the cache, so an empty response leaves
                        // the previous figures on screen. A response arriving after the view is gone
                        // is only cached; onResume draws it when the page is shown again.
                        if (response != null){
                            _agentCommissionBean = response;
                            if (getView() != null) {
                                recoverData();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the guarded register in onViewCreated, so coin events stop reaching the
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Any CoinBean posted starts a new request, and the event's own
     * fields are not read; the server response decides what is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean bundle) {
        doRequest();
    }
}
