/*
 * Supplies the chat room's notice banner from the sport announcement service. getNotice requests
 * announcements in the current IM language. On an error or empty data it hides the ll_notice bar;
 * otherwise it joins the announcements into one scrolling line in tv_horseracelamp that opens the
 * message center when tapped. Every view lookup goes through the nullable fragment view, so a
 * response that arrives after the view is gone changes nothing.
 */
package com.ld.sport.ui.imsport

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.ImNoticeParentBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.imbean.IMBetListInfoBody
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.me.personalinformation.SportMessageCenterActivity
import com.ld.sport.ui.sport.chatroom.ChatRoomPrantFragment

class IMChatRoomPrantFragment(matchId: String, ballId: String) :
    ChatRoomPrantFragment(matchId, ballId) {
    override fun getNotice() {
        val body = IMBetListInfoBody()
        body.languageCode = LanguageUtil.getIMLanguageType()
        body.orderBy = "2"
        IMSportLoader.getInstance().getAnnouncement(body)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<ImNoticeParentBean>>(
                    RxErrorHandler.newInstance(
                        context
                    ),
                    false
                ) {
                override fun onComplete() {}
                // A failed request hides the banner after the base handler has processed the
                // error.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    view?.findViewById<LinearLayout>(R.id.ll_notice)?.visibility = View.GONE
                }

                override fun onNext(leagueWrapperEntity: BaseResponse<ImNoticeParentBean>) {
                    // Null data, a null list and an empty list all hide the banner.
                    if (leagueWrapperEntity.data?.announcement.isNullOrEmpty()) {
                        view?.findViewById<LinearLayout>(R.id.ll_notice)?.visibility = View.GONE
                    } else {

                        view?.findViewById<LinearLayout>(R.id.ll_notice)?.visibility = View.VISIBLE
                        run {
                            // The leading spaces and the four spaces after each entry separate
                            // announcements within the single scrolling line.
                            var marqueeText =
                                "                         "
                            val announcementTexts = ArrayList<String>()
                            for (announcement in leagueWrapperEntity.data.announcement) {
                                // Only the first detail of each announcement is shown.
                                marqueeText += announcement.announcementDetail.first().content + "    "
                                announcementTexts.add(announcement.announcementDetail.first().content)
                            }
                            view?.findViewById<TextView>(R.id.tv_horseracelamp)?.text =
                                marqueeText

                            // A marquee TextView scrolls only while it is focused or selected, so
                            // both are set once the text is in place.
                            view?.findViewById<TextView>(R.id.tv_horseracelamp)?.requestFocus()
                            view?.findViewById<TextView>(R.id.tv_horseracelamp)?.isSelected = true

                            view?.findViewById<TextView>(R.id.tv_horseracelamp)?.setOnClickListener {
                                val intent = Intent(
                                    requireActivity(),
                                    SportMessageCenterActivity::class.java
                                )
                                // Each tap opens a new message center screen with the "index"
                                // extra set to 1.
                                intent.putExtra("index", 1)
                                startActivity(intent)
                            }
                        }
                    }
                }

            })
    }
}
