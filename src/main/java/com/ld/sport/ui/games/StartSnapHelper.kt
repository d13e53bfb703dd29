/*
 * Snaps a RecyclerView so that the settled item lines up with the start padding edge, or with the
 * container centre when padding is not clipped, and turns a fling into a jump of whole item
 * positions. SnapHelper calls findSnapView to pick the attached child nearest the reference point.
 * It then calls calculateDistanceToFinalSnap to get the pixel offset needed to scroll that child
 * into place. On a fling, findTargetSnapPosition estimates the fling distance, divides it by the
 * average spacing of attached children and adds the rounded result to the current position. Each
 * OrientationHelper is cached per axis and rebuilt only when a different layout manager is passed
 * in.
 */
package com.ld.sport.ui.games

import android.graphics.PointF
import android.view.View

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider
import androidx.recyclerview.widget.SnapHelper

import com.shuyu.gsyvideoplayer.utils.CommonUtil

/**
 * 支持居中吸附的SnapHelper
 *
 */
internal class StartSnapHelper : SnapHelper() {
    /**
     * Cached horizontal OrientationHelper; created lazily and replaced by getHorizontalHelper when
     * the layout manager changes.
     */
    @Nullable
    private var mHorizontalHelper: OrientationHelper? = null

    @Nullable
    private var mVerticalHelper: OrientationHelper? = null

    /**
     * Fallback per-item spacing, in pixels, that computeDistancePerChild returns when no spacing
     * can be measured.
     */
    val INVALID_DISTANCE = 1f

