/*
 * Shows a bottom dialog listing link strings, which the user can open in a browser or copy all at
 * once, and records whether to keep reminding. The caller passes links, a time string and a
 * success callback. The links fill the RecyclerView adapter, and an item click turns its entry
 * into a URI for an ACTION_VIEW intent. Close and cancel both write the important_reminder
 * preference, run success and dismiss.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.CopyUtils

class ImportantReminderFragment : DialogFragment {

    /**
     * Entries shown and opened; the adapter gets a copy in the same order, so a clicked position
     * indexes straight into this list.
     */
    var links: List<String> = listOf() // 参数1
    /**
     * Saved under important_reminder when the user closes with the remind box checked.
     */
    var time: String = "" // 参数2
    var success: () -> Unit = {}// 参数3

    /**
     * Used when the system recreates the fragment; the fields then keep their defaults: an empty
     * list, an empty time and a no-op callback.
     */
    constructor()

    constructor(links: List<String>, time: String, success: () -> Unit = {}) {
        this.links = links
        this.time = time
        this.success = success
    }

    private var importantReminderAdapter: ImportantReminderAdapter = ImportantReminderAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle2)
    }

    /**
     * Full display width and 60% of its height, anchored at the bottom; a 2000 px tall display
     * gives a 1200 px dialog.
     */
    override fun onStart() {
        super.onStart()
        dialog!!.window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            val wm = requireActivity().windowManager
            val dm = wm.defaultDisplay
            // 设置宽
            layoutParams.width = dm.width * 1
            // 设置高
            layoutParams.height = (dm.height * 0.6).toInt()
            // 设置动画
            layoutParams.windowAnimations = R.style.AnimBottom
            it.setBackgroundDrawableResource(R.drawable.bg_00000000)
            it.attributes = layoutParams
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(), R.layout.fragment_important_reminder, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches do not cancel the dialog, so only close and cancel end
        // it; the key listener returns false and consumes nothing.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return false
            }
        });
        requireView().findViewById<TextView>(R.id.tv_title).let {
            it.text = LanguageManager.getString(R.string.app_name) + LanguageManager.getString(R.string.officialDomain)
        }
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = importantReminderAdapter
        importantReminderAdapter.setNewInstance(links.toMutableList())
        importantReminderAdapter.setOnItemClickListener { adapter, view, position ->
            var url = links.get(position)
            url = url.replace("HTTPS", "https").replace("HTTP", "http")
            val uri: String = if (!url.contains("https") && !url.contains("http")) {
                "https://$url"
            } else {
                url
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            // Starting the activity can fail, e.g. when nothing handles the URI; the exception is
            // only logged and the dialog stays open.
            try {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                requireActivity().startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_tips).let {
            it.text =
                LanguageManager.getString(R.string.app_name) + LanguageManager.getString(R.string.update_download_any_time)
        }
        requireView().findViewById<TextView>(R.id.iv_close).let {
            it.setOnClickListener {
                // A checked box saves the given time; otherwise a fixed timestamp string
                // overwrites it, so every close rewrites the preference.
                if (requireView().findViewById<AppCompatCheckBox>(R.id.tv_remind).isChecked) {
                    AppSPUtils.getInstance().put("important_reminder", time)
                } else {
                    AppSPUtils.getInstance().put("important_reminder", "1970-01-01 01:01:01")
                }
                success.invoke()
                this.dismiss()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_cancle).let {
            it.setOnClickListener {
                // Reuses the close handler, so cancel saves, runs success and dismisses the same
                // way.
                requireView().findViewById<TextView>(R.id.iv_close).performClick()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).let {
            it.setOnClickListener {
                var copy = ""
                for (link in links) {
                    var url = link
                    if (!url.contains("https") && !url.contains("http")) {
                        url = "https://$url"
                    }
                    copy += "$url\n"
                }
                copy = copy.removeSuffix("\n")
                CopyUtils.copyData(context, copy)
            }
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_remind).let{
            // The first matching state wins: checked uses the parsed Constants.overallColor,
            // unchecked the color resource.
            val colors = arrayOf(
                intArrayOf(android.R.attr.state_checked), //checked状态
                intArrayOf(-android.R.attr.state_checked), //uncheck状态
            )
            val thumbColors = intArrayOf(
                Color.parseColor(Constants.overallColor),
                resources.getColor(R.color.color_919191_ffffff),
            )

            val colorStateList = ColorStateList(colors, thumbColors)
            it.buttonTintList = colorStateList
        }
    }
}
