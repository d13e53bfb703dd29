/*
 * Shows a withdrawal form for one currency and submits the request. onCreate reads the
 * DrawCondition passed in as "data", fills the balance and limit views, and wires the listeners;
 * setViewData then applies the bank-card list and limits. The activity registers itself as the
 * TextWatcher for both the amount and password fields, so any edit re-checks the whole form and
 * updates the estimated arrival. When the activity restarts, queryDrawConditionCurrency reloads
 * the conditions and runs setViewData again. Submitting posts the request, then hands the returned
 * order to WithdrawalWaitActivity and finishes.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnFocusChangeListener
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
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
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.pow

/**
 * Fields shared by all methods: select is the chosen bank card and is read by validation, the
 * estimate and the request body; data is replaced whenever a refresh finds a match.
 */
class DCWithdrawalActivity : BaseCustomerServiceActivity(), TextWatcher {

    /**
     * Tracks whether the password is shown as plain text; the eye icon flips it on each click.
     */
    private var _pwdIsVisible1 = false
    /**
     * Built in onCreate from data's toFixed digit count; used for the remaining free amount and
     * the balance.
     */
    var decimalFormat: DecimalFormat? = null
    var select: DrawCondition.DrawConditionBankCard? = null
    var data: DrawCondition? = null
    /**
     * Formats the estimated arrival amount to two decimals; it must be set before afterTextChanged
     * or expected runs.
     */
    var twoDecimalFormat: DecimalFormat? = null

