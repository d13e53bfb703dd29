package com.ld.sport.ui.imsport

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.SelectVideoLineEventMessage
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.utils.ShopCarAnimatorUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IMSportMatchDetailsActivity : BaseActivity() {
    private lateinit var imSportDetailsBetFragment: IMSportDetailsBetFragment
    private var popup: IMSportWopupwindow? = null

    private var fragments = ArrayList<Fragment>()
    /**
     * Starts as a bare Fragment that is never added to the container.
     */
    private var currentFragment: Fragment = Fragment()
    private var url: String = ""


    /**
     * 隐藏所有icon
     */
    private fun hideAnimViews() {
        with(findViewById<LinearLayout>(R.id.ll_anim_bg)) { visibility = View.GONE }
        with(findViewById<TextView>(R.id.tv_home_team_anim)) { visibility = View.GONE }
        with(findViewById<LinearLayout>(R.id.tv_score_anim)) { visibility = View.GONE }
        with(findViewById<TextView>(R.id.tv_visiting_team_anim)) { visibility = View.GONE }

        with(findViewById<ImageView>(R.id.iv_bg_share)) { visibility = View.GONE }
        with(findViewById<ImageView>(R.id.iv_dg_bet)) { visibility = View.GONE }

    }

    /**
     * 显示所有icon
     */
    private fun showAnimViews(view: View?, event: MotionEvent?): Boolean {
        with(findViewById<LinearLayout>(R.id.ll_anim_bg)) { visibility = View.VISIBLE }
        with(findViewById<TextView>(R.id.tv_home_team_anim)) { visibility = View.VISIBLE }
        with(findViewById<LinearLayout>(R.id.tv_score_anim)) { visibility = View.VISIBLE }
        with(findViewById<TextView>(R.id.tv_visiting_team_anim)) { visibility = View.VISIBLE }

        with(findViewById<ImageView>(R.id.iv_bg_share)) { visibility = View.VISIBLE }
        with(findViewById<ImageView>(R.id.iv_dg_bet)) { visibility = View.VISIBLE }
        //3秒后消失
        findViewById<LinearLayout>(R.id.ll_video).postDelayed({ hideAnimViewsDelayed() }, 3000L)
        // Returning false leaves the touch unconsumed, so other handlers still get it. Each call
        // posts another hide and earlier ones are not removed, so the views can disappear sooner
        // than 3 seconds after the latest touch.
        return false
    }

    private fun hideAnimViewsDelayed(){
        with(findViewById<LinearLayout>(R.id.ll_anim_bg)) { visibility = View.GONE }
        with(findViewById<TextView>(R.id.tv_home_team_anim)) { visibility = View.GONE }
        with(findViewById<LinearLayout>(R.id.tv_score_anim)) { visibility = View.GONE }
        with(findViewById<TextView>(R.id.tv_visiting_team_anim)) { visibility = View.GONE }

        with(findViewById<ImageView>(R.id.iv_bg_share)) { visibility = View.GONE }
        with(findViewById<ImageView>(R.id.iv_dg_bet)) { visibility = View.GONE }
    }

    //切换fragment
    fun selectFragment(index: Int) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (!fragments[index].isAdded) {
            transaction.hide(currentFragment).add(R.id.container, fragments[index], "" + index)
        } else {
            transaction.hide(currentFragment).show(fragments[index])
        }
        currentFragment = fragments[index]
        // Caps only the fragment being shown at RESUMED. Caps set earlier on hidden fragments are
        // left unchanged.
        transaction.setMaxLifecycle(currentFragment, Lifecycle.State.RESUMED)
        // commitNow() applies the switch synchronously, so isAdded and the container reflect it on
        // return. The Fragment overload uses commit(), which is queued instead.
        transaction.commitNow()

    }
    //切换fragment
    fun selectFragment(fragment: Fragment) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (!fragment.isAdded) {
            // Always uses tag "0", whichever fragment is passed.
            transaction.hide(currentFragment).add(R.id.container, fragment, "" + 0)
        } else {
            transaction.hide(currentFragment).show(fragment)
        }
        currentFragment = fragment
        transaction.setMaxLifecycle(currentFragment, Lifecycle.State.RESUMED)
        transaction.commit()

    }

    //添加投注后刷新投注栏
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: AddBetDataEventMessage) {
        // The dialog opens only when the list holds exactly one bet and the message asks for it.
        if (Constants.betList.size == 1 && bundle.isShowDialog) {
            SportIMBetDialogfragment().show(supportFragmentManager,"")
        }
        if (Constants.betList.size > 0) {
            with(findViewById<RelativeLayout>(R.id.rl_bet)) { visibility =View.VISIBLE }
            // If popup is null, popup?.isShowing == false is false, so the cart animation runs
            // only while a popup exists and is not showing.
            if (bundle.view != null
                && popup?.isShowing == false
            ) {
                ShopCarAnimatorUtils.doCartAnimator(
                    this, bundle.view,
                    findViewById<RelativeLayout>(R.id.rl_bet),
                    findViewById<CoordinatorLayout>(R.id.cl)
                    , Constants.betList.last().oddsBean
                    , null
                )
            }
        }else {
            with(findViewById<RelativeLayout>(R.id.rl_bet)) { visibility =View.GONE }
        }

        // This runs even when the list is empty, so the count then shows 0.
        with(findViewById<TextView>(R.id.tv_bet_num)) { setText(Constants.betList.size.toString()) }
        // imSportDetailsBetFragment is lateinit, so this throws if a message arrives before it is
        // assigned.
        imSportDetailsBetFragment.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: SelectVideoLineEventMessage) {
        url = bundle.url
        playVideo()
    }
}
