/*
 * Shows the business cooperation introduction. onCreateView inflates the layout, and onViewCreated
 * attaches the tier adapter, tints the section backgrounds from Constants.overallColor, fills the
 * static commission terms text and starts initData. initData queries the cooperation intro from
 * the shared TicketControllerLoader; on each onNext it fills the scheme, net profit, commission
 * rule and payment texts from the response, taking most numbers from the last entry of its list,
 * then hands the whole list to the adapter. The response arrives asynchronously, so every view
 * lookup in onNext goes through getView()? and is skipped once the view is gone.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CooperateIntroBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessIntroduceAdapter
import com.ld.sport.ui.utils.removeSpacesInsideBraces

import java.math.RoundingMode

class NewBusinessIntroduceFragment : Fragment(){
    private lateinit var rootView: View
    /**
     * Created with the fragment and attached to the RecyclerView in onViewCreated; initData later
     * replaces its data.
     */
    private var adapter= BusinessIntroduceAdapter()
    private val loader: TicketControllerLoader = TicketControllerLoader.getInstance()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_business_introduce_new, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attached before initData starts, so the list on screen is the one that setNewInstance
        // later fills.
        rootView.findViewById<RecyclerView>(R.id.rlv).adapter=adapter

        initData()

        val drawable1=resources.getDrawable(R.drawable.bg_f8ead0_10_blr) as GradientDrawable
        // Replacing "#" with "#55" puts an alpha byte in front. When overallColor is "#RRGGBB",
        // the result is "#55RRGGBB", a translucent ARGB form of the same color that parseColor
        // accepts.
        drawable1.setColor(Color.parseColor(Constants.overallColor.replace("#","#55")))
        rootView.findViewById<LinearLayout>(R.id.ll_1).background = drawable1

        val drawable2=resources.getDrawable(R.drawable.bg_fdf9f0_10_blr) as GradientDrawable
        drawable2.setColor(Color.parseColor(Constants.overallColor.replace("#","#07")))
        rootView.findViewById<RecyclerView>(R.id.rlv).background = drawable2

        // Each cast requires the view's layout background to be a GradientDrawable, or a
        // ClassCastException is thrown. getDrawable recolors that same object in place rather than
        // making a new one.
        rootView.findViewById<TextView>(R.id.tv1).background = getDrawable(rootView.findViewById<TextView>(R.id.tv1).background as GradientDrawable)
        rootView.findViewById<LinearLayout>(R.id.ll2).background = getDrawable(rootView.findViewById<LinearLayout>(R.id.ll2).background as GradientDrawable)
        rootView.findViewById<TextView>(R.id.tv7).background = getDrawable(rootView.findViewById<TextView>(R.id.tv7).background as GradientDrawable)
        rootView.findViewById<TextView>(R.id.tv6).background = getDrawable(rootView.findViewById<TextView>(R.id.tv6).background as GradientDrawable)
        rootView.findViewById<TextView>(R.id.tv10).background = getDrawable(rootView.findViewById<TextView>(R.id.tv10).background as GradientDrawable)

        // The eleven term strings are joined one per line, and only then is every "{platform}" in
        // the whole text replaced with the app name.
        var str=LanguageManager.getString(R.string.user_business_introduction_commissionTerm_title1)+"\n"+
                LanguageManager.getString(R.string.user_business_introduction_commissionTerm_title1_tip1)+"\n"+
                LanguageManager.getString(R.string.user_business_introduction_commissionTerm_title1_tip2)+"\n"+
                LanguageManager.getString(R.string.user_business_introduction_commissionTerm_title1_tip3)+"\n"+
                LanguageManager.getString(R.string.user_business_introduction_commissionTerm_title2)+"\n"+
                LanguageManager.getString(R.string.user_business_introduction_commissionTerm_title2_tip1)+"\n"+
                LanguageManager.getString(R.string.user_business_introduction_commissionTerm_title2_tip2)+"\n"+
                LanguageManager.getString(R.string.user_business_introduction_commissionTerm_title3)+"\n"+
                LanguageManager.getString(R.string.user_business_introduction_commissionTerm_title3_tip1)+"\n"+
                LanguageManager.getString(R.string.user_business_introduction_commissionTerm_title3_tip2)+"\n"+
                LanguageManager.getString(R.string.user_business_introduction_commissionTerm_title3_tip3)
        rootView.findViewById<TextView>(R.id.tv10).text=str.replace("{platform}", LanguageManager.getString(R.string.app_name))
    }

    /**
     * Sets the fill of the given drawable to overallColor with the "#07" alpha prefix and returns
     * the same instance, so callers can assign the result straight back as a background.
     */
    private fun getDrawable(drawable: GradientDrawable): GradientDrawable {
        drawable.setColor(Color.parseColor(Constants.overallColor.replace("#","#07")))
        return drawable
    }


    fun initData(){
        // requireContext() throws if the fragment is not attached when initData runs; the
        // subscriber's error handler is built from that context.
        loader.queryCooperateIntro().subscribe(object :
            ErrorHandleSubscriber<CooperateIntroBean>(
                RxErrorHandler.newInstance(requireContext())
            ) {
            override fun onNext(cooperateIntroBean: CooperateIntroBean) {
                val decimalFormat = Constants.getDefaultDecimalFormat(
                    Constants.getToFixed()
                )
                // DOWN truncates instead of rounding: if the format uses two fraction digits,
                // 12.349 is shown as 12.34, never 12.35.
                decimalFormat.roundingMode = RoundingMode.DOWN
                // Member calls bind tighter than +, so removeSpacesInsideBraces and both replace
                // calls act only on schemeTip3, not on the first two tips.
                getView()?.findViewById<TextView>(R.id.tv1)?.setText(
                    LanguageManager.getString(R.string.user_business_introduction_schemeTip1)+"\n"+
                            LanguageManager.getString(R.string.user_business_introduction_schemeTip2)+"\n"+
                            LanguageManager.getString(R.string.user_business_introduction_schemeTip3).removeSpacesInsideBraces()
                                .replace("{cooperateBet}","${cooperateIntroBean.cooperateBet}")
                                .replace("{cooperateBetCnt}","${cooperateIntroBean.cooperateBetCnt}")
                )
                // Everything inside this block indexes list[size - 1] or list[0], so an empty or
                // null list must skip it; tv3, tv6 and tv7 then keep their layout text.
                if(!cooperateIntroBean.list.isNullOrEmpty()) {
                    // Uses the last list entry. The "{{commission}" value is computed in Int
                    // arithmetic, with each factor truncated first: a netProfit of 1000.9 and a
                    // ratio of "35.5" give 1000 * 35 / 100 = 350.
                    var str=LanguageManager.getString(R.string.user_business_introduction_netProfit)+
                            decimalFormat.format(cooperateIntroBean.list[cooperateIntroBean.list.size - 1].netProfit)+
                            LanguageManager.getString(R.string.user_business_introduction_schemeTip4).trim()
                                .replace("{validMemberCnt}",
                                    cooperateIntroBean.list[cooperateIntroBean.list.size - 1].validMemberCnt.toString()
                                )
                                .replace("{{commission}",
                                    (cooperateIntroBean.list[cooperateIntroBean.list.size - 1].netProfit
                                        .toInt() * cooperateIntroBean.list[cooperateIntroBean.list.size - 1].ratio
                                        .toDouble().toInt() / 100
                                    ).toString()
                                )
                    getView()?.findViewById<TextView>(R.id.tv3)?.setText(str)

                    // ratio goes through the removeZero extension as both receiver and argument,
                    // so "35.50" shows as "35.5" and "20" stays "20". {ratio} is filled only in
                    // the first rule tip.
                    str=LanguageManager.getString(R.string.user_business_introduction_commissionRule_tip1).removeSpacesInsideBraces()
                        .replace("{ratio}",
                            cooperateIntroBean.list[cooperateIntroBean.list.size - 1].ratio
                                .removeZero(cooperateIntroBean.list[cooperateIntroBean.list.size - 1].ratio)
                        )+"\n"+
                            LanguageManager.getString(R.string.user_business_introduction_commissionRule_tip2)+"\n"+
                            LanguageManager.getString(R.string.user_business_introduction_commissionRule_tip3)+"\n"+
                            LanguageManager.getString(R.string.user_business_introduction_commissionRule_tip4)+"\n"+
                            LanguageManager.getString(R.string.user_business_introduction_commissionRule_tip5)+"\n"+
                            LanguageManager.getString(R.string.user_business_introduction_commissionRule_tip6)+"\n"+
                            LanguageManager.getString(R.string.user_business_introduction_commissionRule_tip7)+"\n"+
                            LanguageManager.getString(R.string.user_business_introduction_commissionRule_tip8)+"\n"+
                            LanguageManager.getString(R.string.user_business_introduction_commissionRule_tip9)

                    getView()?.findViewById<TextView>(R.id.tv6)?.setText(str)

                    // Unlike the texts above, this one takes validMemberCnt from the first list
                    // entry and always fills {netProfit} with "0". As before, only tip3 gets the
                    // replacements.
                    str=LanguageManager.getString(R.string.user_business_introduction_commissionPay_tip1)+"\n"+
                            LanguageManager.getString(R.string.user_business_introduction_commissionPay_tip2)+"\n"+
                            LanguageManager.getString(R.string.user_business_introduction_commissionPay_tip3).removeSpacesInsideBraces()
                                .replace("{validMemberCnt}",
                                    cooperateIntroBean.list[0].validMemberCnt.toString()
                                )
                                .replace("{netProfit}",
                                    "0"
                                )
                    getView()?.findViewById<TextView>(R.id.tv7)?.setText(str)
                }

                // Runs whether or not the list was empty, so the adapter is refreshed on every
                // response.
                adapter.setNewInstance(cooperateIntroBean.list)
            }
            // Completion needs no action; all UI work happens in onNext.
            override fun onComplete() {}
        })
    }

    // Strips trailing zeros and a trailing decimal point from formatBalance, but only when the receiver contains a decimal point
    fun String.removeZero(formatBalance: String): String {
        // The dot test looks at the receiver, not at formatBalance. The recursive call keeps the
        // same receiver, so only the original string decides the test.
        if (!this.contains(".")) {
            return formatBalance
        }
        return when (formatBalance[formatBalance.length - 1]) {
            '0' -> {
                removeZero(formatBalance.substring(0, formatBalance.length - 1))
            }
            '.' -> {
                formatBalance.substring(0, formatBalance.length - 1)
            }
            else -> {
                formatBalance
            }
        }
    }
}
