/*
 * Shows the withdrawal form for one currency to a bank card and submits the request. onCreate
 * reads the DrawCondition passed as "data", fills the balance and title, installs the input
 * filters and listeners, and then calls setViweData to lay out the fee, the card and the limits.
 * The selected card lives in `select`, which setViweData and SetViweDataCallback write and which
 * expected(), afterTextChanged and saveDrawMoneyInfo read. A successful submit opens
 * WithdrawalWaitActivity and closes this screen. Returning to the screen refetches the conditions,
 * and setViweData runs again on the entry whose name matches the title.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CashOutOrderBean
import com.ld.sport.http.bean.DrawCondition
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.WithdrawalWaitEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.me.security_center.AccountManageActivity
import com.ld.sport.ui.utils.MD5Utils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class BankWithdrawalActivity : BaseCustomerServiceActivity(), TextWatcher {
    override fun getLayoutId(): Int = R.layout.activity_bank_withdrawal

    /**
     * Holds the in-flight submit request; saveDrawMoneyInfo disposes it before starting another,
     * so only the latest request stays subscribed.
     */
    var subscription: Disposable? = null
    /**
     * Withdrawal condition for this currency, first taken from the intent and replaced by
     * queryDrawConditionCurrency, where it becomes null if no entry matches the title.
     */
    var data: DrawCondition? = null
    /**
     * Card the withdrawal goes to. It stays null until setViweData finds a first card or the
     * dialog callback sets one, and while null the confirm button stays disabled and submit does
     * nothing.
     */
    var select: DrawCondition.DrawConditionBankCard? = null
    /**
     * True while the password is shown as plain text; the eye icon click flips it.
     */
    private var _pwdIsVisible1 = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
        findViewById<ImageView>(R.id.iv_right_left).setImageResource(R.drawable.icon_deposit_withdrawals)
        findViewById<ImageView>(R.id.iv_right_left).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right_left).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    DepositWithdrawalsActivity::class.java
                )
            )
        }
        // The caller must pass a DrawCondition under "data"; a missing extra makes this non-null
        // cast throw.
        data = intent.getSerializableExtra("data") as DrawCondition
        data?.let {
            // The title text is later used as the lookup key in queryDrawConditionCurrency, so it
            // must equal the condition's name.
            setTitleText(data!!.name)
            Glide.with(this)
                .load(Constants.coinIcon[data!!.name.uppercase(Locale.ROOT)])
                .placeholder(R.drawable.ledong_icon).into(findViewById(R.id.iv_title))

            // decimalFormat and twoDecimalFormat must be set before setViweData runs, because it and
            // expected() dereference both with !!.
            decimalFormat = Constants.getShowDecimalFormat(data!!.toFixed.toDouble().toInt())
            findViewById<TextView>(R.id.tv_new_no_charges).text =
                decimalFormat!!.format(it.drawDegree - it.usedDrawDegree)
            // Remaining withdrawal count is total minus used, each truncated to an integer; for
            // example 5 and 2 show "3".
            findViewById<TextView>(R.id.tv_charges_point).text =
                (BigDecimal(it.drawTimes).toInt() - BigDecimal(it.usedDrawTimes).toInt()).toString()
            findViewById<TextView>(R.id.tv_amount).text =
                decimalFormat!!.format(it.accountBalance).removeZero()
            findViewById<TextView>(R.id.tv_currency_type).text = "(" + it.name + ")"


        }
        // Formatter with two decimals, used only for the expected-arrival amount.
        twoDecimalFormat = Constants.getShowDecimalFormat(2)
        findViewById<ImageView>(R.id.iv_title).visibility = View.VISIBLE
        // Highlights the amount box border while it has focus and restores the plain border when
        // focus leaves; the password box below does the same.
        findViewById<EditText>(R.id.et_amount).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->

                if (hasFocus) {
                    (findViewById<TextInputLayout>(R.id.tl_amount)).setBackgroundResource(R.drawable.bg_cb222f_25_stork)

                } else {
                    (findViewById<TextInputLayout>(R.id.tl_amount)).setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
                }

            }

        findViewById<EditText>(R.id.et_password).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->

                if (hasFocus) {
                    (findViewById<TextInputLayout>(R.id.tl_password)).setBackgroundResource(R.drawable.bg_cb222f_25_stork)

                } else {
                    (findViewById<TextInputLayout>(R.id.tl_password)).setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
                }

            }
        // Rejects the whole inserted text if any of its characters is in the CJK unified
        // ideographs block. Returning "" drops the insertion, and null keeps it unchanged.
        var filter = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                if (Character.UnicodeBlock.of(source[i]) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                ) {
                    return@InputFilter ""
                }
            }
            null
        }
        findViewById<EditText>(R.id.et_password).filters = arrayOf(filter)
        setViweData(data)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(View.OnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@OnClickListener
            }
            saveDrawMoneyInfo()
        })

        findViewById<ImageView>(R.id.iv_show_or_hide_pw2).setOnClickListener {

            val et = findViewById<EditText>(R.id.et_password)
            if (_pwdIsVisible1) {
                et.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                et.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            _pwdIsVisible1 = !_pwdIsVisible1
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            et.setSelection(et.length())
            findViewById<ImageView>(R.id.iv_show_or_hide_pw2).setImageResource(if (!_pwdIsVisible1) R.drawable.pic_eyes_hide else R.drawable.pic_eyes_open)

        }

        findViewById<EditText>(R.id.et_amount).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_password).addTextChangedListener(this)
        // When password checking is off, the password row is hidden, and saveDrawMoneyInfo and
        // afterTextChanged also skip the empty-password check.
        if (!Constants.drawVerifyPwaStatus) {
            findViewById<FrameLayout>(R.id.fl_3).visibility = View.GONE
            findViewById<TextView>(R.id.tv_pwd).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.fl_3).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_pwd).visibility = View.VISIBLE
        }

    }


    var decimalFormat: DecimalFormat? = null
    var twoDecimalFormat: DecimalFormat? = null
    /**
     * Runs from onCreate and again after each refetch on restart. It needs decimalFormat and
     * twoDecimalFormat already set, and it resets `select` to the first card in the list.
     */
    private fun setViweData(data: DrawCondition?) {
        data?.apply {
            val et = findViewById<EditText>(R.id.et_amount)
            et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // Limits the amount's decimal places to the currency's toFixed, replacing any earlier
            // filter.
            et.filters = arrayOf(SetViweDataFilter(data))
            findViewById<LinearLayout>(R.id.ll_fee).visibility =
                if (data.fee.zeroToDouble() > 0) View.VISIBLE else View.GONE
            if (!data.fee.isNullOrEmpty())
                findViewById<TextView>(R.id.tv_fee).text = "${data.fee}%"
            // Exactly one of the two rows is visible: the add-card link when the list is empty,
            // otherwise the selected-card row.
            findViewById<LinearLayout>(R.id.ll_add_link_prant).visibility =
                if (data.bankList.size == 0) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.ll_select_link_prant).visibility =
                if (data.bankList.size != 0) View.VISIBLE else View.GONE
            if (data.bankList.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_agree).text = data.bankList[0].bankName
                // Cards of type "1" get a masked prefix in front of bankAccount, and other types
                // show bankAccount as it is.
                if (data.bankList[0].type == "1")
                    findViewById<TextView>(R.id.tv_link_dc).text =
                        "**** **** **** " + data.bankList[0].bankAccount
                else findViewById<TextView>(R.id.tv_link_dc).text = data.bankList[0].bankAccount
                this@BankWithdrawalActivity.select = data.bankList[0]
                Glide.with(this@BankWithdrawalActivity).load(data.bankList[0].logo)
                    .placeholder(R.drawable.icon_bank_default).into(findViewById(R.id.iv_type))
            }

            // Builds the limit line from the maximum drawDegreeTimes and the minimum
            // drawFloorTimes, each followed by the currency name.
            findViewById<TextView>(R.id.tv_quota).text =
                LanguageManager.getString(R.string.user_withdraw_maxNum) + "${
                    decimalFormat!!.format(
                        data!!.drawDegreeTimes
                    ).removeZero()
                }${data.name}，${LanguageManager.getString(R.string.user_withdraw_minNum)}${
                    decimalFormat!!.format(
                        data!!.drawFloorTimes
                    ).removeZero()
                }${data.name}"
            expected()
        }

        // Set on every call and replacing the previous listener. The lambda's `data` is this
        // function's parameter, so the dialog lists the cards passed in on the latest call.
        findViewById<LinearLayout>(R.id.ll_select_bank).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            SelectUserBindBankFragmentDialog(
                data!!.bankList,
                findViewById<TextView>(R.id.tv_title).text.toString(),
                SetViweDataCallback(this)
            ).show(supportFragmentManager, "")
        }
    }

    /**
     * Blocks typing past the allowed decimal places. It looks at the text before the change, and
     * only insertions after the dot are refused. With toFixed 2, "12.3" (length 4, dot at 2,
     * 4-2=2) still accepts a digit, giving "12.34", while "12.34" (5-2=3 > 2) refuses another one.
     */
    class SetViweDataFilter(private val data: DrawCondition) : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Keep the amount within the currency's number of decimal places
            val digits = data.toFixed.toDouble().toInt()
            val text = dest.toString()
            val dot = text.indexOf('.')
            if (dot >= 0 && dstart > dot && text.length - dot > digits) {
                return ""
            }
            return null
        }
    }

    /**
     * Receives the card picked in SelectUserBindBankFragmentDialog and shows it the way
     * setViweData shows the first card.
     */
    class SetViweDataCallback(private val activity: BankWithdrawalActivity) :
        (DrawCondition.DrawConditionBankCard) -> Unit {
        override fun invoke(select: DrawCondition.DrawConditionBankCard) {
            activity.apply {
                findViewById<TextView>(R.id.tv_agree).text = select.bankName
                if (select.type == "1")
                    findViewById<TextView>(R.id.tv_link_dc).text =
                        "**** **** **** " + select.bankAccount
                else findViewById<TextView>(R.id.tv_link_dc).text = select.bankAccount
                // Inside activity.apply, `this` is the activity, so this stores the chosen card in
                // the activity's `select`.
                this.select = select
                Glide.with(activity).load(select.logo)
                    .placeholder(R.drawable.icon_bank_default).into(findViewById(R.id.iv_type))
                // For fixedFeeType "2" the fee row shows a fixed amount plus shortName in place of
                // setViweData's percentage; for other types the row is hidden.
                if (select.fixedFeeType == "2") {
                    findViewById<TextView>(R.id.tv_fee).text =
                        "${select.fixedFee} ${select.shortName}"
                    findViewById<LinearLayout>(R.id.ll_fee).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_fee).visibility = View.GONE
                }
                activity.expected()
            }
        }

    }

    /**
     * Shows the estimated amount received as the amount divided by the card's rate, or hides the
     * row when the card has no rate. For example, amount 100 with rate "4" gives 25 followed by
     * shortName.
     */
    internal fun expected() {
        if (this.select?.rate.isNullOrEmpty()) findViewById<LinearLayout>(R.id.ll_expectedArrival).visibility =
            View.GONE
        else {
            findViewById<LinearLayout>(R.id.ll_expectedArrival).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_rate_tips).text = this.select?.rateRemark
            val zeroToDouble =
                (findViewById<EditText>(R.id.et_amount).text.toString().toDoubleOrNull() ?: 0.0)
            val value = zeroToDouble / (this.select?.rate.zeroToDouble())
            findViewById<TextView>(R.id.tv_tips_amount).text =
                "${twoDecimalFormat!!.format(value).removeZero()} ${this.select?.shortName}"

        }
    }

    /**
     * The add-card link opens account management with the title text as currencyType; onRestart
     * refreshes the card list when the user comes back.
     */
    private fun initListener() {
        // 点击添加
        findViewById<LinearLayout>(R.id.ll_add_link).setOnClickListener( {
            val intent = Intent(this, AccountManageActivity::class.java)
            intent.putExtra(
                "currencyType",
                findViewById<TextView>(R.id.tv_title).text.toString()
            )
            startActivity(intent)


        })
    }

    /**
     * Checks the amount, the card and the password (when required), then sends the withdrawal.
     */
    private fun saveDrawMoneyInfo() {

        val amount = findViewById<EditText>(R.id.et_amount).text.toString()
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.s(
                this,
                LanguageManager.getString(R.string.edit_cash_num)
            )
            return
        }
        if (amount.toFloat() < 0.00f && TextUtils.isEmpty(amount)
        ) {
            ToastUtils.s(
                this,
                LanguageManager.getString(R.string.amount_tips)
            )
            return
        }
        // Without a selected card, it returns without a message.
        if (select == null) return
        val password =
            findViewById<EditText>(R.id.et_password).text.toString()
        // The password is required only while drawVerifyPwaStatus is on; otherwise its MD5 is
        // still sent, computed from whatever the field holds.
        if (Constants.drawVerifyPwaStatus && TextUtils.isEmpty(
                password
            )
        ) {
            ToastUtils.s(
                this,
                LanguageManager.getString(R.string.user_withdraw_inputAssetPass)
            )
            return
        }

        val currencyType = this@BankWithdrawalActivity.select!!.currencyType
        // Drops the previous request's subscription so an earlier response cannot also act on this
        // screen.
        subscription?.dispose()
        TicketControllerLoader.getInstance().saveDrawMoneyCurrency(
            Beans.SaveDrawMoneyCurrencyBody(
                this@BankWithdrawalActivity.select!!.bankId,
                amount,
                MD5Utils.getMD5(
                    password
                ),
                currencyType, data?.type ?: "1",
                "", ""
            )
        )
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<CashOutOrderBean>>(
                RxErrorHandler.newInstance(this)
            ) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    subscription = d
                }

                // On success it shows the server message, opens the waiting screen with the
                // returned order, notifies subscribers through EventBus and closes this screen.
                override fun onNext(orderBeanBaseResponse: BaseResponse<CashOutOrderBean>) {
                    ToastUtils.s(this@BankWithdrawalActivity, orderBeanBaseResponse.message)
                    this@BankWithdrawalActivity.startActivity(
                        Intent(
                            this@BankWithdrawalActivity,
                            WithdrawalWaitActivity::class.java
                        ).apply {
                            putExtra(
                                "data", orderBeanBaseResponse.data
                            )
                        })
                    EventBus.getDefault().post(WithdrawalWaitEventMessage())

                    this@BankWithdrawalActivity.finish()
                }

                // Error display is left to ErrorHandleSubscriber and its RxErrorHandler.
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }


            })

    }

    /**
     * Refetches the conditions each time the activity comes back to the foreground, for example
     * after adding a card.
     */
    override fun onRestart() {
        super.onRestart()
        queryDrawConditionCurrency()
    }

    /**
     * The response is a map from currency name to a loosely typed value. Each value is turned back
     * into JSON and parsed as a DrawCondition only if its JSON text contains "accountBalance", and
     * the map key becomes its name.
     */
    fun queryDrawConditionCurrency() {
        TicketControllerLoader.getInstance().queryDrawConditionCurrency()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<HashMap<String, Any>>>(
                RxErrorHandler.newInstance(this)
            ) {
                override fun onNext(drawConditionBaseResponse: BaseResponse<HashMap<String, Any>>) {
                    val keys: Set<String> = drawConditionBaseResponse.data.keys
                    // Nothing is updated for an empty map or one whose only key is "drawOld"; a
                    // map with "drawOld" and one currency goes on.
                    if (keys.size == 0 || keys.size == 1 && keys.contains("drawOld")) {
                        return
                    }
                    val drawConditionList: MutableList<DrawCondition> = ArrayList()
                    for (s in keys) {
                        val value: Any = drawConditionBaseResponse.data[s] ?: continue
                        val json = Gson().toJson(value)
                        if (json.contains("accountBalance")) {
                            val drawCondition = Gson().fromJson<DrawCondition>(
                                json,
                                object : TypeToken<DrawCondition>() {}.type
                            )
                            drawCondition.name = s
                            drawConditionList.add(drawCondition)
                        }
                    }
                    // Picks the entry whose name matches the title. If none matches, data becomes
                    // null, setViweData skips its layout block, and the views keep their old
                    // values.
                    this@BankWithdrawalActivity.data = drawConditionList.find {
                        it.name == findViewById<TextView>(R.id.tv_title).text.toString()
                    }
                    setViweData(this@BankWithdrawalActivity.data)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }


            })
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Runs after edits to either the amount or the password field, because both register this
     * activity as their watcher.
     */
    override fun afterTextChanged(s: Editable) {
        val amount = findViewById<EditText>(R.id.et_amount).text.toString()
        val password =
            findViewById<EditText>(R.id.et_password).text.toString()
        // Confirm stays disabled for an empty or unparsable amount, no card, or a missing required
        // password. For example "." does not parse, counts as -1 and disables the button.
        if (TextUtils.isEmpty(amount) || (amount.toFloatOrNull() ?: -1f) < 0.00f || select == null || (TextUtils.isEmpty(
                password
            ) && Constants.drawVerifyPwaStatus)
        ) {
            findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.corner_bg_d6d6d6)

            findViewById<TextView>(R.id.tv_confirm).isEnabled = false
        } else {
            findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.bg_cb222f_25_slide)

            findViewById<TextView>(R.id.tv_confirm).isEnabled = true
        }
        // Recomputes the expected amount on every edit, the same way expected() does.
        if (this@BankWithdrawalActivity.select?.rate != null) {
            val value = (amount.toDoubleOrNull() ?: 0.0) / (this.select?.rate.zeroToDouble())
            findViewById<TextView>(R.id.tv_tips_amount).text =
                "${twoDecimalFormat!!.format(value).removeZero()} ${this.select?.shortName}"
        }
    }

}
