/*
 * A bottom dialog with two tabs. Each tab's page is a settlement-setting fragment for the same
 * order record, and the parlay flag is passed to both. initMagicIndicator builds the tab strip and
 * creates both pages. It binds the strip to the pager, so tapping a title or swiping changes the
 * page and the selected title together. Each page receives a callback that dismisses this whole
 * dialog. The order and flag come only through the constructor and are never written to saved
 * state.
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
import com.ld.sport.ui.widget.NoScrollViewPager
import com.ld.sport.ui.widget.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class FBParlayAdvanceSettlementSettingFragment(
    var orderList: FBOrderBean.RecordsBean = FBOrderBean.RecordsBean(),
    var isParlay: Boolean = false
) : DialogFragment() {

    /**
     * The titles are read once, when the dialog object is built, so they use the language in
     * effect at that moment. Their count sets how many tabs and pages exist in both adapters.
     */
    var titleItems = arrayListOf(
        LanguageManager.getString(R.string.user_betRecord_allSettlement),
        LanguageManager.getString(R.string.user_betRecord_appointmentSettlement)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the system makes again (rotation, process restore) has lost its pages' close
        // callback, so it closes at once and is opened again from the orders.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        if (window != null) {
            val windowParams = window.attributes
            windowParams.gravity = Gravity.BOTTOM
            windowParams.width = requireActivity().windowManager.defaultDisplay.width
            // The dialog spans the full width and 43% of the display height, for example 860 px on
            // a 2000 px display.
            windowParams.height =
                (requireActivity().windowManager.defaultDisplay.height * 0.43).toInt()
            windowParams.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = windowParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(
            requireActivity(),
            R.layout.fragment_advance_settlement_setting,
            container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMagicIndicator()
        requireView().findViewById<TextView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        // In adjust mode the titles share the strip's width evenly instead of scrolling.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleItems.size
            }

            // With no indicator there is no underline. The selected tab is shown only by its
            // title's colour and scale.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ScaleTransitionPagerTitleView(
                    context
                )
                simplePagerTitleView.text = titleItems[index]
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setPadding(
                    SizeUtils.dp2px(context, 5f),
                    0,
                    SizeUtils.dp2px(context, 5f),
                    0
                )
                simplePagerTitleView.normalColor = Color.parseColor("#9c9c9c")
                simplePagerTitleView.selectedColor =
                    resources.getColor(R.color.color_333333_ffffff)
                // Tapping a title moves the pager to that title's index. The helper bound below
                // then updates the strip.
                simplePagerTitleView.setOnClickListener {
                    requireView().findViewById<NoScrollViewPager>(R.id.viewpager)
                        .setCurrentItem(index)
                }

                return simplePagerTitleView
            }
        }

        requireView().findViewById<MagicIndicator>(R.id.magicIndicator)
            .setNavigator(commonNavigator)
        // This binding forwards the pager's page changes to the strip, so a swipe also changes the
        // selected title.
        ViewPagerHelper.bind(
            requireView().findViewById(R.id.magicIndicator),
            requireView().findViewById(R.id.viewpager)
        )
        requireView().findViewById<NoScrollViewPager>(R.id.viewpager).setNoScroll(false)

        // Both pages are created once, here, and the adapter returns these same instances. Either
        // page can call its callback to close the whole dialog once it has finished.
        val fragments = arrayListOf<Fragment>(
            FBParlayPartAdvanceSettlementSettingFragment(
                orderList,
                isParlay
            ) { dismiss() },
            FBParlayAppointmentSettlementSettingFragment(orderList, isParlay) {
                dismiss()
            })


        // The child fragment manager makes this dialog the owner of the pages, so they are removed
        // along with it.
        val adapter: FragmentStatePagerAdapter = object : FragmentStatePagerAdapter(
            childFragmentManager
        ) {
            // The pager asks only for positions below getCount. Since that count comes from
            // titleItems, the fragments list needs at least as many entries as there are titles.
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return titleItems.size
            }
        }
        requireView().findViewById<NoScrollViewPager>(R.id.viewpager)
            .adapter = adapter
        // A limit of 10 is more than the two pages, so neither page is torn down when the user
        // switches tabs, and each keeps its input.
        requireView().findViewById<NoScrollViewPager>(R.id.viewpager).offscreenPageLimit = 10
    }

}
