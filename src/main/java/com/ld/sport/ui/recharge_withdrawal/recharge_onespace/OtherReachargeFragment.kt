/*
 * Runs a deposit screen for third-party payment channels. getData loads the channel list for
 * depositType and the current currency, fills the four-column channel grid and selects the first
 * channel; a tap on another channel does the same selection. setAmount then sets up the bank
 * picker, the learn link, the limit text and the amount chips, and setLimitAmountBackground marks
 * which chips can be tapped. The amount field's TextWatcher turns the submit button on only inside
 * the channel's gatherMin..gatherMax and shows the bonus from the chosen offer.
 * setConnenctRechargeData re-runs that watcher by writing the field's text back into it.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.textfield.TextInputLayout
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountBean
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.http.bean.ThreeDepositBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.main.FacebookEventLogger
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.recharge_withdrawal.OtherReachargeAmountAdapter
import com.ld.sport.ui.recharge_withdrawal.SelectVndBankFragmentDialog
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.Observable
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Random
import kotlin.math.pow

/**
 * depositType is sent unchanged to queryDepositLimit in getData, so it decides which channels the
 * server returns.
 */
class OtherReachargeFragment(var depositType: String = "") : BaseOtherReachargeFragment() {
    /**
     * Assigned in onViewCreated before getData runs, because setAmount and the TextWatcher format
     * limits with it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var showDecimalFormat: DecimalFormat
    /**
     * Holds the banks of the current channel, or null when the channel has none; while null,
     * tapping the channel row does nothing.
     */
    private var vndBank: List<Beans.VndBankBean>? = null
    /**
     * 第三方充值通道
     */
    var otherPassagewayReachargeAdapter: IconOtherPassagewayReachargeAdapter = IconOtherPassagewayReachargeAdapter()
    /**
     * Shows the amount chips and also holds selectConnenctRechage, the offer that afterTextChanged
     * reads to compute the bonus.
     */
    var adapter = OtherReachargeAmountAdapter()
    /**
     * Used only by getRandom to format the generated amounts; it is rebuilt for each channel from
     * that channel's toFixed and always truncates (RoundingMode.DOWN).
     */
    var decimal = Constants.getDefaultDecimalFormat("0.00")

    /**
     * Rebuilt on every setAmount call; the adapter gets a copy made by toMutableList, not this
     * list itself.
     */
    private val amountBeanList = ArrayList<AmountBean>()
    /**
     * These starting values are replaced on every setAmount call: the fixAmount and quickAmount
     * branches clear and refill the list, and the free-input branch swaps in a new list.
     */
    private var amount_array:ArrayList<String> = arrayListOf("301", "1004", "5005", "15009", "49884") // 金额选项数组

