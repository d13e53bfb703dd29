/*
 * Shows one promotional notice image and turns a tap into either claiming the offer on the server
 * or opening its in-app route. With no route address, the tap sends the current host address
 * joined to the notice's brief and, on a response, shows its message and calls success. With a
 * route, it passes the route to the promotions handler and calls success at once. The notice is
 * kept as JSON in saved state across recreation, but the success callback is not, so it falls back
 * to its empty default.
 */
package com.ld.sport.ui.main.maindialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.luck.picture.lib.tools.ToastUtils
import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.preferential.promotions.PromotionsKey
import com.ld.sport.ui.utils.isDay

class NoticeImagePreferentialFagment(
    var inboxBean: InboxBean = InboxBean(),
    var success: () -> Unit = {}
) :
    Fragment() {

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
        return inflater.inflate(R.layout.fragment_dialog_preferential_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The day or night picture is chosen as in the other notice page, and dontTransform keeps
        // Glide from reshaping it.
        val day = isDay(requireContext())
        if (day) {
            Glide.with(this).load(inboxBean.imageDaytime).dontTransform().into(requireView().findViewById(R.id.iv))
        } else {
            Glide.with(this).load(inboxBean.imageNight).dontTransform().into(requireView().findViewById(R.id.iv))
        }
        // For popupLocation "2" the image's top constraint is set to -1, the unset value, so only
        // its other constraints place it.
        if (inboxBean.popupLocation == "2") {//居中
            var ivs: ImageView = requireView().findViewById(R.id.iv)
            var layoutParams = ivs.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToTop = -1
            ivs.layoutParams = layoutParams
        }
        requireView().findViewById<ImageView>(R.id.iv).setOnClickListener {
            // No route means the tap claims the offer. The brief is added straight after the host
            // address with no separator, so any slash must already be in one of the two.
            if (inboxBean.routeAddr == null || inboxBean.routeAddr!!.isEmpty()) {
                // Without a known host nothing is sent and success is not called, so the dialog
                // stays.
                if (Constants.currenthostUrl.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                TicketControllerLoader.getInstance()
                    .receiveImagePreferential("${Constants.currenthostUrl}${inboxBean.brief}")
                    .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(
                        RxErrorHandler.newInstance(
                            context
                        )
                    ) {
                        // Errors go only to the shared error handler. Success is not called, so
                        // the dialog stays open.
                        override fun onError(t: Throwable) {
                            super.onError(t)
                        }

                        // Any response that reaches onNext has its message shown as a toast and
                        // then counts as success.
                        override fun onNext(t: BaseResponse<Any>) {
                            ToastUtils.s(context, t.message)
                            success()
                        }

                        override fun onComplete() {
                        }

                    })
            } else {
                if (inboxBean.routeAddr.isNullOrEmpty()) {
                    return@setOnClickListener
                }


                // The context must be a FragmentActivity for this cast. Success follows straight
                // away and does not wait for the route to open.
                PromotionsKey.handlePromotionsKeytoId(
                    inboxBean.routeAddr!!,
                    inboxBean.routeAddrId ?: "",
                    context as FragmentActivity
                )
                success()
            }
        }
    }
}
