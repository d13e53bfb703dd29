/*
 * Shows the server's list of red packets, filters it by status tabs, and lets the user claim an
 * unclaimed packet through a confirm popup. openItem is the one refresh path: it queries the list,
 * caches the full result in data, fills the adapter, rewrites the header with the player count and
 * installs an empty view that retries. Tab clicks filter the cached data locally without a
 * request. A claim success, a claim failure, a coin event and an empty view tap each call openItem
 * again, and onCreate starts the first call before the views are set up.
 */
package com.ld.sport.ui.preferential

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.RedPreferentialBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.TitleRightCoinView
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import android.content.Context

class RedPreferentialActivity : BaseDrawerActivity() {
    private val mAdapter = RedPreferentialAdapter()
    /**
     * Full unfiltered list from the last successful query. Tab filters always read from it, so
     * switching tabs never narrows an already filtered list. It stays null until the first
     * response arrives, so tab clicks before then do nothing.
     */
    private var data: List<RedPreferentialBean>?= null

    override fun getLayoutId(): Int {
        return R.layout.activity_red_preferential
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request is asynchronous, so the views configured below are ready before its result
        // is applied.
        openItem()
        // Placeholder count shown until the response arrives; the same value is the fallback when
        // the response carries no number.
        setpersonNum("12065")
        findViewById<TitleRightCoinView>(R.id.trcv).headPicView
            ?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_right_left).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        findViewById<RecyclerView>(R.id.rlv).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds a 10dp gap above every item, the first one included.
                outRect.top = CommonUtil.dip2px(this@RedPreferentialActivity, 10f)
            }
        })
        mAdapter.setOnItemClickListener { _, view, i ->
            val data = mAdapter.data
            val bean = data[i]
            // Only status "1" (unclaimed) opens the claim popup; taps on other items are ignored.
            if (bean.status == "1") {
                // The same two animation objects serve both the confirm popup and the result popup
                // that follows it.
                val showAnim = AnimationUtils.loadAnimation(this, R.anim.red_in)
                val dismissAnim = AnimationUtils.loadAnimation(this, R.anim.red_out)
                val popupwindow =
                    RedPreferentialPopupwindow(this) {
                        TicketControllerLoader.getInstance()
                            .receiveRedGroup(bean.id)
                            .subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(
                                RxErrorHandler.newInstance(
                                    this@RedPreferentialActivity
                                )
                            ) {
                                override fun onNext(data: BaseResponse<*>) {
                                    // Reloads so the claimed item shows its new status. The reload
                                    // fills the adapter with the full list regardless of which tab
                                    // is selected.
                                    openItem()
                                    // Amount and description come from the bean captured at tap
                                    // time, not from the claim response.
                                    val popupwindow = ReceivedRedPreferentialPopupwindow(
                                        this@RedPreferentialActivity,
                                        bean.amount,bean.describe
                                    )
                                    popupwindow.setOutSideDismiss(true)
                                    popupwindow.setShowAnimation(showAnim)
                                    popupwindow.setDismissAnimation(dismissAnim)
                                    popupwindow.showPopupWindow()
                                }

                                override fun onError(t: Throwable) {
                                    super.onError(t)
                                    // After the base error handling, the list is reloaded too so
                                    // it matches the server's state.
                                    openItem()
                                }

                                override fun onComplete() {

                                }
                            })
                    }
                popupwindow.setOutSideDismiss(true)
                popupwindow.setShowAnimation(showAnim)
                popupwindow.setDismissAnimation(dismissAnim)
                popupwindow.showPopupWindow()
            }
        }
        initMagicIndicatorType()
    }

    /**
     * The order must match the index cases in the tab click handler: 0 all, 1 unclaimed, 2
     * expiring, 3 expired. The strings are resolved once, when the activity is constructed.
     */
    var titles: ArrayList<String> = arrayListOf(LanguageManager.getString(R.string.web_all),
        LanguageManager.getString(R.string.tags_unclaimed), LanguageManager.getString(R.string.tags_expiring),
        LanguageManager.getString(R.string.tags_expired))

    /**
     * Holds the selected tab index; handlePageSelected makes the attached indicator call
     * onSelected and onDeselected on the titles.
     */
    private val mFragmentContainerHelper_ballid: FragmentContainerHelper = FragmentContainerHelper()

    /** Tab indicator that filters the red packet list by status */
    private fun initMagicIndicatorType() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setSkimOver(true)
        // Adjust mode spreads the four tabs evenly across the indicator width.
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val titleView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_home_red_title, null)
                commonPagerTitleView.setContentView(titleView)

                val tvTitle: TextView = titleView.findViewById(R.id.tv_title)
                tvTitle.text = titles[index]
                commonPagerTitleView.onPagerTitleChangeListener = object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(
                            Color.parseColor(
                                Constants.overallColor
                            )
                        )
                        tvTitle.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(resources.getColor(R.color.color_333333_ffffff))
                        tvTitle.setBackgroundResource(R.drawable.bg_f8f8f8_15)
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
                // The filter applies to the cached full list. While data is null the whole block
                // is skipped, so neither the list nor the tab highlight changes.
                commonPagerTitleView.setOnClickListener { data?.let { list ->
                    when(index){
                        1 ->{
                            mAdapter.setNewInstance(list.filter { it.status == "1" }.toMutableList())
                        }
                        2 ->{
                            // The expiring tab filters on isExpireSoon rather than status, so it
                            // can contain items of any status.
                            mAdapter.setNewInstance(list.filter { it.isExpireSoon == "1" }.toMutableList())
                        }
                        3 ->{
                            mAdapter.setNewInstance(list.filter { it.status == "3" }.toMutableList())
                        }
                        0 ->{
                            mAdapter.setNewInstance(list.toMutableList())
                        }
                    }
                    // Moves the highlight to the clicked tab after the list has been replaced.
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                } }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // No underline indicator; the selection shows only through the title colour and
                // background.
                return null
            }

            override fun getCount() =  titles.size

        }
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Attached after the navigator is set so selection changes reach the title views.
        mFragmentContainerHelper_ballid.attachMagicIndicator( findViewById(R.id.magic_indicator))
    }

    fun openItem() {
        TicketControllerLoader.getInstance()
            .queryRedGroupList()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<List<RedPreferentialBean>>>(
                RxErrorHandler.newInstance(
                    this
                ),false
            ) {
                override fun onNext(data: BaseResponse<List<RedPreferentialBean>>) {
                    setpersonNum(data.number?:"12065")
                    this@RedPreferentialActivity.data = data.data
                    mAdapter.setNewInstance(data.data?.toMutableList())
                    // With more than three items, the list scrolls to the last one after 300 ms.
                    // For example, with 5 items it scrolls to position 4.
                    if (mAdapter.data.isNotEmpty() && mAdapter.data.size > 3) {
                        findViewById<RecyclerView>(R.id.rlv).postDelayed({
                            findViewById<RecyclerView>(R.id.rlv).smoothScrollToPosition(
                                mAdapter.data.size - 1
                            )
                        }, 300)
                    }
                    // Set on every success. The adapter shows it only when the list is empty, and
                    // a tap on it retries the query.
                    mAdapter.setEmptyView(getEmptyView())
                }

                override fun onError(t: Throwable) {
                    // On failure only the empty view is set, and the adapter keeps its previous
                    // items.
                    mAdapter.setEmptyView(getEmptyView())
                }

                override fun onComplete() {

                }
            })
    }

    private fun setpersonNum(num: String) {
        // The header has two lines: the activity title, a newline, then the grey, smaller player
        // count line.
        val redPacketActivity = LanguageManager.getString(R.string.redPacketActivity) +"\n"
        val template = LanguageManager.getString(R.string.numberOfPlayersPlaying)
        val trimmedTemplate =template.removeSpacesInsideBraces()
        // Only the exact token {numberOfPlayers} is replaced. If the normalized template lacks
        // that token, it is shown unchanged without the count.
        val colorString =trimmedTemplate.replace("{numberOfPlayers}",num)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(SpannableString(redPacketActivity))
        val colorSpannableString = SpannableString(colorString)
        // Both spans cover only the count part, so the title line keeps the TextView's default
        // style. At 0.8 scale, 15sp text renders at 12sp.
        colorSpannableString.setSpan(ForegroundColorSpan(resources.getColor( R.color.color_999999)),0,colorSpannableString.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        colorSpannableString.setSpan(RelativeSizeSpan(0.8f),0,colorSpannableString.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(colorSpannableString)
        findViewById<TextView>(R.id.tv_title).text = spannableStringBuilder
    }


    /**
     * 接收到分发到事件
     * @param coin CoinBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        // Delivered on the main thread by EventBus. After the base handling, the red packet list
        // is queried again.
        openItem()
    }

    private fun getEmptyView(): View {
        val emptyView = EmptyView(this)
        // Tapping the empty view retries the list query.
        emptyView.setOnClickListener {
            openItem()
        }
        return emptyView
    }
}
