/*
 * Tells the listener set with setHideDialogListener when a press lands below the height of the
 * first child. FrameLayout then handles the event as usual.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HideOnTapBelowFrameLayout extends FrameLayout {
    public HideOnTapBelowFrameLayout(@NonNull Context context) {
        super(context);
    }

    public HideOnTapBelowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private HideDialogListener hideDialogListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // onTouchEvent only gets presses that no child took. The y is measured from this
            // layout's top, e.g. with a 400 px child, a press at y 401 or lower calls hide.
            if (event.getY() > getChildAt(0).getHeight()) { // 说明点击的位置在展开列表位置以下
                if (hideDialogListener != null) {
                    hideDialogListener.hide();
                }
            }
        }
        // What super returns decides whether the rest of the gesture comes back to this view.
        return super.onTouchEvent(event);
    }

    public void setHideDialogListener(HideDialogListener hideDialogListener) {
        this.hideDialogListener = hideDialogListener;
    }

    public interface HideDialogListener {
        void hide();
    }

}
