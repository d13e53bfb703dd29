package com.ld.sport.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager for nested lists whose data is replaced while a layout pass runs: the
 * "Inconsistency detected" IndexOutOfBoundsException is caught, and the next pass lays out again.
 */
class FixedLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    // Predictive animations read stale positions after such a change, so they are turned off.
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
