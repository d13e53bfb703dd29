/*
 * Asks for the trade password before removing the account whose id arrives in the BankId extra.
 * initView reads both extras and picks the title from the isUnBindBankCard code. The text watcher
 * switches the confirm button's background as the field fills or empties. A confirm tap with a
 * non-blank password sends the account id and the password's MD5 hash through unBundBank, and a
 * response shows the server message and closes the screen.
 */
package com.ld.sport.ui.me.security_center;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.egab.nhvpbhg.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.UnbindRequestBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.MD5Utils;
import com.luck.picture.lib.tools.ToastUtils;

public class UnbindBankCardActivity extends BaseCustomerServiceActivity implements View.OnClickListener, TextWatcher {

    private TicketControllerLoader controllerLoader;
    /**
     * 被删除账户的Id
     */
    private String bankId;
    /**
     * 标题类型 ： 1--解绑银行卡  2--解绑虚拟币  3--删除钱包账户
     */
    private String isUnBindBankCard="";
    /**
     * 用户输入的交易密码
     */
    private String pw;
    private TextView tv_title, confirm;
    private EditText et_input_pw;

    public UnbindBankCardActivity() {
        controllerLoader = TicketControllerLoader.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        bankId = getIntent().getStringExtra("BankId");
        isUnBindBankCard = getIntent().getStringExtra("isUnBindBankCard");
        tv_title = findViewById(R.id.tv_title);
        et_input_pw = findViewById(com.ld.sport.R.id.et_input_pw);
        confirm = findViewById(com.ld.sport.R.id.confirm);

        // The title follows the code string; any value other than "1", "2" or "3" keeps whatever
        // title the layout already shows.
        switch (isUnBindBankCard){
            case  "1":
                tv_title.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.user_bank_unbind));
                break;
            case  "2":
                tv_title.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.user_currency_unbind));
                break;
            case  "3":
                tv_title.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.delete_wallet_account));
                break;
        }
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void initListener() {
        confirm.setOnClickListener(this);
        et_input_pw.addTextChangedListener(this);
    }

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.layout_unbind_bank_card_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ld.sport.R.id.confirm:
                // The password is trimmed before the empty check, so input of only spaces counts
                // as empty and shows the prompt toast instead of calling the server.
                pw = et_input_pw.getText().toString().trim();
                if (TextUtils.isEmpty(pw)) {
                    ToastUtils.s(UnbindBankCardActivity.this, LanguageManager.INSTANCE.getString(com.ld.sport.R.string.user_withdraw_inputAssetPass));
                } else {
                    unBindBankCard();
                }
                break;
        }
    }

    private void unBindBankCard() {
        UnbindRequestBean bean = new UnbindRequestBean();
        bean.setMemberBankAccountId(bankId);
        // The request carries the MD5 hash of the trimmed password, not the typed text itself.
        bean.setTradePassword(MD5Utils.getMD5(pw));
        controllerLoader.unBundBank(bean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onComplete() {
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Each emitted response shows its message and finishes the activity, while
                        // failures go to ErrorHandleSubscriber's onError through the super call.
                        ToastUtils.s(UnbindBankCardActivity.this, baseResponse.message);
                        finish();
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
        // This checks the untrimmed text, so a field holding only spaces still gets the active
        // background even though onClick will reject it.
        if (!TextUtils.isEmpty(s)) {
            confirm.setBackgroundResource(com.ld.sport.R.drawable.corner_opacity_ca222f_bg);
        } else {
            confirm.setBackgroundResource(com.ld.sport.R.drawable.corner_opacity_d6d6d6_bg);
        }
    }
}
