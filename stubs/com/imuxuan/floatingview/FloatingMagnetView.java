// Stand-in for FloatingView's FloatingMagnetView: a draggable floating button that snaps to the nearer side edge.
package com.imuxuan.floatingview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FloatingMagnetView extends FrameLayout {
    final ImageView icon;
    MagnetViewListener listener;
    private float downRawX, downRawY, downX, downY;
    private boolean dragged;

    public FloatingMagnetView(Context context) {
        super(context);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX, dy = event.getRawY() - downRawY;
                if (dragged || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                    setX(downX + dx);
                    setY(downY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) snapToEdge();
                else if (listener != null) listener.onClick(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void snapToEdge() {
        View parent = (View) getParent();
        if (parent == null) return;
        float maxX = parent.getWidth() - getWidth(), maxY = parent.getHeight() - getHeight();
        float x = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : maxX;
        animate().x(x).y(Math.max(0, Math.min(getY(), maxY))).setDuration(200).start();
    }
}
