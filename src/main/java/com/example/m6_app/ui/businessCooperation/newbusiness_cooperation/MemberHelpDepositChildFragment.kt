/*
 * Holds the form in which a user makes a deposit for a member account and shows the user's
 * balance. Tapping a preset amount copies it into the amount field. Confirm checks the fields,
 * sends them to agentDeposit with an MD5 hash of the password and, on success, posts
 * HelpDepositEventMessage, clears part of the form and reloads balances. Balances from
 * queryPrincipalBalance are kept in list, and selectCoin shows the matching entry in tv_balance.
 * The EventBus registration made in onViewCreated is undone in onDestroy, and while registered the
 * fragment also receives the event it posts itself.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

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

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A non-empty account is copied into the member account field when the view is created.
 */
class MemberHelpDepositChildFragment (var account: String = "") : Fragment(){
    /**
     * The adapter's index holds the selected preset as a string, and "" means none is selected.
     */
    var mAdapter = MemberHelpDepositChildPriceAdapter()
    /**
     * Cleared and refilled with each balance response; selectCoin searches only this list.
     */
    var list = arrayListOf<CoinBean>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_member_help_deposit_child, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this);
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        // The presets are strings, so a selection is matched by text equality against the
        // adapter's index.
        mAdapter.setNewInstance(arrayListOf("18","50","100","500"))
        // notifyDataSetChanged rebinds every row so that the old highlight is removed. Typing in
        // the amount field by hand does not change index.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.index = mAdapter.data[position]
            requireView().findViewById<EditText>(R.id.et_amount).setText(mAdapter.data[position])
            mAdapter.notifyDataSetChanged()
        }
        if(account.isNotEmpty()){
            requireView().findViewById<EditText>(R.id.et_member_account).setText(account)
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            apply()
        }
        // A leading "." becomes "0."; no more than two decimal places are accepted
        requireView().findViewById<EditText>(R.id.et_code_multiple).filters = arrayOf(object : InputFilter {
            // A null return keeps the typed text and an empty string drops it, so each branch
            // decides whether the keystroke lands.
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // This applies only to an empty field, so typing "." into "12" passes through
                // unchanged as "12.".
                if (source == "." && dest.toString().isEmpty()) {
                    return "0."
                }

                if (dest.toString().contains(".")) {

                    // indexOf finds the first point, and the decimal part is measured from that
                    // point to the end.
                    val index = dest.toString().indexOf(".")
                    val decimalPart = dest.toString().substring(index)

                    // The substring from the point is length 3 once two decimals exist, e.g.
                    // "12.34" gives ".34"; from then on a character typed after the point is
                    // rejected, and one typed before it is kept.
                    if (decimalPart.length == 3 && dstart > index) {
                        return ""
                    }

                }
                return null
            }

        })
        initData()
        requireView().findViewById<ImageView>(R.id.iv_show_psw1).setOnClickListener {
            if (requireView().findViewById<EditText>(R.id.et_password).transformationMethod is PasswordTransformationMethod) {
                requireView().findViewById<EditText>(R.id.et_password).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                    requireView().findViewById<ImageView>(R.id.iv_show_psw1).setImageResource(R.drawable.pic_eyes_hide)
            } else {
                requireView().findViewById<EditText>(R.id.et_password).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                    requireView().findViewById<ImageView>(R.id.iv_show_psw1).setImageResource(R.drawable.pic_eyes_open)
            }
        }
    }
    /**
     * Loads balances into list and shows the entry named Constant.CURRENCY_TYPE. If no entry has
     * that name, tv_balance keeps its previous text.
     */
    fun initData() {
        TicketControllerLoader.getInstance().queryPrincipalBalance().subscribe(object : ErrorHandleSubscriber<List<CoinBean>>(
            RxErrorHandler.newInstance(context), false) {
            override fun onComplete() {

            }

            override fun onNext(t: List<CoinBean>) {
                // The response can arrive after the view is gone, and selectCoin's requireView
                // would then throw.
                if (view == null) return
                list.clear()
                list.addAll(t)
                val bean = list.find { x -> x.name == Constant.CURRENCY_TYPE }
                if (bean != null) {
                    selectCoin(bean)
                }
            }
            override fun onError(t: Throwable) {
                super.onError(t)
            }


        })
    }
    /**
     * Checks member account, amount, password and multiple in that order, and stops at the first
     * empty one with a toast. Only emptiness is checked, and the remark is optional.
     */
    fun apply(){
       val memberAccount = requireView().findViewById<EditText>(R.id.et_member_account).text.toString()
        if(memberAccount.isEmpty()){
            ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.business_please_enter_member_account))
            return
        }
        val amount = requireView().findViewById<EditText>(R.id.et_amount).text.toString()
        if(amount.isEmpty()){
            ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.input_help_deposit_amount))
            return
        }
        val password = requireView().findViewById<EditText>(R.id.et_password).text.toString()
        val remark = requireView().findViewById<EditText>(R.id.tv_remark).text.toString()
        if(password.isEmpty()){
            ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.user_withdraw_inputAssetPass))
            return
        }
        val multiple = requireView().findViewById<EditText>(R.id.et_code_multiple).text.toString()
        if(multiple.isEmpty()){
            ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.business_please_enter_the_flow_multiple))
            return
        }
        // The button stays disabled while the request runs, so a second tap cannot send a
        // duplicate, until onComplete or onError enables it again.
        requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = false
        TicketControllerLoader.getInstance().agentDeposit(memberAccount,
            MD5Utils.getMD5(password), amount, remark, multiple).subscribe(object : ErrorHandleSubscriber<Any>(RxErrorHandler.newInstance(requireActivity())){
            override fun onComplete() {
                if (view == null) return
                requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = true
            }

            override fun onNext(t: Any) {
                // The event is posted before the view check, so subscribers hear of the deposit
                // even if this view has been destroyed.
                EventBus.getDefault().post(HelpDepositEventMessage())
                if (view == null) return
                ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.business_deposit_succeeded))
                // Clearing index removes the preset highlight. The remark and multiple fields are
                // not cleared, so they carry over to the next deposit.
                mAdapter.index=""
                mAdapter.notifyDataSetChanged()
                requireView().findViewById<EditText>(R.id.et_password).setText("")
                requireView().findViewById<EditText>(R.id.et_amount).setText("")
                requireView().findViewById<EditText>(R.id.et_member_account).setText("")
                initData()
            }

            // Re-enables confirm after the base class has handled the error, so the user can try
            // again.
            override fun onError(t: Throwable) {
                super.onError(t)
                if (view == null) return
                requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = true
            }
        })
    }
    /**
     * Runs on the main thread for any HelpDepositEventMessage, including the one this fragment
     * posts after a deposit, and reloads the balances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: HelpDepositEventMessage) {
        initData()
    }
    /**
     * Undoes the registration made in onViewCreated so EventBus stops delivering to this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Strips trailing zeros after a decimal point, and a trailing point, one character per
     * recursive call: "12.500" becomes "12.50", then "12.5"; "3.00" becomes "3.0", then "3.", then
     * "3". A string with no point, such as "100", is returned unchanged.
     */
    private fun removeZero(format: String):String{
        if (!format.contains(".")) {
            return format
        }
        val c = format[format.length - 1]
        if (c == '0') {
            //最后一位是0的情况 删除最后一位进行递归
            val beforeFormat = format.substring(0, format.length - 1)
            return removeZero(beforeFormat)
        } else if (c == '.') {
            return format.substring(0, format.length - 1)
        } else {
            return format
        }
    }
    /**
     * This is also an EventBus subscriber for CoinBean. It uses the entry in list with the same
     * name as the argument, not the argument itself, and ignores names missing from the latest
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(bundle: CoinBean) {
        val thatCoinBean = list.find { x -> x.name == bundle.name }
        thatCoinBean?.let {
            val tvBalance = requireView().findViewById<TextView>(R.id.tv_balance)
            SelectCoinUtils.setBalanceValue(tvBalance,it)
        }
    }

}
