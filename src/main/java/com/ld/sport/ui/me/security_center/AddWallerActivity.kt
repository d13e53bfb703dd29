/*
 * Lets the user add a wallet account: it prefills the holder name from stored preferences, pastes
 * plain clipboard text into the account field, loads selectable wallets for a currency type and
 * submits a bind request. onCreate wires the listeners and starts queryMemberIfBank, which stores
 * the wallet list in bankCardInfoBean. The picker dialog reads that list and sets bankId and the
 * chosen-wallet label. A shared text watcher recolors the confirm button, and the confirm click
 * validates the fields before saveMemberBank sends the request and closes the screen on success.
 */
package com.ld.sport.ui.me.security_center

import android.content.ClipDescription
import android.content.ClipboardManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.BankCardInfoBean
import com.ld.sport.http.bean.BindBankCardRequestBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.luck.picture.lib.tools.ToastUtils

import org.greenrobot.eventbus.EventBus

class AddWallerActivity : BaseCustomerServiceActivity(), TextWatcher, View.OnClickListener {
    /**
     * Stays null until queryMemberIfBank gets a response, so tapping the picker icon before then
     * does nothing.
     */
    private var bankCardInfoBean: BankCardInfoBean? = null
    val ticketControllerLoader = TicketControllerLoader.getInstance()
    /**
     * Written only by the picker callback; the confirm check treats null or empty as no wallet
     * chosen.
     */
    private var bankId: String? = ""
    private var bankNo = ""
    /**
     * Currency filter passed to queryMemberIfBind, taken from the launching intent.
     */
    private var currencyType = ""

    override fun getLayoutId(): Int = R.layout.activity_add_waller

