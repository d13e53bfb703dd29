/*
 * Builds the electronic games home marquee from inbox items. Each brief has literal "\n", "<br>"
 * and "</br>" text removed, is padded, and is added with a tap that opens that message; then
 * scrolling starts. An empty list or an error hides the container.
 */
package com.ld.sport.ui.games

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.ld.sport.R
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.webview.MessageWebViewActivity
import com.ld.sport.ui.widget.MarqueeLinearLayout

class NewElectronicGamesHomeNoticeSubscriber(private val horseRaceLampLayout:LinearLayout, val fragment: NewElectronicGamesHomeFragment, rxErrorHandler: RxErrorHandler) : ErrorHandleSubscriber<List<InboxBean>>(rxErrorHandler,false){

    override fun onError(t: Throwable) {
        // The container is hidden before the base handler runs.
        horseRaceLampLayout.visibility = View.GONE
        super.onError(t)
    }

    override fun onNext(baseResponse: List<InboxBean>) {
        if (baseResponse.isNotEmpty()) {
            for(i in baseResponse.indices){
                // A null brief becomes an empty item of padding only.
                var bus = baseResponse[i].brief?:""
                if (!TextUtils.isEmpty(bus)) {
                    if (bus.contains("\\n")) {
                        bus = bus.replace("\\n", " ")
                    }
                    if (bus.contains("<br>")) {
                        bus = bus.replace("<br>", " ")
                    }
                    if (bus.contains("</br>")) {
                        bus = bus.replace("</br>", "")
                    }
                }
                // ?. followed by !! still throws NullPointerException when the fragment has no
                // view; the tap passes the message's original brief, not this cleaned text.
                fragment.view?.findViewById<MarqueeLinearLayout>(R.id.mll)!!.addMarqueeItem("                         "+bus+"                         ",fragment.resources.getColor(R.color.color_333333_ffffff)){
                    MessageWebViewActivity.startMessageWebViewActivity(
                        fragment.activity,
                        baseResponse[i].title,
                        baseResponse[i].id,
                        baseResponse[i].content,
                        baseResponse[i].brief
                    )
                }
            }
            // Called once, after every item is in place.
            fragment.view?.findViewById<MarqueeLinearLayout>(R.id.mll)!!.startScrolling()
        }else{
            horseRaceLampLayout.visibility = View.GONE
        }
    }

    override fun onComplete() {

    }
    
}
