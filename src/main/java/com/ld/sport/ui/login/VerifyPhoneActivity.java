/*
 * Second step of password recovery: gets an SMS code for the account behind a captcha, then hands
 * the code on to SetNewPasswordActivity. The get-code button calls startVerify, which fetches a
 * captcha image and shows it in OneVerifyImgDialog. The dialog's onVerifySuccess supplies
 * percent_x, and getVerifyCode sends it with the account. A successful send starts a one-second
 * Handler countdown that keeps the button unclickable until it reaches zero. When the next screen
 * reports a successful reset over EventBus, onEvent closes this one too.
 */
package com.ld.sport.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.verificationcodedemo.model.Input;
import com.example.verificationcodedemo.model.WordCaptchaGetIt;
import com.ld.sport.R;
import com.ld.sport.http.LoginBean;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.core.ApiException;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher, OneVerifyImgDialog.OnVerifySuccessListener {

    /**
     * Message id used only by the countdown handler.
     */
    private static final int COUNT_DOWN = 9998;
    private ImageView back;
    private TextView tv_tips;
    private EditText et_verify_code;
    private TextView tv_get_verify_code;
    private TextView tv_next_step;
    /**
     * True when a code was already sent before this screen opened, so the countdown starts at
     * once.
     */
    private boolean isGetVerifySuccess;
    private String tipsContent;
    private String account;

    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();
    /**
     * Seconds left before another code may be requested; reset to 60 each time it reaches zero.
     */
    private int countDown = 60;

    private OneVerifyImgDialog verifyImgDialog;
    /**
     * Handle for the captcha request in flight, so a newer request can cancel an older one.
     */
    private Disposable validateImgSubscribe;
    private String percent_x;
    private String random;

    /**
     * Each COUNT_DOWN message decrements and reschedules itself one second later. Starting from
     * 60, the first message shows "59s", and the sixtieth brings the count to 0. At that point the
     * button text changes to "obtain again", the button is clickable again, and the count is
     * restored for the next cycle.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN) {
                countDown--;
                if (countDown == 0) {
                    countDown = 60;
                    tv_get_verify_code.setText(LanguageManager.INSTANCE.getString(R.string.login_obtain_again));
                    tv_get_verify_code.setClickable(true);
                    handler.removeMessages(COUNT_DOWN);
                } else {
                    tv_get_verify_code.setText(countDown + "s");
                    handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_verify_phone_activity);

        EventBus.getDefault().register(this);

        initView();
        initListener();
    }

    private void initView() {
        isGetVerifySuccess = getIntent().getBooleanExtra("IsGetVerifySuccess", false);
        tipsContent = getIntent().getStringExtra("TipsContent");
        account = getIntent().getStringExtra("account");

        back = findViewById(com.egab.nhvpbhg.R.id.back);
        tv_tips = findViewById(com.egab.nhvpbhg.R.id.tv_tips);
        et_verify_code = findViewById(R.id.et_verify_code);
        tv_get_verify_code = findViewById(com.egab.nhvpbhg.R.id.tv_get_verify_code);
        tv_next_step = findViewById(R.id.tv_next_step);

        if (isGetVerifySuccess) {
            handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
            // Shows the starting value as "60" until the first message replaces it with the "59s"
            // form.
            tv_get_verify_code.setText(String.valueOf(countDown));
            tv_tips.setText(tipsContent);
        } else {
            tv_tips.setVisibility(View.GONE);
            tv_get_verify_code.setText(LanguageManager.INSTANCE.getString(R.string.login_obtain_again));
        }
    }

    private void initListener() {
        back.setOnClickListener(this);
        tv_get_verify_code.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
        et_verify_code.addTextChangedListener(this);
        // Must follow setOnClickListener, because setting a click listener makes the view
        // clickable again.
        if (isGetVerifySuccess) {
            tv_get_verify_code.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.egab.nhvpbhg.R.id.back) {
            finish();
        } else if (id == com.egab.nhvpbhg.R.id.tv_get_verify_code) {
            startVerify(false);
        } else if (id == R.id.tv_next_step) {
            // Not trimmed, and not checked here beyond being non-empty; the code is only checked
            // when the new password is submitted.
            String verifyCode = et_verify_code.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.s(VerifyPhoneActivity.this, LanguageManager.INSTANCE.getString(R.string.login_please_enter_verification_code));
                return;
            }
            Intent intent = new Intent(VerifyPhoneActivity.this, SetNewPasswordActivity.class);
            intent.putExtra("VerifyCode", verifyCode);
            intent.putExtra("account", account);
            startActivity(intent);
        }
    }

    private void startVerify(boolean isRefresh) {
        // Disposes the previous captcha request so a late reply from it cannot reopen or overwrite
        // the dialog.
        if (validateImgSubscribe != null) {
            validateImgSubscribe.dispose();
        }
        controllerLoader.queryImageCap2()
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Input<WordCaptchaGetIt>>>(RxErrorHandler.newInstance(this)) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        validateImgSubscribe = d;
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Code 511 requests a new captcha in a fresh dialog. The error message is
                        // shown as a toast in every case.
                        if (t instanceof ApiException && ((ApiException) t).getCode() == 511) {
                            startVerify(false);
                        }
                        Toast.makeText(VerifyPhoneActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<Input<WordCaptchaGetIt>> response) {
                        if (response.capData != null) {
                            response.capData.setType(response.type);
                            Input<WordCaptchaGetIt> wordCaptchaGetItInput = response.capData;
                            // A first request builds a new dialog. A refresh reuses the existing
                            // one, so it needs verifyImgDialog already created, which holds
                            // because onRefresh only comes from that dialog. A reply without
                            // capData changes nothing.
                            if (!isRefresh) {
                                verifyImgDialog = new OneVerifyImgDialog(VerifyPhoneActivity.this, R.style.BottomPourDialogStyle);
                                verifyImgDialog.setOnVerifySuccessListener(VerifyPhoneActivity.this);
                                verifyImgDialog.setImage(wordCaptchaGetItInput);
                            } else {
                                verifyImgDialog.setImage(wordCaptchaGetItInput);
                                verifyImgDialog.changeImg();
                            }
                            verifyImgDialog.setPhoneAndAccount(account, false);
                            // Guards against calling show on a dialog already on screen during a
                            // refresh.
                            if (!verifyImgDialog.isShowing()) {
                                verifyImgDialog.show();
                            }
                        }
                    }
                });
    }

    private void getVerifyCode() {
        LoginBean loginBean = new LoginBean();
        loginBean.setAccount(account);
        // percent_x comes from the captcha dialog; both values are cleared after every reply so a
        // later request cannot reuse them.
        loginBean.setX(percent_x);
        loginBean.setUuid(random);
        controllerLoader.sendPhoneCode(loginBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler
                        .newInstance(this)) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }
                        // As in startVerify, code 511 opens a new captcha dialog after the old one
                        // is dismissed.
                        if (t instanceof ApiException && ((ApiException) t).getCode() == 511) {
                            startVerify(false);
                        }
                        percent_x = "";
                        random = "";
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }
                        percent_x = "";
                        random = "";
                        // Starts the countdown and disables the button so no other code can be
                        // requested until it ends.
                        handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                        tv_get_verify_code.setClickable(false);
                        ToastUtils.s(VerifyPhoneActivity.this, response.remark);
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only changes the background; the next-step button stays clickable, and onClick checks
        // for an empty code itself.
        if (!TextUtils.isEmpty(s)) {
            tv_next_step.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
        } else {
            tv_next_step.setBackgroundResource(R.drawable.corner_opacity_d6d6d6_bg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        String isModifySuccess = bundle.getString("isModifySuccess");
        // Closes when SetNewPasswordActivity posts a successful reset; Bundles without this key
        // are ignored.
        if (!TextUtils.isEmpty(isModifySuccess) && Objects.equals(isModifySuccess, "true")) {
            finish();
        }
    }

    @Override
    public void onVerifySuccess(String percent_x) {
        this.percent_x = percent_x;
        getVerifyCode();
    }

    @Override
    public void onRefresh() {
        // Reuses the open dialog and swaps in a new image rather than building another dialog.
        startVerify(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops the countdown from touching views after destroy;
        // unregister pairs with the register in onCreate.
        handler.removeMessages(COUNT_DOWN);
        EventBus.getDefault().unregister(this);
    }
}
