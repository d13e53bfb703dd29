/*
 * Builds the screen for reserving a cash-out on an FB bet order: the user picks how much of the
 * stake to settle and the payout at which the settlement should happen, then submits or cancels
 * the reservation. onViewCreated works out the open stake sat from the order, fills et (stake) and
 * et1 (payout) with defaults, and ties the two TextSeekBars to them: tvsb1 to the stake and tvsb2
 * to the payout. The local vars quota, payout and maxPayout are shared by the et and et1 watchers,
 * the tvsb2 listener and the tv_modify click, so whichever of them ran last sets the range the
 * others check against. When the order already has a submitted reservation (rcool[0].st == 1), the
 * fields start read-only and tv_modify unlocks them. Submitting and cancelling go through
 * FbSportLoader, and the responses go to AppointmentConfirmSubscriber and
 * AppointmentHideBillSubscriber.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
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
import com.ld.sport.http.bean.fb.CancleFBBetCashOutBody
import com.ld.sport.http.bean.fb.FBBetCashOutBody
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.ld.sport.ui.widget.seekbar.event.Event
import com.ld.sport.ui.widget.seekbar.listener.SeekBarViewOnChangeListener
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import java.math.MathContext
import java.math.RoundingMode

/**
 * The order, the parlay flag and a callback run by tv_cancle come in through the constructor.
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. The values
 * live only in these properties, not in the fragment's arguments Bundle.
 */
