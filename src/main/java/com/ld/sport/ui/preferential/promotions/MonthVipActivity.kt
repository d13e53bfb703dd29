/*
 * Shows a week-card and month-card promotion: it fetches the promotion state from
 * TicketControllerLoader and uses a two-tab indicator to switch between the card types. For each
 * type it either offers a card for purchase or shows the daily sign-in lists and a claim button.
 * getData stores the response, picks the tab and calls setData. setData redraws the sign count,
 * the card banner, both sign lists and the purchase amount. Tab taps call setData again from the
 * stored response without a new request. The shared isMonth flag decides which card's fields are
 * shown and whether "2" or "1" is sent when buying or claiming, and each successful purchase or
 * claim calls getData again to refresh the page.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.MonthWeekBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.MySimplePagerTitleView
import com.luck.picture.lib.tools.ToastUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class MonthVipActivity : BasePromotionsActivity() {
    /**
     * Latest response body from getData, kept so tab taps can redraw without a request; while it
     * is still null, tapping a tab only moves the indicator.
     */
    private var data: MonthWeekBean? = null

    /**
     * True while the month tab is active. Tab clicks and getData (when monthCard.isBuy is "2") set
     * it, but getData never clears it, so a refresh keeps the month tab once it has been chosen.
     */
    private var isMonth = false

    companion object {
        /**
         * 启动周卡/月卡页面
         *
         * @param context 上下文
         */
        fun startWebActivity(context: Context?, id: String) {
            // With a null context nothing is started.
            context?.let {
                val pageIntent = Intent(context, MonthVipActivity::class.java)
                pageIntent.putExtra("id", id)
                context.startActivity(pageIntent)
            }
        }
    }

    /**
     * Assigned in onCreate; initBanner unwraps it with !!, so setData must not run before onCreate
     * has set it.
     */
    var mBanner: Banner<MonthWeekBean.MonthCardDTO, MonthWeekBannerAdapter>? = null
    /**
     * Claim records of the card last passed to setData; tapping the records button shows nothing
     * while this is null.
     */
    private var record: List<MonthWeekBean.MonthCardDTO.RecordListDTO>? = null
    /**
     * Both adapters are always given separate mutable copies of the same signList. rlv gets its
     * height fixed to seven rows, and rlv_sign is the one scrolled to the last signed day on the
     * month tab.
     */
    private val mMonthVipAdapter = MonthVipAdapter()
    private val mMonthVipSignAdapter = MonthVipSignAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_month_vip
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBanner = findViewById(R.id.banner)
        findViewById<RecyclerView>(R.id.rlv).adapter = mMonthVipAdapter
        findViewById<RecyclerView>(R.id.rlv_sign).adapter = mMonthVipSignAdapter

        // The tabs exist before any data arrives, which is why their click handlers check data for
        // null.
        initMagicIndicator()

        findViewById<TextView>(R.id.tv_fb_to_bet).setOnClickListener {
            // If the login check fails the click stops here; otherwise the purchase starts only
            // from the confirm button in the sheet.
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return@setOnClickListener

            val dialog = BottomSheetDialog(
                this, R.style.BottomSheetDialog
            )
            val view = LayoutInflater.from(this).inflate(R.layout.layout_whether_unbind_tips_dialog, null)
            val tvContent = view.findViewById<TextView>(R.id.tv_content)
            val btn1 = view.findViewById<TextView>(R.id.btn_1)
            val btn2 = view.findViewById<TextView>(R.id.btn_2)
            tvContent.text = LanguageManager.getString(R.string.cardPromo_confirmPurchase) + "\n"
            btn1.text = LanguageManager.getString(R.string.status_CANCELLED)
            btn2.text = LanguageManager.getString(R.string.confirm)
            btn1.setOnClickListener {
                dialog.dismiss()
            }
            // The purchase request is started and the sheet closes at once without waiting for the
            // result; buyWeekMonthCard handles the button state.
            btn2.setOnClickListener {
                buyWeekMonthCard()
                dialog.dismiss()
            }
            dialog.setContentView(view)
            dialog.show()
        }
        findViewById<TextView>(R.id.tv_sign).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return@setOnClickListener
            // Claims for whichever card type isMonth currently selects.
            receiveWeekMonthCard()
        }
        findViewById<TextView>(R.id.tv_claim_records).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return@setOnClickListener
            // Shows the claim records of the current card in a popup with the red_in and red_out
            // animations.
            record?.let {
                val animShow = AnimationUtils.loadAnimation(this, R.anim.red_in)
                val animHide = AnimationUtils.loadAnimation(this, R.anim.red_out)
                val window = MonthWeekRecordPopupwindow(this, it)
                window.setOutSideDismiss(true)
                window.setShowAnimation(animShow)
                window.setDismissAnimation(animHide)
                window.showPopupWindow()
            }

        }
    }

    /**
     * Card amount sent by buyWeekMonthCard. setData resets it to the first card of its list, and
     * selecting a banner page replaces it with that page's cardAmount.
     */
    private var amount: String = ""
    /**
     * Fills the banner with the given cards and ties page selection to amount and both sign lists;
     * a null list leaves the banner as it was.
     */
    private fun initBanner(dataBeanList: List<MonthWeekBean.MonthCardDTO>?) {
        if (dataBeanList != null) {
            val mBannerAdapter = MonthWeekBannerAdapter(this,dataBeanList)
            mBannerAdapter.isMonth = isMonth
            this.mBanner!!.setAdapter(mBannerAdapter)
            this.mBanner!!.setOnBannerListener { data, position ->
            }
            this.mBanner!!.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Example: swiping to the second of three cards sets amount to that card's
                    // cardAmount and shows its signList in both lists.
                    var item = dataBeanList[position]
                    amount = item?.cardAmount ?: ""
                    mMonthVipAdapter.setNewInstance(item?.signList?.toMutableList())
                    mMonthVipSignAdapter.setNewInstance(item?.signList?.toMutableList())
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
            // Passing false makes the banner drive the CircleIndicator already placed in the
            // layout instead of adding one inside itself.
            mBanner!!.setIndicator(findViewById<CircleIndicator>(R.id.circleindicator), false)
            mBanner!!.setIndicatorSelectedColor(
                Color.parseColor(
                    Constants.overallColor
                )
            )
            mBanner!!.setIndicatorNormalColor(
                Color.parseColor("#999999")
            )
            mBanner!!.setIndicatorGravity(1)
            mBanner!!.setIndicatorSelectedWidth(20)
            mBanner!!.setIndicatorNormalWidth(20)
            mBanner!!.setIndicatorSpace(10)
            mBanner!!.let {
                if (it.adapter is MonthWeekBannerAdapter && it.adapter != null) {

                } else {
                    val mBannerAdapter = MonthWeekBannerAdapter(this,dataBeanList)
                    mBannerAdapter.isMonth = isMonth
                    mBanner!!.setAdapter(mBannerAdapter)
                }
            }
            // Looping is turned off and stopped so pages change only when the user swipes, keeping
            // amount on the card the user chose.
            mBanner!!.isAutoLoop(false)
            mBanner!!.stop()
        }
    }

    /**
     * Disables the buy button for the request and sends "2" for a month card or "1" for a week
     * card, together with amount. Both success and error re-enable the button; success also
     * reloads the page and toasts the server message.
     */
    fun buyWeekMonthCard() {
        findViewById<TextView>(R.id.tv_fb_to_bet).isEnabled = false
        if (amount.isEmpty()) {
            return
        }
        TicketControllerLoader.getInstance()
            .buyWeekMonthCard(if (isMonth) "2" else "1",amount)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(this)) {
                override fun onError(t: Throwable) {
                    // The shared error handling runs first, then the button is enabled again so
                    // the user can retry.
                    super.onError(t)
                    findViewById<TextView>(R.id.tv_fb_to_bet).isEnabled = true
                }

                override fun onNext(data: BaseResponse<Any>) {
                    findViewById<TextView>(R.id.tv_fb_to_bet).isEnabled = true
                    // Reloading brings in the new isBuy values, so setData can switch from the buy
                    // view to the sign-in view.
                    getData()
                    ToastUtils.s(this@MonthVipActivity,data.message)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Same request pattern as buyWeekMonthCard but for claiming: there is no amount, only the card
     * type "2" or "1", and the sign button is disabled for the duration of the request.
     */
    fun receiveWeekMonthCard(){
        findViewById<TextView>(R.id.tv_sign).isEnabled = false
        TicketControllerLoader.getInstance()
            .receiveWeekMonthCard(if (isMonth) "2" else "1")
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(this)) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    findViewById<TextView>(R.id.tv_sign).isEnabled = true
                }

                override fun onNext(data: BaseResponse<Any>) {
                    findViewById<TextView>(R.id.tv_sign).isEnabled = true
                    getData()
                    ToastUtils.s(this@MonthVipActivity,data.message)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Index 0 is the week card and index 1 the month card; the when in getTitleView and
     * handlePageSelected(1) in getData rely on this order.
     */
    private var titles = arrayListOf(LanguageManager.getString(R.string.cardPromo_weekCard),
        LanguageManager.getString(R.string.cardPromo_monthCard)
    )

    /**
     * Attached to the tab indicator in initMagicIndicator; handlePageSelected moves the highlight,
     * both for tab taps and when getData preselects the month tab.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()

    /**
     * Builds the two-tab switcher: one bold title per entry in titles and a fixed-width underline
     * in the overall theme color.
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.adjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simpleTitleView = MySimplePagerTitleView(context)
                simpleTitleView.text = titles[index]
                simpleTitleView.normalColor = resources.getColor(R.color.color_333333_ffffff)
                simpleTitleView.selectedColor = Color.parseColor(Constants.overallColor)
                simpleTitleView.textSize = 14f
                simpleTitleView.setTypeface(null, Typeface.BOLD)
                simpleTitleView.setOnClickListener {
                    // Each tab sets isMonth first, then redraws from the stored response with that
                    // card type's card and card list.
                    when (index) {
                        0 -> {
                            isMonth = false
                            data?.let {
                                setData(it.weekCard, it.flowMultiple, it.weekCardList)
                            }
                        }
                        1 -> {
                            isMonth = true
                            data?.let {
                                setData(it.monthCard, it.flowMultiple, it.monthCardList)
                            }
                        }
                    }
                    // The indicator moves even when data is still null.
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                }
                return simpleTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // Sizes are given in dp and converted to pixels: a 30dp-wide, 3dp-high line offset
                // 3dp with 1.5dp rounded corners.
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator_more).navigator = commonNavigator
        mFragmentContainerHelper_ballid.attachMagicIndicator(findViewById(R.id.magic_indicator_more))
    }

    /**
     * Loads the promotion state after the base class's own getData work; it is called again after
     * every successful purchase or claim.
     */
    override fun getData() {
        super.getData()
        TicketControllerLoader.getInstance()
            .queryWeekMonthCardAct()
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<MonthWeekBean>>(RxErrorHandler.newInstance(this)) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    // On failure, everything in the ll container is replaced by a single
                    // EmptyView.
                    var view  = EmptyView(this@MonthVipActivity)

                    findViewById<LinearLayout>(R.id.ll).removeAllViews()
                    findViewById<LinearLayout>(R.id.ll).addView(view)
                }

                override fun onNext(data: BaseResponse<MonthWeekBean>) {
                    data.data?.let {
                        this@MonthVipActivity.data = it
                        // When neither card has an isBuy value and both card lists are null or
                        // empty, the page shows only an EmptyView and the return skips setData.
                        if (it.monthCard?.isBuy == null && it.weekCard?.isBuy  == null &&( it.monthCardList.isNullOrEmpty() && it.weekCardList.isNullOrEmpty())) {
                            findViewById<LinearLayout>(R.id.ll).removeAllViews()
                            findViewById<LinearLayout>(R.id.ll).addView(EmptyView(this@MonthVipActivity))
                            return
                        }
                        // A month card whose isBuy is "2" forces the month tab, both in the flag
                        // and in the indicator.
                        if (it.monthCard?.isBuy != null && it.monthCard.isBuy == "2") {
                            isMonth = true
                            mFragmentContainerHelper_ballid.handlePageSelected(1)
                        }
                        // isMonth chooses the card and its list, so a week card is shown unless
                        // the month tab was forced or chosen earlier.
                        setData(if (isMonth) it.monthCard else it.weekCard, it.flowMultiple, if (isMonth) it.monthCardList else it.weekCardList)
                        // The tab switcher is hidden when either card has no sign list, or when
                        // either card's isBuy is "2".
                        if(it.monthCard?.signList.isNullOrEmpty()
                            || it.weekCard?.signList.isNullOrEmpty()){
                            findViewById<MagicIndicator>(R.id.magic_indicator_more).visibility = (View.GONE)
                        }
                        if(it.monthCard.isBuy == "2" || it.weekCard.isBuy == "2"){
                            findViewById<MagicIndicator>(R.id.magic_indicator_more).visibility = (View.GONE)
                        }
                    }

                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Redraws the page for one card type. It fills the tips, the claim records and the signed-day
     * count. If isBuy is "1" it shows the buy view with a banner of all cards in dataList,
     * otherwise the sign-in view with a banner of just this card.
     */
    fun setData(item: MonthWeekBean.MonthCardDTO, flowMultiple: String?, dataList: List<MonthWeekBean.MonthCardDTO>?) {
        findViewById<LinearLayout>(R.id.ll).visibility = (View.VISIBLE)
        findViewById<TextView>(R.id.tv_month_vip_tips).text =
            ("""${LanguageManager.getString(R.string.cardPromo_tips)}
1.${LanguageManager.getString(R.string.cardPromo_tip1)}
2.${LanguageManager.getString(R.string.cardPromo_tip2)}
3.${LanguageManager.getString(R.string.cardPromo_tip3)}
4.${LanguageManager.getString(R.string.cardPromo_tip4)}
5.${LanguageManager.getString(R.string.cardPromo_tip5)}""")




        // Kept for the claim-records popup.
        record = item.receiveRecordList
        val signList = item.signList
        // Counts the entries whose isSign is "2"; for example isSign values "2", "2", "1" give 2,
        // and a null list gives 0.
        val size = signList?.filter { it.isSign == "2" }?.size ?: 0
        findViewById<TextView>(R.id.tv_sign_day).text = size.toString()
        if (item.isBuy == "1") {
            findViewById<TextView>(R.id.tv_fb_to_bet).visibility = (View.VISIBLE)
            findViewById<LinearLayout>(R.id.ll_sign).visibility = (View.GONE)
            findViewById<TextView>(R.id.tv_claim_records).visibility = (View.GONE)
            initBanner(dataList)
            // The lists start with the first card of dataList, matching the banner's first page
            // and the amount set below.
            mMonthVipAdapter.setNewInstance(dataList?.firstOrNull()?.signList?.toMutableList())
            mMonthVipSignAdapter.setNewInstance(dataList?.firstOrNull()?.signList?.toMutableList())
        } else {
            findViewById<TextView>(R.id.tv_fb_to_bet).visibility = (View.GONE)
            findViewById<LinearLayout>(R.id.ll_sign).visibility = (View.VISIBLE)
            findViewById<TextView>(R.id.tv_claim_records).visibility = (View.VISIBLE)
            // The banner holds only this card, so there is nothing to swipe to.
            initBanner(arrayListOf(item))
            mMonthVipAdapter.setNewInstance(item.signList?.toMutableList())
            mMonthVipSignAdapter.setNewInstance(item.signList?.toMutableList())


        }
        // Resets amount to the first card of dataList, the banner's starting page. A null or empty
        // dataList leaves it empty, which blocks buying.
        amount = dataList?.firstOrNull()?.cardAmount ?: ""

        // 列表高度固定为 7 个条目的高度
        this.findViewById<RecyclerView>(R.id.rlv).viewTreeObserver.addOnGlobalLayoutListener {
            // Uses the first child's height as the row height; for example, 40px rows give the
            // list a height of 280px. With no children nothing is changed.
            val view = this.findViewById<RecyclerView>(R.id.rlv).getChildAt(0)
            view?.let {
                val height = it.height
                val layoutParams = this.findViewById<RecyclerView>(R.id.rlv).layoutParams
                // Set only when it differs: setting it lays the page out again, which calls this again.
                if (layoutParams.height != height * 7) {
                    layoutParams.height = height * 7
                    this.findViewById<RecyclerView>(R.id.rlv).layoutParams = layoutParams
                }
            }
        }

        // Only the month tab scrolls the sign list.
        if(isMonth){

            // 滚动到最后一个已签到或状态为 3 的位置
            val lastSignedIndex = item.signList.indexOfLast {
                it.isSign == "2" || it.isSign == "3"
            }
            val index = if(lastSignedIndex != -1) lastSignedIndex else 0
            this.findViewById<RecyclerView>(R.id.rlv_sign).scrollToPosition(index)
            findViewById<RecyclerView>(R.id.rlv_sign).postDelayed({
            },1000)
        }

    }
}
