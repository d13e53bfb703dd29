/*
 * Hosts two tabs, the grant form and the grant record list, in R.id.content. It switches between
 * them by hiding the visible child and then showing the chosen one, or adding it the first time.
 * Each tab's click handler restyles both labels and then calls setTabSelection, and the form tab
 * is shown when the view is created.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.ld.sport.R
import kotlinx.android.synthetic.main.fragment_amount_handsel.*

class AmountHandselFragment(var account: String = "") : androidx.fragment.app.Fragment() {

    // Built at construction with the constructor's account, so changing account later does not
    // reach this child.
    var childFragment = AmountHandselChildFragment(account)
    var redordFragment = AmountHandselRecordFragment()
    // Tracks the visible child so the next switch can hide it; it starts as a plain Fragment
    // before any tab has been shown.
    private var currentFragment = Fragment()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_amount_handsel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first call adds the form, since nothing has been added yet.
        setTabSelection(childFragment)
        tv_amount_handsel.setOnClickListener {
            tv_amount_handsel.setBackgroundResource(R.drawable.bg_confirm)
            tv_amount_handsel.setTextColor(Color.WHITE)
            tv_amount_handsel_record.setBackgroundResource(R.drawable.bg_f4f4f4_15)
            tv_amount_handsel_record.setTextColor(
                ResourcesCompat.getColor(
                    requireContext().resources,
                    R.color.color_333333_919191, null
                )
            )
            setTabSelection(childFragment)
        }
        tv_amount_handsel_record.setOnClickListener {
            tv_amount_handsel.setBackgroundResource(R.drawable.bg_f4f4f4_15)
            tv_amount_handsel.setTextColor(
                ResourcesCompat.getColor(
                    requireContext().resources,
                    R.color.color_333333_919191, null
                )
            )
            tv_amount_handsel_record.setBackgroundResource(R.drawable.bg_confirm)
            tv_amount_handsel_record.setTextColor(Color.WHITE)
            setTabSelection(redordFragment)
        }
    }
    // The fragment's toString() serves as its tag both when adding and when looking up, so a
    // fragment added by an earlier call is found and shown instead of being added again.
    private fun setTabSelection(index: Fragment) {
        val transaction =
            childFragmentManager.beginTransaction()
        if (!index.isAdded) {
            if (childFragmentManager.findFragmentByTag(index.toString()) == null) {
                transaction.hide(currentFragment).add(R.id.content, index, index.toString())
            } else {
                transaction.hide(currentFragment).show(index)
            }
        } else {
            transaction.hide(currentFragment).show(index)
        }
        currentFragment = index
        // Allowing state loss lets a switch commit even after the host has saved its state.
        transaction.commitAllowingStateLoss()
        // Runs the transaction at once so isAdded and the tag lookup reflect it on the next tab
        // click.
        childFragmentManager.executePendingTransactions()
    }
}
