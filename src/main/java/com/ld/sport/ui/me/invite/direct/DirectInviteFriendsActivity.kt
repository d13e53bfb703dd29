/*
 * Sets up the first-level invite-friends screen by adding five pages to the inherited fragment
 * list and setting five inherited labels from LanguageManager strings.
 */
package com.ld.sport.ui.me.invite.direct

import android.os.Bundle

import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.InviteFriendsActivity

/**
 * @description 功能描述：一级树 邀请好友
 */
class DirectInviteFriendsActivity : InviteFriendsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The add order sets each page's index: invite, mine query, commission query, friend query,
     * then common questions.
     */
    override fun initFragment() {
        fragments.add(DirctInviteFriendsFramgent())
        fragments.add(DirectMineQueryFragment())
        fragments.add(DirectCommissionQueryFragment())
        fragments.add(DirectFriendQueryFragment())
        fragments.add(DirctCommonQuestionFramgent())

        // All five labels are read through LanguageManager.getString in this method, after the
        // pages are added.
        tv_invite_introduce.text = LanguageManager.getString(R.string.user_invite)
        tv_query_friend.text = LanguageManager.getString(R.string.user_inviteFriend_friendQuery_title)
        tv_rebate_percentage.text = LanguageManager.getString(R.string.user_inviteFriend_agent_title1)
        tv_invite_friends.text = LanguageManager.getString(R.string.inviteFriends_myData)
        performance_inquiry.text = LanguageManager.getString(R.string.inviteFriends_commissionQuery)

    }
}
