/*
 * Shows navigation entries as banner pages, one list of entries per page, each drawn by a fresh
 * NavigationBannerItemAdapter inside the page's own RecyclerView. Taps are routed by the entry's
 * name, a string resource id, to a screen or dialog, and the host's dissmiss callback runs after
 * each launch. The shared num is handed to every inner adapter so count badges match across pages.
 * mContext is cast to FragmentActivity for login checks, the share dialog and the recharge and
 * withdrawal launchers, so the adapter must be built with an activity of that type.
 */
package com.ld.sport.ui.main

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.preferential.PreferentialActivity
import com.ld.sport.ui.preferential.RedPreferentialActivity
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.recharge_withdrawal.WithdrawalListActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.youth.banner.adapter.BannerAdapter

/**
 * 导航轮播适配器：每页用一个列表显示一组导航入口
 */
class   NavigationBannerAdapter(
    var mContext: Context,
    var mDatas: List<List<Beans.NavigationItemBean>>,
    var num: Int,
    var dissmiss:()->Unit) : BannerAdapter<List<Beans.NavigationItemBean>, NavigationBannerAdapter.NavigationImageHolder>(mDatas) {


    /**
     * Each bind replaces the page's inner adapter and listener rather than reusing them. A null
     * page list binds nothing and leaves whatever adapter the holder already had.
     */
    override fun onBindView(
        holder: NavigationImageHolder?,
        data: List<Beans.NavigationItemBean>?,
        position: Int,
        size: Int
    ) {


        data?.let {
            val adapter = NavigationBannerItemAdapter()
            // num is set before the data so the first convert pass already sees the badge count.
            adapter.num =num
            holder!!.rlv.adapter = adapter
            // A mutable copy is passed so the inner adapter's changes do not touch the banner's
            // own page list.
            adapter.setNewInstance(data.toMutableList())
            // The tapped entry is read by position from the inner adapter's data. Names not
            // matched below do nothing and do not call dissmiss.
            adapter.setOnItemClickListener { _, _, i ->
                when(adapter.data[i].name){
                    R.string.receiveRedPacket -> {
                        // Only this branch has the fast-click guard, so a quick second tap on this
                        // entry is dropped before the login check.
                        if (NoDoubleClickUtils.isFastClick()) {
                            return@setOnItemClickListener
                        }
                        // When the user is not logged in, the branch returns early without
                        // dismissing, so the navigation stays open behind the login dialog.
                        if (!AppSPUtils.getInstance()
                                .isLoginAndShowDialog(mContext as FragmentActivity)
                        ) return@setOnItemClickListener
                        mContext.startActivity(Intent(mContext, RedPreferentialActivity::class.java))
                        // dissmiss is called only after the activity start has been requested.
                        dissmiss.invoke()
                    }
                    R.string.transaction_discount->{
                        //就是优惠大厅
                        mContext.startActivity(Intent(mContext, PreferentialActivity::class.java))
                        // No login check here, so the offers screen opens for guests too.
                        dissmiss.invoke()
                    }
                    R.string.casino_share ->{
                        //分享推广
                        ShareQrCodeDialog().show((mContext as FragmentActivity).supportFragmentManager,"")
                        // The dialog is shown on the activity's fragment manager with an empty
                        // tag.
                        dissmiss.invoke()
                    }
                    R.string.recharge_title ->{
                        //充值
                        if (!AppSPUtils.getInstance()
                                .isLoginAndShowDialog(mContext as FragmentActivity)
                        ) return@setOnItemClickListener
                        // shake runs before the recharge list is opened and only after login
                        // passes.
                        ShakeUtils.shake(mContext as FragmentActivity)
                        RechargeListActivity.startRechargeListActivity(mContext as FragmentActivity)
                        dissmiss.invoke()
                    }
                    R.string.withdraw ->{
                        //提款
                        if (!AppSPUtils.getInstance()
                                .isLoginAndShowDialog(mContext as FragmentActivity)
                        ) return@setOnItemClickListener
                        // Same order as recharge: login check, shake, open the withdrawal list,
                        // then dismiss.
                        ShakeUtils.shake(mContext as FragmentActivity)
                        WithdrawalListActivity.startWithdrawalListActivity(mContext as FragmentActivity)
                        dissmiss.invoke()
                    }
                    R.string.customer_service_navigation ->{
                        //在线客服
                        mContext.startActivity(Intent(mContext, CustomerServiceActivity::class.java))
                        // Customer service opens without a login check.
                        dissmiss.invoke()
                    }
                    R.string.sport_betOrder ->{
                        // The login check comes before the bet order screen, unlike the customer
                        // service and offers entries.
                        if (!AppSPUtils.getInstance()
                                .isLoginAndShowDialog(mContext as FragmentActivity)
                        ) return@setOnItemClickListener
                        //体育注单
                        mContext.startActivity(Intent(mContext, FBBetOrderActivity::class.java))
                        dissmiss.invoke()
                    }
                }
            }
        }
    }

    /**
     * The page is inflated without attaching to the parent, so the banner can add it itself.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): NavigationImageHolder {
        return NavigationImageHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.item_banner_navigation,
                parent, false
            )
        )
    }

    /**
     * Holds the inner RecyclerView, looked up once when the holder is created and reused on every
     * bind.
     */
    class NavigationImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rlv: RecyclerView = view.findViewById(R.id.rlv)

    }
}
