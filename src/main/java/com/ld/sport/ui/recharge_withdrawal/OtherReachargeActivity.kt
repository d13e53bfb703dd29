/*
 * Shows a deposit screen for one third-party deposit type: it loads that type's channels, selects
 * the first, and builds the amount choices and limits from it. Picking another channel recomputes
 * the decimal pattern and reruns setAmount. setAmount chooses fixed, quick, random or consecutive
 * amounts, then marks which ones lie within gatherMin..gatherMax. Tapping an amount copies it into
 * the input field, and the field's watcher enables the submit button only for values inside the
 * selected channel's range. The channel handlers write the shared state in selest, decimal and
 * vndBankCode.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountBean
import com.ld.sport.http.bean.ThreeDepositBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.main.FacebookEventLogger
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.luck.picture.lib.tools.ToastUtils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Collections
import java.util.Random

/**
 * Screen for a third-party deposit channel; selest, vndBankCode, handler and saveOrder come from
 * BaseOtherReachargeActivity.
 */
class OtherReachargeActivity : BaseOtherReachargeActivity() {
    var otherPassagewayReachargeAdapter = OtherPassagewayReachargeAdapter()
    var adapter = OtherReachargeAmountAdapter()
    /**
     * Backing list for the amount grid; setAmount rebuilds it and setLimitAmountBackground marks
     * each entry before handing a copy to adapter.
     */
    private val amountBeanList: MutableList<AmountBean> =
        ArrayList()
    /**
     * Initial amount strings; setAmount replaces or refills them for every channel, so they are
     * not shown unless a channel's data leaves them in place.
     */
    private var amount_array = arrayListOf("301", "1004", "5005", "15009", "49884")
    /**
     * Bank list of the selected channel; null hides the bank picker's effect, since the click
     * handler only opens the dialog when this is set.
     */
    private var vndBank: List<Beans.VndBankBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        // Must be assigned here, before getData's callback reaches setAmount, because it is
        // lateinit and setAmount formats the limit text with it.
        showDecimalFormat =
            com.ld.sport.config.Constants.getShowDecimalFormat(Constants.getToFixed())
        adapter.showDecimalFormat = showDecimalFormat
        val label = intent.getStringExtra("label")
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
        setTitleText(label!!)

