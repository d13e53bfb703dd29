/*
 * Shows the VIP points rule screen as a list of VipPointsParentBean rows, fetched from
 * queryVipRule and bound by VipPointsRuleNewAdapter. onCreate sets the title and attaches the
 * adapter. For logged-out users it also locks the end-side coin drawer and hides its entry, then
 * runs the first load. Picking a coin through the inherited drawer fetches the list again, and
 * each result replaces the adapter's data.
 */
package com.ld.sport.ui.me.vip

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.VipPointsParentBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils

class VipPointsRuleNewActivity : BaseCoinDrawerActivity() {

    var mAdapter = VipPointsRuleNewAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_points_rule_new
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_vip_scoreRule))
        rscv.setNotAll()

        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter

        // Locking the drawer closed and hiding ll_coin means a logged-out user cannot reach
        // selectCoin from this screen.
        if (!AppSPUtils.getInstance().isLogin) {
            findViewById<DrawerLayout>(R.id.mDrawerLayout)
                .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END)
            findViewById<RelativeLayout>(R.id.ll_coin).visibility = View.GONE
        }

        getData()

    }

    private fun getData() {
        // Failures go to the RxErrorHandler built on this activity, so onNext runs only with a
        // successful list.
        TicketControllerLoader.getInstance().queryVipRule()
            .subscribe(object : ErrorHandleSubscriber<List<VipPointsParentBean>>(
                RxErrorHandler.newInstance(this)
            ) {
                override fun onComplete() {
                }

                override fun onNext(data: List<VipPointsParentBean>) {
                    // setNewInstance replaces the whole list rather than appending, so repeated
                    // loads never duplicate rows.
                    mAdapter.setNewInstance(data.toMutableList())
                }
            })
    }

    override fun selectCoin(coin: CoinBean) {
        // super runs first so the base class applies the new coin before the rules are queried
        // again.
        super.selectCoin(coin)
        getData()
    }

}
