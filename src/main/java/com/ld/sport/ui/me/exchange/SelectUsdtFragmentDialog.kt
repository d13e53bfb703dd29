/*
 * Shows a bottom-anchored list dialog whose adapter is filled with four empty strings once the
 * view is created, giving four rows. It takes no data or callback, and this class sets no click
 * handlers. onStart sizes and places the window each time the dialog is shown, using the same
 * full-width, half-height bottom layout as the DC picker but a different rounded-top background.
 */
package com.ld.sport.ui.me.exchange

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R

/**
 * 选择币种弹窗
 */
class SelectUsdtFragmentDialog : DialogFragment() {

    //   银行卡列表
    var adapter: SelectUsdtAdapter = SelectUsdtAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window?.let {
            val wlp: WindowManager.LayoutParams = it.getAttributes()
            wlp.gravity = Gravity.BOTTOM
            wlp.width = 1 * requireActivity().windowManager.defaultDisplay.width
            // On a 1080×1920 display this gives a 1080-wide, 960-tall sheet, with the height
            // rounded down by toInt.
            wlp.height = (0.5 * requireActivity().windowManager.defaultDisplay.height).toInt()
            //设置弹出动画
            wlp.windowAnimations = R.style.AnimBottom
            it.setBackgroundDrawableResource(R.drawable.bg_cb222f_15_top)
            it.attributes = wlp
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = View.inflate(requireActivity(), R.layout.fragment_dialog_select_bank, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The RecyclerView is looked up inside the layout inflated by onCreateView, which must
        // contain the id rlv.
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = adapter

        // Four entries give four rows, and what each row displays is left to SelectUsdtAdapter.
        adapter.setNewInstance(arrayListOf("", "", "", ""))
    }
}
