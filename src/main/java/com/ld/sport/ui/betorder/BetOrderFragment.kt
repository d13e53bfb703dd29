/*
 * Shows a list backed by BetOrderAdapter and wires up its controls when the view is created. The
 * list is seeded with three empty strings and each item gets 5dp of horizontal padding. Taps on
 * the two clickable controls are debounced through NoDoubleClickUtils. The time control opens a
 * selection popup anchored below the R.id.ll view.
 */
package com.ld.sport.ui.betorder

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SizeUtils
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class BetOrderFragment : BaseFragment() {
    /**
     * Created with the fragment rather than the view, so the same adapter is reattached and
     * reseeded each time onViewCreated runs.
     */
    var adapter: BetOrderAdapter = BetOrderAdapter()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded; attachToRoot is false because the fragment manager adds
        // the returned view to the container itself.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_bet_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        // setNewInstance replaces any earlier list, so a recreated view always starts again with
        // exactly three rows.
        adapter.setNewInstance(arrayListOf("", "", ""))
        requireView().findViewById<RecyclerView>(R.id.rlv)
            .addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Applied to every item, so two neighbouring items end up 10dp apart, with 5dp
                    // at each outer edge.
                    outRect.left = CommonUtil.dip2px(activity, 5f)
                    outRect.right = CommonUtil.dip2px(activity, 5f)
                }
            })
        requireView().findViewById<TextView>(R.id.tv_unsettled_from).setOnClickListener {
            // When isFastClick reports a repeated tap, the handler returns before doing anything.
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_select_time).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val popupwindow =
                Sport188OrderSelectTimePopupwindow(
                    requireActivity(),
                    0
                ) { _: String, _: String, _: Int ->
                    // the selected time range is not used here
                }
            // The 150dp offset is converted to pixels with the activity's density before it is
            // passed in.
            popupwindow.setMaskOffsetY(SizeUtils.dp2px(requireActivity(), 150f))
            popupwindow.showPopupWindow(requireView().findViewById<View>(R.id.ll))
        }
    }
}
