/*
 * Shows a bottom sheet for choosing one deposit protocol from a given list of ThreeDepositBean.
 * onViewCreated sets the localized title and hands the list to SelectProtocolAdapter. onStart
 * sizes the window and registers the click that passes the tapped bean to select and dismisses.
 * Unlike the discount picker, no blank row is added and no current choice is highlighted, so every
 * row is a real protocol.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.bean.ThreeDepositBean
import com.ld.sport.ui.language.LanguageManager

class SelectProtocolkFragmentDialog(
    banks: List<ThreeDepositBean> = mutableListOf(),
    var select: (ThreeDepositBean) -> Unit = {}
) : DialogFragment() {
    var bankList = banks
    var mAdapter = SelectProtocolAdapter()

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
            // The sheet sits at the bottom at full width and half the display height; for example,
            // a 1600-pixel-tall display gives an 800-pixel window.
            windowWindowManager.height = (requireActivity().windowManager.defaultDisplay.height * 0.5).toInt()
            windowWindowManager.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_00000000)
            window.attributes = windowWindowManager
            // Nothing is prepended here, so the position maps straight to the same entry in
            // bankList.
            mAdapter.setOnItemClickListener { adapter, view, position ->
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
        // The close control only dismisses the sheet, so select is never called and the caller's
        // choice stays as it was.
        view.findViewById<TextView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_title).setText(LanguageManager.getString(R.string.user_currency_selectProtocal))
        view.findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        mAdapter.setNewInstance(bankList as MutableList<ThreeDepositBean>)
    }

}