    /**
     * Only afterTextChanged reacts to edits; this method and onTextChanged exist to satisfy
     * TextWatcher.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text =
            com.ld.sport.ui.language.LanguageManager.getString(R.string.universal_add_wallet)
        findViewById<TextView>(R.id.tv_title).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

        // Prefills the holder name only when a non-empty "true_name" is stored; the field stays
        // editable.
        val name = AppSPUtils.getInstance().getString("true_name")
        if (!TextUtils.isEmpty(name)) {
            findViewById<EditText>(R.id.et_card_holder_name).setText(name)
        }
        // Falls back to "all" when the intent carries no currencyType extra.
        currencyType = intent.getStringExtra("currencyType") ?: "all"
        // Paste plain text from the clipboard into the account field
        findViewById<TextView>(R.id.tv_paste).setOnClickListener {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Without a clip description the comparison yields null rather than true, so nothing
            // is pasted; only plain-text clips pass.
            if (clipboardManager.primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true) {
                // Only the first item of the primary clip is used.
                val text = clipboardManager.primaryClip!!.getItemAt(0).text
                if (!TextUtils.isEmpty(text)) {
                    findViewById<EditText>(R.id.et_bank_code).setText(text)
                }
            }
        }
        initListener()
        // The query runs asynchronously, so the wallet list can arrive after the user starts
        // typing.
        queryMemberIfBank()
    }

    private fun initListener() {
        // All three fields share this watcher, so an edit to any of them re-evaluates the button
        // color.
        findViewById<EditText>(R.id.et_card_holder_name).addTextChangedListener(this)
        findViewById<TextView>(R.id.tv_choose_bank).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_bank_code).addTextChangedListener(this)
        findViewById<TextView>(R.id.tv_confirm_add).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_choose_bank_name).setOnClickListener(this)
    }

    /**
     * The background only signals readiness; onClick still checks each field itself, so a tap with
     * the grey background gets a toast instead of a request.
     */
    override fun afterTextChanged(s: Editable) {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_card_holder_name).text) &&
            !TextUtils.isEmpty(findViewById<TextView>(R.id.tv_choose_bank).text) &&
            !TextUtils.isEmpty(findViewById<EditText>(R.id.et_bank_code).text)
        ) {
            findViewById<TextView>(R.id.tv_confirm_add).setBackgroundResource(R.drawable.bg_cb222f_25_slide)
        } else {
            findViewById<TextView>(R.id.tv_confirm_add).setBackgroundResource(R.drawable.corner_bg_d6d6d6)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.egab.nhvpbhg.R.id.tv_confirm_add -> {
                // Checks run in order and stop at the first failure; for example, with a name
                // filled but no wallet picked, only the please_select_wallet toast shows and no
                // request is sent.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_card_holder_name).text)) {
                    ToastUtils.s(
                        this,
                        com.ld.sport.ui.language.LanguageManager.getString(R.string.user_bank_inputName)
                    )
                    return
                }
                // Uses bankId rather than the label text, so a wallet must have come from the
                // picker.
                if (TextUtils.isEmpty(bankId)) {
                    ToastUtils.s(
                        this,
                        com.ld.sport.ui.language.LanguageManager.getString(R.string.please_select_wallet)
                    )
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_bank_code).text)) {
                    ToastUtils.s(
                        this,
                        com.ld.sport.ui.language.LanguageManager.getString(R.string.please_enter_wallet_account)
                    )
                    return
                }
                saveMemberBank()
            }
            com.egab.nhvpbhg.R.id.ll_select_bank -> {
                if (null != bankCardInfoBean) {
                    // Opens the same picker as the icon branch when wallet data is loaded.
                    SelectBankFragmentDialog(bankCardInfoBean!!.companyWalletAccountList,
                        { item ->
                            bankId = item.baseBankId
                            findViewById<TextView>(R.id.tv_choose_bank).text = item.bankName
                            bankNo = item.bankNo
                        }).show(
                        supportFragmentManager,
                        ""
                    )
                }
            }
            com.egab.nhvpbhg.R.id.iv_choose_bank_name -> {
                bankCardInfoBean?.let {
                    // The selection callback sets bankId, bankNo and the label; setting the label
                    // also triggers afterTextChanged.
                    SelectBankFragmentDialog(it.companyWalletAccountList,
                        { item ->
                            bankId = item.baseBankId
                            findViewById<TextView>(R.id.tv_choose_bank).text = item.bankName
                            bankNo = item.bankNo
                        }).show(
                        supportFragmentManager,
                        ""
                    )
                }
            }
        }
    }

    /**
     * Builds the request from the current account and name text plus the picked bankId, with type
     * fixed to "3".
     */
    fun saveMemberBank() {
        val bindBankCardBean = BindBankCardRequestBean()
        bindBankCardBean.bankAccount = findViewById<EditText>(R.id.et_bank_code).text.toString()
        bindBankCardBean.name = findViewById<EditText>(R.id.et_card_holder_name).text.toString()
        bindBankCardBean.baseBankId = bankId
        bindBankCardBean.type = "3"
        ticketControllerLoader.saveMemberBank(bindBankCardBean).subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(
            RxErrorHandler.newInstance(
                this
            )
        ) {
            // Errors go to the RxErrorHandler through super.onError, and the screen stays open so
            // the user can retry.
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            // On success the server's message is shown and the activity finishes.
            override fun onNext(t: BaseResponse<*>) {
                ToastUtils.s(this@AddWallerActivity, t.message)
                finish()
            }

            override fun onComplete() {}
        })
    }

    /**
     * Only stores the response data; nothing on screen changes until the user opens the picker.
     */
    private fun queryMemberIfBank() {
            TicketControllerLoader.getInstance().queryMemberIfBind(currencyType).subscribe(object : ErrorHandleSubscriber<BaseResponse<BankCardInfoBean>>(
                RxErrorHandler.newInstance(
                    this
                )
            ) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(bankCardInfoBeanBaseResponse: BaseResponse<BankCardInfoBean>) {
                    // If the response has no data, bankCardInfoBean stays null and the picker will
                    // not open.
                    bankCardInfoBean = bankCardInfoBeanBaseResponse.data
                }

                override fun onComplete() {}
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
