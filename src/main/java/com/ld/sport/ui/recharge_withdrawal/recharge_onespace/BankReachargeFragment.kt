/*
 * A deposit page collects an amount and a depositor name, previews any offer bonus, and submits a
 * deposit order. On view creation it starts two requests at once. getData loads the min/max limits
 * and the quick-pick amounts. queryContinueDeposit loads the available offers into list. The
 * chosen offer is shared state: setConnenctRechargeData finds it by matching
 * Constants.selectConnenctRechage against list, then copies it into the adapter. The amount
 * field's TextWatcher reads it there to enable the submit button and to show the bonus. submint
 * sends the order through TicketControllerLoader and opens a bank or wallet details screen, chosen
 * by depositType.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.WithdrawalWaitEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.main.FacebookEventLogger
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.recharge_withdrawal.BankReachargeAdapter
import com.ld.sport.ui.recharge_withdrawal.BankReachargeDetailsActivity
import com.ld.sport.ui.recharge_withdrawal.ModifyAmountFragmentDialog
import com.ld.sport.ui.recharge_withdrawal.WalletReachargeDetailsActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.disposables.Disposable

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus

/**
 * depositType is also the second argument of queryDepositLimit in getData, and submint maps it to
 * the order type.
 */
class BankReachargeFragment(depositType: String = "") : BaseFragment() {


    /**
     * 充值类型，"0" 为银行充值，其他为钱包充值
     */
    var depositType: String = depositType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system makes this page again without arguments (rotation, process restore), so its
        // deposit type comes back from the saved state.
        savedInstanceState?.getString("depositType")?.let { depositType = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("depositType", depositType)
    }

    /**
     * Both limits stay 0.0 until getData succeeds. Until then the quick-pick check and the text
     * watcher reject every positive amount, so the submit button stays inactive.
     */
    private var maxLimitAmount = 0.0
    private var minLimitAmount = 0.0

    /**
     * 金额格式化对象
     */
    lateinit var showDecimalFormat: DecimalFormat
    /**
     * These are the default quick-pick amounts. getData shows a fresh copy of them whenever the
     * server sends no depositQuickAmount.
     */
    var items: ArrayList<String> = arrayListOf("100", "500", "1000", "5000", "10000", "50000")
    var bankReachargeAdapter: BankReachargeAdapter = BankReachargeAdapter()


    /**
     * Holds the offers from both list and rateList of the last queryContinueDeposit reply. It is
     * passed to the offer dialog, and setConnenctRechargeData and submint look up the chosen offer
     * in it.
     */
    private var list: ArrayList<ConnenctRechageBean.ConnenctRechageBeanListBean> = arrayListOf()

