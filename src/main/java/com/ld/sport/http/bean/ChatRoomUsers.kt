package com.ld.sport.http.bean

/**
 * Chat room member data.
 */
class ChatRoomUsers {

    /**
     * isSpeak "2" allows sending; otherwise speakLimit is the reason shown instead. baskLimit
     * limits how many orders may be shown in the room.
     */
    data class ChatRoomMembersInfo(
        var isSpeak: String? = null,
        var speakLimit: String? = null,
        var baskLimit: String = ""
    )
}
