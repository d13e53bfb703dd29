package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 adapter over a fixed list of page fragments. Each page gets its index as the "position" argument,
 * which the agency pages read in onViewCreated.
 */
class FundDetailsFragmentPagerAdapter(activity: FragmentActivity, private val fragments: List<Fragment>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position].apply {
        arguments = (arguments ?: Bundle()).apply { putInt("position", position) }
    }
}
