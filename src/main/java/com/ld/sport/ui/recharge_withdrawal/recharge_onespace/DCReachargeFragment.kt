/*
 * Runs a digital-currency deposit page: a grid of passageways comes from usdtList, and picking one
 * loads that currency's deposit protocols through getData. The first protocol is then applied by
 * setAmount or setOtherAmount, which set minLimitAmount and maxLimitAmount and rebuild the amount
 * chips. The amount field's watchers use those limits to enable submit and to show the range, plus
 * a bonus line taken from the selected promotion. Submitting sends entries with no showName
 * through submint and the rest through saveOrder. Until the first getData reply arrives,
 * protocolList and selest are unset, so the protocol picker and submit do nothing.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountBean
import com.ld.sport.http.bean.ThreeDepositBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.WithdrawalWaitEventMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.main.FacebookEventLogger
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.recharge_withdrawal.DCReachargeDetailsActivity
import com.ld.sport.ui.recharge_withdrawal.ModifyAmountFragmentDialog
import com.ld.sport.ui.recharge_withdrawal.OtherReachargeAmountAdapter
import com.ld.sport.ui.recharge_withdrawal.SelectVndBankFragmentDialog
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.luck.picture.lib.tools.ToastUtils

import kotlinx.android.synthetic.main.activity_reacharge_dc.*

import java.math.RoundingMode
import java.util.Random
import kotlin.math.pow

import org.greenrobot.eventbus.EventBus

/**
 * usdtList must hold at least one entry by the time the view is created, because onViewCreated
 * reads usdtList[0].
 */
class DCReachargeFragment(var usdtList: List<Beans.UsdtDepositBean> = ArrayList()) : BaseOtherReachargeFragment() {
    /**
     * Its selest is the chosen passageway. Its usdtName is the currency sent by getData and
     * submint, and its gatherMin and gatherMax fill the range text in afterTextChanged.
     */
    var otherPassagewayReachargeAdapter: IconDCReachargeAdapter =
        IconDCReachargeAdapter()
    /**
     * Holds the amount chips. Its selectConnenctRechage is set by setConnenctRechargeData and read
     * in afterTextChanged to work out the bonus.
     */
    var adapter: OtherReachargeAmountAdapter =  OtherReachargeAmountAdapter()
    /**
     * Formats chips and bonus values. getData replaces it with a format for the first protocol's
     * toFixed digits.
     */
    var decimal = Constants.getDefaultDecimalFormat("0.00")
    /**
     * Set from gatherMin and gatherMax by setAmount and setOtherAmount, and checked by both the
     * submit button state and submint. Before a protocol loads, both are 0.0, so only an amount of
     * 0 passes the range check.
     */
    private var minLimitAmount = 0.0
    private var maxLimitAmount = 0.0
    /**
     * Chip source values. Every setAmount or setOtherAmount call replaces it, or clears and
     * refills it, before the chips are built.
     */
    private var amountArray = arrayListOf("301", "1004", "5005", "15009", "49884")
    /**
     * Banks for the channel picker. setOtherAmount fills it; while it is null, tapping
     * ll_channel_select does nothing.
     */
    private var vndBank: MutableList<Beans.VndBankBean>? = null
    /**
     * Built from each getData reply. While it is null, tapping ll_protocol does nothing.
     */
    private var protocolList: MutableList<ThreeDepositBean>? = null
    /**
     * Reused chip buffer: cleared and refilled for each protocol. setLimitAmountBackground passes
     * a new list of the same beans to the adapter.
     */
    private val amountBeanList = ArrayList<AmountBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system makes this page again without arguments (rotation, process restore), so the
        // passageways come back from the saved state.
        savedInstanceState?.getString("usdtList")?.let {
            // Gson decodes an array, which is then turned into a list. If nothing was saved, the
            // let block is skipped and the constructor value stays.
            usdtList = Gson().fromJson(it, Array<Beans.UsdtDepositBean>::class.java).toList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same "usdtList" key that onCreate reads back. The two keys must match.
        outState.putString("usdtList", Gson().toJson(usdtList))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated without attaching to the container; the fragment system attaches it.
        return inflater.inflate(R.layout.activity_reacharge_dc, container, false)
    }

