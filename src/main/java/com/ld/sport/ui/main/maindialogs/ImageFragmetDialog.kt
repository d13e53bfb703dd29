/*
 * Shows a fixed-width, non-cancelable dialog that pages through inbox notices, one child fragment
 * per notice, with a row of dots kept in step with the pager. The notices come from the
 * constructor, or from JSON saved in the state bundle when the fragment is recreated.
 * onViewCreated copies them into noticeList, and the pager adapter and indicator both read their
 * counts from that list. The pager height depends on the current notice's popupLocation. Both the
 * close button and each child's callback run success and then dismiss the dialog.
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
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.SizeUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * Every constructor parameter has a default, so the framework can recreate this fragment without
 * arguments. data is then restored in onCreate, but success is not saved and falls back to the
 * empty lambda.
 */
class ImageFragmetDialog(
    var data:List<InboxBean> = listOf(), var success: () -> Unit = {}
) : BaseDialogFragment() {
    private var isShow = false
    // The list that the adapter, the indicator and the height logic all index into. It is filled
    // once, in onViewCreated, from data.
    private val noticeList = arrayListOf<InboxBean>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("data")?.let {
            // TypeToken supplies the generic List<InboxBean> type, which Gson needs to rebuild
            // typed elements rather than maps.
            data = Gson().fromJson(it, object : TypeToken<List<InboxBean>>() {}.type)
        }
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Serialises data under the same "data" key that onCreate reads back.
        outState.putString("data", Gson().toJson(data))
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_image, container)
    }

    override fun onStart() {
        super.onStart()
        //设置dialog的大小
        val window = dialog!!.window
        if (window != null) {
            val layoutParams = window.attributes
            // Only the width is fixed, at 310dp. The height comes from the layout, where the pager
            // height is set per notice.
            layoutParams.width = SizeUtils.dp2px(requireActivity(), 310f)
            window.setBackgroundDrawableResource(R.drawable.bg_00000000)
            window.attributes = layoutParams
        }

    }
    override fun onResume() {
        super.onResume()
        if (!isShow) {
            isShow = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDialog()?.setCancelable(false)
        getDialog()?.setCanceledOnTouchOutside(false)
        // Returning false leaves every key event unhandled here, so normal handling continues.
        // Cancelling is blocked by the two calls above.
        dialog?.setOnKeyListener { _, _, _ ->
            false
        }
        // The adapter and indicator are created here while noticeList is still empty. The list is
        // filled just below and both are refreshed afterwards.
        initViewPager()
        initMagicIndicator()
        noticeList.addAll(data)
        val layoutParams = getView()?.findViewById<ViewPager>(R.id.viewpager)!!.layoutParams
        // A popupLocation of "1" gives a 300dp pager; any other value, including null, gives
        // 500dp. This first pass sizes the pager for page 0.
        if (noticeList[0].popupLocation == "1"){
            layoutParams.height = ViewUtil.Dp2Px(context,300f)
        } else {
            layoutParams.height = ViewUtil.Dp2Px(context,500f)
        }
        getView()?.findViewById<ViewPager>(R.id.viewpager)!!.layoutParams = layoutParams
        // The adapter was attached while the list was empty, so it must be told that the count has
        // changed.
        getView()?.findViewById<ViewPager>(R.id.viewpager)!!.adapter?.notifyDataSetChanged()
        // Rebuilds the navigator, because the first call set the circle count to 0.
        initMagicIndicator()
        // With only one notice there is nothing to page between, so the dots are hidden. INVISIBLE
        // still keeps their space in the layout.
        if (noticeList.size == 1) getView()?.findViewById<MagicIndicator>(R.id.magicIndicator)!!.visibility = View.INVISIBLE
        else getView()?.findViewById<MagicIndicator>(R.id.magicIndicator)!!.visibility = View.VISIBLE
        // 关闭按钮
        getView()?.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            success()
            dismiss()
        }
        //根据位置修改高度
        getView()?.findViewById<ViewPager>(R.id.viewpager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Applies the same 300dp/500dp rule to each newly selected page. For example, swiping
            // to a notice whose popupLocation is "2" resizes the pager to 500dp.
            override fun onPageSelected(position: Int) {
                val layoutParams = getView()?.findViewById<ViewPager>(R.id.viewpager)!!.layoutParams
                if (noticeList[position].popupLocation == "1"){
                    layoutParams.height = ViewUtil.Dp2Px(context,300f)
                } else {
                    layoutParams.height = ViewUtil.Dp2Px(context,500f)
                }
                getView()?.findViewById<ViewPager>(R.id.viewpager)!!.layoutParams = layoutParams
            }
        })
    }


    fun initViewPager() {
        val viewPager = view?.findViewById<ViewPager>(R.id.viewpager)
        // Pages are built by childFragmentManager, so their lifetime follows this dialog. getCount
        // reads noticeList live on each call.
        viewPager!!.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return noticeList.size
            }

            override fun getItem(position: Int): Fragment {
                val notice = noticeList[position]
                // Each page gets its notice and a callback that closes the dialog the same way the
                // close button does.
                return NoticeImagePreferentialFagment(notice) {
                    success()
                    dismiss()
                }
            }
        }
    }

    private fun initMagicIndicator() {
        val scaleCircleNavigator = ScaleCircleNavigator(requireActivity())
        scaleCircleNavigator.setCircleCount(noticeList.size)
        scaleCircleNavigator.setNormalCircleColor(resources.getColor(R.color.color_999999))
        scaleCircleNavigator.setSelectedCircleColor(Color.parseColor(Constants.overallColor))
        // Tapping the dot at an index moves the pager to that page. ViewPagerHelper.bind below
        // makes pager scrolling move the dots.
        scaleCircleNavigator.setCircleClickListener { index -> getView()?.findViewById<ViewPager>(R.id.viewpager)!!.setCurrentItem(index) }
        getView()?.findViewById<MagicIndicator>(R.id.magicIndicator)!!.navigator = scaleCircleNavigator
        ViewPagerHelper.bind(getView()?.findViewById<MagicIndicator>(R.id.magicIndicator), getView()?.findViewById(R.id.viewpager))
    }

    override fun onDestroy() {
        super.onDestroy()
        LanguageUtil.resetLanguage(requireActivity().applicationContext)
    }
}
