/*
 * Runs the sign-up screen, which collects either an account name or a phone number with an SMS
 * code, plus a password, an optional or required real name and an invite code. It checks them
 * locally, optionally passes an image captcha and a web captcha, registers the member, and on
 * success logs in at once with the same credentials. Server flags (isphone, isName, isInviteCode)
 * and the per-area isSend flag, together with the current mode in isUserNameRegister, decide which
 * rows are shown, where they sit, what onClick requires and how afterTextChanged colours the
 * Create button. The captcha dialog calls back onVerifySuccess, which reads the shared fields type
 * and isGetVerifyCode to choose between sending an SMS code, retrying login or building the
 * register request. Server codes 511, 512, 513 and 533 send the user into another captcha round or
 * to other screens, and choices made in selection dialogs come back as EventBus Bundle events.
 */
package com.ld.sport.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.example.verificationcodedemo.model.Input;
import com.example.verificationcodedemo.model.WordCaptchaGetIt;
import com.github.fujianlian.klinechart.utils.ViewUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.http.Beans;
import com.ld.sport.http.LoginBean;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CurrencyTypeBean;
import com.ld.sport.http.bean.IsphoneBean;
import com.ld.sport.http.core.ApiException;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.ChangeLanguageEventMessage;
import com.ld.sport.http.eventbus.GameRefreshEventMessage;
import com.ld.sport.http.eventbus.LoginEventMessage;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.language.LanguageUtil;
import com.ld.sport.ui.login.dialog.CurrencyOrLanguageSelectDialog;
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog;
import com.ld.sport.ui.login.dialog.SearchAreaCodeSelectDialog;
import com.ld.sport.ui.login.dialog.VerifyDialog;
import com.ld.sport.ui.main.FacebookEventLogger;
import com.ld.sport.ui.main.MainActivity;
import com.ld.sport.ui.me.invite.CustomerServiceActivity;
import com.ld.sport.ui.me.sponsor.SponsorActivity;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.GetOSSUrl;
import com.ld.sport.ui.utils.ImageUrlUtils;
import com.ld.sport.ui.utils.MD5Utils;
import com.ld.sport.ui.utils.MyCountDownTimer;
import com.ld.sport.ui.utils.NoDoubleClickUtils;
import com.ld.sport.ui.utils.ShakeUtils;
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils;
import com.ld.sport.ui.webview.JavascriptInterface;
import com.ld.sport.ui.widget.CustomTextWatcher;
import com.ld.sport.ui.widget.NoNetWorkFragmentDialog;
import com.luck.picture.lib.tools.SPUtils;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, OneVerifyImgDialog.OnVerifySuccessListener, VerifyDialog.OnVerificationPassListener, TextWatcher {
    private LinearLayout back;
    private EditText et_phont_input, et_input_verify_code, et_account, et_password, et_password_again, et_input_referral_code, et_name;
    /**
     * Position in areaCodes of the chosen area code. It is set from the server default, from the
     * area-code dialog or from a Bundle event, and is read whenever a phone number is sent.
     */
    private int index;
    private boolean pwdIsVisible = false;//默认隐藏密码
    /**
     * Same toggle as pwdIsVisible, but for et_password_again through iv_hide_pw.
     */
    private boolean _pwdIsVisible = false;//默认隐藏密码
    /**
     * Placeholders only. initView replaces currencyType with Constant.CURRENCY_TYPE, and initData
     * replaces languageType with the entry that matches Constant.LANGUAGE. Both values go into the
     * register request.
     */
    private String currencyType = "CNY", languageType = "zh_CN";
    private LinearLayout ll_layout1, ll_layout2, ll_layout4, ll_sponsor, ll_register, ll_user_name, ll_parent, ll_user_phone;
    private FrameLayout fl_layout1, fl_layout2, fl_layout3, fl_layout5, ll_create_account;
    private ImageView iv_clear, iv_clear1, iv_clear2, iv_clear3, iv_show_pw, iv_hide_pw, iv_currency_type, iv_language_type, sport_logo, lock_img, iv_loading_svg, iv_privacy_policy, ld_vip_img, iv_logo_1;
    private TextView tv_create_account, tv_get_verify_code, tv_area_code, tv_go_to_login, tv_wander_around, tv_language_type, tv_customer_service, tv_privacy_policy, tv_input_tips, tv_input_tips2, tv_input_tips3, tv_currency_type, tv_paste;
    private MyCountDownTimer timer;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private List<CurrencyTypeBean> currencyTypeBeanList = new ArrayList<>();
    private List<CurrencyTypeBean> lnaguageTypeBeanList = new ArrayList<>();
    /**
     * initView overwrites both arrays with the values and keys of LanguageUtil.languageMap. They
     * must stay index-aligned, because initData pairs languages[i] with languageTypes[i].
     */
    private String[] languages = {"简体中文", "English", "ภาษาไทย", "Tiếng Việt", "Português brasileiro"};
    private String[] languageTypes = {"zh_CN", "en_US", "th_TH", "vi_VN", "pt_BR"};
    /**
     * One ViewBean pairs each input field with its tip view for CustomTextWatcher. It is built by
     * index from inputFields and inputTips.
     */
    private List<ViewBean> viewBeanList = new ArrayList<>();
    private List<FrameLayout> frameLayouts = new ArrayList<>();
    /**
     * initView sets this from the start mode, and the mode toggle in onClick flips it. login()
     * uses it to choose between the account field and the phone field.
     */
    private String registerType = "1";//1-账号注册登录 2-手机号注册登录
    private OneVerifyImgDialog verifyImgDialog;
    /**
     * Both values travel with login, SMS and register requests. percent_x holds the string last
     * returned by the captcha dialog, and getVerifyCode empties both after each SMS attempt.
     */
    private String random = "";
    private String percent_x = "";
    /**
     * Prefilled from queryInviteCode and sent to queryIsPhone. Just before registering it is
     * replaced by whatever the referral field holds.
     */
    private String inviteCode = "";
    private List<Beans.CountryCurrencyLanguageBean> areaCodes = new ArrayList<>();
    /**
     * isphone, isName and isInviteCode come from queryIsPhone. isSend says whether the selected
     * area code supports SMS codes. isUserNameRegister is true while account mode is shown.
     */
    private boolean isphone, isUserNameRegister, isSend, isInviteCode, isName;
    private TextInputLayout text_input_layout2, text_input_layout3;
    /**
     * Slot 0 holds the account field and slot 1 the password field, each paired with the tip view
     * at the same index. initData walks the full array length to build viewBeanList.
     */
    private EditText[] inputFields;//输入框 et_account et_password
    private TextView[] inputTips;//输入提示
    /**
     * Starts agreed. It is toggled by the checkbox image or by the privacy dialog's callback, and
     * Create is refused while it is false.
     */
    private boolean isAgree = true;
    /**
     * True when the start mode resolves to "1", which is account mode.
     */
    private boolean isPhoneCodeRegister;

    /**
     * Pending captcha-image request. startVerify disposes it before making a new one, so an older
     * response cannot open or refresh the dialog after a newer request has started.
     */
    private Disposable validateImgSubscribe;
    private WebView webView;
    /**
     * Set by siteKeyGet when the server returns a site key. While it is true, Create requires
     * Constants.cf_turnstile_response and register() sends it.
     */
    private boolean cfVerify = false;

    //验图通过后是否获取手机验证码
    private boolean isGetVerifyCode;
    /**
     * 验图类型
     * type=0：注册
     * type=1：获取手机验证码
     */
    private int type;
    /**
     * Values captured by Create after validation. account is the phone number without area code in
     * phone mode. startLogin saves both, and the follow-up verification screens receive both.
     */
    private String account, password;
    private LoginResponse loginResponse;
    /**
     * Guards showErrorDialog so only one network-error dialog is shown at a time.
     */
    private boolean isDialogShow;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_register);
        sport_logo = findViewById(R.id.sport_logo);

        // Treats the theme as light when this colour resolves to pure white. That choice sets the
        // bar icon colours and which cached logo key ("logginUrl" or "nightLoginUrl") is used.
        if (getResources().getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
            ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarDarkFont(true).navigationBarColor(R.color.color_ffffff_1f1f1f).navigationBarDarkIcon(true).keyboardEnable(true).statusBarColor(R.color.color_ffffff_1f1f1f).init();
            // Shows the cached logo right away. getLogoUrl's callback then loads the fresh URL
            // from Constants and caches it under the same key for the next launch.
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("logginUrl"))) {
                Glide.with(this).load(SPUtils.getInstance().getString("logginUrl")).into(sport_logo);
            }
            ImageUrlUtils.Companion.getLogoUrl(this, s -> {
                Glide.with(RegisterActivity.this).load(Constants.logginUrl).into(sport_logo);
                SPUtils.getInstance().put("logginUrl", Constants.logginUrl);
                return null;
            });
        } else {
            ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarDarkFont(false).navigationBarColor(R.color.color_ffffff_1f1f1f).navigationBarDarkIcon(false).keyboardEnable(true).statusBarColor(R.color.color_ffffff_1f1f1f).init();
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("nightLoginUrl"))) {
                Glide.with(this).load(SPUtils.getInstance().getString("nightLoginUrl")).into(sport_logo);
            }
            ImageUrlUtils.Companion.getLogoUrl(this, s -> {
                Glide.with(RegisterActivity.this).load(Constants.nightLoginUrl).into(sport_logo);
                SPUtils.getInstance().put("nightLoginUrl", Constants.nightLoginUrl);
                return null;
            });
        }

        // Registered before any dialog can post a Bundle result, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Order matters. initView fills inputFields and replaces the language arrays that initData
        // reads, and initListener attaches watchers to views that initView looked up.
        initView();
        initData();
        siteKeyGet();
        initListener();

        // Posted so it runs after the first layout pass. It resets the app language and redraws
        // the name field.
        webView.post(() -> {
            LanguageUtil.resetLanguage(getApplicationContext());
            et_name.postInvalidate();
        });
    }

    private void initView() {
        languageTypes = LanguageUtil.languageMap.keySet().toArray(new String[0]);
        languages = LanguageUtil.languageMap.values().toArray(new String[0]);

        // A non-empty "isPhoneCodeRegister" extra wins over Constants.registerRoute, and only "1"
        // selects account mode. For example, with no extra and registerRoute "2", the screen opens
        // in phone mode with registerType "2".
        isPhoneCodeRegister = Objects.equals(TextUtils.isEmpty(getIntent().getStringExtra("isPhoneCodeRegister")) ? Constants.registerRoute : getIntent().getStringExtra("isPhoneCodeRegister"), "1");//1-账号注册 2-手机号注册
        registerType = isPhoneCodeRegister ? "1" : "2";
        isUserNameRegister = isPhoneCodeRegister;

        back = findViewById(com.egab.nhvpbhg.R.id.back);
        lock_img = findViewById(R.id.lock_img);
        webView = findViewById(com.egab.nhvpbhg.R.id.webview);
        ll_register = findViewById(R.id.ll_register);
        ll_user_name = findViewById(R.id.ll_user_name);
        ll_parent = findViewById(com.egab.nhvpbhg.R.id.ll_parent);
        ll_user_phone = findViewById(R.id.ll_user_phone);
        // The highlighted tab marks the current mode. lock_img shows the icon for switching to the
        // other mode.
        if (isUserNameRegister) {
            ll_user_name.setBackgroundResource(R.drawable.bg_ffffff_13);
            ll_user_phone.setBackgroundResource(0);
            lock_img.setImageResource(R.drawable.login_by_phone_layer_list);
        } else {
            ll_user_name.setBackgroundResource(0);
            ll_user_phone.setBackgroundResource(R.drawable.bg_ffffff_13);
            lock_img.setImageResource(R.drawable.login_by_pw_and_ac);
        }

        ll_layout1 = findViewById(R.id.ll_layout1);
        ll_layout2 = findViewById(com.egab.nhvpbhg.R.id.ll_layout2);
        ld_vip_img = findViewById(R.id.ld_vip_img);
        iv_loading_svg = findViewById(com.egab.nhvpbhg.R.id.iv_loading_svg);
        tv_privacy_policy = findViewById(R.id.tv_privacy_policy);
        iv_privacy_policy = findViewById(com.egab.nhvpbhg.R.id.iv_privacy_policy);
        ll_sponsor = findViewById(com.egab.nhvpbhg.R.id.ll_sponsor);
        ll_layout4 = findViewById(R.id.ll_layout4);
        et_input_referral_code = findViewById(R.id.et_input_referral_code);
        et_name = findViewById(com.egab.nhvpbhg.R.id.et_name);
        iv_clear3 = findViewById(R.id.iv_clear3);
        tv_paste = findViewById(com.egab.nhvpbhg.R.id.tv_paste);

        tv_area_code = findViewById(com.egab.nhvpbhg.R.id.tv_area_code);
        et_phont_input = findViewById(com.egab.nhvpbhg.R.id.et_phont_input);
        iv_clear1 = findViewById(R.id.iv_clear1);

        et_input_verify_code = findViewById(com.egab.nhvpbhg.R.id.et_input_verify_code);
        iv_clear2 = findViewById(com.egab.nhvpbhg.R.id.iv_clear2);

        text_input_layout2 = findViewById(R.id.text_input_layout2);
        text_input_layout3 = findViewById(R.id.text_input_layout3);

        tv_get_verify_code = findViewById(com.egab.nhvpbhg.R.id.tv_get_verify_code);

        et_account = findViewById(com.egab.nhvpbhg.R.id.et_account);
        iv_clear = findViewById(com.egab.nhvpbhg.R.id.iv_clear);
        tv_input_tips = findViewById(com.egab.nhvpbhg.R.id.tv_input_tips);
        tv_currency_type = findViewById(com.egab.nhvpbhg.R.id.tv_currency_type);
        tv_language_type = findViewById(R.id.tv_language_type);

        et_password = findViewById(com.egab.nhvpbhg.R.id.et_password);
        iv_show_pw = findViewById(com.egab.nhvpbhg.R.id.iv_show_pw);
        fl_layout1 = findViewById(com.egab.nhvpbhg.R.id.fl_layout1);
        fl_layout2 = findViewById(com.egab.nhvpbhg.R.id.fl_layout2);
        fl_layout3 = findViewById(com.egab.nhvpbhg.R.id.fl_layout3);
        fl_layout5 = findViewById(R.id.fl_layout5);
        frameLayouts.add(fl_layout1);
        frameLayouts.add(fl_layout2);
        iv_logo_1 = findViewById(R.id.iv_logo_1);
        et_password_again = findViewById(com.egab.nhvpbhg.R.id.et_password_again);
        iv_hide_pw = findViewById(R.id.iv_hide_pw);
        tv_input_tips2 = findViewById(com.egab.nhvpbhg.R.id.tv_input_tips2);
        tv_input_tips3 = findViewById(com.egab.nhvpbhg.R.id.tv_input_tips3);
        iv_currency_type = findViewById(R.id.iv_currency_type);
        iv_language_type = findViewById(R.id.iv_language_type);

        tv_create_account = findViewById(com.egab.nhvpbhg.R.id.tv_create_account);
        ll_create_account = findViewById(com.egab.nhvpbhg.R.id.ll_create_account);
        tv_go_to_login = findViewById(R.id.tv_go_to_login);
        tv_wander_around = findViewById(R.id.tv_wander_around);
        tv_customer_service = findViewById(com.egab.nhvpbhg.R.id.tv_customer_service);//联系客服

        inputFields = new EditText[3];
        inputTips = new TextView[3];
        inputFields[0] = et_account;
        inputFields[1] = et_password;
        inputTips[0] = tv_input_tips;
        inputTips[1] = tv_input_tips2;

        // Builds "existing account?go to login" and colours everything after the first '?' with
        // Constants.overallColor. For example, with "Have an account" and "Log in", pStr[0] has 15
        // characters, so the span covers index 16 to the end.
        String hasAccount = LanguageManager.INSTANCE.getString(R.string.login_existing_account) + "?" + LanguageManager.INSTANCE.getString(R.string.login_go_to_login);
        String[] pStr = hasAccount.split("\\?");
        SpannableString spannableString = new SpannableString(hasAccount);
        if (Constants.registerShowInviteCode) {
            ll_layout4.setVisibility(View.VISIBLE);
        } else {
            ll_layout4.setVisibility(View.GONE);
        }
        // split drops a trailing empty piece, so when the second string is empty pStr has one
        // element and no span is added.
        if (pStr.length > 1) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(Constants.overallColor)), pStr[0].length() + 1, hasAccount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        tv_go_to_login.setText(spannableString);

        // Account mode hides the phone-number and SMS-code rows, and phone mode hides the account
        // frame. queryIsNeedPhone may bring the phone rows back in account mode.
        if (isUserNameRegister) {
            ll_layout1.setVisibility(View.GONE);
            ll_layout2.setVisibility(View.GONE);
        } else {
            fl_layout1.setVisibility(View.GONE);
        }

        // Each field is linked to its clear icon. The icons' click handling is in onClick.
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_phont_input, iv_clear1);//手机号/账号
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_input_verify_code, iv_clear2);//验证码
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_account, iv_clear);//账号
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_input_referral_code, iv_clear3);//邀请码

        // Rejects an entire inserted chunk if any character in it belongs to the CJK Unified
        // Ideographs block. Returning "" discards the insert and returning null keeps it, so
        // pasting "ab中" adds nothing.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.UnicodeBlock.of(source.charAt(i)) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                        return "";
                    }
                }
                return null;
            }
        };
        et_account.setFilters(new InputFilter[]{filter});
        et_password.setFilters(new InputFilter[]{filter});
        et_input_referral_code.setFilters(new InputFilter[]{filter});

        // The currency icon URL is looked up in Constants.coinIcon by the upper-case code, and the
        // placeholder drawable is shown until the image loads.
        currencyType = Constant.CURRENCY_TYPE;
        tv_currency_type.setText(currencyType);
        String currency = Constants.coinIcon.get(currencyType.toUpperCase(Locale.ROOT));
        Glide.with(this)
                .load(currency)
                .placeholder(R.drawable.ledong_icon)
                .into(iv_logo_1);

        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
    }

    private void initData() {
        // The sponsor entry is shown only when Constants.isSponsor is set.
        ll_sponsor.setVisibility(Constants.isSponsor ? View.VISIBLE : View.GONE);

        // Fills the referral field only when the server returns a non-empty code, so a blank reply
        // leaves the field untouched.
        ticketControllerLoader.queryInviteCode()
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        if (!TextUtils.isEmpty(stringBaseResponse.data)) {
                            inviteCode = stringBaseResponse.data;
                            et_input_referral_code.setText(inviteCode);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // This request runs independently of the invite-code request. queryIsNeedPhone is called
        // on both success and error, so the requirement flags load even when the area-code list
        // fails.
        ticketControllerLoader.queryCountryCurrencyLanguage()
                .subscribe(new ErrorHandleSubscriber<Beans.CountryCurrencyLanguageParentBean>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        queryIsNeedPhone();
                    }

                    @Override
                    public void onNext(Beans.CountryCurrencyLanguageParentBean stringBaseResponse) {
                        // The default area code is shown with a leading "+". index becomes its
                        // position in the list; when no entry matches, index keeps its previous
                        // value, which is 0 on first load.
                        String defaultAreaCode = stringBaseResponse.getDefaultAreaCode();
                        tv_area_code.setText("+" + defaultAreaCode);
                        areaCodes = stringBaseResponse.getList();
                        for (int i = 0; i < stringBaseResponse.getList().size(); i++) {
                            if (Objects.equals(stringBaseResponse.getList().get(i).getAreaCode(), defaultAreaCode)) {
                                index = i;
                                break;
                            }
                        }
                        // Without a break, the last matching language wins. The label comes from
                        // the parallel languages array.
                        for (int i = 0; i < languageTypes.length; i++) {
                            if (Objects.equals(Constant.LANGUAGE, languageTypes[i])) {
                                languageType = languageTypes[i];
                                tv_language_type.setText(languages[i]);
                            }
                        }
                        // Area codes must be loaded before this point, because setPhoneCodeGone
                        // reads areaCodes.get(index).isSend().
                        setPhoneCodeGone();
                        queryIsNeedPhone();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // Fills currencyTypeBeanList asynchronously. The currency dialog shows whatever has
        // arrived by the time it opens.
        getCurrencyTypeList();
        // Builds one ViewBean for each slot of inputFields, pairing it with the tip view at the
        // same index.
        for (int i = 0; i < inputFields.length; i++) {
            ViewBean viewBean = new ViewBean();
            viewBean.setTextView1(inputFields[i]);
            viewBean.setTextView2(inputTips[i]);
            viewBeanList.add(viewBean);
        }

        // Builds the language dialog entries from the aligned arrays, storing a display name and a
        // language code in each bean.
        for (int i = 0; i < languages.length; i++) {
            CurrencyTypeBean currencyTypeBean = new CurrencyTypeBean();
            currencyTypeBean.setName(languages[i]);
            currencyTypeBean.setLanguageType(languageTypes[i]);
            lnaguageTypeBeanList.add(currencyTypeBean);
        }
    }

    private void queryIsNeedPhone() {
        // Sends whatever inviteCode holds at call time. The invite-code request may or may not
        // have completed by then.
        ticketControllerLoader.queryIsPhone(inviteCode)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<IsphoneBean>>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(BaseResponse<IsphoneBean> isphoneBeanBaseResponse) {
                        // A null data payload leaves all three flags and the layout unchanged.
                        if (isphoneBeanBaseResponse.data != null) {
                            boolean isInviteCodes = isphoneBeanBaseResponse.data.isInviteCode();
                            isInviteCode = isInviteCodes;
                            isName = isphoneBeanBaseResponse.data.isName();
                            isphone = isphoneBeanBaseResponse.data.isPhone();

                            // Only the hints change here. onClick enforces the matching required
                            // checks.
                            if (isInviteCodes) {
                                text_input_layout2.setHint(LanguageManager.INSTANCE.getString(R.string.universal_inviteCodeMust));
                            } else {
                                text_input_layout2.setHint(LanguageManager.INSTANCE.getString(R.string.universal_inviteCodeCould));
                            }

                            // The name row is shown only when the server requires a name.
                            if (isName) {
                                fl_layout5.setVisibility(View.VISIBLE);
                                text_input_layout3.setHint(LanguageManager.INSTANCE.getString(R.string.name_require));
                            } else {
                                fl_layout5.setVisibility(View.GONE);
                                text_input_layout3.setHint(LanguageManager.INSTANCE.getString(R.string.name_optional));
                            }

                            // Posted so the reordering runs after the current layout pass. In
                            // account mode with a required phone, the phone row and code row move
                            // to child positions 10 and 11 of their parent, below the account
                            // fields.
                            text_input_layout2.post(() -> {
                                if (isUserNameRegister && isphone) {
                                    ViewGroup parent = (ViewGroup) ll_layout1.getParent();
                                    parent.removeView(ll_layout1);
                                    parent.removeView(ll_layout2);
                                    parent.addView(ll_layout1, 10);
                                    parent.addView(ll_layout2, 11);
                                    // The top margin is 0 when the invite row is hidden and a name
                                    // is required, and 35dp otherwise. This keeps the moved phone
                                    // row spaced from whatever row now sits above it.
                                    if (ll_layout4.getVisibility() == View.GONE && isName) {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_layout1.getLayoutParams();
                                        params.setMargins(params.leftMargin, 0, params.rightMargin, 0);
                                    } else {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_layout1.getLayoutParams();
                                        params.setMargins(params.leftMargin, ViewUtil.Dp2Px(RegisterActivity.this, 35), params.rightMargin, 0);
                                    }
                                    ll_layout1.setVisibility(View.VISIBLE);
                                    if (isSend) {
                                        ll_layout2.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Called on every successful response, since visibility may have
                                // changed above.
                                acouonDone();
                            });
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Walks the view tree under ll_parent depth-first with an explicit stack, pushing children in
     * reverse so they pop in on-screen order. Views that are GONE or INVISIBLE, and their
     * subtrees, are skipped. Every visible EditText gets IME action NEXT, and the last one visited
     * gets DONE. For example, with account, password and name visible, the name field's keyboard
     * shows Done. It must run again after any change to field visibility.
     */
    private void acouonDone() {
        Stack<View> stack = new Stack<>();
        stack.push(ll_parent);

        EditText lastEditText = null;
        while (!stack.isEmpty()) {
            View view = stack.pop();
            if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
                lastEditText = (EditText) view;
                lastEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                    stack.push(viewGroup.getChildAt(i));
                }
            }
        }
        if (lastEditText != null) {
            lastEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    private void initListener() {
        back.setOnClickListener(this);
        ll_register.setOnClickListener(this);
        lock_img.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        iv_show_pw.setOnClickListener(this);
        iv_hide_pw.setOnClickListener(this);
        iv_currency_type.setOnClickListener(this);
        iv_language_type.setOnClickListener(this);
        ll_create_account.setOnClickListener(this);
        tv_go_to_login.setOnClickListener(this);
        tv_wander_around.setOnClickListener(this);
        tv_customer_service.setOnClickListener(this);
        tv_area_code.setOnClickListener(this);
        iv_clear3.setOnClickListener(this);
        tv_paste.setOnClickListener(this);

        tv_get_verify_code.setOnClickListener(this);
        iv_clear2.setOnClickListener(this);
        iv_clear1.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);
        iv_privacy_policy.setOnClickListener(this);

        List<EditText> editTextList = new ArrayList<>();
        editTextList.add(et_account);
        editTextList.add(et_password);
        // Hands the account and password fields and their frames to CustomTextWatcher's shared
        // list. finish() clears that list again.
        CustomTextWatcher.setEditTextList(editTextList, frameLayouts);

        // Account rule: 6 to 16 ASCII letters or digits, not all digits and not all letters.
        // "abc123" passes, while "123456" and "abcdef" fail.
        et_account.addTextChangedListener(new CustomTextWatcher(et_account, viewBeanList, "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$"));//账号
        // Password rule: 6 to 20 characters drawn from letters, digits and the listed symbols,
        // with at least one letter and at least one digit.
        et_password.addTextChangedListener(new CustomTextWatcher(et_password, viewBeanList, "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$"));//密码

        // The activity also watches these fields so afterTextChanged can recolour the Create
        // button on every edit.
        et_phont_input.addTextChangedListener(this);
        et_input_verify_code.addTextChangedListener(this);

        et_account.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        et_input_referral_code.addTextChangedListener(this);
        et_name.addTextChangedListener(this);

        // Shakes via ShakeUtils, then opens the sponsor screen.
        ll_sponsor.setOnClickListener(view -> {
            ShakeUtils.Companion.shake(this);
            startActivity(new Intent(this, SponsorActivity.class));
        });
    }

    /**
     * Single pass with a value-to-index map. For each i it checks whether the complement
     * target-nums[i] was seen earlier, and returns {earlier index, i} for the first pair found, or
     * an empty array. With {2,7,11} and target 9: i=0 stores 2 at index 0, and i=1 finds
     * complement 2, giving {0,1}. The lookup runs before the put, so {3,3} with target 6 gives
     * {0,1}.
     */
    public int[] twoSum(int[] nums, int target) {
        HashMap<Integer, Integer> map = new HashMap<>();
        int n = nums.length;
        for (int i = 0; i < n; ++i) {
            if (map.containsKey(target - nums[i])) {
                return new int[]{map.get(target - nums[i]), i};
            }
            map.put(nums[i], i);
        }
        return new int[0];
    }


    @Override
    public void onClick(View v) {
        // Every click handled here is ignored while NoDoubleClickUtils reports a fast repeat.
        if (NoDoubleClickUtils.Companion.isFastClick())
            return;
        switch (v.getId()) {
            case com.egab.nhvpbhg.R.id.back:
                finish();
                break;
            // Mode toggle. Each branch handles leaving the current mode, and the flag is flipped
            // only afterwards.
            case R.id.ll_register:
            case R.id.lock_img:
                // Leaving account mode for phone mode: the phone row takes its place. If it had
                // been moved down for the account-mode phone requirement, it goes back to
                // positions 2 and 3 with no top margin.
                if (isUserNameRegister) {
                    isGetVerifyCode = true;
                    if (isphone) {
                        ViewGroup parent = (ViewGroup) ll_layout1.getParent();
                        parent.removeView(ll_layout1);
                        parent.removeView(ll_layout2);
                        parent.addView(ll_layout1, 2);
                        parent.addView(ll_layout2, 3);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_layout1.getLayoutParams();
                        params.setMargins(params.leftMargin, 0, params.rightMargin, 0);
                    }

                    // The phone row becomes visible, the account frame hides, and the SMS-code row
                    // follows the selected area's isSend flag.
                    ll_layout1.setVisibility(View.VISIBLE);
                    fl_layout1.setVisibility(View.GONE);
                    registerType = "2";
                    setPhoneCodeGone();
                    if (isSend) {
                        ll_layout2.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Entering account mode: when the server requires a phone, the phone rows move
                    // below the account fields, using the same margin rule as queryIsNeedPhone.
                    // Otherwise they hide.
                    isGetVerifyCode = false;
                    if (isphone) {
                        ViewGroup parent = (ViewGroup) ll_layout1.getParent();
                        parent.removeView(ll_layout1);
                        parent.removeView(ll_layout2);
                        parent.addView(ll_layout1, 10);
                        parent.addView(ll_layout2, 11);
                        if (ll_layout4.getVisibility() == View.GONE && isName) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_layout1.getLayoutParams();
                            params.setMargins(params.leftMargin, 0, params.rightMargin, 0);
                        } else {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_layout1.getLayoutParams();
                            params.setMargins(params.leftMargin, ViewUtil.Dp2Px(this, 35), params.rightMargin, 0);
                        }
                        ll_layout1.setVisibility(View.VISIBLE);
                        setPhoneCodeGone();
                        if (isSend) {
                            ll_layout2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_layout1.setVisibility(View.GONE);
                        ll_layout2.setVisibility(View.GONE);
                    }
                    fl_layout1.setVisibility(View.VISIBLE);
                    registerType = "1";
                }
                // Flipped only after the branches above, which tested the old mode.
                isUserNameRegister = !isUserNameRegister;

                if (isUserNameRegister) {
                    ll_user_name.setBackgroundResource(R.drawable.bg_ffffff_13);
                    ll_user_phone.setBackgroundResource(0);
                    lock_img.setImageResource(R.drawable.login_by_phone_layer_list);
                } else {
                    ll_user_name.setBackgroundResource(0);
                    ll_user_phone.setBackgroundResource(R.drawable.bg_ffffff_13);
                    lock_img.setImageResource(R.drawable.login_by_pw_and_ac);
                }
                // Visibility changed above, so the keyboard Next/Done actions are recomputed.
                acouonDone();
                break;
            case com.egab.nhvpbhg.R.id.tv_get_verify_code:
                // Needs a phone number and a loaded area-code list, because the captcha dialog and
                // getVerifyCode read areaCodes.get(index).
                if (TextUtils.isEmpty(et_phont_input.getText().toString())) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.common_please_enter_phone_number));
                    return;
                }
                if (areaCodes == null || areaCodes.isEmpty()) {
                    return;
                }
                // Makes onVerifySuccess send the SMS code instead of registering. Type 1 passes
                // the full phone number to the dialog.
                isGetVerifyCode = true;
                startVerify(false, 1);
                break;
            case R.id.iv_clear1:
                et_phont_input.setText("");
                break;
            case com.egab.nhvpbhg.R.id.iv_show_pw:
                // Switches between masked and plain text, then puts the cursor back at the end of
                // the password.
                if (pwdIsVisible) {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                pwdIsVisible = !pwdIsVisible;
                et_password.setSelection(et_password.getText().length());
                iv_show_pw.setImageResource(pwdIsVisible ? R.drawable.pic_eyes_open : R.drawable.pic_eyes_hide);
                break;
            case R.id.iv_hide_pw:
                if (_pwdIsVisible) {
                    et_password_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_password_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                _pwdIsVisible = !_pwdIsVisible;
                et_password_again.setSelection(et_password_again.getText().length());
                iv_hide_pw.setImageResource(_pwdIsVisible ? R.drawable.pic_eyes_open : R.drawable.pic_eyes_hide);
                break;
            case R.id.iv_currency_type:
                showBottomDialog(currencyTypeBeanList, false);
                break;
            case R.id.iv_language_type:
                showBottomDialog(lnaguageTypeBeanList, true);
                break;
            case R.id.tv_go_to_login:
                // If a LoginActivity is already in the app's activity list, finishing returns to
                // it. Otherwise a new one is started first.
                List<Activity> activityList = ((MyApplication) MyApplication.Companion.getContext()).getActivitys();
                boolean isOpen = false;
                for (Activity ac : activityList) {
                    if (Objects.equals(ac.getClass().getName(), LoginActivity.class.getName())) {
                        isOpen = true;
                    }
                }
                if (isOpen) {
                    finish();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
            case R.id.tv_wander_around:
                // Opens the main screen only if it is not already open. It posts LoginEventMessage
                // either way before closing.
                if (!((MyApplication) MyApplication.Companion.getContext()).isOpenMainActivity()) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                EventBus.getDefault().post(new LoginEventMessage());
                finish();
                break;
            case com.egab.nhvpbhg.R.id.tv_customer_service:
                startActivity(new Intent(this, CustomerServiceActivity.class));
                break;
            case com.egab.nhvpbhg.R.id.tv_area_code:
                showAreaCodePopwindow();
                break;
            case com.egab.nhvpbhg.R.id.ll_create_account:
                // Phone mode: a number is required, and an SMS code is required only while the
                // code row is visible.
                if (!isUserNameRegister) {
                    account = et_phont_input.getText().toString().trim();
                    if (TextUtils.isEmpty(et_phont_input.getText().toString().trim())) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.common_please_enter_phone_number));
                        return;
                    }

                    if (ll_layout2.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_input_verify_code.getText().toString().trim())) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.login_please_enter_verification_code));
                        return;
                    }
                } else {
                    account = et_account.getText().toString().trim();
                    if (TextUtils.isEmpty(account)) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.web_inputUserName));
                        return;
                    }

                    // Same account rule as the watcher on et_account, now enforced with a toast.
                    if (account.length() < 6 || !account.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.consists_of_6_to_16_letters_and_numbers));
                        return;
                    }
                }

                password = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.login_please_enter_password));
                    return;
                }
                // Same password rule as the watcher on et_password.
                if (password.length() < 6 || !password.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$")) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.universal_validateLoginPass_new));
                    return;
                }

                // The password may not equal the account name, but this is checked only in account
                // mode.
                if (Objects.equals(password, account) && isUserNameRegister) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.account_password_same_tips));
                    return;
                }
                // A name is required only when the server set isName.
                if (TextUtils.isEmpty(et_name.getText().toString().trim()) && isName) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.user_bank_inputName));
                    return;
                }
                // An invite code is required only when the server demands it and the invite row is
                // visible.
                if (TextUtils.isEmpty(et_input_referral_code.getText().toString().trim()) && isInviteCode && ll_layout4.getVisibility() == View.VISIBLE) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_referral_code));
                    return;
                }

                // Account mode with a required phone repeats the phone-mode checks for the phone
                // rows.
                if (isUserNameRegister && isphone) {
                    if (TextUtils.isEmpty(et_phont_input.getText().toString().trim())) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.common_please_enter_phone_number));
                        return;
                    }
                    if (ll_layout2.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_input_verify_code.getText().toString().trim())) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.login_please_enter_verification_code));
                        return;
                    }
                }

                if (!isAgree) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.privacy_policy_term_tips));
                    return;
                }
                // When the web captcha is active, its token must already be present in
                // Constants.cf_turnstile_response.
                if (cfVerify) {
                    if (TextUtils.isEmpty(Constants.cf_turnstile_response)) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_complete_captcha));
                        return;
                    }
                }

                // Any path that sends a phone number needs areaCodes, since it reads
                // areaCodes.get(index).
                if ((!isUserNameRegister || isphone) && (areaCodes == null || areaCodes.isEmpty())) {
                    return;
                }
                // Sends the next captcha result toward registration. The Create label is swapped
                // for a loading GIF until a response or a dialog dismissal restores it.
                isGetVerifyCode = false;
                tv_create_account.setVisibility(View.GONE);
                Glide.with(this).asGif().load(R.drawable.loading_img).into(iv_loading_svg);
                // With the image captcha enabled the dialog opens with type 0. Otherwise
                // onVerifySuccess is called straight away with empty captcha data.
                if (Constants.drawVerifyPwaStatus) {
                    startVerify(false, 0);
                } else {
                    onVerifySuccess("");
                }

                break;
            case com.egab.nhvpbhg.R.id.iv_clear2:
                et_input_verify_code.setText("");
                break;
            case com.egab.nhvpbhg.R.id.iv_clear:
                et_account.setText("");
                break;
            case com.egab.nhvpbhg.R.id.tv_paste:
                // Pastes only a plain-text primary clip, taking its first item and skipping empty
                // text.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (cm.getPrimaryClipDescription() == null) {
                    return;
                }
                if (cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    CharSequence paste = cm.getPrimaryClip().getItemAt(0).getText();
                    if (!TextUtils.isEmpty(paste)) {
                        et_input_referral_code.setText(paste);
                    }
                }
                break;
            case R.id.iv_clear3:
                et_input_referral_code.setText("");
                break;
            case R.id.tv_privacy_policy:
                // The privacy dialog gets the current agreement and reports the new value, which
                // updates isAgree and the checkbox image.
                new PrivacyPolicyFragmetnDialog(isAgree, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        isAgree = aBoolean;
                        iv_privacy_policy.setImageResource(isAgree ? R.drawable.ic_selected : R.drawable.ic_unselected);
                        return null;
                    }
                }).show(getSupportFragmentManager(), "");
                break;
            case com.egab.nhvpbhg.R.id.iv_privacy_policy:
                // Tapping the checkbox image flips agreement directly without opening the dialog.
                isAgree = !isAgree;
                iv_privacy_policy.setImageResource(isAgree ? R.drawable.ic_selected : R.drawable.ic_unselected);
                break;
            default:
                break;
        }
    }

    private void showAreaCodePopwindow() {
        // A null list means area codes never loaded, so no dialog opens.
        if (areaCodes == null) return;
        SearchAreaCodeSelectDialog secondVerifyDialog = new SearchAreaCodeSelectDialog(this, R.style.BottomPourDialogStyle, areaCodes, new Function1<Beans.CountryCurrencyLanguageBean, Unit>() {
            @Override
            public Unit invoke(Beans.CountryCurrencyLanguageBean event) {
                // Finds the chosen entry by countryId rather than by dialog position. If nothing
                // matches, index and the label stay unchanged.
                for (int i = 0; i < areaCodes.size(); i++) {
                    if (Objects.equals(areaCodes.get(i).getCountryId(), event.getCountryId())) {
                        index = i;
                        tv_area_code.setText("+" + areaCodes.get(index).getAreaCode());
                        setPhoneCodeGone();
                        break;
                    }
                }
                return null;
            }
        });
        secondVerifyDialog.show();
    }

    private void showBottomDialog(List<CurrencyTypeBean> currencyTypeBeanList, boolean isLanguage) {
        // The dialog reports the user's choice through an EventBus Bundle, which onEvent(Bundle)
        // handles.
        CurrencyOrLanguageSelectDialog dialog = new CurrencyOrLanguageSelectDialog(this, R.style.BottomPourDialogStyle);
        dialog.setIsSelectLanguage(isLanguage, currencyTypeBeanList);
        dialog.show();
    }

    private void getCurrencyTypeList() {
        ticketControllerLoader.getCurrencyList()
                .subscribe(new ErrorHandleSubscriber<List<CurrencyTypeBean>>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(List<CurrencyTypeBean> currencyTypeBeanList) {
                        // Appends to the field list, not to the parameter of the same name, which
                        // shadows it here.
                        RegisterActivity.this.currencyTypeBeanList.addAll(currencyTypeBeanList);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void register(RegisterRequestBean registerRequestBean) {
        // The web-captcha token is attached only when cfVerify is set, and null is sent otherwise.
        ticketControllerLoader.registerMember(registerRequestBean, cfVerify ? Constants.cf_turnstile_response : null)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onError(Throwable t) {
                        // The default handler runs first, then the specific codes. 511 asks for a
                        // fresh captcha round of type 0, and 533 passes the account and the MD5
                        // password from the request to RegisterBindPhoneActivity.
                        super.onError(t);
                        if (t instanceof ApiException) {
                            ApiException apiException = (ApiException) t;
                            int code = apiException.getCode();
                            if (code == 511) {
                                if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                                    verifyImgDialog.dismiss();
                                }
                                startVerify(false, 0);
                            } else if (code == 533) {
                                if (verifyImgDialog != null) {
                                    verifyImgDialog.dismiss();
                                }
                                Intent intent = new Intent(RegisterActivity.this, RegisterBindPhoneActivity.class);
                                intent.putExtra("account", registerRequestBean.getMemberAccount());
                                intent.putExtra("password", registerRequestBean.getPassword());
                                startActivity(intent);
                            } else {
                                if (verifyImgDialog != null) {
                                    verifyImgDialog.dismiss();
                                }
                            }
                        } else {
                            // Errors that are not ApiException, such as network failures, open the
                            // base-URL recovery dialog.
                            showErrorDialog();
                        }

                        // Every error path restores the Create label and stops the loading GIF.
                        tv_create_account.setVisibility(View.VISIBLE);
                        Glide.with(RegisterActivity.this).clear(iv_loading_svg);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A successful registration goes straight on to login with the same
                        // entered credentials.
                        if (baseResponse != null) {
                            login();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void login() {
        LoginBean bean = new LoginBean();
        bean.setLoginType(registerType);
        // registerType "1" logs in with the account name. Otherwise it uses the phone number as
        // typed, without the area code.
        if (Objects.equals(registerType, "1")) {
            bean.setAccount(et_account.getText().toString());
        } else {
            bean.setAccount(et_phont_input.getText().toString());
        }
        // Sends the MD5 of the trimmed password along with the current captcha data (uuid and x).
        bean.setPassword(MD5Utils.getMD5(et_password.getText().toString().trim()));
        bean.setUuid(random);
        bean.setPwType("1");
        bean.setX(percent_x);
        ticketControllerLoader.Login(bean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<LoginResponse>>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onError(Throwable t) {
                        // Unlike register(), the default handler runs only for unlisted codes. 511
                        // starts captcha type 2, whose success calls login() again, 512 opens
                        // phone verification and 513 opens funds-password verification.
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }
                        // Set on both outcomes, so a later captcha success is routed to the SMS
                        // request unless type is 2.
                        isGetVerifyCode = true;
                        if (t instanceof ApiException) {
                            ApiException apiException = (ApiException) t;
                            int code = apiException.getCode();
                            if (code == 511) {
                                startVerify(false, 2);
                            } else if (code == 512) {
                                showVerificationPhoneDialog();
                            } else if (code == 513) {
                                showVerifyFundsPasswordDialog();
                            } else {
                                super.onError(t);
                            }
                        } else {
                            showErrorDialog();
                        }
                        tv_create_account.setVisibility(View.VISIBLE);
                        Glide.with(RegisterActivity.this).clear(iv_loading_svg);
                    }

                    @Override
                    public void onNext(BaseResponse<LoginResponse> loginResponseBaseResponse) {
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }
                        isGetVerifyCode = true;
                        // Kept in a field and passed to startLogin, which saves it and decides
                        // where to go next.
                        loginResponse = loginResponseBaseResponse.data;
                        startLogin(loginResponse, false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //发送验证码-验图弹窗
    private void startVerify(boolean isRefresh, int type) {
        // Cancels any captcha-image request still in flight so only the latest one reaches the
        // dialog.
        if (this.validateImgSubscribe != null) {
            validateImgSubscribe.dispose();
        }
        // Stored for onVerifySuccess and onRefresh: 0 means register, 1 means send SMS code, 2
        // means retry login.
        this.type = type;
        ticketControllerLoader.queryImageCap2()
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Input<WordCaptchaGetIt>>>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        validateImgSubscribe = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code 511 fetches a new image with the same type. The Create label is
                        // restored and the error message toasted in every case.
                        if (e instanceof ApiException) {
                            if (((ApiException) e).getCode() == 511) {
                                startVerify(false, type);
                            }
                        } else {
                            showErrorDialog();
                        }
                        tv_create_account.setVisibility(View.VISIBLE);
                        Glide.with(RegisterActivity.this).clear(iv_loading_svg);
                        Toast.makeText(RegisterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseResponse<Input<WordCaptchaGetIt>> baseResponse) {
                        if (baseResponse.capData != null) {
                            baseResponse.capData.setType(baseResponse.type);
                            Input<WordCaptchaGetIt> input = baseResponse.capData;
                            // A normal call builds a new dialog. A refresh reuses the
                            // verifyImgDialog from an earlier call and only swaps its image.
                            if (!isRefresh) {
                                verifyImgDialog = new OneVerifyImgDialog(RegisterActivity.this, R.style.BottomPourDialogStyle);
                                verifyImgDialog.setImage(input);
                                verifyImgDialog.setOnVerifySuccessListener(RegisterActivity.this);
                            } else {
                                verifyImgDialog.setImage(input);
                                verifyImgDialog.changeImg();
                            }
                            // For SMS requests the dialog receives the area code joined to the
                            // trimmed number.
                            if (type == 1 && !TextUtils.isEmpty(et_phont_input.getText().toString())) {
                                verifyImgDialog.setPhoneAndAccount(areaCodes.get(index).getAreaCode() + et_phont_input.getText().toString().trim(), true);
                            }
                            // Closing the dialog by any means restores the Create label and stops
                            // the loading GIF.
                            verifyImgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    tv_create_account.setVisibility(View.VISIBLE);
                                    Glide.with(RegisterActivity.this).clear(iv_loading_svg);
                                }
                            });
                            // Shown only if not already visible, since a refresh reuses the open
                            // dialog.
                            if (!verifyImgDialog.isShowing())
                                verifyImgDialog.show();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //获取验证码
    private void getVerifyCode() {
        LoginBean bean = new LoginBean();
        // The number is the area code joined directly to the trimmed input, so area code "44" and
        // number "7000" give "447000". The area code is also sent separately.
        bean.setPhone(areaCodes.get(index).getAreaCode() + et_phont_input.getText().toString().trim());
        bean.setX(percent_x);
        bean.setUuid(random);
        bean.setAreaCode(areaCodes.get(index).getAreaCode());
        ticketControllerLoader.sendPhoneCode(bean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onError(Throwable t) {
                        // Code 511 starts a new captcha round of type 1. Both outcomes clear
                        // percent_x and random, so each captcha result is used for only one SMS
                        // request.
                        super.onError(t);
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }
                        if (t instanceof ApiException) {
                            ApiException apiException = (ApiException) t;
                            int code = apiException.getCode();
                            if (code == 511) {
                                startVerify(false, 1);
                            }
                        } else {
                            showErrorDialog();
                        }
                        percent_x = "";
                        random = "";
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }
                        percent_x = "";
                        random = "";
                        ToastUtils.s(RegisterActivity.this, baseResponse.remark);
                        // Starts the 60-second resend countdown on the code button.
                        startTimer();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void startLogin(LoginResponse response, boolean isTrialVersion) {
        // Saves the user info and the account/password captured on Create before deciding where to
        // go.
        AppSPUtils.getInstance().saveUserInfo(response);
        saveLoginParams(account, password);
        AppSPUtils.getInstance().put("shareRedPackage", response.getShareRedPackage());

        // Restores the Create label and stops the loading GIF before any navigation.
        tv_create_account.setVisibility(View.VISIBLE);
        Glide.with(this).clear(iv_loading_svg);

        // When the server demands a password change, the token is moved to
        // Constants.temporarilyToken and the saved token is blanked, and this screen stays open.
        if (response.getIsUpdatePW() && !isTrialVersion) {
            Constants.temporarilyToken = AppSPUtils.getInstance().getString("token");
            AppSPUtils.getInstance().put("token", "");
        } else {
            // Otherwise the main screen is opened only if it is not already running.
            if (!((MyApplication) MyApplication.Companion.getContext()).isOpenMainActivity()) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                FacebookEventLogger.Companion.updateAndqueryAdEventList(getApplication(), "ev2");
            }
            // Without a phone binding requirement the screen announces login and closes. Otherwise
            // it opens the forced phone-binding screen and stays open until a Bundle event with
            // AlreadyBindPhone closes it.
            if (!response.getIsBindPhone()) {
                EventBus.getDefault().post(new LoginEventMessage());
                finish();
            } else {
                Intent intent = new Intent(this, BindOrVerifyPhoneActivity.class);
                intent.putExtra("isForceBind", true);
                intent.putExtra("isLoginOpen", true);
                startActivity(intent);
            }
        }
    }

    private void saveLoginParams(String account, String password) {
        AppSPUtils.getInstance().put("isSavePw", true);
        // Records which mode the account was created in, "1" for account and "2" for phone.
        AppSPUtils.getInstance().commitput("isPwLogin", isUserNameRegister ? "1" : "2");
        AppSPUtils.getInstance().put("account", account);
        AppSPUtils.getInstance().put("password", password);
    }

    /**
     * 显示验证手机号对话框
     */
    private void showVerificationPhoneDialog() {
        Intent intent = new Intent(this, BindOrVerifyPhoneActivity.class);
        intent.putExtra("isBindPhone", false);
        intent.putExtra("account", account);
        startActivity(intent);
    }

    /**
     * 显示验证资金密码对话框
     */
    private void showVerifyFundsPasswordDialog() {
        Intent intent = new Intent(RegisterActivity.this, FundsPasswordVerifyActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("password", password);
        intent.putExtra("tempIsSavePw", true);
        startActivity(intent);
    }

    @Override
    public void onVerifySuccess(String data) {
        // Routes the captcha result using the shared state: type 2 retries login, isGetVerifyCode
        // sends an SMS code, and anything else registers.
        percent_x = data;
        if (type == 2) {
            login();
        } else if (isGetVerifyCode) {
            getVerifyCode();
        } else {
            RegisterRequestBean registerRequestBean = new RegisterRequestBean();
            // Account mode sends the account name, plus the phone fields only when the server
            // requires a phone. Phone mode sends only the phone fields.
            if (Objects.equals(registerType, "1")) {
                registerRequestBean.setMemberAccount(et_account.getText().toString().trim());
                if (isphone) {
                    registerRequestBean.setPhone(et_phont_input.getText().toString().trim());
                    registerRequestBean.setPhoneCode(et_input_verify_code.getText().toString().trim());
                    registerRequestBean.setAreaCode(areaCodes.get(index).getAreaCode());
                }
            } else {
                registerRequestBean.setPhone(et_phont_input.getText().toString().trim());
                registerRequestBean.setPhoneCode(et_input_verify_code.getText().toString().trim());
                registerRequestBean.setAreaCode(areaCodes.get(index).getAreaCode());
            }
            // Password is sent as the MD5 of the trimmed text, and the name only when one was
            // entered.
            registerRequestBean.setPassword(MD5Utils.getMD5(et_password.getText().toString().trim()));
            if (!TextUtils.isEmpty(et_name.getText().toString().trim())) {
                registerRequestBean.setTrueName(et_name.getText().toString().trim());
            }
            registerRequestBean.setWay("5");
            registerRequestBean.setRegisterCurrency(currencyType);
            registerRequestBean.setRegisterLanguage(languageType);
            registerRequestBean.setUuid(random);
            // The invite code sent is whatever the field holds now, even if it differs from the
            // prefilled value.
            inviteCode = et_input_referral_code.getText().toString();
            if (TextUtils.isEmpty(inviteCode)) {
                inviteCode = "";
            }
            registerRequestBean.setInviteCode(inviteCode);
            registerRequestBean.setRegisterType(registerType);
            register(registerRequestBean);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the image into the existing dialog with the current type.
        startVerify(true, type);
    }

    @Override
    public void onVerificationPass(LoginResponse loginResponse) {
        // Called from VerifyDialog. It finishes login like a normal login success.
        startLogin(loginResponse, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        // One handler serves several dialogs, which are told apart by the keys present. Missing
        // keys come back as false, null or -1.
        boolean isLanguage = bundle.getBoolean("CurrencyOrLanguageSelectDialog_isLanguage");
        String language = bundle.getString("CurrencyOrLanguageSelectDialog_TypeValue");
        String languageName = bundle.getString("CurrencyOrLanguageSelectDialog_Language");
        int position = bundle.getInt("position", -1);
        String areaCode = bundle.getString("AreaCode");
        // A position without an "AreaCode" value selects an area code by list position.
        if (TextUtils.isEmpty(areaCode) && position != -1) {
            index = position;
            tv_area_code.setText("+" + areaCodes.get(index).getAreaCode());
            setPhoneCodeGone();
        }
        // Returns early when there is no type value. A Bundle must carry a non-empty type value
        // for the AlreadyBindPhone check below to run.
        if (TextUtils.isEmpty(language)) return;
        if (isLanguage) {
            languageType = language;
            tv_language_type.setText(languageName);
            // A language choice restarts the app with that language.
            LanguageUtil.restartApp(this, language, false);
        } else {
            currencyType = language;
            tv_currency_type.setText(language);
            String currency = Constants.coinIcon.get(currencyType.toUpperCase(Locale.ROOT));
            Glide.with(this)
                    .load(currency)
                    .placeholder(R.drawable.ledong_icon)
                    .into(iv_logo_1);
            // A currency choice updates the shared Constant.CURRENCY_TYPE and posts
            // GameRefreshEventMessage so other screens reload.
            Constant.CURRENCY_TYPE = currencyType;
            EventBus.getDefault().post(new GameRefreshEventMessage());
        }

        boolean isAlreadyBindPhone = bundle.getBoolean("AlreadyBindPhone");
        if (isAlreadyBindPhone) {
            EventBus.getDefault().post(new LoginEventMessage());
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeLanguageEventMessage bundle) {
        // Recreates this screen with a slide animation so the new language takes effect, and keeps
        // the current mode through the intent extra.
        startActivityWithEnterAnimation();
        finishActivityWithExitAnimation();
    }

    private void setPhoneCodeGone() {
        // Does nothing with a null or empty list except recompute the keyboard actions.
        if (areaCodes != null && areaCodes.size() != 0) {
            // The selected area's isSend value "1" means SMS codes are used. The code row is then
            // shown in phone mode, or in account mode when a phone is required, and hidden for any
            // other value.
            if (Objects.equals(areaCodes.get(index).isSend(), "1")) {
                if (!isUserNameRegister || isphone) {
                    ll_layout2.setVisibility(View.VISIBLE);
                }
                isSend = true;
            } else {
                ll_layout2.setVisibility(View.GONE);
                isSend = false;
            }
        }
        acouonDone();
    }

    private void startTimer() {
        // Cancels a previous countdown so a repeated request does not leave two timers updating
        // the label.
        if (timer != null) {
            timer.cancel();
        }
        (timer = new MyCountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisPassed) {
                tv_get_verify_code.setText(String.format(LanguageManager.INSTANCE.getString(R.string.reload_phone_code), 60 - (millisPassed / 1000)));//重新获取 s
            }

            @Override
            public void onFinish(long millisPassed) {
                tv_get_verify_code.setText(LanguageManager.INSTANCE.getString(R.string.login_get_code));
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the captcha token so the next screen that needs it must solve the captcha again.
        LanguageUtil.resetLanguage(getApplicationContext());
        Constants.cf_turnstile_response = null;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clears CustomTextWatcher's shared field list on every path that finishes this screen.
        CustomTextWatcher.clearEditTextList();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // isAccount covers the identity part and isPhone covers the password and the extra
        // required fields.
        boolean isPhone, isAccount;

        // Phone mode needs a number, plus an SMS code only while the code row is visible.
        if (!isUserNameRegister) {
            isAccount = !TextUtils.isEmpty(et_phont_input.getText().toString().trim()) && (!TextUtils.isEmpty(et_input_verify_code.getText().toString().trim()) || ll_layout2.getVisibility() != View.VISIBLE);
        } else {
            String account = et_account.getText().toString().trim();
            isAccount = !TextUtils.isEmpty(account) && (account.length() >= 6 && account.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$"));
        }

        String password = et_password.getText().toString().trim();
        // The password must match the same rule as in onClick.
        isPhone = !TextUtils.isEmpty(password) && (password.length() >= 6 && password.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$"));

        // When a phone is required, the phone rows are checked. Otherwise the invite code and name
        // are checked, each only when required and, for the invite code, only while its row is
        // visible.
        if (isphone) {
            isPhone = isPhone && (!TextUtils.isEmpty(et_phont_input.getText().toString().trim()) && (!TextUtils.isEmpty(et_input_verify_code.getText().toString().trim()) || ll_layout2.getVisibility() != View.VISIBLE));
        } else {
            isPhone = isPhone && ((!TextUtils.isEmpty(et_input_referral_code.getText().toString().trim()) || !isInviteCode || ll_layout4.getVisibility() != View.VISIBLE)
                    && (!TextUtils.isEmpty(et_name.getText().toString().trim()) || !isName));
        }

        // Only the background reflects validity. onClick repeats every check with a toast.
        if (isPhone && isAccount) {
            ll_create_account.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
            ll_create_account.setEnabled(true);
        } else {
            ll_create_account.setBackgroundResource(R.drawable.corner_bg_d6d6d6);
            ll_create_account.setEnabled(true);
        }
    }

    // 在需要启动页面的地方调用这个方法
    void startActivityWithEnterAnimation() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // Passes the current mode so the new instance opens the same way: "1" for account mode,
        // "2" for phone mode.
        intent.putExtra("isPhoneCodeRegister", isUserNameRegister ? "1" : "2");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    void finishActivityWithExitAnimation() {
        // Finishes with the reverse slide animation.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void showErrorDialog() {
        // isDialogShow is cleared only in the dialog's callback, so a new error while the dialog
        // is open is ignored.
        if (isDialogShow) {
            return;
        }
        isDialogShow = true;
        new NoNetWorkFragmentDialog("10006", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The dialog's action fetches a new base URL and then allows this dialog to be
                // shown again.
                getBaseUrl();
                isDialogShow = false;
                return null;
            }
        }).show(((FragmentActivity) ((MyApplication) MyApplication.Companion.getContext()).getInTopActivity()).getSupportFragmentManager(), "");
    }

    private void siteKeyGet() {
        ticketControllerLoader.siteKeyGet()
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(RxErrorHandler.newInstance(this), false) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(BaseResponse<Object> data) {
                        // A non-empty site key turns on the web captcha and loads its page. An
                        // empty one turns it off.
                        if (!TextUtils.isEmpty(data.siteKey)) {
                            cfVerify = true;
                            initWebView(data.androidView);
                        } else {
                            cfVerify = false;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        // The captcha page needs JavaScript and DOM storage. It can reach the app through the
        // interface registered as "AndroidInterface".
        webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);

        JavascriptInterface jsInterface = new JavascriptInterface(this);
        webView.addJavascriptInterface(jsInterface, "AndroidInterface");
        Map<String, String> additionalHttpHeaders = new HashMap<>();
        String token = AppSPUtils.getInstance().getString("token");
        // Falls back to Constants.temporarilyToken when no token is saved.
        if (TextUtils.isEmpty(token)) {
            token = Constants.temporarilyToken;
        }
        String account = AppSPUtils.getInstance().getString("user_account");
        additionalHttpHeaders.put("Content-Type", "application/json; charset=UTF-8");
        additionalHttpHeaders.put("token", token);
        additionalHttpHeaders.put("loginFrom", Constant.LOGINFROM);
        additionalHttpHeaders.put("account", account);
        additionalHttpHeaders.put("deviceId", Constant.DEVICE_ID);
        additionalHttpHeaders.put("deviceModel", Constant.DEVICE_MODEL);
        additionalHttpHeaders.put("Accept-Language", Constant.LANGUAGE);
        additionalHttpHeaders.put("currencyType", Constant.CURRENCY_TYPE);
        additionalHttpHeaders.put("nightMode", Constants.nightMode + "");
        additionalHttpHeaders.put("verison", "2.2.0903");
        additionalHttpHeaders.put("package", "com.egab.nhvpbhg");
        additionalHttpHeaders.put("appType", ConstantsUrls.APPTYPE);
        additionalHttpHeaders.put("hostUrl", Constants.currenthostUrl);
        // In day mode this loads the URL followed by "?background-color=ffffff&data-language=" and
        // the captcha language code, with the headers above.
        webView.loadUrl(url + "?background-color=" + (isDay() ? "ffffff" : "1f1f1f") + "&data-language=" + LanguageUtil.getCfLanguageType(), additionalHttpHeaders);
    }

    private void getBaseUrl() {
        GetOSSUrl url = new GetOSSUrl();
        // Success shows a toast. Failure shows the error dialog again, so the user can retry.
        url.setGetBaseUrlListener(new GetOSSUrl.GetBaseUrlListener() {
            @Override
            public void onSuccess() {
                ToastUtils.s(RegisterActivity.this, LanguageManager.INSTANCE.getString(R.string.url_replace_success));
            }

            @Override
            public void onFail(String info) {
                showErrorDialog();
            }
        });
        // When ConstantsUrls.APPTYPE is "3" nothing is fetched, and neither callback runs.
        if (!Objects.equals(ConstantsUrls.APPTYPE, "3")) {
            url.start();
        }
    }
}
