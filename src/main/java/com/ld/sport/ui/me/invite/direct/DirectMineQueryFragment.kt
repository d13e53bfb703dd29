/*
 * Shows a user's own referral statistics (brokerage amount, bet amount, deposit count,
 * registration count) filtered by game type and start day. Game types come from the network and
 * fill a tab strip; the first one is selected and queried automatically. The day can be set to
 * today or yesterday from a popup, or to any earlier day from a date-wheel dialog. Every tab
 * click, day change and coin-change event ends in queryMyDataSub, which reads the shared gameType
 * and startTime fields. onViewCreated must build the tab strip and picker before the game-type
 * request can answer, because that answer refreshes the tab strip.
 */
package com.ld.sport.ui.me.invite.direct

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.GameTypeBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.matchresult.MatchResultSelectGameTypeWopupwindow
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.zeroToDouble
import com.ld.sport.ui.widget.picker.MyTimePickerBuilder
import com.ld.sport.ui.widget.picker.MyTimePickerView
import io.reactivex.Observable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DirectMineQueryFragment : BaseFragment() {

    /**
     * Date-wheel dialog built once in initTimeDialog; the start-day row opens it.
     */
    private var pvTime1: MyTimePickerView? = null
    /**
     * Start day as "yyyy-MM-dd" sent with each query; null is sent when the today option is
     * picked.
     */
    var startTime: String? = null
    /**
     * Game type sent with each query; stays empty until the first game-type list arrives.
     */
    var gameType: String = ""
    /**
     * Read live by the tab adapter, so replacing this list and calling notifyDataSetChanged
     * redraws the tabs.
     */
    private var gameTypeBeanList: ArrayList<GameTypeBean> = ArrayList()
    /**
     * Tracks the selected tab index and, once attached to the indicator, fires the selected and
     * deselected callbacks on the title views.
     */
    private val mFragmentContainerHelper: FragmentContainerHelper = FragmentContainerHelper()

    /**
     * Both strings use "yyyy-MM-dd" and are filled by initTimeDialog; until then the day popup
     * would build labels from empty strings.
     */
    var yesterday = ""
    var today = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_direct_mine_query, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroy so selectCoin can receive CoinBean events.
        EventBus.getDefault().register(this)
        view.findViewById<LinearLayout>(R.id.ll_today).setOnClickListener {
            MatchResultSelectGameTypeWopupwindow(requireContext(),
                0,
                arrayListOf(LanguageManager.getString(R.string.today),LanguageManager.getString(R.string.yesterday)),
                {
                    // Index 0 is today and clears startTime; index 1 sends yesterday's date; the
                    // label shows that day's midnight converted to Constant.TimeZone.
                    if(it == 0){
                        startTime = null
                        requireView().findViewById<TextView>(R.id.tv_start_time).text = DateFormatUtils.getTimeZoneTime("$today 00:00:00", Constant.TimeZone,DateFormatUtils.getSimpleDateFormat0to10())
                        requireView().findViewById<TextView>(R.id.tv_today).text = LanguageManager.getString(R.string.today)
                    }else{
                        startTime = yesterday
                        requireView().findViewById<TextView>(R.id.tv_start_time).text = DateFormatUtils.getTimeZoneTime("$yesterday 00:00:00", Constant.TimeZone,DateFormatUtils.getSimpleDateFormat0to10())
                        requireView().findViewById<TextView>(R.id.tv_today).text = LanguageManager.getString(R.string.yesterday)
                    }
                    queryMyDataSub(gameType)
                }).apply {
                // Pushes the popup's mask down 160dp so the area above it stays uncovered.
                setMaskOffsetY(SizeUtils.dp2px(this@DirectMineQueryFragment.context, 160f))
                showPopupWindow(requireView().findViewById<LinearLayout>(R.id.ll_today))
            }
        }
        // Must run before doRequestForGameType, whose response calls notifyDataSetChanged on the
        // navigator set here.
        initMagicindicator()
        initTimeDialog()
        doRequestForGameType()

        requireView().findViewById<LinearLayout>(R.id.ll_start).setOnClickListener {
            pvTime1?.show()
        }
    }

    /**
     * Builds the game-type tab strip; with the list empty it has zero tabs until the request fills
     * it.
     */
    private fun initMagicindicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        // Skim-over mode lets the tabs scroll horizontally instead of being squeezed to fit.
        commonNavigator.setSkimOver(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return gameTypeBeanList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout =
                    LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                commonPagerTitleView.setContentView(customLayout)

                val titleText =
                    customLayout.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_title).apply {
                        text = gameTypeBeanList[index].name
                    }

                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        // Selection is shown only through text color and background, since
                        // getIndicator returns no indicator.
                        override fun onSelected(index: Int, totalCount: Int) {
                            titleText.setTextColor(Color.parseColor(Constants.overallColor))
                            titleText.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            titleText.setTextColor(resources.getColor(R.color.color_ababab))
                            titleText.setBackgroundResource(R.drawable.bg_ebebeb_15)
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {

                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                        }
                    }
                // Moves the highlight through the helper, stores the tapped type and re-queries
                // with the current startTime.
                commonPagerTitleView.setOnClickListener {
                    mFragmentContainerHelper.handlePageSelected(index)
                    gameType = gameTypeBeanList[index].gameType
                    queryMyDataSub(gameType)
                }
                return commonPagerTitleView
            }

            // Returning null draws no underline or other indicator below the tabs.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator)
            .navigator = commonNavigator


        // Attaching lets handlePageSelected on the helper drive the onSelected and onDeselected
        // callbacks above.
        mFragmentContainerHelper.attachMagicIndicator(requireView().findViewById<MagicIndicator>(R.id.magic_indicator))
    }

    /**
     * Loads the game types, selects the first and queries its data; also called again on each
     * coin-change event, which resets the selection to the first tab.
     */
    private fun doRequestForGameType() {
        val observable: Observable<List<GameTypeBean>> =
            TicketControllerLoader.getInstance().queryThreeGameTypeList()

        observable.subscribe(object :
            ErrorHandleSubscriber<List<GameTypeBean>?>(RxErrorHandler.newInstance(context)) {
            // Only the base handler runs, so the tabs and gameType keep their previous values.
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onNext(data: List<GameTypeBean>) {
                // Skips the update if the view was destroyed while the request was running.
                if (view == null || data.isEmpty()) return
                // The cast requires the loader to deliver an ArrayList; an empty list is ignored.
                // The first entry becomes the selected type.
                gameTypeBeanList = data as ArrayList<GameTypeBean>
                gameType = data[0].gameType
                requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator.notifyDataSetChanged()
                // Highlights the first tab so the UI matches gameType set above.
                mFragmentContainerHelper.handlePageSelected(0)
                queryMyDataSub(gameTypeBeanList[0].gameType)
            }

            override fun onComplete() {
            }
        })
    }


    /**
     * Fetches statistics for the given game type and the current startTime and writes them into
     * four text views.
     */
    fun queryMyDataSub(gameType: String?) {
        val observable: Observable<BaseResponse<Beans.MyDataSubBean?>> =
            TicketControllerLoader.getInstance().queryMyDataSub(gameType, startTime)

        observable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<Beans.MyDataSubBean?>?>(RxErrorHandler.newInstance(context)) {
            override fun onError(t: Throwable) {
                super.onError(t)
                // Errors and null payloads both reset all four figures to "0" so no figures from
                // an earlier selection remain.
                if (view == null) return
                requireView().findViewById<TextView>(R.id.tv_brokerage_amount).text = "0"
                requireView().findViewById<TextView>(R.id.tv_bet_amount).text = "0"
                requireView().findViewById<TextView>(R.id.tv_deposit_cnt).text = "0"
                requireView().findViewById<TextView>(R.id.tv_register_cnt).text = "0"
            }

            override fun onNext(data: BaseResponse<Beans.MyDataSubBean?>) {
                if (view == null) return
                data.data?.let {
                    // Amounts go through zeroToDouble and the shared decimal format with
                    // Constants.toFixed digits; the two counts are shown as received.
                    requireView().findViewById<TextView>(R.id.tv_brokerage_amount).text =
                        Constants.getShowDecimalFormat(Constants.toFixed)
                            .format( it.brokerageAmount.zeroToDouble())
                    requireView().findViewById<TextView>(R.id.tv_bet_amount).text =
                        Constants.getShowDecimalFormat(Constants.toFixed).format( it.betAmount.zeroToDouble())
                    requireView().findViewById<TextView>(R.id.tv_deposit_cnt).text =
                        it.depositCnt
                    requireView().findViewById<TextView>(R.id.tv_register_cnt).text =
                        it.registerCnt
                }  ?: let {
                    requireView().findViewById<TextView>(R.id.tv_brokerage_amount).text = "0"
                    requireView().findViewById<TextView>(R.id.tv_bet_amount).text = "0"
                    requireView().findViewById<TextView>(R.id.tv_deposit_cnt).text = "0"
                    requireView().findViewById<TextView>(R.id.tv_register_cnt).text = "0"
                }
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Sets today and yesterday, shows today's midnight in the start label and builds the date
     * dialog capped at today.
     */
    private fun initTimeDialog() {
        //时间选择器
        val calendar = Calendar.getInstance()
        val startDate = Date()
        val format = SimpleDateFormat("yyyy-MM-dd")
        // Device-local date, kept only when Constant.time is empty or cannot be parsed.
        today = format.format(
            Date(
                System.currentTimeMillis()
            )
        )
        // When Constant.time is set, it is converted to Constant.TimeZone and its first 10
        // characters, the "yyyy-MM-dd" part, replace both startDate and today.
        if (!TextUtils.isEmpty(Constant.time)) {
            try {
                startDate.time =
                    format.parse(
                        DateFormatUtils.getTimeZoneTime(Constant.time, Constant.TimeZone, false).substring(0, 10)
                    ).time
                today = DateFormatUtils.getTimeZoneTime(Constant.time, Constant.TimeZone, false).substring(0, 10)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        // One day is 24 × 60 × 60 × 1000 = 86,400,000 ms; subtracting it from startDate's midnight
        // and formatting gives the previous date.
        val previousDay = startDate.time - 24 * 60 * 60 * 1000
        yesterday = format.format(previousDay)
        requireView().findViewById<TextView>(R.id.tv_start_time).text = DateFormatUtils.getTimeZoneTime("$today 00:00:00", Constant.TimeZone,DateFormatUtils.getSimpleDateFormat0to10())

        // Used as the range end below, so no day after today can be picked.
        calendar.time = format.parse(today)

        pvTime1 = MyTimePickerBuilder(
            getContext()
        ) { date: Date, _: View? ->  //选中事件回调
            val currentDay = SimpleDateFormat("yyyy-MM-dd").format(date)
            requireView().findViewById<TextView>(R.id.tv_start_time).text = DateFormatUtils.getTimeZoneTime("$currentDay 00:00:00", Constant.TimeZone,DateFormatUtils.getSimpleDateFormat0to10())

            startTime = currentDay
            queryMyDataSub(gameType)
        }
            .setTimeSelectChangeListener { date: Date? -> }
            .setLabel(
                LanguageManager.getString(R.string.universal_year),
                LanguageManager.getString(R.string.universal_month),
                LanguageManager.getString(R.string.sport_day),
                LanguageManager.getString(R.string.pickerview_hours),
                LanguageManager.getString(R.string.pickerview_minutes),
                LanguageManager.getString(R.string.second)
            )
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            .isDialog(true) //是否显示为对话框样式
            .addOnCancelClickListener {  }
            .setRangDate(null, calendar)
            //选择器背景颜色
            .setBgColor(ResourcesCompat.getColor(resources, R.color.color_ffffff_1f1f1f, null))
            //分隔线颜色
            .setDividerColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_333333_ffffff,
                    null
                )
            )
            //文字颜色
            .setTextColorCenter(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_333333_ffffff,
                    null
                )
            )
            //文字颜色
            .setTextColorOut(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_ffa8a8a8,
                    null
                )
            )
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2f) //条目间距倍数
            .isAlphaGradient(true)
            .build()

        // build() has just assigned pvTime1, so the non-null assertions here rely on that order.
        val mDialog: Dialog = pvTime1!!.dialog
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        // A full-width, zero-margin container placed at the bottom, together with the window
        // settings below, makes the picker a bottom sheet with a slide animation and 0.3 dimming.
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime1!!.dialogContainerLayout.layoutParams = params
        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            dialogWindow.setDimAmount(0.3f) //设置灰度
        }
    }

    /**
     * Unregisters here, pairing with the registration in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any posted CoinBean triggers a full reload of game types, which reselects the first tab and
     * re-queries the figures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        doRequestForGameType()
    }

}
