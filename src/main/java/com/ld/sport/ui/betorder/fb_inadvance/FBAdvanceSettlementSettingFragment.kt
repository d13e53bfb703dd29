/*
 * A bottom-sheet dialog that shows one order's two early-settlement options as pages: partial
 * settlement and appointment settlement. It builds a tab strip from titleItems and binds it to the
 * pager. Each page gets the same order, the parlay flag and a callback that dismisses this dialog.
 * onStart sizes the window to full width and 55% of the screen height.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ld.sport.R
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.MySimplePagerTitleView
import com.ld.sport.ui.widget.NoScrollViewPager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * The defaults let the fragment manager create the dialog with no arguments; an instance made that
 * way holds an empty RecordsBean and false.
 */
class FBAdvanceSettlementSettingFragment(var orderList: FBOrderBean.RecordsBean = FBOrderBean.RecordsBean(), var isParlay: Boolean = false) : DialogFragment() {
    /**
     * Its size sets the page count of both the tab navigator and the pager adapter, so it must
     * match fragments_tab, which has two entries.
     */
    var titleItems: ArrayList<String> =
        arrayListOf(
            LanguageManager.getString(R.string.user_betRecord_partSettlement),
            LanguageManager.getString(R.string.user_betRecord_appointmentSettlement)
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the system makes again (rotation, process restore) has lost its pages' close
        // callback, so it closes at once and is opened again from the orders.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // setStyle runs in onCreate, before the dialog is built, so the style is applied.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.apply {
            window?.apply {
                val attributes = attributes
                attributes.gravity = Gravity.BOTTOM
                // The display's width and height are in pixels; e.g. a 2000 px tall screen gives a
                // 1100 px sheet.
                val defaultDisplay = requireActivity().windowManager.defaultDisplay
                attributes.width = (defaultDisplay.width * 1).toInt()
                attributes.height = (defaultDisplay.height * 0.55).toInt()
                attributes.windowAnimations = R.style.AnimBottom
                setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
                // Assigning attributes back applies the gravity, size and animation to the window.
                this.attributes = attributes
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(), R.layout.fragment_advance_settlement_setting, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMagicIndicator()


        // The close control dismisses the whole dialog, the same as either page's callback.
        view.findViewById<TextView>(R.id.iv_close).setOnClickListener { dismiss() }
    }


    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleItems.size
            }

            override fun getTitleView(context: Context, pos: Int): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                simplePagerTitleView.text = titleItems[pos]
                simplePagerTitleView.textSize = 12F
                simplePagerTitleView.setPadding(SizeUtils.dp2px(context, 5f), 0, SizeUtils.dp2px(context, 5f), 0)
                simplePagerTitleView.normalColor = Color.parseColor("#9c9c9c")
                simplePagerTitleView.selectedColor = resources.getColor(R.color.color_333333_ffffff)
                // Tapping a title moves the pager to that page; the ViewPagerHelper binding below
                // keeps the strip in step when the page changes.
                simplePagerTitleView.setOnClickListener {
                    view!!.findViewById<NoScrollViewPager>(R.id.viewpager).apply {
                        currentItem = pos
                    }
                }
                return simplePagerTitleView
            }

            // No indicator is drawn under the selected tab, so selection shows only through the
            // title colours.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

        }
        view!!.findViewById<MagicIndicator>(R.id.magicIndicator).navigator =
            commonNavigator// 为MagicIndicator设置适配器
        ViewPagerHelper.bind(
            view?.findViewById(R.id.magicIndicator),
            view?.findViewById(R.id.viewpager)
        )// 最后把MagicIndicator绑定到ViewPager上。
        view!!.findViewById<NoScrollViewPager>(R.id.viewpager).setNoScroll(false) //不需要禁止滑动
        // The appointment page's subscribers call this lambda through cancle after a successful
        // reply, which closes the whole sheet.
        val partSettlement = FBPartAdvanceSettlementSettingFragment(orderList, isParlay) {
            dismiss()
        }
        val appointmentSettlement =
            FBAppointmentSettlementSettingFragment(orderList, isParlay) {
                dismiss()
            }
        val fragments_tab = arrayListOf<Fragment>(
            partSettlement,
            appointmentSettlement

        )
        view!!.findViewById<NoScrollViewPager>(R.id.viewpager).apply {
            // The child fragment manager makes this dialog own the pages; getItem hands back the
            // prebuilt instances, with index 0 for partial and 1 for appointment.
            adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
                override fun getCount(): Int {
                    return titleItems.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments_tab.get(position)
                }
            }


        }

    }


}
