/*
 * Shows a list of VND bank beans in a dialog pinned to the bottom of the screen and reports the
 * tapped bank back to its caller. The constructor takes the banks and a callback. onViewCreated
 * loads a copy of the banks into the adapter. onStart sizes the window and attaches the item click
 * handler, which calls the callback and then closes the dialog.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager

/**
 * Both arguments default to empty, so a picker built without them shows no rows and does nothing
 * on a tap.
 */
class SelectVndBankFragmentDialog(banks: List<Beans.VndBankBean> = mutableListOf(), var select:((Beans.VndBankBean)->Unit) = {}) : DialogFragment() {
    var bankList = banks
    var mAdapter: SelectVdnBankAdapter = SelectVdnBankAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A picker the system makes again (rotation, process restore) has lost its rows and callback,
        // so it closes at once and is opened again from its screen.
        if (savedInstanceState != null) dismiss()
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog = dialog!!
        val window = dialog.window
        if (null != window) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            val dm = requireActivity().windowManager.defaultDisplay
            // The window spans the full display width and half its height; for example, a 1080 by
            // 2340 pixel display gives a 1080 by 1170 window.
            params.width = (dm.width * 1).toInt() //宽度为屏幕宽度
            params.height = (dm.height * 0.5).toInt()
            params.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = params
            mAdapter.setOnItemClickListener{adapter, view, position ->
                select.invoke(mAdapter.data[position])
                dismiss()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_select_bank, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.iv_close).setOnClickListener { dismiss() }
        requireView().findViewById<TextView>(R.id.tv_title).text = LanguageManager.getString(R.string.user_bank_selectBank)
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        mAdapter.setNewInstance(bankList.toMutableList())
    }
}
