/*
 * Shows an app update prompt as a bottom-anchored dialog with the installed and new version
 * numbers, scrollable release notes, an update button, a skip button and a customer service icon.
 * The update button reveals a progress area and forwards the click to listener, while skip calls
 * canclelistener and closes the dialog unless the update is forced. The caller then drives the
 * download display through setProgress, setNowText and showRedownload. Those three read rootView,
 * so they work only after onCreateView has run. The back key and outside touches never close the
 * dialog.
 */
package com.ld.sport.ui.main.updata

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.VersionBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.CustomerServiceActivity

class UpdataDialog(
    var versionBean: VersionBean,
    var listener: View.OnClickListener?,
    var canclelistener: View.OnClickListener?
) : DialogFragment() {
    /**
     * Used when the system re-creates the fragment, with an empty VersionBean and no-op listeners,
     * so a restored dialog does not keep the bean or listeners it was built with.
     */
    constructor() : this(VersionBean(), {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    private lateinit var rootView: View
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // rootView is kept so the public setters can reach child views without requireView.
        rootView = View.inflate(requireActivity(), R.layout.layout_dialog_updata_new, container)
        return rootView
    }

    /**
     * The click handler in init compares this button's text with the update_now_level string, so
     * any other text set here keeps the progress area hidden on click while still forwarding the
     * click to listener.
     */
    fun setNowText(text: String) {
        rootView.findViewById<TextView>(R.id.tv_now_update).text = text
    }

    fun showRedownload() {
        rootView.findViewById<TextView>(R.id.tv_redownload).visibility = View.VISIBLE
    }

    /**
     * 更新进度
     */
    fun setProgress(progress: Int, max: Int) {
        // The label shows the raw progress value, not a ratio to max: progress 40 shows "40%"
        // whatever max is.
        rootView.findViewById<ProgressBar>(R.id.progressBar).progress = progress
        rootView.findViewById<TextView>(R.id.tv_progress).text = "$progress%"
        rootView.findViewById<ProgressBar>(R.id.progressBar).max = max
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .fullScreen(true)
            .init()
        // init needs the inflated view and the dialog, so it runs here rather than in
        // onCreateView.
        init()
    }

    private fun init() {
        requireView().findViewById<TextView>(R.id.tv_now_update).setOnClickListener {
            // Only while the button still reads update_now_level does a click swap the button row
            // for the progress frame.
            if ((it as TextView).text.toString() == LanguageManager.getString(R.string.update_now_level)) {
                requireView().findViewById<FrameLayout>(R.id.fl_progress).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_now_update).visibility =
                    View.GONE
            }
            // The listener runs on every click, whatever the button text.
            listener?.onClick(it)
        }
        // Replacing "#" with "#33" puts an alpha byte in front of a #RRGGBB theme color, giving a
        // translucent tint of the same color for the skip button.
        var drawable = requireView().findViewById<TextView>(R.id.tv_not_update).background;
        (drawable as GradientDrawable).setColor(Color.parseColor(Constants.overallColor.replace("#","#33")))
        requireView().findViewById<TextView>(R.id.tv_not_update).setBackground(drawable)
        // A forced update hides the skip button, so the dialog can only be left through the update
        // flow.
        if (versionBean.isForce) {
            requireView().findViewById<TextView>(R.id.tv_not_update).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_not_update).setOnClickListener {
            // The skip action runs only while the button is not INVISIBLE; a GONE button cannot be
            // clicked at all.
            if (it.visibility != View.INVISIBLE) {
                canclelistener!!.onClick(it)
                dismiss()
            }
        }
        //当前版本,新版本
        requireView().findViewById<TextView>(R.id.tv).text =
            LanguageManager.getString(R.string.current_version) + "V" + requireActivity().packageManager.getPackageInfo(
                requireActivity().packageName,
                0
            ).versionName
        // The current version comes from the installed package, and the new version comes from
        // versionBean.
        requireView().findViewById<TextView>(R.id.tv_new_version).text =
            LanguageManager.getString(R.string.new_version_title) + "V" + versionBean.version
        //重新下载
        requireView().findViewById<TextView>(R.id.tv_redownload).setOnClickListener {
            // Re-download opens officeUrl in whatever app handles VIEW intents; it does nothing
            // when the URL is null or empty.
            if (!versionBean.officeUrl.isNullOrEmpty()){
                val intent = Intent();
                intent.action = "android.intent.action.VIEW";
                intent.data = Uri.parse(versionBean.officeUrl);
                startActivity(intent)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_content).movementMethod = ScrollingMovementMethod()
        // Literal two-character "\n" sequences in the content become real line breaks, and
        // ScrollingMovementMethod lets long notes scroll inside the TextView.
        requireView().findViewById<TextView>(R.id.tv_content).text =
            if (versionBean.content.isNullOrEmpty()) "" else versionBean.content.replace("\\n","\n")
        //进度条
        val progressDrawable: Drawable =
            requireView().findViewById<ProgressBar>(R.id.progressBar).progressDrawable
        // mutate gives this bar its own copies of the layers, so recoloring them does not change
        // other bars that use the same drawable resource.
        val layerDrawable = progressDrawable as? LayerDrawable
        val backgroundDrawable =
            layerDrawable?.findDrawableByLayerId(android.R.id.background)?.mutate()
        // The track gets the translucent theme tint, and the fill inside the ScaleDrawable gets
        // the solid theme color.
        var mBackgroundShape = (backgroundDrawable as GradientDrawable);
        mBackgroundShape.setColor(Color.parseColor(Constants.overallColor.replace("#","#33")))
        val progressLayer = layerDrawable?.findDrawableByLayerId(android.R.id.progress)?.mutate()
        progressLayer as ScaleDrawable;
        var mProgressShape = progressLayer.drawable as GradientDrawable;
        mProgressShape.setColor(Color.parseColor(Constants.overallColor))
        // 高版本用setProgressDrawable可以，低版本用只设置ScaleDrawable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).progressDrawable = layerDrawable
        } else {
            requireView().findViewById<ProgressBar>(R.id.progressBar).progressDrawable =
                progressLayer
        }
        // This call, together with the key listener that returns true for KEYCODE_BACK, consumes
        // the back press so the dialog stays open.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        // 拦截返回键
        dialog!!.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        //客服
        rootView.findViewById<ImageView>(R.id.iv_updata_customer_service).setOnClickListener {
            startActivity(
                Intent(
                    context,
                    CustomerServiceActivity::class.java
                )
            )
        }
    }

    //每次显示都是底部显示、宽度固定
    override fun onStart() {
        super.onStart()
        // This runs on every start, so the window is re-anchored to the bottom, stretched to the
        // full display width and given the rounded-top white background each time it is shown.
        val window = dialog!!.window;
        if (null != window) {
            val wlp = window.attributes
            wlp.gravity = Gravity.BOTTOM
            wlp.width = requireActivity().windowManager.defaultDisplay.width * 1
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = wlp
        }
    }

}
