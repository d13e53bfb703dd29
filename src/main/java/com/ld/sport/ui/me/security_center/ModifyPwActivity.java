/*
 * Provides one screen for three password flows picked by intent extras: changing the login
 * password, changing the trade (fund) password, and setting a trade password together with the
 * user's real name. initView relabels the three input fields for the chosen mode, and initListener
 * wires focus, eye-toggle and text listeners that show inline hints and enable the confirm button
 * only while the whole form is valid. Tapping confirm re-checks every field in order with toasts,
 * copies the trimmed texts into shared fields, and submits them through TicketControllerLoader
 * with the passwords MD5-hashed. On success the screen shows the server message, may notify other
 * screens through EventBus, and finishes.
 */
package com.ld.sport.ui.me.security_center;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ModifyPwRequestBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.LoginEventMessage;
import com.ld.sport.http.eventbus.ModifyPasswordEventMessage;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.language.skin.MySkinCompatTextView;
import com.ld.sport.ui.main.MainActivity;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.MD5Utils;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for back and confirm, and as a TextWatcher attached to all three
 * fields, so an edit in any of them recomputes whether confirm is enabled.
 */
public class ModifyPwActivity extends BaseCustomerServiceActivity implements  View.OnClickListener, TextWatcher {
    private View back;
    private TextView textView_title;
    private ImageView iv_show_or_hide_pw, iv_show_or_hide_pw1, iv_show_or_hide_pw2;
    /**
     * Eye-toggle state for the old, new and confirm fields; false means masked, and each click
     * flips the flag and swaps the transformation and icon together.
     */
    private boolean _pwdIsVisible1;
    private boolean _pwdIsVisible2;
    private boolean _pwdIsVisible3;
    private EditText et_old_pw, et_new_pw, et_new_pw2;
    private TextView tv_confirm, tv_input_tips, tv_input_confirm_tips, tv_input_name_tips;
    private TextInputLayout tl_input_layout_1, tl_input_layout_2, tl_input_layout_3;
    /**
     * Trimmed texts captured by onClick just before submitting; updatePw and updateTradePassword
     * read these, so onClick must fill them first. In the set flow old_pw holds the real name, not
     * a password.
     */
    private String old_pw, new_pw, new_pw2;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private FrameLayout fl_1, fl_2, fl_3;
    private LinearLayout tv_forget_pw;
    /**
     * Mode flags read once from intent extras in initView, each defaulting to false; when both
     * modify flags are false the screen runs the set-trade-password flow.
     */
    private boolean isModifyLoginPw;

    private boolean isModifyTradePassword = false;
    /**
     * Only changes what happens after a successful set: possibly opening MainActivity and posting
     * LoginEventMessage.
     */
    private boolean isSetTradePassword = false;

    @Override
    public int getLayoutId() {
        return R.layout.layout_modify_login_pw_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default title is the login-password one; initView overrides it for both
        // trade-password modes.
        setTitleText(LanguageManager.INSTANCE.getString(R.string.universal_modifyLoginPass));
        // initView runs before initListener, so the real-name setText in initView fires no text
        // watcher or validation.
        initView();
        initListener();
    }

