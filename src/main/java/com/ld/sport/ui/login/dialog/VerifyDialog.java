/*
 * Runs a bottom-sheet dialog that verifies the user in one of two modes chosen before it is
 * created: by an SMS code sent to a phone number, or by a fund password. In phone mode, asking for
 * a code first opens a VerifyImgDialog captcha. Its success callback stores the captcha answer,
 * sends the SMS request together with the captcha uuid, and starts a 60-second resend countdown
 * driven by a main-thread Handler. Confirming sends either the area code, phone and SMS code, or
 * an MD5 hash of the fund password, through TicketControllerLoader. A non-null server response
 * goes to the OnVerificationPassListener and the dialog closes. The area code list loaded at
 * creation is shared by the picker popup and both phone requests through the index field.
 */
package com.ld.sport.ui.login.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.Beans;
import com.ld.sport.http.LoginBean;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.AreaBean;
import com.ld.sport.http.bean.ValidTradePwRequestBean;
import com.ld.sport.http.bean.ValidatePhoneRequestBean;
import com.ld.sport.http.core.ApiException;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.AreaCodeAdapter;
import com.ld.sport.ui.login.FindPasswordActivity;
import com.ld.sport.ui.login.LoginResponse;
import com.ld.sport.ui.utils.MD5Utils;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the click handler for the views of both layouts and as the captcha dialog's listener,
 * so onVerifySuccess and onRefresh come back into this class.
 */
public class VerifyDialog extends Dialog implements View.OnClickListener, VerifyImgDialog.OnVerifySuccessListener {
    private EditText et_input_verify_code, et_input_capital_pw, et_input_phone_number;
    private ImageView delete_img;
    private TextView tv_get_verify_code, tv_confirm, tv_verify_fund_pw_tips, forget_pw, tv_area_code;
    private int contentViewId;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    /**
     * Chooses the mode: true looks up and wires the phone views, false the fund password views,
     * and the other mode's view fields stay null.
     */
    private boolean isValidPhone;
    /**
     * Message id for the countdown Handler; only messages carrying this what value are counted.
     */
    private static final int COUNT_DOWN = 9988;
    /**
     * Seconds left before the get-code button is enabled again; it goes back to 60 when it reaches
     * zero.
     */
    private int countDown = 60;
    private PopupWindow popupWindow;
    private boolean pwdIsVisible = true;
    private boolean pwdIsVisible_2 = true;
    /**
     * Filled in place by initData and handed to the popup adapter, so this same list object has to
     * be kept rather than replaced.
     */
    private List<Beans.CountryCurrencyLanguageBean> areaCodes = new ArrayList<>();
    /**
     * Position in areaCodes of the selected area code. It starts at 0, is set to the default
     * code's entry on load, and changes to the row tapped in the picker.
     */
    private int index;
    private ImageView iv_clear;
    private OnVerificationPassListener onVerificationPassListener;
    private LoginResponse loginResponse;
    private VerifyImgDialog verifyImgDialog;
    private Disposable validateImgSubscribe;
    /**
     * Captcha answer from VerifyImgDialog. It and random are cleared after every SMS request,
     * whether it succeeds or fails, so each captcha answer is sent once.
     */
    private String percent_x;
    private String random;
    /**
     * Sent with both kinds of verification request, so it should be set before the user confirms.
     */
    private String account;

    public VerifyDialog(@NonNull Context context) {
        super(context);
    }

