/*
 * Shows a dialog-style screen that lists recharge discount options, with an optional countdown and
 * a "remind" checkbox. The countdown value and option list come in through the constructor. They
 * are also written to the instance state as a string and Gson JSON, so they come back when the
 * fragment is recreated. onViewCreated wires every view. Picking an option only marks it in the
 * adapter. The recharge button then copies it to Constants.selectConnenctRechage, opens
 * RechargeHorizontalListActivity and calls success.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import cn.iwgang.countdownview.CountdownView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.recharge_withdrawal.recharge_onespace.RechargeHorizontalListActivity
import com.ld.sport.ui.recharge_withdrawal.recharge_onespace.SelectDiscountAdapter
import com.ld.sport.ui.utils.zeroToDouble
import com.luck.picture.lib.tools.ToastUtils

/**
 * When the system recreates the fragment it uses the default values, so success and noShow become
 * empty lambdas. Only time and list are restored, in onCreate.
 */
class RechargeDiscountFragment(
    var time: String = "",
    var list: ArrayList<ConnenctRechageBean.ConnenctRechageBeanListBean> = arrayListOf(),
    var success: () -> Unit = {},
    var noShow: (isNoShow: Boolean) -> Unit = {}
) :
    BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            time = savedInstanceState.getString("time", time)
            // If the key is missing, "[]" parses to an empty list rather than null.
            list = Gson().fromJson(savedInstanceState.getString("list", "[]"),
                object : TypeToken<ArrayList<ConnenctRechageBean.ConnenctRechageBeanListBean>>() {}.type)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("time", time)
        outState.putString("list", Gson().toJson(list))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.layout_recharge_discount, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mAdapter = SelectDiscountAdapter()
        // Only runs with five or more options; with four or fewer the RecyclerView keeps its
        // layout height.
        if (list.size > 4) {
            // Limit the list height to four rows once the first row has been measured
            requireView().findViewById<RecyclerView>(R.id.rlv).viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        var firstChild = this@RechargeDiscountFragment.view?.findViewById<RecyclerView>(R.id.rlv)?.getChildAt(0)
                        // The first row is null until the adapter has laid out rows. The listener
                        // stays registered across layout passes until a row exists, then removes
                        // itself so the height is set once. For example, a 60px row gives a 240px
                        // list.
                        if (firstChild != null) {
                            var measuredHeight = firstChild.height
                            var layoutParams = requireView().findViewById<RecyclerView>(R.id.rlv).layoutParams
                            layoutParams.height = measuredHeight * 4
                            requireView().findViewById<RecyclerView>(R.id.rlv).layoutParams = layoutParams
                            requireView().findViewById<RecyclerView>(R.id.rlv).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                })
        }
        // Consume clicks on the content so they don't fall through
        requireView().findViewById<RelativeLayout>(R.id.ll_parent).setOnClickListener {   }
        // A time that does not parse to a positive number hides the countdown. Otherwise the
        // parsed value is passed to start as milliseconds, so "90000" counts down 90 seconds.
        if (time.zeroToDouble() > 0) {
            requireView().findViewById<CountdownView>(R.id.tv_time).start(time.zeroToDouble().toLong())
            requireView().findViewById<CountdownView>(R.id.tv_time).setOnCountdownIntervalListener(
                1000,
                object : CountdownView.OnCountdownIntervalListener {
                    override fun onInterval(cv: CountdownView, remainTime: Long) {
                    }

                })
        } else {
            requireView().findViewById<CountdownView>(R.id.tv_time).visibility = View.GONE
        }
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            success()
        }
        // The adapter is attached before data is supplied, so the first layout pass that the
        // height listener waits on has rows to measure.
        mAdapter.setNewInstance(list)
        // The stored selection is the bean itself, not its position. Every row is rebound so the
        // rows can redraw against the new selection.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.selectConnenctRechage =
                mAdapter.data[position]
            mAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<TextView>(R.id.tv_reacharge).setOnClickListener {
            // Without a selection, the button shows a toast and the dialog stays open.
            if (mAdapter.selectConnenctRechage == null) {
                ToastUtils.s(context, LanguageManager.getString(R.string.rebate_selectActivity))
                return@setOnClickListener
            }
            // The choice is handed over through a global field, which must be set before the
            // activity starts.
            Constants.selectConnenctRechage = mAdapter.selectConnenctRechage
            RechargeHorizontalListActivity.startRechargeListActivity(context!!)
            success()
        }
        // 定义颜色数组
        val colors = intArrayOf(
            Color.parseColor(Constants.overallColor),    // 颜色1，选中状态
            requireContext().resources.getColor(R.color.color_919191_ffffff)    // 颜色2，未选中状态
        )
        // 定义状态数组
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),       // 选中状态
            intArrayOf(-android.R.attr.state_checked) // 未选中状态
        )
        // ColorStateList uses the first state that matches. Checked boxes take the overall theme
        // colour and all others the gray resource.
        val stateList = ColorStateList(states, colors)
        // 将ColorStateList应用到CheckBox的按钮着色上
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_remind).buttonTintList = stateList

        // Each toggle is forwarded immediately, so the host sees every change, not just the final
        // state.
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_remind).setOnCheckedChangeListener { buttonView, isChecked ->
            noShow(isChecked)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is nullable here, so stop runs only if the countdown view still exists.
        view?.findViewById<CountdownView>(R.id.tv_time)?.stop()
    }
}
