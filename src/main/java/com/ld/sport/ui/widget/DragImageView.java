/*
 * Implements a drag handle that slides inside a FrameLayout by changing its left margin, copies
 * its position into a linked ProgressBar, and reports each step to a listener. Down, move and up
 * events go through onDragView, and lifting the finger also calls startVerify. resetting returns
 * the handle to the start. setProgressBar must be called before any drag or reset.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.ld.sport.ui.utils.SizeUtils;

public class DragImageView extends AppCompatImageView {
    private ProgressBar progressBar;
    private OnDragViewListener onDragViewListener;



    public DragImageView(Context context) {
        super(context);

    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float imageWidth = SizeUtils.dp2px(getContext(), 25);
        float x = 0;
        switch (event.getAction()& MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                if (onDragViewListener != null) {
                    onDragViewListener.onDragView(0, event);
                }
                x = event.getX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds the touch x minus 25dp to the margin, so the handle shifts until
                // the finger sits 25dp from its left edge.
                x = event.getX() - imageWidth;
                // The handle only moves while a listener is set; without one it stays where it is.
                if (onDragViewListener != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    layoutParams.leftMargin = (int) (layoutParams.leftMargin + x);
                    // At either end the margin is clamped and progress is pinned to 0 or 100, and
                    // onDragView is not called for that step.
                    if (layoutParams.leftMargin <= 0) {
                        layoutParams.leftMargin = 0;
                        progressBar.setProgress(0);
                        setLayoutParams(layoutParams);
                        return super.onTouchEvent(event);
                    }

                    if (layoutParams.leftMargin >= ((FrameLayout) getParent()).getWidth() - getWidth()) {
                        layoutParams.leftMargin = ((FrameLayout) getParent()).getWidth() - getWidth();
                        progressBar.setProgress(100);
                        setLayoutParams(layoutParams);
                        return super.onTouchEvent(event);
                    }
                    setLayoutParams(layoutParams);
                    // Progress measures the handle's right edge against the parent width. For
                    // example, a parent of 1000, a handle of 100 and a margin of 400 give 50.
                    int process = (int) (1.0f * (layoutParams.leftMargin + getWidth()) / ((ViewGroup) this.getParent()).getWidth() * 100);
                    progressBar.setProgress(process >= 0 ? process : 0);
                    onDragViewListener.onDragView(layoutParams.leftMargin,event);
                }
                x = event.getX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                // The listener receives the final margin before startVerify runs.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                if(onDragViewListener!=null){
                    onDragViewListener.onDragView(layoutParams.leftMargin,event);
                    onDragViewListener.startVerify();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Consuming every event, including down, keeps the move and up events of the gesture
        // coming to this view.
        return true;
    }


    public void resetting(){
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.leftMargin = 0;
        progressBar.setProgress(0);
        setLayoutParams(layoutParams);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }


    public void setOnDragViewListener(OnDragViewListener onDragViewListener) {
        this.onDragViewListener = onDragViewListener;
    }

    public interface OnDragViewListener {
        void onDragView(float x, MotionEvent event);
        void startVerify();
        void onUp();
    }
}