    public VerifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must be called before show(), because onCreate inflates contentViewId and initView uses
     * isValidPhone to decide which views to look up.
     */
    public void setContentViewIdAndType(int contentViewId, boolean isValidPhone) {
        this.contentViewId = contentViewId;
        this.isValidPhone = isValidPhone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, or its findViewById calls would find nothing.
        setContentView(contentViewId);
        // Makes the window span the full width, wrap its height and sit at the bottom of the
        // screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        // initView runs first because initData and initListener both use the view fields it fills,
        // and they null-check the fields the other mode leaves empty.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // The request is asynchronous. Until onNext arrives areaCodes is empty, so both phone
        // requests return early because index 0 is not below size 0.
        ticketControllerLoader.queryCountryCurrencyLanguage()
                .subscribe(new ErrorHandleSubscriber<Beans.CountryCurrencyLanguageParentBean>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Beans.CountryCurrencyLanguageParentBean stringBaseResponse) {
                        String defaultAreaCode = stringBaseResponse.getDefaultAreaCode();
                        // 资金密码模式下没有区号控件
                        if (tv_area_code != null) {
                            tv_area_code.setText("+" + defaultAreaCode);
                        }
                        // This refills the existing list object, so anything holding it sees the
                        // new entries.
                        areaCodes.clear();
                        areaCodes.addAll(stringBaseResponse.getList());
                        // The loop does not break, so when several entries share the default code
                        // the last one wins, e.g. matches at positions 2 and 5 give index 5. With
                        // no match, index keeps its earlier value.
                        for (int i = 0; i < stringBaseResponse.getList().size(); i++) {
                            if (Objects.equals(stringBaseResponse.getList().get(i).getAreaCode(), defaultAreaCode)) {
                                index = i;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        // Only the current mode's views are looked up; delete_img and tv_confirm exist in both
        // layouts.
        delete_img = findViewById(com.egab.nhvpbhg.R.id.delete_img);
        tv_confirm = findViewById(com.egab.nhvpbhg.R.id.tv_confirm);
        if (isValidPhone) {//验证手机号
            tv_area_code = findViewById(com.egab.nhvpbhg.R.id.tv_area_code);
            et_input_phone_number = findViewById(R.id.et_input_phone_number);
            iv_clear = findViewById(com.egab.nhvpbhg.R.id.iv_clear);
            et_input_verify_code = findViewById(com.egab.nhvpbhg.R.id.et_input_verify_code);
            tv_get_verify_code = findViewById(com.egab.nhvpbhg.R.id.tv_get_verify_code);
            // Shows the clear icon only while the phone field has text.
            TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_input_phone_number, iv_clear);

        } else {//验证资金密码
            tv_verify_fund_pw_tips = findViewById(R.id.tv_verify_fund_pw_tips);
            forget_pw = findViewById(R.id.forget_pw);
            et_input_capital_pw = findViewById(R.id.et_input_capital_pw);
        }

    }

    private void initListener() {
        delete_img.setOnClickListener(this);
        if (tv_get_verify_code != null) {
            tv_get_verify_code.setOnClickListener(this);
            // This dismiss listener is only set in phone mode. Removing queued ticks stops the
            // Handler from updating the button after the dialog is closed.
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeMessages(COUNT_DOWN);
                }
            });
        }
        if (iv_clear != null)
            iv_clear.setOnClickListener(this);
        if (tv_area_code != null)
            tv_area_code.setOnClickListener(this);
        if (forget_pw != null)
            forget_pw.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.egab.nhvpbhg.R.id.delete_img:
                dismiss();
                break;
            // A tap here only opens the image captcha; the SMS request itself is sent later from
            // onVerifySuccess.
            case com.egab.nhvpbhg.R.id.tv_get_verify_code:
                startVerify(false);
                break;
            case com.egab.nhvpbhg.R.id.iv_clear:
                et_input_phone_number.setText("");
                break;
            case com.egab.nhvpbhg.R.id.tv_area_code:
                showAreaCodePopwindow();
                break;

