/*
 * Variant of the Me screen that keeps MeFragment's setup but inflates fragment_me_intl in place of
 * the base view. The base onCreateView still runs, but its returned view is discarded. Click
 * handlers are added for the VIP, share, preferential and CDK entries. The login prompt shows a
 * welcome with the nickname or a login hint, depending on login state.
 */
package com.ld.sport.ui.me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.me.exchange.ConvertCdkActivity
import com.ld.sport.ui.me.vip.VipActivity
import com.ld.sport.ui.preferential.PreferentialActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces

class IntlMeFragment : MeFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // This layout must contain every id that this class and the base class look up, or the !!
        // lookups throw.
        return inflater.inflate(R.layout.fragment_me_intl, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
    override fun initListener() {
        super.initListener()
        // Shakes the activity before opening VipActivity; no login check is made here.
        view?.findViewById<RelativeLayout>(R.id.ll_vip)!!.setOnClickListener { v: View? ->
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), VipActivity::class.java))
        }

        // The share dialog is hosted by this fragment's child fragment manager.
        view?.findViewById<LinearLayout>(R.id.ll_share_me)!!.setOnClickListener {
            ShareQrCodeDialog().show(childFragmentManager, "")

        }
        // The preferential screen opens without any login check.
        view?.findViewById<LinearLayout>(R.id.ll_preferential_me)!!.setOnClickListener {

            startActivity(Intent(requireActivity(), PreferentialActivity::class.java))
        }
        view?.findViewById<RelativeLayout>(R.id.ll_cdk)!!.setOnClickListener {
            // Only logged-in users reach ConvertCdkActivity; otherwise isLoginAndShowDialog
            // returns false and the click stops there.
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            startActivity(Intent(requireActivity(), ConvertCdkActivity::class.java))
        }
    }
    override fun initView() {
        super.initView()
        // When logged in, the {name} placeholder in the welcome template is filled with the stored
        // userNickName.
        if (AppSPUtils.getInstance().isLogin()) {
            view!!.findViewById<TextView>(R.id.tv_to_login).text =
                LanguageManager.getString(R.string.welcome_message).removeSpacesInsideBraces().replace("{name}", AppSPUtils.getInstance().getString("userNickName"))
        }else{
            view?.findViewById<TextView>(R.id.tv_to_login)!!.text =
                LanguageManager.getString(R.string.user_vip_toLogin)
        }
        // The prompt is made visible in both branches, after its text is set.
        view?.findViewById<View>(R.id.tv_to_login)!!.visibility = View.VISIBLE
    }
}
