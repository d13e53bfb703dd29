/*
 * Shows a bottom-anchored settings sheet with one toggle image that flips the stored "isAutoBask"
 * value between "1" and "2" through a server call. On a tap, a login check runs first, autobask
 * picks the opposite of the stored value, and updateAutoBask sends it with updateBaseMember. The
 * preference is written and the image redrawn only when that call emits onNext. refreshAutoBask
 * reads only the preference, so it runs once when the view is created and again after each
 * successful update.
 */
package com.ld.sport.ui.sport.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.PersonalInfoRequestBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.SizeUtils

class ChatSetFragmentDialog : BaseDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            // Multiplying by 1 keeps the full display width, so the sheet spans the screen; the
            // height is a fixed 120 dp converted to pixels.
            params.width = requireActivity().windowManager.defaultDisplay.width * 1
            params.height = SizeUtils.dp2px(requireActivity(),120f)
            params.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return View.inflate(requireActivity(),R.layout.fragment_dialog_chat_set, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_auto_bask).setOnClickListener {
            // When the login check returns false the tap ends here and no request is sent.
            if(!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())){
                return@setOnClickListener
            }
            autobask()
        }
        view.findViewById<TextView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        refreshAutoBask()
    }

    public  fun refreshAutoBask(){
        // A missing preference becomes an empty string, which counts as off like any value other
        // than "1".
        val autoBask = "1" == (AppSPUtils.getInstance().getString("isAutoBask") ?: "")
        if(autoBask){
            // This runs again from the network callback, so the fragment's view may already be gone
            // when the response arrives.
            view?.findViewById<ImageView>(R.id.iv_auto_bask)?.setImageResource(R.drawable.icon_setting_close)
        }else{
            view?.findViewById<ImageView>(R.id.iv_auto_bask)?.setImageResource(R.drawable.icon_setting_open)
        }
    }

    private fun autobask(){
        var autobask: String = AppSPUtils.getInstance().getString("isAutoBask")
        // Only "1" becomes "2"; any other stored value, including an empty one, becomes "1".
        if ("1" == autobask) {
            autobask = "2"
        } else {
            autobask = "1"
        }
        updateAutoBask(autobask)
    }

    private fun updateAutoBask(bask:String) {
        val bean = PersonalInfoRequestBean()
        bean.setIsAutoBask(bask);
        TicketControllerLoader.getInstance().updateBaseMember(bean)
            .subscribe(object : ErrorHandleSubscriber<Any>(RxErrorHandler.newInstance(activity)) {
                override fun onComplete() {

                }
                // The local flag changes only after the server call emits a value, so a failed
                // request leaves both the preference and the icon unchanged.
                override fun onNext(o: Any) {
                    AppSPUtils.getInstance().put("isAutoBask",bask)
                    refreshAutoBask()
                }
            })
    }

}
