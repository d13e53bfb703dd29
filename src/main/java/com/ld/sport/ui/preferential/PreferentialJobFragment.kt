/*
 * Shows reward tasks for one category at a time in a tabbed list, and lets the user claim rewards
 * or open the screen that completes a task. The `type` code ("1" to "4") ties the parts together:
 * tab clicks and initTitle set it, getData loads the list for it, and item clicks and the
 * claim-all button send it back through receiveTaskReward. initTitle rebuilds the tabs from the
 * counts passed to setJobCount, so the tab list and the selected index can change after the view
 * exists. The list reloads on resume, on pull-to-refresh, when the fragment is shown again, on a
 * CoinBean event and after each successful claim.
 */
package com.ld.sport.ui.preferential

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OpenFunEventMessage
import com.ld.sport.http.eventbus.PreferentialMainPointEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.BindOrVerifyPhoneActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.me.invite.InviteFriendsActivity
import com.ld.sport.ui.me.personalinformation.ChangeNickNameActivity
import com.ld.sport.ui.me.security_center.AccountManageActivity
import com.ld.sport.ui.me.security_center.ModifyPwActivity
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.LodingUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_preferential_job.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreferentialJobFragment : BaseFragment(), OnRefreshListener {
    private var mAdapter = PreferentialJobAdapter()
    private var mCommonNavigatorType: CommonNavigator? = null
    private val mFragmentContainerHelper = FragmentContainerHelper()
    /**
     * Localized tab titles, mutable because initTitle clears and refills them. Titles are turned
     * back into type codes by string comparison in getType, so the text here must match those
     * LanguageManager strings exactly.
     */
    private val typeTitle=arrayListOf(LanguageManager.getString(R.string.user_invite),LanguageManager.getString(R.string.universal_newsWelfare),LanguageManager.getString(R.string.universal_taskDaily),LanguageManager.getString(R.string.universal_taskWeekly))
    /**
     * Current category code. It is sent to queryTask and receiveTaskReward, copied into the
     * adapter, and decides the footer and the branches in getData.
     */
    private var type = "1"
    /**
     * Null until setJobCount runs; while it is null, initTitle keeps the four default titles.
     */
    private var taskCount: Beans.TaskCountBean? = null
    /**
     * Position of the selected tab, kept in step with mFragmentContainerHelper so initTitle can
     * tell whether the selection must move.
     */
    private var index = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_preferential_job, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroy, so the event handlers below can run
        // between those two callbacks.
        EventBus.getDefault().register(this)
        rlv.adapter = mAdapter
        onAdapterItemClick()
        initMagicIndicatorType()
        // At this point typeTitle still holds the four defaults, so the first title maps to "1".
        type = getType(typeTitle[0])
        // Replaces the default tabs if setJobCount already delivered counts before the view was
        // created.
        initTitle()
        initRefresh()
        tv_reacharge.setOnClickListener {
            if (!AppSPUtils.getInstance()
                    .isLoginAndShowDialog(requireActivity())
            )return@setOnClickListener
            // Passes "all" in place of a single task id, together with the current tab's type.
            receiveTaskReward(type, "all")
        }
        tv_cancle_order.setOnClickListener {
            if (!AppSPUtils.getInstance()
                    .isLoginAndShowDialog(requireActivity())
            )return@setOnClickListener
            startActivity(Intent(requireActivity(), PreferentialReceiveRecordActivity::class.java))
        }
        // footView is lateinit. It must be inflated here before a tab click or a getData result
        // touches it, and both of those only happen after this method.
        footView = View.inflate(requireActivity(), R.layout.layout_preferential_job_tips, null)
        footView.findViewById<View>(R.id.tv_commisssion).setOnClickListener {
            if (!AppSPUtils.getInstance()
                    .isLoginAndShowDialog(requireActivity())
            )return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            InviteFriendsActivity.startInviteFriendsActivity(requireActivity())
        }
        mAdapter.addFooterView(footView)
    }

    /**
     * Maps a localized title back to its type code by equality with each LanguageManager string.
     * Any unmatched name, including "", falls back to "1". For example, the daily-task title gives
     * "3".
     */
    private fun getType(name: String): String {
        return when (name) {
            LanguageManager.getString(R.string.user_invite) -> "1"
            LanguageManager.getString(R.string.universal_newsWelfare) -> "2"
            LanguageManager.getString(R.string.universal_taskDaily) -> "3"
            LanguageManager.getString(R.string.universal_taskWeekly) -> "4"
            else -> "1"
        }
    }

    /**
     * Inverse of getType: turns a code back into its localized title, and any unknown code gives
     * the invite title.
     */
    private fun getType2Name(type: String): String {
        return when (type) {
            "1" -> LanguageManager.getString(R.string.user_invite)
            "2" -> LanguageManager.getString(R.string.universal_newsWelfare)
            "3" -> LanguageManager.getString(R.string.universal_taskDaily)
            "4" -> LanguageManager.getString(R.string.universal_taskWeekly)
            else -> LanguageManager.getString(R.string.user_invite)
        }
    }

    /**
     * Clicks need a logged-in user. Status "1" or "2" claims the item's reward, status "4" opens
     * the screen for the task, and any other status does nothing.
     */
    private fun onAdapterItemClick() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (!AppSPUtils.getInstance()
                    .isLoginAndShowDialog(requireActivity())
            )return@setOnItemClickListener
            val bean = mAdapter.data[position]
            when (bean.status) {
                "1","2" -> {
                    receiveTaskReward(type, bean.id)
                }
                "4" -> {
                    // Deposit tasks flagged isCharge in getData are routed as type "4", so they
                    // open the recharge list whatever tab is selected.
                    if (bean.isCharge){
                        openJobActivity(bean.id, "4")
                        return@setOnItemClickListener
                    }
                    openJobActivity(bean.id, type)
                }
            }
        }
    }

    /**
     * 获取彩金
     */
    private fun receiveTaskReward(type: String, id: String) {
        // On success, shows the server message, reloads the current tab so claimed items update,
        // and posts RefreshBlanceEventMessage so listeners elsewhere can refresh the balance.
        TicketControllerLoader.getInstance().receiveTaskReward(type,id)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any?>?>(RxErrorHandler.newInstance(activity)
                , false) {
                override fun onNext(t: BaseResponse<Any?>) {
                    com.luck.picture.lib.tools.ToastUtils.s(
                        requireActivity(),
                        t.message
                    )
                    getData()
                    EventBus.getDefault().post(RefreshBlanceEventMessage())
                }

                override fun onComplete() {
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    t as ApiException
                    // Error dialog with the exception message, the error icon and only the confirm
                    // button; the left view is hidden below.
                    val  tipsFragmentDialog =
                        TipsFragmentDialog(
                            t.message ?: "",
                            "",
                            "",
                            LanguageManager.getString(R.string.confirm)
                        )
                    tipsFragmentDialog.setIvImageResource(R.drawable.icon_error_tips)
                    tipsFragmentDialog.setLeftViewVisibility(View.GONE)
                    tipsFragmentDialog.show(getChildFragmentManager(), "")
                }
            })
    }

    /**
     * Invite footer at the end of the list. It is shown only on the type "1" tab, and only when
     * that tab has data.
     */
    private lateinit var footView: View

    /**
     * Builds the tab bar. Its adapter reads typeTitle each time it is asked, so calling
     * notifyDataSetChanged after typeTitle changes rebuilds the tabs.
     */
    private fun initMagicIndicatorType() {
        mCommonNavigatorType = CommonNavigator(requireActivity())
        mCommonNavigatorType!!.setSkimOver(true)
        mCommonNavigatorType!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Tab count follows the current size of typeTitle.
                return typeTitle?.size ?: 0
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                var customLayout = LayoutInflater.from(context).inflate(
                    R.layout.layout_game_type_title,
                    null
                )
                var tv_title: TextView =
                    customLayout.findViewById<View>(R.id.tv_title) as TextView
                var iv_point: View =
                    customLayout.findViewById<View>(R.id.iv_point)
                tv_title.text = typeTitle?.get(index)
                //中-文案 -红点
                when (typeTitle?.get(index)) {
                    LanguageManager.getString(R.string.user_invite) -> {
                        iv_point.visibility = View.GONE
                    }
                    LanguageManager.getString(R.string.universal_newsWelfare)->{
                        val redList= Constants.redList.filter {
                            it.type == "11"
                        }
                        if (redList.isNotEmpty()) {
                            iv_point.visibility = View.VISIBLE
                        } else {
                            iv_point.visibility = View.GONE
                        }
                    }
                    LanguageManager.getString(R.string.universal_taskDaily)->{
                        val redList= Constants.redList.filter {
                            it.type == "12"
                        }
                        if (redList.isNotEmpty()) {
                            iv_point.visibility = View.VISIBLE
                        } else {
                            iv_point.visibility = View.GONE
                        }
                    }
                    LanguageManager.getString(R.string.universal_taskWeekly)->{
                        val redList= Constants.redList.filter {
                            it.type == "14"
                        }
                        if (redList.isNotEmpty()) {
                            iv_point.visibility = View.VISIBLE
                        } else {
                            iv_point.visibility = View.GONE
                        }
                    }
                }
                customLayout?.let {
                    commonPagerTitleView.setContentView(it)
                    commonPagerTitleView.onPagerTitleChangeListener =
                        object : CommonPagerTitleView.OnPagerTitleChangeListener {
                            override fun onSelected(index: Int, totalCount: Int) {
                                // Selection is shown only through the title's selected state,
                                // because getIndicator returns no indicator.
                                tv_title.isSelected = true
                            }

                            override fun onDeselected(index: Int, totalCount: Int) {
                                tv_title.isSelected = false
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
                }
                commonPagerTitleView.setOnClickListener {
                    // The lambda's index parameter shadows the field, hence the qualified
                    // assignment. A click stores the tab position and its type, shows the footer
                    // only for type "1", moves the helper's selection and reloads.
                    this@PreferentialJobFragment.index=index
                    type = this@PreferentialJobFragment.getType(typeTitle?.get(index)?:"")
                    if (type=="1")footView.visibility=View.VISIBLE
                    else footView.visibility=View.GONE
                    mFragmentContainerHelper.handlePageSelected(index)
                    getData()
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        magicindicator.navigator = mCommonNavigatorType
        // The helper drives the indicator's selection through handlePageSelected, since no
        // ViewPager is attached.
        mFragmentContainerHelper.attachMagicIndicator(magicindicator)
    }

    /**
     * Pull-to-refresh only; load-more is disabled because each query returns the whole list for a
     * type.
     */
    private fun initRefresh() {
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setOnRefreshListener(this)
    }

    /**
     * Holds the in-flight queryTask subscription so that a new request, or destroying the view,
     * can cancel it.
     */
    var subscribe: Disposable ?= null
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }

    private fun getData() {
        // Cancels the previous query first, so a slow response for an earlier tab cannot overwrite
        // the list of the tab just selected.
        subscribe?.dispose()
        TicketControllerLoader.getInstance().queryTask(type)
            .subscribe(object :
                ErrorHandleSubscriber<Beans.PreparentJobParentBean?>(RxErrorHandler.newInstance(activity)) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    subscribe = d
                }

                override fun onNext(t: Beans.PreparentJobParentBean) {
                    // The adapter gets the current type and only the summary fields that apply to
                    // it: depositCnt for "1", finishAmount for the daily and weekly codes, and
                    // depositToday for "3" (an empty string when null).
                    mAdapter.type = type
                    if (type=="1"){
                        mAdapter.depositCnt = t.depositCnt
                    }else if (type=="3"||type=="4"||type=="5"){
                        mAdapter.finishAmount = t.finishAmount
                        if (type=="3"){
                            mAdapter.depositToday = t.depositToday?:""
                        }
                    }
                    // On the invite tab, a non-null register entry gets registerId "6" and is put
                    // first. For example, list [a, b] gives [register, a, b].
                    if (type=="1"&&t.register!=null){
                        val list = t.list.toMutableList()
                        t.register.registerId="6"
                        list.add(0,t.register)
                        mAdapter.setNewInstance(list)
                    }else if (type=="3"){
                        val list = arrayListOf<Beans.PreparentJobBean>()
                        t.list?.let { tasks -> list.addAll(tasks) }
                        t.depositList?.let { depositTasks->
                            depositTasks.forEach {
                                it.isCharge=true
                            }
                            list.addAll(depositTasks)
                        }
                        mAdapter.setNewInstance(list)
                    }
                    else mAdapter.setNewInstance(t.list.toMutableList())
                    // The bottom bar and the invite footer are shown only when the new list has
                    // rows, and the footer only on type "1".
                    val isDataEmpty = mAdapter.data == null || mAdapter.data.isEmpty()
                    if (!isDataEmpty) {
                        ll_bottom!!.visibility = View.VISIBLE
                        if (type=="1")footView.visibility=View.VISIBLE
                        else footView.visibility=View.GONE
                    } else {
                        ll_bottom!!.visibility = View.GONE
                        footView.visibility=View.GONE
                    }
                    // The getter creates a new EmptyView on every access, so each result sets a
                    // fresh one.
                    mAdapter!!.setEmptyView(emptyView)
                }

                override fun onComplete() {
                    // Ends the refresh animation and dismisses the loading indicator after a
                    // successful load.
                    refreshLayout!!.finishRefresh()
                    refreshLayout!!.finishLoadMore()
                    LodingUtils.dissmiss()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    refreshLayout!!.finishRefresh()
                    refreshLayout!!.finishLoadMore()
                    LodingUtils.dissmiss()
                    // On failure the list is cleared and the empty view set, so rows from the
                    // previous tab or an earlier load are not left on screen.
                    mAdapter!!.setNewInstance(ArrayList())
                    mAdapter!!.setEmptyView(emptyView)
                }
            })
    }

    /**
     * The type argument picks the action. "1" shows the share QR dialog, "2" picks a screen by
     * task id, "3" posts OpenFunEventMessage with an empty string, "4" opens the recharge list,
     * and any other value does nothing.
     */
    private fun openJobActivity(id: String, type: String) {
        when (type) {
            "1" -> ShareQrCodeDialog().show(childFragmentManager, "")
            "2" -> {
                // Ids "3" to "11" each open a screen; ids without a branch do nothing.
                when (id) {
                   "3"-> {
                        val intent = Intent(context, ModifyPwActivity::class.java)
                        // Both flags are false when opening the password screen.
                        intent.putExtra("isModifyLoginPw", false)
                        intent.putExtra("isModifyTradePassword", false)
                        requireActivity().startActivity(intent)
                    }
                    "4"-> {
                        AccountManageActivity.startAccountManageActivity(requireActivity())
                    }
                   "5"-> {
                        startActivity(Intent(requireActivity(), BindOrVerifyPhoneActivity::class.java))
                    }
                   "6"-> {
                        // ChangeNickNameActivity is reused for each contact field. Every branch
                        // passes its own title, hint text and numeric code extra.
                        val intent = Intent(requireActivity(), ChangeNickNameActivity::class.java)
                        intent.putExtra("titleName", LanguageManager.getString(R.string.user_info_reviseWechat))
                        intent.putExtra("hintText", LanguageManager.getString(R.string.we_chat))
                        intent.putExtra("code", 4444)
                        startActivity(intent)
                    }
                   "7"-> {
                        val intent = Intent(requireActivity(), ChangeNickNameActivity::class.java)
                        intent.putExtra("titleName", LanguageManager.getString(R.string.user_info_reviseQQ))
                        intent.putExtra("hintText", LanguageManager.getString(R.string.qq))
                        intent.putExtra("code", 5555)
                        startActivity(intent)
                    }
                   "8"-> {
                        val intent = Intent(requireActivity(), ChangeNickNameActivity::class.java)
                        intent.putExtra("titleName", LanguageManager.getString(R.string.user_info_reviseTelegram))
                        intent.putExtra("hintText", "telegram")
                        intent.putExtra("code", 6666)
                        startActivity(intent)
                    }
                    "9"-> {
                        val intent = Intent(requireActivity(), ChangeNickNameActivity::class.java)
                        intent.putExtra("titleName", LanguageManager.getString(R.string.user_info_reviseWhatsApp))
                        intent.putExtra("hintText", "whatsApp")
                        intent.putExtra("code", 7777)
                        startActivity(intent)
                    }
                        "10" -> {
                            val intent =
                                Intent(requireActivity(), ChangeNickNameActivity::class.java)
                            intent.putExtra(
                                "titleName",
                                LanguageManager.getString(R.string.universal_modify)+"facebook"
                            )
                            intent.putExtra("hintText", "facebook")
                            intent.putExtra("code", 9999)
                            startActivity(intent)
                        }
                        "11"-> {
                            val intent = Intent(requireActivity(), ChangeNickNameActivity::class.java)
                            intent.putExtra("titleName", LanguageManager.getString(R.string.universal_modify)+"zalo")
                            intent.putExtra("hintText", "zalo")
                            intent.putExtra("code", 8888)
                            startActivity(intent)
                        }
                }
            }
            "3" -> {
                val message =
                    OpenFunEventMessage("")
                EventBus.getDefault().post(message)
            }
            "4" -> {
                RechargeListActivity.startRechargeListActivity(requireActivity())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment resumes, which also covers the first display after
        // onViewCreated.
        getData()
    }

    /**
     * A new EmptyView on every access, filling its parent; tapping it reloads the current tab.
     */
    private val emptyView: View
        get() {
            val emptyView = EmptyView(requireActivity())
            emptyView.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            emptyView.setOnClickListener { v ->
                onRefresh(
                    refreshLayout
                )
            }
            return emptyView
        }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads when the fragment is shown again after being hidden, since onResume does not run
        // for hide and show.
        if (!hidden) {
            onRefresh(refreshLayout)
        }
    }

    /**
     * Stores the task counts. While the fragment is not resumed the counts are only kept, and
     * onViewCreated's call to initTitle is the other place they are applied.
     */
    fun setJobCount(t: Beans.TaskCountBean) {
        this.taskCount = t
        if (isResumed){
            initTitle()
            getData()
        }
    }

    /**
     * Rebuilds the tabs so that only categories with a count above zero appear, always in the
     * order invite, new-user, daily, weekly. For example, counts invite 0, new 2, daily 1, weekly
     * 0 give titles [new, daily] and tabTypes ["2", "3"].
     */
    fun initTitle() {
        if(this.taskCount==null)return
        typeTitle.clear()
        taskCount?.apply {
            if (inviteCnt>0) typeTitle.add(LanguageManager.getString(R.string.user_invite))
            if (newPeopleCnt>0) typeTitle.add(LanguageManager.getString(R.string.universal_newsWelfare))
            if (dayCnt>0) typeTitle.add(LanguageManager.getString(R.string.universal_taskDaily))
            if (weekCnt>0) typeTitle.add(LanguageManager.getString(R.string.universal_taskWeekly))
        }
        val tabTypes = typeTitle.map { name ->
            getType(name)
        }
        // A non-empty Constants.preferentialActivityType replaces the current type once and is
        // then cleared, so it takes effect only on the first rebuild after it is set.
        Constants.preferentialActivityType.apply {
            if (isNullOrEmpty().not()){
                // this@apply is the string itself, so type takes its value.
                type=this@apply
                Constants.preferentialActivityType=""
            }
        }

        val indexOf = tabTypes.indexOf(type)
        // If the current type has no tab, the first tab is selected. With tabTypes ["2", "3"] and
        // type "1", index becomes 0 and type "2". With no tabs at all, getType("") gives "1".
        if (indexOf==-1){
            index=0
            type= getType(typeTitle.firstOrNull() ?: "")
            mCommonNavigatorType?.notifyDataSetChanged()
            mFragmentContainerHelper.handlePageSelected(0)
        }else{
            mCommonNavigatorType?.notifyDataSetChanged()
            // The selection moves only when the type's tab position differs from the stored index,
            // so a rebuild that keeps the same tab leaves the selection alone.
            if (indexOf!=index){
                index=indexOf
                mFragmentContainerHelper.handlePageSelected(index)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun preferentialMainPointEvent(build: PreferentialMainPointEventMessage) {
        // Rebuilds the tab titles so each red dot is checked again against Constants.redList.
        mCommonNavigatorType?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any in-flight query so its callbacks do not run against views that no longer
        // exist.
        subscribe?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        // Any CoinBean event reloads the current tab.
        onRefresh(refreshLayout)
    }
}
