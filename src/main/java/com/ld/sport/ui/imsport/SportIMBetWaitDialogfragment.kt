/*
 * Shows a bottom-sheet dialog with the outcome of bets just placed and, for single bets, keeps
 * checking their confirmation status. onViewCreated fills the single-bet adapter from list and,
 * when parlayList has items, also fills the parlay adapter and shows the summed stake and
 * possible-win totals. For single bets getData runs at once and then every 2 seconds through
 * handler and batchBetRunnable until onDestroy clears the handler. Each reply writes statuses back
 * into list and calls resetStatus. For parlays the statuses already in list go to resetStatus
 * once. The buttons hand off to the bet dialog or the order screen through shared Constants fields
 * and EventBus.
 */
package com.ld.sport.ui.imsport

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
import com.ld.sport.http.BetParlayBean
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.PendingWagerStatusParentBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.BetOrderEventMessage
import com.ld.sport.http.imbean.ImBetPassBody
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.sport.fbbet.SportFBBetParlayWaitAdapter
import com.ld.sport.ui.sport.fbbet.SportFBBetWaitAdapter
import com.ld.sport.ui.utils.removeZero

import org.greenrobot.eventbus.EventBus

/**
 * list holds the single bets that are shown and polled, parlayList the parlay rows, parlayOrder
 * the wager ids of a parlay, and toFixed the number of decimal places used for amounts.
 */
