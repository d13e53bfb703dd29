/*
 * Shows the given entries as a list in a bottom-anchored dialog and passes the tapped entry to the
 * select callback, then closes. The entries and callback arrive only through the constructor.
 * onViewCreated copies the entries into the adapter. onStart then sizes and positions the window
 * and attaches the item click handler, so a tap works only after the dialog has started.
 */
package com.ld.sport.ui.me.security_center

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.bean.UnBindBankCardBean

class SelectBankFragmentDialog (
    banks: List<UnBindBankCardBean> = mutableListOf(),
    var select:(UnBindBankCardBean)->Unit = {}
): DialogFragment() {

    // Copied into the adapter in onViewCreated with toMutableList, so changes made to the caller's
    // list after that do not appear in the dialog.
    var bankList: List<UnBindBankCardBean> = banks

    var mAdapter=SelectBankAdapter()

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
        dialog!!.apply {
            val window = window
            window?.apply {
                val wlp = attributes
                wlp.gravity = Gravity.BOTTOM
                val display = requireActivity().windowManager.defaultDisplay
                // Full display width and half its height, pinned to the bottom. For example, a
                // 1080×2340 display gives a 1080×1170 window.
                wlp.width = display.width * 1
                wlp.height = (display.height * 0.5).toInt()
                wlp.windowAnimations = R.style.AnimBottom
                window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
                attributes = wlp

                // Set again on each onStart, replacing the previous handler. The position indexes
                // the adapter's own copy of the list.
                mAdapter.setOnItemClickListener { adapter, view, position ->
                    select(mAdapter.data[position])
                    this@SelectBankFragmentDialog.dismiss()

                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(),
            R.layout.fragment_dialog_select_bank, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing here dismisses the dialog without calling select, so the caller's selection is
        // left unchanged.
        view.findViewById<TextView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
       view.findViewById<RecyclerView>(R.id.rlv).adapter=mAdapter
        mAdapter.setNewInstance(bankList.toMutableList())
    }

}