    /**
     * Wires every listener and sets the format's rounding before calling getData on the first
     * passageway, so the reply finds the views and listeners in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        ll_protocol.visibility = View.VISIBLE
        tv_record.visibility = View.VISIBLE
        tv_record.text = LanguageManager.getString(R.string.user_recharge_queryRecharge) + ">>"
        tv_record.setOnClickListener {
            startActivity(Intent(activity, DepositWithdrawalsActivity::class.java))
        }
        ll_customer_service.visibility = View.VISIBLE
        ll_customer_service.setOnClickListener {
            startActivity(Intent(activity, CustomerServiceActivity::class.java))
        }

        rlv_passageway.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        rlv_passageway.adapter = otherPassagewayReachargeAdapter
        rlv.adapter = adapter
        // A tap marks the passageway selected and redraws the grid. It then reloads protocols and
        // limits for that currency and calls queryContinueDeposit with it.
        otherPassagewayReachargeAdapter.setOnItemClickListener { adapter, view, position ->
            otherPassagewayReachargeAdapter.selest = otherPassagewayReachargeAdapter.data[position]
            otherPassagewayReachargeAdapter.notifyDataSetChanged()
            getData(otherPassagewayReachargeAdapter.selest!!.usdtName)
            queryContinueDeposit(otherPassagewayReachargeAdapter.selest!!.usdtName)
        }
        // Chips marked not clickable by setLimitAmountBackground ignore taps. Otherwise exactly
        // one chip ends up checked, and its amount is written into the field, which fires the text
        // watchers; the cursor goes to the end.
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data as MutableList<AmountBean>
            if (!data[position].isClickable) {
                return@setOnItemClickListener
            }
            for (j in data.indices) {
                data[j].isChecked = j == position
            }
            val amount = data[position].amount
            et_amount.setText(amount)
            et_amount.setSelection(amount.length)
            adapter.notifyDataSetChanged()
        }
        ll_channel_select.setOnClickListener {
            if (vndBank != null) {
                // The chosen bank updates the label and vndBankCode. The first bank was already
                // preselected in setOtherAmount.
                SelectVndBankFragmentDialog(vndBank!!) {
                    tv_channel.text = it.name
                    vndBankCode = it.code
                }
                    .show(childFragmentManager, "")
            }
        }
        ll_protocol.setOnClickListener {
            if (protocolList != null) {
                // The chosen protocol becomes selest and rebuilds limits and chips. It uses the
                // same branching as getData: no showName means setAmount with the bankName label,
                // otherwise setOtherAmount with the showName label.
                SelectProtocolkFragmentDialog(protocolList!!) {
                    selest = it
                    if (it.showName.isNullOrEmpty()) {
                        setAmount(it)
                        tv_protocol.text = it.bankName
                    } else {
                        tv_protocol.text = it.showName
                        setOtherAmount(it)
                    }
                }
                    .show(childFragmentManager, "")
            }
        }
        ll_login.setOnClickListener {
            // isFastClick drops repeated taps. A blank amount shows a toast, and a null selest
            // does nothing. Entries without showName submit with the passageway's currency; the
            // rest call saveOrder.
            if (!NoDoubleClickUtils.isFastClick()) {
                if (TextUtils.isEmpty(et_amount.text.toString().trim())) {
                    ToastUtils.s(context, LanguageManager.getString(R.string.choose_payment_amount))
                } else if (selest != null) {
                    if (selest?.showName.isNullOrEmpty()) {
                        submint(et_amount.text.toString(),otherPassagewayReachargeAdapter.selest!!.usdtName)
                    }else{
                        saveOrder()
                    }

                }
            }
        }
        et_amount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // In every other case the filter returns null, so typed text is accepted as it is.
        et_amount.filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // A leading "." becomes "0."
                if (source.toString() == "." && dest.isEmpty()) {
                    return "0."
                }
                return null
            }
        })
        // The helper ties iv_clear's visibility to whether et_amount has text.
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(et_amount, iv_clear)
        iv_clear.setOnClickListener {
            et_amount.setText("")
        }
        et_amount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // "0." is skipped, so typing a decimal after zero leaves the button state as it was.
            // With min 10 and max 500, "250" enables submit and "5" disables it. The "ev4" event
            // is logged on each in-range change, not only once.
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                val amountStr = s.toString()
                if (amountStr != "0.") {
                    if (amountStr.toDoubleOrNull() != null && amountStr.toDouble() >= minLimitAmount && amountStr.toDouble() <= maxLimitAmount) {
                        ll_login.setBackgroundResource(R.drawable.bg_cb222f_25_slide)
                        tv_submit.isEnabled = true
                        activity?.let {
                            FacebookEventLogger.updateAndqueryAdEventList(it.application, "ev4")
                        }
                    } else {
                        ll_login.setBackgroundResource(R.drawable.bg_f5f5f5_25_slide)
                        tv_submit.isEnabled = false
                    }

                }

            }

            override fun afterTextChanged(s: Editable) {

                // Checks short-circuit. The !! on depositAmountMin is only reached once rate is
                // non-empty, which also means selectConnenctRechage is non-null.
                val selectConnenctRechage = adapter.selectConnenctRechage
                val amountStr = s.toString()
                // The plain range text is shown when there is no promotion rate, the text is not a
                // number, or the amount falls outside the promotion's depositAmountMin and
                // depositAmountMax. In that case the bonus line is hidden.
                if (selectConnenctRechage?.rate.isNullOrEmpty() || amountStr.toDoubleOrNull() == null || (selectConnenctRechage?.depositAmountMin!!.toDouble() > amountStr.toDouble() || amountStr.toDouble() > selectConnenctRechage?.depositAmountMax!!.toDouble())) {
                    // VND amounts get a "K" suffix in the range text.
                    val suffix = if (Constant.CURRENCY_TYPE == "VND") "K" else ""
                    tv_quota.text =
                        (LanguageManager.getString(R.string.user_recharge_tip1).removeSpacesInsideBraces().replace(
                            "● ",
                            ""
                        )).replace(
                            "{gatherMin}",
                            decimal.format(otherPassagewayReachargeAdapter.selest!!.gatherMin.toDouble()).removeZero() + suffix
                        )
                            .replace(
                                "{gatherMax}",
                                decimal.format(otherPassagewayReachargeAdapter.selest!!.gatherMax.toDouble()).removeZero() + suffix
                            )
                    tv_amount_tips.visibility = View.GONE
                } else {
                    // Bonus is amount times rate over 100, capped at maxAmount. With amount 200
                    // and rate 10 it is 20, and with maxAmount 15 it becomes 15.
                    var quota: Double = amountStr.toDouble() * selectConnenctRechage?.rate!!.toDouble() / 100
                    if (quota > selectConnenctRechage?.maxAmount!!.toDouble()) {
                        quota = selectConnenctRechage?.maxAmount!!.toDouble()
                    }
                    tv_amount_tips.visibility = View.VISIBLE
                    tv_amount_tips.text =
                        LanguageManager.getString(R.string.give) + "+" + decimal.format(quota)
                            .removeZero()
                    val suffix = if (Constant.CURRENCY_TYPE == "VND") "K" else ""
                    // Same range text as above, followed by the promotion's maximum bonus.
                    tv_quota.text =
                        (LanguageManager.getString(R.string.user_recharge_tip1).removeSpacesInsideBraces().replace(
                            "● ",
                            ""
                        ))
                            .replace(
                                "{gatherMin}",
                                decimal.format(otherPassagewayReachargeAdapter.selest!!.gatherMin.toDouble()).removeZero() + suffix
                            )
                            .replace(
                                "{gatherMax}",
                                decimal.format(otherPassagewayReachargeAdapter.selest!!.gatherMax.toDouble()).removeZero() + suffix
                            ) + "," + LanguageManager.getString(R.string.user_recharge_max_bonus).removeSpacesInsideBraces().replace(
                            "{bonus}",
                            selectConnenctRechage?.maxAmount!!.removeZero()
                        )

                }
            }
        })
        // DOWN means chip values and bonuses are cut, not rounded. With two digits, 1.239 becomes
        // "1.23" before removeZero.
        decimal.roundingMode = RoundingMode.DOWN
        ll_return.setOnClickListener {
            // Opens the discount picker only once the base class list exists. A choice re-runs
            // setConnenctRechargeData so the bonus text updates.
            var list = this.list
            if (list!=null){
                SelectDiscountFragmentDialog(list) { setConnenctRechargeData() }
                    .show(childFragmentManager, "")
            }

        }
        // Fills the grid, selects the first passageway and loads its data. This is the step that
        // needs usdtList to be non-empty.
        otherPassagewayReachargeAdapter.setNewInstance(usdtList.toMutableList())
        otherPassagewayReachargeAdapter.selest = usdtList[0]
        getData(usdtList[0].usdtName)
        queryContinueDeposit(usdtList[0].usdtName)
    }
    /**
     * Queries limits with type "2" and the given currency. On reply, it merges the protocols,
     * selects the first one, sets tips and the number format, and applies limits. An empty reply
     * changes nothing, so the previous selest and limits remain. Errors go to the base handler,
     * and onComplete does nothing.
     */
    fun getData(currency:String) {
        TicketControllerLoader.getInstance()
            .queryDepositLimit("2", "",currency)
            .subscribe(object : ErrorHandleSubscriber<Beans.OfficeDepositPrant>(RxErrorHandler.newInstance(context)) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }

                override fun onNext(bean: Beans.OfficeDepositPrant) {
                    decimal.roundingMode = RoundingMode.DOWN
                    // threeDeposit entries are appended after any usdtDeposit entries.
                    protocolList=bean.usdtDeposit.orEmpty().toMutableList()
                    bean.threeDeposit?.let { protocolList?.addAll(it) }
                    if (!protocolList.isNullOrEmpty()) {
                        selest=protocolList!![0]

                        // Both tip strings are joined by a newline, with depositMultiple
                        // substituted.
                        tv_tips.text = (LanguageManager.getString(R.string.user_recharge_currency_tip1)
                                + "\n" + LanguageManager.getString(R.string.user_recharge_currency_tip2)).removeSpacesInsideBraces()
                            .replace(
                                "{depositMultiple}",
                                bean.depositMultiple
                            )
                        // The digit count follows the first protocol's toFixed. Picking another
                        // protocol later does not change it.
                        decimal = Constants.getDecimalFormat(protocolList!![0].toFixed.toInt())

                        if (selest!!.showName.isNullOrEmpty()) {
                            setAmount(selest!!)
                            tv_protocol.text = selest!!.bankName
                        } else {
                            tv_protocol.text = selest!!.showName
                            setOtherAmount(selest!!)
                        }

                    }
                }
            })
    }
    /**
     * Also requires max >= min. selest must be set, which the submit listener checks before
     * calling here.
     */
    internal fun submint(amount: String, currency: String?) {
        // Both limits are rechecked here.
        // When the guard fails, nothing is sent and nothing is shown.
        if (amount.toDoubleOrNull() != null && amount.toDouble() >= minLimitAmount && amount.toDouble() <= maxLimitAmount && maxLimitAmount >= minLimitAmount) {
            // The promotion sent is the entry in list whose id matches
            // Constants.selectConnenctRechage. If none matches, a null id is sent.
            var list = this.list
            var selectedPromotion=list?.firstOrNull{
                it.id== Constants.selectConnenctRechage?.id
            }

            TicketControllerLoader.getInstance()
                .saveMoneyOrderCurrency(
                    amount.toDouble().toString(),
                    currency,
                    "",
                    selest!!.bankAccountId,
                    "2",selectedPromotion?.id
                )
                .subscribe(object : ErrorHandleSubscriber<Beans.BankChargeBean>(RxErrorHandler.newInstance(context)) {
                    // Success opens the order details with the reply and showTips set, logs "ev5",
                    // and posts a WithdrawalWaitEventMessage on the default EventBus.
                    override fun onNext(bean: Beans.BankChargeBean) {
                        val intent = Intent(context, DCReachargeDetailsActivity::class.java)
                        intent.putExtra("data", bean)
                        intent.putExtra("showTips", true)
                        startActivity(intent)
                        activity?.let {
                            FacebookEventLogger.updateAndqueryAdEventList(it.application, "ev5")
                        }
                        EventBus.getDefault().post(WithdrawalWaitEventMessage())
                    }

                    override fun onError(t: Throwable) {
                        when {
                            // Code 530 shows the server message in ModifyAmountFragmentDialog. Its
                            // callback resubmits whatever et_amount holds at that moment, so the
                            // guard runs again.
                            t is ApiException && t.code == 530 -> {

                                ModifyAmountFragmentDialog(
                                    t.message!!
                                ) {
                                    submint(et_amount.text.toString(), currency)
                                }
                                    .show(childFragmentManager, "")
                            }
                            // Code 300 is dropped with no message. Every other error goes to the
                            // base handler.
                            t is ApiException && t.code == 300 -> {
                            }
                            else -> {
                                super.onError(t)
                            }
                        }
                    }

                    override fun onComplete() {

                    }
                })
        }


    }
    /**
     * Used for protocols with no showName. tv_return stays hidden in every branch, and its rebate
     * text is only filled when preferential is above 0.
     */
    internal fun setAmount(btcTypeCoinBean: ThreeDepositBean) {
        if (!btcTypeCoinBean?.preferential.isNullOrEmpty()) {
            if (btcTypeCoinBean.preferential.toDouble() > 0.0) {
                tv_return.visibility = View.GONE
                tv_return.text = LanguageManager.getString(R.string.user_recharge_rebate)+btcTypeCoinBean.preferential.removeZero() + "%"

            } else {
                tv_return.visibility = View.GONE
            }
        } else {
            tv_return.visibility = View.GONE
        }
        // The learn row appears only when websiteUrl is set. The tap opens it with ACTION_VIEW,
        // and any exception, such as no app to handle the link, is caught and printed.
        if (btcTypeCoinBean.websiteUrl.isNullOrEmpty()){
            ll_learn.visibility=View.GONE
        }else{
            ll_learn.visibility = View.VISIBLE
            // The label uses showName and falls back to bankName.
            tv_laern.text = LanguageManager.getString(R.string.common_understand)+(btcTypeCoinBean.showName?:btcTypeCoinBean.bankName)
            ll_learn.setOnClickListener {
                try {
                    val uri = Uri.parse(btcTypeCoinBean.websiteUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
        val suffix = if (Constant.CURRENCY_TYPE == "VND") "K" else ""

        // Unlike afterTextChanged, this range text uses the raw gatherMin and gatherMax strings,
        // not the decimal format.
        tv_quota.text =
            (LanguageManager.getString(R.string.user_recharge_tip1).removeSpacesInsideBraces().replace(
                "● ",
                ""
            ))
                .replace("{gatherMin}", btcTypeCoinBean.gatherMin.removeZero()+suffix)
                .replace("{gatherMax}", btcTypeCoinBean.gatherMax.removeZero()+suffix)
        minLimitAmount = btcTypeCoinBean.gatherMin.toDouble()
        maxLimitAmount = btcTypeCoinBean.gatherMax.toDouble()
            et_amount.isEnabled = true
                // Chips here are always the five random values from getRandom, within [min, max).
                amountArray = getRandom(minLimitAmount,maxLimitAmount,btcTypeCoinBean.toFixed.toInt())
        // The buffer is refilled with unchecked beans. setLimitAmountBackground then sets which
        // are clickable and hands them to the adapter.
        if (!amountBeanList.isEmpty()) {
            amountBeanList.clear()
        }
        for (i in amountArray.indices) {
            val amountBean =
                AmountBean()
            amountBean.amount = amountArray[i]
            amountBean.isChecked = false
            amountBeanList.add(amountBean)
        }
        setLimitAmountBackground(minLimitAmount, maxLimitAmount)


    }
    /**
     * Used for protocols with a showName. It sets up the bank channel with the first bank
     * preselected, then sets rebate, learn row and range as setAmount does. Chips come from
     * fixAmount first, then quickAmount, then generated values.
     */
    internal fun setOtherAmount(btcTypeCoinBean: ThreeDepositBean) {
        if (!btcTypeCoinBean.vndBank.isNullOrEmpty()) {
            ll_channel.visibility = View.VISIBLE
            tv_channel.text = btcTypeCoinBean.vndBank!![0].name
            vndBankCode = btcTypeCoinBean.vndBank!![0].code
            vndBank=btcTypeCoinBean.vndBank

        }else{
            ll_channel.visibility = View.GONE
            vndBank=null
            vndBankCode = ""
        }
        if (!btcTypeCoinBean?.preferential.isNullOrEmpty()) {
            if (btcTypeCoinBean.preferential.toDouble() > 0.0) {
                tv_return.visibility = View.GONE
                tv_return.text = LanguageManager.getString(R.string.user_recharge_rebate)+btcTypeCoinBean.preferential.removeZero() + "%"

            } else {
                tv_return.visibility = View.GONE
            }
        } else {
            tv_return.visibility = View.GONE
        }
        if (btcTypeCoinBean.websiteUrl.isNullOrEmpty()){
            ll_learn.visibility=View.GONE
        }else{
            ll_learn.visibility = View.VISIBLE
            tv_laern.text = LanguageManager.getString(R.string.common_understand)+(btcTypeCoinBean.showName?:btcTypeCoinBean.bankName)
            ll_learn.setOnClickListener {
                try {
                    val uri = Uri.parse(btcTypeCoinBean.websiteUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
        // Comma-separated list: "100,200" gives chips 100 and 200. When it is present, the field
        // is disabled, so only chips can set the amount.
        val fixAmount = btcTypeCoinBean.fixAmount
        val suffix = if (Constant.CURRENCY_TYPE == "VND") "K" else ""

        tv_quota.text =
            (LanguageManager.getString(R.string.user_recharge_tip1).removeSpacesInsideBraces().replace(
                "● ",
                ""
            ))
                .replace("{gatherMin}", btcTypeCoinBean.gatherMin.removeZero()+suffix)
                .replace("{gatherMax}", btcTypeCoinBean.gatherMax.removeZero()+suffix)
        minLimitAmount = btcTypeCoinBean.gatherMin.toDouble()
        maxLimitAmount = btcTypeCoinBean.gatherMax.toDouble()
        if (!fixAmount.isNullOrEmpty()) {
            // clear and addAll change the list amountArray currently points to, in place.
            amountArray.clear()
            amountArray.addAll(fixAmount.split(",").toTypedArray().asList())

            et_amount.isEnabled = false
            tv_select_tips.visibility = View.GONE
            tl_amount.hint = LanguageManager.getString(R.string.reacharge_select_amount_tips)
        } else {
            // quickAmount chips are suggestions; the field stays editable.
            if (!btcTypeCoinBean.quickAmount.isNullOrEmpty()) {
                amountArray.clear()
                amountArray.addAll(btcTypeCoinBean.quickAmount!!.split(",").toTypedArray().asList())
                et_amount.isEnabled = true
                tv_select_tips.visibility = View.GONE
                tl_amount.hint = LanguageManager.getString(R.string.input_amount)
            } else {
                tl_amount.hint = LanguageManager.getString(R.string.input_amount)
                et_amount.isEnabled = true
                tv_select_tips.visibility = View.GONE


                // Ranges wider than 5 get random chips. Narrower ranges count up from the minimum
                // in steps of 1. For min 1 and max 4, int becomes 4, and 0 until 4 yields 1.0 to
                // 4.0. For min == max == 10 it yields 10.0 only.
                if ((maxLimitAmount - minLimitAmount) > 5) {

                amountArray = getRandom(minLimitAmount, maxLimitAmount, btcTypeCoinBean.toFixed.toInt())
                }else{
                    val count = maxLimitAmount-minLimitAmount

                    var stepCount = count.toInt()
                    if (stepCount != 0) stepCount++ else stepCount = 1
                    amountArray= java.util.ArrayList<String>()
                    for ( i in 0 until stepCount){
                        amountArray.add((minLimitAmount+i).toString())
                    }
                }
            }
        }
        // Rebuilds the chip buffer with unchecked beans for setLimitAmountBackground.
        if (!amountBeanList.isEmpty()) {
            amountBeanList.clear()
        }
        for (i in amountArray.indices) {
            val amountBean =
                AmountBean()
            amountBean.amount = amountArray[i]
            amountBean.isChecked = false
            amountBeanList.add(amountBean)
        }
        setLimitAmountBackground(minLimitAmount, maxLimitAmount)


    }

    /**
     * A chip is clickable when its value is within [min, max], or for every chip when min equals
     * max. With min 50 and max 1000, a "20" chip is disabled and unchecked.
     */
    private fun setLimitAmountBackground(minLimit: Double, maxLimit: Double) {
        for (i in amountBeanList.indices) {
            val parseDouble = amountBeanList[i].amount.toDouble()
            if (parseDouble >= minLimit && parseDouble <= maxLimit || maxLimit == minLimit) {
                amountBeanList[i].isClickable = true
            } else {
                if (amountBeanList.get(i).isChecked) {
                    et_amount.setText("")
                }
                amountBeanList[i].isChecked = false
                amountBeanList[i].isClickable = false
            }
        }
        // The adapter gets a new list holding the same bean objects, so the adapter's checks write
        // into these beans.
        adapter.setNewInstance(amountBeanList.toMutableList())



    }
  /**
   * Always returns five values, because the loop runs while i goes 1..5. Each is min plus a
   * random offset in [0, max - min), cut down to steps of 10^-toFixed, so values fall in
   * [min, max). For example, toFixed 2, min 10, max 110 and a draw of 0.37 give 47. With toFixed
   * 0 the values are whole-unit steps. Duplicates are possible.
   */
  private fun getRandom(minValue: Double, maxValue: Double, toFixed: Int): java.util.ArrayList<String> {
      val str: java.util.ArrayList<String> = java.util.ArrayList<String>()
      var doubleArrayList: java.util.ArrayList<Double> = java.util.ArrayList<Double>()
      var i=0
      do {
          i++
          val pow = 10.0.pow(toFixed.toDouble())
          doubleArrayList.add(
              Math.floor(Random().nextDouble()*(maxValue-minValue)*pow)/pow+minValue
          )
      }while (i<=4)

      // Sorted ascending, so chips go from low to high.
      doubleArrayList.sort()
      for ( i in doubleArrayList.indices){
          // Formatted with the current decimal, so its digit count and DOWN rounding apply.
          str.add(decimal.format(doubleArrayList[i]).removeZero())
      }
      return  str
  }
    /**
     * After the base class update, it matches the chosen promotion by id in list and gives it to
     * the chip adapter (null if none). It then redraws and sets the field to its own text so
     * afterTextChanged recomputes the bonus line.
     */
    override fun setConnenctRechargeData() {
        super.setConnenctRechargeData()
        val list = this.list

        val selectedPromotion=list?.firstOrNull{
            it.id== Constants.selectConnenctRechage?.id
        }
        adapter.selectConnenctRechage =selectedPromotion
        adapter.notifyDataSetChanged()
        et_amount?.setText(et_amount.text.toString())

    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Re-applies the promotion each time the page becomes visible, so a choice made elsewhere
        // shows here.
        if (isVisibleToUser) {
          setConnenctRechargeData()
        }
    }
}
