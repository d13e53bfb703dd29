/*
 * Lets the user choose how much of a bet order's stake to cash out early, then sends that request.
 * onViewCreated works out the maximum amount: sat minus cots when cots is non-zero, otherwise sat.
 * It shows the range from smis to that maximum and the return amount at the full stake. It also
 * links the stake field and the TextSeekBar both ways: a touch on the bar writes a stake into the
 * field, and the field's TextWatcher moves the bar, recomputes the return as stake times amt and
 * decides whether the confirm button is enabled. Confirm builds an FBBetCashOutBody from the
 * field's text and sends it through FbSportLoader, while isCashOutPending blocks repeat taps until
 * the request ends.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.bean.fb.FBBetCashOutBody
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.ld.sport.ui.widget.seekbar.TextSeekBar
import com.ld.sport.ui.widget.seekbar.event.Event
import com.ld.sport.ui.widget.seekbar.listener.SeekBarViewOnChangeListener
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Every constructor parameter has a default. cancle is the caller's hook, run when the cancel text
 * is tapped.
 */
class FBPartAdvanceSettlementSettingFragment(var orderList: FBOrderBean.RecordsBean = FBOrderBean.RecordsBean(), var isParlay:Boolean = false,var cancle:()->Unit = {}) : Fragment() {

    // Set just before a cash-out request is sent and cleared in doFinally. The confirm click
    // handler checks it first, so only one request is in flight at a time.
    private var isCashOutPending = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the Fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.layout_part_advance_settlement_setting, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pairs the stake field with its delete icon through the shared utility. The click that
        // actually clears the field is set further down.
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(
            getView()!!.findViewById(R.id.et),
            getView()!!.findViewById(R.id.delete_black_bg_img)
        )

        getView()!!.findViewById<TextSeekBar>(R.id.tvsb).setProspectProgressBarColor(Color.parseColor(Constants.overallColor))


        // idCurrency is an extension from FBSportLeagueMatchBeanFactory, so run is needed to bring
        // it into scope for cid.
        var idCurrency = FBSportLeagueMatchBeanFactory.run { orderList.cid.idCurrency }

        // If several coins share the name, findLast picks the last one. If none match, both
        // formats fall back to 2 decimals and the currency label is left empty.
        var currencybean = Constants.allCooin.findLast {
            it.name == idCurrency
        }
        var decimalFormat = Constants.getDecimalFormat(currencybean?.toFixed?:2)
        var showDecimalFormat = Constants.getShowDecimalFormat(currencybean?.toFixed?:2)

        currencybean?.let {
            getView()!!.findViewById<TextView>(R.id.tv_currency).text = it.name
        }?:let {
            getView()!!.findViewById<TextView>(R.id.tv_currency).text = ""
        }


        // sat is a String and is the largest stake the field accepts. For example, with sat 100
        // and cots 30 it holds 70 in decimalFormat. When cots is 0.0 it is the raw sat text.
        var sat = if(orderList.cots!=0.0)  decimalFormat.format(
            BigDecimal(orderList.sat).subtract(
                BigDecimal(
                    orderList.cots
                )
            ).toDouble()
        ) else orderList.sat.toString()

        getView()!!.findViewById<TextView>(R.id.tv_quota).text = LanguageManager.getString(R.string.sport_limit) + ":" + showDecimalFormat.format(orderList.pr.smis).toString() + "-" + showDecimalFormat.format(sat.toDouble())
        // This is the return for the whole remaining stake. For example, a sat of 70 and an amt of
        // 1.5 give 105.
        var price =
            BigDecimal(sat.toString()).multiply(BigDecimal(orderList.pr.amt))
                .toDouble()

        // Below twice smis the stake cannot be split into two parts that each reach smis. For
        // example, with smis 10 a sat of 15 takes this branch: the field is made non-focusable,
        // the delete icon is disabled and the thumb is grey. Otherwise the reverse applies.
        if(sat.toDouble() < (orderList.pr.smis*2)){
            getView()!!.findViewById<TextSeekBar>(R.id.tvsb).setThumbBackgroundColor(Color.parseColor("#999999"))
            getView()!!.findViewById<TextSeekBar>(R.id.tvsb).setEnable(true)
            getView()!!.findViewById<EditText>(R.id.et).isFocusable = false
            getView()!!.findViewById<ImageView>(R.id.delete_black_bg_img).isEnabled = false
        }else{
            getView()!!.findViewById<EditText>(R.id.et).isFocusable = true
            getView()!!.findViewById<ImageView>(R.id.delete_black_bg_img).isEnabled = true
            getView()!!.findViewById<TextSeekBar>(R.id.tvsb).setEnable(false)
            getView()!!.findViewById<TextSeekBar>(R.id.tvsb).setThumbBackgroundColor(Color.parseColor(Constants.overallColor))
        }

