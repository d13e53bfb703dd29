package com.ld.sport.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager

/**
 * Empty-state placeholder for lists: a picture over a "no data" line, filling the width. Callers
 * attach a click listener that reloads the list.
 */
open class EmptyView(context: Context?) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this)
        findViewById<TextView>(R.id.tv_empty).text = LanguageManager.getString(R.string.no_data)
    }
}

/** Empty state of the bet order lists. */
class OrderEmptyView(context: Context?) : EmptyView(context)

/** Empty state of the invite (direct friend / commission) lists. */
class InviteEmptyView(context: Context?) : EmptyView(context)

/** Empty state of the business cooperation reports. */
class BusinessEmptyView(context: Context?) : EmptyView(context)

/** Empty state of the chat room order list. */
class ChatEmptyView(context: Context?) : EmptyView(context)

/**
 * Empty state of the sport lists: no matches, with a tv_service button the caller wires to
 * another page.
 */
open class FBEmptyView(context: Context?) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_fb_empty_view, this)
        setTexts(R.string.no_data, R.string.widget_fb_empty_go)
    }

    protected fun setTexts(tips: Int, button: Int) {
        findViewById<TextView>(R.id.tv_empty).text = LanguageManager.getString(tips)
        findViewById<TextView>(R.id.tv_service).text = LanguageManager.getString(button)
    }
}

/** Sport list state after a request timed out; tv_service leads to customer service. */
class FBTimeOutEmptyView(context: Context?) : FBEmptyView(context) {
    init {
        setTexts(R.string.network_timeout, R.string.contact_customer_service)
    }
}
