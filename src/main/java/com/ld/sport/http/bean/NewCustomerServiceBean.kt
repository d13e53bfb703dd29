package com.ld.sport.http.bean

/**
 * One customer service channel row. drawableValue 0 means no icon; type 1 Telegram, 2 WhatsApp,
 * 3 web link, 4 wallet app.
 */
data class NewCustomerServiceBean(
    var name: String,
    var drawableValue: Int,
    var type: Int,
    var link: String
)
