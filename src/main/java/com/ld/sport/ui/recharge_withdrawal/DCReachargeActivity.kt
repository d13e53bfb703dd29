/*
 * Runs a deposit screen for one currency, named by the "usdtName" extra, where the user picks a
 * channel, picks or types an amount and submits an order. onCreate wires the views and calls
 * getData, which loads the channels, selects the first usdtDeposit entry and fills the amount
 * presets through setAmount. Picking another channel changes the inherited selest, the shared
 * decimal formatter and the minLimitAmount/maxLimitAmount pair. Then setAmount or setOtherAmount
 * rebuilds amountBeanList, and setLimitAmountBackground hands the list to the amount adapter.
 * Submitting goes to submint or to the inherited saveOrder, depending on whether the selected
 * channel has a showName.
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
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ld.sport.R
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
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.luck.picture.lib.tools.ToastUtils

import java.io.Serializable
import java.math.RoundingMode
import java.util.Locale
import java.util.Random
import kotlin.math.pow

import org.greenrobot.eventbus.EventBus

/**
 * Deposit screen whose channel and amount choices feed one order request, built on
 * BaseOtherReachargeActivity, which supplies selest, vndBankCode and saveOrder.
 */
class DCReachargeActivity : BaseOtherReachargeActivity() {
    /**
     * Holds the channel list and its own selest, which the click handler copies into the
     * activity's selest.
     */
    var otherPassagewayReachargeAdapter = DCReachargeAdapter()
    /**
     * Shows the amount presets; its data is replaced by a fresh copy of amountBeanList on every
     * call to setLimitAmountBackground.
     */
    var adapter =
        OtherReachargeAmountAdapter()
    /**
     * Sets the decimal digits for both the input filter and the getRandom output; it is rebuilt
     * from the channel's toFixed each time a channel is chosen.
     */
    var decimal = Constants.getDefaultDecimalFormat("0.00")


