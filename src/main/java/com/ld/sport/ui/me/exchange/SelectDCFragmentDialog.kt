/*
 * Shows a bottom-anchored picker of BTCTransformationBean rows and hands the tapped row to a
 * caller-supplied callback. The rows and the callback come in through the constructor. They are
 * copied into the adapter once the view exists, and the click handler reads back from the
 * adapter's own list before closing. onStart sets the window's size, position, animation and
 * background each time the dialog becomes visible.
 */
package com.ld.sport.ui.me.exchange

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.bean.BTCTransformationBean
import com.ld.sport.ui.base.BaseDialogFragment

/**
 * 选择币种弹窗
 */
class SelectDCFragmentDialog(
    var datas: List<BTCTransformationBean> = mutableListOf(),
    var success: (BTCTransformationBean) -> Unit = {}
) : BaseDialogFragment() {

    //   银行卡列表
    var madapter: SelectDCBankAdapter = SelectDCBankAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A picker the system makes again (rotation, process restore) has lost its rows and callback,
        // so it closes at once and is opened again from its screen.
        if (savedInstanceState != null) dismiss()
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window?.let {
            val wlp: WindowManager.LayoutParams = it.getAttributes()
            wlp.gravity = Gravity.BOTTOM
            // The width is the full display width and the height is half the display height, so a
            // 1080×1920 display gives a sheet 1080 wide and 960 tall, with toInt rounding down.
            wlp.width = 1 * requireActivity().windowManager.defaultDisplay.width
            wlp.height = (0.5 * requireActivity().windowManager.defaultDisplay.height).toInt()
            //设置弹出动画
            wlp.windowAnimations = R.style.AnimBottom
            it.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            // The edited params only take effect once they are written back to the window.
            it.attributes = wlp
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = View.inflate(requireActivity(), R.layout.fragment_dialog_select_dc, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = madapter

        // The adapter gets its own mutable copy of datas, so reassigning datas afterwards does not
        // change the shown rows.
        madapter.setNewInstance(datas.toMutableList())
        // Positions index the adapter's list, which keeps the order of datas, so the callback
        // receives the bean the tapped row shows before the dialog closes.
        madapter.setOnItemClickListener { adapter, view, position ->
            success.invoke(this.madapter.data[position])
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }
}
