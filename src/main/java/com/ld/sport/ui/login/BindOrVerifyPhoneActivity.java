/*
 * Binds a phone number to the signed-in account or, when the isBindPhone extra is false, checks a
 * phone code and logs in with the result. initData loads the area-code list and the selected
 * entry's position is kept in index, which the send, bind, verify and area-picker paths all read.
 * Getting an SMS code is a chain: startVerify fetches an image challenge into OneVerifyImgDialog,
 * its onVerifySuccess callback stores percent_x and calls getVerifyCode, and a successful send
 * starts a 60-second countdown. The submit button sends the entered phone and code to doBindPhone
 * or validatePhoneCode depending on the mode, and the back paths clear the session only when the
 * bind was forced.
 */
package com.ld.sport.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.verificationcodedemo.model.Input;
import com.example.verificationcodedemo.model.WordCaptchaGetIt;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.Beans;
import com.ld.sport.http.LoginBean;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.PhoneInfoBean;
import com.ld.sport.http.bean.ValidatePhoneRequestBean;
import com.ld.sport.http.core.ApiException;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.LoginEventMessage;
import com.ld.sport.http.eventbus.OpenGameEventMessage;
import com.ld.sport.http.socket.Sport188WSClientServer;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog;
import com.ld.sport.ui.login.dialog.SearchAreaCodeSelectDialog;
import com.ld.sport.ui.main.MainActivity;
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog;
import com.ld.sport.ui.me.security_center.ModifyPwActivity;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.MyCountDownTimer;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public class BindOrVerifyPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher, OneVerifyImgDialog.OnVerifySuccessListener {
    private ImageView back;
    private TextView tv_title;
    private TextView tv_area_code;
    private EditText et_input_phone;
    private ImageView iv_clear;
    private EditText et_input_verify_code;
    private TextView tv_get_verify_code;
    private FrameLayout ll_layout2;
    private TextView btn_login;

    /**
     * Read from the intent with a default of true; false puts the screen in verify mode, which
     * hides the back button and sends submits to validatePhoneCode.
     */
    private boolean isBindPhone;
    /**
     * When true, leaving through the back button or the back key runs logout, which clears the
     * stored user info.
     */
    private boolean isForceBind;
    private boolean isLoginOpen;
    /**
     * When true, a successful bind opens ModifyPwActivity to set a trade password instead of going
     * on to MainActivity.
     */
    private boolean isSetTradePassword;
    private String title;

    /**
     * Despite its name this holds the trimmed phone number taken on submit, and validatePhoneCode
     * prefixes it with the area code; verifyCode holds the trimmed code.
     */
    private String phoneCode;
    private String account;
    private String verifyCode;
    private PopupWindow popupWindow;
    /**
     * Value handed back by the image-check dialog and sent with the SMS request; reset to an empty
     * string after every send, success or failure, so each send needs a fresh check.
     */
    private String percent_x;
    /**
     * Seven-digit id made anew on each captcha fetch and sent as the uuid with percent_x in
     * getVerifyCode; cleared together with percent_x.
     */
    private String random;

    private OneVerifyImgDialog verifyImgDialog;
    /**
     * Subscription of the latest captcha fetch, disposed before the next fetch starts so an older
     * response does not reach the dialog.
     */
    private Disposable validateImgSubscribe;
    private MyCountDownTimer timer;
    /**
     * True while the resend countdown runs; setPhoneCodeGone reads it so picking another area code
     * does not re-enable the button mid-countdown.
     */
    private boolean isCountingDown;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private List<Beans.CountryCurrencyLanguageBean> areaCodes = new ArrayList<>();
    /**
     * Position in areaCodes of the selected area; it stays 0 until initData finds the default code
     * or the user picks an entry.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and listeners are attached only
        // once the views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bind_phone_activity);
        initData();
        initView();
        initListener();
    }

    private void initData() {
        ticketControllerLoader
                .queryCountryCurrencyLanguage()
                .subscribe(new ErrorHandleSubscriber<Beans.CountryCurrencyLanguageParentBean>(RxErrorHandler.newInstance(BindOrVerifyPhoneActivity.this)) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(Beans.CountryCurrencyLanguageParentBean stringBaseResponse) {
                        // The default code is shown with a leading plus, e.g. 86 becomes +86,
                        // while requests use the bare code.
                        String defaultAreaCode = stringBaseResponse.getDefaultAreaCode();
                        tv_area_code.setText("+" + defaultAreaCode);
                        areaCodes = stringBaseResponse.getList();
                        // The scan does not stop at the first match, so if entries 2 and 5 both
                        // carry the default code index ends at 5; with no match index keeps its
                        // old value.
                        for (int i = 0; i < stringBaseResponse.getList().size(); i++) {
                            if (Objects.equals(stringBaseResponse.getList().get(i).getAreaCode(), defaultAreaCode)) {
                                index = i;
                            }
                        }
                        // Applies the chosen area's send rule to the code row and button as soon
                        // as the list arrives.
                        setPhoneCodeGone();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void initView() {
        // Missing extras fall back to bind mode, no forced bind, not opened from login, no trade
        // password step.
        isBindPhone = getIntent().getBooleanExtra("isBindPhone", true);
        isForceBind = getIntent().getBooleanExtra("isForceBind", false);
        isLoginOpen = getIntent().getBooleanExtra("isLoginOpen", false);
        isSetTradePassword = getIntent().getBooleanExtra("isSetTradePassword", false);
        account = getIntent().getStringExtra("account");
        back = findViewById(com.egab.nhvpbhg.R.id.back);
        tv_title = findViewById(com.egab.nhvpbhg.R.id.tv_title);
        tv_area_code = findViewById(com.egab.nhvpbhg.R.id.tv_area_code);
        et_input_phone = findViewById(com.egab.nhvpbhg.R.id.et_input_phone);
        iv_clear = findViewById(com.egab.nhvpbhg.R.id.iv_clear);
        et_input_verify_code = findViewById(com.egab.nhvpbhg.R.id.et_input_verify_code);
        tv_get_verify_code = findViewById(com.egab.nhvpbhg.R.id.tv_get_verify_code);
        ll_layout2 = findViewById(com.egab.nhvpbhg.R.id.ll_layout2);
        btn_login = findViewById(R.id.btn_login);

        // Verify mode hides the back button but keeps its space, and relabels the title and submit
        // button.
        if (!isBindPhone) {
            back.setVisibility(View.INVISIBLE);
            tv_title.setText(LanguageManager.INSTANCE.getString(R.string.mobile_phone_verification));
            btn_login.setText(LanguageManager.INSTANCE.getString(R.string.common_next));
        }
    }

    private void initListener() {
        back.setOnClickListener(BindOrVerifyPhoneActivity.this);
        // In verify mode the back button also stops taking clicks, so the logout and finish path
        // in onClick is reachable only in bind mode.
        if (!isBindPhone) {
            back.setClickable(false);
        }
        tv_area_code.setOnClickListener(BindOrVerifyPhoneActivity.this);
        btn_login.setOnClickListener(BindOrVerifyPhoneActivity.this);
        iv_clear.setOnClickListener(BindOrVerifyPhoneActivity.this);
        tv_get_verify_code.setOnClickListener(BindOrVerifyPhoneActivity.this);
        // Both fields share afterTextChanged, which recomputes the button background from both
        // values.
        et_input_phone.addTextChangedListener(BindOrVerifyPhoneActivity.this);
        et_input_verify_code.addTextChangedListener(BindOrVerifyPhoneActivity.this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.egab.nhvpbhg.R.id.tv_area_code:
                showAreaCodePopwindow();
                break;
            case com.egab.nhvpbhg.R.id.back:
                // logout does nothing unless the bind was forced; the screen closes either way.
                logout();
                finish();
                break;
            case com.egab.nhvpbhg.R.id.iv_clear:
                et_input_phone.setText("");
                break;
            case com.egab.nhvpbhg.R.id.tv_get_verify_code:
                // Code requests are ignored until the area list has loaded, because startVerify
                // and getVerifyCode read areaCodes.get(index).
                if (areaCodes == null || areaCodes.isEmpty()) return;
                startVerify(false);
                break;
            case R.id.btn_login:
                // The values are captured into fields here; validatePhoneCode reads phoneCode and
                // verifyCode rather than the views.
                phoneCode = et_input_phone.getText().toString().trim();
                verifyCode = et_input_verify_code.getText().toString().trim();
                if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtils.s(BindOrVerifyPhoneActivity.this, LanguageManager.INSTANCE.getString(R.string.common_please_enter_phone_number));
                    return;
                }
                if (areaCodes == null || areaCodes.isEmpty()) return;
                // A code is required only while the code row is visible; when the selected area
                // cannot send codes the row is gone and an empty code is submitted.
                if (TextUtils.isEmpty(verifyCode) && ll_layout2.getVisibility() == View.VISIBLE) {
                    ToastUtils.s(BindOrVerifyPhoneActivity.this, LanguageManager.INSTANCE.getString(R.string.login_please_enter_verification_code));
                    return;
                }
                // The keyboard is hidden before the request so the toasts and the next screen are
                // not covered.
                hideSoftKeyboard();
                if (isBindPhone) {
                    doBindPhone();
                } else {
                    validatePhoneCode();
                }
                break;
            default:
                break;
        }
    }


    private void doBindPhone() {
        PhoneInfoBean phoneInfoBean = new PhoneInfoBean();
        // The phone sent is the area code with no plus sign, followed by the trimmed input text.
        // The area code is also sent on its own. index must point into areaCodes, which initData
        // fills.
        String phone = areaCodes.get(index).getAreaCode() + et_input_phone.getText().toString().trim();
        // Unlike the phone, the code is sent untrimmed.
        String code = et_input_verify_code.getText().toString();
        phoneInfoBean.setPhone(phone);
        phoneInfoBean.setCode(code);
        phoneInfoBean.setAreaCode(areaCodes.get(index).getAreaCode());
        ticketControllerLoader
                .bindPhone(phoneInfoBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(BindOrVerifyPhoneActivity.this),
                        false) {
                    @Override
                    public void onError(Throwable t) {
                        // The base handler runs first, then the error message is also toasted.
                        super.onError(t);
                        ToastUtils.s(BindOrVerifyPhoneActivity.this, t.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        ToastUtils.s(BindOrVerifyPhoneActivity.this, LanguageManager.INSTANCE.getString(R.string.bind_phone_success_tips));
                        // After a bind the flow goes either to setting a trade password or back to
                        // the main screen, finishing this activity in both cases.
                        if (isSetTradePassword) {
                            Intent intent = new Intent(BindOrVerifyPhoneActivity.this, ModifyPwActivity.class);
                            intent.putExtra("isModifyLoginPw", false);
                            intent.putExtra("isModifyTradePassword", false);
                            intent.putExtra("isSetTradePassword", true);
                            startActivity(intent);
                            finish();
                        } else {
                            MyApplication application = (MyApplication) MyApplication.Companion.getContext();
                            // MainActivity is started only when the application reports it is not
                            // open; LoginEventMessage is posted in both cases so listeners can
                            // refresh.
                            if (!application.isOpenMainActivity()) {
                                Intent intent = new Intent(BindOrVerifyPhoneActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            EventBus.getDefault().post(new LoginEventMessage());
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void validatePhoneCode() {
        ValidatePhoneRequestBean validatePhoneRequestBean = new ValidatePhoneRequestBean();
        // Sends the area code joined to the phone captured in onClick, e.g. area 86 and input
        // 13800000000 give 8613800000000, with the code from the same click.
        validatePhoneRequestBean.setPhone(areaCodes.get(index).getAreaCode() + phoneCode);
        validatePhoneRequestBean.setPhoneCode(verifyCode);
        ticketControllerLoader
                .validPhoneCode(validatePhoneRequestBean)
                .subscribe(new ErrorHandleSubscriber<LoginResponse>(RxErrorHandler.newInstance(BindOrVerifyPhoneActivity.this)) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        // Passes false for backToLoginPage, so a response asking for a password
                        // change opens the change dialog and keeps this screen.
                        startLogin(loginResponse, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void startLogin(LoginResponse loginResponse, boolean backToLoginPage) {
        // This activity is used as the Context and fragment manager below, and it is finished
        // only on the path that starts MainActivity.
        AppSPUtils.getInstance().saveUserInfo(loginResponse);
        Intent intent = new Intent(this, MainActivity.class);
        // The red-package flag is both stored and passed as an extra so MainActivity gets it on
        // either path.
        AppSPUtils.getInstance().put("shareRedPackage", loginResponse.getShareRedPackage());
        intent.putExtra("shareRedPackage", loginResponse.getShareRedPackage());
        intent.putExtra("isUpdatePw", loginResponse.getIsUpdatePW());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // When a password change is required, the saved token is moved into
        // Constants.temporarilyToken and the stored token is blanked before the change dialog
        // opens.
        if (loginResponse.getIsUpdatePW() && !backToLoginPage) {
            Constants.temporarilyToken = AppSPUtils.getInstance().getString("token");
            AppSPUtils.getInstance().put("token", "");
            new ModifyPasswordFragmentDialog().show(getSupportFragmentManager(), "");
        } else {
            // The normal path clears the temporary token, closes every open activity through the
            // application and starts MainActivity with the new-task and clear-top flags.
            finish();
            Constants.temporarilyToken = "";
            MyApplication application = (MyApplication) MyApplication.Companion.getContext();
            application.finishAllActivity();
            startActivity(intent);
        }
    }

    private void startVerify(boolean isRefresh) {
        // Disposing the previous fetch first means rapid taps or refreshes leave one live request.
        if (validateImgSubscribe != null) {
            validateImgSubscribe.dispose();
        }
        // A new id per challenge pairs the later SMS request with this image.
        random = getRandom(7);
        ticketControllerLoader.queryImageCap2()
                .subscribe(new Observer<BaseResponse<Input<WordCaptchaGetIt>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        validateImgSubscribe = d;
                    }

                    @Override
                    public void onNext(BaseResponse<Input<WordCaptchaGetIt>> response) {
                        // A response without capData is ignored, so no dialog appears for it.
                        if (response.capData != null) {
                            response.capData.setType(response.type);
                            Input<WordCaptchaGetIt> wordCaptchaGetItInput = response.capData;
                            // A first request builds a new dialog and registers this activity as
                            // its listener; a refresh reuses the existing dialog and swaps its
                            // image, so a refresh needs a dialog made earlier.
                            if (!isRefresh) {
                                verifyImgDialog = new OneVerifyImgDialog(BindOrVerifyPhoneActivity.this, R.style.BottomPourDialogStyle);
                                verifyImgDialog.setOnVerifySuccessListener(BindOrVerifyPhoneActivity.this);
                                verifyImgDialog.setImage(wordCaptchaGetItInput);
                            } else {
                                verifyImgDialog.setImage(wordCaptchaGetItInput);
                                verifyImgDialog.changeImg();
                            }
                            // The dialog gets the same area code plus trimmed phone that
                            // getVerifyCode later sends.
                            verifyImgDialog.setPhoneAndAccount(areaCodes.get(index).getAreaCode() + et_input_phone.getText().toString().trim(), true);
                            if (!verifyImgDialog.isShowing()) {
                                verifyImgDialog.show();
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Error code 511 starts a new challenge with a new dialog; the error
                        // message is toasted in every case, including 511.
                        if (e instanceof ApiException && ((ApiException) e).getCode() == 511) {
                            startVerify(false);
                        }
                        Toast.makeText(BindOrVerifyPhoneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getVerifyCode() {
        LoginBean loginBean = new LoginBean();
        // The phone is the bare area code joined to the trimmed input, matching what doBindPhone
        // and the dialog use.
        loginBean.setPhone(areaCodes.get(index).getAreaCode() + et_input_phone.getText().toString().trim());
        loginBean.setX(percent_x);
        loginBean.setAreaCode(areaCodes.get(index).getAreaCode());
        loginBean.setUuid(random);
        ticketControllerLoader.
                sendPhoneCode(loginBean).
                subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(BindOrVerifyPhoneActivity.this)) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The dialog is closed on any send error, and code 511 then opens a fresh
                        // challenge through startVerify.
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }
                        if (t instanceof ApiException && ((ApiException) t).getCode() == 511) {
                            startVerify(false);
                        }
                        percent_x = "";
                        random = "";
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // On success the dialog closes, the check values are cleared so they
                        // cannot be reused, the server remark is toasted and the resend countdown
                        // starts.
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }
                        percent_x = "";
                        random = "";
                        ToastUtils.s(BindOrVerifyPhoneActivity.this, baseResponse.remark);
                        startTimer();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    // Returns a random number with exactly the given count of digits.
    private String getRandom(int length) {
        int min = (int) Math.pow(10, (length - 1));
        int randomNumber = new Random().nextInt(min * 10);
        // Example for length 7: min is 1,000,000 and nextInt returns 0 to 9,999,999. Values
        // below 1,000,000 are lifted by 1,000,000, so the result is always 1,000,000 to 9,999,999
        // and always has exactly seven digits.
        if (randomNumber < min) randomNumber += min;
        return String.valueOf(randomNumber);
    }

    private void showAreaCodePopwindow() {
        // Only null is checked here; the list starts as an empty ArrayList and is replaced by
        // initData.
        if (areaCodes == null) return;
        new SearchAreaCodeSelectDialog(this, R.style.BottomPourDialogStyle, areaCodes, new Function1<Beans.CountryCurrencyLanguageBean, Unit>() {
            @Override
            public Unit invoke(Beans.CountryCurrencyLanguageBean countryCurrencyLanguageBean) {
                for (int i = 0; i < areaCodes.size(); i++) {
                    // The pick is matched back into areaCodes by countryId, and the loop stops at
                    // the first match so index, the label and the code row stay in step.
                    if (Objects.equals(areaCodes.get(i).getCountryId(), countryCurrencyLanguageBean.getCountryId())) {
                        index = i;
                        tv_area_code.setText("+" + areaCodes.get(index).getAreaCode());
                        setPhoneCodeGone();
                        break;
                    }
                }
                // Returns null to the Kotlin Function1, which the dialog treats as its Unit
                // result.
                return null;
            }
        }).show();
    }

    private void setPhoneCodeGone() {
        if (areaCodes != null) {
            // An area whose isSend value is "1" can receive codes: the row is shown and the button
            // is enabled unless a countdown is running. Any other value disables the button, hides
            // the row and shows a tip.
            if (Objects.equals(areaCodes.get(index).isSend(), "1")) {
                tv_get_verify_code.setEnabled(!isCountingDown);
                ll_layout2.setVisibility(View.VISIBLE);
            } else {
                tv_get_verify_code.setEnabled(false);
                ToastUtils.s(BindOrVerifyPhoneActivity.this, LanguageManager.INSTANCE.getString(R.string.code_tips));
                ll_layout2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button turns grey when the phone is empty, or when the code is empty while the code
        // row is not gone; otherwise it takes the active background.
        if (TextUtils.isEmpty(et_input_phone.getText().toString()) || (TextUtils.isEmpty(et_input_verify_code.getText().toString()) && ll_layout2.getVisibility() != View.GONE)) {
            btn_login.setBackgroundResource(R.drawable.corner_opacity_d6d6d6_bg);
        } else {
            btn_login.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
        }
        // The clear icon follows the trimmed phone, so a phone of only spaces hides it.
        if (!TextUtils.isEmpty(et_input_phone.getText().toString().trim())) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onVerifySuccess(String percent_x) {
        // Stores the check result for getVerifyCode to send with random as the uuid.
        this.percent_x = percent_x;
        getVerifyCode();
    }

    @Override
    public void onRefresh() {
        // Asks for a new image while keeping the current dialog open.
        startVerify(true);
    }


    private void startTimer() {
        tv_get_verify_code.setEnabled(false);
        isCountingDown = true;
        // Counts 60000 ms in 1000 ms steps, so the label updates about once a second from 59 down.
        timer = new MyCountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisPassed) {
                // Example: when millisPassed is 15000, the label shows 45.
                tv_get_verify_code.setText(String.format(LanguageManager.INSTANCE.getString(R.string.reload_phone_code), 60 - millisPassed / 1000));
            }

            @Override
            public void onFinish(long millisPassed) {

                // The flag is cleared before re-enabling so a later setPhoneCodeGone call also
                // leaves the button enabled.
                isCountingDown = false;
                tv_get_verify_code.setText(LanguageManager.INSTANCE.getString(R.string.login_get_code));
                tv_get_verify_code.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to this activity's views after it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Left empty; back key presses are consumed in onKeyDown before this would run.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a forced bind the back key logs out before closing; otherwise it just closes. Both
        // paths consume the key and return true.
        if (keyCode == KeyEvent.KEYCODE_BACK && isForceBind) {
            logout();
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void logout() {
        // Only a forced bind clears the session: user info is wiped, the two reward flags and the
        // lock flag are reset, the socket client is destroyed and OpenGameEventMessage is posted.
        if (isForceBind) {
            AppSPUtils.getInstance().clearUserInfo();
            AppSPUtils.getInstance().put("alreadyReceived", true);
            AppSPUtils.getInstance().put("ReveiveNextTime", false);
            Constants.locked = false;
            Sport188WSClientServer.Companion.getSIntance().destroy();
            EventBus.getDefault().post(new OpenGameEventMessage());
            // When the screen was not opened from the login flow, a LoginEventMessage is posted
            // and LoginActivity is started so the user can sign in again.
            if (!isLoginOpen) {
                EventBus.getDefault().post(new LoginEventMessage());
                startActivity(new Intent(BindOrVerifyPhoneActivity.this, LoginActivity.class));
            }
        }
    }
}