            case com.egab.nhvpbhg.R.id.tv_confirm:
                if (isValidPhone) {
                    // Checks the phone first and then the code, and shows a toast only for the
                    // first empty field.
                    if (TextUtils.isEmpty(et_input_phone_number.getText().toString())) {
                        ToastUtils.s(getContext(), LanguageManager.INSTANCE.getString(R.string.common_please_enter_phone_number));
                    } else if (TextUtils.isEmpty(et_input_verify_code.getText().toString())) {
                        ToastUtils.s(getContext(), LanguageManager.INSTANCE.getString(R.string.login_please_enter_verification_code));
                    } else {
                        validPhoneNumber();
                    }
                } else {
                    // An empty password stops here with a toast and sends no request.
                    if (TextUtils.isEmpty(et_input_capital_pw.getText().toString())) {
                        ToastUtils.s(getContext(), LanguageManager.INSTANCE.getString(R.string.user_withdraw_inputAssetPass));
                        return;
                    }
                    validTradePW();
                }
                break;
            case R.id.forget_pw:
                // Opens the password recovery screen while this dialog stays open.
                Intent intent = new Intent(getContext(), FindPasswordActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }

    private void getVerifyCode() {
        // Guards an empty or not yet loaded list: the captcha dialog is closed and no SMS is
        // requested.
        if (index >= areaCodes.size()) {
            if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                verifyImgDialog.dismiss();
            }
            return;
        }
        LoginBean bean = new LoginBean();
        // The full number is the area code with the trimmed input appended, e.g. "44" and " 7000 "
        // give "447000".
        bean.setPhone(areaCodes.get(index).getAreaCode() + et_input_phone_number.getText().toString().trim());
        // The captcha answer and its uuid go with the request, so the server can check the captcha
        // together with the SMS request.
        bean.setX(percent_x);
        bean.setUuid(random);
        bean.setAreaCode(areaCodes.get(index).getAreaCode());
        ticketControllerLoader.sendPhoneCode(bean).subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getContext())) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                    verifyImgDialog.dismiss();
                }
                // On error code 511 a fresh captcha is fetched and shown, so the user can retry at
                // once without tapping again.
                if (e instanceof ApiException && ((ApiException) e).getCode() == 511) {
                    startVerify(false);
                }
                percent_x = "";
                random = "";
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                //获取验证码成功
                if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                    verifyImgDialog.dismiss();
                }
                percent_x = "";
                random = "";
                // The first tick fires one second from now. The button stays unclickable until the
                // countdown reaches zero.
                handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                tv_get_verify_code.setClickable(false);
                // Shows the server's remark text as the confirmation.
                ToastUtils.s(getContext(), baseResponse.remark);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //显示手机号区号列表
    private void showAreaCodePopwindow() {
        // The popup is built once and reused; later calls only show it again below the area code
        // view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext());
            @SuppressLint("ResourceType") View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_area_code_popupwindow, null);
            popupWindow.setContentView(view);
            // Fixed size of 80 by 200 dp, converted to pixels for the screen density.
            popupWindow.setWidth(SizeUtils.dp2px(getContext(), 80));
            popupWindow.setHeight(SizeUtils.dp2px(getContext(), 200));
            // 空白处可点击关闭pop
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // The adapter gets the areaCodes list itself, so entries that initData loads later
            // appear in it.
            AreaCodeAdapter adapter = new AreaCodeAdapter(R.layout.layout_area_code_item, areaCodes);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Storing the tapped position makes the next SMS and validation requests use
                    // this area code.
                    index = position;
                    List<?> data = adapter.getData();
                    tv_area_code.setText("+" + ((AreaBean) data.get(position)).getAreaCode());
                    popupWindow.dismiss();
                }
            });
            RecyclerView recyclerView = view.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Together with the background drawable, these let a tap outside the popup or the back
            // key close it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        popupWindow.showAsDropDown(tv_area_code);
    }

    private void validTradePW() {
        ValidTradePwRequestBean bean = new ValidTradePwRequestBean();
        // The password is sent as the MD5 hash of exactly what was typed, without trimming.
        bean.setTradePw(MD5Utils.getMD5(et_input_capital_pw.getText().toString()));
        bean.setAccount(account);
        ticketControllerLoader.validTradePw(bean).subscribe(new ErrorHandleSubscriber<LoginResponse>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onNext(LoginResponse loginResponse) {
                // The listener gets the response before the dialog closes. If no listener is set,
                // a success leaves the dialog open.
                if (loginResponse!=null&&onVerificationPassListener != null) {
                    onVerificationPassListener.onVerificationPass(loginResponse);
                    if (VerifyDialog.this.isShowing()) {
                        dismiss();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void validPhoneNumber() {
        ValidatePhoneRequestBean bean = new ValidatePhoneRequestBean();
        bean.setAccount(account);
        // With no area codes loaded, the confirm tap does nothing and shows no message.
        if (index >= areaCodes.size()) {
            return;
        }
        // The input is trimmed here, as when the code is sent.
        bean.setPhone(areaCodes.get(index).getAreaCode() + et_input_phone_number.getText().toString().trim());
        // The SMS code is sent as typed, without trimming.
        bean.setPhoneCode(et_input_verify_code.getText().toString());
        this.ticketControllerLoader.validPhoneCode(bean).subscribe(new ErrorHandleSubscriber<LoginResponse>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onNext(LoginResponse loginResponse) {
                if (loginResponse!=null&&onVerificationPassListener != null) {
                    onVerificationPassListener.onVerificationPass(loginResponse);
                    if (VerifyDialog.this.isShowing()) {
                        dismiss();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @SuppressLint("CheckResult")
    private void startVerify(boolean refresh) {
        ticketControllerLoader.queryImageCap()
                .subscribe(new ErrorHandleSubscriber<BaseResponse<GetVerifyImgRequestBean>>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Skips super.onError and shows the exception message in a toast here. On
                        // 511 it also requests a new captcha straight away.
                        if (e instanceof ApiException && ((ApiException) e).getCode() == 511) {
                            startVerify(false);
                        }
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseResponse<GetVerifyImgRequestBean> generalVerifyImgRequestBeanBaseResponse) {
                        if (generalVerifyImgRequestBeanBaseResponse.data != null) {
                            GetVerifyImgRequestBean data = generalVerifyImgRequestBeanBaseResponse.data;
                            // The captcha's uuid, which getVerifyCode sends with the SMS code request.
                            random = data.getUuid();
                            boolean update = refresh;
                            if (update == false) {
                                verifyImgDialog = new VerifyImgDialog(getContext(), R.style.BottomPourDialogStyle);
                                verifyImgDialog.setOnVerifySuccessListener(VerifyDialog.this);
                            } else {
                                verifyImgDialog.changeImg();
                            }
                            // The image and account are set before showing, and show is skipped
                            // when the dialog is already visible, so a refresh replaces the image
                            // in place.
                            verifyImgDialog.setImage(data);
                            verifyImgDialog.setPhoneAndAccount(account, false);
                            if (!verifyImgDialog.isShowing()) {
                                verifyImgDialog.show();
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //验证码倒计时
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN) {
                countDown--;
                if (countDown == 0) {
                    countDown = 60;
                    tv_get_verify_code.setText(LanguageManager.INSTANCE.getString(R.string.login_obtain_again));
                    tv_get_verify_code.setClickable(true);
                    // Removes any other queued tick so the countdown cannot start again by itself.
                    handler.removeMessages(COUNT_DOWN);
                } else {
                    tv_get_verify_code.setText(countDown + "s");
                    handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                }
            }
        }
    };

    /**
     * Success only has an effect through this listener. Without it, a passing response is ignored
     * and the dialog stays open.
     */
    public void setOnVerificationPassListener(OnVerificationPassListener onVerificationPassListener) {
        this.onVerificationPassListener = onVerificationPassListener;
    }

    /**
     * Called once for each successful verification with the server response, before the dialog
     * dismisses itself.
     */
    public interface OnVerificationPassListener {
        void onVerificationPass(LoginResponse loginResponse);
    }

    @Override
    public void onVerifySuccess(String percent_x) {
        this.percent_x = percent_x;
        getVerifyCode();
    }
    @Override
    public void onRefresh(){
        startVerify(true);
    }

}
