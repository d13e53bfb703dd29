package com.ld.sport.ui.me.personalinformation

import android.os.Bundle
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager

/**
 * The member's message centre: the pager of SportMessageCenterActivity with the inbox, notice,
 * announcement, activity and feedback tabs. The "index" extra picks the tab (1 notice,
 * 2 announcement).
 */
class MessageCenterActivity : SportMessageCenterActivity() {

    override fun tabTitles(sportTitles: ArrayList<String>, is188: String): ArrayList<String> = arrayListOf(
        LanguageManager.getString(R.string.user_message_inbox),
        LanguageManager.getString(R.string.user_message_notice),
        LanguageManager.getString(R.string.bullet_box_announcement),
        LanguageManager.getString(R.string.user_message_activity),
        LanguageManager.getString(R.string.user_feedback_title)
    )

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setTitleText(LanguageManager.getString(R.string.message_center))
    }
}
