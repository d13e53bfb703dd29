/*
 * Shows a bottom action sheet whose actions come from the host as constructor lambdas. onCreate
 * sets the dialog style, onStart sizes and places the window once it exists, and onViewCreated
 * wires each row to run its lambda and then dismiss. Two flags set visibility: webgone hides the
 * open-web row, and isQuiteFullScreen picks which of the two full-screen rows shows.
 */
package com.ld.sport.ui.games

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ld.sport.R

class GameSettingFragmentDialog(var refresh: () -> Unit = {},var fullScreen: () -> Unit = {},var share: () -> Unit = {},var isQuiteFullScreen: Boolean = false,var openWeb: () -> Unit = {},var webgone: Boolean = false) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because DialogFragment reads it when it builds the dialog, which
        // happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)

    }
    // The dialog's window is only ready to lay out from onStart, so its size and position are set
    // here.
    override fun onStart() {
        super.onStart()
        var window = dialog!!.window
        if (window!=null){
            val attributes = window.attributes // 获取对话框当前的参数值
            attributes.gravity = Gravity.BOTTOM
            attributes.width = requireActivity().windowManager.defaultDisplay.width*1
            // Width is the full display width; height is 23% of the display height, truncated,
            // e.g. a 2000 px tall display gives 460 px.
            attributes.height = (requireActivity().windowManager.defaultDisplay.height * 0.23).toInt() // 高度设置为屏幕的0.23
            attributes.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            // Assigning the attributes back is what makes the window apply the edited gravity,
            // size and animation.
            window.attributes = attributes

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(), R.layout.fragment_game_setting,container);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each action row runs its callback first and then dismisses, so the callback runs while
        // the dialog is still attached.
        requireView().findViewById<LinearLayout>(R.id.ll_refresh).setOnClickListener {
            refresh.invoke()
            dismiss()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_full_screen).setOnClickListener {
            fullScreen.invoke()
            dismiss()

        }
        requireView().findViewById<LinearLayout>(R.id.ll_quite_full_screen).setOnClickListener {
            fullScreen.invoke()
            dismiss()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            share.invoke()
            dismiss()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_open_web).visibility = if (webgone) View.GONE else  View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_open_web).setOnClickListener {
            openWeb.invoke()
            dismiss()
        }

        // True shows the quit row and hides the enter row; false does the reverse. Both rows run
        // the same fullScreen callback.
        if (!isQuiteFullScreen){
            requireView().findViewById<LinearLayout>(R.id.ll_full_screen).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_quite_full_screen).visibility = View.GONE


        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_full_screen).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_quite_full_screen).visibility = View.VISIBLE
        }
        // Cancel only closes the sheet and runs no callback.
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }

    }
}