    override fun getLayoutId(): Int {
        return R.layout.activity_reacharge_dc
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is required; the !! throws if the intent lacks "usdtName".
        val usdtName = intent.getStringExtra("usdtName")!!
        setTitleText(usdtName)
        findViewById<ImageView>(R.id.iv_right_left)
            .setImageResource(R.drawable.icon_deposit_withdrawals)
        findViewById<ImageView>(R.id.iv_right_left).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right_left).setOnClickListener {
            startActivity(Intent(this@DCReachargeActivity, DepositWithdrawalsActivity::class.java))
        }
        // Icons are keyed by the upper-case currency name, and the placeholder shows until Glide
        // has loaded one.
        val iconUrl = Constants.coinIcon.get(usdtName.uppercase(Locale.ROOT))
        Glide.with(this).load(iconUrl).placeholder(R.drawable.ledong_icon)
            .into(findViewById<ImageView>(com.egab.nhvpbhg.R.id.iv_title))
        findViewById<ImageView>(com.egab.nhvpbhg.R.id.iv_title).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rlv_passageway).adapter = otherPassagewayReachargeAdapter
        findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        // A channel click stores the selection in both the adapter and the activity, rebuilds the
        // formatter with DOWN rounding, then rebuilds the presets by the channel's kind.
        otherPassagewayReachargeAdapter.setOnItemClickListener { adapter, view, position ->
            otherPassagewayReachargeAdapter.selest = (adapter.data[position] as ThreeDepositBean)
            otherPassagewayReachargeAdapter.notifyDataSetChanged()
            selest = otherPassagewayReachargeAdapter.selest!!
            // toFixed must parse as an Int, or toInt throws.
            decimal = Constants.getDecimalFormat(selest!!.toFixed.toInt())
            decimal.roundingMode = RoundingMode.DOWN
            // Channels without a showName get generated presets; channels with one may offer bank
            // codes and fixed or quick amounts.
            if (selest!!.showName.isNullOrEmpty()) {
                setAmount(otherPassagewayReachargeAdapter.selest!!)
            } else {
                setOtherAmount(otherPassagewayReachargeAdapter.selest!!)
            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!(adapter.data[position] as AmountBean).isClickable) return@setOnItemClickListener
            for (i in adapter.data.indices) {
                (adapter.data[i] as AmountBean).isChecked = i == position
            }
            // Setting the text fires the TextWatcher below, so the submit button state follows the
            // chosen preset.
            findViewById<EditText>(R.id.et_amount).setText((adapter.data[position] as AmountBean).amount)
            adapter.notifyDataSetChanged()
        }
        findViewById<LinearLayout>(R.id.ll_channel_select).setOnClickListener {
            // The picker opens only after setOtherAmount has stored a bank list; the bank picked
            // there replaces vndBankCode.
            if (vndBank != null) {
                SelectVndBankFragmentDialog(vndBank!!,
                    { bank ->
                        findViewById<TextView>(R.id.tv_channel).text = bank.name
                        vndBankCode = bank.code
                    }).show(supportFragmentManager, "")
            }
        }
        findViewById<FrameLayout>(R.id.ll_login).setOnClickListener {
            // Fast repeat taps are dropped before any check, and nothing is sent while no channel
            // is selected.
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_amount).text.toString().trim())) {
                ToastUtils.s(this, LanguageManager.getString(R.string.choose_payment_amount))
                return@setOnClickListener
            }
            if (selest != null) {
                // The same showName rule as in channel selection decides which order path runs.
                if (selest!!.showName.isNullOrEmpty()) {
                    submint(findViewById<EditText>(R.id.et_amount).text.toString(), usdtName)
                } else {
                    saveOrder()
                }
            }
        }
        findViewById<EditText>(R.id.et_amount).inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Builds the text the edit would produce and rejects the edit if it has too many fraction
        // digits: with 2 digits, typing "5" after "12.34" gives "12.345", which has 3, so it is
        // replaced by "". Returning null keeps the edit.
        findViewById<EditText>(R.id.et_amount).filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Reject input with more decimal places than the current format allows
                val result = dest.subSequence(0, dstart).toString() +
                        source.subSequence(start, end) + dest.subSequence(dend, dest.length)
                val dotIndex = result.indexOf('.')
                if (dotIndex >= 0 && result.length - dotIndex - 1 > decimal.maximumFractionDigits) return ""
                return null
            }
        })
        findViewById<EditText>(R.id.et_amount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                val money = s.toString()
                // "0." returns early and leaves the button as it was.
                if (money == "0.") return
                // The button turns active only for a number inside the current limits: with min 10
                // and max 1000, "9.99" disables it and "10" enables it. Every in-range change logs
                // "ev4" again.
                if (s.toString()
                        .isNotEmpty() && money.toDoubleOrNull() != null && money.toDouble() >= minLimitAmount && money.toDouble() <= maxLimitAmount
                ) {
                    findViewById<FrameLayout>(R.id.ll_login).setBackgroundResource(R.drawable.bg_cb222f_25_slide)
                    findViewById<TextView>(R.id.tv_submit).isEnabled = true
                    FacebookEventLogger.updateAndqueryAdEventList(application, "ev4")
                } else {
                    findViewById<FrameLayout>(R.id.ll_login).setBackgroundResource(R.drawable.bg_f5f5f5_25_slide)
                    findViewById<TextView>(R.id.tv_submit).isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Sets DOWN rounding on the default formatter before the first channel replaces it.
        decimal.roundingMode = RoundingMode.DOWN
        getData(usdtName)
    }

    /**
     * Bank list of the selected showName channel, or null when it has none.
     */
    private var vndBank: List<Beans.VndBankBean>? = null


    /**
     * Loads the channels with the "2" type for this currency. The first usdtDeposit entry sets the
     * formatter and the initial selection, and threeDeposit entries are added after it. A null or
     * empty usdtDeposit throws in onNext.
     */
    fun getData(currency: String) {
        TicketControllerLoader.getInstance()
            .queryDepositLimit("2", "", currency)
            .subscribe(object :
                ErrorHandleSubscriber<Beans.OfficeDepositPrant>(RxErrorHandler.newInstance(this)) {
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                }

                override fun onComplete() {}
                override fun onNext(bean: Beans.OfficeDepositPrant) {
                    decimal = Constants.getDecimalFormat(bean.usdtDeposit!![0].toFixed.toInt())
                    decimal.roundingMode = RoundingMode.DOWN
                    otherPassagewayReachargeAdapter.setNewInstance(bean.usdtDeposit.toMutableList())
                    bean.threeDeposit?.let {
                        otherPassagewayReachargeAdapter.addData(it)
                    }
                    selest = bean.usdtDeposit!![0]
                    otherPassagewayReachargeAdapter.selest = selest
                    // Joins both tip strings and puts depositMultiple in place of the "{
                    // depositMultiple }" placeholder.
                    findViewById<TextView>(R.id.tv_tips).text = (LanguageManager.getString(R.string.user_recharge_currency_tip1) + "\n" +
                            LanguageManager.getString(R.string.user_recharge_currency_tip2)).replace("{ depositMultiple }", bean.depositMultiple)
                    setAmount(bean.usdtDeposit!![0])
                }

            })
    }


    /**
     * Limits of the selected channel, read by the TextWatcher, by submint and by
     * setLimitAmountBackground; both stay 0 until a channel is applied.
     */
    private var minLimitAmount = 0.0
    private var maxLimitAmount = 0.0
    /**
     * Sends nothing when the amount does not parse, lies outside the limits or the range is
     * inverted. The amount goes out through Double.toString, so "100" is sent as "100.0".
     */
    fun submint(amount: String, currency: String) {
        // Amounts outside the limits, or an inverted range, send no request at all.
        val value = amount.toDoubleOrNull() ?: return
        if (value < minLimitAmount || value > maxLimitAmount || maxLimitAmount < minLimitAmount) return
        TicketControllerLoader.getInstance()
            .saveMoneyOrderCurrency( amount.toDouble().toString(), currency, "", selest!!.bankAccountId,"2", null)
            .subscribe(object :
                ErrorHandleSubscriber<Beans.BankChargeBean>(RxErrorHandler.newInstance(this)) {
                override fun onError(throwable: Throwable) {
                    // For code 530 the error message is shown as the amount to confirm, and on
                    // confirmation it is resubmitted through submint, so the limit check runs
                    // again on it.
                    if (throwable is ApiException && throwable.code == 530) {// ask the user to confirm a modified amount
                        ModifyAmountFragmentDialog(throwable.message!!, {
                            submint(throwable.message!!, currency)
                        }).show(supportFragmentManager, "")
                    } else if (throwable is ApiException && throwable.code == 300) {// handled silently

                    } else {
                        super.onError(throwable)
                    }
                }

                override fun onComplete() {}
                // On success it opens the details screen with the returned bean and showTips, logs
                // "ev5", posts WithdrawalWaitEventMessage and closes this screen.
                override fun onNext(bean: Beans.BankChargeBean) {
                    startActivity(Intent(this@DCReachargeActivity, DCReachargeDetailsActivity::class.java).putExtra("data", bean as Serializable)
                        .putExtra("showTips", true))
                    FacebookEventLogger.updateAndqueryAdEventList(application, "ev5")
                    EventBus.getDefault().post(WithdrawalWaitEventMessage())
                    finish()
                }
            })
    }


    /**
     * One working list reused across channel changes; it is cleared and refilled before each
     * hand-off to the adapter.
     */
    private val amountBeanList = ArrayList<AmountBean>()
    /**
     * Starting values are replaced before use: getRandom swaps in a new list, while setOtherAmount
     * clears it or swaps it as well.
     */
    private var amount_array = arrayListOf("301", "1004", "5005", "15009", "49884")
    /**
     * Applies a channel without a showName: the rebate label, the quota text, the limits and five
     * generated presets, with manual input left enabled.
     */
    private fun setAmount(btcTypeCoinBean: ThreeDepositBean) {
        // A positive preferential shows as the rebate string plus the trimmed value and "%"; an
        // empty or zero value hides the label.
        if (!btcTypeCoinBean.preferential.isNullOrEmpty() && btcTypeCoinBean.preferential.toDouble() > 0) {
            findViewById<TextView>(R.id.tv_return).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_return).text = LanguageManager.getString(R.string.user_recharge_rebate) +
                    btcTypeCoinBean.preferential.removeZero() + "%"
        } else {
            findViewById<TextView>(R.id.tv_return).visibility = View.GONE
        }
        btcTypeCoinBean.fixAmount
        // The quota text has its braces tidied and its bullet removed, then gatherMin and
        // gatherMax are filled in.
        findViewById<TextView>(R.id.tv_quota).text =
            LanguageManager.getString(R.string.user_recharge_tip1).removeSpacesInsideBraces().replace("● ", "")
                .replace("{gatherMin}", btcTypeCoinBean.gatherMin.removeZero())
                .replace("{gatherMax}", btcTypeCoinBean.gatherMax.removeZero())
        minLimitAmount = btcTypeCoinBean.gatherMin.toDouble()
        maxLimitAmount = btcTypeCoinBean.gatherMax.toDouble()
        findViewById<EditText>(R.id.et_amount).isEnabled = true
        amount_array = getRandom(
            minLimitAmount,
            maxLimitAmount,
            btcTypeCoinBean.toFixed.toInt()
        )
        if (!amountBeanList.isNullOrEmpty()) amountBeanList.clear()
        for (i in amount_array.indices) {
            val amountBean = AmountBean()
            amountBean.amount = amount_array[i]
            amountBean.isChecked = false
            amountBeanList.add(amountBean)
        }
        setLimitAmountBackground(minLimitAmount,maxLimitAmount)
    }

    /**
     * Applies a showName channel. Its bank list decides whether the bank row shows, and its first
     * bank becomes the default code. Presets come from fixAmount first, then quickAmount, and
     * otherwise they are generated from the limits.
     */
    private fun setOtherAmount(btcTypeCoinBean: ThreeDepositBean) {
        if (btcTypeCoinBean.vndBank.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_channel).visibility = View.GONE
            vndBank = null
            vndBankCode = ""
        } else {
            findViewById<LinearLayout>(R.id.ll_channel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_channel).text = (btcTypeCoinBean.vndBank!![0].name)
            vndBankCode = btcTypeCoinBean.vndBank!![0].code
            vndBank = btcTypeCoinBean.vndBank
        }
        if (!btcTypeCoinBean.preferential.isNullOrEmpty() && btcTypeCoinBean.preferential.toDouble() > 0) {
            findViewById<TextView>(R.id.tv_return).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_return).text = LanguageManager.getString(R.string.user_recharge_rebate) +
                    btcTypeCoinBean.preferential.removeZero() + "%"
        } else {
            findViewById<TextView>(R.id.tv_return).visibility = View.GONE
        }
        val fixAmount = btcTypeCoinBean.fixAmount
        findViewById<TextView>(R.id.tv_quota).text =
            LanguageManager.getString(R.string.user_recharge_tip1).removeSpacesInsideBraces().replace("● ", "")
                .replace("{gatherMin}", btcTypeCoinBean.gatherMin.removeZero())
                .replace("{gatherMax}", btcTypeCoinBean.gatherMax.removeZero())
        minLimitAmount = btcTypeCoinBean.gatherMin.toDouble()
        maxLimitAmount = btcTypeCoinBean.gatherMax.toDouble()
        // Fixed amounts split on commas, so "100,200,500" gives three presets. Manual input is
        // disabled, so only these values can be chosen.
        if (!fixAmount.isNullOrEmpty()) {
            val fixAmounts = fixAmount.split(",").toTypedArray()
            amount_array.clear()
            amount_array.addAll(fixAmounts)
            findViewById<EditText>(R.id.et_amount).isEnabled = false
            findViewById<TextView>(R.id.tv_select_tips).visibility = View.VISIBLE
        } else if (!btcTypeCoinBean.quickAmount.isNullOrEmpty()) {
            val quickAmount = btcTypeCoinBean.quickAmount.split(",").toTypedArray()
            amount_array.clear()
            amount_array.addAll(quickAmount)
            findViewById<EditText>(R.id.et_amount).isEnabled = true
            findViewById<TextView>(R.id.tv_select_tips).visibility = View.GONE
        } else {
            findViewById<EditText>(R.id.et_amount).isEnabled = true
            findViewById<TextView>(R.id.tv_select_tips).visibility = View.GONE
            // A range wider than 5 gets five random presets. A narrower range gets whole-unit
            // steps from min: min 10 and max 13.5 gives stepCount 3 + 1 = 4, so "10.0", "11.0",
            // "12.0" and "13.0".
            if (maxLimitAmount - minLimitAmount > 5) {
                amount_array = getRandom(
                    minLimitAmount,
                    maxLimitAmount,
                    btcTypeCoinBean.toFixed.toInt(),
                )
            } else {
                var stepCount = (maxLimitAmount - minLimitAmount).toInt()
                // When the range is under one unit, including min equal to max, stepCount is 1 and
                // min is the only preset.
                if (stepCount != 0) stepCount += 1 else stepCount = 1
                amount_array = ArrayList()
                for (i in 0 until stepCount) {
                    amount_array.add((minLimitAmount + i).toString())
                }
            }
        }
        if (!amountBeanList.isNullOrEmpty()) amountBeanList.clear()
        for (i in amount_array.indices) {
            val amountBean = AmountBean()
            amountBean.amount = amount_array[i]
            amountBean.isChecked = false
            amountBeanList.add(amountBean)
        }
        setLimitAmountBackground(minLimitAmount,maxLimitAmount)
    }

    /**
     * Presets outside min..max become unchecked and unclickable, and the amount field is cleared
     * if one of them was checked. When min equals max, out-of-range presets stay clickable. Each
     * preset amount must parse as Double.
     */
    private fun setLimitAmountBackground(minLimit : Double, maxLimit : Double) {
        for (i in amountBeanList.indices) {
            if (amountBeanList[i].amount.toDouble() < minLimit || amountBeanList[i].amount.toDouble() > maxLimit) {
                if (maxLimit != minLimit) {
                    if (amountBeanList[i].isChecked) {
                        findViewById<EditText>(R.id.et_amount).setText("")
                    }
                    amountBeanList[i].isChecked = false
                    amountBeanList[i].isClickable = false
                } else {
                    amountBeanList[i].isClickable = true
                }
            } else {
                amountBeanList[i].isClickable = true
            }
        }
        // The adapter gets a new ArrayList of the same beans, so later clear() calls on
        // amountBeanList leave the adapter's data intact.
        adapter.setNewInstance(ArrayList(amountBeanList))
    }


    /**
     * Draws five values, as count runs from 1 to 5, sorts them ascending and formats each with the
     * current decimal formatter before removeZero. Duplicates are kept.
     */
    private fun getRandom(minValue: Double, maxValue: Double, toFixed: Int): ArrayList<String> {
        val list = ArrayList<String>()
        val result = ArrayList<Double>()
        var count = 0
        do {
            count++
            val pow = 10.0.pow(toFixed.toDouble())
            // Each pass takes a random offset in [0, maxValue - minValue), cut down to steps of
            // 10^-toFixed, and adds minValue. With toFixed 2, min 10 and max 1000, a draw of 0.37
            // gives 0.37 * 990 + 10 = 376.3. With toFixed 0 the values are whole-unit steps.
            result.add(Math.floor(Random().nextDouble() * (maxValue - minValue) * pow) / pow + minValue)
        } while (count <= 4)
        result.sort()
        for (i in result.indices) {
            list.add(decimal.format(result[i]).removeZero())
        }
        return list
    }
}
