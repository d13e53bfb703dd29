/*
 * Checks the user's funds password as a login step and then completes sign-in. The account comes
 * in the intent. The typed password is MD5-hashed and sent with it to validTradePw, and a
 * successful LoginResponse goes to startLogin. startLogin saves the user data, then either holds
 * the session back for a forced password change, or stores or clears the remembered credentials
 * and restarts into MainActivity.
 */
package com.ld.sport.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ValidTradePwRequestBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.main.MainActivity;
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog;
import com.ld.sport.ui.me.security_center.FindPayPasswordActivity;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.MD5Utils;
import com.luck.picture.lib.tools.ToastUtils;

/**
 * 資金密碼口令驗證
 */
public class FundsPasswordVerifyActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private String account;
    private ImageView back;
    private EditText et_user_name;
    private TextView tv_next_step, tv_forget_pw;
    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();
    private String fundsPw;
    private TextInputLayout tl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_funds_password_verify_activity);
        initView();
        initListener();
    }


    private void initView() {
        // The account, login password and remember-password choice all come from intent extras;
        // only the account is read here, the other two only at the end of a successful login.
        account = getIntent().getStringExtra("account");
        back = findViewById(com.egab.nhvpbhg.R.id.back);
        et_user_name = findViewById(R.id.et_user_name);
        tv_next_step = findViewById(R.id.tv_next_step);
        tv_forget_pw = findViewById(R.id.tv_forget_pw);
        tl = findViewById(R.id.tl);
        tv_forget_pw.setOnClickListener(view -> {
            startActivity(new Intent(this, FindPayPasswordActivity.class));
        });
        // Tapping anywhere on the input layout focuses the field and asks for the soft keyboard.
        tl.setOnClickListener(view -> {
            et_user_name.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_user_name, InputMethodManager.SHOW_IMPLICIT);
        });


    }

    private void initListener() {
        back.setOnClickListener(this);
        et_user_name.addTextChangedListener(this);
        tv_next_step.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.egab.nhvpbhg.R.id.back) {
            finish();
        } else if (id == R.id.tv_next_step) {
            fundsPw = et_user_name.getText().toString().trim();
            // The text watcher only changes the button background, so this check is what stops an
            // empty request.
            if (TextUtils.isEmpty(fundsPw)) {
                ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.user_withdraw_inputAssetPass));
                return;
            }
            validTradePw();
        }
    }

    private void validTradePw() {
        ValidTradePwRequestBean bean = new ValidTradePwRequestBean();
        // Only the MD5 hash of the typed password is sent, together with the account.
        bean.setTradePw(MD5Utils.getMD5(fundsPw));
        bean.setAccount(account);
        controllerLoader.validTradePw(bean).subscribe(new ErrorHandleSubscriber<LoginResponse>(RxErrorHandler.newInstance(this)) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);

            }


            @Override
            public void onNext(LoginResponse loginResponse) {
                // Passing false lets a server demand for a password change open the change dialog.
                startLogin(loginResponse, false);


            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * @param backToLoginPage 為true時不彈出修改密碼窗口,直接進入主頁
     */
    private void startLogin(LoginResponse loginResponse, boolean backToLoginPage) {
        // User info is saved before the branch, so the "token" read below comes from this
        // response's saved data.
        AppSPUtils.getInstance().saveUserInfo(loginResponse);
        Intent intent = new Intent(FundsPasswordVerifyActivity.this, MainActivity.class);
        AppSPUtils.getInstance().put("shareRedPackage", loginResponse.getShareRedPackage());
        intent.putExtra("shareRedPackage", loginResponse.getShareRedPackage());
        intent.putExtra("isUpdatePw", loginResponse.getIsUpdatePW());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (loginResponse.getIsUpdatePW() && !backToLoginPage) {
            // The stored token is moved into Constants.temporarilyToken and blanked in storage, so
            // the session is held back while ModifyPasswordFragmentDialog is open and this
            // activity stays on screen.
            Constants.temporarilyToken = AppSPUtils.getInstance().getString("token");
            AppSPUtils.getInstance().put("token", "");
            ModifyPasswordFragmentDialog modifyPasswordDialog = new ModifyPasswordFragmentDialog();
            modifyPasswordDialog.show(getSupportFragmentManager(), "");
        } else {
            // On a normal login the remembered credentials are updated and the temporary token is
            // cleared. Every open activity is then finished, and MainActivity starts with NEW_TASK
            // and CLEAR_TOP.
            saveOrClearLoginParams(account, getIntent().getStringExtra("password"));
            Constants.temporarilyToken = "";
            ((MyApplication) MyApplication.Companion.getContext()).finishAllActivity();
            startActivity(intent);
        }
    }


    //判断是否记住密码
    private void saveOrClearLoginParams(String userName, String password) {
        // tempIsSavePw defaults to false, and then the saved account and password are overwritten
        // with empty strings instead of kept.
        boolean isCheckedPw = getIntent().getBooleanExtra("tempIsSavePw", false);
        AppSPUtils.getInstance().commitput("isSavePw", isCheckedPw);
        AppSPUtils.getInstance().commitput("account", isCheckedPw ? userName : "");
        AppSPUtils.getInstance().commitput("password", isCheckedPw ? password : "");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the background follows the text: accent when there is input, grey when the field is
        // empty.
        if (!TextUtils.isEmpty(s)) {
            tv_next_step.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
        } else {
            tv_next_step.setBackgroundResource(R.drawable.corner_opacity_d6d6d6_bg);
        }
    }
}
