/*
 * Shows a form for granting an amount to a member account, with preset amount chips, a password
 * field whose visibility can be toggled, a flow-multiple field limited to two decimals, and the
 * current balance. onViewCreated wires the views and registers with EventBus, then initData loads
 * balances into list and shows the one whose name matches Constant.CURRENCY_TYPE through
 * selectCoin. apply checks the four required fields and sends the grant with the MD5 of the
 * password. On success it posts HelpDepositEventMessage, clears the form and reloads balances, and
 * onEvent also reloads whenever that message arrives.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.HelpDepositEventMessage
import com.ld.sport.ui.utils.MD5Utils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.luck.picture.lib.tools.ToastUtils
import kotlinx.android.synthetic.main.fragment_amount_handsel_child.*
import org.greenrobot.eventbus.EventBus

/**
 * A non-empty account is copied into the member account field when the view is created.
 */
class AmountHandselChildFragment(var account: String = "") : androidx.fragment.app.Fragment() {

    /**
     * The adapter's index holds the selected preset as text rather than as a position, and is
     * reset to "" after a successful grant.
     */
    var mAdapter = MemberHelpDepositChildPriceAdapter()
    /**
     * Holds the balances from the latest queryPrincipalBalance; selectCoin only looks coins up
     * here, so a coin missing from this list shows nothing.
     */
    var list = ArrayList<CoinBean>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_amount_handsel_child, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed for onEvent and selectCoin to receive posts; unregister happens in onDestroy.
        EventBus.getDefault().register(this)
        rlv.adapter = mAdapter
        // Tapping a preset stores its text as the selection and copies it into et_amount.
        mAdapter.setNewInstance(arrayListOf("18", "50", "100", "500"))

        tv_confirm.setOnClickListener {
            apply()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.index = mAdapter.data[position]
            et_amount.setText(mAdapter.data[position])
            mAdapter.notifyDataSetChanged()
        }
        if (!account.isEmpty()){
            et_member_account.setText(account)
        }
        iv_show_psw1.setOnClickListener {
            // The current transformation method decides the next state, so each tap flips between
            // masked and plain text and swaps the eye icon.
            if (et_password.transformationMethod is PasswordTransformationMethod) {
                //密码不显示
                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                iv_show_psw1.setImageResource(R.drawable.pic_eyes_hide)
            } else {
                //密码显示
                et_password.transformationMethod = PasswordTransformationMethod.getInstance()
                iv_show_psw1.setImageResource(R.drawable.pic_eyes_open)
            }
        }
        // Typing "." into an empty field gives "0.". Once the field holds a dot with two digits
        // after it (e.g. "12.34"), an insert after the dot is dropped; one before it is kept.
        // Deletions still work.
        et_code_multiple.filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(
                source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
            ): CharSequence? {
                if (source == ".") {
                    if (dest.toString().isEmpty()) {
                        return "0."
                    }
                }
                if (dest.toString().contains(".")) {
                    val index = dest.toString().indexOf(".")
                    // The substring starts at the dot itself, so a length of 3 means two digits
                    // already follow it.
                    val mlength = dest.toString().substring(index).length
                    if (mlength == 3 && dstart > index) {
                        return ""
                    }
                }
                // Returning null accepts the typed text unchanged.
                return null
            }
        })
        initData()
    }
    fun initData(){
        TicketControllerLoader.getInstance().queryPrincipalBalance()
            .subscribe(object : ErrorHandleSubscriber<List<CoinBean>>(
                RxErrorHandler.newInstance(context), false
            ) {
                override fun onNext(beans: List<CoinBean>) {
                    // Clearing first makes each reload replace the cache instead of appending to
                    // it.
                    list.clear()
                    list.addAll(beans)
                    val currentCoinBean =
                        beans.firstOrNull { it.name == Constant.CURRENCY_TYPE }
                    // If no coin matches the configured currency, the balance view keeps its
                    // previous text.
                    currentCoinBean?.let {
                        selectCoin(it)
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {
                }
            })
    }
    fun apply() {
        // The fields are checked in order, and the first empty one shows its toast and stops, so
        // only one message appears at a time.
        if (et_member_account.text.toString().isEmpty()) {
            ToastUtils.s(
                requireActivity(), LanguageManager.getString(R.string.business_please_enter_member_account)
            )
            return
        }
        if (et_amount.text.toString().isEmpty()) {
            ToastUtils.s(
                requireActivity(), LanguageManager.getString(R.string.input_amount_handsel_amount)
            )
            return
        }
        if (et_password.text.toString().isEmpty()) {
            ToastUtils.s(
                requireActivity(), LanguageManager.getString(R.string.user_withdraw_inputAssetPass)
            )
            return
        }
        if (et_code_multiple.text.toString().isEmpty()) {
            ToastUtils.s(
                requireActivity(), LanguageManager.getString(R.string.business_please_enter_the_flow_multiple)
            )
            return
        }
        val account = et_member_account.text.toString()
        val amount = et_amount.text.toString()
        val password = et_password.text.toString()
        val flowMultiple = et_code_multiple.text.toString()
        // The remark is optional and is sent even when empty.
        val remark = tv_remark.text.toString()
        // Blocks repeat submits while the request runs; onComplete or onError enables the button
        // again.
        tv_confirm.isEnabled = false
        TicketControllerLoader.getInstance().agentBonus(
            account, MD5Utils.getMD5(password), amount, flowMultiple, remark
        ).subscribe(object : ErrorHandleSubscriber<Any>(
            RxErrorHandler.newInstance(requireActivity())
        ) {
            override fun onNext(`object`: Any) {

                // Other subscribers, including this fragment's onEvent, reload on this message.
                EventBus.getDefault().post(HelpDepositEventMessage())

                ToastUtils.s(
                    requireActivity(), LanguageManager.getString(R.string.business_gift_succeeded)
                )
                // Clears the preset highlight along with the text fields.
                mAdapter.index = ""
                mAdapter.notifyDataSetChanged()
                et_password.setText("")
                et_amount.setText("")
                et_member_account.setText("")
                et_code_multiple.setText("")
                initData()
            }

            override fun onComplete() {
                tv_confirm.isEnabled = true
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                tv_confirm.isEnabled = true
            }
        })
    }
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEvent(bundle: HelpDepositEventMessage) {
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Strips trailing zeros after a dot recursively, then a bare trailing dot: "12.500" becomes
     * "12.50", then "12.5", and "3.00" goes through "3.0" and "3." to "3". A value without a dot,
     * such as "100", comes back unchanged.
     */
    private fun removeZero(coinBalance: String): String {
        var trimmed = coinBalance
        if (trimmed.contains(".")) {
            if (trimmed.toCharArray()[trimmed.length - 1] == '0') {
                trimmed = removeZero(trimmed.substring(0, trimmed.length - 1))
            } else if (trimmed.toCharArray()[trimmed.length - 1] == '.') {
                trimmed = trimmed.substring(0, trimmed.length - 1)
            }
        }
        return trimmed
    }
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun selectCoin(bundle: CoinBean) {
        val currentCoinBean =
            list.firstOrNull { it.name == bundle.name }
        currentCoinBean?.let {
            SelectCoinUtils.setBalanceValue(tv_balance, it)

        }
    }
}
