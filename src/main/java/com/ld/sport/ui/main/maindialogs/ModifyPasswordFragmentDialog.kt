/*
 * Bottom dialog asking the user to change the login password; it cannot be cancelled and stays
 * open while ModifyPwActivity runs. Confirm opens that activity. The dialog closes only when a
 * ModifyPasswordEventMessage arrives over EventBus, which first runs success. Registration happens
 * in onViewCreated and unregistration in onDestroy.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.eventbus.ModifyPasswordEventMessage
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.me.security_center.ModifyPwActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every parameter has a default, so a no-argument constructor exists for recreation, which leaves
 * success as a no-op.
 */
class ModifyPasswordFragmentDialog(var success: () -> Unit = {}) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_modify_password, container)
    }

    override fun onStart() {
        super.onStart()
        // Full width and 40% of display height; a 2000 px tall display gives 800 px.
        dialog!!.window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            val wm = requireActivity().windowManager
            val dm = wm.defaultDisplay
            // 设置宽
            layoutParams.width = dm.width * 1
            // 设置高
            layoutParams.height = (dm.height * 0.4).toInt()
            // 设置动画
            layoutParams.windowAnimations = R.style.AnimBottom
            it.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            it.attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            false
        }
        EventBus.getDefault().register(this)
        requireView().findViewById<TextView>(R.id.tv_confirm).let {
            it.setOnClickListener {
                val intent = Intent(requireActivity(), ModifyPwActivity::class.java)
                intent.putExtra("isModifyLoginPw", true)
                // The dialog is not dismissed here; it waits for the event.
                startActivity(intent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ModifyPasswordEventMessage) {
        success()
        // dismissAllowingStateLoss lets the dialog close even if the activity's state was saved
        // while ModifyPwActivity was in front.
        this.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