        Glide.with(this@OtherReachargeActivity)
            .load(intent.getStringExtra("icon"))
            .placeholder(R.drawable.ledong_icon)
            .into(findViewById<ImageView>(com.egab.nhvpbhg.R.id.iv_title))
        findViewById<ImageView>(com.egab.nhvpbhg.R.id.iv_title).visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.rlv_passageway).adapter =
            (otherPassagewayReachargeAdapter)
        // Changing channel updates the highlighted item, the selected channel and the truncating
        // decimal format, then rebuilds the amount grid for that channel.
        otherPassagewayReachargeAdapter.setOnItemClickListener { adapter, view, position ->
            otherPassagewayReachargeAdapter.selest =
                otherPassagewayReachargeAdapter.data[position]
            otherPassagewayReachargeAdapter.notifyDataSetChanged()
            selest = otherPassagewayReachargeAdapter.selest!!//通道选择
            // Builds a DecimalFormat pattern from the channel's decimal places: toFixed 2 gives
            // 10^2 = 100, "100" minus the 1 is "00", so the pattern is "0.00"; toFixed 0 gives
            // "1", then "" and pattern "0.".
            val toFixed = selest!!.toFixed.toDouble()
            val pow = Math.pow(10.0, toFixed).toInt().toString()
                .replace("1", "")

            decimal = com.ld.sport.config.Constants.getDefaultDecimalFormat("0.$pow")
            // DOWN truncates instead of rounding, so a generated amount is never pushed above the
            // value it was drawn as.
            decimal.roundingMode = RoundingMode.DOWN
            setAmount(otherPassagewayReachargeAdapter.selest!!)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data as MutableList<AmountBean>
            if (!data[position].isClickable) {
                //不可选择的金额不处理
                return@setOnItemClickListener
            }
            // Keeps a single selection: only the tapped position stays checked.
            for (itemIndex in data.indices) {
                data[itemIndex].isChecked = itemIndex == position
            }
            // Setting the text triggers the TextWatcher below, which decides whether the submit
            // button becomes clickable.
            findViewById<EditText>(R.id.et_amount).setText(data[position].amount)
            adapter.notifyDataSetChanged()
        }
        findViewById<RecyclerView>(R.id.rlv).adapter = (adapter)
        // The dialog only opens when the current channel has banks; its callback updates the shown
        // bank name and the code kept in vndBankCode.
        findViewById<LinearLayout>(R.id.ll_channel_select).setOnClickListener {
            if (vndBank != null) {
                val selectVndBankFragmentDialog =
                    SelectVndBankFragmentDialog(vndBank!!) { bean ->
                        findViewById<TextView>(R.id.tv_channel).text = bean.name
                        vndBankCode = bean.code
                    }
                selectVndBankFragmentDialog.show(supportFragmentManager, "")
            }

        }
        // Ignores rapid repeat taps and blank input before submitting the order with saveOrder.
        findViewById<FrameLayout>(R.id.ll_login).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_amount).text.toString().trim())) {
                ToastUtils.s(this, LanguageManager.getString(R.string.choose_payment_amount))
                return@setOnClickListener
            }
            saveOrder()
        }
        findViewById<EditText>(R.id.et_amount).setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        //输入框设置只能输入数字
        //输入框设置只能输入两位小数
        findViewById<EditText>(R.id.et_amount).filters = arrayOf<InputFilter>(object : InputFilter {
            // Rejects a typed character when the text already holds a dot, the cursor is after it
            // and two or more digits follow it. With "12.3" (dot at 2, length 4) a digit is
            // accepted; with "12.34" (5 - 2 = 3 > 2) a further one is dropped.
            override fun filter(
                source: CharSequence, start: Int, end: Int,
                dest: Spanned, dstart: Int, dend: Int
            ): CharSequence? {
                val dotIndex = dest.toString().indexOf(".")
                if (dotIndex >= 0 && dstart > dotIndex && dest.length - dotIndex > 2) {
                    return ""
                }
                return null
            }
        })
        findViewById<EditText>(R.id.et_amount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int,
                count: Int
            ) {
                // "0." is an incomplete entry, so the button keeps whatever state it had.
                if (("0." == s.toString())) {
                    return
                }
                // The button is disabled when the text is empty or not a number, when no channel
                // is selected yet, or when the value is outside gatherMin..gatherMax. For limits
                // 100 to 500, "99" disables it and "100" enables it.
                if (s.toString().isEmpty() || selest == null || s.toString().toFloatOrNull() == null || s.toString().toFloat() < selest!!.gatherMin.toFloat()|| s.toString().toFloat()>selest!!.gatherMax.toFloat()
                ) {
                    findViewById<FrameLayout>(R.id.ll_login).setBackgroundResource(R.drawable.bg_f5f5f5_25_slide)
                    findViewById<FrameLayout>(R.id.ll_login).isClickable = false
                } else {
                    findViewById<FrameLayout>(R.id.ll_login).setBackgroundResource(R.drawable.bg_cb222f_25_slide)
                    findViewById<FrameLayout>(R.id.ll_login).isClickable = true
                    // Logs the "ev4" event each time the text changes to a valid amount, so one
                    // entry can log it several times.
                    FacebookEventLogger.updateAndqueryAdEventList(application, "ev4")
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Applies truncation to the initial "0.00" format, which is used until channel data
        // replaces decimal.
        decimal.roundingMode = RoundingMode.DOWN

        getData()
        var bg_fbeeef_6 = resources.getDrawable(R.drawable.bg_fbeeef_6) as GradientDrawable
        bg_fbeeef_6.setColor(
            Color.parseColor(
                Constants.overallColor.replace("#", "#33")
            )
        )
        findViewById<TextView>(R.id.tv_return).background = bg_fbeeef_6
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending callbacks and messages of the inherited handler so none run after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Queries the deposit limits for the intent's depositType and the configured currency; the
     * first argument is passed as "1".
     */
    fun getData() {
        TicketControllerLoader.getInstance()
            .queryDepositLimit(
                "1",
                intent.getStringExtra("depositType"),
                Constant.CURRENCY_TYPE
            )
            .subscribe(
                object :
                    ErrorHandleSubscriber<Beans.OfficeDepositPrant>(RxErrorHandler.newInstance(this@OtherReachargeActivity)) {
                    override fun onComplete() {}
                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onNext(t: Beans.OfficeDepositPrant) {
                        val threeDepositList: List<ThreeDepositBean>? = t.threeDeposit
                        // With no channels the method returns early, leaving the channel list,
                        // amount grid and decimal format unchanged.
                        if (threeDepositList.isNullOrEmpty()) return
                        //充值通道

                        val toFixed = threeDepositList!![0]!!.toFixed.toDouble()
                        val pow = Math.pow(10.0, toFixed).toInt().toString()
                            .replace("1", "")

                        decimal = com.ld.sport.config.Constants.getDefaultDecimalFormat("0.$pow")
                        decimal.roundingMode = RoundingMode.DOWN

                        // The first channel becomes the default selection, its decimal pattern is
                        // set above, and setAmount fills the amount grid for it.
                        otherPassagewayReachargeAdapter.setNewInstance(threeDepositList.toMutableList())
                        selest = threeDepositList[0]
                        otherPassagewayReachargeAdapter.selest = selest
                        setAmount(selest!!)
                    }
                })
    }



    override fun getLayoutId(): Int
        = R.layout.activity_reacharge_other
    /**
     * Limits of the selected channel, set by setAmount and used to build and filter the amount
     * choices.
     */
    private var maxLimitAmount: Double=0.0
    private var minLimitAmount: Double=0.0
    lateinit var showDecimalFormat: DecimalFormat
    /**
     * Truncating format for generated amounts; replaced whenever a channel is loaded or chosen.
     */
    var decimal = Constants.getDefaultDecimalFormat("0.00")
    /**
     * Shows or hides the bank picker and rebate label, writes the limit hint, chooses the amount
     * list and then rebuilds the amount grid. The first bank, when there is one, is selected by
     * default.
     */
    private fun setAmount(btcTypeCoinBean: ThreeDepositBean) {
        if (!btcTypeCoinBean.vndBank.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_channel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_channel).text =
                btcTypeCoinBean.vndBank!![0]!!.name
            vndBankCode =
                btcTypeCoinBean.vndBank!![0]!!.code
            vndBank =
                btcTypeCoinBean.vndBank
        } else {
            findViewById<LinearLayout>(R.id.ll_channel).visibility = View.GONE
            vndBank = null
            vndBankCode = ""
        }
        if (!btcTypeCoinBean.preferential.isNullOrEmpty()) {
            // The rebate label appears only for a positive preferential value, shown with trailing
            // zeros removed and a percent sign.
            if (btcTypeCoinBean.preferential.toDouble() > 0) {
                findViewById<TextView>(R.id.tv_return).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_return).text =LanguageManager.getString(
                         R.string.user_recharge_rebate
                    )  +
                        btcTypeCoinBean.preferential.removeZero() +
                        "%"
            } else {
                findViewById<TextView>(R.id.tv_return).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tv_return).visibility = View.GONE
        }
        val fixAmount = btcTypeCoinBean.fixAmount
        // Fills the {gatherMin} and {gatherMax} placeholders of the hint text with the limits in
        // showDecimalFormat, after removing spaces inside braces and the bullet prefix.
        findViewById<TextView>(R.id.tv_quota).setText(LanguageManager.getString(R.string.user_recharge_tip1).removeSpacesInsideBraces().replace(
            "\u25cf ",
            ""
        ).replace(
            "{gatherMin}",  showDecimalFormat.format(
                btcTypeCoinBean
                    .gatherMin
                    .toDouble()
            ).removeZero()
        )
            .replace(
                "{gatherMax}",          showDecimalFormat.format(
                    btcTypeCoinBean.gatherMax
                        .toDouble()
                ).removeZero())
        )
        minLimitAmount = btcTypeCoinBean.gatherMin.toDouble()
        maxLimitAmount = btcTypeCoinBean.gatherMax.toDouble()
        // Amount choices come from the first non-empty source in this order: fixAmount, then
        // quickAmount, then generated values.
        if (!fixAmount.isNullOrEmpty()) {
            //固定金额，禁用金额输入框
            amount_array.clear()
            amount_array.addAll(
                fixAmount.split(",").toTypedArray()
            )

            // With fixed amounts only the listed values can be used, so typing is disabled and the
            // selection tip is shown.
            findViewById<EditText>(R.id.et_amount).setEnabled(false)
            findViewById<TextView>(R.id.tv_select_tips).visibility = View.VISIBLE
        } else {
            if (!btcTypeCoinBean.quickAmount.isNullOrEmpty()) {
                //有配置“快捷金额”，根据“快捷金额”进行拼接
                amount_array.clear()
                amount_array.addAll(
                    btcTypeCoinBean.quickAmount.split(",").toTypedArray()
                )
                findViewById<EditText>(R.id.et_amount).setEnabled(true)
                findViewById<TextView>(R.id.tv_select_tips).visibility = View.GONE
            } else {
                findViewById<EditText>(R.id.et_amount).setEnabled(true)
                findViewById<TextView>(R.id.tv_select_tips).visibility = View.GONE
                // A range wider than 5 gets five random amounts; a narrower one gets consecutive
                // whole steps from the minimum.
                if ((maxLimitAmount - minLimitAmount > 5)) {
                    amount_array = getRandom(minLimitAmount, maxLimitAmount, btcTypeCoinBean.toFixed.toInt())
                } else {
                    val difference = (maxLimitAmount - minLimitAmount).toInt()
                    // For min 10 and max 13, difference is 3 and lastCount is 4, giving 10.0 to
                    // 13.0.
                    val lastCount = if (difference != 0) 1 + difference else 1
                    amount_array = ArrayList()
                    for (count in 0 until lastCount) {
                        amount_array.add((minLimitAmount + count).toString())
                    }
                }
            }
        }

        // Clears the previous channel's entries; every rebuilt entry starts unchecked.
        if (!amountBeanList.isEmpty()) {
            //刷新金额选择框
            amountBeanList.clear()
        }
        for (itemIndex in amount_array.indices) {
            val amountBean = AmountBean()
            amountBean.amount = amount_array[itemIndex]
            amountBean.isChecked = false
            amountBeanList.add(amountBean)
        }

        setLimitAmountBackground(minLimitAmount, maxLimitAmount)

    }

    /**
     * Enables entries within the limits and disables the rest. When max equals min every entry
     * stays enabled. A checked entry that falls outside also clears the input field.
     */
    private fun setLimitAmountBackground(minLimit: Double, maxLimit: Double) {
        //在最大和最小限额之间的金额可点击，其余置为不可选
        for (itemIndex in amountBeanList.indices) {
            val amount = amountBeanList.get(itemIndex)
                .amount.toDouble()
            if ((amount >= minLimit && amount <= maxLimit) || maxLimit == minLimit) {

                //可支持点击的金额
                amountBeanList.get(itemIndex).isClickable = true
            }
            else {
                if (amountBeanList.get(itemIndex).isChecked) findViewById<EditText>(R.id.et_amount).setText(
                    ""
                )
                amountBeanList.get(itemIndex).isChecked = false
                amountBeanList.get(itemIndex).isClickable = false
            }


        }
        // The adapter receives a new list, but it holds the same AmountBean objects, so the click
        // handler's isChecked changes show up in amountBeanList too.
        adapter.setNewInstance(ArrayList(amountBeanList))
    }

    /**
     * Returns five sorted amount strings between the limits, with the first and last replaced by
     * the exact minimum and maximum. The dollarDecimalPlaces argument is not read; precision comes
     * from decimal.
     */
    private fun getRandom(
        minValue: Double,
        maxValue: Double,
        dollarDecimalPlaces: Int
    ): ArrayList<String> {
        val amountTexts: ArrayList<String> =
            ArrayList()
        val amounts: MutableList<Double> =
            ArrayList()

        var i = 0
        // The loop runs for i = 0 to 4, so it always draws five values.
        do {
            val random = Random()
            // nextDouble() yields [0, 1), so each value lies in [min, max). With min 100, max 1100
            // and a draw of 0.37: 100 + 0.37 * 1000 = 470. decimal later truncates it to the
            // channel's places.
            val amount = minValue + random.nextDouble() * (maxValue - minValue)
            amounts.add(amount)
            i++
        } while (i <= 4)
        // Sorting makes the grid read from low to high before the ends are replaced.
        Collections.sort(amounts)
        for (itemIndex in amounts.indices) {
            val formatedAmount = decimal.format(amounts[itemIndex])
            amountTexts.add(
                formatedAmount.removeZero()
            )
        }
        val minText = decimal.format(minValue)
        // Replacing the ends guarantees that both limits can be picked. With limits 100 and 1100
        // the list always starts with "100" and ends with "1100".
        amountTexts[0] = minText.removeZero()
        val maxText = decimal.format(maxValue)
        amountTexts[4] = maxText.removeZero()
        return amountTexts
    }



}
