/*
 * FrameLayout that settles scroll conflicts between a ViewPager2, which must be its first child,
 * and the ancestors that could also scroll. On touch down it asks its parents not to intercept.
 * Once a drag passes the touch slop, it keeps that claim only if the pager can still scroll in the
 * drag direction, and otherwise hands the gesture back to the parent. Interception by this layout
 * itself is left to the FrameLayout default.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 自定义FrameLayout,用于解决ViewPager2的滑动冲突问题
 */
public class CustomFrameLayout extends FrameLayout {

    private int touchSlop;
    private float initialX = 0;
    private float initialY = 0;

    public CustomFrameLayout(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The cast throws ClassCastException if child 0 is not a ViewPager2.
        ViewPager2 viewPager = (ViewPager2) getChildAt(0);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                // items touchable
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - initialX;
                float dy = ev.getY() - initialY;
                // Horizontal movement is weighted five times. With a slop of 24 px, dx = 5 already
                // counts (25 > 24), while a vertical drag needs dy > 24.
                boolean isVpDragSlop = (Math.abs(dx) * 5) > touchSlop || (Math.abs(dy) * 1) > touchSlop;
                if (isVpDragSlop) {
                    // initialX - x is positive when the finger moves left, which checks whether
                    // the pager can advance toward later pages; at the first or last page the
                    // parent gets the gesture.
                    if (viewPager.canScrollHorizontally((int) (initialX - ev.getX()))) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