class FBAppointmentSettlementSettingFragment(
    var orderList: FBOrderBean.RecordsBean = FBOrderBean.RecordsBean(),
    var isParlay: Boolean = false,
    var cancle: () -> Unit = {}
) : Fragment() {

    // All wiring happens here because it needs the inflated layout. requireView() throws once the
    // view is gone, and every listener below calls it again on each event.
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both seek bars take the theme colour for their progress part.
        requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
            .setProspectProgressBarColor(Color.parseColor(Constants.overallColor))
        requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb2)
            .setProspectProgressBarColor(Color.parseColor(Constants.overallColor))
        // Each field is paired with its own clear icon; the icons' click handlers are set near the
        // end.
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(
            requireView().findViewById(R.id.et),
            requireView().findViewById(R.id.delete_black_bg_img)
        )
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(
            requireView().findViewById(R.id.et1),
            requireView().findViewById(R.id.delete_black_bg_img1)
        )

        // idCurrency is read inside FBSportLeagueMatchBeanFactory.run so that this member of the
        // factory is in scope for the order's cid.
        val idCurrency =
            FBSportLeagueMatchBeanFactory.run { orderList.cid.idCurrency }
        // If several entries share the name, the last one wins. With no match, both formats fall
        // back to 2 decimal places and the currency labels are blanked.
        val find = Constants.allCooin.findLast { it.name == idCurrency }
        // decimalFormat writes the values in the edit fields and the numbers parsed back from
        // them; showDecimalFormat is used only for the range labels.
        val decimalFormat = Constants.getDecimalFormat(find?.toFixed ?: 2)
        val showDecimalFormat = Constants.getShowDecimalFormat(find?.toFixed ?: 2)
        if (null != find) {
            requireView().findViewById<TextView>(R.id.tv_currency).text = find?.name
            requireView().findViewById<TextView>(R.id.tv_currency1).text = find?.name
        } else {
            requireView().findViewById<TextView>(R.id.tv_currency).text = ""
            requireView().findViewById<TextView>(R.id.tv_currency1).text = ""
        }
        // sat is the stake still open for cash-out, kept as text and not reassigned after this
        // block, so every closure below sees the same value. Example: sat 100 with cots 40 gives
        // 60, formatted by decimalFormat; with cots 0 it is the raw Double text.
        var sat = ""
        //部分结算sat-cotsr
        if (orderList.cots != 0.0) {
            sat = decimalFormat.format(
                BigDecimal(orderList.sat).subtract(BigDecimal(orderList.cots))
                    .toDouble()
            )
        } else {
            sat = orderList.sat.toString()
        }
        // tv_quota shows the stake range, from the minimum smis up to sat.
        requireView().findViewById<TextView>(R.id.tv_quota).setText(
            LanguageManager.getString(R.string.sport_limit) + ":" + showDecimalFormat
                .format(orderList.pr.smis.toDouble())
                    + "-" + showDecimalFormat.format(sat.toDouble())
        )
        //下注的用户投注总赔付
        var payout: BigDecimal = BigDecimal(sat).multiply(BigDecimal(orderList.pr.amt))
        // Below twice the minimum, no partial stake can pass the et watcher, which needs the stake
        // to be at least smis and the remainder to be either 0 or at least smis. Example: smis 10
        // and sat 15 leave only 15, so the stake controls are locked; sat 25 allows 10 to 15, or
        // 25. Here and in every locked state below, setEnable(true) goes with a grey thumb and
        // setEnable(false) with the theme colour.
        if (sat.toDouble() < orderList.pr.smis * 2) {
            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                .setThumbBackgroundColor(
                    Color.parseColor("#999999")
                )
            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                .setEnable(true)
            requireView().findViewById<ImageView>(R.id.delete_black_bg_img).isEnabled = false
            // With et not focusable, the stake can't be typed, so it stays at the full sat.
            requireView().findViewById<EditText>(R.id.et).setFocusable(false)
        } else {
            requireView().findViewById<EditText>(R.id.et).setFocusable(true)
            requireView().findViewById<ImageView>(R.id.delete_black_bg_img).isEnabled = true
            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                .setEnable(false)
            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                .setThumbBackgroundColor(Color.parseColor(Constants.overallColor))
        }
        // The stake bar starts full, matching et, which is set to sat next.
        requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
            .changePercent(100f, "100%")
        // The et and et1 watchers are attached further down, so this setText and the others before
        // them run no watcher logic; ranges, labels and thumbs are set by hand instead.
        requireView().findViewById<EditText>(R.id.et).setText(decimalFormat.format(sat.toDouble()))

        // stakeSpan below is sat minus twice smis, e.g. 100 − 2 × 10 = 80, the width of the
        // partial-stake range smis to sat − smis. Only the tvsb1 listener receives it.
        requireView().findViewById<EditText>(R.id.et)
            .setSelection(requireView().findViewById<EditText>(R.id.et).text.toString().length)
        //用户下注低于投注额*2时只能全部结算
        var stakeSpan: BigDecimal =
            BigDecimal(sat).subtract(BigDecimal(orderList.pr.smis)).subtract(BigDecimal(orderList.pr.smis))
        //滑块滑动
        //1全部结算后平台预计总分支盈亏
        var quota: BigDecimal =
            BigDecimal(sat).add(BigDecimal(orderList.lwa)).subtract(payout)
        // quota starts as sat + lwa − sat × amt. payout is then taken from the formatted text in
        // et rather than from sat, so it matches what is shown. Example: sat 100, amt 1.5, lwa 20
        // gives payout 150, quota −30, maxPayout 120.
        payout = BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(
            BigDecimal(orderList.pr.amt)
        )
        // Here maxPayout = sat + lwa − sat × amt + et × amt. Since et is sat up to rounding, this
        // is about sat + lwa.
        var maxPayout = quota.add(payout).toDouble()
        // tv_quota2 shows the allowed payout range, from payout to maxPayout.
        requireView().findViewById<TextView>(R.id.tv_quota2).setText(
            LanguageManager.getString(R.string.sport_limit) + ":" + showDecimalFormat
                .format(payout.toDouble()) + "-" +
                    showDecimalFormat.format(maxPayout)
        )

        // The listener gets these values as they are now; later reassignments of quota, payout and
        // maxPayout in this method don't reach it. The lambdas below capture the local vars
        // themselves, so the et watcher's updates are seen by the tvsb2 listener and the et1
        // watcher.
        requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
            .addOnChangeListener(
                AppointmentSeekBarListener(
                    stakeSpan,
                    this,
                    decimalFormat,
                    Ref.ObjectRef<String>().apply { element = sat },
                    Ref.ObjectRef<BigDecimal>().apply { element = quota },
                    Ref.ObjectRef<BigDecimal>().apply { element = payout },
                    Ref.DoubleRef().apply { element = maxPayout },
                    showDecimalFormat
                            )
            )

        // et1 starts at the bottom of that range: the quota term is multiplied by 0, so only et ×
        // amt remains.
        requireView().findViewById<EditText>(R.id.et1).setText(
            decimalFormat.format(
                quota.multiply(BigDecimal(0)).add(
                    BigDecimal(
                        requireView().findViewById<EditText>(
                            R.id.et
                        ).text.toString()
                    ).multiply(BigDecimal(orderList.pr.amt))
                ).toDouble()
            )
        )
        // The thumb goes to 0 but the label shows et1 / maxPayout. Example: 150 / 120 gives "125%".
        requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb2)
            .changePercent(
                0f, "${
                    ((requireView().findViewById<EditText>(R.id.et1).text.toString()
                        .toFloat() / BigDecimal(decimalFormat.format(maxPayout)).toDouble()) * 100).toInt()
                }" + "%"
            )
        requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb2)
            .setThumbBackgroundColor(
                Color.parseColor(Constants.overallColor)
            )

        requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb2)
            .addOnChangeListener(object : SeekBarViewOnChangeListener {
                // percent is a 0..1 fraction (the label shows percent × 100) and moves the payout
                // from payout at 0 to maxPayout at 1. Example: quota 25, stake 50, amt 1.5, percent
                // 0.4 gives 10 + 75 = 85. Going through toString hands BigDecimal the float's
                // short decimal text, not its exact binary value.
                override fun touch(percent: Float, eventType: Event) {
                    requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb2)
                        .apply {
                            setText("${(percent * 100).toInt()}" + "%")
                        }
                    requireView().findViewById<EditText>(R.id.et1).setText(
                        decimalFormat.format(
                            quota.multiply(
                                BigDecimal(
                                    percent.toString()
                                )
                            )
                                .add(
                                    BigDecimal(
                                        requireView().findViewById<EditText>(
                                            R.id.et
                                        ).text.toString()
                                    ).multiply(BigDecimal(orderList.pr.amt))
                                ).toDouble()
                        )
                    )
                }
            })

        //已提交的结算
        if (!orderList.rcool.isNullOrEmpty() && orderList.rcool[0].st == 1) {
            // A reservation has already been submitted: the confirm row gives way to ll_modify,
            // both bars and both fields are locked, and the fields show the saved values. Only
            // rcool[0] is looked at.
            requireView().findViewById<LinearLayout>(R.id.ll_confirm).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_modify).visibility = View.VISIBLE

            // cst fills the stake field and cops the payout field.
            val rcoolBean = orderList.rcool[0]

            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                .setEnable(true)
            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb2)
                .setEnable(true)
            requireView().findViewById<ImageView>(R.id.delete_black_bg_img).isEnabled = false
            requireView().findViewById<ImageView>(R.id.delete_black_bg_img1).isEnabled = false
            requireView().findViewById<EditText>(R.id.et).setFocusable(false)
            requireView().findViewById<EditText>(R.id.et1).setFocusable(false)

            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                .setThumbBackgroundColor(Color.parseColor("#999999"))
            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb2)
                .setThumbBackgroundColor(Color.parseColor("#999999"))

            // No watcher is attached yet, so this only fills the field; quota, payout and
            // maxPayout are rebuilt from its text below.
            requireView().findViewById<EditText>(R.id.et).setText(decimalFormat.format( rcoolBean.cst))
                // stakeShare is the saved stake's share of sat, to 8 significant digits. Example:
                // cst 50 and sat 100 give 0.5 and the label "50%". BigDecimal division throws
                // ArithmeticException if sat is zero.
                var stakeShare = BigDecimal(rcoolBean.cst).divide(
                    BigDecimal(sat),
                    MathContext(8, RoundingMode.HALF_UP)
                )
            // Here the thumb is placed at the stake's fraction of sat, while the et watcher places
            // it between smis and sat.
            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                .changePercent(stakeShare.toFloat(), "${(stakeShare.toFloat() * 100).toInt()}" + "%")
            // From here quota is the stake's net gain, stake × (od − amt), and maxPayout = quota +
            // payout = stake × od. Example: stake 50, od 2, amt 1.5 gives payout 75, quota 25,
            // maxPayout 100, so the payout range is 75–100. Only ops[0] is used; an empty ops list
            // throws.
            quota = BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString())
                .multiply(
                    BigDecimal(
                        orderList.ops.get(0).od
                        )
                )
                .subtract(
                    BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString())
                        .multiply(BigDecimal(orderList.pr.amt))
                )
            payout = BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(
                BigDecimal(orderList.pr.amt)
            )
            maxPayout = quota.add(payout).toDouble()

            // cops goes into et1 as saved; the payout thumb is then worked out from that text.
            requireView().findViewById<EditText>(R.id.et1).setText(decimalFormat.format(rcoolBean.cops))
            // The thumb position is (et1 − payout) / quota, but the label is et1 / maxPayout. Example
            // with the values above and cops 87.5: thumb 0.5, label "87%". Both operands go
            // through decimalFormat first so they match the displayed numbers. If od equals amt,
            // quota is 0 and this double division gives NaN or Infinity instead of throwing.
            var zhanbi =
                (BigDecimal(requireView().findViewById<EditText>(R.id.et1).text.toString()).subtract(
                    BigDecimal(decimalFormat.format(payout.toDouble()))
                ).toDouble() / BigDecimal(decimalFormat.format(quota.toDouble())).toDouble() * 100).toFloat()
            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb2)
                .changePercent(
                    zhanbi / 100,
                    "${
                        ((requireView().findViewById<EditText>(R.id.et1).text.toString()
                            .toFloat() / BigDecimal(decimalFormat.format(maxPayout)).toDouble()) * 100).toInt()
                    }" + "%"
                )

            // The range label is rebuilt from the saved stake, replacing the one set from sat
            // above.
            requireView().findViewById<TextView>(R.id.tv_quota2).setText(
                LanguageManager.getString(R.string.sport_limit) + ":" + showDecimalFormat
                    .format(payout.toDouble()) + "-" +
                        showDecimalFormat.format(maxPayout)
            )
        }
        // tv_modify unlocks the saved reservation: it repeats the twice-minimum check for the
        // stake, makes et1 and tvsb2 active, and swaps ll_modify back to ll_confirm. It changes no
        // field text, so no watcher runs and the saved stake and payout stay on screen.
        requireView().findViewById<TextView>(R.id.tv_modify).apply {
            this.setOnClickListener {
                if (sat.toDouble() < orderList.pr.smis * 2) {
                    requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                        .setThumbBackgroundColor(
                            Color.parseColor("#999999")
                        )
                    requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                        .setEnable(true)
                    requireView().findViewById<EditText>(R.id.et).setFocusable(false)
                } else {
                    requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                        .setEnable(false)
                    requireView().findViewById<EditText>(R.id.et).setFocusable(true)
                    requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                        .setThumbBackgroundColor(Color.parseColor(Constants.overallColor))
                }

                // The branch above has already set et's focus; here the clear icon and touch focus
                // follow the same twice-minimum check. setFocusable(false) in the locked branch
                // also drops touch-mode focus, and setFocusable(true) does not restore it, so it
                // is set explicitly.
                requireView().findViewById<ImageView>(R.id.delete_black_bg_img).isEnabled = sat.toDouble() >= orderList.pr.smis * 2
                requireView().findViewById<ImageView>(R.id.delete_black_bg_img1).isEnabled = true
                requireView().findViewById<EditText>(R.id.et).setFocusable(sat.toDouble() >= orderList.pr.smis * 2)
                requireView().findViewById<EditText>(R.id.et).setFocusableInTouchMode(sat.toDouble() >= orderList.pr.smis * 2)

                requireView().findViewById<EditText>(R.id.et1).setFocusable(true)
                requireView().findViewById<EditText>(R.id.et1).setFocusableInTouchMode(true)

                // tvsb2 gets the active pairing: setEnable(false) with the theme colour.
                requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb2)
                    .setEnable(false)
                requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb2)
                    .setThumbBackgroundColor(Color.parseColor(Constants.overallColor))
                requireView().findViewById<LinearLayout>(R.id.ll_confirm).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_modify).visibility = View.GONE
                // quota is rebuilt from the saved stake so the et1 watcher and tvsb2 measure
                // against it; payout and maxPayout keep the values set in the locked branch.
                quota = BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString())
                    .multiply(
                        BigDecimal(
                            orderList.ops.get(0).od
                        )
                    )
                    .subtract(
                        BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString())
                            .multiply(BigDecimal(orderList.pr.amt))
                    )
            }
        }
        // Input to et passes through AppointmentStakeDecimalFilter before the watcher sees it.
        requireView().findViewById<EditText>(R.id.et)
            .setFilters(arrayOf<InputFilter>(AppointmentStakeDecimalFilter()))
        // drawable is the background put on ll_confirm whenever confirming is blocked; one
        // instance is shared by every such assignment.
        val drawable = resources.getDrawable(
            R.drawable.bg_f2e4e5_20
        ) as GradientDrawable
        // With overallColor as #RRGGBB, the inserted 11 becomes the alpha byte of an #AARRGGBB
        // string, giving a faint tint of the theme colour.
        drawable.setColor(
            Color.parseColor(
                Constants.overallColor.replace(
                    "#",
                    "#11"
                )
            )
        );

        // The stake watcher checks et and moves tvsb1. For a valid stake it also rebuilds quota,
        // payout and maxPayout and resets et1, which in turn runs the et1 watcher.
        requireView().findViewById<EditText>(R.id.et).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (orderList != null && !TextUtils.isEmpty(s?.toString())) {
                    var value = s.toString()
                    if (!TextUtils.isEmpty(value)) {
                        // The checks run in order. With smis 10 and sat 100: 5 is below the
                        // minimum and disables confirm; 120 is clamped to 100; 95 leaves 5, which
                        // is under the minimum, and disables confirm; 100 or 50 enables it.
                        // Enabling recolours tv_confirm, while disabling puts drawable on
                        // ll_confirm.
                        if (orderList.pr.smis.toFloat() > value.toFloat()) {
                            requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                            requireView().findViewById<LinearLayout>(R.id.ll_confirm).background =
                                drawable
                        } else if (!TextUtils.isEmpty(value) && value?.toFloat()!! > sat.toFloat()) {
                            // This setText runs the watcher again with the clamped text before the
                            // outer call goes on.
                            requireView().findViewById<EditText>(R.id.et)
                                .setText(decimalFormat.format(sat.toDouble()))
                            requireView().findViewById<EditText>(R.id.et)
                                .setSelection(requireView().findViewById<EditText>(R.id.et).text.toString().length)
                            requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                            requireView().findViewById<TextView>(R.id.tv_confirm)
                                .setBackgroundResource(R.drawable.bg_cb222f_20)
                        } else if (sat.toFloat() - value.toFloat() != 0f && sat.toFloat() - value?.toFloat()!! < orderList.pr.smis.toFloat()) {
                            // A remainder of 0 is a full settlement, which is allowed; only a
                            // positive remainder below smis is rejected.
                            requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                            requireView().findViewById<LinearLayout>(R.id.ll_confirm).apply {
                                isEnabled = false
                                background = drawable
                            }
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                            requireView().findViewById<TextView>(R.id.tv_confirm)
                                .setBackgroundResource(R.drawable.bg_cb222f_20)
                        }
                        // From here on, et's current text is read instead of value, so after a
                        // clamp the steps below use the clamped stake.
                        if (requireView().findViewById<EditText>(R.id.et).text.toString().toFloat() > 0) {
                            //用户盈利
                            var zhanbi =
                                (requireView().findViewById<EditText>(R.id.et).text.toString()
                                    .toFloat() - orderList.pr.smis.toFloat()) / (sat.toFloat() - orderList.pr.smis.toFloat()) * 100f
                            // zhanbi places the stake between smis (0) and sat (100). Example:
                            // smis 10, sat 100 and stake 55 give 50. If sat equals smis, this
                            // float division gives Infinity or NaN instead of throwing.
                            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                                .changePercent(zhanbi / 100f, "${zhanbi.toInt()}" + "%")
                            //预计盈利为负数，滑动条也无法操控
                            if (zhanbi < 0) {
                                // A stake below smis gives a negative zhanbi: the stake bar
                                // resets, the payout range shows 0-0, and et1 is emptied and
                                // locked.
                                requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(
                                    R.id.tvsb1
                                ).changePercent(0f, "0%")
                                requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(
                                    R.id.tvsb1
                                ).changePercent(0f, "0%")
                                requireView().findViewById<TextView>(R.id.tv_quota2).setText(
                                    LanguageManager.getString(R.string.sport_limit) + ":0-0"
                                )
                                // Emptying et1 runs its watcher's empty branch, which puts tvsb2
                                // at 0 and disables confirm.
                                requireView().findViewById<EditText>(R.id.et1).setText("")
                                requireView().findViewById<EditText>(R.id.et1).setFocusable(false)
                                requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(
                                    R.id.tvsb2
                                ).setEnable(true)
                            } else {
                                // The thumb keeps the same position, but the label is the stake as
                                // a share of sat: with the numbers above, thumb 0.5 and label
                                // "55%".
                                requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                                    .changePercent(
                                        zhanbi / 100,
                                        "${(requireView().findViewById<EditText>(R.id.et).text.toString()
                                            .toFloat() / sat.toFloat() * 100).toInt()}" + "%"
                                    )

                                //用户下注净支出
                                quota =
                                    BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(
                                        BigDecimal(
                                            orderList.ops.get(0).od
                                        )
                                    )
                                        .subtract(
                                            BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(
                                                BigDecimal(orderList.pr.amt)
                                            )
                                        )
                                //下注的用户投注总赔付
                                payout = BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(
                                    BigDecimal(orderList.pr.amt)
                                )
                                maxPayout = quota.add(payout).toDouble()
                                requireView().findViewById<TextView>(R.id.tv_quota2).setText(
                                    LanguageManager.getString(R.string.sport_limit) + ":" + showDecimalFormat
                                        .format(payout.toDouble()) + "-" +
                                            showDecimalFormat.format(maxPayout)
                                )
                                // quota, payout and maxPayout must be updated before this setText,
                                // because it runs the et1 watcher, which reads them. et1 starts at
                                // payout, the bottom of the new range.
                                requireView().findViewById<EditText>(R.id.et1)
                                    .setText(decimalFormat.format(payout.toDouble()))
                                // et1 becomes editable again, and tvsb2 gets the active
                                // setEnable(false).
                                requireView().findViewById<EditText>(R.id.et1).setFocusable(true)
                                requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(
                                    R.id.tvsb2
                                ).setEnable(false)
                            }
                        } else {
                            // A stake of 0 or less resets the bar, shows the range as 0-0 and
                            // empties et1, which also disables confirm through the et1 watcher.
                            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                                .changePercent(0f, "0%")
                            requireView().findViewById<TextView>(R.id.tv_quota2)
                                .setText(LanguageManager.getString(R.string.sport_limit) + ":0-0")
                            requireView().findViewById<EditText>(R.id.et1).setText("")
                        }
                    }
                } else {
                    // An empty et resets everything and disables confirm. The stake clear icon
                    // leads here.
                    requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb1)
                        .changePercent(0f, "0%")
                    requireView().findViewById<TextView>(R.id.tv_quota2)
                        .setText(LanguageManager.getString(R.string.sport_limit) + ":0-0")
                    requireView().findViewById<EditText>(R.id.et1).setText("")
                    requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                    requireView().findViewById<LinearLayout>(R.id.ll_confirm).background = drawable
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }
        })
        // Input to et1 passes through AppointmentPayoutDecimalFilter.
        requireView().findViewById<EditText>(R.id.et1)
            .setFilters(arrayOf<InputFilter>(AppointmentPayoutDecimalFilter()))
        // The payout watcher checks et1 against payout and maxPayout and moves tvsb2; it never
        // changes et or the shared values.
        requireView().findViewById<EditText>(R.id.et1).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Both fields must be filled: et1 is compared against payout and maxPayout, which
                // come from et.
                if (orderList != null && !TextUtils.isEmpty(s?.toString()) && !TextUtils.isEmpty(
                        requireView().findViewById<EditText>(R.id.et).text.toString()
                    )
                ) {
                    if (orderList != null && !TextUtils.isEmpty(s?.toString())) {

                        var value = s.toString()
                        // Bounds are compared after formatting, so they match the rounded numbers
                        // shown in tv_quota2. Below payout disables confirm; above maxPayout is
                        // replaced by maxPayout, which re-enters this watcher.
                        if (!TextUtils.isEmpty(value) && decimalFormat.format(
                                payout.toDouble()
                            ).toDouble() > value.toDouble()
                        ) {
                            requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                            requireView().findViewById<LinearLayout>(R.id.ll_confirm).background =
                                drawable
                        } else if (!TextUtils.isEmpty(value) && value?.toFloat()!! > decimalFormat.format(
                                maxPayout
                            ).toFloat()
                        ) {
                            requireView().findViewById<EditText>(R.id.et1)
                                .setText(decimalFormat.format(maxPayout))
                            requireView().findViewById<EditText>(R.id.et1)
                                .setSelection(requireView().findViewById<EditText>(R.id.et1).text.toString().length)
                            requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                            requireView().findViewById<TextView>(R.id.tv_confirm)
                                .setBackgroundResource(R.drawable.bg_cb222f_20)
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                            requireView().findViewById<TextView>(R.id.tv_confirm)
                                .setBackgroundResource(R.drawable.bg_cb222f_20)
                        }
                        //滑块滑动条变化
                        var zhanbi =
                            (BigDecimal(requireView().findViewById<EditText>(R.id.et1).text.toString()).subtract(
                                BigDecimal(decimalFormat.format(payout.toDouble()))
                            ).toDouble() / BigDecimal(decimalFormat.format(quota.toDouble())).toDouble() * 100).toFloat()
                        // A payout under the lower bound leaves tvsb2 at 0 rather than a negative
                        // position. Example: payout 75, quota 25, maxPayout 100, et1 80 gives thumb
                        // 0.2 and label "80%".
                        if (zhanbi < 0) {
                            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(
                                R.id.tvsb2
                            ).changePercent(0f, "0%")
                        } else {
                            requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb2)
                                .changePercent(
                                    zhanbi / 100,
                                    "${
                                        ((requireView().findViewById<EditText>(R.id.et1).text.toString()
                                            .toFloat() / BigDecimal(decimalFormat.format(maxPayout)).toDouble()) * 100).toInt()
                                    }" + "%"
                                )
                        }

                    }
                } else {
                    // An empty et1, or an empty et, puts the payout bar at 0 and disables confirm.
                    requireView().findViewById<com.ld.sport.ui.widget.seekbar.TextSeekBar>(R.id.tvsb2)
                        .changePercent(0f, "0%")
                    requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                    requireView().findViewById<LinearLayout>(R.id.ll_confirm).background = drawable
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }
        })

        // Cancels the saved reservation by the id of rcool[0]; this throws when rcool has no first
        // element. The response goes to AppointmentHideBillSubscriber with an error handler built
        // from the current context.
        requireView().findViewById<TextView>(R.id.tv_canale).setOnClickListener {
            var cancleFBBetCashOutBody =
                CancleFBBetCashOutBody()
            cancleFBBetCashOutBody.reserveCashOutId = orderList.rcool[0].id
            cancleFBBetCashOutBody.languageType = LanguageUtil.getFbLanguageType()
            FbSportLoader.getInstance().cashOutReserveCancel(
                cancleFBBetCashOutBody
            )
                .subscribe(
                    AppointmentHideBillSubscriber(
                        this,
                        RxErrorHandler.newInstance(context)
                    ))
        }
        // tv_cancle makes no server call; it only runs the callback given to the constructor.
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            cancle.invoke()
        }
        // Clearing a field fires its watcher's empty branch, which resets the bars and disables
        // confirm.
        requireView().findViewById<ImageView>(R.id.delete_black_bg_img)
            .setOnClickListener {
                requireView().findViewById<EditText>(R.id.et).setText("")
            }
        requireView().findViewById<ImageView>(R.id.delete_black_bg_img1)
            .setOnClickListener {
                requireView().findViewById<EditText>(R.id.et1).setText("")
            }
        // The watchers' rules reach this only through tv_confirm's enabled flag, since a disabled
        // view does not deliver clicks; nothing here checks the amounts again.
        requireView().findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener {
                var fBBetCashOutBody =
                    FBBetCashOutBody()
                // Both amounts are sent as the text shown, so they carry decimalFormat's rounding
                // or whatever the user typed within the filters.
                fBBetCashOutBody.cashOutStake =
                    requireView().findViewById<EditText>(R.id.et).text.toString()
                fBBetCashOutBody.cashOutPayoutStake =
                    requireView().findViewById<EditText>(R.id.et1).text.toString()
                // orderId and isParlay come from the constructor's values.
                fBBetCashOutBody.orderId = orderList.id
                fBBetCashOutBody.isParlay = isParlay
                fBBetCashOutBody.languageType = LanguageUtil.getFbLanguageType()
                // The response is handled by AppointmentConfirmSubscriber with an error handler
                // built from the current context.
                FbSportLoader.getInstance().cashOutReserveBet(
                    fBBetCashOutBody
                )
                    .subscribe(
                        AppointmentConfirmSubscriber(
                            this,
                            RxErrorHandler.newInstance(context)
                        ))
            }
    }

    // Inflates the layout without attaching it; the fragment manager adds it to the container, and
    // onViewCreated then wires it.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.layout_new_appointment_settlement_setting,
            container,
            false
        )
    }


}
