/*
 * Shows a popup menu in which five shortcut items fan out in an arc from a central item when the
 * popup's views are created. onViewCreated stores the six rows in imageViews in a fixed order,
 * sets click handlers on the outer frame and on rows 1 to 5, then runs showEnterAnim. onDismiss
 * calls showExitAnim, which puts every row straight back in its starting state. Rows 2, 4 and 5
 * first ask AppSPUtils whether the user is logged in and stop if not. Every tap that goes ahead
 * dismisses the popup.
 */
package com.ld.sport.ui.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.ld.sport.R
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.preferential.PreferentialActivity
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.recharge_withdrawal.WithdrawalListActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.sunfusheng.marqueeview.Utils

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

import razerdp.basepopup.BasePopupWindow

class OpenNavigationPopupwindow(var mContext: Context) : BasePopupWindow(mContext) {
    /**
     * Stays null until onViewCreated fills it. Index 0 is the item that rotates and indices 1 to 5
     * are the items moved along the arc, so the order of the add calls decides each item's angle.
     */
    var imageViews: ArrayList<LinearLayout>? = null

    init {
        setContentView(R.layout.layout_open_navigation)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        imageViews = ArrayList()
        val ll0 = findViewById<LinearLayout>(R.id.ll0)
        val ll1 = findViewById<LinearLayout>(R.id.ll1)
        val ll2 = findViewById<LinearLayout>(R.id.ll2)
        val ll3 = findViewById<LinearLayout>(R.id.ll3)
        val ll4 = findViewById<LinearLayout>(R.id.ll4)
        val ll5 = findViewById<LinearLayout>(R.id.ll5)
        findViewById<FrameLayout>(R.id.ll_parent).setOnClickListener { dismiss() }
        imageViews?.add(ll0)
        imageViews?.add(ll1)
        imageViews?.add(ll2)
        imageViews?.add(ll3)
        imageViews?.add(ll4)
        imageViews?.add(ll5)
        ll1.setOnClickListener {
            mContext.startActivity(Intent(mContext,PreferentialActivity::class.java))
            dismiss()
        }
        ll2.setOnClickListener {
            // Every handler that casts mContext to FragmentActivity needs the popup to be built
            // with a FragmentActivity context. Otherwise the tap throws ClassCastException.
            val loginAndShowDialog =
                AppSPUtils.getInstance().isLoginAndShowDialog(mContext as FragmentActivity)
            // When the check returns false, nothing opens and the popup stays visible, unlike the
            // other paths, which dismiss it.
            if (!loginAndShowDialog) {
                return@setOnClickListener
            }
            mContext.startActivity(Intent(mContext,FBBetOrderActivity::class.java))
            dismiss()
        }
        ll3.setOnClickListener {
            ShareQrCodeDialog().show((mContext as FragmentActivity).supportFragmentManager, "")
            dismiss()
        }
        ll4.setOnClickListener {
            val loginAndShowDialog =
                AppSPUtils.getInstance().isLoginAndShowDialog(mContext as FragmentActivity)
            if (!loginAndShowDialog) {
                return@setOnClickListener
            }
            ShakeUtils.shake(mContext as FragmentActivity)
            WithdrawalListActivity.startWithdrawalListActivity(mContext)
            dismiss()
        }
        ll5.setOnClickListener {
            val loginAndShowDialog = AppSPUtils.getInstance().isLoginAndShowDialog(mContext as FragmentActivity)
            if (!loginAndShowDialog){
                return@setOnClickListener
            }
            ShakeUtils.shake(mContext as FragmentActivity)
            RechargeListActivity.startRechargeListActivity(mContext)
            dismiss()
        }
        showEnterAnim(160f)
    }