        // The field starts at the full amount, and the cursor is moved to its end.
        getView()!!.findViewById<EditText>(R.id.et).setText(decimalFormat.format(sat.toDouble()))
        getView()!!.findViewById<EditText>(R.id.et).setSelection(getView()!!.findViewById<EditText>(R.id.et).text.toString().length)

        getView()!!.findViewById<TextView>(R.id.tv_confirm_rmb).text =
            LanguageManager.getString(R.string.return_amount) + ":" +  showDecimalFormat.format(price)

        // The seek bar starts at 100% so that it matches the full amount just written to the
        // field.
        getView()!!.findViewById<TextSeekBar>(R.id.tvsb).changePercent(100f,"100%")

        // span of stake the seek bar covers above the minimum
        var stakeSpan = BigDecimal(sat).subtract(BigDecimal(orderList.pr.smis)).subtract(
            BigDecimal(orderList.pr.smis)
        )
        // Maps seek bar progress onto the stake field, offset by smis. With sat 100 and smis 10,
        // stakeSpan is 80, so progress 0.5 gives 40 + 10 = 50.
        getView()!!.findViewById<TextSeekBar>(R.id.tvsb).addOnChangeListener(object :
            SeekBarViewOnChangeListener {
            override fun touch(progress: Float, eventType: Event) {

                // This is the share of stakeSpan for the current progress. Setting the field's
                // text below also runs the TextWatcher, which re-checks the confirm button and
                // repositions the bar.
                var p = stakeSpan.multiply(progress.toBigDecimal()).toDouble()
                getView()!!.findViewById<EditText>(R.id.et).setText(
                    decimalFormat.format(
                        BigDecimal(
                            p.toString()
                        ).add(BigDecimal(orderList.pr.smis)).setScale(2, RoundingMode.HALF_UP)
                            .toDouble()
                    )
                )
                getView()!!.findViewById<EditText>(R.id.et)
                    .setSelection(getView()!!.findViewById<EditText>(R.id.et).text.toString().length)
            }
        })

