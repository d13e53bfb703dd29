/*
 * Shows a popup with a three-entry navigation list (share, discount page, red packet page) and a
 * gift box image. onViewCreated builds the fixed entry list, gives the adapter a count taken from
 * Constants.redList, and then routes each click by the entry's string resource id. Each branch
 * that opens a screen or dialog also dismisses the popup. Both the share and red packet branches
 * cast the context to FragmentActivity, so the popup must be created with an activity of that
 * type.
 */
package com.ld.sport.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.preferential.PreferentialActivity
import com.ld.sport.ui.preferential.RedPreferentialActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import razerdp.basepopup.BasePopupWindow

/**
 * 右侧导航弹框
 */
@SuppressLint("ViewConstructor")
class OpenRightNavigationPopupwindow(mContext: Context) : BasePopupWindow(mContext) {
    var mContext: Context = mContext

    init {

        setContentView(R.layout.layout_right_open_navigation)
    }


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Entry order here is display order only, because clicks are matched by the name resource
        // and not by position.
        var list = ArrayList<Beans.NavigationItemBean>()

        list.add(Beans.NavigationItemBean(R.drawable.icon_share_app, R.string.casino_share))
        list.add(
            Beans.NavigationItemBean(
                R.drawable.icon_arcmenu_preferential,
                R.string.transaction_discount,
                showTv = true
            )
        )
        list.add(Beans.NavigationItemBean(R.drawable.icon_right_charge, R.string.receiveRedPacket, true))

        val adapter = NavigationBannerItemAdapter()
        // red packet types that are not counted
        val showContentList = arrayListOf("4", "5", "8", "9")
        // Counts only the entries whose type is not in the excluded list. For example, if the
        // types are "1", "4" and "2", num becomes 2.
        adapter.num = Constants.redList.filter {
            it.type !in showContentList
        }.size
        findViewById<RecyclerView>(com.egab.nhvpbhg.R.id.rlv).adapter = adapter
        // The adapter receives a mutable copy, so later changes to the adapter data leave this
        // local list untouched.
        adapter.setNewInstance(list.toMutableList())


        adapter.setOnItemClickListener { _, _, i ->
            val item = adapter.data[i]
            // The name field holds a string resource id, so it is compared against R.string
            // constants; an id with no branch does nothing.
            when (item.name) {

                R.string.transaction_discount -> {
                    mContext.startActivity(
                        Intent(
                            mContext,
                            PreferentialActivity::class.java
                        )
                    )
                    dismiss()
                }

                R.string.receiveRedPacket -> {
                    // The fast-click guard runs before the login check. A login check that returns
                    // false also stops the click, so the activity opens and the popup closes only
                    // when both checks pass.
                    if(NoDoubleClickUtils.isFastClick()){
                        return@setOnItemClickListener
                    }
                    if (!AppSPUtils.getInstance().isLoginAndShowDialog(mContext as FragmentActivity)) {
                        return@setOnItemClickListener
                    }
                    mContext.startActivity(
                        Intent(
                            mContext,
                            RedPreferentialActivity::class.java
                        )
                    )
                    dismiss()
                }

                R.string.casino_share -> {
                    val shareQrCodeDialog = ShareQrCodeDialog()
                    // The share dialog is shown with an empty tag, and the popup then dismisses
                    // itself independently of it.
                    shareQrCodeDialog.show((mContext as FragmentActivity).supportFragmentManager,"")
                    dismiss()
                }

            }
        }
        // The gift image load is started inside the callback, and it falls back to icon_gift_box
        // if loading Constants.redGrooupFloatIcon fails.
        ImageUrlUtils.getLogoUrl(mContext) {
            Glide.with(mContext)
                .load(Constants.redGrooupFloatIcon)
                .error(R.drawable.icon_gift_box)
                .into(findViewById<ImageView>(com.egab.nhvpbhg.R.id.iv_gift_box))
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
