/*
 * Bottom sheet dialog that lists deposit amount options and reports the chosen one. The list and
 * the selection callback arrive through the constructor. onViewCreated loads the list, and a row
 * tap passes that item to the callback before the dialog closes.
 */
package com.ld.sport.ui.preferential.promotions

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.bean.HighBonusBean
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.utils.SizeUtils

class HighBonusFragmentDialog(
    var data: List<HighBonusBean> = mutableListOf(),
    var success: (HighBonusBean) -> Unit = {},
) :
    BaseDialogFragment() {
    var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    // Window sizing is applied in onStart, after the dialog window exists, and sets it to full
    // display width, a fixed 220dp height and bottom gravity with a slide animation.
    override fun onStart() {
        super.onStart()
        dialog!!.window?.apply {
            attributes.gravity = Gravity.BOTTOM
            attributes.width = 1 * requireActivity().windowManager.defaultDisplay.width
            attributes.height = SizeUtils.dp2px(requireActivity(), 220f)
            attributes.windowAnimations = R.style.AnimBottom
            setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            setAttributes(attributes)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_high_bonus, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapterHighBonusAmountAdapter = HighBonusAmountAdapter()
        requireView().findViewById<RecyclerView>(R.id.rlv).apply {
            this.adapter = adapterHighBonusAmountAdapter
            // The list is copied into the adapter, so later changes to data do not reach rows
            // already shown.
            adapterHighBonusAmountAdapter.setNewInstance(data.toMutableList())
            // The callback runs before dismiss, so the caller receives the item while the dialog
            // is still attached.
            adapterHighBonusAmountAdapter.setOnItemClickListener { _, _, position ->
                val item = adapterHighBonusAmountAdapter.data[position]
                success.invoke(item)
                dismiss()
            }
        }
    }
}
