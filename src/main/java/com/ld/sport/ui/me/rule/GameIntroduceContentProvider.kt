/*
 * Renders a node row whose content is fixed: the node's own data is ignored, a localized label
 * fills the row, and a tap anywhere on it starts GameIntroduceActivity.
 */
package com.ld.sport.ui.me.rule

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager

/**
 * The content row marked "10001" (view type 1003): a link to the game introduction instead of an
 * answer text.
 */
class GameIntroduceContentProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 1003
    /**
     * Reuses the answer row layout of TechnicalSupportContentProvider, which supplies the
     * tv_content view.
     */
    override val layoutId: Int
        get() = R.layout.item_technical_support_content

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        helper.setText(R.id.tv_content, LanguageManager.getString(R.string.user_service_gameIntroduction))
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Started from the provider's context with no extras.
        context.startActivity(Intent(context, GameIntroduceActivity::class.java))
    }
}
