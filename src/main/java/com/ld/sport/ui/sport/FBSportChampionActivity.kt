/*
 * Shows a league's champion markets and lets the user add a selection to the shared bet slip.
 * onCreate wires up the bet bar, the bet-record button and the list. initData then loads the
 * league for the "id" extra, keeps it, and fills FBChampionTwoAdapter with its groups, expanding
 * only the first. EventBus messages keep the bet bar in step with Constants.betList. They also
 * turn a tapped ChampionEventMessage into an OddsBean passed to
 * FBSportLeagueMatchBeanFactory.addBetData. The registration in onCreate is paired with the
 * unregister in onDestroy.
 */
package com.ld.sport.ui.sport

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.OddsBean
import com.ld.sport.http.bean.LeagueEntity
import com.ld.sport.http.bean.MksEntity
import com.ld.sport.http.bean.OpEntity
import com.ld.sport.http.bean.fb.LeagueDetailsRequestBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.ChampionEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.adapter.FBChampionTwoAdapter
import com.ld.sport.ui.sport.fbbet.SportFBBetDialogfragment
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.ShopCarAnimatorUtils
import com.luck.picture.lib.tools.ToastUtils

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 冠军
 */
class FBSportChampionActivity : BaseCustomerServiceActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_fb_sport_champion
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before anything else, so the bet events below can reach this screen. The
        // champion handler still needs leagueEntity from initData's response.
        EventBus.getDefault().register(this)
        findViewById<RelativeLayout>(R.id.rl_bet).setOnClickListener {
            SportFBBetDialogfragment().show(supportFragmentManager, "")
        }
        findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.icon_bet_record)
        findViewById<ImageView>(R.id.iv).setOnClickListener { view: View? ->
            val intent = Intent(this, FBBetOrderActivity::class.java)
            startActivity(intent)
        }
        // If the "id" extra is missing, initData finishes the activity, but the view setup below
        // still runs.
        initData()
        findViewById<RecyclerView>(R.id.rlv).isNestedScrollingEnabled = false //设置禁止嵌套滚动
        findViewById<RecyclerView>(R.id.rlv).setHasFixedSize(true)
        // Keeps up to 200 offscreen rows built, so toggling groups does not rebind them.
        findViewById<RecyclerView>(R.id.rlv).setItemViewCacheSize(200)
        findViewById<RecyclerView>(R.id.rlv).setAdapter(mAdapter)
        // Only taps on a group's rootView are handled. They flip that group's isExpanded and
        // redraw just that row.
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rootView -> {
                    //点击标题展示内容
                    mAdapter!!.data[position]!!.isExpanded =
                        !mAdapter!!.data[position]!!.isExpanded
                    mAdapter!!.notifyItemChanged(position)
                }
            }
        }
        // The tag holds the toggle state: true means the next tap collapses every group.
        findViewById<ImageView>(R.id.ll_put_it).tag = true
        findViewById<ImageView>(R.id.ll_put_it).setOnClickListener {
            collapseAndExpand()
        }
    }

    /**
     * //点击来回折叠扩展
     */
    fun collapseAndExpand() {
        // With no groups there is nothing to toggle, and the tag and rotation stay unchanged.
        if (mAdapter!!.data == null || mAdapter!!.data.size == 0) {
            return
        }
        if (findViewById<ImageView>(R.id.ll_put_it).tag as Boolean == true) {
            findViewById<ImageView>(R.id.ll_put_it).tag = false
            // Collapse branch: flips the arrow and closes every group. The else branch below
            // reopens them all and restores the rotation.
            findViewById<ImageView>(R.id.ll_put_it).rotation = 179f
            for (multiItemEntity in mAdapter!!.data) {
                multiItemEntity.isExpanded = false
            }
            mAdapter!!.notifyDataSetChanged()
        } else {
            findViewById<ImageView>(R.id.ll_put_it).rotation = 359f
            findViewById<ImageView>(R.id.ll_put_it).tag = true
            for (multiItemEntity in mAdapter!!.data) {
                multiItemEntity.isExpanded = true
            }
            mAdapter!!.notifyDataSetChanged()
        }
    }


    protected override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    protected override fun onResume() {
        super.onResume()
        // The bet slip can change while this screen is in the background. The bar is hidden when
        // the slip is now empty, and otherwise shown with the current count.
        if (findViewById<RelativeLayout>(R.id.rl_bet).visibility == View.VISIBLE) {
            if (Constants.betList == null || Constants.betList.isEmpty()) {
                findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.GONE
                return
            }
        }
        if (Constants.betList == null || Constants.betList.isEmpty()) {
            return
        }
        findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_bet_num).text = Constants.betList.size.toString()
    }

    private fun initData() {
        // The league is looked up by the "id" extra. A null or empty value shows a no-data toast
        // and closes the screen.
        val matchId = intent.getStringExtra("id")
        if (TextUtils.isEmpty(matchId)) {
            ToastUtils.s(this, LanguageManager.getString(R.string.no_data))
            finish()
            return
        }
        val search = LeagueDetailsRequestBean()
        search.setMatchId(matchId)
        search.setLanguageType(LanguageUtil.getFbLanguageType())
        val observable = FbSportLoader.getInstance().getLeagueDetailsInfo(search)
        val errorHandler: RxErrorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<LeagueEntity>(errorHandler, false) {
            override fun onComplete() {

            }

            override fun onNext(leagueEntity: LeagueEntity) {
                // Kept for the ChampionEventMessage handler, which searches its mg groups to build
                // the bet.
                this@FBSportChampionActivity.leagueEntity = leagueEntity
                //联赛名称以接口返回为准
                setTitleText(leagueEntity.getNm())
                var str = LanguageManager.getString(R.string.deadline)
                // The deadline label is followed by the league's bt time, converted to
                // Constant.TimeZone and formatted.
                str += DateFormatUtils.getTimeZoneTime(
                    leagueEntity.getBt(),
                    Constant.TimeZone,
                    DateFormatUtils.getSimpleDateFormat0to16()
                )
                findViewById<TextView>(R.id.time).text = str


                mAdapter!!.url = leagueEntity.lg.lurl
                //把第一个赔率列表默认展开
                for (multiItemEntity in leagueEntity.mg) {
                    multiItemEntity.isExpanded = false
                }
                leagueEntity.mg.firstOrNull()?.isExpanded = true
                // The adapter gets its own list copy, but the group objects are still shared with
                // leagueEntity.
                mAdapter!!.setNewInstance(ArrayList(leagueEntity.mg))
                findViewById<RecyclerView>(R.id.rlv).setAdapter(mAdapter)
            }
        })
    }


    var mAdapter: FBChampionTwoAdapter = FBChampionTwoAdapter()
    private var leagueEntity: LeagueEntity? = null
    /**
     * Handles a bet being added to or removed from Constants.betList. The dialog opens by itself
     * only when the slip has exactly one bet and the message asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: AddBetDataEventMessage) {
        if (Constants.betList.size == 1 && bundle.isShowDialog) {
            SportFBBetDialogfragment().show(supportFragmentManager, "");
        }
        if (Constants.betList.size > 0) {
            findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.VISIBLE
            if (bundle.view != null) {
                // When a tapped view is given, it flies from there to the bet bar carrying the
                // last bet's odds.
                ShopCarAnimatorUtils.doCartAnimator(
                    this, bundle.view, findViewById<RelativeLayout>(R.id.rl_bet),
                    findViewById<ConstraintLayout>(R.id.cl), Constants.betList.last().oddsBean, null
                )//动画飞入 投注栏
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_bet_num).text = Constants.betList.size.toString()

        //把数据同步到adapter
        if (mAdapter != null) {
            // Redraws every row so the list reflects the current slip.
            mAdapter!!.notifyDataSetChanged()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(championEventMessage: ChampionEventMessage) {
        // Not logged in means no bet is added. The helper may show its own prompt.
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) {
            return
        }
        val mksEntity = championEventMessage.baseNode as MksEntity
        // Every group's markets are scanned for the tapped market's id, and each match adds a bet.
        for (multiItemEntity in leagueEntity!!.mg) {
            for (mksEntity1 in multiItemEntity.mks) {
                if (mksEntity1.id == mksEntity.id) {
                    (mksEntity1.op[0] as OpEntity).gameName = multiItemEntity.nm
                    (mksEntity1.op[0] as OpEntity).gameId = mksEntity.id
                    var od: String = ""
                    // Handicap "2" uses the odds as they are. Any other setting subtracts 1, so
                    // "2.50" becomes "1.50".
                    if (Constants.handicap == "2") {
                        od = (mksEntity1.op[0] as OpEntity).od
                    } else {
                        od = BigDecimal((mksEntity1.op[0] as OpEntity).od).subtract(BigDecimal("1"))
                            .toString()
                    }

                    // The OddsBean carries the market id, the adjusted odds, the group name and
                    // the first option. All other text fields are empty.
                    val oddsBean = OddsBean(
                        (mksEntity1.op[0] as OpEntity).gameId.toString(),
                        od,
                        "",
                        "",
                        multiItemEntity.getNm(), "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        mksEntity1.op[0] as OpEntity
                    )
                    // The league is turned into a match event bean and combined with the odds to
                    // form the slip entry.
                    val bean = FBSportLeagueMatchBeanFactory.getFBChampionBetData(
                        FBSportLeagueMatchBeanFactory.recordToNewLeagueMatchEventBean(
                            leagueEntity!!
                        ), oddsBean
                    )
                    FBSportLeagueMatchBeanFactory.addBetData(
                        bean, championEventMessage.view
                    )
                }
            }
        }
    }
}
