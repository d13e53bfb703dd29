/*
 * Lets the user choose a new password after phone verification and submits it to the server.
 * initView reads the account and verification code from the intent extras and puts a filter
 * against CJK ideographs on both password fields. On confirm, onClick runs its checks in order:
 * new password present, new password valid, confirmation present, confirmation valid, both equal.
 * It stops at the first failure with a toast, and only when all pass does reSetPw send the MD5
 * hash of the password. A successful reply is posted on EventBus as a Bundle before this screen
 * closes.
 */
package com.ld.sport.ui.login;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sport.R;
import com.ld.sport.http.LoginBean;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.MD5Utils;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private EditText et_new_pw;
    private EditText et_confirm_pw;
    private TextView tv_confirm;
    /**
     * Both come from the launching intent's extras and are null if those extras are absent.
     */
    private String verifyCode;
    private String account;
    /**
     * Set in onClick just before reSetPw runs, and read there to build the request.
     */
    private String new_pw;

    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_new_password_activity);

        initView();
        initListener();
    }

    private void initView() {
        verifyCode = getIntent().getStringExtra("VerifyCode");
        account = getIntent().getStringExtra("account");

        back = findViewById(com.egab.nhvpbhg.R.id.back);
        et_new_pw = findViewById(com.egab.nhvpbhg.R.id.et_new_pw);
        et_confirm_pw = findViewById(R.id.et_confirm_pw);
        tv_confirm = findViewById(com.egab.nhvpbhg.R.id.tv_confirm);

        // Rejects input containing CJK ideographs
        InputFilter inputFilter = new InputFilter() {
            // Returning an empty string drops the whole inserted chunk, not only the ideograph, so
            // pasting two letters followed by one ideograph inserts nothing. Returning null keeps
            // the input as typed.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    Character.UnicodeBlock block = Character.UnicodeBlock.of(source.charAt(i));
                    if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces any filters the layout gave these fields, and the same filter
        // instance is shared by both.
        et_new_pw.setFilters(new InputFilter[]{inputFilter});
        et_confirm_pw.setFilters(new InputFilter[]{inputFilter});
    }

    private void initListener() {
        back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.egab.nhvpbhg.R.id.back) {
            finish();
        } else if (id == com.egab.nhvpbhg.R.id.tv_confirm) {
            // Trimmed, so leading or trailing spaces neither count toward the length nor take part
            // in the equality check below.
            new_pw = et_new_pw.getText().toString().trim();
            String confirmPw = et_confirm_pw.getText().toString().trim();
            if (TextUtils.isEmpty(new_pw)) {
                ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_pw_2));
                return;
            }
            // The lookaheads require at least one ASCII letter and one digit. The whole string
            // must be 6 to 20 characters from the class: letters, digits, and the listed
            // punctuation and currency signs.
            String regex = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^\u20ac\u00a3\u00a5\u20b9\u00a2\u20bd\u20a9\u0e3f\u20ba\u20b5\u20b4\u20aa\u20a4\u20a3\u20a2\u20a1\u20a0\u20a6\u20a7\u20b8\u20b1\u20ae\u20af\u20b0\u20b7\u20b8\u20a3\u20a7\u20b9\u20a8\u20ba\u20a1\u20a4\u20ab\u20a9\u20ae\u20a3\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$";
            // For example, "abc123" passes, "abcdef" fails for lack of a digit, "123456" fails for
            // lack of a letter, and a 21-character value fails the length bound.
            if (new_pw.length() < 6 || !new_pw.matches(regex)) {
                ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.universal_validateLoginPass_new));
                return;
            }
            if (TextUtils.isEmpty(confirmPw)) {
                ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_pw_again));
                return;
            }
            if (confirmPw.length() < 6 || !confirmPw.matches(regex)) {
                ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.universal_validateLoginPass_new));
                return;
            }
            // Only reached when both values already passed the same rules, so a mismatch is the
            // only remaining error.
            if (!Objects.equals(new_pw, confirmPw)) {
                ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.universal_validateLoginPass2));
                return;
            }
            reSetPw();
        }
    }

    private void reSetPw() {
        LoginBean loginBean = new LoginBean();
        loginBean.setAccount(account);
        // Only the MD5 hash of the password is sent; the verification code travels as the phone
        // code.
        loginBean.setPassword(MD5Utils.getMD5(new_pw));
        loginBean.setPhoneCode(verifyCode);
        controllerLoader.resetPw(loginBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler
                        .newInstance(this)) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        ToastUtils.s(SetNewPasswordActivity.this, response.message);
                        // The server message is shown for any reply, but only code 200 broadcasts
                        // success and closes the screen.
                        if (response.code == 200) {
                            Bundle bundle = new Bundle();
                            bundle.putString("isModifySuccess", "true");
                            // VerifyPhoneActivity subscribes to Bundle events and closes when this
                            // key is "true", so both steps of the flow go away together.
                            EventBus.getDefault().post(bundle);
                            finish();
                        }
                    }
                });
    }
}