class SportIMBetWaitDialogfragment(
    var list: MutableList<BetBean>,
    var parlayList: MutableList<BetParlayBean>? = null,
    var parlayOrder: MutableList<String>? = ArrayList(),
    var toFixed: Int = 0
) : DialogFragment() {
    /**
     * Set in onViewCreated from whether parlayList has items; it chooses between polling and a
     * single status check, and it is passed to the single-bet adapter.
     */
    var isParlayBean = false
    var sportFBBetWaitAdapter = SportFBBetWaitAdapter()
    var sportFBBetParlayWaitAdapter = SportFBBetParlayWaitAdapter()

    /**
     * No-argument form so the framework can recreate the dialog; a recreated instance starts with
     * an empty list and no parlay data.
     */
    constructor() : this(ArrayList(), null, null)

    //onCreate 方法在 Fragment 创建时调用，用于设置弹窗的样式。
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)

    }

    //onStart 方法在 Fragment 可见时调用，用于设置弹窗的宽度、高度、位置和动画等属性。
    override fun onStart() {
        super.onStart()
        // Places the window at the bottom, at full display width and 85% of display height, so a
        // display 2000 pixels tall gives 1700; dialog!! throws if no dialog exists.
        dialog!!.window?.apply {
            val params = attributes
            params.gravity = Gravity.BOTTOM
            val measureWidth: Int
            val measureHeight: Int
            val w: WindowManager = requireActivity().windowManager
            val d = w.defaultDisplay
            measureWidth = d.width
            measureHeight = d.height
            params.width = measureWidth * 1
            params.height = (0.85 * measureHeight).toInt()
            params.windowAnimations = R.style.AnimBottom
            setBackgroundDrawableResource(R.drawable.bg_00000000)
            attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(
            R.layout.fragment_dialog_sport_fb_bet_wait,
            container
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parlay adapter formats its amounts with the same decimals as the totals below.
        sportFBBetParlayWaitAdapter.coinFixed = toFixed
        Constants.isFbBetParlay = false
        if (parlayList.isNullOrEmpty()) {
            isParlayBean = false
        } else {
            isParlayBean = true
            requireView().findViewById<LinearLayout>(R.id.ll_bet_prant).visibility = View.VISIBLE
            sportFBBetParlayWaitAdapter.setNewInstance(parlayList!!.toMutableList())
            // Rows with a null or empty betAmount are skipped. Stake is betAmount times sos.in, so
            // a row with betAmount "10" and in 3 adds 30, while maybeWin is added as it is.
            var amountNum = 0.0
            var mebayWin = 0.0
            parlayList!!.forEach {

                if (!it.betAmount.isNullOrEmpty()) {
                    amountNum += it.betAmount.toDouble() * it.sos.`in`
                    mebayWin += (it.maybeWin).toDouble()
                }
            }
            // Both totals are formatted to toFixed decimals and then passed through removeZero.
            requireView().findViewById<TextView>(R.id.tv_amount_num)
                .setText(Constants.getDecimalFormat(toFixed).format(amountNum).removeZero())
            requireView().findViewById<TextView>(R.id.tv_mebay_win)
                .setText(Constants.getDecimalFormat(toFixed).format(mebayWin).removeZero())
        }
        sportFBBetWaitAdapter.isParlayBean=isParlayBean
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = sportFBBetWaitAdapter
        requireView().findViewById<RecyclerView>(R.id.rlv_parlay).adapter =
            sportFBBetParlayWaitAdapter
        sportFBBetWaitAdapter.setNewInstance(list.toMutableList())
        requireView().findViewById<TextView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // Copies the single bets into the shared Constants.betList before posting
        // AddBetDataEventMessage(false), so listeners and the new SportIMBetDialogfragment see
        // them; then this dialog closes.
        requireView().findViewById<TextView>(R.id.tv_want_parlay).setOnClickListener {
            Constants.betList.clear()
            Constants.betList.addAll(list)
            EventBus.getDefault().post(AddBetDataEventMessage(false))

            val fragment = SportIMBetDialogfragment()
            fragment.show(
                requireActivity().supportFragmentManager,
                ""
            )
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_see_order).setOnClickListener {
            // Sets the shared IM flag before the order view opens, so that view can read it.
            // Inside MainActivity a BetOrderEventMessage is posted; any other host starts
            // FBBetOrderActivity.
            Constants.isIMSport = true
            if (requireActivity() is MainActivity) {

                EventBus.getDefault().post(BetOrderEventMessage())
                dismiss()
            } else {
                startActivity(Intent(requireActivity(), FBBetOrderActivity::class.java));
                dismiss()

            }
        }
        // 消费点击事件，防止传递到外层导致弹窗关闭
        requireView().findViewById<LinearLayout>(R.id.ll_child_bottom)
            .setOnClickListener {

            }
        requireView().findViewById<LinearLayout>(R.id.ll_parent_bottom).setOnClickListener {
            dismiss()
        }
        // Single bets fetch now and then every 2 seconds. Parlays are not polled, and their status
        // comes from the st values already in list.
        if (!isParlayBean) {
            getData()
            handler.postDelayed(batchBetRunnable, 2000)
        } else {
            // Statuses are joined into one string, so st values 2 and 1 give "21".
            var str = ""

            list.forEach {
                str += it.st
            }

            resetStatus(str)
        }

    }

    /**
     * Sends the member code, IM token and language with the wager ids and subscribes to the
     * pending-status reply. With isParlayBean the ids come from parlayOrder; otherwise they come
     * from each bet's orderId.
     */
    fun getData() {
        var body = ImBetPassBody()
        body.memberCode = Constants.memberCode
        body.token = Constants.imToken
        body.languageCode = LanguageUtil.getIMLanguageType()
        if (isParlayBean) body.wagerIds = parlayOrder
        else body.wagerIds = list.map { it.orderId }
        IMSportLoader.getInstance().getPendingWagerStatus(body)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<PendingWagerStatusParentBean>>(
                RxErrorHandler.newInstance(requireActivity())
            ) {
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                }

                override fun onComplete() {
                }

                override fun onNext(newOddsBean: BaseResponse<PendingWagerStatusParentBean>) {
                    // A reply can arrive after the view is destroyed, and resetStatus relies on
                    // requireView, so a late reply is dropped.
                    if (view == null) return
                    val data: PendingWagerStatusParentBean? = newOddsBean.data
                    // Each returned status is copied to the first bet whose orderId equals its
                    // wagerID. A status with no matching bet is ignored, and a null
                    // betConfirmationStatus throws.
                    data?.pendingWagerStatusList?.forEach {
                        list.firstOrNull { bet -> bet.orderId == it.wagerID }?.st =
                            (it.betConfirmationStatus)!!
                    }
                    sportFBBetWaitAdapter.notifyDataSetChanged()
                    var str = ""
                    list.forEach {
                        str += it.st
                    }

                    resetStatus(str)
                }

            })
    }

    /**
     * Chooses the status icon, text and animation by which digits appear in str. Any of 1, 3 or 4
     * together with 2 shows partial failure; 1 without 2 shows pending with the Lottie animation
     * playing; only 3 or 4 shows failure; no 1, 3 or 4 shows success. So "21" is partial failure,
     * "11" is pending, "34" is failure, and "22" or an empty string is success.
     */
    fun resetStatus(str:String){

        if (str.contains("1") || str.contains("3") || str.contains("4")) {
            if ((str.contains("1") || str.contains("3") || str.contains("4")) && str.contains("2")) {
                requireView().findViewById<ImageView>(R.id.iv_status)
                    .setImageResource(R.drawable.icon_part_fail)
                requireView().findViewById<TextView>(R.id.tv_status)
                    .setText(LanguageManager.getString(R.string.partial_bets_have_failed))
                requireView().findViewById<ImageView>(R.id.iv_status)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<LottieAnimationView>(R.id.iv_lottie)
                    .setVisibility(View.GONE)
                requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).cancelAnimation()
            } else if (str.contains("2") || str.contains("1")) {
                requireView().findViewById<ImageView>(R.id.iv_status)
                    .setImageResource(R.drawable.icon_bet_wait)
                requireView().findViewById<TextView>(R.id.tv_status)
                    .setText(LanguageManager.getString(R.string.pending_confirmation))
                requireView().findViewById<ImageView>(R.id.iv_status)
                    .setVisibility(View.GONE)
                requireView().findViewById<LottieAnimationView>(R.id.iv_lottie)
                    .setVisibility(View.VISIBLE)

                requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).playAnimation()
            } else {
                requireView().findViewById<ImageView>(R.id.iv_status)
                    .setImageResource(R.drawable.icon_bet_fail)
                requireView().findViewById<TextView>(R.id.tv_status)
                    .setText(LanguageManager.getString(R.string.bet_fail))
                requireView().findViewById<ImageView>(R.id.iv_status).visibility =
                    (View.VISIBLE)
                (requireView().findViewById<LottieAnimationView>(R.id.iv_lottie))
                    .setVisibility(View.GONE)
                (requireView().findViewById<LottieAnimationView>(R.id.iv_lottie)).cancelAnimation()
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_status)
                .setImageResource(R.drawable.icon_bet_success)
            requireView().findViewById<TextView>(R.id.tv_status)
                .setText(LanguageManager.getString(R.string.sport_successful_bet))
            requireView().findViewById<ImageView>(R.id.iv_status).visibility =
                (View.VISIBLE)
            (requireView().findViewById<LottieAnimationView>(R.id.iv_lottie))
                .setVisibility(View.GONE)
            (requireView().findViewById<LottieAnimationView>(R.id.iv_lottie)).cancelAnimation()
        }
    }

    /**
     * Built with the no-argument Handler, so it runs on the looper of the thread that constructs
     * the fragment.
     */
    private val handler = Handler()
    /**
     * Posts itself again after each getData, so polling repeats every 2 seconds until onDestroy.
     */
    private val batchBetRunnable: Runnable = object : Runnable {
        override fun run() {
            getData();
            handler.postDelayed(this, 2000)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes every pending callback, so the runnable stops posting itself and calling getData
        // once the dialog is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