    /**
     * Returns [dx, dy] in pixels that the snap scroll must move; an axis the layout manager cannot
     * scroll gets 0, so a horizontal list yields [offset, 0].
     */
    @Nullable
    public override fun calculateDistanceToFinalSnap(
            layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager))
        } else {
            out[0] = 0
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager))
        } else {
            out[1] = 0
        }
        return out
    }

    /**
     * Turns a fling into an adapter position, or NO_POSITION when no jump applies; only layout
     * managers implementing ScrollVectorProvider are handled, since the end-of-list vector decides
     * the sign of the jump.
     */
    public override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager,
                                        velocityX: Int, velocityY: Int): Int {
        if (layoutManager !is ScrollVectorProvider) {
            return RecyclerView.NO_POSITION
        }
        //1.返回当前RecyclerView Item的数量
        //返回当前RecyclerView Item的数量
        val itemCount = layoutManager.getItemCount()
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }
        //2.获取居中吸附的itemView
        //获取居中吸附的itemView
        val currentView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        //3.获取居中吸附的itemView在RecyclerView的位置
        //获取居中吸附的itemView在RecyclerView的位置
        val currentPosition = layoutManager.getPosition(currentView)
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }
        //4.获取RecyclerView最后item在屏幕Direction（水平或垂直）上的位置
        //4.获取RecyclerView最后item在屏幕Direction（水平或垂直）上的位置
        val vectorProvider: ScrollVectorProvider =
            layoutManager
        // The vector toward the last item points negative when the layout runs end to start, so
        // the jump is negated in that case.
        val vectorForEnd: PointF? = vectorProvider.computeScrollVectorForPosition(itemCount - 1)
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION
        }
        //5.默认不偏移
        //5.默认不偏移
        var deltaJump = 0
        if (layoutManager.canScrollHorizontally()) {
            deltaJump = estimateNextPositionDiffForFling(layoutManager, getHorizontalHelper(layoutManager), velocityX, 0)
            if (vectorForEnd.x < 0) {
                //往反方向偏移，固为负数
                deltaJump = -deltaJump;
            }
        }
        // When both axes scroll, this vertical estimate overwrites the horizontal one.
        if (layoutManager.canScrollVertically()) {
            deltaJump = estimateNextPositionDiffForFling(layoutManager, getVerticalHelper(layoutManager), 0, velocityY)
            if (vectorForEnd.y < 0) {
                //往反方向偏移
                deltaJump = -deltaJump;
            }
        }
        // A fling that covers less than about half an item's spacing rounds to 0 and yields
        // NO_POSITION.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION
        }
        //6.返回需要前往的位置
        //6.返回需要前往的位置
        var targetPos: Int = currentPosition + deltaJump
        // Clamp to the adapter range, e.g. current 3 plus a jump of 5 with 6 items becomes 5, and
        // 1 minus 4 becomes 0.
        if (targetPos < 0) {
            targetPos = 0
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1
        }
        return targetPos
    }

    @Nullable
    public override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Vertical scrolling takes precedence; with neither axis scrollable there is no snap view.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager))
        } else if (layoutManager.canScrollHorizontally()) {
            //这个地方需要获取中心点的View
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager))
        }
        return null
    }

    /**
     * targetView 距离中心点的距离
     */
    private fun distanceToCenter(@NonNull layoutManager: RecyclerView.LayoutManager,
                                 @NonNull targetView: View, helper: OrientationHelper): Int {
        // With clipped padding the result equals decoratedStart minus startAfterPadding: start 50,
        // padding 20 and width 100 give a child centre of 100 minus 70, so the list scrolls 30 px
        // to put the first item's start on the padding edge.
        val childCenter: Int = helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2
        val position: Int = layoutManager.getPosition(targetView)
        val containerCenter: Int
        containerCenter = if (layoutManager.getClipToPadding()) {
            //第一个Item不做偏移，其余Item向前偏移2.5dp
            if (position==0) {
                helper.getStartAfterPadding() + helper.getDecoratedMeasurement(targetView) / 2
            }else{
                // Other items aim 2.5dp earlier, so at density 2 (5 px) the same child needs 35 px
                // and ends 5 px before the padding edge.
                helper.getStartAfterPadding() + helper.getDecoratedMeasurement(targetView) / 2-CommonUtil.dip2px(
                    targetView.context, 2.5f)}
        } else {
            // Without clipped padding the target is the middle of the whole container, so the
            // child is centred instead.
            helper.getEnd() / 2
        }

        // Positive means the child lies past the target and the list must scroll forward.
        return childCenter - containerCenter
    }

    /**
     * 估算FLING操作后的位置差
     * @param layoutManager RecyclerView.LayoutManager
     * @param helper        OrientationHelper
     * @param velocityX     X方向瞬时手势速度（水平 : Direction = Horizontal；垂直 : Direction = Vertical）
     * @param velocityY     Y方向瞬时手势速度
     * @return int
     */
    private fun estimateNextPositionDiffForFling(@NonNull layoutManager: RecyclerView.LayoutManager,
                                                 @NonNull helper: OrientationHelper,
                                                 velocityX: Int, velocityY: Int): Int {
        //1.分别计算 [水平, 垂直] 方向的滚动距离
        val distances: IntArray = calculateScrollDistance(velocityX, velocityY)
        //2.返回 [水平，垂直] 滚动的单页距离。 若无效则返回0。 -> “单页距离”
        val distancePerChild: Float = computeDistancePerChild(layoutManager, helper)
        // Guards the division below against a non-positive spacing.
        if (distancePerChild <= 0) {
            return 0
        }
        //3.按 “单页距离” 分别计算出，（水平，垂直）方向滚动的页数，
        //然后选择实际滚动的那个方向页数（滚动列表实际滚动的那个方向）
        //（velocityX != 0）时，水平方向滚动；否则为垂直方向滚动
        val distance: Int
        // Callers pass 0 for the unused axis velocity, so the larger magnitude is the fling along
        // the scrolling axis; e.g. a 900 px fling over 300 px spacing rounds to a jump of 3.
        distance = if (Math.abs(distances[0]) > Math.abs(distances[1])) {
            distances[0]
        } else {
            distances[1]
        }
        //4.将 距离除以 单页距离，得其比率，这个比率就是可滚动的页数（然后四舍五入，获取整数）
        return Math.round(distance / distancePerChild)
    }

    /**
     * 返回当前RecyclerView中，与中心点最近的itemView
     * 这里只获取到一个方向的View ，另外方向的根本没计算
     * 遍历完毕后，返回滚动最中屏幕最近的View
     *
     * @param layoutManager RecyclerView.LayoutManager
     * @param helper        OrientationHelper
     * @return View
     */
    @Nullable
    private fun findCenterView(layoutManager: RecyclerView.LayoutManager,
                               helper: OrientationHelper): View? {
        //1.获取RecyclerView中包含的itemView总数
        //若为0，则直接返回null。
        //1.获取RecyclerView中包含的itemView总数
        val childCount = layoutManager.getChildCount()
        if (childCount == 0) {
            return null
        }
        // The reference point is where the first attached child's centre would sit with its start
        // on the padding edge; each child's centre, moved back 2.5dp, is compared with it,
        // matching the offset distanceToCenter applies.
        var closestChild: View? = null
        //2.获取RecyclerView中心点坐标
        //2.获取RecyclerView中心点坐标
        val center: Int = helper.getStartAfterPadding() + helper.getDecoratedMeasurement(layoutManager.getChildAt(0))/2

        //3.获取离center最近的距离
        //3.获取离center最近的距离
        var absClosest: Int = Integer.MAX_VALUE
        //4.遍历得出离中心最近的View
        //4.遍历得出离中心最近的View
        if (childCount>0) {
            for (i in 0 until childCount) {
                val child: View? = layoutManager.getChildAt(i)
                //Helper获取到的可能是X或Y方向的
                val childCenter: Int = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
                //当前itemView中心到中心的距离（绝对值）
                val absDistance: Int = Math.abs(childCenter - CommonUtil.dip2px(layoutManager.getChildAt(0)?.context, 2.5f) - center)
                /** if child center is closer than previous closest, set it as closest  */
                //if child center is closer than previous closest, set it as closest
                if (absDistance < absClosest) {
                    // Strict comparison keeps the earlier child when two are equally close.
                    absClosest = absDistance
                    closestChild = child
                }
            }
        }
        // Null only when no child is attached.
        return closestChild
    }

    /**
     * 返回 [水平，垂直] 滚动的单页距离。
     * 若无效则返回INVALID_DISTANCE
     */
    private fun computeDistancePerChild(
            @NonNull layoutManager: RecyclerView.LayoutManager,
            @NonNull helper: OrientationHelper): Float {
        //1.若available为空则直接返回
        //1.若available为空则直接返回
        val childCount: Int = layoutManager.getChildCount()
        if (childCount == 0) {
            return INVALID_DISTANCE
        }
        var minPosView: View? = null
        var maxPosView: View? = null
        var minPos: Int = Integer.MAX_VALUE
        var maxPos: Int = Integer.MIN_VALUE
        //2.遍历RecyclerView中所有itemView
        //2.遍历RecyclerView中所有itemView
        for (i in 0 until childCount) {
            val child: View = layoutManager.getChildAt(i)!!
            val position: Int = layoutManager.getPosition(child)
            // Children without an adapter position are left out of both the range and the count.
            if (position == RecyclerView.NO_POSITION) {
                continue
            }
            //2.1获取RecyclerView中包含的itemView中Index最小的view: 前置最靠近容器的itemView
            if (position < minPos) {
                minPos = position
                minPosView = child
            }
            //2.2获取RecyclerView中包含的itemView中Index最大的view: 后置最靠近容器的itemView
            if (position > maxPos) {
                maxPos = position
                maxPosView = child
            }
        }
        //2.3 若itemView为空的话，直接返回
        if (minPosView == null || maxPosView == null) {
            return INVALID_DISTANCE
        }
        //3.获取可见itemView所占的范围
        val start: Int = Math.min(helper.getDecoratedStart(minPosView),
            helper.getDecoratedStart(maxPosView)
        )
        // Span from the earliest start to the latest end of the lowest and highest positioned
        // children; min and max keep it positive when the layout runs end to start.
        val end: Int = Math.max(helper.getDecoratedEnd(minPosView),
            helper.getDecoratedEnd(maxPosView)
        )
        //可供滚动范围
        val itemsVisibleSpace: Int = end - start
        // Average spacing per position, e.g. positions 4 to 7 spanning -50 to 750 px give 800 / 4
        // = 200 px; a zero span falls back to INVALID_DISTANCE.
        if (itemsVisibleSpace == 0) {
            return INVALID_DISTANCE
        }

        //4.可见空间 * 1.0f / （最大位置-最小位置+1）
        //5.返回 [水平，垂直] 滚动的单页距离
        return itemsVisibleSpace * 1.0f / (maxPos - minPos + 1)
    }

    /**
     * 获取OrientationHelper,避免重复创建
     * @param layoutManager RecyclerView.LayoutManager
     */
    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // Rebuilt when a different layout manager arrives, since a helper reads sizes through the
        // layout manager it was created with.
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        } else {
            if (mVerticalHelper!!.getLayoutManager() != layoutManager)
                mVerticalHelper =
                    OrientationHelper.createVerticalHelper(layoutManager)
        }
        return mVerticalHelper!!
    }

    /**
     * Same caching rule as getVerticalHelper, for the horizontal axis.
     */
    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        } else {
            if (mHorizontalHelper!!.getLayoutManager() != layoutManager)
                mHorizontalHelper =
                    OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return mHorizontalHelper!!
    }
}
