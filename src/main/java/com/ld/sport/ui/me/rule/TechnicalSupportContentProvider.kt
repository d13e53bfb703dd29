/*
 * Renders answer rows by casting each node to TechnicalSupportContentBean and showing its content.
 */
package com.ld.sport.ui.me.rule

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans

/**
 * The answer text under an expanded question (view type 1002).
 */
class TechnicalSupportContentProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 1002
    override val layoutId: Int
        get() = R.layout.item_technical_support_content

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Any other node class here throws ClassCastException, so only these beans may report type
        // 1002.
        helper.setText(R.id.tv_content, (item as Beans.TechnicalSupportContentBean).content)
    }
}