    private void initView() {
        isModifyLoginPw = getIntent().getBooleanExtra("isModifyLoginPw", false);
        isModifyTradePassword = getIntent().getBooleanExtra("isModifyTradePassword", false);
        isSetTradePassword = getIntent().getBooleanExtra("isSetTradePassword", false);

        back = findViewById(com.egab.nhvpbhg.R.id.back);
        tl_input_layout_1 = findViewById(R.id.tl_input_layout_1);
        tl_input_layout_2 = findViewById(R.id.tl_input_layout_2);
        tl_input_layout_3 = findViewById(R.id.tl_input_layout_3);
        iv_show_or_hide_pw = findViewById(R.id.iv_show_or_hide_pw);
        iv_show_or_hide_pw1 = findViewById(com.egab.nhvpbhg.R.id.iv_show_or_hide_pw1);
        iv_show_or_hide_pw2 = findViewById(com.egab.nhvpbhg.R.id.iv_show_or_hide_pw2);
        textView_title = findViewById(R.id.textView_title);
        et_old_pw = findViewById(com.egab.nhvpbhg.R.id.et_old_pw);
        et_new_pw = findViewById(com.egab.nhvpbhg.R.id.et_new_pw);
        et_new_pw2 = findViewById(com.egab.nhvpbhg.R.id.et_new_pw2);
        tv_confirm = findViewById(com.egab.nhvpbhg.R.id.tv_confirm);
        tv_input_tips = findViewById(com.egab.nhvpbhg.R.id.tv_input_tips);
        tv_input_name_tips = findViewById(R.id.tv_input_name_tips);
        fl_1 = findViewById(R.id.fl_1);
        fl_2 = findViewById(com.egab.nhvpbhg.R.id.fl_2);
        fl_3 = findViewById(com.egab.nhvpbhg.R.id.fl_3);
        tv_forget_pw = findViewById(R.id.tv_forget_pw);
        tv_input_confirm_tips = findViewById(com.egab.nhvpbhg.R.id.tv_input_confirm_tips);

        // Modify-trade mode keeps the layout of the login form but swaps every hint and message to
        // fund-password wording.
        if (isModifyTradePassword) {
            //修改交易密码
            setTitleText(LanguageManager.INSTANCE.getString(R.string.universal_modifyFundPass));
            tl_input_layout_1.setHint(LanguageManager.INSTANCE.getString(R.string.universal_oldPass));
            tl_input_layout_2.setHint(LanguageManager.INSTANCE.getString(R.string.universal_newFundPass));
            tl_input_layout_3.setHint(LanguageManager.INSTANCE.getString(R.string.user_confirmFundPass));
            tv_input_name_tips.setText(LanguageManager.INSTANCE.getString(R.string.universal_inputOldFundPass));
            tv_input_tips.setText(LanguageManager.INSTANCE.getString(R.string.universal_validateLoginPass_new));
            tv_input_confirm_tips.setText(LanguageManager.INSTANCE.getString(R.string.user_validateFundPass2));
            // The forgot-password link is made visible only when a phone number is stored;
            // otherwise it keeps its layout visibility.
            if (!TextUtils.isEmpty(AppSPUtils.getInstance().getString("phone"))) {
                tv_forget_pw.setVisibility(View.VISIBLE);
            }
        } else if (!isModifyLoginPw) {
            setTitleText(LanguageManager.INSTANCE.getString(R.string.set_fund_password));
            //已保存真实姓名时直接填入并隐藏输入框
            String trueName = AppSPUtils.getInstance().getString("true_name");
            // A stored name is filled in, locked and hidden; it is still submitted later because
            // onClick reads it back from the field.
            if (!TextUtils.isEmpty(trueName)) {
                et_old_pw.setText(trueName);
                et_old_pw.setEnabled(false);
                fl_1.setVisibility(View.GONE);
                tv_input_name_tips.setVisibility(View.GONE);
            }
            // When Constants.isTrueName is "2" the name field is hidden whether or not a name is
            // stored; onClick, afterTextChanged and updateTradePassword also skip the name for
            // this value.
            if (Objects.equals(Constants.isTrueName, "2")) {
                fl_1.setVisibility(View.GONE);
                tv_input_name_tips.setVisibility(View.GONE);
            }

            tv_input_name_tips.setText(LanguageManager.INSTANCE.getString(R.string.user_bank_inputName));
            tv_input_tips.setText(LanguageManager.INSTANCE.getString(R.string.user_validateFundPass_new));
            tv_input_confirm_tips.setText(LanguageManager.INSTANCE.getString(R.string.user_validateFundPass2));
            //修改输入框键盘属性
            et_old_pw.setInputType(InputType.TYPE_CLASS_TEXT);
            et_old_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_show_or_hide_pw.setVisibility(View.GONE);
            //修改hint
            tl_input_layout_1.setHint(LanguageManager.INSTANCE.getString(R.string.realName));
            tl_input_layout_2.setHint(LanguageManager.INSTANCE.getString(R.string.set_fund_password));
            tl_input_layout_3.setHint(LanguageManager.INSTANCE.getString(R.string.user_confirmFundPass));
        }

        //过滤中文
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 检查字符串中是否包含中文
                for (int i = start; i < end; i++) {
                    if (Character.UnicodeBlock.of(source.charAt(i)) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                        return ""; // 包含中文，丢弃本次输入
                    }
                }
                return null; // 不包含中文，保留原输入
            }
        };
        // Applied to the two new-password fields only; setFilters replaces any filters already set
        // on them.
        et_new_pw.setFilters(new InputFilter[]{filter});
        et_new_pw2.setFilters(new InputFilter[]{filter});

        // Opens FindPayPasswordActivity on top; this screen stays in the back stack.
        tv_forget_pw.setOnClickListener(v -> {
            Intent intent = new Intent(this, FindPayPasswordActivity.class);
            startActivity(intent);
        });
        ((MySkinCompatTextView)tv_input_name_tips).applySkin();
    }

    private void initListener() {
        // Back and confirm are told apart by view id in onClick.
        back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        //密码显示隐藏点击事件
        iv_show_or_hide_pw.setOnClickListener(v -> {
            if (_pwdIsVisible1) {

                et_old_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                et_old_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            _pwdIsVisible1 = !_pwdIsVisible1;
            //光标移动
            et_old_pw.setSelection(et_old_pw.getText().length());
            iv_show_or_hide_pw.setImageResource(!_pwdIsVisible1 ? R.drawable.pic_eyes_hide : R.drawable.pic_eyes_open);
        });
        iv_show_or_hide_pw1.setOnClickListener(v -> {
            if (_pwdIsVisible2) {
                et_new_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                et_new_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            _pwdIsVisible2 = !_pwdIsVisible2;
            //光标移动
            et_new_pw.setSelection(et_new_pw.getText().length());
            // Closed-eye icon while masked, open-eye icon while visible.
            iv_show_or_hide_pw1.setImageResource(!_pwdIsVisible2 ? R.drawable.pic_eyes_hide : R.drawable.pic_eyes_open);
        });
        iv_show_or_hide_pw2.setOnClickListener(v -> {
            if (_pwdIsVisible3) {
                et_new_pw2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                et_new_pw2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            _pwdIsVisible3 = !_pwdIsVisible3;
            //光标移动
            et_new_pw2.setSelection(et_new_pw2.getText().length());
            iv_show_or_hide_pw2.setImageResource(!_pwdIsVisible3 ? R.drawable.pic_eyes_hide : R.drawable.pic_eyes_open);
        });

        // Gaining focus draws the highlighted border; losing it runs the field check, which
        // restores the normal border only when the content is acceptable, so an invalid field
        // keeps the highlight.
        et_old_pw.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                fl_1.setBackgroundResource(R.drawable.bg_cb222f_25_stork);
            } else {
                verifyInputContent1();
            }
        });

        et_new_pw.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                fl_2.setBackgroundResource(R.drawable.bg_cb222f_25_stork);
            } else {
                verifyInputContent2();
            }
        });
        et_new_pw2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                fl_3.setBackgroundResource(R.drawable.bg_cb222f_25_stork);
            } else {
                verifyInputContent3();
            }
        });

        // Each field gets two watchers: the activity itself, which re-evaluates the confirm button
        // from all three fields, and one that refreshes this field's own hint.
        et_old_pw.addTextChangedListener(this);
        et_old_pw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyInputContent1();
            }
        });

        // Same pairing for the new-password field; its own check also refreshes the
        // confirm-mismatch hint.
        et_new_pw.addTextChangedListener(this);
        et_new_pw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyInputContent2();
            }
        });


        // Same pairing for the confirm field, whose own check compares it with the new password.
        et_new_pw2.addTextChangedListener(this);
        et_new_pw2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyInputContent3();
            }
        });
    }

    /**
     * Whitespace-only text counts as empty after trim and shows the hint. A non-empty value hides
     * the hint with INVISIBLE, which keeps its layout space, and restores the normal border; an
     * empty value leaves the border as it is.
     */
    public void verifyInputContent1() {
        String old_pw = et_old_pw.getText().toString().trim();
        if (TextUtils.isEmpty(old_pw)) {
            tv_input_name_tips.setVisibility(View.VISIBLE);
        } else {
            tv_input_name_tips.setVisibility(View.INVISIBLE);
            fl_1.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg);
        }
    }

    /**
     * Checks the new password's format and also refreshes the confirm-mismatch hint, since
     * changing the new password can make or break the match.
     */
    public void verifyInputContent2() {
        String new_pw = et_new_pw.getText().toString().trim();
        String new_pw2 = et_new_pw2.getText().toString().trim();
        // The regex needs at least one ASCII letter and one digit anywhere, and 6 to 20 characters
        // taken from its class of letters, digits, punctuation and escaped symbols. Example:
        // "abc123" passes, "123456" fails for lacking a letter, and a 21-character mix fails on
        // length.
        if (new_pw.length() >= 6 && new_pw.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^\u20ac\u00a3\u00a5\u20b9\u00a2\u20bd\u20a9\u0e3f\u20ba\u20b5\u20b4\u20aa\u20a4\u20a3\u20a2\u20a1\u20a0\u20a6\u20a7\u20b8\u20b1\u20ae\u20af\u20b0\u20b7\u20b8\u20a3\u20a7\u20b9\u20a8\u20ba\u20a1\u20a4\u20ab\u20a9\u20ae\u20a3\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$")) {
            tv_input_tips.setVisibility(View.INVISIBLE);
            fl_2.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg);
        } else {
            tv_input_tips.setVisibility(View.VISIBLE);
        }

        // The mismatch hint is only raised when the confirm field already has text, so typing the
        // new password first does not flag an untouched confirm field; in that case the hint keeps
        // its previous state.
        if (Objects.equals(new_pw, new_pw2)) {
            tv_input_confirm_tips.setVisibility(View.INVISIBLE);
            fl_3.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg);
        } else {
            if (!TextUtils.isEmpty(new_pw2)) {
                tv_input_confirm_tips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only compares the two fields; format is checked elsewhere. Unlike verifyInputContent2 it
     * shows the mismatch hint even when confirm is empty, e.g. new "abc123" with an empty confirm.
     */
    public void verifyInputContent3() {
        String new_pw = et_new_pw.getText().toString().trim();
        String new_pw2 = et_new_pw2.getText().toString().trim();
        if (!Objects.equals(new_pw, new_pw2)) {
            tv_input_confirm_tips.setVisibility(View.VISIBLE);
        } else {
            tv_input_confirm_tips.setVisibility(View.INVISIBLE);
            fl_3.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.egab.nhvpbhg.R.id.back) {
            finish();
        } else if (id == com.egab.nhvpbhg.R.id.tv_confirm) {
            // Stores trimmed snapshots in the fields so the update method reached below sends
            // exactly what was validated here.
            old_pw = et_old_pw.getText().toString().trim();
            new_pw = et_new_pw.getText().toString().trim();
            new_pw2 = et_new_pw2.getText().toString().trim();
            // Checks run in a fixed order and stop at the first failure with a single toast, so
            // the user sees only the earliest problem: old password, new password, its format,
            // confirmation, its format, then match.
            if (isModifyLoginPw) {
                if (TextUtils.isEmpty(old_pw)) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.
                            getString(R.string.universal_inputOldLoginPass));
                    return;
                }
                if (TextUtils.isEmpty(new_pw)) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.input_new_login_password));
                    return;
                }
                if (new_pw.length() < 6 || !new_pw.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^\u20ac\u00a3\u00a5\u20b9\u00a2\u20bd\u20a9\u0e3f\u20ba\u20b5\u20b4\u20aa\u20a4\u20a3\u20a2\u20a1\u20a0\u20a6\u20a7\u20b8\u20b1\u20ae\u20af\u20b0\u20b7\u20b8\u20a3\u20a7\u20b9\u20a8\u20ba\u20a1\u20a4\u20ab\u20a9\u20ae\u20a3\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$")) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.universal_validateLoginPass_new));
                    return;
                }
                if (TextUtils.isEmpty(new_pw2)) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.confirm_login_password));
                    return;
                }
                if (new_pw2.length() < 6 || !new_pw2.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^\u20ac\u00a3\u00a5\u20b9\u00a2\u20bd\u20a9\u0e3f\u20ba\u20b5\u20b4\u20aa\u20a4\u20a3\u20a2\u20a1\u20a0\u20a6\u20a7\u20b8\u20b1\u20ae\u20af\u20b0\u20b7\u20b8\u20a3\u20a7\u20b9\u20a8\u20ba\u20a1\u20a4\u20ab\u20a9\u20ae\u20a3\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$")) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.universal_validateLoginPass_new));
                    return;
                }
                // Both passwords already passed the format check, so only equality is left.
                if (!Objects.equals(new_pw, new_pw2)) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.universal_validateLoginPass2));
                    return;
                }
            } else {
                // Modify-trade requires the old password; the set flow requires the real name
                // unless isTrueName is "2", in which case an empty first field is accepted.
                if (isModifyTradePassword) {
                    if (TextUtils.isEmpty(old_pw)) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.universal_inputOldFundPass));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(old_pw) && !Objects.equals(Constants.isTrueName, "2")) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.universal_name));
                        return;
                    }
                }

                // From here the checks mirror the login branch with trade-password prompts; a
                // format failure reuses the login-password format message.
                if (TextUtils.isEmpty(new_pw)) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.input_new_trade_password));
                    return;
                }
                if (new_pw.length() < 6 || !new_pw.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^\u20ac\u00a3\u00a5\u20b9\u00a2\u20bd\u20a9\u0e3f\u20ba\u20b5\u20b4\u20aa\u20a4\u20a3\u20a2\u20a1\u20a0\u20a6\u20a7\u20b8\u20b1\u20ae\u20af\u20b0\u20b7\u20b8\u20a3\u20a7\u20b9\u20a8\u20ba\u20a1\u20a4\u20ab\u20a9\u20ae\u20a3\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$")) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.universal_validateLoginPass_new));
                    return;
                }
                if (TextUtils.isEmpty(new_pw2)) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.confirm_trade_password));
                    return;
                }
                if (new_pw2.length() < 6 || !new_pw2.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^\u20ac\u00a3\u00a5\u20b9\u00a2\u20bd\u20a9\u0e3f\u20ba\u20b5\u20b4\u20aa\u20a4\u20a3\u20a2\u20a1\u20a0\u20a6\u20a7\u20b8\u20b1\u20ae\u20af\u20b0\u20b7\u20b8\u20a3\u20a7\u20b9\u20a8\u20ba\u20a1\u20a4\u20ab\u20a9\u20ae\u20a3\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$")) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.universal_validateLoginPass_new));
                    return;
                }
                if (!Objects.equals(new_pw, new_pw2)) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.universal_validateLoginPass2));
                    return;
                }
            }
            // Both modify modes go through updatePw; only the set flow, with both modify flags
            // false, calls updateTradePassword.
            if (isModifyTradePassword || isModifyLoginPw) {
                updatePw();
            } else {
                updateTradePassword();
            }
        }
    }

    /**
     * Sends MD5 hashes of the old and new passwords rather than the plain text, with type "1" for
     * a login change and "2" otherwise, which here means a trade change.
     */
    private void updatePw() {
        ModifyPwRequestBean modifyPwRequestBean = new ModifyPwRequestBean();
        modifyPwRequestBean.setOldPassword(MD5Utils.getMD5(old_pw));
        modifyPwRequestBean.setNewPassword(MD5Utils.getMD5(new_pw));
        modifyPwRequestBean.setType(isModifyLoginPw ? "1" : "2");
        // Failures go to ErrorHandleSubscriber with an RxErrorHandler for this activity; since
        // only onNext finishes, the screen stays open after an error so the user can retry.
        ticketControllerLoader.updatePw(modifyPwRequestBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only a login-password change posts ModifyPasswordEventMessage for other
                        // subscribers; then the server's message is shown and the screen closes.
                        if (isModifyLoginPw) {
                            EventBus.getDefault().post(new ModifyPasswordEventMessage());
                        }
                        ToastUtils.s(ModifyPwActivity.this, baseResponse.message);
                        ModifyPwActivity.this.finish();
                    }

                    // Completion needs no action because onNext already finished the activity.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The real name is sent as entered after trimming, while the trade password is MD5-hashed; the
     * name is left out when isTrueName is "2".
     */
    private void updateTradePassword() {
        ModifyPwRequestBean modifyPwRequestBean = new ModifyPwRequestBean();
        if (!Objects.equals(Constants.isTrueName, "2")) {
            modifyPwRequestBean.setTrueName(old_pw);
        }
        modifyPwRequestBean.setTradePassword(MD5Utils.getMD5(new_pw));
        ticketControllerLoader.updateTradePassword(modifyPwRequestBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (isModifyLoginPw) {
                            EventBus.getDefault().post(new ModifyPasswordEventMessage());
                        }
                        // Storing the name lets initView prefill, lock and hide the name field the
                        // next time this form opens.
                        if (!Objects.equals(Constants.isTrueName, "2")) {
                            AppSPUtils.getInstance().commitput("true_name", old_pw);
                        }
                        ToastUtils.s(ModifyPwActivity.this, baseResponse.message);
                        // For the set flow, MainActivity is started with NEW_TASK and CLEAR_TOP
                        // only when the application reports it is not already open;
                        // LoginEventMessage is posted either way.
                        if (isSetTradePassword) {
                            if (!((MyApplication) MyApplication.Companion.getContext()).isOpenMainActivity()) {
                                Intent intent = new Intent(ModifyPwActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ModifyPwActivity.this.startActivity(intent);
                            }
                            //设置时发送通知
                            EventBus.getDefault().post(new LoginEventMessage());
                        }
                        // Finishing after the launch leaves MainActivity, when started, as the
                        // screen the user returns to.
                        ModifyPwActivity.this.finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after edits in any of the three fields and reads all of them, so the button reflects
     * the whole form. Example: name "Li", new "abc123", confirm "abc124" leaves it disabled until
     * the confirm becomes "abc123".
     */
    @Override
    public void afterTextChanged(Editable s) {
        String old_pw = et_old_pw.getText().toString().trim();
        String new_pw = et_new_pw.getText().toString().trim();
        String new_pw2 = et_new_pw2.getText().toString().trim();
        // 密码最少6位数，且含有英文和数字
        boolean complete = true;
        // The first field must be filled in every mode unless isTrueName is "2", whether it holds
        // an old password or a real name.
        if (!Objects.equals(Constants.isTrueName, "2") && TextUtils.isEmpty(old_pw))
            complete = false;
        // Same length and regex rule as the inline hints and the onClick checks, plus an exact
        // match with the confirmation.
        if (TextUtils.isEmpty(new_pw) || new_pw.length() < 6 ||
                !new_pw.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^\u20ac\u00a3\u00a5\u20b9\u00a2\u20bd\u20a9\u0e3f\u20ba\u20b5\u20b4\u20aa\u20a4\u20a3\u20a2\u20a1\u20a0\u20a6\u20a7\u20b8\u20b1\u20ae\u20af\u20b0\u20b7\u20b8\u20a3\u20a7\u20b9\u20a8\u20ba\u20a1\u20a4\u20ab\u20a9\u20ae\u20a3\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$") ||
                !Objects.equals(new_pw, new_pw2)) {
            complete = false;
        }
        // Background and enabled state are set together, so a disabled button also looks grey.
        if (complete) {
            tv_confirm.setBackgroundResource(R.drawable.bg_cb222f_25_slide);
            tv_confirm.setEnabled(true);
        } else {
            tv_confirm.setBackgroundResource(R.drawable.corner_bg_d6d6d6);
            tv_confirm.setEnabled(false);
        }
    }

}
