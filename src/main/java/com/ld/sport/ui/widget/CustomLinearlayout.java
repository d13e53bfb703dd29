/*
 * Hides a stack of child views when the user presses in the empty area below them, then tells an
 * optional listener that it was dismissed.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class CustomLinearlayout extends LinearLayout {
    public CustomLinearlayout(Context context) {
        super(context);
    }

    public CustomLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // h adds up the heights of shown children only, without padding, margins or gaps. For
        // example, visible children of 100 and 50 px give 150, so a press at y=200 dismisses the
        // layout and a press at y=120 does not.
        int h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.isShown()) {
                h += childView.getHeight();
            }
        }
        // A press below the visible children hides the layout
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() > h) {
            setVisibility(View.GONE);
            if(onLayoutDismissListener !=null){
                onLayoutDismissListener.onDismiss();
            }
        }
        // Default touch handling still runs after a dismiss, and its result is returned in both
        // cases.
        return super.onTouchEvent(event);
    }

    private OnLayoutDismissListener onLayoutDismissListener;

    public void setOnLayoutDismissListener(OnLayoutDismissListener onLayoutDismissListener) {
        this.onLayoutDismissListener = onLayoutDismissListener;
    }

    public OnLayoutDismissListener getOnLayoutDismissListener() {
        return onLayoutDismissListener;
    }

    public interface OnLayoutDismissListener{
        void onDismiss();
    }
}
