/*
 * Shows bets that have just been placed while they await confirmation, and polls their order
 * status every two seconds to update a status icon, text and animation. The constructor supplies
 * single bets (list), optional parlay rows with their order ids, and a decimal count.
 * onViewCreated picks single or parlay mode once, fills the two adapters and parlay totals, wires
 * the buttons and starts polling. getData sends the mode's order ids to the status service and
 * maps the returned st codes to pending, failed, partial or success, writing single-bet codes back
 * into list. The handler loop runs until onDestroy clears it.
 */
package com.ld.sport.ui.sport.fbbet

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.BetBean
import com.ld.sport.http.BetOrderStatusBean
import com.ld.sport.http.BetParlayBean
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.HttpBody
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.BetOrderEventMessage
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.utils.removeZero

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * list holds single bets whose orderId values are queried and whose st fields are overwritten by
 * each poll; a non-empty parlayList selects parlay mode, parlayOrder then supplies the ids to
 * query, and toFixed is the number of decimal places used when formatting amounts.
 */
class SportFBBetWaitDialogfragment(
    var list: MutableList<BetBean>,
    var parlayList: MutableList<BetParlayBean>? = null,
    var parlayOrder: MutableList<String>? = ArrayList(),
    var toFixed: Int = 0
) : DialogFragment() {
    /**
     * Builds an empty, non-parlay dialog: parlayList is null, so parlay mode is never chosen and
     * the null parlayOrder is never read by getData.
     */
    constructor() : this(ArrayList(), null, null)

    var sportFBBetWaitAdapter = SportFBBetWaitAdapter()
    var sportFBBetParlayWaitAdapter = SportFBBetParlayWaitAdapter()

    /**
     * Chosen once in onViewCreated from parlayList; getData and sportFBBetWaitAdapter both branch
     * on it.
     */
    var isParlayBean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // Pins the window to the bottom at full display width and 85% of display height, for
        // example 1700 px on a 2000 px tall display; lp and localLayoutParams are the same
        // attributes object, and assigning attributes back applies the changes.
        dialog!!.window?.apply {
            val lp: WindowManager.LayoutParams = attributes
            lp.gravity = Gravity.BOTTOM
            val wm: WindowManager = requireActivity().windowManager
            @Suppress("DEPRECATION")
            val display = wm.defaultDisplay // deprecated

            val localLayoutParams = attributes
            @Suppress("DEPRECATION")
            localLayoutParams.width = display.width * 1
            @Suppress("DEPRECATION")
            localLayoutParams.height = (display.height * 0.85).toInt() //控制弹出框的高度
            // 设置窗口大小及背景透明度
            localLayoutParams.windowAnimations = R.style.AnimBottom

            setBackgroundDrawableResource(R.drawable.bg_00000000)
            attributes = lp
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_dialog_sport_fb_bet_wait, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sportFBBetParlayWaitAdapter.coinFixed = toFixed
        // Cleared every time the view is created, whichever mode is then chosen.
        Constants.isFbBetParlay = false
        if (parlayList.isNullOrEmpty()){
            isParlayBean = false
        }else{
            isParlayBean = true
            requireView().findViewById<LinearLayout>(R.id.ll_bet_prant)!!.visibility = View.VISIBLE
            sportFBBetParlayWaitAdapter.setNewInstance(parlayList!!.toMutableList())
            //总下注金额
            var allBetAmount = 0.0
            //总预测收益
            var allMaybeWin = 0.0
            // Rows with a null or empty betAmount add nothing to either total, maybeWin included.
            parlayList!!.forEach {
                if (!it.betAmount.isNullOrEmpty()){
                    // The stake is multiplied by sos.in, so betAmount "10" with in = 3 adds 30 to
                    // the total.
                    allBetAmount += it.betAmount.toDouble() * it.sos.`in`
                    allMaybeWin += it.maybeWin.toDouble()
                }
            }
            val allBetAmountStr = Constants.getDecimalFormat(toFixed).format(allBetAmount) //下注金额
            requireView().findViewById<TextView>(R.id.tv_amount_num)!!.text= allBetAmountStr.removeZero()
            val allMaybeWinStr = Constants.getDecimalFormat(toFixed).format(allMaybeWin) //预测收益
            requireView().findViewById<TextView>(R.id.tv_mebay_win)!!.text= allMaybeWinStr.removeZero()
        }
        // The single-bet adapter is told the mode before its data is set.
        sportFBBetWaitAdapter.isParlayBean = isParlayBean
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = sportFBBetWaitAdapter
        // The parlay list is attached in both modes but only gets rows in parlay mode.
        requireView().findViewById<RecyclerView>(R.id.rlv_parlay).adapter = sportFBBetParlayWaitAdapter
        sportFBBetWaitAdapter.setNewInstance(list.toMutableList())
        // getData also runs at the end of this method, so the first request goes out at once and
        // the loop follows two seconds later.
        handler.postDelayed(batchBetRunnable,2000)

        requireView().findViewById<TextView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // The listener does nothing; it only makes this view handle its own taps.
        requireView().findViewById<LinearLayout>(R.id.ll_child_bottom).setOnClickListener {

        }
        requireView().findViewById<LinearLayout>(R.id.ll_parent_bottom).setOnClickListener {
            dismiss()
        }

        // Copies the current bets into the shared Constants.betList and posts
        // AddBetDataEventMessage(false) before opening the betting dialog, then closes this one.
        requireView().findViewById<TextView>(R.id.tv_want_parlay).setOnClickListener {
            Constants.betList.clear()
            Constants.betList.addAll(list)
            EventBus.getDefault().post(AddBetDataEventMessage(false))
            SportFBBetDialogfragment().show(requireActivity().supportFragmentManager, "")
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_see_order).setOnClickListener {
            Constants.isIMSport = false
            // Inside MainActivity the order screen is reached through an event; from any other
            // activity FBBetOrderActivity is started directly.
            if (requireActivity() is MainActivity){
                EventBus.getDefault().post(BetOrderEventMessage())
                dismiss()
            }else{
                startActivity(Intent(requireActivity(), FBBetOrderActivity::class.java))
                dismiss()
            }

        }
        getData()
    }

    fun getData(){
        // Parlay mode queries the ids passed in as parlayOrder; single mode queries the orderId of
        // every bet in list.
        val orderList = if (isParlayBean){
            parlayOrder
        }else{
            list.map { it.orderId }
        }
        FbSportLoader.getInstance().getStakeOrderStatus(
            HttpBody.BetOrderStatudBody(
                orderList!!,
                LanguageUtil.getFbLanguageType(),
            )

                ).subscribe(object : ErrorHandleSubscriber<List<BetOrderStatusBean>>(
                RxErrorHandler.newInstance(
                    requireActivity(),
                )
            ) {
                // Every UI update goes through view?., so a response that arrives after the view
                // is gone changes nothing.
                override fun onNext(newOddsBean: List<BetOrderStatusBean>) {
                    if (isParlayBean){
                        // Parlay mode reads only the first returned status: 0 or 1 means pending,
                        // 2 or 3 failed, 4 or 5 success; any other code leaves the display as it
                        // was.
                        when(newOddsBean[0].st){
                            0,1->{
                                view?.findViewById<ImageView>(R.id.iv_status)?.setImageResource(R.drawable.icon_bet_wait)
                                view?.findViewById<TextView>(R.id.tv_status)?.text = LanguageManager.getString(R.string.pending_confirmation)
                                view?.findViewById<ImageView>(R.id.iv_status)?.visibility = View.GONE
                                view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.visibility = View.VISIBLE
                                view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.playAnimation()

                            }
                            2,3->{
                                view?.findViewById<ImageView>(R.id.iv_status)?.setImageResource(R.drawable.icon_bet_fail)
                                view?.findViewById<TextView>(R.id.tv_status)?.text = LanguageManager.getString(R.string.bet_fail)
                                view?.findViewById<ImageView>(R.id.iv_status)?.visibility = View.VISIBLE
                                view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.visibility = View.GONE
                                view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.cancelAnimation()
                            }
                            4,5->{
                                view?.findViewById<ImageView>(R.id.iv_status)?.setImageResource(R.drawable.icon_bet_success)
                                view?.findViewById<TextView>(R.id.tv_status)?.text = LanguageManager.getString(R.string.sport_successful_bet)
                                view?.findViewById<ImageView>(R.id.iv_status)?.visibility = View.VISIBLE
                                view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.visibility = View.GONE
                                view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.cancelAnimation()
                            }
                        }
                    }else{
                        // Each returned status is matched by oid against orderId; only the first
                        // matching bet is updated, and statuses with no match are ignored.
                        newOddsBean.forEach {
                            list.firstOrNull { bean ->
                                bean.orderId == it.oid
                            }?.st = it.st
                        }

                        sportFBBetWaitAdapter.notifyDataSetChanged()
                        // The codes of all bets are joined into one string, for example st values
                        // 4, 2 and 0 give "420", and the branches below test which digits it
                        // contains.
                        var statusStr = ""
                        list.forEach {
                            statusStr += "${it.st.toString()}"
                        }
                        //成功
                        if (!statusStr.contains("0") && !statusStr.contains("1") && !statusStr.contains("2") && !statusStr.contains("3")){
                            view?.findViewById<ImageView>(R.id.iv_status)?.setImageResource(R.drawable.icon_bet_success)
                            view?.findViewById<TextView>(R.id.tv_status)?.text = LanguageManager.getString(R.string.sport_successful_bet)
                            view?.findViewById<ImageView>(R.id.iv_status)?.visibility = View.VISIBLE
                            view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.visibility = View.GONE
                            view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.cancelAnimation()
                        }
                        //部分失败
                        else if((statusStr.contains("2") || statusStr.contains("3")) && (statusStr.contains("4") || statusStr.contains("5"))){
                            view?.findViewById<ImageView>(R.id.iv_status)?.setImageResource(R.drawable.icon_part_fail)
                            view?.findViewById<TextView>(R.id.tv_status)?.text = LanguageManager.getString(R.string.partial_bets_have_failed)
                            view?.findViewById<ImageView>(R.id.iv_status)?.visibility = View.VISIBLE
                            view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.visibility = View.GONE
                            view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.cancelAnimation()
                        }
                        //失败
                        else if(!statusStr.contains("0") && !statusStr.contains("1") && !statusStr.contains("4") && !statusStr.contains("5")){
                            view?.findViewById<ImageView>(R.id.iv_status)?.setImageResource(R.drawable.icon_bet_fail)
                            view?.findViewById<TextView>(R.id.tv_status)?.text = LanguageManager.getString(R.string.bet_fail)
                            view?.findViewById<ImageView>(R.id.iv_status)?.visibility = View.VISIBLE
                            view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.visibility = View.GONE
                            view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.cancelAnimation()
                        }
                        //确认中
                        else {
                            view?.findViewById<ImageView>(R.id.iv_status)?.setImageResource(R.drawable.icon_bet_wait)
                            view?.findViewById<TextView>(R.id.tv_status)?.text = LanguageManager.getString(R.string.pending_confirmation)
                            view?.findViewById<ImageView>(R.id.iv_status)?.visibility = View.GONE
                            view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.visibility = View.VISIBLE
                            view?.findViewById<LottieAnimationView>(R.id.iv_lottie)?.playAnimation()
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * The no-argument constructor binds to the looper of the thread that builds the fragment.
     */
    private val handler = Handler()
    /**
     * Reposts itself after each request, so one poll is queued every two seconds, whether or not
     * the previous response has arrived.
     */
    private val batchBetRunnable = object : Runnable {
        override fun run() {
            getData()
            handler.postDelayed(this, 2000) // 继续每2秒执行一次
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback on this handler, which ends the polling
        // loop.
        handler.removeCallbacksAndMessages(null)
    }

}
