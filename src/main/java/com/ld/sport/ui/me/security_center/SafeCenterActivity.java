/*
 * Shows the account security screen. On creation and on each restart it fetches user details and
 * bank/USDT binding info, then uses them to label the rows and decide where each row leads.
 * queryIsBindPhone updates the phone, fund-password and real-name rows from the details response
 * and keeps the trade-password flag in isModifyTradePassword. queryMemberIfBank keeps the binding
 * response in bankCardInfoBean. onClick reads both fields to choose a screen, so the card and
 * virtual-coin rows do nothing until the binding query has answered. An EventBus Bundle with
 * AlreadyBindPhone true starts another details fetch.
 */
package com.ld.sport.ui.me.security_center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.egab.nhvpbhg.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BankCardInfoBean;
import com.ld.sport.http.bean.UserInfoDetailsBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.BindOrVerifyPhoneActivity;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.NoDoubleClickUtils;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafeCenterActivity extends BaseCustomerServiceActivity implements View.OnClickListener {

    private TicketControllerLoader ticketControllerLoader;
    private ImageView iv_title;
    private TextView tv_title;
    private FrameLayout fl_bind_card_layout, fl_bind_virtual_coin_layout, fl_set_login_pw_layout, fl_set_funds_pw_layout, fl_set_phone_number_layout;
    private TextView tv_set_phone,tv_set_trade_password;
    private LinearLayout title_right_linearlayout;
    private TextView tv_already_bind_tips;
    /**
     * Binding state from the latest queryMemberIfBank response. It is null before the first
     * answer, or when the response data is null, and while it is null the card and virtual-coin
     * rows ignore clicks.
     */
    private BankCardInfoBean bankCardInfoBean;
    private ImageView iv_guide_arrows;
    private FrameLayout fl_true_name;
    private View view_true_name;

    private int code;
    private String message;
    /**
     * Copied from the details response's isTrPW. It starts false, so a tap on the funds row before
     * the details arrive passes false to ModifyPwActivity.
     */
    private boolean isModifyTradePassword=false;

    public SafeCenterActivity() {
        ticketControllerLoader = TicketControllerLoader.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and listeners must exist before the queries start, because the response callbacks
        // write to these views and change the phone row's clickability.
        initView();
        initListener();
        queryIsBindPhone();
        queryMemberIfBank();
    }

    private void initView() {
        iv_title = findViewById(R.id.iv_title);
        tv_title = findViewById(R.id.tv_title);
        tv_set_phone = findViewById(com.ld.sport.R.id.tv_set_phone);
        title_right_linearlayout = findViewById(com.ld.sport.R.id.title_right_linearlayout);
        tv_already_bind_tips = findViewById(com.ld.sport.R.id.tv_already_bind_tips);
        iv_guide_arrows = findViewById(com.ld.sport.R.id.iv_guide_arrows);
        iv_title.setVisibility(View.GONE);
        tv_title.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.user_setting));
        fl_bind_card_layout = findViewById(com.ld.sport.R.id.fl_bind_card_layout);
        fl_bind_virtual_coin_layout = findViewById(com.ld.sport.R.id.fl_bind_virtual_coin_layout);
        fl_set_login_pw_layout = findViewById(com.ld.sport.R.id.fl_set_login_pw_layout);
        fl_set_funds_pw_layout = findViewById(com.ld.sport.R.id.fl_set_funds_pw_layout);
        fl_set_phone_number_layout = findViewById(com.ld.sport.R.id.fl_set_phone_number_layout);
        tv_set_trade_password = findViewById(com.ld.sport.R.id.tv_set_trade_password);
        fl_true_name=findViewById(com.ld.sport.R.id.fl_true_name);
        view_true_name=findViewById(com.ld.sport.R.id.view_true_name);

    }

    private void initListener() {
        fl_bind_card_layout.setOnClickListener(this);
        fl_bind_virtual_coin_layout.setOnClickListener(this);
        fl_set_login_pw_layout.setOnClickListener(this);
        fl_set_funds_pw_layout.setOnClickListener(this);
        fl_set_phone_number_layout.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.layout_safe_center_activity;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any Intent is built, so one burst of taps cannot
        // open the same screen twice.
        if (NoDoubleClickUtils.Companion.isFastClick()) {
            return;
        }
        Intent goInto = null;
        switch (v.getId()) {
            case com.ld.sport.R.id.fl_bind_card_layout:
                // A non-empty bank account list opens the manager with isBankManage true. A null
                // or empty list opens AddBankActivity and passes the whole bean along.
                if (bankCardInfoBean == null) return;
                if (bankCardInfoBean.getMemberBankAccountList() != null && !bankCardInfoBean.getMemberBankAccountList().isEmpty()) {
                    goInto = new Intent(this, BankCardManagerActivity.class);
                    goInto.putExtra("isBankManage", true);
                    goInto.putExtra("title", LanguageManager.INSTANCE.getString(com.ld.sport.R.string.bank_card_manage));
                    startActivity(goInto);
                } else {
                    goInto = new Intent(this, AddBankActivity.class);
                    goInto.putExtra("BankCardInfo", bankCardInfoBean);
                    startActivity(goInto);
                }
                break;
            case com.ld.sport.R.id.fl_bind_virtual_coin_layout:
                // Same pattern for USDT accounts: a non-empty list opens BankCardManagerActivity
                // with isBankManage false, and a null or empty list opens BindDCLinkActivity.
                if (bankCardInfoBean == null)  return;
                if (bankCardInfoBean.getMemberUsdtAccountList()!= null && !bankCardInfoBean.getMemberUsdtAccountList().isEmpty()) {
                    goInto = new Intent(this, BankCardManagerActivity.class);
                    goInto.putExtra("title", LanguageManager.INSTANCE.getString(com.ld.sport.R.string.virtual_coins_manage));
                    goInto.putExtra("isBankManage",false);
                    startActivity(goInto);
                }else {
                    startActivity(new Intent(this, BindDCLinkActivity.class));
                }
                break;
            case com.ld.sport.R.id.fl_set_login_pw_layout:
                goInto = new Intent(this, ModifyPwActivity.class);
                goInto.putExtra("isModifyLoginPw", true);
                startActivity(goInto);
                break;
            case com.ld.sport.R.id.fl_set_funds_pw_layout:
                // The funds row reuses ModifyPwActivity with isModifyLoginPw false and adds the
                // stored trade-password flag.
                goInto = new Intent(this, ModifyPwActivity.class);
                goInto.putExtra("isModifyLoginPw", false);
                /**
                 * 设置/修改标志
                 */
                goInto.putExtra("isModifyTradePassword",isModifyTradePassword);
                startActivity(goInto);
                break;
            case com.ld.sport.R.id.fl_set_phone_number_layout:
                // Reached only while the row is still clickable, that is before a details response
                // with a non-empty phone has disabled it.
                startActivity(new Intent(this, BindOrVerifyPhoneActivity.class));
                break;
        }
    }

    /**
     * Fetches user details. A non-null bean updates the phone, trade-password and real-name rows;
     * a null bean leaves every row as it was.
     */
    private void queryIsBindPhone() {
        ticketControllerLoader.queryUserDetails()
                .subscribe(new ErrorHandleSubscriber<UserInfoDetailsBean>(RxErrorHandler.newInstance(this)) {

                    @Override
                    public void onComplete() {
                    }
                    @Override
                    public void onNext(UserInfoDetailsBean userInfoDetailsBean) {
                        if (userInfoDetailsBean != null) {
                            if (!TextUtils.isEmpty(userInfoDetailsBean.getPhone())) {
                                // initListener's setOnClickListener had made the row clickable,
                                // and this later setClickable(false) turns that off, so a bound
                                // phone can no longer be tapped. The arrow is hidden and the
                                // already-bound tip is shown.
                                fl_set_phone_number_layout.setClickable(false);
                                tv_set_phone.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.user_security_setPhoneNum) + "\n" + (userInfoDetailsBean.getPhone() == null ? "" : userInfoDetailsBean.getPhone()));
                                tv_already_bind_tips.setVisibility(View.VISIBLE);
                                iv_guide_arrows.setVisibility(View.GONE);
                            }
                            // Stored so the funds row tells ModifyPwActivity whether a trade
                            // password already exists. The label below switches between modify and
                            // set text for the same reason.
                            isModifyTradePassword=userInfoDetailsBean.isTrPW();
                            if (userInfoDetailsBean.isTrPW()){
                                tv_set_trade_password.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.universal_modifyFundPass));
                            }else {
                                tv_set_trade_password.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.set_fund_password));
                            }
                            String trueName = AppSPUtils.getInstance().getString("true_name");

                            //                            未设置真实姓名显示界面
                            if (Objects.equals(Constants.isTrueName,"1")&&userInfoDetailsBean.isTrPW()&& TextUtils.isEmpty(trueName) ) {
                                fl_true_name.setVisibility(View.VISIBLE);
                                view_true_name.setVisibility(View.VISIBLE);
                                // The listener is attached again on each qualifying response,
                                // replacing the earlier one, and it opens TrueNameActivity.
                                fl_true_name.setOnClickListener(v->{
                                    startActivity(new Intent(SafeCenterActivity.this,TrueNameActivity.class));
                                });
                            }else {
                                // Hidden in every other case, so a refresh after a real name has
                                // been saved removes the row again.
                                fl_true_name.setVisibility(View.GONE);
                                view_true_name.setVisibility(View.GONE);
                            }
                        }
                    }

                });

    }

    private void queryMemberIfBank() {
        ticketControllerLoader.queryMemberIfBind("")
                .subscribe(new ErrorHandleSubscriber<BaseResponse<BankCardInfoBean>>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onComplete() {
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(BaseResponse<BankCardInfoBean> bankCardInfoBeanBaseResponse) {
                        // Replaces the previous binding state with the response data. If that data
                        // is null, the card rows go back to ignoring clicks.
                        bankCardInfoBean = bankCardInfoBeanBaseResponse.data;
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        queryIsBindPhone();
        queryMemberIfBank();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        if (bundle.getBoolean("AlreadyBindPhone")) {
            queryIsBindPhone();
        }
    }
}
