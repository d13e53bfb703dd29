/*
 * Shows the direct-invite screen: today's commission with a claim action, a row of game-type tabs,
 * and a rebate-rate table for the selected type. onViewCreated registers with EventBus, attaches
 * the adapter and builds the tab navigator. It then starts the game-type and today's-commission
 * requests. The game-type reply fills gameTypeBeanList, which the navigator adapter reads for its
 * count and titles, then selects the first tab and requests that type's rates. Tapping a tab
 * repeats the same steps for its index, and a CoinBean event reloads both the game types and
 * today's commission.
 */
package com.ld.sport.ui.me.invite.direct

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.GameTypeBean
import com.ld.sport.http.bean.RebateRateBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.removeZero
import com.luck.picture.lib.tools.ToastUtils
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

class DirctInviteFriendsFramgent : BaseFragment() {
    /**
     * Game type of the selected tab. It is empty until the first game-type reply, then set from
     * the first entry or from a tapped tab.
     */
    private var gameType = ""
    private var mAdapter = DirctRebateRateAdapter()
    /**
     * Backing list for the navigator adapter, replaced by each game-type reply. Every replacement
     * is followed by navigator.notifyDataSetChanged so the tab row rebuilds from it.
     */
    private var gameTypeBeanList = ArrayList<GameTypeBean>()
    /**
     * Drives the selected-title state of the magic indicator it is attached to at the end of
     * initMagicindicator.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_dirct_invite_friends, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens before any request so that selectCoin can receive CoinBean events;
        // onDestroy undoes it.
        EventBus.getDefault().register(this)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // The navigator has to be set before a game-type reply arrives, because onNext calls
        // notifyDataSetChanged on it through a non-null assertion.
        initMagicindicator()
        doRequestForGameType()
        queryTodayBrokerage()
        // The theme color picks the day or night invite image in the same way as the FAQ screen.
        // Here only isAdded is checked before loading.
        ImageUrlUtils.getLogoUrl(requireActivity()) {
            if (!isAdded) return@getLogoUrl
            if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                Glide.with(this).load(Constants.friendImgUrl).into(view?.findViewById(R.id.iv_dirct_invite_friends) as ImageView)
            } else {
                Glide.with(this).load(Constants.nightFriendImgUrl).into(view?.findViewById(R.id.iv_dirct_invite_friends) as ImageView)
            }
        }
        view.findViewById<TextView>(R.id.tv_receiver).setOnClickListener {
            // A claim is sent only while the button shows the localized "to receive" label; with
            // any other label the click does nothing.
            if (view.findViewById<TextView>(R.id.tv_receiver).text.toString() == LanguageManager.getString(R.string.universal_toReceive)) {
                receiveTodayBrokerage()
            }
        }
    }

    /**
     * 游戏分类
     */
    private fun doRequestForGameType() {
        TicketControllerLoader.getInstance()
            .queryThreeGameTypeList()
            .subscribe(object :
                ErrorHandleSubscriber<List<GameTypeBean>>(RxErrorHandler.newInstance(context)) {
                override fun onError(e: Throwable) {
                    // On failure the rate list is hidden and the no-data view is shown, then the
                    // base handler processes the error.
                    view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.no_data_img)?.visibility =
                        View.VISIBLE
                    super.onError(e)
                }

                override fun onNext(gameTypeBeans: List<GameTypeBean>) {
                    if (view == null) return
                    // Storing the reply here is what makes getCount and getTitleView see the new
                    // tabs on the next notifyDataSetChanged.
                    gameTypeBeanList = gameTypeBeans as ArrayList<GameTypeBean>
                    // An empty reply still refreshes the navigator so earlier tabs disappear. It
                    // then shows the no-data view and sends no rebate request.
                    if (gameTypeBeans.isEmpty()) {
                        view?.findViewById<MagicIndicator>(R.id.magic_indicator)!!.navigator.notifyDataSetChanged()
                        view?.findViewById<RecyclerView>(R.id.recyclerView)!!.visibility = View.GONE
                        view?.findViewById<TextView>(R.id.no_data_img)!!.visibility = View.VISIBLE
                        return
                    }
                    // With a non-empty reply the first type becomes selected:
                    // handlePageSelected(0) marks its tab and doRequest loads its rates.
                    gameType = gameTypeBeans[0].gameType
                    view?.findViewById<MagicIndicator>(R.id.magic_indicator)!!.navigator.notifyDataSetChanged()
                    mFragmentContainerHelper_ballid.handlePageSelected(0)
                    doRequest(gameTypeBeans[0].gameType)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * 今日佣金
     */
    private fun queryTodayBrokerage() {
        TicketControllerLoader.getInstance()
            .queryTodayBrokerage()
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<Beans.TodayBrokerageBean>>(RxErrorHandler.newInstance(context)) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(data: BaseResponse<Beans.TodayBrokerageBean>) {
                    // The amount updates only when brokerageOwn is non-null. The text is the value
                    // after removeZero followed directly by Constant.CURRENCY_TYPE, with no space.
                    data.data?.brokerageOwn?.let {
                        view?.findViewById<TextView>(R.id.tv_today_brokerage_amount)?.text =
                            "${it.removeZero()}${Constant.CURRENCY_TYPE}"
                    }

                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 领取今日佣金
     */
    private fun receiveTodayBrokerage() {
        TicketControllerLoader.getInstance()
            .receiveTodayBrokerage()
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(context)) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(data: BaseResponse<Any>) {
                    // After a successful claim, the server message is shown as a toast and today's
                    // commission is queried again so the displayed amount refreshes.
                    ToastUtils.s(context, data.message)
                    queryTodayBrokerage()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 佣金
     */
    private fun doRequest(gameType: String) {

        TicketControllerLoader.getInstance()
            .queryBrokerage(gameType)
            .subscribe(object :
                ErrorHandleSubscriber<List<RebateRateBean>>(RxErrorHandler.newInstance(context)) {
                override fun onError(e: Throwable) {
                    view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.no_data_img)?.visibility =
                        View.VISIBLE
                    super.onError(e)
                }

                override fun onNext(rebateRateBeans: List<RebateRateBean>) {
                    // Replies that arrive after the view is gone are ignored.
                    if (view == null) return
                    // An empty list shows the no-data view. Otherwise the table becomes visible
                    // and the adapter gets a new mutable list through setNewInstance, replacing
                    // the previous tab's rows.
                    if (rebateRateBeans.isEmpty()) {
                        view?.findViewById<RecyclerView>(R.id.recyclerView)!!.visibility = View.GONE
                        view?.findViewById<TextView>(R.id.no_data_img)!!.visibility =
                            View.VISIBLE
                    } else {
                        view?.findViewById<RecyclerView>(R.id.recyclerView)!!.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.no_data_img)!!.visibility =
                            View.GONE
                        mAdapter.setNewInstance(rebateRateBeans.toMutableList())
                    }

                }

                override fun onComplete() {
                }
            })
    }

    private fun initMagicindicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count follows gameTypeBeanList, so it stays 0 until the first game-type
            // reply.
            override fun getCount(): Int {
                return gameTypeBeanList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout: View =
                    LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                commonPagerTitleView.setContentView(customLayout)
                val titleTv = customLayout.findViewById<TextView>(R.id.tv_title)
                titleTv.text = gameTypeBeanList[index].name
                // A selected title uses Constants.overallColor with the outlined background, and a
                // deselected title uses gray text with the filled background. The empty leave and
                // enter callbacks mean the styling switches at once, with no intermediate state.
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        titleTv.setTextColor(Color.parseColor(Constants.overallColor))
                        titleTv.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        titleTv.setTextColor(resources.getColor(R.color.color_ababab))
                        titleTv.setBackgroundResource(R.drawable.bg_ebebeb_15)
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
                // Tapping a tab moves the selection, stores its game type and reloads the rebate
                // table. Tapping the tab that is already selected reloads the table too.
                commonPagerTitleView.setOnClickListener {
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                    gameType = gameTypeBeanList[index].gameType
                    doRequest(gameType)
                }
                return commonPagerTitleView
            }

            // No indicator line is drawn; only the title styling shows which tab is selected.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        view?.findViewById<MagicIndicator>(R.id.magic_indicator)!!.apply {
            navigator = commonNavigator
        }
        // Attaching the helper lets later handlePageSelected calls update which title the
        // indicator shows as selected.
        mFragmentContainerHelper_ballid.attachMagicIndicator(view?.findViewById(R.id.magic_indicator))

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread when a CoinBean is posted. Both requests are sent again, and the
     * game-type reply resets the selection to the first tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        doRequestForGameType()
        queryTodayBrokerage()
    }
}
