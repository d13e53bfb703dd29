/*
 * Hosts two tabs, the deposit form and the deposit record, inside R.id.content. Both child
 * fragments are created once with this fragment and are switched with hide and show rather than
 * replaced, so the form keeps its input when the user changes tabs. Each tab click restyles both
 * tab buttons and then calls setTabSelection.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.ld.sport.R

class MemberHelpDepositFragment(var account:String = "") : Fragment(){
    /**
     * The account is passed to the form so that its member account field is prefilled.
     */
    var childFragment = MemberHelpDepositChildFragment(account= account)
    var redordFragment = MemberHelpDepositRecordFragment()
    /**
     * Starts as a blank fragment that is never added, so the first hide call has a target and does
     * nothing visible.
     */
    private var mCurrentFragment: Fragment = Fragment()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_member_help_deposit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the form first without restyling the buttons, so the layout's initial tab styles
        // apply.
        setTabSelection(childFragment)
        requireView().findViewById<TextView>(R.id.tv_help_deposit).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tv_help_deposit).setBackgroundResource(R.drawable.bg_confirm)
            requireView().findViewById<TextView>(R.id.tv_help_deposit).setTextColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.tv_help_deposit_record).setBackgroundResource(R.drawable.bg_f4f4f4_15)
            requireView().findViewById<TextView>(R.id.tv_help_deposit_record).setTextColor(ResourcesCompat.getColor(resources, R.color.color_333333_919191, null))
            setTabSelection(childFragment)
        }
        requireView().findViewById<TextView>(R.id.tv_help_deposit_record).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tv_help_deposit).setBackgroundResource(R.drawable.bg_f4f4f4_15)
            requireView().findViewById<TextView>(R.id.tv_help_deposit).setTextColor(ResourcesCompat.getColor(resources, R.color.color_333333_919191, null))
            requireView().findViewById<TextView>(R.id.tv_help_deposit_record).setBackgroundResource(R.drawable.bg_confirm)
            requireView().findViewById<TextView>(R.id.tv_help_deposit_record).setTextColor(Color.WHITE)
            setTabSelection(redordFragment)
        }
    }
    /**
     * Adds the fragment with its toString() as tag on first use and shows it on later calls. It
     * hides the previous fragment in both cases and records the new one in mCurrentFragment.
     */
    private fun setTabSelection(index: Fragment) {
        val beginTransaction = childFragmentManager.beginTransaction()
        if (!index.isAdded) { // 先判断是否被add过
            if (childFragmentManager.findFragmentByTag(index.toString()) == null) {
                beginTransaction.hide(mCurrentFragment).add(
                    R.id.content, index, index.toString()
                )
            } else {
                beginTransaction.hide(mCurrentFragment).show(index)
            }
        } else {
            beginTransaction.hide(mCurrentFragment).show(index)
        }
        mCurrentFragment = index
        // The commit goes ahead even after state has been saved, and executePendingTransactions
        // applies it at once, so isAdded is already true on the next call.
        beginTransaction.commitAllowingStateLoss()
        childFragmentManager.executePendingTransactions()
    }
}
