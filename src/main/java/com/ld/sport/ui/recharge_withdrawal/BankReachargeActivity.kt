/*
 * Runs a bank or wallet deposit screen: it loads the allowed deposit range and quick amounts for
 * the intent's depositType, lets the user pick or type an amount and a depositor name, and submits
 * a deposit order. getData fills minLimitAmount and maxLimitAmount, and the quick-amount click
 * handler, the amount TextWatcher and submint all read them, so both stay 0.0 until that response
 * arrives. submint swaps the submit text for a loading GIF and posts showView five seconds later.
 * showView also runs on request error or completion. On success a details screen chosen by
 * depositType opens, WithdrawalWaitEventMessage is posted and the activity finishes.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.WithdrawalWaitEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.main.FacebookEventLogger
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.me.security_center.AccountManageActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_reacharge_bank.*
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.text.DecimalFormat

class BankReachargeActivity : BaseCustomerServiceActivity() {
    /**
     * Set in onCreate before any use, and handed to the adapter so quick amounts and the limit tip
     * use the same format.
     */
    lateinit var showDecimalFormat: DecimalFormat
    var disposable: Disposable? = null
    /**
     * Default quick amounts, shown at start and used again by getData when the server sends no
     * depositQuickAmount list.
     */
    var items: ArrayList<String> = arrayListOf("100", "500", "1000", "5000", "10000", "50000")
    var bankReachargeAdapter: BankReachargeAdapter = BankReachargeAdapter()
    /**
     * Only ever carries the showView timeout posted by submint, so
     * removeCallbacksAndMessages(null) cancels exactly that.
     */
    private val handler = Handler()
    /**
     * Both limits stay 0.0 until getData's onNext, so before then only a zero amount passes the
     * range checks.
     */
    private var minLimitAmount = 0.0
    private var maxLimitAmount = 0.0
    override fun getLayoutId(): Int {
        return R.layout.activity_reacharge_bank
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())

        // The label extra is required; the !! throws if the caller omitted it.
        val label = intent.getStringExtra("label")!!
        setTitleText(label)
        iv_right_left.setImageResource(R.drawable.icon_deposit_withdrawals)
        iv_right_left.visibility = View.VISIBLE
        iv_right_left.setOnClickListener {
            startActivity(Intent(this,DepositWithdrawalsActivity::class.java))
        }
        // Prefills the depositor name from the saved true_name so the user need not retype it.
        val name = AppSPUtils.getInstance().getString("true_name")
        if (!name.isNullOrEmpty()) {
            et_name.setText(name)
        }
        Glide.with(this).load(
            intent.getStringExtra("icon")
        )
            .placeholder(R.drawable.ledong_icon)
            .into(iv_title)
        // Shows the defaults right away; getData later replaces them with the server list.
        bankReachargeAdapter.setNewInstance(items)
        bankReachargeAdapter.showDecimalFormat=showDecimalFormat
        rlv.adapter = bankReachargeAdapter
        // A quick amount outside the inclusive limits is ignored, e.g. with min 200 tapping "100"
        // does nothing while "500" fills the field and is marked selected; setText also fires the
        // TextWatcher, which updates the submit button.
        bankReachargeAdapter.setOnItemClickListener { adapter, view, position ->
            if (bankReachargeAdapter.data[position].toDouble() < minLimitAmount || bankReachargeAdapter.data[position].toDouble() > maxLimitAmount) {
            }else{
                et_amount.setText(bankReachargeAdapter.data[position])
                bankReachargeAdapter.select = bankReachargeAdapter.data[position]
                bankReachargeAdapter.notifyDataSetChanged()
            }
        }

        ll_submit.setOnClickListener {
            // Drops taps that come too close together so one press cannot start two orders.
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            // Only emptiness is checked here; the range is enforced by the TextWatcher's
            // isClickable and again inside submint.
            if (TextUtils.isEmpty(et_amount.text.toString().trim())) {
                ToastUtils.s(
                    this,
                    LanguageManager.getString(R.string.choose_payment_amount)
                )
            }else{
                submint(et_amount.text.toString())
            }
        }
        tv_big.setOnClickListener {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }
        et_amount.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                tl_amount.setBackgroundResource(R.drawable.bg_cb222f_25_stork)
            } else {
                tl_amount.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
            }
        }

        et_name.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                tl_name.setBackgroundResource(R.drawable.bg_cb222f_25_stork)
            } else {
                tl_name.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
            }
        }

        et_amount.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        et_amount.filters =
            arrayOf<InputFilter>(object : InputFilter {
                override fun filter(
                    source: CharSequence?,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    // Typing "." into an empty field inserts "0." instead, so the amount never
                    // starts with a bare point; returning null accepts every other input
                    // unchanged.
                    if (source == "." && dest.toString().isEmpty()) {
                        return "0."
                    }
                    return null
                }
            })
        et_amount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Enables submit only for an amount inside the inclusive range, compared as Float,
            // e.g. with limits 100 to 50000, "99.5" disables it and "100" enables it; an empty
            // field disables it, the exact text "0." leaves the state unchanged, and each enabling
            // keystroke logs "ev4".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val amountStr = s.toString()
                if (amountStr != "0.") {
                    if (s.toString().isNotEmpty() && amountStr.toFloat() >= minLimitAmount.toFloat() && amountStr.toFloat() <= maxLimitAmount.toFloat()) {
                        ll_submit.setBackgroundResource(R.drawable.bg_cb222f_25_slide)
                        ll_submit.isClickable = true
                        FacebookEventLogger.updateAndqueryAdEventList(
                            application,
                            "ev4"
                        );
                    } else {
                        ll_submit.setBackgroundResource(R.drawable.bg_f5f5f5_25_slide)
                        ll_submit.isClickable = false
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Runs after all listeners are attached, so the limits it sets apply to later input.
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending showView so the timeout does not touch views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * Restores the submit text and stops the loading GIF; it also cancels the pending timeout
     * because it may be reached first through onError or onComplete.
     */
    private fun showView() {
        handler.removeCallbacksAndMessages(null)
        Glide.with(this).clear(findViewById<View>(R.id.iv_loading_svg))
        tv_submit.visibility = View.VISIBLE
    }


    /**
     * A GONE tv_submit marks a request in flight, so repeat calls return early until showView
     * runs. The ModifyAmountFragmentDialog callback in onError calls this again with the amount
     * taken from the error message.
     */
    @SuppressLint("AutoDispose")
    internal fun submint(money: String) {
        if (et_name.text.toString().isEmpty()) {
            ToastUtils.s(
                this,
                LanguageManager.getString(R.string.input_depositor)
            )
            return
        }
        if (tv_submit.visibility == View.GONE) {
            return
        }
        Glide.with(this)
            .asGif() //如果是Gif这句一定要加
            .load(R.drawable.loading_img)
            .into(iv_loading_svg)
        tv_submit.visibility = View.GONE
        // Fallback that brings the submit text back after five seconds even if no callback
        // arrives, including when the limit check below returns early.
        handler.postDelayed({ showView() }, 5000)
        // Cancels any earlier order request still running before a new one starts.
        if (disposable != null) {
            disposable!!.dispose()
        }
        var saveAmount = money.toDouble()
        if (saveAmount>maxLimitAmount||maxLimitAmount<minLimitAmount){
            return
        }
        // The amount goes out as Double text, so "500" is sent as "500.0"; depositType "0" maps to
        // "1" and any other value to "3".
        val rxErrorHandler =
            TicketControllerLoader.getInstance().saveMoneyOrderCurrency(saveAmount.toString(),Constant.CURRENCY_TYPE,
                et_name.text.toString(),"",if (intent.getStringExtra("depositType")=="0")"1" else "3",null)
        val errorHandler = RxErrorHandler.newInstance(this)
        rxErrorHandler.subscribe(object :

            ErrorHandleSubscriber<Beans.BankChargeBean>(errorHandler) {

            override fun onError(t: Throwable) {
                // Code 530 shows a dialog with the server message and resubmits that message as
                // the amount when confirmed; code 300 offers to open AccountManageActivity with
                // the currency type; other errors go to the default handler, and every branch then
                // restores the submit button.
                if (t is ApiException && t.code == 530){
                    ModifyAmountFragmentDialog(
                        t.message!!,
                    ){
                        submint(t.message!!)
                    }.show(supportFragmentManager, "")
                }
                else if (t is ApiException && t.code == 300){
                    TipsFragmentDialog(
                        t.message?:LanguageManager.getString(R.string.user_recharge_bindTip),
                        "",
                        LanguageManager.getString(R.string.status_CANCELLED),
                        LanguageManager.getString(R.string.go_to_bind),
                    ) {
                        val intent = Intent(this@BankReachargeActivity, AccountManageActivity::class.java)
                        intent.putExtra("currencyType", Constant.CURRENCY_TYPE)
                        startActivity(intent)
                    }.show(supportFragmentManager, "")
                }
                else
                    super.onError(t)
                showView()
            }

            @SuppressLint("AutoDispose")
            override fun onSubscribe(subscription: Disposable) {
                super.onSubscribe(subscription)
                // Kept so the next submint can dispose this request before sending another.
                disposable = subscription

            }

            // Logs "ev5", then opens the bank details screen for depositType "0" or the wallet
            // details screen otherwise, passing the order bean, depositor name and showTips; the
            // event is posted before finish closes this screen.
            override fun onNext(upBean: Beans.BankChargeBean) {
                FacebookEventLogger.updateAndqueryAdEventList(
                    application,
                    "ev5"
                );
                if (intent.getStringExtra("depositType")=="0"){
                    startActivity(Intent(this@BankReachargeActivity, BankReachargeDetailsActivity::class.java).apply {
                        putExtra("data", upBean as Serializable?)
                        putExtra("name", et_name.text.toString())
                        putExtra("showTips", true)
                    })
                }else {
                    startActivity(Intent(this@BankReachargeActivity, WalletReachargeDetailsActivity::class.java).apply {
                        putExtra("data", upBean as Serializable?)
                        putExtra("name", et_name.text.toString())
                        putExtra("showTips", true)
                    })
                }
                EventBus.getDefault().post(WithdrawalWaitEventMessage())
                finish()
            }

            override fun onComplete() {
                showView()
            }
        })
    }


    fun getData() {
        // Asks for the limits and quick amounts matching this screen's depositType and currency;
        // nothing here retries on failure.
        TicketControllerLoader.getInstance().queryDepositLimit("1",intent.getStringExtra("depositType"),Constant.CURRENCY_TYPE)
            .subscribe(object : ErrorHandleSubscriber<Beans.OfficeDepositPrant>(RxErrorHandler.newInstance(this)){

                override fun onNext(t: Beans.OfficeDepositPrant) {
                    // The parsed limits feed the click handler, TextWatcher and submint, and are
                    // copied into the adapter so it judges quick amounts against the same range.
                    minLimitAmount = t.officeDeposit.gatherMin.toDouble()
                    maxLimitAmount = t.officeDeposit.gatherMax.toDouble()
                    // Builds the limit tip from the localized template: spaces inside braces are
                    // removed, "● " is stripped, and the {gatherMin} and {gatherMax} placeholders
                    // get the formatted limits passed through removeZero.
                    tv_quota.setText(LanguageManager.getString(R.string.user_recharge_tip1).removeSpacesInsideBraces().replace("● ","").replace("{gatherMin}", showDecimalFormat.format(t.officeDeposit.gatherMin.toDouble()).removeZero()).replace("{gatherMax}", showDecimalFormat.format(t.officeDeposit.gatherMax.toDouble()).removeZero()))
                    bankReachargeAdapter.apply {
                        minLimitAmount = this@BankReachargeActivity.minLimitAmount
                        maxLimitAmount = this@BankReachargeActivity.maxLimitAmount
                    }

                    val depositQuickAmount = t.depositQuickAmount
                    if (!depositQuickAmount.isNullOrEmpty()) {
                        // Full-width commas are turned into ASCII commas before splitting, e.g.
                        // "100，500,1000" becomes ["100", "500", "1000"].
                        bankReachargeAdapter.setNewInstance(ArrayList(depositQuickAmount.replace("，", ",").split(",")))
                    } else {
                        // Passes a new list built from items, so the adapter never receives the
                        // defaults list itself.
                        bankReachargeAdapter.setNewInstance(
                            ArrayList(items))
                    }
                }

                override fun onComplete() {
                }



                override fun onError(t: Throwable) {
                    super.onError(t)
                }

            })
    }

}
