/*
 * Shows one notice image in a dialog page, choosing the day or night picture, with a tick box that
 * hides this notice for the current account. Tapping the image opens the notice's web link or
 * in-app route and then calls success so the owner can move on. The notice and the success
 * callback come in through the constructor. After the page is recreated, the notice comes back as
 * JSON from saved state, but success falls back to its empty default.
 */
package com.ld.sport.ui.main.maindialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.ui.preferential.promotions.PromotionsKey
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.isDay
import com.ld.sport.ui.webview.WebActivity

/**
 * 首页弹框
 *
 */
class NoticeImageFagment(var inboxBean: InboxBean = InboxBean(), var success: () -> Unit = {}) : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system makes this page again without arguments (rotation, process restore), so its
        // notice comes back from the saved state.
        savedInstanceState?.getString("inboxBean")?.let { inboxBean = Gson().fromJson(it, InboxBean::class.java) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("inboxBean", Gson().toJson(inboxBean))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_notice_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isDay picks which of the two image addresses to load, and dontTransform stops Glide from
        // cropping or scaling the picture to the view.
        val day = isDay(requireContext())
        if (day) {
            Glide.with(this).load(inboxBean.imageDaytime).dontTransform().into(requireView().findViewById<ImageView>(R.id.iv))
        } else {
            Glide.with(this).load(inboxBean.imageNight).dontTransform().into(requireView().findViewById<ImageView>(R.id.iv))
        }

        // The key is the stored account name followed by the notice id, so account "abc" and id
        // "7" give "abc7". NoticeSingleJob reads this same key to drop hidden notices, so both
        // must build it the same way. Unticking stores false, which shows the notice again.
        requireView().findViewById<CheckBox>(R.id.is_save_pw).setOnCheckedChangeListener { buttonView, isChecked ->
            AppSPUtils.getInstance().put(AppSPUtils.getInstance().getString("user_account") + inboxBean.id, isChecked)
        }

        // Route type "1" opens linkAddr in a web page, and any other value is treated as an in-app
        // route.
        requireView().findViewById<ImageView>(R.id.iv).setOnClickListener {
            if (inboxBean.routeType == "1") {//跳转链接
                if (!inboxBean.linkAddr.isNullOrEmpty()) {
                    WebActivity.startWebActivity(requireContext(), inboxBean.linkAddr!!, "")
                }
            } else {//跳转路由
                // An empty route returns before success, so the dialog stays open. An empty link
                // in the other branch still falls through to success.
                if (inboxBean.routeAddr.isNullOrEmpty()) {
                    return@setOnClickListener
                }

                // The context is cast to FragmentActivity, so this page must be hosted in one.
                PromotionsKey.handlePromotionsKeytoId(
                    inboxBean.routeAddr!!,
                    inboxBean.routeAddrId ?: "",
                    context as FragmentActivity
                )
            }

            // Success runs after either branch, once the link or route has been handed off.
            success()
        }
    }
}
