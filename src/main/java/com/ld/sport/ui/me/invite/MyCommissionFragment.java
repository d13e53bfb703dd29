/*
 * Shows the figures returned by queryAgentPop: invite code, member counts, betting amounts,
 * deposits and commissions. It also lets the user copy the invite code or open related screens.
 * When the view is created, the fragment binds its widgets, sets up click handlers and calls
 * doRequest. doRequest subscribes on the shared TicketControllerLoader and passes each non-null
 * MyAgentBean to updateAgentInfo for display. updateAgentInfo also builds the popup that the
 * month-new-member icon shows, so that icon does nothing until one response has arrived. Each
 * CoinBean posted on the event bus repeats the request.
 */
package com.ld.sport.ui.me.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.MyAgentBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.OpenFriendGiftEventMessage;
import com.ld.sport.ui.base.BaseFragment;
import com.ld.sport.ui.language.LanguageManager;
import com.luck.picture.lib.tools.ToastUtils;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class-level click listener handles only the copy icon and tv_get; the other clickable icons
 * get their own lambdas in initListener.
 */
public class MyCommissionFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_my_id;
    private ImageView iv_copy;
    private ImageView iv_people_award;
    private TextView tv_number_of_direct_reports;
    private TextView tv_today_add_count;
    private TextView tv_today_group_add_count;
    private TextView tv_total_count;
    private TextView tv_invite_code;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private TextView tv_commission;
    private TextView tv_today_commission;
    private TextView tv_total_commission;
    private TextView tv_month_add_new_member;
    private TextView tv_headTodayActive;
    private TextView tv_headMonthActive;
    private TextView tv_todayDeposit;
    private TextView tv_thisMonthDeposit;
    private ImageView iv_month_add_new_member;
    private TextView tv_get;
    private ImageView iv_query_firend;
    private TextView tv_betting_1;
    private TextView tv_betting_2;
    private TextView tv_betting_3;
    /**
     * Assigned once in the constructor from getInstance, so every request this fragment makes goes
     * through the same loader object.
     */
    private TicketControllerLoader ticketControllerLoader;
    private LinearLayout ll4;
    private LinearLayout ll5;
    private LinearLayout ll6;
    private LinearLayout ll7;

    public MyCommissionFragment() {
        ticketControllerLoader = TicketControllerLoader.getInstance();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_my_commission_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lets selectCoin reload the figures when a CoinBean is posted. The matching
        // unregister is in onDestroy, so a view made again keeps the first registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initListener dereferences these fields straight away, so every lookup has to finish
        // before it is called.
        tv_my_id = view.findViewById(R.id.tv_my_id);
        iv_copy = view.findViewById(R.id.iv_copy);
        tv_number_of_direct_reports = view.findViewById(R.id.tv_number_of_direct_reports);
        tv_today_add_count = view.findViewById(R.id.tv_today_add_count);
        tv_today_group_add_count = view.findViewById(R.id.tv_today_group_add_count);
        tv_total_count = view.findViewById(R.id.tv_total_count);
        tv_invite_code = view.findViewById(R.id.tv_invite_code);
        tv_betting_1 = view.findViewById(R.id.tv_betting_1);
        tv_betting_2 = view.findViewById(R.id.tv_betting_2);
        tv_betting_3 = view.findViewById(R.id.tv_betting_3);
        tv_commission = view.findViewById(R.id.tv_commission);
        tv_today_commission = view.findViewById(R.id.tv_today_commission);
        tv_total_commission = view.findViewById(R.id.tv_total_commission);
        tv_month_add_new_member = view.findViewById(R.id.tv_month_add_new_member);
        tv_headTodayActive = view.findViewById(R.id.tv_headTodayActive);
        tv_headMonthActive = view.findViewById(R.id.tv_headMonthActive);
        tv_todayDeposit = view.findViewById(R.id.tv_todayDeposit);
        tv_thisMonthDeposit = view.findViewById(R.id.tv_thisMonthDeposit);
        iv_month_add_new_member = view.findViewById(R.id.iv_month_add_new_member);
        iv_query_firend = view.findViewById(R.id.iv_query_firend);
        tv_get = view.findViewById(R.id.tv_get);
        iv_people_award = view.findViewById(R.id.iv_people_award);
        initListener();
        // Runs on each view creation; after that, refreshes come only from selectCoin.
        doRequest();
    }

    private void initListener() {
        iv_copy.setOnClickListener(this);
        tv_get.setOnClickListener(this);
        // The popup is only created in updateAgentInfo, so before the first successful response
        // this tap shows nothing.
        iv_month_add_new_member.setOnClickListener(view -> {
            if (selectPlatformWopupwindow != null) {
                // A colour value of 0 is fully transparent in ARGB, so no backing colour is drawn
                // behind the popup content.
                selectPlatformWopupwindow.setBackgroundColor(0);
                selectPlatformWopupwindow.setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                selectPlatformWopupwindow.showPopupWindow(view);
            }

        });
        // Opens the same CollectionRecordActivity as the tv_get case in onClick.
        iv_query_firend.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), CollectionRecordActivity.class));
        });
        iv_people_award.setOnClickListener(view -> {
            // Only posts the message; opening anything is left to whichever subscribers handle
            // OpenFriendGiftEventMessage.
            EventBus.getDefault().post(new OpenFriendGiftEventMessage());
        });
    }

    private void doRequest() {
        ticketControllerLoader.queryAgentPop()
                .subscribe(new ErrorHandleSubscriber<MyAgentBean>(RxErrorHandler.newInstance(LanguageManager.mContext)) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(MyAgentBean bean) {
                        // A response can arrive after the view is gone, for example when
                        // selectCoin fires after the view is destroyed but before onDestroy;
                        // returning early keeps updateAgentInfo from touching detached widgets or
                        // calling requireActivity then.
                        if (getView() == null) return;
                        if (bean != null) {
                            updateAgentInfo(bean);
                        }
                    }
                });
    }

    /**
     * Null until the first response, then replaced on every updateAgentInfo call so it carries the
     * latest three period values.
     */
    PeopleAwardWopupwindow selectPlatformWopupwindow = null;

    private void updateAgentInfo(MyAgentBean data) {
        // Built before any amount is parsed, so the popup is ready even if a later
        // Double.parseDouble throws.
        selectPlatformWopupwindow = new PeopleAwardWopupwindow(requireActivity(),data.getHeadPeriod1(),data.getHeadPeriod2(),data.getHeadPeriod3());
        // The invite code fills both tv_my_id and tv_invite_code; the copy action reads its text
        // from tv_invite_code.
        tv_my_id.setText(data.getInviteCode());
        tv_number_of_direct_reports.setText(data.getOwnNum());
        tv_today_add_count.setText(data.getToOwnNum());
        tv_today_group_add_count.setText(data.getToTeamNum());
        tv_total_count.setText(data.getTeamNum());
        tv_invite_code.setText(data.getInviteCode());
        // The same three period values passed to the popup are combined with + and turned into
        // text for this label.
        tv_month_add_new_member.setText(String.valueOf(data.getHeadPeriod1() + data.getHeadPeriod2() + data.getHeadPeriod3()));
        tv_headTodayActive.setText(data.getHeadTodayActive());
        tv_headMonthActive.setText(data.getHeadMonthActive());
        // One formatter built from Constants.getToFixed() is reused for all eight amounts below,
        // so they share one format.
        DecimalFormat showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
        // Each amount arrives as a string; a null or non-numeric value throws here, and the labels
        // set after the failing line keep their earlier text.
        tv_betting_1.setText(showDecimalFormat.format(Double.parseDouble(data.getValidAmountChild())));
        tv_betting_2.setText(showDecimalFormat.format(Double.parseDouble(data.getValidAmountTeam())));
        tv_betting_3.setText(showDecimalFormat.format(Double.parseDouble(data.getValidAmountAgent())));
        tv_commission.setText(showDecimalFormat.format(Double.parseDouble(data.getYeBrokerage())));
        tv_todayDeposit.setText(showDecimalFormat.format(Double.parseDouble(data.getTodayDeposit())));
        tv_thisMonthDeposit.setText(showDecimalFormat.format(Double.parseDouble(data.getThisMonthDeposit())));
        tv_today_commission.setText(showDecimalFormat.format(Double.parseDouble(data.getBrokerageOwn())));
        tv_total_commission.setText(showDecimalFormat.format(Double.parseDouble(data.getBrokerageAll())));
    }

    /**
     * Strips zeros from the end of a decimal string, then a bare trailing point, by recursing on
     * the string one character shorter. For example, "12.500" becomes "12.50", then "12.5", which
     * ends in a non-zero digit and is returned; "3.00" goes to "3.0", then "3.", then "3". A
     * string without a point comes back unchanged.
     */
    private String removeZero(String s) {
        if (!s.contains(".")) {
            return s;
        }
        Integer integer = s.length() - 1;
        if (s.charAt(integer) == '0') {
            return removeZero(s.substring(0, integer));
        } else if (s.charAt(integer) == '.') {
            return s.substring(0, integer);
        } else {
            return s;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_copy:
                // Trimmed so that whitespace around the label text does not end up on the
                // clipboard.
                copyData(getActivity(), tv_invite_code.getText().toString().trim());
                break;
            case R.id.tv_get:
                startActivity(new Intent(getActivity(), CollectionRecordActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Static, so it works only through the given context; the success toast appears only when the
     * clipboard service was found.
     */
    private static void copyData(Context mContext, String data) {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // The "text" label describes the clip to the system and is not part of the copied
            // content.
            ClipData mClipData = ClipData.newPlainText("text", data);
            clipboardManager.setPrimaryClip(mClipData);
            ToastUtils.s(mContext, LanguageManager.INSTANCE.getString(R.string.copy_successfully));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because unregistering happens here and not when the view is destroyed, the fragment can
        // still receive events with no view, which is why onNext checks getView().
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; the CoinBean itself is never read, and each posted one
     * triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean coinBean) {
        doRequest();
    }
}