        // This is the faded background used whenever confirm is disabled.
        var drawable: GradientDrawable = resources.getDrawable(R.drawable.bg_f2e4e5_20) as GradientDrawable
        // Putting 11 after the hash turns an #RRGGBB colour into #11RRGGBB, the same hue with a
        // low alpha value.
        drawable.setColor(Color.parseColor(Constants.overallColor.replace("#", "#11")))
        getView()!!.findViewById<EditText>(R.id.et).filters = arrayOf(
            object : InputFilter {
                override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    // only a single decimal point is accepted
                    if (source.toString() == "." && dest.toString().contains(".")) {
                        // Returning an empty string drops the typed dot.
                        return ""
                    }
                    // null keeps the typed text unchanged.
                    return null
                }
            }
        )
        getView()!!.findViewById<EditText>(R.id.et)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if(orderList!=null){
                        if (!TextUtils.isEmpty(s.toString()) && s.toString() != ".") {
                            // Amounts below smis disable confirm.
                            if (!TextUtils.isEmpty(s) && orderList.pr.smis > s.toString()
                                    .toFloat()
                            ) {
                                // 输入金额值小于最小值
                                getView()!!.findViewById<LinearLayout>(R.id.ll_confirm)
                                    .setEnabled(false)

                                getView()!!.findViewById<LinearLayout>(R.id.ll_confirm)
                                    .setBackground(drawable)
                            } else if (!TextUtils.isEmpty(s) && s.toString()
                                    .toFloat() > sat.toString().toFloat()
                            ) {
                                getView()!!.findViewById<EditText>(R.id.et)
                                    .setText(decimalFormat.format(sat.toDouble()))
                                getView()!!.findViewById<EditText>(R.id.et)
                                    .setSelection(getView()!!.findViewById<EditText>(R.id.et).text.toString().length)
                                getView()!!.findViewById<LinearLayout>(R.id.ll_confirm)
                                    .setEnabled(true)

                                getView()!!.findViewById<LinearLayout>(R.id.ll_confirm)
                                    .setBackgroundResource(R.drawable.bg_cb222f_20)
                            } else if (sat.toString().toFloat() - s.toString()
                                    .toFloat() != 0f && sat.toString()
                                    .toFloat() - s.toString().toFloat() < orderList.pr.smis
                                    .toFloat()
                            ) {
                                getView()!!.findViewById<LinearLayout>(R.id.ll_confirm)
                                    .setEnabled(false)

                                getView()!!.findViewById<LinearLayout>(R.id.ll_confirm)
                                    .setBackground(drawable)

                            } else {
                                getView()!!.findViewById<LinearLayout>(R.id.ll_confirm)
                                    .setEnabled(true)

                                getView()!!.findViewById<LinearLayout>(R.id.ll_confirm)
                                    .setBackgroundResource(R.drawable.bg_cb222f_20)
                            }

                            // This reads the field again rather than s, so a value just clamped to
                            // sat is used.
                            var result = getView()!!.findViewById<EditText>(R.id.et).text.toString()
                                .toFloat() - this@FBPartAdvanceSettlementSettingFragment.orderList.pr.smis
                                .toFloat()
                            // The bar position is (stake - smis) / (sat - smis). For example, with
                            // sat 100, smis 10 and stake 50 this gives 40 / 90, about 44.4. The
                            // label instead shows stake / sat truncated, which here is 50%.
                            var resultP = result / (sat.toString().toFloat()- this@FBPartAdvanceSettlementSettingFragment.orderList.pr.smis
                                .toFloat()) * 100

                            // A negative value means the stake is below smis, so the bar and the
                            // return both show zero.
                            if (resultP < 0) {
                                getView()!!.findViewById<TextSeekBar>(R.id.tvsb)
                                    .changePercent(0f, "0%")
                                getView()!!.findViewById<TextView>(R.id.tv_confirm_rmb).text =
                                    LanguageManager.getString(R.string.return_amount!!) + ":0"
                            }else{
                                getView()!!.findViewById<TextSeekBar>(R.id.tvsb)
                                    .changePercent(resultP / 100, "${
                                        ((getView()!!.findViewById<EditText>(R.id.et).text.toString()
                                            .toFloat() / sat.toString().toFloat()) * 100).toInt()
                                    }%")

                                // The return is the field's stake times amt, in showDecimalFormat.
                                getView()!!.findViewById<TextView>(R.id.tv_confirm_rmb).text =
                                    LanguageManager.getString(R.string.return_amount!!) + ":" + showDecimalFormat.format(BigDecimal(getView()!!.findViewById<EditText>(R.id.et).text.toString())
                                        .multiply(BigDecimal(this@FBPartAdvanceSettlementSettingFragment.orderList.pr.amt)).toDouble())

                            }
                        }else{
                            // An empty field or a lone dot resets the bar and the return to zero
                            // and disables confirm.
                            getView()!!.findViewById<TextSeekBar>(R.id.tvsb)
                                .changePercent(0f, "0%")
                            getView()!!.findViewById<TextView>(R.id.tv_confirm_rmb).text =
                                LanguageManager.getString(R.string.return_amount!!) + ":0"

                            getView()!!.findViewById<LinearLayout>(R.id.ll_confirm)
                                .setEnabled(false)
                            getView()!!.findViewById<LinearLayout>(R.id.ll_confirm)
                                .setBackground(drawable)
                        }


                    }


                }

                override fun afterTextChanged(s: Editable) {

                }


            })

        (getView()!!.findViewById<View>(R.id.delete_black_bg_img) as ImageView).setOnClickListener {
            // Clearing the text goes through the watcher's empty branch, which disables confirm.
            getView()!!.findViewById<EditText>(R.id.et).setText("")
        }
        // The details link is shown only when cots is non-zero.
        getView()!!.findViewById<TextView>(R.id.tv_details).visibility =
            if (orderList.cots==0.0) View.GONE else View.VISIBLE
        getView()!!.findViewById<TextView>(R.id.tv_details).setOnClickListener {
            // Opens the details dialog as a child of this fragment and passes the order's currency
            // and its st, sat, coc, cots and cops values.
            AdvanceSettlementDetailsFragment(
                isParlay,FBSportLeagueMatchBeanFactory.run { orderList.cid.idCurrency },
                orderList.st.toString(),orderList.sat,orderList.coc,orderList.cots,orderList.cops
            ).show(childFragmentManager, "")
        }

        getView()!!.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            cancle.invoke()
        }


        getView()!!.findViewById<LinearLayout>(R.id.ll_confirm).setOnClickListener {
            if (isCashOutPending) return@setOnClickListener
            // The stake is sent exactly as the field's text, together with amt as the unit payout.
            // Odds changes are not accepted.
            var bean = FBBetCashOutBody().apply {
                cashOutStake = getView()!!.findViewById<EditText>(R.id.et).text.toString()
                unitCashOutPayoutStake = orderList.pr.amt
                orderId = orderList.id
                isParlay = this@FBPartAdvanceSettlementSettingFragment.isParlay
                isAcceptOddsChange = false
                languageType = LanguageUtil.getFbLanguageType()

            }
            // On success the subscriber marks the order, posts the refresh the order list reloads on
            // and invokes cancle. Errors go to RxErrorHandler and leave the fragment as it is. A tap
            // is ignored while a cash-out request is still pending.
            isCashOutPending = true
            // doFinally clears the flag after success, after error or on disposal, so confirm can
            // be tapped again once the request has ended.
            FbSportLoader.getInstance().cashOutBet(bean).doFinally { isCashOutPending = false }.subscribe(SettlementSettingConfirmSubscriber(this, RxErrorHandler.newInstance(context)))
        }
    }
}
