/*
 * Runs the first step of password recovery: the user enters an account, solves an image captcha,
 * and the server is asked whether that account has a bound phone. The next-step click stores the
 * trimmed name, and startVerify then fetches a captcha into OneVerifyImgDialog. The dialog answers
 * through onVerifySuccess or onRefresh, and queryIsBindPhone opens VerifyPhoneActivity or reacts
 * to the error code. An EventBus Bundle reporting a successful change closes the screen.
 */
package com.ld.sport.ui.login;

import android.content.Intent;
import android.os.Bundle;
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
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog;
import com.ld.sport.ui.utils.LodingUtils;
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils;
import com.ld.sport.ui.widget.TipsFragmentDialog;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找回密碼
 */
public class FindPasswordActivity extends BaseCustomerServiceActivity implements View.OnClickListener, OneVerifyImgDialog.OnVerifySuccessListener {
    private ImageView back;
    private EditText et_user_name;
    private TextView tv_next_step;
    private ImageView iv_clear;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    /**
     * The trimmed account from the next-step click; the captcha dialog and the bind-phone query
     * both read it afterwards.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
        setTitleText(LanguageManager.INSTANCE.getString(R.string.forgot_password));
        initView();
        initListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_find_pw_activity;
    }

    private void initView() {
        et_user_name = findViewById(R.id.et_user_name);
        tv_next_step = findViewById(R.id.tv_next_step);
        iv_clear = findViewById(com.egab.nhvpbhg.R.id.iv_clear);
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_user_name, iv_clear);
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button stays disabled and grey while the field is empty, and turns active as
                // soon as it holds any text.
                if (TextUtils.isEmpty(et_user_name.getText().toString())) {
                    tv_next_step.setEnabled(false);
                    tv_next_step.setBackgroundResource(R.drawable.corner_bg_d6d6d6);
                } else {
                    tv_next_step.setEnabled(true);
                    tv_next_step.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
                }
            }
        });
    }

    private void initListener() {
        tv_next_step.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.egab.nhvpbhg.R.id.back) {
            finish();
        } else if (id == R.id.tv_next_step) {
            userName = et_user_name.getText().toString().trim();
            // Input made only of spaces enables the button but trims to empty, so it is rejected
            // here with a prompt.
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.s(FindPasswordActivity.this, LanguageManager.INSTANCE.getString(R.string.web_inputUserName));
                return;
            }

            startVerify(false);
        }
    }

    /**
     * Handle of the latest captcha request; startVerify and onDestroy dispose it, so an older
     * response cannot reach the dialog after a newer request or after the screen is gone.
     */
    private Disposable validateImgSubscribe;

