/*
 * Draws separators between RecyclerView items, 1px grey by default, for grid, horizontal and
 * vertical linear layouts. getItemOffsets reserves each gap and stores the child's adapter
 * position as its view tag. For grids it also caches the span count and the last row group. onDraw
 * then reads those tags and cached values to draw a line through the middle of each gap, so it
 * relies on offsets having been computed for every visible child first. The stroke width equals
 * the gap, and the dash intervals come from the constructor.
 */
package com.ld.sport.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RcyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int mDividerHeight=1;//分割线高度，默认为1px
    private int mDividerColor= Color.parseColor("#8b8b8b");

    /**
     * Span group (row) index of the last adapter item. It is set in getItemOffsets and read in
     * drawGrid to skip the bottom line under the last row.
     */
    private int mMaxSpanGroupIndex;
    /**
     * Cached from the GridLayoutManager in getItemOffsets, for use in drawGrid.
     */
    private int spanCount;
    Paint paint;
    private float dashWidth=0, dashGap=0;//虚线的宽度和间隔

    public RcyclerItemDecoration() {
        initDrawable();
    }

    public RcyclerItemDecoration(int mDividerHeight) {
        this.mDividerHeight = mDividerHeight;
        initDrawable();
    }

    public RcyclerItemDecoration(int mDividerHeight, int mDividerColor) {
        this.mDividerHeight = mDividerHeight;
        this.mDividerColor = mDividerColor;
        initDrawable();
    }

    public RcyclerItemDecoration(int mDividerHeight, int mDividerColor, float dashWidth, float dashGap) {
        this.mDividerHeight = mDividerHeight;
        this.mDividerColor = mDividerColor;
        this.dashWidth = dashWidth;
        this.dashGap = dashGap;
        initDrawable();
    }

    private void initDrawable(){
        // Builds the one paint shared by all draw methods. Constructors call this after assigning
        // fields, so colour, width and dash intervals are fixed at construction.
        paint=new Paint();
        paint.setColor(mDividerColor);//设置图形的颜色
        paint.setStrokeWidth(mDividerHeight);//设置线条宽度
        paint.setStyle(Paint.Style.STROKE);//设置画笔样式为描边
        paint.setAntiAlias(true);//抗锯齿

        //设置虚线的样式
        DashPathEffect effects = new DashPathEffect(new float[]{dashWidth, dashGap}, 0);
        paint.setPathEffect(effects);
    }
    /**
     * 在父视图上留出子视图的空间
     * @param outRect 在提供的项目视图周围添加的矩形偏移量
     * @param view 正在修饰的子项目视图
     * @param parent 此 ItemDecoration 应应用此项的 RecyclerView
     * @param state 整个数据集的当前状态和一些计算属性
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 不同的布局方式需要不同的绘制分割线逻辑
        int position=parent.getChildAdapterPosition(view);
        // The draw methods identify each child by this tag, so a child must pass through here
        // before it is drawn.
        view.setTag(position);
        RecyclerView.LayoutManager layoutManager=parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 计算当前列数
            GridLayoutManager gridManager = ((GridLayoutManager) parent.getLayoutManager());
            GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    gridManager.getSpanSizeLookup();
            spanCount=gridManager.getSpanCount();
            // Example with 3 spans and 7 items of span size 1: the groups are {0,1,2}, {3,4,5} and
            // {6}, so mMaxSpanGroupIndex is 2. Item 4 is in group 1 at span index 1 and gets left
            // and top gaps. Item 0 gets none, and item 6 gets only a top gap.
            mMaxSpanGroupIndex=spanSizeLookup.getSpanGroupIndex(parent.getAdapter().getItemCount()-1, spanCount);
            int currentGroupIndex=spanSizeLookup.getSpanGroupIndex(position,spanCount);
            int currentSpanSize=spanSizeLookup.getSpanSize(position);
            int currentSpanIndex=spanSizeLookup.getSpanIndex(position,spanCount);
            // 如果是最后一组,且不是第一组，也只在非第一列的左边留出间距
            if(currentGroupIndex==mMaxSpanGroupIndex&&currentGroupIndex!=0){
                if(currentSpanIndex!=0){
                    outRect.left=mDividerHeight;
                }
            }else if(currentSpanIndex!=0){
                outRect.left=mDividerHeight;
            }
            //第一组不需要绘制顶部
            if(currentGroupIndex!=0){
                outRect.top=mDividerHeight;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            //不是第一个的格子都设一个左边或顶部的间距
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
            // In a linear list every item except position 0 gets a gap before it, on the left when
            // horizontal and on top when vertical.
            if(position!=0)
            {
                if (mLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    outRect.left = mDividerHeight;
                } else {
                    outRect.top = mDividerHeight;
                }
            }
        }
    }
    /**
     * 在 RecyclerView 的 getItemOffsets ofsets 的背景上绘制 Drawable。 通常这用于绘制分隔符。
     * @param c 要在其中绘制项目的 {@link Canvas}。
     * @param parent 此 ItemDecoration 应被应用的 RecyclerView。
     * @param state RecyclerView 的当前状态。
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // 获取列表布局方式
        RecyclerView.LayoutManager layoutManager=parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so the grid check must come first, or
        // grids would be drawn as plain lists.
        if (layoutManager instanceof GridLayoutManager) {
            drawGrid(c, parent);
        } else if (layoutManager instanceof LinearLayoutManager) {
            // 获取列表方向（水平或垂直）
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                draHorizontal(c, parent);
            } else {
                draVertical(c, parent);
            }
        }
    }
    /**
     * Uses the spanCount and mMaxSpanGroupIndex cached by the last getItemOffsets call, and needs
     * every child's tag set, since casting a missing tag to int fails.
     */
    private void drawGrid(Canvas c, RecyclerView parent){
        GridLayoutManager layoutManager=(GridLayoutManager)parent.getLayoutManager();
        int childCount=parent.getChildCount();
        GridLayoutManager.SpanSizeLookup lookup=layoutManager.getSpanSizeLookup();
        for(int i = 0; i< childCount; i++) {
            final View childItemView = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) childItemView.getLayoutParams();
            final int pos =(int)childItemView.getTag();
            final int groupIndex = lookup.getSpanGroupIndex(pos, spanCount);
            final int spanIndex=lookup.getSpanIndex(pos,spanCount);
            //如果是最后一行且不是第一行，也只绘制非第一列的左边
            if(groupIndex==mMaxSpanGroupIndex&&groupIndex!=0){
                if(spanIndex!=0){
                    //画出左边分割线
                    float left = childItemView.getLeft() -mDividerHeight/2f-lp.leftMargin;
                    c.drawLine(left,childItemView.getTop()-lp.topMargin, left, childItemView.getBottom()+lp.bottomMargin, paint);
                }
            }else if(spanIndex< spanCount&&spanIndex!=0){
                float left = childItemView.getLeft() -mDividerHeight/2f-lp.leftMargin;
                c.drawLine( left,childItemView.getTop()-lp.topMargin, left, childItemView.getBottom()+lp.bottomMargin, paint);
            }
            //最后一行不需要绘制底部
            if(groupIndex<mMaxSpanGroupIndex){
                //画出底部分割线
                int left = childItemView.getLeft()+lp.leftMargin;
                int right = left + childItemView.getMeasuredWidth()+lp.rightMargin;
                // The bottom line sits half a divider below the item, in the centre of the next
                // row's top gap.
                float bottom = childItemView.getBottom()+lp.bottomMargin+mDividerHeight/2f;
                c.drawLine(left, bottom, right, bottom, paint);
            }
        }
    }
    /**
     * 绘制垂直布局
     * @param c
     * @param parent
     */
    private void draVertical(Canvas c, RecyclerView parent) {
        // Lines span the parent's width inside its padding. One is drawn above every child except
        // position 0, centred in that child's top gap. A child without a tag fails when its tag is
        // unboxed.
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        //这里都需要减去parent的padding，否则drawable的宽高会超出实际大小很多。
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            Integer currPos=(Integer)child.getTag();
            if (currPos==0) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //有分割线
            float top=child.getTop()-params.topMargin-mDividerHeight/2f;
            c.drawLine(left,top,right,top,paint);
        }
    }

    /**
     * 绘制水平布局
     * @param c
     * @param parent
     */
    private void draHorizontal(Canvas c, RecyclerView parent) {
        // A line is drawn half a divider to the right of each child except the last adapter item,
        // which places it in the centre of the next item's left gap.
        LinearLayoutManager linearLayoutManager=(LinearLayoutManager)parent.getLayoutManager();
        final int childCount = parent.getChildCount();
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // 最后一项不绘制分割线
            if(((Integer)child.getTag())!=linearLayoutManager.getItemCount()-1){
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                //有分割线
                c.drawLine(left+mDividerHeight/2f,top,left+mDividerHeight/2f,bottom,paint);
            }
        }
    }

}
