/*
 * On each scroll-state change of a tab's grid, reads the first and last visible positions and the
 * tab's platform count. It passes them, with both arrow images and itemsize, to the fragment's
 * nextButton.
 */
package com.ld.sport.ui.games

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.http.Beans

class RecyclerScrollListener(private val item: Beans.AmusementGamePlateformMenuBean, private val fragment: IntlGamesHomeFragment, private val tvLast: ImageView, private val tvNext: ImageView, private val itemsize: Int) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val manager = recyclerView.layoutManager as GridLayoutManager
        val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
        // plateformList must be non-null here; otherwise the !! throws.
        val count = item.plateformList!!.size
        fragment.nextButton(firstVisibleItemPosition, lastVisibleItemPosition, count, tvLast, tvNext, itemsize)
    }
}