    override fun getLayoutId(): Int
        = R.layout.activity_dc_withdrawal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
        findViewById<ImageView>(R.id.iv_right_left).setImageResource(R.drawable.icon_deposit_withdrawals)
        findViewById<ImageView>(R.id.iv_right_left).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right_left).setOnClickListener {
            startActivity(Intent(this@DCWithdrawalActivity, DepositWithdrawalsActivity::class.java))
        }
        // The second condition currency is carried over from the previous screen under the key
        // "data".
        data = intent.getSerializableExtra("data") as DrawCondition
        if (data != null) {
            val title = data!!.name
            setTitleText(title)
            val string = Constants.coinIcon[data!!.name.uppercase(Locale.ROOT)]
            Glide.with(this).load(string)
                .placeholder(R.drawable.ledong_icon)
                .into(findViewById(R.id.iv_title))
            // toFixed is parsed as a double and truncated to an int, so the digit count picks the
            // display precision.
            decimalFormat = Constants.getDecimalFormat(data!!.getToFixed().toDouble().toInt())
            findViewById<TextView>(R.id.tv_charges_point).text =
                (BigDecimal(data!!.getDrawTimes()).toInt() - BigDecimal(data!!.getUsedDrawTimes()).toInt()).toString()
            findViewById<TextView>(R.id.tv_new_no_charges).text =
                decimalFormat!!.format(data!!.getDrawDegree() - data!!.usedDrawDegree)
            findViewById<TextView>(R.id.tv_amount).text =
                decimalFormat!!.format(data!!.getAccountBalance()).removeZero()
            findViewById<TextView>(R.id.tv_currency_type).text = "(" + data!!.getName() + ")"
        }

        twoDecimalFormat = Constants.getShowDecimalFormat(2)
        findViewById<ImageView>(R.id.iv_title).visibility = View.VISIBLE
        // The focus listeners on both fields only swap the field's outline background between
        // focused and idle styles.
        findViewById<EditText>(R.id.et_amount).onFocusChangeListener =
            OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    findViewById<TextInputLayout>(R.id.tl_amount).setBackgroundResource(R.drawable.bg_cb222f_25_stork)
                } else {
                    findViewById<TextInputLayout>(R.id.tl_amount).setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
                }
            }
        findViewById<EditText>(R.id.et_password).onFocusChangeListener =
            OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    findViewById<TextInputLayout>(R.id.tl_password).setBackgroundResource(R.drawable.bg_cb222f_25_stork)
                } else {
                    findViewById<TextInputLayout>(R.id.tl_password).setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
                }
            }
        // Rejects the whole inserted chunk if any character in it is a CJK unified ideograph:
        // pasting "ab中" returns "" and inserts nothing, while "abc" returns null and is kept as
        // typed.
        val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            var index = start
            if (index < end) {
                while (Character.UnicodeBlock.of(source[index++]) != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                    if (!(index < end)) return@InputFilter null
                }
                return@InputFilter ""
            }
            null
        }
        findViewById<EditText>(R.id.et_password).filters = arrayOf(inputFilter)
        setViewData(data!!)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(OnClickListener { _: View? ->
            //防止暴力点击导致的申请重复操作
            if (NoDoubleClickUtils.isFastClick()) return@OnClickListener
            saveDrawMoneyInfo()
        })
        findViewById<ImageView>(R.id.iv_show_or_hide_pw2).setOnClickListener(OnClickListener { v: View? ->
            if (_pwdIsVisible1) {
                findViewById<EditText>(R.id.et_password)
                    .transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(R.id.et_password)
                    .transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            _pwdIsVisible1 = !_pwdIsVisible1
            // Changing the transformation method resets the cursor, so it is moved back to the end
            // of the text.
            findViewById<EditText>(R.id.et_password).setSelection(findViewById<EditText>(R.id.et_password).text.length)
            findViewById<ImageView>(R.id.iv_show_or_hide_pw2).setImageResource(if (!_pwdIsVisible1) R.drawable.pic_eyes_hide else R.drawable.pic_eyes_open)
        })
        // Both fields share this watcher, so typing in either one re-runs the full enable check in
        // afterTextChanged.
        findViewById<EditText>(R.id.et_amount).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_password).addTextChangedListener(this)
        //  true 需要填资金密码
        //  false不需要
        //  （这个直接影响密码框）
        if (!Constants.drawVerifyPwaStatus) {
            findViewById<FrameLayout>(R.id.fl_3).visibility = View.GONE
            findViewById<TextView>(R.id.tv_pwd).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.fl_3).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_pwd).visibility = View.VISIBLE
        }

    }

    /**
     * Called from onCreate and again after each refresh; the card-picker listener is set on every
     * call, replacing the previous one.
     */
    private fun setViewData(data: DrawCondition?) {
        if (data != null) {
            // Numeric input with a decimal point and no sign; DrawConditionInputFilter is built
            // from the current data and replaces any earlier filter.
            findViewById<EditText>(R.id.et_amount).inputType =
                InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
            findViewById<EditText>(R.id.et_amount).filters = arrayOf<InputFilter>(
                DrawConditionInputFilter(data)
            )
            // The fee row shows only when the fee parses above zero, though its text is set
            // whenever the fee is non-empty.
            findViewById<LinearLayout>(R.id.ll_fee).visibility =
                if (data.fee.zeroToDouble() > 0) View.VISIBLE else View.GONE
            if (!data.fee.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_fee).text = data.fee + "%"
            }
            // The add-account panel and the select-account panel are shown one at a time, chosen
            // by whether bankList is empty.
            findViewById<LinearLayout>(R.id.ll_add_link_prant).visibility =
                if (data.bankList.size == 0) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.ll_select_link_prant).visibility =
                if (data.bankList.size == 0) View.GONE else View.VISIBLE
            // The first card is picked by default only while nothing is selected, so a refresh
            // keeps the card the user already chose.
            if (data.bankList.isNotEmpty() && select == null) {
                findViewById<TextView>(R.id.tv_agree).text = data.bankList[0].bankName
                findViewById<TextView>(R.id.tv_link_dc).text = data.bankList[0].bankAccount
                select = data.bankList[0]
                Glide.with(this@DCWithdrawalActivity).load(data.bankList[0].logo)
                    .placeholder(R.drawable.icon_dc_default).into(
                        findViewById(R.id.iv_type)
                    )
            }

            //可提现额
            val limitFormat = Constants.getDefaultDecimalFormat("0." + (10.0.pow(data.toFixed.toDouble())).toInt().toString().replace("1", ""))
            // The pattern above gets one zero per toFixed digit: toFixed 4 gives 10000, then
            // "0000", then "0.0000". DOWN truncates so the limits are never rounded up.
            limitFormat.roundingMode = RoundingMode.DOWN
            findViewById<TextView>(R.id.tv_quota).text =
                LanguageManager.getString(R.string.user_withdraw_maxNum) + "${limitFormat.format(data.drawDegreeTimes).removeZero()}${data.name}，" + LanguageManager.getString(
                    R.string.user_withdraw_minNum
                ) + "${limitFormat.format(data.drawFloorTimes).removeZero()}${data.name}"
            // Runs once the limits are drawn, so the arrival estimate matches the current card and
            // amount.
            expected()
        }
        findViewById<LinearLayout>(R.id.ll_select_bank).setOnClickListener(View.OnClickListener { view: View ->
            //防止暴力点击导致的申请重复操作
            if (NoDoubleClickUtils.isFastClick()) return@OnClickListener
            // The picker gets the current bank list, the title text and a callback built with this
            // activity.
            SelectUserBindDCLinkFragmentDialog(
                data!!.bankList,
                findViewById<TextView>(R.id.tv_title).text.toString(),
                DCWithdrawalBankCardCallback(this)
            ).show(supportFragmentManager, "")
        })
    }

    /**
     * Estimate of the amount received: the entered amount divided by the card's rate, so 100 at
     * rate 8 gives 12.5 before formatting. The row is hidden when no card is picked or its rate is
     * empty; blank or unparsable amount counts as 0.
     */
    fun expected() {
        if (select?.rate.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_expectedArrival).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_expectedArrival).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_rate_tips).text = select?.rateRemark
            val multiply =
                (findViewById<EditText>(R.id.et_amount).text.toString().toDoubleOrNull() ?: 0.0) / (select?.rate).zeroToDouble()
            findViewById<TextView>(R.id.tv_tips_amount).text =
                twoDecimalFormat!!.format(multiply).removeZero() + " " + select?.shortName
        }
    }

    private fun initListener() {
        // Opens account management for the currency named in the title; onRestart reloads the bank
        // list when the user comes back.
        findViewById<LinearLayout>(R.id.ll_add_link).setOnClickListener(View.OnClickListener { view: View? ->
            val intent = Intent(this@DCWithdrawalActivity, AccountManageActivity::class.java)
            intent.putExtra(
                "currencyType",
                findViewById<TextView>(R.id.tv_title).text.toString()
            )
            startActivity(intent)
        })
    }

    /**
     * Checks run in order: amount present, a card chosen, then the password only if the fund
     * password is required. Each failure shows one toast and stops.
     */
    private fun saveDrawMoneyInfo() {
        val amount = findViewById<EditText>(R.id.et_amount).text.toString()
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.s(this@DCWithdrawalActivity, LanguageManager.getString(R.string.edit_cash_num))
            return
        } else if (amount.toFloat() < 0 && TextUtils.isEmpty(amount)) {
            ToastUtils.s(this@DCWithdrawalActivity, LanguageManager.getString(R.string.amount_tips))
            return
        } else if (select == null) {
            ToastUtils.s(this@DCWithdrawalActivity, LanguageManager.getString(R.string.select_cash_address))
            return
        }
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        if (Constants.drawVerifyPwaStatus && TextUtils.isEmpty(password)) {
            ToastUtils.s(
                this@DCWithdrawalActivity,
                LanguageManager.getString(R.string.user_withdraw_inputAssetPass)
            )
            return
        }
        // The password is always sent as an MD5 hash, even when empty. Currency type, bank number
        // and account all come from the selected card, and type falls back to "2" when data is
        // null.
        TicketControllerLoader.getInstance()
            .saveDrawMoneyCurrency(
                Beans.SaveDrawMoneyCurrencyBody(
                    "",
                    amount,
                    MD5Utils.getMD5(password),
                    select!!.currencyType,
                    data?.type ?: "2",
                    select!!.bankNo,
                    select!!.bankAccount
                )
            )
            .subscribeWith(object : ErrorHandleSubscriber<BaseResponse<CashOutOrderBean?>>(RxErrorHandler.newInstance(this)) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }

                // On success the order is passed to the waiting screen. The event is posted before
                // finish so any listener learns of the new withdrawal.
                override fun onNext(t: BaseResponse<CashOutOrderBean?>) {
                    ToastUtils.s(this@DCWithdrawalActivity, t.message)
                    val intent = Intent(this@DCWithdrawalActivity, WithdrawalWaitActivity::class.java)
                    intent.putExtra("data", t.data)
                    startActivity(intent)
                    EventBus.getDefault().post(WithdrawalWaitEventMessage())
                    finish()
                }
            })
    }

    /**
     * Refreshes the conditions when coming back to this screen, for example after binding a new
     * account.
     */
    override fun onRestart() {
        super.onRestart()
        queryDrawConditionCurrency()
    }

    /**
     * The response maps each key to a currency's conditions. Each value is turned back into JSON
     * and parsed as a DrawCondition, with the key stored as its name.
     */
    fun queryDrawConditionCurrency() {
        TicketControllerLoader.getInstance().queryDrawConditionCurrency()
            .subscribeWith(object :
                ErrorHandleSubscriber<BaseResponse<HashMap<String, Any>>>(
                    RxErrorHandler.newInstance(this)
                ) {
                override fun onComplete() {
                }

                override fun onNext(drawConditionBaseResponse: BaseResponse<HashMap<String, Any>>) {
                    val keys: Set<String> = drawConditionBaseResponse.data.keys
                    // Nothing to refresh when the map is empty or holds only "drawOld"; the
                    // current data stays in place.
                    if (keys.isEmpty() || (keys.size == 1 && keys.contains("drawOld"))) {
                        return
                    }
                    val list = ArrayList<DrawCondition>()
                    val gson: Gson = Gson()
                    for (key in keys) {
                        val `object` = drawConditionBaseResponse.data[key] ?: continue
                        val json = gson.toJson(`object`)
                        // Only entries whose JSON has an accountBalance field are treated as
                        // currency conditions; the rest are skipped.
                        if (json.contains("accountBalance")) {
                            val drawCondition = gson.fromJson<DrawCondition>(
                                json,
                                DrawConditionTypeToken().type
                            )
                            drawCondition.name = key
                            list.add(drawCondition)
                        }
                    }
                    var drawCondition: DrawCondition? = null
                    for (i in list.indices) {
                        // The entry is matched to this screen by comparing its name with the title
                        // text; if nothing matches, the old data and views are kept.
                        if (list[i].name == findViewById<TextView>(R.id.tv_title).text.toString()) {
                            drawCondition = list[i]
                            break
                        }
                    }
                    if (drawCondition == null) return
                    data = drawCondition
                    // setViewData redraws limits, fee and cards from the fresh data but keeps the
                    // existing selection.
                    setViewData(data!!)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * The confirm button is enabled only when the amount is non-empty and parses to a non-negative
     * number, a card is selected, and a password is entered if required. Unparsable amounts count
     * as -1 and keep the button disabled.
     */
    override fun afterTextChanged(s: Editable) {
        val amount = findViewById<EditText>(R.id.et_amount).text.toString()
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        if (TextUtils.isEmpty(amount) || (amount.toFloatOrNull() ?: -1f) < 0 || select == null || (TextUtils.isEmpty(password) && Constants.drawVerifyPwaStatus)) {
            findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.corner_bg_d6d6d6)
            findViewById<TextView>(R.id.tv_confirm).setEnabled(false)
        } else {
            findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.bg_cb222f_25_slide)
            findViewById<TextView>(R.id.tv_confirm).setEnabled(true)
        }
        // Updates the estimate text the same way as expected, but only when a card with a non-null
        // rate is selected, and it leaves the row's visibility alone.
        if (select != null && select!!.rate != null) {
            val multiply = (amount.toDoubleOrNull() ?: 0.0) / select!!.rate.zeroToDouble()
            findViewById<TextView>(R.id.tv_tips_amount).text =
                twoDecimalFormat!!.format(multiply).removeZero() + " " + select!!.shortName
        }
    }
}
