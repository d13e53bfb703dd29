/*
 * A popup that cannot be cancelled, built on BaseDialogFragment. onCreate sets the style, and
 * onStart fixes the window width at 310dp on a transparent background. onViewCreated links a pager
 * adapter over data to a ScaleCircleNavigator through a MagicIndicator. The close icon and the
 * image page's callback both go through close, which runs success and then dismisses.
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
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.utils.SizeUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * Announcement popup: one page per notice, an image page when the notice has a day image and a
 * text page otherwise, with dots to switch. success runs when the dialog is closed.
 */
class NoticeFragmetnDialog(
    var data: List<InboxBean>, var title: String = "", var success: () -> Unit = {}
) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which happens after onCreate,
        // so it is called here.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_image, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window attributes are copied, edited and assigned back, because assigning them is
        // what applies the new width.
        dialog?.window?.let {
            val params = it.attributes
            params.width = SizeUtils.dp2px(requireActivity(), 310f)
            it.setBackgroundDrawableResource(R.drawable.bg_00000000)
            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do nothing, so the user leaves through close, which runs
        // success.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val viewPager = view.findViewById<ViewPager>(R.id.viewpager)
        // The pages are held by childFragmentManager, so they belong to this dialog rather than to
        // the activity.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = data.size

            override fun getItem(position: Int): Fragment {
                val bean = data[position]
                // A null or empty imageDaytime picks the text page. For example, a single notice
                // with imageDaytime "" gives one NoticeWebFagment and hidden dots.
                return if (!bean.imageDaytime.isNullOrEmpty()) NoticeImageFagment(bean) { close() } else NoticeWebFagment(title, bean)
            }
        }
        val navigator = ScaleCircleNavigator(requireActivity())
        navigator.setCircleCount(data.size)
        navigator.setNormalCircleColor(resources.getColor(R.color.color_999999))
        navigator.setSelectedCircleColor(Color.parseColor(Constants.overallColor))
        // A tap on a dot moves the pager, and the bind below feeds the pager's scrolling back to
        // the navigator, so the dots follow swipes too.
        navigator.setCircleClickListener { index -> viewPager.currentItem = index }
        val magicIndicator = view.findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator.navigator = navigator
        ViewPagerHelper.bind(magicIndicator, viewPager)
        // One notice needs no dots; the space stays so the layout does not jump.
        magicIndicator.visibility = if (data.size > 1) View.VISIBLE else View.INVISIBLE
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { close() }
    }

    private fun close() {
        // success runs before dismiss.
        success()
        dismiss()
    }
}