    /**
     * Copied from the channel's gatherMin and gatherMax in setAmount and then used to build and
     * filter the chips.
     */
    private var minLimitAmount = 0.00
    private var maxLimitAmount = 0.00
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.activity_reacharge_other, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        requireView().findViewById<TextView>(R.id.tv_record).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_record).text = LanguageManager.getString(R.string.user_recharge_queryRecharge)+">>"
        requireView().findViewById<TextView>(R.id.tv_record).setOnClickListener {
            startActivity(Intent(activity, DepositWithdrawalsActivity::class.java))
        }

        requireView().findViewById<LinearLayout>(R.id.ll_customer_service).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_customer_service).setOnClickListener {
            startActivity(Intent(activity, CustomerServiceActivity::class.java))
        }

        // Must run before getData further down, since getData's callback reaches setAmount, which
        // formats with showDecimalFormat.
        showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        adapter.showDecimalFormat = showDecimalFormat
        requireView().findViewById<RecyclerView>(R.id.rlv_passageway).layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rlv_passageway).adapter = otherPassagewayReachargeAdapter
        // A channel tap stores the channel both in the adapter and in selest (which the
        // TextWatcher checks), rebuilds decimal for that channel's precision, then rebuilds the
        // chips through setAmount.
        otherPassagewayReachargeAdapter.setOnItemClickListener { _, _, position ->
            otherPassagewayReachargeAdapter.selest = otherPassagewayReachargeAdapter.data[position]
            otherPassagewayReachargeAdapter.notifyDataSetChanged()
            selest = otherPassagewayReachargeAdapter.selest!!
            // The pattern comes from toFixed. For example, toFixed "2" gives 10^2 = 100, the
            // string "100" loses its "1" to become "00", and the pattern is "0.00".
            decimal = Constants.getDefaultDecimalFormat("0." + 10.0.pow(selest!!.toFixed.toDouble()).toInt().toString().replace("1", ""))
            decimal.roundingMode = RoundingMode.DOWN
            setAmount(otherPassagewayReachargeAdapter.selest!!)
        }
        // Chips outside the limits carry isClickable false and are ignored. Otherwise exactly one
        // chip is checked, and its amount is written into et_amount, which fires the TextWatcher
        // that turns the button on or off.
        adapter.setOnItemClickListener { submitAdapter: BaseQuickAdapter<*, *>, _: View?, i: Int ->
            // 点击之前先拿到列表
            val amountBeans = submitAdapter.data
            if (!(amountBeans[i] as AmountBean).isClickable) {
                //不可输入的直接return
                return@setOnItemClickListener
            }
            val size = amountBeans.size
            for (j in 0 until size) {
                val amountBean = amountBeans[j]
                (amountBean as AmountBean).isChecked = j == i
            }
            val amount = (amountBeans[i] as AmountBean).amount
            requireView().findViewById<EditText>(R.id.et_amount).setText(amount)
            // Moves the cursor to the end of the new amount so further typing appends to it.
            requireView().findViewById<EditText>(R.id.et_amount).setSelection(amount.length)
            submitAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        // The picker opens only when the channel has banks. A choice updates the shown name and
        // vndBankCode, which replaces the default first bank that setAmount set.
        requireView().findViewById<LinearLayout>(R.id.ll_channel_select).setOnClickListener {
            vndBank?.let {
                val bankSelectDialog = SelectVndBankFragmentDialog(it) { bank: Beans.VndBankBean ->
                    requireView().findViewById<TextView>(R.id.tv_channel).text = bank.name
                    vndBankCode = bank.code
                }
                bankSelectDialog.show(childFragmentManager, "")
            }
        }
        // Repeated fast taps are dropped. An empty amount only shows a toast, so saveOrder is
        // reached only with some text in the field.
        requireView().findViewById<FrameLayout>(R.id.ll_login).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_amount).text.toString().trim())) {
                ToastUtils.s(context, LanguageManager.getString(R.string.choose_payment_amount))
            } else {
                saveOrder()
            }
        }
        requireView().findViewById<EditText>(R.id.et_amount).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Rejects a "." typed at the very start of the field; returning null keeps every other
        // input unchanged.
        requireView().findViewById<EditText>(R.id.et_amount).filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                // 不允许以小数点开头
                if (source.toString() == "." && dstart == 0) return ""
                return null
            }
        })
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(requireView().findViewById<TextView?>(R.id.et_amount)!!, requireView().findViewById(R.id.iv_clear))
        requireView().findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
            // Clearing the field fires the TextWatcher, which turns the button off and resets the
            // limit text.
            requireView().findViewById<EditText>(R.id.et_amount).setText("")
        }
        requireView().findViewById<EditText>(R.id.et_amount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Bounds come from selest. With gatherMin "100" and gatherMax "5000", "50" leaves the
            // button grey and off, while "100" and "5000" turn it on. The "0." early return keeps
            // whatever state the button already had.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val inputText = s.toString()
                if (inputText == "0.") return
                // Both limits are inclusive. Before getData or a channel tap sets selest, the
                // button stays off.
                if (selest != null && inputText.toFloatOrNull() != null && inputText.toFloat() >= selest!!.gatherMin.toFloat() && inputText.toFloat() <= selest!!.gatherMax.toFloat()) {
                    requireView().findViewById<FrameLayout>(R.id.ll_login).setBackgroundResource(R.drawable.bg_cb222f_25_slide)
                    requireView().findViewById<FrameLayout>(R.id.ll_login).isClickable = true
                    // The button is already on at this point, so a detached fragment only skips
                    // the "ev4" event; a valid amount logs that event again on every keystroke.
                    val activity = activity ?: return
                    FacebookEventLogger.updateAndqueryAdEventList(activity.application,"ev4")
                } else {
                    requireView().findViewById<FrameLayout>(R.id.ll_login).setBackgroundResource(R.drawable.bg_f5f5f5_25_slide)
                    requireView().findViewById<FrameLayout>(R.id.ll_login).isClickable = false
                }
            }

            // Rewrites the limit text and the bonus tip after each edit, and does nothing until a
            // channel is selected. With no offer, or an offer with an empty rate, only the limits
            // show. An amount inside the offer's depositAmountMin..depositAmountMax also shows the
            // bonus; any other amount shows only the limits again.
            override fun afterTextChanged(editable: Editable) {
                val selectConnenctRechage = adapter.selectConnenctRechage
                val inputText = editable.toString()
                if (otherPassagewayReachargeAdapter.selest == null) return
                if (selectConnenctRechage == null || selectConnenctRechage.rate.isNullOrEmpty()) {
                    // For VND, the limits get a "K" suffix; other currencies get none.
                    val suffix = if (Constant.CURRENCY_TYPE == "VND") "K" else ""
                    // The {gatherMin} and {gatherMax} placeholders are filled from the selected
                    // channel after spaces inside braces and the "● " marker are removed; the same
                    // steps repeat in both branches below.
                    val string = LanguageManager.getString(R.string.user_recharge_tip1).removeSpacesInsideBraces().replace("● ", "")
                                        requireView().findViewById<TextView>(R.id.tv_quota).text =
                        string.replace(
                            "{gatherMin}",
                            showDecimalFormat.format(otherPassagewayReachargeAdapter.selest?.gatherMin!!.toDouble()).removeZero() + suffix,
                            false
                        )
                            .replace("{gatherMax}", showDecimalFormat.format(otherPassagewayReachargeAdapter.selest?.gatherMax!!.toDouble()).removeZero() + suffix, false)
                    requireView().findViewById<TextView>(R.id.tv_amount_tips).visibility = View.GONE
                    return
                }
                if (inputText.toDoubleOrNull() != null
                    && selectConnenctRechage.depositAmountMin.toDouble() <= inputText.toDouble() && inputText.toDouble() <= selectConnenctRechage.depositAmountMax.toDouble()
                ) {
                    // The bonus is amount × rate / 100, capped at maxAmount. For example, 1000 at
                    // rate "5" gives 50, and with maxAmount "30" the tip shows +30.
                    var give = inputText.toDouble() * selectConnenctRechage.rate.toDouble() / 100
                    if (give > selectConnenctRechage.maxAmount.toDouble()) {
                        give = selectConnenctRechage.maxAmount.toDouble()
                    }
                    val suffix = if (Constant.CURRENCY_TYPE == "VND") "K" else ""
                    requireView().findViewById<TextView>(R.id.tv_amount_tips).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_amount_tips).text = LanguageManager.getString(R.string.give) + "+" + showDecimalFormat.format(give).removeZero()
                    val string = LanguageManager.getString(R.string.user_recharge_tip1).removeSpacesInsideBraces().replace("● ", "")
                    // The max-bonus text, with {bonus} filled from maxAmount, is added after the
                    // limit text only in this branch.
                    requireView().findViewById<TextView>(R.id.tv_quota).text = string.replace("{gatherMin}", showDecimalFormat.format(otherPassagewayReachargeAdapter.selest?.gatherMin!!.toDouble()).removeZero() + suffix, false).replace("{gatherMax}", showDecimalFormat.format(otherPassagewayReachargeAdapter.selest?.gatherMax!!.toDouble()).removeZero() + suffix, false) + LanguageManager.getString(R.string.user_recharge_max_bonus).removeSpacesInsideBraces()
                        .replace("{bonus}",selectConnenctRechage.maxAmount.removeZero(), false)
                } else {
                    val suffix = if (Constant.CURRENCY_TYPE == "VND") "K" else ""
                    val string = LanguageManager.getString(R.string.user_recharge_tip1).removeSpacesInsideBraces().replace("● ", "")
                    requireView().findViewById<TextView>(R.id.tv_quota).text = string.replace("{gatherMin}", showDecimalFormat.format(otherPassagewayReachargeAdapter.selest?.gatherMin!!.toDouble()).removeZero() + suffix, false).replace("{gatherMax}", showDecimalFormat.format(otherPassagewayReachargeAdapter.selest?.gatherMax!!.toDouble()).removeZero() + suffix, false)
                    requireView().findViewById<TextView>(R.id.tv_amount_tips).visibility = View.GONE
                }
            }
        })
        // Sets truncation on the default "0.00" format, which is used if getData returns no
        // channels.
        decimal.roundingMode = RoundingMode.DOWN
        //获取数据
        getData()
        // Replacing "#" with "#33" puts an alpha byte in front of the theme colour, so "#cb222f"
        // becomes "#33cb222f", a translucent tint for the rebate label.
        val drawable = resources.getDrawable(R.drawable.bg_fbeeef_6) as GradientDrawable
        drawable.setColor(Color.parseColor(Constants.overallColor.replace("#", "#33")))
        requireView().findViewById<TextView>(R.id.tv_return).background = drawable
        queryContinueDeposit(Constant.CURRENCY_TYPE)
        // The offer picker opens only when list is non-null. The chosen offer is stored globally
        // in Constants.selectConnenctRechage and then applied through setConnenctRechargeData.
        requireView().findViewById<LinearLayout>(R.id.ll_return).setOnClickListener {
            list?.let {
                val bankSelectDialog = SelectDiscountFragmentDialog(it) { bean: ConnenctRechageBean.ConnenctRechageBeanListBean ->
                    Constants.selectConnenctRechage = bean
                    setConnenctRechargeData()
                }
                bankSelectDialog.show(childFragmentManager, "")
            }

        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message on handler, so none runs after
        // the fragment is gone.
        handler.removeCallbacksAndMessages(null)
    }
    /**
     * Queries the limits with "1", depositType and the currency. Errors go to the subscriber's
     * default handling. An empty threeDeposit leaves the screen unchanged; otherwise the first
     * channel is selected just as a tap would select it.
     */
    fun getData() {
        val observable: Observable<Beans.OfficeDepositPrant> = TicketControllerLoader.getInstance().queryDepositLimit("1", depositType, Constant.CURRENCY_TYPE)

        observable.subscribe(object : ErrorHandleSubscriber<Beans.OfficeDepositPrant>(RxErrorHandler.newInstance(context)) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {}
            override fun onNext(bean: Beans.OfficeDepositPrant) {
                if (bean.threeDeposit.isNullOrEmpty()) return
                // The same toFixed-to-pattern derivation as the channel tap, here taken from the
                // first channel.
                decimal = Constants.getDefaultDecimalFormat("0." + 10.0.pow(bean.threeDeposit!![0].toFixed.toDouble()).toInt().toString().replace("1", ""))
                decimal.roundingMode = RoundingMode.DOWN
                otherPassagewayReachargeAdapter.setNewInstance(bean.threeDeposit.toMutableList())
                selest = bean.threeDeposit[0]
                otherPassagewayReachargeAdapter.selest = selest
                setAmount(bean.threeDeposit[0])
            }
        })
    }

    /**
     * Rebuilds everything that depends on the channel. Bank row: shown with the first bank
     * preselected when banks exist; otherwise hidden, with vndBank set to null and vndBankCode
     * cleared. The learn link shows only with a websiteUrl. The chips come from one of three
     * sources.
     */
    private fun setAmount(btcTypeCoinBean: ThreeDepositBean) {
        if (btcTypeCoinBean.vndBank != null && btcTypeCoinBean.vndBank.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_channel).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_channel).text = btcTypeCoinBean.vndBank[0].name
            vndBankCode = btcTypeCoinBean.vndBank[0].code
            vndBank = btcTypeCoinBean.vndBank
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_channel).visibility = View.GONE
            vndBank = null
            vndBankCode = ""
        }
        if (btcTypeCoinBean.websiteUrl.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_learn).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_learn).visibility = View.VISIBLE
            // The link label uses showName and falls back to bankName when showName is null.
            requireView().findViewById<TextView>(R.id.tv_laern).text = LanguageManager.getString(R.string.common_understand) + (btcTypeCoinBean.showName ?:btcTypeCoinBean.bankName )
            requireView().findViewById<LinearLayout>(R.id.ll_learn).setOnClickListener {
                // If starting the browser intent throws, the exception is printed and the tap does
                // nothing.
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(btcTypeCoinBean.websiteUrl))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        //返利比例
        if (!btcTypeCoinBean.preferential.isNullOrEmpty() && btcTypeCoinBean.preferential.toDouble() > 0) {
            requireView().findViewById<TextView>(R.id.tv_return).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_return).text = LanguageManager.getString(R.string.user_recharge_rebate) + btcTypeCoinBean.preferential.removeZero() + "%"
        } else {
            requireView().findViewById<TextView>(R.id.tv_return).visibility = View.GONE
        }
        // fixAmount takes priority over quickAmount. With fixAmount the field is disabled, so an
        // amount can come only from a chip.
        val fixAmount = btcTypeCoinBean.fixAmount
        val suffix = if (Constant.CURRENCY_TYPE == "VND") "K" else ""
        val string = LanguageManager.getString(R.string.user_recharge_tip1).removeSpacesInsideBraces().replace("● ", "")
        requireView().findViewById<TextView>(R.id.tv_quota).text = string.replace("{gatherMin}", showDecimalFormat.format(btcTypeCoinBean.gatherMin.toDouble()).removeZero() + suffix, false).replace("{gatherMax}", showDecimalFormat.format(btcTypeCoinBean.gatherMax.toDouble()).removeZero() + suffix, false)
        minLimitAmount = btcTypeCoinBean.gatherMin.toDouble()
        maxLimitAmount = btcTypeCoinBean.gatherMax.toDouble()
        if (!TextUtils.isEmpty(fixAmount)) {
            // 固定金额 - 后台设置要求输入固定金额
            amount_array.clear()
            // A comma list such as "100,200,500" becomes three chips; each entry must parse as a
            // number later in setLimitAmountBackground.
            amount_array.addAll(fixAmount.split(","))
            requireView().findViewById<EditText>(R.id.et_amount).isEnabled = false
            requireView().findViewById<TextView>(R.id.tv_select_tips).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.tl_amount).hint = LanguageManager.getString(R.string.reacharge_select_amount_tips)
        } else if (!TextUtils.isEmpty(btcTypeCoinBean.quickAmount)) {
            // 快捷金额存在 - 后台设置可选固定金额
            amount_array.clear()
            amount_array.addAll(btcTypeCoinBean.quickAmount.split(","))
            requireView().findViewById<EditText>(R.id.et_amount).isEnabled = true
            requireView().findViewById<TextView>(R.id.tv_select_tips).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.tl_amount).hint = LanguageManager.getString(R.string.input_amount)
        } else {
            //后台没有限制灵活输入
            requireView().findViewById<EditText>(R.id.et_amount).isEnabled = true
            requireView().findViewById<TextView>(R.id.tv_select_tips).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.tl_amount).hint = LanguageManager.getString(R.string.input_amount)
            //如果最大值和最小值的差值大于5 则随机生成五个金额
            if (maxLimitAmount - minLimitAmount > 5){
                amount_array = getRandom(minLimitAmount,maxLimitAmount,btcTypeCoinBean.toFixed.toInt())
            }else{
                // For example, min 10 and max 12 give i=2 and count=3. The 0 until count loop
                // then adds 10.0 through 12.0.
                val i = (maxLimitAmount - minLimitAmount).toInt()
                // A range under 1 still gives one chip. For example, min 10 and max 10.5 give i =
                // 0 and a single "10.0".
                val count = if (i != 0) i + 1 else 1
                amount_array = ArrayList()
                for (j in 0 until count){
                    amount_array.add((minLimitAmount+j).toString())
                }
            }

        }
        // The old chips are cleared so that chips from the previous channel do not stay behind.
        if (!amountBeanList.isEmpty()) {
            amountBeanList.clear()
        }
        for (i in amount_array.indices) {
            val amountBean = AmountBean()
            amountBean.amount = amount_array[i]
            amountBean.isChecked = false
            amountBeanList.add(amountBean)
        }
        // Clickability is set before the chips reach the adapter.
        setLimitAmountBackground(minLimitAmount, maxLimitAmount)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the page becomes visible, the stored offer is applied again, since it may have
        // been changed elsewhere through Constants.
        if (isVisibleToUser) {
            setConnenctRechargeData()
        }
    }

    /**
     * 设置最大最小边框和背景
     *
     * @param minLimitAmount
     * @param maxLimitAmount
     */
    private fun setLimitAmountBackground(minLimitAmount: Double, maxLimitAmount: Double) {
        val amountNumber = amountBeanList.size
        for (i in 0 until amountNumber) {
            val amount = amountBeanList[i].amount
            if ((amount.toDouble() >= minLimitAmount &&
                        amount.toDouble() <= maxLimitAmount) || maxLimitAmount == minLimitAmount
            ) {
                //如果返回的最大值等于最小值都是一个可以点击的数据
                amountBeanList[i].isClickable = true
            } else {
                if (amountBeanList[i].isChecked) {
                    requireView().findViewById<EditText>(R.id.et_amount).setText("")
                }
                amountBeanList[i].isChecked = false
                amountBeanList[i].isClickable = false
            }
        }
        // Hands the adapter a copy, so later changes to amountBeanList need another setNewInstance
        // call to appear.
        adapter.setNewInstance(amountBeanList.toMutableList())
    }

    /**
     * Loops until it holds five values, since the loop ends once size passes 4. Each value is
     * r×(max−min) truncated to toFixed places, plus min. For example, min 100, max 5000, toFixed 2
     * and r = 0.5 give 2450 + 100 = 2550.0.
     */
    private fun getRandom(minValue: Double, maxValue: Double, toFixed: Int): ArrayList<String> {
        val data = ArrayList<String>()
        val list = ArrayList<Double>()
        do{
            val pow = 10.0.pow(toFixed)
            list.add(Math.floor(Random().nextDouble() * (maxValue-minValue) * pow) / pow + minValue)
        }while (list.size <= 4)

        // After sorting, the values are formatted with decimal.
        list.sort()
        list.indices.forEach {
            data.add(decimal.format(list[it]).removeZero())
        }
        // Indexes 0 and 4 always exist because there are exactly five entries. Overwriting them
        // with the limits makes the chips always start at min and end at max.
        data[0] = decimal.format(minValue).removeZero()
        data[4] = decimal.format(maxValue).removeZero()
        return data

    }


    /**
     * Looks up the offer in list whose id matches the stored global choice, or null if none
     * matches. It then writes the field's text back into it so the TextWatcher recomputes the
     * limit text and bonus. view?. skips the whole call, including its argument, when there is no
     * view.
     */
    override fun setConnenctRechargeData() {
        super.setConnenctRechargeData()
        val data = list?.find { it.id == Constants.selectConnenctRechage?.id }
        adapter.selectConnenctRechage = data
        adapter.notifyDataSetChanged()
        view?.findViewById<EditText>(R.id.et_amount)?.setText(requireView().findViewById<EditText>(R.id.et_amount).text.toString())
    }
}
