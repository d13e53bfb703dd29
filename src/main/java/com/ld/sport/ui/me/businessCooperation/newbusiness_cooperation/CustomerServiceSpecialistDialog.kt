/*
 * Shows a bottom-anchored dialog that lists contact channels and acts on whichever row is tapped.
 * The list comes in through the constructor and is handed to the adapter once the view exists. A
 * "Telegram" row opens a t.me link for the row id, and a "WhatsApp" row opens a WhatsApp send link
 * with the id as the phone number. Any other row copies its id to the clipboard, and the dialog
 * then closes in every case.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.ApplyCooperationFirstAdapter
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.R
import com.ld.sport.http.HttpBody
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.ToastUtils

/**
 * 客服专员
 */
class CustomerServiceSpecialistDialog (data: ArrayList<HttpBody.BusinessAgencyCommunicationDataBean>):
    BaseDialogFragment() {
    /**
     * Starts as an empty list and is replaced in init by the constructor argument; onViewCreated
     * hands it to the adapter.
     */
    var data= ArrayList<HttpBody.BusinessAgencyCommunicationDataBean>()
    init {
        this.data = data
    }
    /**
     * Delegates with an empty list, so a dialog built this way shows no rows.
     */
    constructor() : this(ArrayList())
    var mAdapter: ApplyCooperationFirstAdapter = ApplyCooperationFirstAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the style applies to that dialog.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }
    override fun onStart() {
        super.onStart()
        //解决dialog宽度不能全屏问题
        dialog!!.apply {
            // The window is only adjusted when one exists; the dialog is anchored to the bottom
            // with full display width, a 340dp height, a slide animation and a top-rounded
            // background.
            val dialogWindow = window
            if (dialogWindow != null) {
                val lp = dialogWindow.attributes
                lp.gravity = Gravity.BOTTOM
                lp.width = requireActivity().windowManager.defaultDisplay.width * 1//关键设置对话框宽度
                lp.height = ViewUtil.Dp2Px(this@CustomerServiceSpecialistDialog.context, 340f)
                lp.windowAnimations = R.style.AnimBottom
                dialogWindow.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
                // The modified attributes are assigned back so the window applies them.
                dialogWindow.attributes = lp
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_customer_service_specialist, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached first, then filled with the constructor data.
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        mAdapter.setNewInstance(data)
        // Rows are matched on an exact, case-sensitive name, so "telegram" in lowercase falls
        // through to the copy branch.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]
            when(bean.name){
                "Telegram" ->{
                    val intent: Intent =
                        telegramIntent(requireActivity()!!, bean.id)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    requireActivity().startActivity(intent)
                }
                "WhatsApp" -> {
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + bean.id)
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    requireActivity().startActivity(intent)
                }
                else -> copyData(requireActivity(),bean.id)
            }
            // Runs after every branch, including the clipboard copy.
            dismiss()
        }
    }

    private fun telegramIntent(context: Context, telegram: String): Intent {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/$telegram"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        return intent
    }

    /**
     * Replaces the current primary clip with content as plain text labelled "text", then shows a
     * localized confirmation toast.
     */
    fun copyData(mContext: Context, content: String) {
        val clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", content)
        clipboardManager.setPrimaryClip(clipData)
        ToastUtils.s(mContext, LanguageManager.getString(R.string.copy_successfully))
    }


}
