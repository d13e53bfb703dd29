/*
 * Shows a modal popup with the given text, a close and a confirm button that both dismiss it, a
 * share icon that opens ShareQrCodeDialog, and the app logo. onCreateView inflates the layout and
 * wires the buttons and text through init. onViewCreated adds the share handler and starts the
 * logo load. onStart fixes the window to a centred 300 by 350 dp box. Back presses and outside
 * touches do not close it.
 */
package com.ld.sport.ui.main

import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter

/**
 * content is read once in init, so changing it after the view is created does not update the shown
 * text.
 */
class ReceiveRedSuccessDialog(var content: String) : DialogFragment() {


    /**
     * Assigned in onCreateView before init runs, because init looks up every view through it.
     */
    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = View.inflate(requireActivity(), R.layout.layout_receive_res_success_dialog, container)
        init()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_red_share).setOnClickListener {
            ShareQrCodeDialog().show(childFragmentManager,"")
        }

        // The callback ignores its argument and reads Constants.logoUrl. Any URL containing "svg"
        // in any letter case, such as one ending in ".SVG", takes the PictureDrawable branch.
        ImageUrlUtils.getLogoUrl(requireActivity()) { _ ->
            // SVG图标需要单独的解码方式
            if(Constants.logoUrl.toLowerCase().contains("svg")){
                Glide.with(requireActivity()).`as`(PictureDrawable::class.java).listener(SvgSoftwareLayerSetter()).load(Constants.logoUrl).into(requireView().findViewById<ImageView>(R.id.iv_logo))
            }else{
                Glide.with(requireActivity()).load(Constants.logoUrl).into(requireView().findViewById<ImageView>(R.id.iv_logo))
            }
        }
    }

    private fun init() {
        rootView.findViewById<ImageView>(com.egab.nhvpbhg.R.id.iv_close).setOnClickListener { 
            dismiss()
        }
        rootView.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_confirm).setOnClickListener { 
            dismiss()
        }

        rootView.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_content).text = content

        // dialog!! relies on DialogFragment having created its Dialog before onCreateView, as it
        // does when shown as a dialog. The key listener below returns true only for the back key,
        // consuming it so it cannot close the dialog.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        // 屏蔽返回键关闭
        dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    /**
     * Sizing runs here, once the Dialog's window exists, and the edited params are assigned back
     * to window.attributes so they take effect.
     */
    override fun onStart() {
        super.onStart()

        // 获取当前DialogFragment的Dialog对象
        val dialog = dialog!!

        // 获取Dialog的Window对象
        dialog.window?.let { window ->
            // 获取Window的LayoutParams对象
            val layoutParams = window.attributes

            // 设置Dialog的布局参数
            layoutParams.gravity = Gravity.CENTER // 居中显示
            requireActivity().windowManager.defaultDisplay

            layoutParams.width = SizeUtils.dp2px(requireActivity(),300f) // 设置宽度为300dp
            layoutParams.height = SizeUtils.dp2px(requireActivity(),350f) // 设置高度为350dp

            // 设置Dialog背景
            window.setBackgroundDrawableResource(R.drawable.bg_dialogfragment)

            // 更新LayoutParams对象
            window.attributes = layoutParams
        }
    }

    private val SAVED_DIALOG_STATE_TAG = "android:savedDialogState"
}
