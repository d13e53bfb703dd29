/*
 * Reports the grid's visible range to the fragment each time scrolling changes state, so the
 * fragment can update its previous and next image buttons. The views and the size are held in refs
 * and read at call time, so a value assigned after the listener was attached is the one used.
 */
package com.ld.sport.ui.games

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.http.Beans
import kotlin.jvm.internal.Ref
import android.widget.ImageView

class GamesScrollListener(
    private val item: Beans.AmusementGamePlateformMenuBean,
    private val fragment: NewElectronicGamesHomeFragment,
    private val tvLast: Ref.ObjectRef<ImageView>,
    private val tvNext: Ref.ObjectRef<ImageView>,
    val itemSize: Ref.IntRef
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // The cast requires a GridLayoutManager; any other layout manager throws
        // ClassCastException here.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
        val totalCount = item.plateformList.size
        fragment.nextButton(
            firstVisibleItemPosition,
            lastVisibleItemPosition,
            totalCount,
            tvLast.element,
            tvNext.element,
            itemSize.element
        )
    }
}
