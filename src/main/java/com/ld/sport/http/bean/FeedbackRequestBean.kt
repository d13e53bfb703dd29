package com.ld.sport.http.bean

/**
 * Body of addMemberFeedback; imageUrl holds the uploaded image URLs, each followed by ";".
 */
class FeedbackRequestBean {
    var title: String? = null
    var message: String? = null
    var type: String? = null
    var imageUrl: String? = null
    var lcu: String? = null
}
