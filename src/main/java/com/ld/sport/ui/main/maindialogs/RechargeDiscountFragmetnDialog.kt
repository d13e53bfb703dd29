/*
 * Shows a non-cancellable dialog that pages through an optional recharge-discount page followed by
 * one notice-image page per InboxBean, with a dot indicator under a ViewPager. The data arrives
 * through the constructor and is written to and read back from the saved-state bundle as JSON.
 * onViewCreated computes size before building the adapter and the indicator, because both read it
 * as the page count. The close icon and every child page's close callback run success and then
 * dismiss. If the discount page last reported noShow as true, onDestroy sends the
 * continueDeposit24Hour request.
 */
package com.ld.sport.ui.main.maindialogs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.utils.SizeUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * 存在多张的时候 则为该类包装容器
 * 正常情况下 一张为一种类型的fragmet
 * 多张则为noticeFragment -> [NoticeImageFagment]
 */
class RechargeDiscountFragmetnDialog(
    var time: String = "",
    var list: java.util.ArrayList<ConnenctRechageBean.ConnenctRechageBeanListBean>? = null,
    var imageList: java.util.ArrayList<InboxBean>? = null,
    var success: () -> Unit = {},
) : BaseDialogFragment() {


    private var isShow = false
    // Set only through the discount page's noShow callback and reset to false in onViewCreated;
    // onDestroy reads it to decide whether to send the request.
    var noShow: Boolean = false

    // Page count: the number of images plus one when list is non-empty. Example: 2 images and a
    // non-empty list give 3 pages.
    var size: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Constructor defaults are used on a fresh start; after recreation the values saved in
        // onSaveInstanceState replace them. The success lambda is not saved, so it reverts to the
        // empty default.
        if (savedInstanceState != null) {
            time = savedInstanceState.getString("time", time)
            list = Gson().fromJson(savedInstanceState.getString("list"),
                object : TypeToken<java.util.ArrayList<ConnenctRechageBean.ConnenctRechageBeanListBean>>() {}.type)
            imageList = Gson().fromJson(savedInstanceState.getString("imageList"),
                object : TypeToken<java.util.ArrayList<InboxBean>>() {}.type)
        }
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("time", time)
        outState.putString("list", Gson().toJson(list))
        outState.putString("imageList", Gson().toJson(imageList))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return View.inflate(requireActivity(), R.layout.layout_recharge_discount_parent, container)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        if (null == window) {
            return
        }
        val attributes = window.attributes
        // Fixes the dialog width at 330dp, converted to pixels for the device, and uses a
        // background drawable resource in place of the default window frame.
        attributes.width = SizeUtils.dp2px(requireActivity(), 330F)
        window.setBackgroundDrawableResource(R.drawable.bg_00000000)
        window.attributes = attributes
    }

    override fun onResume() {
        super.onResume()
        if (!isShow) {
            isShow = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Neither back nor an outside touch closes the dialog, so the close icon or a child page's
        // callback is the only way out. The key listener returns false, so it consumes no key
        // events.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            return@setOnKeyListener false
        }
        noShow = false
        size = imageList?.size ?: 0
        // The discount page exists only when list has entries, so it adds one page ahead of the
        // images.
        if (!list.isNullOrEmpty()) {
            size += 1
        }
        initViewPager()
        initMagicIndicator(requireView().findViewById(R.id.magicIndicator))
        val  mPager = requireView().findViewById<ViewPager>(R.id.viewpager);
        mPager?.adapter?.notifyDataSetChanged()
        // A single page needs no dots, so the indicator is hidden. INVISIBLE keeps its layout
        // space.
        if (size==1){
            requireView().findViewById<MagicIndicator>(R.id.magicIndicator).visibility=View.INVISIBLE
        }else{
            requireView().findViewById<MagicIndicator>(R.id.magicIndicator).visibility=View.VISIBLE
        }

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            success()
            dismiss()
        }
    }

    fun initViewPager() {
        val mPager = view?.findViewById<ViewPager>(R.id.viewpager)
        // The pages are child fragments of this dialog, so they are created and destroyed with it.
        mPager?.adapter=    object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return size
            }

            override fun getItem(position: Int): Fragment {
                // Position 0 holds the discount page only when list is non-empty. Otherwise every
                // position maps to an image.
                val fragment: Fragment = if (!list.isNullOrEmpty() && position == 0) {
                    RechargeDiscountFragment(
                        time, list!!,  success ={
                            success()
                            dismiss() // 关闭所有
                        }, noShow={ // 刷新状态그만 표시
                            noShow = it
                        }
                    )

                } else {
                    // Shifts the position past the discount page when it is present. Example: a
                    // non-empty list and 2 images give size 3, and position 2 reads imageList[1].
                    NoticeImageFagment(imageList!![position-if (list.isNullOrEmpty()) 0 else 1]
                    ) {
                        success()
                        dismiss() // 关闭所有
                    }
                }
                return fragment
            }

        }

    }


    private fun initMagicIndicator(magicIndicator: MagicIndicator) {
        val scaleCircleNavigator = ScaleCircleNavigator(context)
        // The dot count must match the adapter's getCount, which is why size is computed before
        // this call. Tapping a dot moves the pager to that page.
        scaleCircleNavigator.setCircleCount(size)
        scaleCircleNavigator.setNormalCircleColor(resources.getColor(R.color.color_999999))
        scaleCircleNavigator.selectedCircleColor = Color.parseColor(Constants.overallColor)
        scaleCircleNavigator.setCircleClickListener {
            view?.findViewById<ViewPager>(R.id.viewpager)?.setCurrentItem(it)
        }
        magicIndicator.navigator = scaleCircleNavigator
        // Binding keeps the selected dot in step with the page when the user swipes.
        ViewPagerHelper.bind(magicIndicator, view?.findViewById<ViewPager>(R.id.viewpager))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The request is fire-and-forget: onNext and onComplete ignore the result, and onError
        // only passes the error to the base subscriber's handler.
        if (noShow == true) {
            TicketControllerLoader.getInstance().continueDeposit24Hour().subscribe(object :
                ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(context)) {
                override fun onNext(data: BaseResponse<Any>) {
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {
                }
            })
        }
    }

}
