/*
 * Shows a bottom sheet listing discount options, with an empty bean put first so the user can
 * choose none. In onViewCreated the given list is copied and that blank entry is prepended. The
 * result goes to SelectDiscountAdapter, which reads the current choice from
 * Constants.selectConnenctRechage for highlighting. onStart positions and sizes the window and
 * registers the item click, which passes the tapped bean to select and closes the sheet. With more
 * than five rows, the list height is capped at five times the first row's height once that row has
 * been laid out.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.ConnenctRechageBean

class SelectDiscountFragmentDialog(
    banks: List<ConnenctRechageBean.ConnenctRechageBeanListBean> = mutableListOf(),
    var select: (ConnenctRechageBean.ConnenctRechageBeanListBean) -> Unit = {}
) : DialogFragment() {
    // Read only in onViewCreated, so changing it after the view exists does not change the shown
    // rows.
    var bankList = banks
    var mAdapter = SelectDiscountAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A picker the system makes again (rotation, process restore) has lost its rows and callback,
        // so it closes at once and is opened again from its screen.
        if (savedInstanceState != null) dismiss()
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        var window = dialog!!.window
        if (window != null) {
            var windowWindowManager = window.attributes
            windowWindowManager.gravity = Gravity.BOTTOM
            windowWindowManager.width =
                (requireActivity().windowManager.defaultDisplay.width * 1).toInt()
            // The sheet sits at the bottom at full display width and 60% of display height; for
            // example, a 2000-pixel-tall display gives a 1200-pixel window.
            windowWindowManager.height = (requireActivity().windowManager.defaultDisplay.height * 0.6).toInt()
            windowWindowManager.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_00000000)
            window.attributes = windowWindowManager

            // The position indexes the adapter's list, which includes the prepended entry, so
            // tapping position 0 hands select the empty bean meaning "no discount".
            mAdapter.setOnItemClickListener { adapter, view, position ->
                select.invoke(mAdapter.data[position])
                mAdapter.notifyDataSetChanged()
                dismiss()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_select_discount, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps on the outer area close the sheet, while the inner container's empty listener
        // consumes taps on the content so they do not reach the outer one.
        view.findViewById<LinearLayout>(R.id.ll_prent_bottom).setOnClickListener {
            dismiss()
        }
        view.findViewById<LinearLayout>(R.id.ll_child_bottom).setOnClickListener {
        }


        view.findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        mAdapter.selectConnenctRechage = Constants.selectConnenctRechage
        mAdapter.isCoupons=true
        val list = mutableListOf<ConnenctRechageBean.ConnenctRechageBeanListBean>()
        list.addAll(bankList)
        // The blank entry counts toward the five-row threshold below: four offers give five rows
        // and no cap, while five offers give six rows and the cap applies.
        list.add(0, ConnenctRechageBean.ConnenctRechageBeanListBean())
        mAdapter.setNewInstance(list)
        if (list.size > 5) {
            view.findViewById<RecyclerView>(R.id.rlv).viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // This stays null until the RecyclerView has laid out a child, and the
                        // listener remains registered until a later layout pass finds one.
                        val childView = this@SelectDiscountFragmentDialog.view
                            ?.findViewById<RecyclerView>(R.id.rlv)?.getChildAt(0)
                        if (childView != null) {
                            val childHeight = childView.height
                            val layoutParams =
                                view.findViewById<RecyclerView>(R.id.rlv).layoutParams
                            layoutParams.height = childHeight * 5 // 设置RecyclerView的高度为第一个条目高度的5倍
                            view.findViewById<RecyclerView>(R.id.rlv).layoutParams = layoutParams
                            // 移除监听器以避免重复执行代码
                            view.findViewById<RecyclerView>(R.id.rlv).viewTreeObserver
                                .removeOnGlobalLayoutListener(this)
                        }
                    }
                })
        }
    }

}
