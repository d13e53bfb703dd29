/*
 * Lets the user set the payout for a reserved early cash-out on a bet order, and then submit,
 * change or cancel that reservation. The minimum payout is the stake times pr.amt, and the maximum
 * is the stake plus lwa. The seek bar and the amount field drive each other: dragging writes an
 * amount, and typing moves the bar and checks the limits. When the first entry of rcool has st ==
 * 1, the view opens read-only with that saved amount and the modify controls. From there, the
 * modify button returns it to editing.
 */
package com.ld.sport.ui.betorder.fb_inadvance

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
import com.ld.sport.ui.widget.seekbar.TextSeekBar
import com.ld.sport.ui.widget.seekbar.event.Event
import com.ld.sport.ui.widget.seekbar.listener.SeekBarViewOnChangeListener
import java.math.BigDecimal

/**
 * 串关提前结算
 */
class FBParlayAppointmentSettlementSettingFragment(
    var orderList: FBOrderBean.RecordsBean = FBOrderBean.RecordsBean(),var isParlay: Boolean = false, var cancle: ()->Unit = {}):Fragment() {

    // Inflates the settings layout without attaching it, since the fragment manager adds the
    // returned view to the container.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       return  inflater.inflate(R.layout.layout_parlay_appointment_settlement_setting, container, false)
    }

    // Every view is looked up again through findViewById on the view passed in. The listeners
    // capture the local values computed here: the formats, the minimum, the range and the
    // drawable.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties the clear icon's visibility to the amount field's contents.
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(
            view.findViewById(R.id.et),
            view.findViewById(R.id.delete_black_bg_img1))
        view.findViewById<TextSeekBar>(R.id.tvsb2).setProspectProgressBarColor(Color.parseColor(Constants.overallColor))
        // Takes idCurrency inside FBSportLeagueMatchBeanFactory's scope, so that object's
        // extension applies to cid.
        var iDCurrency = FBSportLeagueMatchBeanFactory.run { orderList!!.cid.idCurrency };
        // Picks the last coin whose name matches the currency as a string. Its toFixed sets the
        // number of decimals, and null falls back to 2 below.
        val bean =Constants. allCooin.findLast {
                it.name==iDCurrency.toString()
            }
        val decimalFormat = Constants.getDecimalFormat( bean?.toFixed?:2)
        val showDecimalFormat = Constants.getShowDecimalFormat( bean?.toFixed?:2)
        if (bean != null) {
            view.findViewById<TextView>(R.id.tv_currency).text = bean?.name
        } else {
            view.findViewById<TextView>(R.id.tv_currency).text = ""
        }
        var satString : String= orderList!!.sat.toString()
        // Minimum payout. For example, with sat 100 and pr.amt 0.5 it is 50.
        var minPayAmout =  BigDecimal(satString).multiply(
            BigDecimal(orderList!!.pr.amt)
        )
        // Width of the range above the minimum. With lwa 200 it is 100 + 200 − 50 = 250.
        var maxPayAmount = BigDecimal(satString).add(BigDecimal(orderList!!.lwa)).subtract(minPayAmout);
        view.findViewById<TextSeekBar>(R.id.tvsb2).setThumbBackgroundColor(Color.parseColor(Constants.overallColor))
        // The field starts at the minimum. Because the watcher is only added further down, this
        // setText does not run its checks.
        view.findViewById<EditText>(R.id.et).setText( decimalFormat.format(minPayAmout.toDouble()))
        view.findViewById<TextSeekBar>(R.id.tvsb2).addOnChangeListener(object :
            SeekBarViewOnChangeListener {

            // Maps the bar fraction onto the range. For example, percent 0.4 gives 250 × 0.4 + 50
            // = 150. The bar label shows the fraction times 100.
            override fun touch(percent: Float, eventType: Event) {
                view.findViewById<TextSeekBar>(R.id.tvsb2)
                    .setText("${decimalFormat.format(percent*100)}%");
                view.findViewById<EditText>(R.id.et).setText(
                    decimalFormat.format(
                        maxPayAmount!!.multiply(
                            BigDecimal(percent.toString())
                        ).add(minPayAmout).toDouble()
                    )
                )
            }
        })
        // Recomputes the same product as minPayAmout, and the watcher does this again on each
        // edit.
        var minPayAmoutPercent = BigDecimal(satString).multiply(
            BigDecimal(orderList!!.pr.amt)
        )
        // Upper limit, equal to sat plus lwa. In the example it is 300.
        var originP =   (maxPayAmount!!.add(minPayAmoutPercent).toDouble())
        // Puts the thumb at 0 with a label of the amount over the limit, truncated. For example,
        // 50 / 300 gives 16%.
        view.findViewById<TextSeekBar>(R.id.tvsb2)
            .changePercent(0f, "${((view.findViewById<EditText>(R.id.et).text.toString().toFloat()/((BigDecimal(decimalFormat.format(originP.toDouble())).toDouble()))*100).toInt())}%${""}" );
        // Quota line in the form "limit:min-max", using the display format.
        view.findViewById<TextView>(R.id.tv_quota).text =LanguageManager.getString(R.string.sport_limit)+":"+showDecimalFormat.format((minPayAmoutPercent.toDouble()))+"-"+showDecimalFormat.format(((originP.toDouble())))
    // An existing reservation with st 1 switches to the read-only modify panel and shows its saved
    // cops amount.
    if(!orderList.rcool.isNullOrEmpty()&&orderList!!.rcool[0].st==1){
        view.findViewById<LinearLayout>(R.id.ll_confirm).visibility=View.GONE
        view.findViewById<LinearLayout>(R.id.ll_modify).visibility=View.VISIBLE
        val findLast = orderList.rcool[0];
        view.findViewById<TextSeekBar>(R.id.tvsb2).setEnable(true)
        view.findViewById<TextSeekBar>(R.id.tvsb2).setThumbBackgroundColor(Color.parseColor("#999999"))
        view.findViewById<EditText>(R.id.et).setText( decimalFormat.format((findLast.cops )))
        view.findViewById<EditText>(R.id.et).setFocusable( false)
        view.findViewById<ImageView>(R.id.delete_black_bg_img1).setEnabled(false)
        // Thumb fraction = (amount − min) / range, so a cops of 150 gives (150 − 50) / 250 = 0.4
        // and a label of 150 / 300 → 50%. The *100/100 leaves the value unchanged.
        view.findViewById<TextSeekBar>(R.id.tvsb2).changePercent((  (BigDecimal(view.findViewById<EditText>(R.id.et).text.toString()).subtract( BigDecimal(decimalFormat.format( (minPayAmoutPercent.toDouble())))).toDouble()/BigDecimal(decimalFormat.format( (maxPayAmount!!.toDouble()))).toDouble())*100/100).toFloat(), "${((view.findViewById<EditText>(R.id.et).text.toString().toFloat()/((BigDecimal(decimalFormat.format(originP.toDouble())).toDouble()))*100).toInt())}%${""}" );

    }
        // Drawable used as the ll_confirm background whenever confirm is disabled.
        var  tv_confirm = resources.getDrawable( R.drawable.bg_f2e4e5_20) as GradientDrawable;
         // Inserts 11 after the '#', so a six-digit color becomes #11RRGGBB, a mostly transparent
         // tint of the theme color.
         tv_confirm.setColor(Color.parseColor(Constants.overallColor.replace("#","#11")));
     // Edits pass through DecimalInputFilter before the watcher sees them.
     view.findViewById<EditText>(R.id.et).filters = arrayOf<InputFilter>(DecimalInputFilter())
        view.findViewById<EditText>(R.id.et).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Runs on every change, including the programmatic setText calls made inside it. It
            // enables or disables confirm and keeps the bar in line with the typed amount.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (orderList != null&&!TextUtils.isEmpty( s.toString())) {
                       if (orderList != null&&!TextUtils.isEmpty( s.toString())) {
                        val toString = s.toString()
                        var minPayAmoutPercent = BigDecimal(satString).multiply(
                            BigDecimal(orderList!!.pr.amt)
                        )
                        var originP =   (maxPayAmount!!.add(minPayAmoutPercent).toDouble())
                           // An amount below the minimum disables confirm, but the text is left as
                           // typed.
                           if (!TextUtils.isEmpty( s.toString())&&minPayAmoutPercent.toDouble()>toString.toDouble()){
                               view!!.findViewById<TextView>(R.id.tv_confirm).isEnabled=false
                               view!!.findViewById<LinearLayout>(R.id.ll_confirm).setBackground(tv_confirm)
                           }else if (!TextUtils.isEmpty( s.toString())&&s.toString().toFloat() >decimalFormat.format(originP.toFloat()).toFloat()) {
                               view!!.findViewById<EditText>(R.id.et).setText( decimalFormat.format(( originP).toFloat()))
                               view!!.findViewById<EditText>(R.id.et).setSelection(view!!.findViewById<EditText>(R.id.et).text.toString().length)
                               view!!.findViewById<TextView>(R.id.tv_confirm).isEnabled=true
                               view!!.findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.bg_cb222f_20)
                           }else{
                               view!!.findViewById<TextView>(R.id.tv_confirm).isEnabled=true
                               view!!.findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.bg_cb222f_20)
                           }
                           // A negative fraction means the amount is below the minimum, so the bar
                           // is pinned at 0% instead of being moved backwards.
                           if ((BigDecimal(view!!.findViewById<EditText>(R.id.et).text.toString()).subtract(BigDecimal(  decimalFormat.format(minPayAmoutPercent.toDouble()))).toDouble()/BigDecimal(decimalFormat.format(maxPayAmount!!.toDouble())).toDouble())*100f<0){
                               view!!.findViewById<TextSeekBar>(R.id.tvsb2).changePercent( 0f,"${0}%" );
                           }else{
                               view!!.findViewById<TextSeekBar>(R.id.tvsb2).changePercent(( (BigDecimal(view!!.findViewById<EditText>(R.id.et).text.toString()).subtract( BigDecimal(decimalFormat.format((minPayAmoutPercent.toDouble())))).toDouble()/BigDecimal( decimalFormat.format(maxPayAmount!!.toDouble())).toDouble())*100/100).toFloat(),"${((view.findViewById<EditText>(R.id.et).text.toString().toFloat()/((BigDecimal(decimalFormat.format(originP.toDouble())).toDouble()))*100).toInt())}%${""}",  );
                           }
                    }
                } else {
                    // Empty text resets the bar to 0% and disables confirm.
                    view.findViewById<TextSeekBar>(R.id.tvsb2).changePercent( 0f,"${0}%" );
                    view.findViewById<TextView>(R.id.tv_confirm).isEnabled=false
                    view.findViewById<LinearLayout>(R.id.ll_confirm).setBackground(tv_confirm)
                }

            }

            override fun afterTextChanged(s: Editable) {
             }

        })
        // Clearing the field goes through the watcher's empty branch.
        view.findViewById<ImageView>(R.id.delete_black_bg_img1).setOnClickListener {
            view.findViewById<EditText>(R.id.et).setText("")
        }
        // Leaves the read-only reservation view. It shows the confirm panel, makes the field
        // editable and enables the clear icon again.
        view.findViewById<TextView>(R.id.tv_modify).setOnClickListener {
            view.findViewById<TextSeekBar>(R.id.tvsb2).setEnable(false)
            view.findViewById<ImageView>(R.id.delete_black_bg_img1).setEnabled(true)
            view.findViewById<TextSeekBar>(R.id.tvsb2).setThumbBackgroundColor(Color.parseColor(Constants.overallColor))
            view.findViewById<LinearLayout>(R.id.ll_confirm).visibility=View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_modify).visibility=View.GONE
            view.findViewById<EditText>(R.id.et).setFocusable( true)
            view.findViewById<EditText>(R.id.et).isFocusableInTouchMode = true;
        }
        // Cancels the reservation using the id of rcool[0], the same entry checked when the view
        // was set up.
        view.findViewById<TextView>(R.id.tv_canale).setOnClickListener {
            val body = CancleFBBetCashOutBody()
            body.reserveCashOutId =(orderList.rcool[0].id)
            body.languageType = LanguageUtil.getFbLanguageType()
            FbSportLoader.getInstance().cashOutReserveCancel(body).subscribe(RefreshBillCancelSubscriber(this, RxErrorHandler.newInstance(context)))
       }
        // Hands dismissal back to the caller's callback.
        view.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            cancle.invoke()
        }
        // Submits the reservation. The stake is sat as text, and the payout is whatever the field
        // holds, after the watcher's clamping.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val body = FBBetCashOutBody()
            body.cashOutStake = (orderList!!.sat.toString())
            body.cashOutPayoutStake=(  view!!.findViewById<EditText>(R.id.et).text.toString())
            body.orderId =(orderList!!.id)
            body.isParlay=(isParlay)
            body.languageType = LanguageUtil.getFbLanguageType()
            // The subscriber also gets the format and the minimum payout together with this
            // fragment.
            FbSportLoader.getInstance().cashOutReserveBet(body).subscribe(RefreshBillConfirmSubscriber(
                decimalFormat,
                minPayAmout,
                this,
                RxErrorHandler.newInstance(context)
            ))
        }
    }


}
