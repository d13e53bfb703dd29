/*
 * Sets the gaps around each cell of a platform grid, choosing them from the cell's adapter
 * position. The gap size depends on whether the cell falls in the first group, the middle, or the
 * final stretch of the menu's platform list. The group size is read from the shared IntRef on
 * every call, so a value changed elsewhere applies on the next layout pass.
 */
package com.ld.sport.ui.games

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.http.Beans
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import kotlin.jvm.internal.Ref

class GamesItemDecoration(
    val itemCount: Ref.IntRef,
    val fragment: NewElectronicGamesHomeFragment,
    private val item: Beans.AmusementGamePlateformMenuBean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)

        when {
            // Example with itemCount 3 and 8 platforms: positions 0–2 match here and get only a
            // 5dp right gap.
            itemPosition < itemCount.element -> {
                outRect.left = 0
                outRect.right = CommonUtil.dip2px(fragment.context, 5.0f)
            }

            // Continuing the example, the limit is (8 - 1) / 3 * 3 = 6. Positions 3–5 get 5dp on both
            // sides, and 6–7 fall through to a left gap only.
            itemPosition < (item.plateformList.size - 1) / itemCount.element * itemCount.element -> {
                outRect.left = CommonUtil.dip2px(fragment.context, 5.0f)
                outRect.right = CommonUtil.dip2px(fragment.context, 5.0f)
            }

            else -> {
                outRect.left = CommonUtil.dip2px(fragment.context, 5.0f)
                outRect.right = 0
            }
        }
        // Every cell gets a 10dp top gap, whichever branch ran.
        outRect.top = CommonUtil.dip2px(fragment.context, 10.0f)
    }
}
