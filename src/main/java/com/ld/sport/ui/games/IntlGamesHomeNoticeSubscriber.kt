/*
 * Fills the home page marquee from inbox items. Each brief is flattened to one line, padded with
 * spaces and added with a tap action that opens that message's web page; scrolling starts once all
 * items are added. An empty list or an error hides the marquee's container.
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

class IntlGamesHomeNoticeSubscriber(private val llHorseracelamp: LinearLayout, private val fragment: IntlGamesHomeFragment, handleError: RxErrorHandler) : ErrorHandleSubscriber<List<InboxBean>>(handleError, false) {
    override fun onError(t: Throwable) {
        // The container is hidden before the base handler runs.
        llHorseracelamp.visibility = View.GONE
        super.onError(t)
    }

    override fun onNext(baseResponse: List<InboxBean>) {
        if (baseResponse.size > 0) {
            val orderTipsList = ArrayList<String>()
            // noticeString is rebuilt for each item, so each marquee item shows only its own
            // brief: with briefs "A" and "B", item 0 shows padding, A, padding and item 1 shows
            // padding, B, padding.
            var noticeString = "                         "
            repeat(baseResponse.size) { index ->
                var orderTips = baseResponse[index].brief?:""
                if (!TextUtils.isEmpty(orderTips)) {
                    // These match literal text, not control characters: "x<br>y</br>" becomes "x
                    // y", and a backslash followed by n becomes a space.
                    if (orderTips.contains("\\n")) {
                        orderTips = orderTips.replace("\\n", " ")
                    }
                    if (orderTips.contains("<br>")) {
                        orderTips = orderTips.replace("<br>", " ")
                    }
                    if (orderTips.contains("</br>")) {
                        orderTips = orderTips.replace("</br>", "")
                    }
                }
                orderTipsList.add(orderTips)
                noticeString = "                         " + orderTips + "                         "

                val color = fragment.resources.getColor(R.color.color_333333_ffffff)
                // Each tap lambda captures its own index, so it opens its own message and passes
                // the original brief, not the cleaned one.
                fragment.view!!.findViewById<MarqueeLinearLayout>(R.id.mll).addMarqueeItem(noticeString, color) {
                    MessageWebViewActivity.startMessageWebViewActivity(fragment.activity, baseResponse[index].title, baseResponse[index].id, baseResponse[index].content, baseResponse[index].brief)
                }
            }
            // Started only after every item is added.
            fragment.view!!.findViewById<MarqueeLinearLayout>(R.id.mll).startScrolling()
        } else {
            llHorseracelamp.visibility = View.GONE
        }
    }

    override fun onComplete() {}
}
