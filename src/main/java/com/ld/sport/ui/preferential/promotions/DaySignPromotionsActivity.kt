/*
 * Shows a daily sign-in promotion: a rules text, a seven-day grid, a per-level reward table, a
 * sign-in button and a claim-records popup. getData loads the reward table and builds two lists
 * from the same bean objects, then calls getTopData. For a logged-in user, getTopData copies each
 * day's amount, status and oneTwo into the grid's existing items and sets the button state. sign
 * posts a sign-in and then reruns getTopData, so the grid and button show the new status.
 * getTopData must run after the grid adapter holds its items, because it writes into them by
 * index.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.GridLayoutManager

import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.DaySignBean
import com.ld.sport.http.bean.DaySignMemberBean
import com.ld.sport.http.bean.DaySignParentBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.luck.picture.lib.tools.ToastUtils

import kotlinx.android.synthetic.main.activity_day_sign_promotions.*

class DaySignPromotionsActivity : BasePromotionsActivity() {
    // Holds the levelList rows for rlv_level: eight of them, days 1–7 plus the "last" row.
    private val mAdapter = DaySignAdapter()
    // Holds the seven day cells for rlv; getTopData later writes member fields into these same
    // item objects.
    private val mTopAdapter = DaySignTopAdapter()

    companion object{
        // Opens this screen with the given id as the "id" extra; does nothing when context is
        // null.
        fun startWebActivity(context: Context?, id: String){
            context?.let {
                val intent = Intent(context, DaySignPromotionsActivity::class.java)
                intent.putExtra("id", id)
                context.startActivity(intent)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Joins the seven rule strings with newlines and applies removeSpacesInsideBraces first,
        // so the replace sees its output; each "{platform}" is then swapped for the app name,
        // matching case exactly because ignoreCase is false.
        tv_high_content.text = (LanguageManager.getString(
                R.string.user_activity_daySignOn_rule1) + "\n" +
                LanguageManager.getString(R.string.user_activity_daySignOn_rule2) + "\n" +
                LanguageManager.getString(R.string.user_activity_daySignOn_rule3) + "\n" +
                LanguageManager.getString(R.string.user_activity_daySignOn_rule4) + "\n" +
                LanguageManager.getString(R.string.user_activity_daySignOn_rule5) + "\n" +
                LanguageManager.getString(R.string.user_activity_daySignOn_rule6) + "\n" +
                LanguageManager.getString(R.string.user_activity_daySignOn_rule7)).removeSpacesInsideBraces().replace(
                "{platform}",
                LanguageManager.getString(R.string.app_name),
                false
        )
        rlv.adapter = mTopAdapter
        rlv.adapter = mTopAdapter
        (rlv.layoutManager as GridLayoutManager).spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // Positions 0–5 (days 1–6) take one span and position 6 onward (day 7) takes
                    // two, so the last day cell is wider than the others.
                    override fun getSpanSize(position: Int): Int {
                        return if (position > 5) {
                            2
                        } else {
                            1
                        }
                    }
                }

        rlv_level.adapter = mAdapter
        tv_sign.setOnClickListener {
            sign()
        }
        tv_claim_records.setOnClickListener {
            // When not logged in, isLoginAndShowDialog shows its dialog and the records popup is
            // not opened.
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) {
                return@setOnClickListener
            }
            val animationIn = AnimationUtils.loadAnimation(this, R.anim.red_in)
            val animationOut = AnimationUtils.loadAnimation(this, R.anim.red_out)
            // The popup closes on an outside tap and uses the red_in and red_out animations loaded
            // just above.
            DaySignPopupwindow(this).apply {
                setOutSideDismiss(true)
                //设置弹窗动画
                setShowAnimation(animationIn)
                setDismissAnimation(animationOut)
                showPopupWindow()
            }
        }
    }

    // Loads the reward table, which does not depend on login; member-specific values are fetched
    // afterwards by getTopData.
    override fun getData() {
        super.getData()
        TicketControllerLoader.getInstance().queryDaySignOn()
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<DaySignParentBean>>
                    (RxErrorHandler.newInstance(this)) {
                    override fun onNext(data: BaseResponse<DaySignParentBean>) {
                        val levelList = mutableListOf<DaySignBean>()
                        val topList = mutableListOf<DaySignBean>()
                        // Days 1..7 go to both lists; the "last" column only goes to the level list
                        data.data?.list?.let { parentList ->
                            val map = parentList[0]
                            val map1 = parentList[1]
                            val map2 = parentList[2]
                            // j runs from 1 to 7. At j = 7 the "last" row goes only to the level
                            // list and the "head" values fill the headers. So levelList ends with 8
                            // rows and topList with 7.
                            var j = 1
                            while (true) {
                                val key = (j).toString()
                                val bean = DaySignBean().apply {
                                    time = map[key]
                                    first = map1[key]
                                    second = map2[key]
                                }
                                // The same bean instance goes into both lists, so fields set later
                                // on grid items (type, amount, status) also appear on the first
                                // seven level rows.
                                levelList.add(bean)
                                topList.add(bean)
                                if (j + 1 > 7) {
                                    val last = DaySignBean().apply {
                                        time = map["last"]
                                        first = map1["last"]
                                        second = map2["last"]
                                    }
                                    levelList.add(last)
                                    tv1.text = map["head"]
                                    tv2.text = map1["head"]
                                    tv3.text = map2["head"]
                                    break
                                }
                                j++
                            }
                        }
                        // Days 1–6 get type 1 and day 7 gets type 2, which DaySignTopAdapter maps
                        // to its two layouts. With seven items, indices 0–5 end as 1 and index 6
                        // as 2.
                        topList.forEach {
                            it.type = 1
                        }
                        topList.lastOrNull()?.type = 2
                        mTopAdapter.setNewInstance(topList)
                        mAdapter.setNewInstance(levelList)
                        // Called only after setNewInstance, because getTopData fills the grid's
                        // items in place by index; called earlier, it would find no items to fill.
                        getTopData()
                    }

                    override fun onError(t: Throwable) {
                        // Error reporting is left to the base subscriber and its RxErrorHandler.
                        super.onError(t)
                    }

                    override fun onComplete() {
                    }
                })
    }

    fun getTopData() {
        // Guests get no member data and no login dialog, so the grid keeps the plain table values.
        if (!AppSPUtils.getInstance().isLogin()) {
            return
        }
        TicketControllerLoader.getInstance().memberQueryDaySignOn()
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<DaySignMemberBean>>
                    (RxErrorHandler.newInstance(this)) {
                    override fun onNext(data: BaseResponse<DaySignMemberBean>) {
                        data.data?.let {
                            it.list?.let { memberList ->
                                mTopAdapter.data.run {
                                    // The member list is read at the grid's positions, so it needs
                                    // at least as many entries as the grid has (seven once getData
                                    // has run).
                                    val size = this.size
                                    // A do-while reads index 0 before it checks the condition, so
                                    // it runs only when the grid is not empty.
                                    if (size > 0) {
                                        var index = 0
                                        do {
                                            val i = index++
                                            val daySignBean = memberList[i]
                                            mTopAdapter.data[i].amount =
                                                    daySignBean.amount
                                            mTopAdapter.data[i].oneTwo =
                                                    daySignBean.oneTwo
                                            mTopAdapter.data[i].status =
                                                    daySignBean.status
                                        } while (index < size)
                                    }
                                }
                            }
                            mTopAdapter.nowDay = it.nowDay
                            mTopAdapter.amountOther = it.amountOther
                            // nowDay is 1-based: a nowDay of 3 reads list index 2. If that day's
                            // status is "1", the button shows the signed-in text, is dimmed to 0.3
                            // and is disabled; any other status restores it.
                            it.nowDay?.let { day ->
                                val daySignBean = it.list[day.toInt() - 1]
                                if (daySignBean?.status == "1") {
                                    tv_sign.text =
                                            LanguageManager.getString(R.string.vip_signed_in)
                                    tv_sign.alpha = 0.3f
                                    tv_sign.isEnabled = false
                                } else {
                                    tv_sign.text = LanguageManager.getString(R.string.vip_sign_in)
                                    tv_sign.alpha = 1f
                                    tv_sign.isEnabled = true
                                }
                            }
                            // Items were changed in place, so the whole grid is redrawn here to
                            // show the new amounts and statuses.
                            mTopAdapter.notifyDataSetChanged()
                        }
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onComplete() {
                    }
                })
    }

    // Requires login and shows the dialog otherwise. On success it toasts the server message and
    // reloads member data, so the grid and button show the new status.
    fun sign() {
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) {
            return
        }
        TicketControllerLoader.getInstance().daySignOn()
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>
                    (RxErrorHandler.newInstance(this)) {
                    override fun onNext(data: BaseResponse<Any>) {
                        ToastUtils.s(this@DaySignPromotionsActivity, data.message)
                        getTopData()
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onComplete() {
                    }
                })
    }

    override fun getLayoutId(): Int {
        // The layout holds rlv, rlv_level, tv_sign, tv_claim_records and the text views used
        // above.
        return R.layout.activity_day_sign_promotions
    }
}
