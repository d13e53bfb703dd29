/*
 * Popup that pages through a deposit discount page and notice images in a ViewPager, with a dot
 * indicator. The discount page, built from time and list, comes first only when list is non-empty.
 * Each InboxBean in imageList adds one NoticeImageFagment page after it. The discount page can set
 * noShow through a callback, and a dismiss with noShow true calls continueDeposit24Hour. The close
 * icon and both page kinds' close callbacks dismiss the popup.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.main.maindialogs.NoticeImageFagment
import com.ld.sport.ui.main.maindialogs.RechargeDiscountFragment
import com.ld.sport.ui.main.maindialogs.ScaleCircleNavigator

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

import razerdp.basepopup.BasePopupWindow

class RechargeDiscountPopupwindow(
    var mContext: Context,
    var time: String,
    var list: ArrayList<ConnenctRechageBean.ConnenctRechageBeanListBean>?,
    var imageList: ArrayList<InboxBean>?
) :
    BasePopupWindow(mContext) {

    private var viewPager: ViewPager? = null
    /**
     * Reset to false on each view creation, set by the discount page and read in onDismiss.
     */
    var noShow = false
    /**
     * Page count shared by getCount and the indicator's circle count, which keeps the two in step.
     */
    var size = 0
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        noShow = false
        // E.g. two images and a non-empty list give size 3, with the discount page at 0 and the
        // images at 1 and 2. With list empty, size is 2 and the images start at 0.
        size = imageList?.size ?: 0
        if (!list.isNullOrEmpty()) {
            size += 1
        }
        val magicIndicator: MagicIndicator =
            contentView.findViewById(com.egab.nhvpbhg.R.id.magicIndicator)
        viewPager = contentView.findViewById(com.egab.nhvpbhg.R.id.viewpager)
        initViewPager()
        initMagicIndicator(magicIndicator)
        viewPager?.adapter?.notifyDataSetChanged()
        // 只有一个页面时不显示小圆点
        if (size == 1) {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            magicIndicator.visibility = View.INVISIBLE
        } else {
            magicIndicator.visibility = View.VISIBLE

        }
        findViewById<View>(com.egab.nhvpbhg.R.id.iv_close).setOnClickListener { dismiss() }
    }

    init {
        // Sets the layout whose views onViewCreated looks up.
        setContentView(R.layout.layout_recharge_discount_parent)
    }

    fun initViewPager() {
        // mContext must be a FragmentActivity, or the cast throws. Pages are built on demand by
        // getItem.
        viewPager?.adapter =
            object : FragmentPagerAdapter(((mContext as FragmentActivity).supportFragmentManager)) {
                override fun getCount(): Int {
                    return size
                }

                override fun getItem(position: Int): Fragment {
                    // Other positions subtract the discount page's offset to index imageList.
                    // imageList!! is only reached for positions that size counted from its items.
                    return if (!list.isNullOrEmpty() && position == 0) {
                        RechargeDiscountFragment(time, list!!, {
                            dismiss()
                        }, {
                            // Stores the Boolean reported by the discount page for onDismiss.
                            this@RechargeDiscountPopupwindow.noShow = it
                        })
                    } else
                        NoticeImageFagment(
                            imageList!![position - (if (list.isNullOrEmpty()) 0 else 1)],
                            {

                                dismiss()
                            }
                        )
                }
            }
    }

    private fun initMagicIndicator(magicIndicator: MagicIndicator) {
        val navigator = ScaleCircleNavigator(mContext)
        // One dot per page, and tapping a dot moves the pager to that index.
        navigator.setCircleCount(size)
        navigator.setNormalCircleColor(mContext.resources.getColor(R.color.color_999999))
        navigator.setSelectedCircleColor(Color.parseColor(Constants.overallColor))
        navigator.setCircleClickListener { index ->
            viewPager?.currentItem = index
        }
        magicIndicator.navigator = navigator
        // Keeps the dots in step with swipes of the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDismiss() {
        super.onDismiss()
        // The request runs only when the discount page set noShow. Its result is ignored, and
        // errors go only to the base subscriber's handling.
        if (noShow) {
            TicketControllerLoader.getInstance().continueDeposit24Hour()
                .subscribeWith(object : ErrorHandleSubscriber<BaseResponse<Any>>(
                    RxErrorHandler.newInstance(
                        mContext
                    )
                ) {
                    override fun onComplete() {

                    }

                    override fun onNext(data: BaseResponse<Any>) {
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }
                })
        }
    }

}