    // Fans the menu items out along an arc around the first item, which rotates.
    private fun showEnterAnim(offset: Float) {
        // Must run after onViewCreated, because the list is null before that.
        val imageViews = this.imageViews!!
        for (i in 1 until imageViews.size) {
            var set = AnimatorSet()
            var translateX: Double
            var translateY: Double
            when (i) {
                // With six rows the divisor imageViews.size - 2 is 4, so item 1 sits at -PI/4,
                // item 2 at -PI/8, item 3 at 0, item 4 at PI/8 and item 5 at PI/4. The radius
                // comes from Utils.dip2px(offset). If that is 320, item 1 gets X = -226 + 100 =
                // -126 and Y = +226 (left and down), item 3 gets X = -320 + 60 = -260 and Y = 0,
                // and item 5 mirrors item 1 upward to Y = -226. The added 100 and 60 are plain
                // pixels and are not scaled.
                1 -> {
                    translateX =
                        -cos((-0.5 / (imageViews.size - 2)) * 2 * PI) * Utils.dip2px(
                            mContext,
                            offset
                        ) + 100
                    translateY =
                        -sin((-0.5 / (imageViews.size - 2)) * 2 * PI) * Utils.dip2px(mContext,
                            offset)
                }
                2 -> {
                    translateX =
                        -cos((-0.5 / (imageViews.size - 2)) * 1 * PI) * Utils.dip2px(
                            mContext,
                            offset
                        ) + 100
                    translateY =
                        -sin((-0.5 / (imageViews.size - 2)) * 1 * PI) * Utils.dip2px(mContext,
                            offset)
                }
                3 -> {
                    translateX =
                        -cos((0.5 / (imageViews.size - 2)) * 0 * PI) * Utils.dip2px(
                            mContext,
                            offset
                        ) + 60
                    translateY =
                        -sin((0.5 / (imageViews.size - 2)) * 0 * PI) * Utils.dip2px(mContext,
                            offset)
                }
                4 -> {
                    translateX =
                        -cos((0.5 / (imageViews.size - 2)) * 1 * PI) * Utils.dip2px(
                            mContext,
                            offset
                        ) + 100
                    translateY =
                        -sin((0.5 / (imageViews.size - 2)) * 1 * PI) * Utils.dip2px(mContext,
                            offset)
                }
                5 -> {
                    translateX =
                        -cos((0.5 / (imageViews.size - 2)) * 2 * PI) * Utils.dip2px(
                            mContext,
                            offset
                        ) + 100
                    translateY =
                        -sin((0.5 / (imageViews.size - 2)) * 2 * PI) * Utils.dip2px(mContext,
                            offset)
                }
                else -> {
                    translateX =
                        -cos((0.5 / (imageViews.size - 2)) * (i - 1) * PI) * Utils.dip2px(mContext,
                            offset) + 100
                    translateY =
                        -sin((0.5 / (imageViews.size - 2)) * (i - 1) * PI) * Utils.dip2px(mContext,
                            offset)
                }
            }
            // Each item moves from a quarter of its target offset to the full offset while it
            // fades in.
            set.playTogether(
                ObjectAnimator.ofFloat(imageViews[i], "translationX", (translateX * 0.25).toFloat(), translateX.toFloat()),
                ObjectAnimator.ofFloat(imageViews[i], "translationY", (translateY * 0.25).toFloat(), translateY.toFloat()),
                ObjectAnimator.ofFloat(imageViews[i], "alpha", 0f, 1f).setDuration(600)
            )
            set.interpolator = BounceInterpolator()
            // AnimatorSet.setDuration applies to every child animator, so the alpha animator's own
            // 600 ms becomes 500 ms. The start delay staggers items 1 to 5 at 100 to 500 ms.
            set.setDuration(500).startDelay = i * 100L
            set.start()
        }
        // Item 0 turns 45 degrees in 300 ms. It starts at once instead of waiting like the
        // staggered items.
        val animator =
            ObjectAnimator.ofFloat(imageViews[0], "rotation", 0f, 45f).setDuration(300).apply {
                interpolator = BounceInterpolator()
            }
        animator.start()
    }

    /**
     * Sets the properties directly, with no animation, so rows 1 to 5 sit at their layout position
     * fully transparent and row 0 is unrotated.
     */
    private fun showExitAnim() {
        val imageViews = this.imageViews!!
        for (i in 1 until imageViews.size) {
            imageViews[i].translationX = 0f
            imageViews[i].translationY = 0f
            imageViews[i].alpha = 0f
        }
        imageViews[0].rotation = 0f
    }

    override fun onDismiss() {
        // Runs before super.onDismiss so the rows are reset while the popup is closing.
        showExitAnim()
        super.onDismiss()
    }
}
