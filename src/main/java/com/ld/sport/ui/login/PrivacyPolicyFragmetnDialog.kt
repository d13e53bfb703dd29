/*
 * A dialog that cannot be cancelled, showing the logo and a privacy-agreement checkbox. Each tap
 * on the checkbox row flips isAgree, redraws its icon and reports the new value through success.
 * onStart sets the window to 320dp wide with a background drawable. onResume lets the first resume
 * through and dismisses on any later one. The logo is chosen inside the ImageUrlUtils.getLogoUrl
 * callback, and onDestroy resets the language on the application context.
 */
package com.ld.sport.ui.login

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter

/**
 * isAgree is the starting checkbox state and is changed in place by each toggle. success receives
 * every new value.
 */
class PrivacyPolicyFragmetnDialog (var isAgree: Boolean,var success:(Boolean)->Unit): BaseDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = View.inflate(requireActivity(),R.layout.fragment_dialog_privacy_policy,container)
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Force-unwrapped, so this assumes the fragment is shown as a dialog when it starts.
        val dialogWindow: Window? = dialog!!.window
        if (dialogWindow != null) {
            val lp: WindowManager.LayoutParams = dialogWindow.attributes
            // 320dp is converted to pixels for the current density; the height keeps the window's
            // existing value.
            lp.width =  SizeUtils.dp2px(requireActivity(),320F) // 宽度
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_00000000)
            dialogWindow.attributes = lp
        }
    }

    /**
     * Set on the first onResume, so any later resume, such as after another screen covered this
     * one, dismisses the dialog.
     */
    private var isShow: Boolean = false

    override fun onResume() {
        super.onResume()
        if (!isShow) {
            isShow = true
        } else {
            this.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Returning false for every key leaves keys to the dialog's default handling. With
        // setCancelable(false) above, back does not cancel it.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, _, _ ->
            return@OnKeyListener false
        })
        requireView().findViewById<ImageView>(R.id.iv_privacy_policy).setImageResource(if (isAgree) R.drawable.ic_selected else R.drawable.ic_unselected)
        requireView().findViewById<LinearLayout>(R.id.is_save_pw).setOnClickListener {
            isAgree = !isAgree
            requireView().findViewById<ImageView>(R.id.iv_privacy_policy).setImageResource(if (isAgree) R.drawable.ic_selected else R.drawable.ic_unselected)
            // The callback fires on every toggle, not on close, so the caller always holds the
            // latest choice.
            success(isAgree)
        }
        ImageUrlUtils.getLogoUrl(requireActivity()){
            val currentTextColor = resources.getColor(R.color.color_ffffff_000000)
            // If the theme-resolved colour is anything but white, the night logo URL is used;
            // otherwise the normal one is.
            if(currentTextColor != Color.parseColor("#ffffff")){
                // Any URL containing "svg", in any case, is loaded as a PictureDrawable with
                // SvgSoftwareLayerSetter. Other URLs go through Glide's default loading.
                if (Constants.nightLogoUrl.lowercase().contains("svg")) {
                    Glide.with(requireActivity())
                            .`as`(PictureDrawable::class.java)
                            .listener(SvgSoftwareLayerSetter())
                            .load(Constants.nightLogoUrl)
                            .into(requireView().findViewById<ImageView>(R.id.iv_logo))
                } else {
                    Glide.with(requireActivity())
                            .load(Constants.nightLogoUrl)
                            .into(requireView().findViewById<ImageView>(R.id.iv_logo))
                }
            }else{
                if (Constants.logoUrl.lowercase().contains("svg")) {
                    Glide.with(requireActivity())
                            .`as`(PictureDrawable::class.java)
                            .listener(SvgSoftwareLayerSetter())
                            .load(Constants.logoUrl)
                            .into(requireView().findViewById<ImageView>(R.id.iv_logo))
                } else {
                    Glide.with(requireActivity())
                            .load(Constants.logoUrl)
                            .into(requireView().findViewById<ImageView>(R.id.iv_logo))
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whether the dialog closed through the close button or with its
        // host.
        LanguageUtil.resetLanguage(requireActivity().applicationContext)
    }
}
