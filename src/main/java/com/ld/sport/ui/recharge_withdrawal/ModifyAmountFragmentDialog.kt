/*
 * A bottom-sheet dialog that shows a currency warning with the amount filled in and gives a
 * confirm and a cancel button. onStart sizes and styles the window, onViewCreated fills in the
 * text and wires the buttons. The amount and the confirm callback exist only in the constructor,
 * which is why a dialog rebuilt by the system closes itself.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeSpacesInsideBraces

/**
 * Both arguments have defaults, so the system can build the dialog without them, and that is the
 * case onCreate handles.
 */
class ModifyAmountFragmentDialog(
    var amount: String = "",
    var success: () -> Unit = {}
) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the system makes again (rotation, process restore) has lost its amount and callback,
        // so it closes at once and is opened again from its screen.
        if (savedInstanceState != null) dismiss()
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // The !! throws if the fragment has no dialog.
        dialog!!.window?.apply {
            val params = attributes
            params.gravity = Gravity.BOTTOM
            val display = requireActivity().windowManager.defaultDisplay
            params.width = (display.width * 1).toInt()
            // Full display width, 40% of its height, so a 2000 px tall display gives an 800 px
            // tall sheet.
            params.height = (display.height * 0.4).toInt()
            params.windowAnimations = R.style.AnimBottom
            setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_modify_amount, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The localized text goes through removeSpacesInsideBraces before {changeAmount} is
        // replaced with amount, and the result is parsed as HTML.
        view.findViewById<TextView>(R.id.tv_content).text= Html.fromHtml(LanguageManager.getString(R.string.user_recharge_currency_warning).removeSpacesInsideBraces().replace(
            "{changeAmount}",amount))
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Confirm does not dismiss the dialog, so the success callback must close it if
            // needed.
            success()
        }
        view.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
    }
}