    /**
     * With isNeedRefresh false, a new dialog is built and this activity becomes its listener. With
     * true, the existing dialog gets the new image and is redrawn through changeImg, which needs a
     * dialog from an earlier call, as it has when the dialog itself asks through onRefresh.
     */
    private void startVerify(boolean isNeedRefresh) {
        if (validateImgSubscribe != null) {
            validateImgSubscribe.dispose();
        }
        ticketControllerLoader.queryImageCap2()
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Input<WordCaptchaGetIt>>>(RxErrorHandler.newInstance(FindPasswordActivity.this)) {
                    @Override
                    public void onComplete() {
                        LodingUtils.Companion.dissmiss();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        validateImgSubscribe = d;
                    }

                    @Override
                    public void onError(Throwable t) {
                        // This override does not call super, so the shared error handler is
                        // skipped and the exception message is shown in a toast instead.
                        LodingUtils.Companion.dissmiss();
                        Toast.makeText(FindPasswordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(BaseResponse<Input<WordCaptchaGetIt>> baseResponse) {

                        // A response without capData shows nothing and leaves any open dialog as
                        // it was.
                        if (baseResponse.capData != null) {
                            // The captcha type comes on the outer response, so it is copied onto
                            // the captcha data before the dialog reads it.
                            baseResponse.capData.setType(baseResponse.type);
                            Input<WordCaptchaGetIt> resultDataBean = baseResponse.capData;
                            if (!isNeedRefresh) {
                                verifyImgDialog = new OneVerifyImgDialog(FindPasswordActivity.this, R.style.BottomPourDialogStyle);
                                verifyImgDialog.setOnVerifySuccessListener(FindPasswordActivity.this);

                                verifyImgDialog.setImage(resultDataBean);
                            } else {
                                verifyImgDialog.setImage(resultDataBean);
                                verifyImgDialog.changeImg();
                            }

                            verifyImgDialog.setPhoneAndAccount(userName, false);
                            // On a refresh the dialog is already on screen, and this check stops
                            // show being called on it twice.
                            if (!verifyImgDialog.isShowing()) {
                                verifyImgDialog.show();
                            }

                        }


                    }

                });

    }

    private String random;
    private OneVerifyImgDialog verifyImgDialog;
    /**
     * Captcha answer received in onVerifySuccess and sent as x with the bind-phone query.
     */
    private String percent_x;

    /**
     * Sends the account, uuid and captcha answer. A normal response means the account has a bound
     * phone: the dialog closes and VerifyPhoneActivity opens with IsGetVerifySuccess true and the
     * server's tip text. Error codes choose the other routes.
     */
    private void queryIsBindPhone() {
        LoginBean loginData = new LoginBean();
        loginData.setAccount(userName);
        loginData.setUuid(random);
        loginData.setX(percent_x);
        ticketControllerLoader.queryIsBindPhone(loginData)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(FindPasswordActivity.this)) {

                    @Override
                    public void onError(Throwable t) {
                        // The shared handler runs first, and the captcha dialog is closed on every
                        // error before the code is checked.
                        super.onError(t);
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }
                        if (t instanceof ApiException) {
                            ApiException e = (ApiException) t;
                            if (e.getCode() == 501) {//未綁定手機號码,跳轉到無驗證手機號碼界面
                                // Same screen as the success path, but with IsGetVerifySuccess
                                // false and no tip text.
                                Intent intent = new Intent(FindPasswordActivity.this, VerifyPhoneActivity.class);
                                intent.putExtra("IsGetVerifySuccess", false);
                                intent.putExtra("account", userName);
                                startActivity(intent);

                            }
                            else if(e.getCode()==511){//重新獲取驗證圖片
                                // Starts over with a new dialog (false), since the previous one
                                // was just dismissed above.
                                startVerify(false);

                            }
                            else if(e.getCode()==1000){//手機未綁定向客服發起驗證
                                // A one-button notice: the left button is hidden and the callback
                                // does nothing, so the user stays on this screen.
                                TipsFragmentDialog bindPhoneTipDialog = new TipsFragmentDialog(
                                        LanguageManager.INSTANCE.getString(R.string.user_bindPhoneTip),
                                        "",
                                        LanguageManager.INSTANCE.getString(R.string.user_knowledge),
                                        LanguageManager.INSTANCE.getString(R.string.user_knowledge), false,
                                        () -> null
                                );
                                bindPhoneTipDialog.setLeftViewVisibility(View.GONE);
                                bindPhoneTipDialog.show(getSupportFragmentManager(), "");
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse tBaseResponse) {
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }


                        // data is cast to String, so this path expects the tip text as a string in
                        // data.
                        String tips = (String) tBaseResponse.data;
                        Intent intent = new Intent(FindPasswordActivity.this, VerifyPhoneActivity.class);
                        intent.putExtra("IsGetVerifySuccess", true);
                        intent.putExtra("TipsContent", tips);
                        intent.putExtra("account", userName);
                        startActivity(intent);
                        ToastUtils.s(FindPasswordActivity.this, tBaseResponse.message);
                    }
                });
    }

    /**
     * Builds a number with exactly length digits. min is 10^(length-1), nextInt draws from 0 to
     * 10*min-1, and a draw below min is raised by min. For length 4, min is 1000, a draw of 523
     * becomes 1523, and 8700 stays. Lengths up to 9 keep 10*min inside int range.
     */
    private String getRandom(int length) {
        int min = (int) Math.pow(10, length - 1);
        Random random = new Random();
        int randomNumber = random.nextInt(10 * min);
        if (randomNumber < min) {
            randomNumber += min;
        }
        return String.valueOf(randomNumber);
    }

    /**
     * Called by the dialog once the captcha is solved; stores the answer and runs the bind-phone
     * query right away.
     */
    @Override
    public void onVerifySuccess(String percent_x) {
        this.percent_x = percent_x;
        queryIsBindPhone();

    }

    /**
     * Called when the dialog asks for a new picture; reuses the open dialog rather than building
     * another.
     */
    @Override
    public void onRefresh() {
        startVerify(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle message) {
        String data = message.getString("isModifySuccess");
        // Only an isModifySuccess value of exactly "true" closes this screen; any other Bundle
        // posted on the bus is ignored.
        if (!TextUtils.isEmpty(data) && Objects.equals(data, "true")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels a captcha request still in flight, so its callback cannot touch this destroyed
        // activity's dialog.
        if (validateImgSubscribe != null) {
            validateImgSubscribe.dispose();
        }
    }
}