    /**
     * Runs the 5-second timer that restores the submit button while a deposit request is pending.
     */
    private var handler = Handler()
    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending restore timer and any in-flight deposit request so neither touches a
        // destroyed view.
        handler.removeCallbacksAndMessages(null)
        disposable?.dispose()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.activity_reacharge_bank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the adapter and the text watcher are set up, because both format amounts
        // with this lateinit value.
        showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        // Prefills the depositor name from the stored "true_name", which submint requires to be
        // non-empty.
        val trueName = AppSPUtils.getInstance().getString("true_name")
        if (!trueName.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.et_name).setText(trueName)
        }
        requireView().findViewById<TextView>(R.id.tv_record).visibility = View.VISIBLE
        requireView()
            .findViewById<TextView>(R.id.tv_record)
            .text = LanguageManager.getString(R.string.user_recharge_queryRecharge) + ">>"
        requireView().findViewById<TextView>(R.id.tv_record).setOnClickListener {
            startActivity(Intent(activity, DepositWithdrawalsActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_customer_service).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_customer_service)
            .setOnClickListener {
                startActivity(Intent(activity, CustomerServiceActivity::class.java))
            }

        // Shows the default amounts at once; getData replaces them when its reply arrives.
        bankReachargeAdapter.setNewInstance(items)
        bankReachargeAdapter.showDecimalFormat = showDecimalFormat
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = bankReachargeAdapter

        // A quick-pick amount is applied only when it lies within the limits. With min 100 and max
        // 5000, tapping "10000" does nothing. Setting the text fires the text watcher, which
        // updates the button and the bonus.
        bankReachargeAdapter.setOnItemClickListener { adapter, view, position ->
            val amount = bankReachargeAdapter.data[position]
            if (amount.toDouble() >= minLimitAmount && amount.toDouble() <= maxLimitAmount) {
                requireView().findViewById<EditText>(R.id.et_amount).setText(amount)
                requireView().findViewById<EditText>(R.id.et_amount).setSelection(amount.length)
                bankReachargeAdapter.select = amount
                bankReachargeAdapter.notifyDataSetChanged()
            }
        }
        requireView().findViewById<FrameLayout>(R.id.ll_submit).setOnClickListener {
            // Ignores taps that come too fast. Whether the button takes clicks at all is switched
            // by the text watcher through isClickable.
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            if (requireView().findViewById<EditText>(R.id.et_amount).text.toString()
                    .trim()
                    .isEmpty()
            ) {
                ToastUtils.s(
                    activity,
                    LanguageManager.getString(R.string.choose_payment_amount)
                )
                return@setOnClickListener
            }

            submint(requireView().findViewById<EditText>(R.id.et_amount).text.toString())
        }
        requireView().findViewById<TextView>(R.id.tv_big).setOnClickListener {
            startActivity(Intent(activity, CustomerServiceActivity::class.java))
        }


        requireView().findViewById<EditText>(R.id.et_amount).inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Rejects a typed "." when the field already has one: typing "." into "12.5" returns ""
        // and the field stays "12.5". Any other input passes unchanged, because null keeps the
        // source.
        requireView().findViewById<EditText>(R.id.et_amount).filters =
            arrayOf(object : InputFilter {
                override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    // 只允许输入一个小数点
                    if (source.toString() == "." && dest.toString().contains(".")) {
                        return ""
                    }
                    return null
                }
            })

        // Ties the clear icon's visibility to the amount field's text. The click listener below
        // empties the field, which again triggers the watchers.
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(
            requireView().findViewById<TextView>(R.id.et_amount),
            requireView().findViewById(R.id.iv_clear)
        )
        requireView().findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
            requireView().findViewById<EditText>(R.id.et_amount)
                .setText("")
        }

        requireView().findViewById<EditText>(R.id.et_amount).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Enables the submit button and logs the "ev4" event only for a number within the
            // limits. With limits 100–5000, "250" turns the button active, while "50" or "" turns
            // it grey and unclickable. "0." is skipped, so the button keeps its previous state.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val trim = s.toString()
                if (trim != "0.") {
                    if (trim.toFloatOrNull() != null && trim.toFloat() >= minLimitAmount.toFloat() && trim.toFloat() <= maxLimitAmount.toFloat()) {
                        requireView().findViewById<FrameLayout>(R.id.ll_submit)
                            .setBackgroundResource(R.drawable.bg_cb222f_25_slide)
                        requireView().findViewById<FrameLayout>(R.id.ll_submit).isClickable = true
                        activity?.let {
                            val application: Application = it.application
                            FacebookEventLogger.updateAndqueryAdEventList(application, "ev4")
                        }
                    } else {
                        requireView().findViewById<FrameLayout>(R.id.ll_submit)
                            .setBackgroundResource(R.drawable.bg_f5f5f5_25_slide)
                        requireView().findViewById<FrameLayout>(R.id.ll_submit).isClickable = false
                    }
                }


            }

            // Shows the bonus only when the chosen offer has a rate and the amount lies within
            // that offer's own depositAmountMin..depositAmountMax. In every other case it falls
            // through, resets the limits text and hides the bonus line.
            override fun afterTextChanged(s: Editable) {
                val selectConnenctRechage = bankReachargeAdapter.selectConnenctRechage
                val trim = s.toString()
                // Added after the formatted min and max in the limits text when the currency is
                // VND.
                val suffix = if (Constant.CURRENCY_TYPE == "VND") {
                    "K"
                } else {
                    ""
                }
                if (selectConnenctRechage != null && !selectConnenctRechage.rate.isNullOrEmpty() && trim.isNotEmpty() && trim != ".") {
                    val gears = selectConnenctRechage.depositAmountMin.toDouble()
                    val gearsMax = selectConnenctRechage.depositAmountMax.toDouble()
                    if (gears <= trim.toDouble() && trim.toDouble() <= gearsMax) {
                        // The bonus is amount × rate / 100, capped at maxAmount. Amount 1000 with
                        // rate "5" gives 50; with maxAmount "30" the line shows +30.
                        val bonus = trim.toDouble() * selectConnenctRechage.rate.toDouble() / 100
                        val cappedBonus =
                            if (bonus > selectConnenctRechage.maxAmount.toDouble()) selectConnenctRechage.maxAmount.toDouble() else bonus
                        requireView().findViewById<TextView>(R.id.tv_amount_tips).visibility =
                            View.VISIBLE
                        val format = showDecimalFormat.format(cappedBonus)
                        requireView().findViewById<TextView>(R.id.tv_amount_tips).text =
                            LanguageManager.getString(R.string.give) + "+" + format.removeZero()
                        val recharge_tip1 =
                            LanguageManager.getString(
                                    R.string.user_recharge_tip1
                                ).removeSpacesInsideBraces().replace(
                                "● ",
                                ""
                            )
                        val gatherMin = showDecimalFormat.format(minLimitAmount)
                        val replace_tip = recharge_tip1.replace(
                            "{gatherMin}",
                            gatherMin.removeZero() + suffix
                        )
                        val gatherMax = showDecimalFormat.format(maxLimitAmount)
                        val replace = replace_tip.replace(
                            "{gatherMax}",
                            gatherMax.removeZero() + suffix
                        )

                        val max_bonus =
                            LanguageManager.getString(
                                    R.string.user_recharge_max_bonus
                                ).removeSpacesInsideBraces()

                        // With an offer in play, the limits sentence is followed by the max-bonus
                        // sentence, with {bonus} filled from the offer's maxAmount.
                        requireView().findViewById<TextView>(R.id.tv_quota).text = replace +
                                max_bonus.replace(
                                    "{bonus}",
                                    selectConnenctRechage.maxAmount.removeZero()
                                )
                        return
                    }
                }
                val recharge_tip1 =
                    LanguageManager.getString(
                            R.string.user_recharge_tip1
                        ).removeSpacesInsideBraces().replace(
                        "● ",
                        ""
                    )
                val gatherMin = showDecimalFormat.format(minLimitAmount)
                val replace_tip = recharge_tip1.replace(
                    "{gatherMin}",
                    gatherMin.removeZero() + suffix
                )
                val gatherMax = showDecimalFormat.format(maxLimitAmount)
                val replace = replace_tip.replace("{gatherMax}", gatherMax.removeZero() + suffix)

                requireView().findViewById<TextView>(R.id.tv_quota).text =
                    replace
                requireView().findViewById<TextView>(R.id.tv_amount_tips).visibility =
                    View.GONE
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_return)
            .setOnClickListener {
                // The dialog's callback re-reads the selection, so the label, the adapter and the
                // bonus preview follow the new choice.
                SelectDiscountFragmentDialog(list) {
                    setConnenctRechargeData()
                }.show(childFragmentManager, "")
            }

        // Both requests run at the same time and can finish in either order.
        // setConnenctRechargeData re-applies the current amount, so the bonus is recomputed
        // whichever arrives last.
        getData()
        queryContinueDeposit()
    }

    /**
     * Ends the loading state. It cancels the pending 5-second timer so the restore cannot run
     * twice, clears the GIF from its ImageView and shows the button text again. It is called from
     * the timer, from onError and from onComplete of the deposit request.
     */
    private fun showView() {
        handler.removeCallbacksAndMessages(null)
        activity?.let {
            val requestManager = Glide.with(it)
            requestManager.clear(requireView().findViewById<View>(R.id.iv_loading_svg))
        }

        requireView().findViewById<TextView>(R.id.tv_submit).visibility = View.VISIBLE
    }

    /**
     * The subscription of the latest deposit request. It is disposed before each new submit and in
     * onDestroy.
     */
    var disposable: Disposable? = null
    /**
     * Validates the name, blocks a second submit while one is pending, then shows a loading GIF in
     * place of the button text. After that it sends the order and routes the reply to a details
     * screen or to an error dialog.
     */
    internal fun submint(amount: String) {
        if (requireView().findViewById<EditText>(R.id.et_name).text.toString()
                .isEmpty()
        ) {
            ToastUtils.s(
                context,
                LanguageManager.getString(R.string.input_depositor)
            )
            return
        }

        //如果正在充值中不能点击
        if (requireView().findViewById<TextView>(R.id.tv_submit).visibility == View.GONE) {
            return
        }
        //显示加载动画
        val requestBuilder = Glide.with(this)
            .asGif()
            .load(R.drawable.loading_img)
        requestBuilder.into(requireView().findViewById(R.id.iv_loading_svg))
        //隐藏按钮文字
        requireView().findViewById<TextView>(R.id.tv_submit).visibility = View.GONE

        //延迟5秒显示
        handler.postDelayed({
            showView()
        }, 5000)


        disposable?.dispose()
        val amountValue = amount.toDouble()
        // An amount above the maximum, or limits where max < min, returns before any request is
        // made.
        if (amountValue > maxLimitAmount || maxLimitAmount < minLimitAmount) {
            return
        }
        // Resolves the chosen offer against the loaded list. If nothing is chosen, or the choice
        // is not in list, bean is null and the order is sent without an offer id.
        val bean: ConnenctRechageBean.ConnenctRechageBeanListBean? =
            list.firstOrNull { it.id == Constants.selectConnenctRechage?.id }

        // The amount is sent as Double.toString, so "1000" is sent as "1000.0". A depositType of
        // "0" sends order type "1"; any other value sends "3".
        val chargingFor_bank = TicketControllerLoader.getInstance()
            .saveMoneyOrderCurrency(
                amountValue.toString(),
                Constant.CURRENCY_TYPE,
                requireView().findViewById<EditText>(R.id.et_name).text.toString(),
                "",
                if (depositType == "0") "1" else "3",
                bean?.id
            )
        val rxErrorHandler =
            RxErrorHandler.newInstance(activity)
        chargingFor_bank
            .subscribe(object :
                ErrorHandleSubscriber<Beans.BankChargeBean>(rxErrorHandler) {
                override fun onError(throwable: Throwable) {
                    // For code 530 the server message is shown in ModifyAmountFragmentDialog, and
                    // confirming it resubmits whatever the amount field then holds. Code 300
                    // offers a route to customer service. Every other error goes to the shared
                    // error handler.
                    if (throwable is ApiException && throwable.code == 530) {
                        ModifyAmountFragmentDialog(throwable.message!!) {
                            submint(requireView().findViewById<EditText>(R.id.et_amount).text.toString())
                        }.show(this@BankReachargeFragment.childFragmentManager, "")
                    } else if (throwable is ApiException && throwable.code == 300) {
                        TipsFragmentDialog(
                            "${throwable.message ?: LanguageManager.getString(R.string.user_recharge_bindTip)}",
                            "",
                            LanguageManager.getString(R.string.status_CANCELLED),
                            LanguageManager.getString(R.string.go_to_bind)
                        ) {
                            startActivity(Intent(activity, CustomerServiceActivity::class.java))
                        }.show(this@BankReachargeFragment.childFragmentManager, "")
                    } else {
                        super.onError(throwable)
                    }
                    showView()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                // On success it logs "ev5" and opens the bank or wallet details screen, passing
                // the reply, the depositor name and showTips = true. It then posts
                // WithdrawalWaitEventMessage on the default EventBus.
                override fun onNext(bean: Beans.BankChargeBean) {
                    activity?.let {
                        val application: Application = it.application
                        FacebookEventLogger.updateAndqueryAdEventList(application, "ev5")
                    }
                    if (this@BankReachargeFragment.depositType == "0") {
                        val intent =
                            Intent(
                                this@BankReachargeFragment.activity,
                                BankReachargeDetailsActivity::class.java
                            )
                        intent.putExtra("data", bean)
                        intent.putExtra(
                            "name",
                            requireView().findViewById<EditText>(R.id.et_name).text.toString()
                        )
                        intent.putExtra("showTips", true)
                        startActivity(intent)
                    } else {
                        val intent =
                            Intent(
                                this@BankReachargeFragment.activity,
                                WalletReachargeDetailsActivity::class.java
                            )
                        intent.putExtra("data", bean)
                        intent.putExtra(
                            "name",
                            requireView().findViewById<EditText>(R.id.et_name).text.toString()
                        )
                        intent.putExtra("showTips", true)
                        startActivity(intent)
                    }

                    EventBus.getDefault().post(WithdrawalWaitEventMessage())
                }

                override fun onComplete() {
                    showView()
                }
            })

    }

    /**
     * Loads the offers that can be chosen. The picker row stays hidden when the request fails or
     * when both list and rateList are empty.
     */
    fun queryContinueDeposit() {
        val queryContinueDeposit =
            TicketControllerLoader.getInstance()
                .queryContinueDeposit(Constant.CURRENCY_TYPE)
        val newInstance =
            RxErrorHandler.newInstance(context)
        val rxObservableListener =
            object :
                ErrorHandleSubscriber<BaseResponse<ConnenctRechageBean>>(newInstance) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    requireView().findViewById<LinearLayout>(R.id.ll_return).visibility = View.GONE
                }

                override fun onComplete() {}

                override fun onNext(t: BaseResponse<ConnenctRechageBean>) {
                    if (t.data?.list.isNullOrEmpty() && t.data?.rateList.isNullOrEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_return).visibility = View.GONE
                    } else {
                        // list is rebuilt on each reply, first with the list entries and then with
                        // the rateList entries. A repeated call therefore never keeps stale
                        // offers.
                        list.clear()
                        t.data?.list?.let {
                            list.addAll(it)
                        }
                        t.data?.rateList?.let {
                            list.addAll(it)
                        }
                        requireView().findViewById<LinearLayout>(R.id.ll_return).visibility = View.VISIBLE
                        setConnenctRechargeData()
                    }


                }
            }

        queryContinueDeposit.subscribe(rxObservableListener)
    }

    /**
     * Syncs the UI with the shared selection. A matched offer shows its showText. With no match,
     * the label shows the count of offers, for example 3 offers gives "3" plus the coupons_num
     * string. The view?. calls make this a no-op when no view exists yet.
     */
    internal fun setConnenctRechargeData() {
        val bean: ConnenctRechageBean.ConnenctRechageBeanListBean? =
            list.firstOrNull { it.id == Constants.selectConnenctRechage?.id }
        if (bean != null) {
            view?.findViewById<TextView>(R.id.tv_connenct_name)
                ?.text = bean.showText
            view?.findViewById<TextView>(R.id.tv_connenct_tips)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.tv_connenct_name)
                ?.text = (LanguageManager.getString(R.string.available_coupons))
            view?.findViewById<TextView>(R.id.tv_connenct_tips)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_connenct_tips)?.text =
                list.size.toString() + LanguageManager.getString(R.string.coupons_num)
        }
        // The adapter keeps the chosen offer, and the text watcher reads it from there for the
        // bonus preview.
        bankReachargeAdapter.selectConnenctRechage = bean
        bankReachargeAdapter.notifyDataSetChanged()
        view?.findViewById<EditText>(R.id.et_amount)
            ?.let {

                // Writes back the same text so the text watchers run again. That recomputes the
                // button state and the bonus for the newly chosen offer.
                it.setText(requireView().findViewById<EditText>(R.id.et_amount).text.toString())

            }
    }

    /**
     * Loads the deposit limits and quick-pick amounts for this depositType and currency. It stores
     * the limits in the fragment and the adapter, and writes the limits sentence.
     */
    fun getData() {

        val officeDepositPrant =
            TicketControllerLoader.getInstance()
                .queryDepositLimit("1", depositType, Constant.CURRENCY_TYPE)
        val newInstance =
            RxErrorHandler.newInstance(
                activity
            )
        val rxObservableListener =
            object :
                ErrorHandleSubscriber<Beans.OfficeDepositPrant>(newInstance) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onComplete() {}

                override fun onNext(t: Beans.OfficeDepositPrant) {
                    minLimitAmount = t.officeDeposit.gatherMin.toDouble()
                    maxLimitAmount = t.officeDeposit.gatherMax.toDouble()
                    val suffix = if (Constant.CURRENCY_TYPE == "VND") {
                        "K"
                    } else {
                        ""
                    }
                    requireView().findViewById<TextView>(R.id.tv_quota).text =
                        LanguageManager.getString(
                                R.string.user_recharge_tip1
                            ).removeSpacesInsideBraces().replace(
                            "● ",
                            ""
                        )
                            .replace(
                                "{gatherMin}",
                                showDecimalFormat.format(t.officeDeposit.gatherMin.toDouble()).removeZero() + suffix
                            )
                            .replace(
                                "{gatherMax}",
                                showDecimalFormat.format(t.officeDeposit.gatherMax.toDouble()).removeZero() + suffix
                            )
                    bankReachargeAdapter.minLimitAmount = minLimitAmount
                    bankReachargeAdapter.maxLimitAmount = maxLimitAmount
                    if (!t.depositQuickAmount.isNullOrEmpty()) {
                        // Full-width commas are normalised before splitting, so "100，500,1000"
                        // becomes the items "100", "500" and "1000".
                        val quickAmountData =
                            ArrayList(t.depositQuickAmount.replace("，", ",").split(","))
                        bankReachargeAdapter.setNewInstance(quickAmountData)
                    } else {
                        bankReachargeAdapter.setNewInstance(ArrayList(items))
                    }

                }
            }

        officeDepositPrant.subscribe(rxObservableListener)
    }

    /**
     * Re-applies the shared offer selection each time the page becomes visible, so a choice made
     * while the page was hidden is reflected.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            setConnenctRechargeData()
        }
    }

}
