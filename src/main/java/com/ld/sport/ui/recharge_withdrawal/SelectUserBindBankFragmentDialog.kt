/*
 * Shows a bottom sheet listing the user's bound bank cards and hands the card that is tapped to
 * the success callback. The caller supplies the card list, a currency code and the callback
 * through the constructor. onCreate sets the dialog style, onStart places and sizes the window,
 * and onViewCreated fills the list and wires the row taps, the add-card footer and the close
 * button. Tapping a row or the footer closes the sheet.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.bean.DrawCondition
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.me.security_center.AccountManageActivity

class SelectUserBindBankFragmentDialog(
    var datas: List<DrawCondition.DrawConditionBankCard> = mutableListOf(),
    var currencyType: String = "",
    var success: (bank: DrawCondition.DrawConditionBankCard) -> Unit = {}
) : BaseDialogFragment() {
    // Filled from a copy of datas in onViewCreated, and row taps read the card back from its data
    // list.
    var madapter = SelectUserBindBankAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A picker the system makes again (rotation, process restore) has lost its rows and callback,
        // so it closes at once and is opened again from its screen.
        if (savedInstanceState != null) dismiss()
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.NoticeDialogStyle
        )
    }

    override fun onStart() {
        super.onStart()
        //得到当前Dialog显示的窗口
        val dialog: Dialog? = dialog
        // The !! throws if the fragment has no dialog at this point, so this sizing only works
        // when the fragment is shown as a dialog.
        val window = dialog!!.window
        if (window != null) {
            val wlp: WindowManager.LayoutParams = window.attributes
            //设置窗口出现的位置在底部
            wlp.gravity = Gravity.BOTTOM
            //宽度即为屏幕宽度
            val display = requireActivity().windowManager.defaultDisplay
            wlp.width = display.width * 1
            //高度为屏幕高度的一半
            wlp.height = (display.height * 0.5).toInt()
            wlp.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            //把属性设置给窗口
            window.attributes = wlp
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_select_user_bind_bank,container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rcViews = requireView().findViewById<RecyclerView>(R.id.rlv)
        rcViews.setAdapter(madapter)
        // toMutableList hands the adapter its own copy, so changing datas afterwards does not
        // change the rows on screen.
        madapter.setNewInstance(datas.toMutableList())
        madapter.setOnItemClickListener { adapter, view, position ->
            success.invoke(madapter.data[position])
            dismiss()
        }
        // 创建 footer 视图
        val footer = View.inflate(context, R.layout.item_foot_add_bank, null)
        footer.setOnClickListener {
            // Sends the user to account management with the currency code so a card can be added,
            // and nothing is passed to success.
            val intent = Intent(requireActivity(), AccountManageActivity::class.java)
            intent.putExtra("currencyType",currencyType)
            startActivity(intent)
            dismiss()
        }

        // 添加 footer 到 RecyclerView 中最后一项的下方
        madapter.addFooterView(footer)
        requireView().findViewById<TextView>(R.id.iv_close).setOnClickListener {
            // Closing here also leaves success uncalled.
            dismiss()
        }
    }


}
