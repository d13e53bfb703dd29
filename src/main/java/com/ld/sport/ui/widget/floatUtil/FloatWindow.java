/*
 * At most one overlay window is kept, in a static field. Builder gathers the view, size, position
 * and move settings. build creates the instance only when the field is empty, show adds the
 * wrapping container to the WindowManager, and destroy removes it and clears the field. The
 * container sends every touch through drag, which moves the window by changing params and, with
 * move type 3, starts a slide on release. The showing flag guards each WindowManager call, so
 * moves before show, a second show or a repeated dismiss skip it.
 */
package com.ld.sport.ui.widget.floatUtil;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The one floating window drawn over other apps (it needs the overlay permission). It is built with
 * with(context)...build(), shown with get().show() and removed with destroy(). get() is null while
 * none exists. Sizes and positions are fractions of the screen width (type 0) or height (type 1).
 * Move type 0 keeps the window fixed, 3 slides it to the nearer side edge after a drag (animated
 * with the move style), any other value lets it be dragged freely.
 */
public class FloatWindow {
    /**
     * Written by build, cleared by destroy, and read by get.
     */
    private static FloatWindow sInstance;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final FrameLayout container;
    private final int screenWidth;
    private final int moveType;
    private final long moveDuration;
    private final TimeInterpolator moveInterpolator;
    private boolean showing;
    private ValueAnimator animator;
    private float downX, downY;
    private int startX, startY;
    private boolean dragging;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static FloatWindow get() {
        return sInstance;
    }

    public static void destroy() {
        if (sInstance != null) {
            sInstance.dismiss();
            sInstance = null;
        }
    }

    private FloatWindow(Builder b) {
        windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        // The screen width is read once here, and slideToEdge measures the edges against it.
        screenWidth = b.context.getResources().getDisplayMetrics().widthPixels;
        moveType = b.moveType;
        moveDuration = b.moveDuration;
        moveInterpolator = b.moveInterpolator;
        // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is used on
        // older releases.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // NOT_FOCUSABLE leaves key input with the window underneath, and NOT_TOUCH_MODAL lets
        // touches outside this window reach other windows.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.RGBA_8888;
        // TOP|START makes params.x and params.y offsets from the screen's top-left corner, which
        // drag and slideToEdge rely on.
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = b.width;
        params.height = b.height;
        params.x = b.x;
        params.y = b.y;
        final int touchSlop = ViewConfiguration.get(b.context).getScaledTouchSlop();
        // Intercepting lets a drag take the gesture away from a clickable view inside, while a tap
        // that stays within the slop still reaches that view.
        container = new FrameLayout(b.context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return drag(ev, touchSlop);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                drag(ev, touchSlop);
                // Returning true keeps the gesture coming here when no child took the down event.
                return true;
            }
        };
        // The given view fills the container, and the container is what gets added to the window.
        container.addView(b.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Follows the finger once it moved past the touch slop; returns whether a drag is running. */
    private boolean drag(MotionEvent ev, int touchSlop) {
        if (moveType == 0) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops a slide that is still running, so the two do not both move the
                // window.
                if (animator != null) animator.cancel();
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Offsets use raw screen coordinates from the press, so moving the window under
                // the finger does not change dx or dy.
                startX = params.x;
                startY = params.y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX, dy = ev.getRawY() - downY;
                // Moves inside the slope on both axes are ignored until one passes it, and every
                // later move follows the finger. For example, with a slop of 24, dx 10 and dy 5 do
                // nothing, while dx 30 starts the drag.
                if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) break;
                dragging = true;
                params.x = startX + (int) dx;
                params.y = startY + (int) dy;
                if (showing) windowManager.updateViewLayout(container, params);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && moveType == 3) slideToEdge();
                break;
        }
        // Once this is true, onInterceptTouchEvent takes the gesture: the child gets ACTION_CANCEL
        // and later events go to onTouchEvent.
        return dragging;
    }

    private void slideToEdge() {
        int width = container.getWidth();
        // The window's centre picks the edge. For example, with a 1080 screen, a width of 300 and
        // x at 500, the centre is 650, which is not below 540, so the target is 780.
        int target = params.x + width / 2 < screenWidth / 2 ? 0 : screenWidth - width;
        animator = ValueAnimator.ofInt(params.x, target);
        animator.setDuration(moveDuration);
        // Without an interpolator, ValueAnimator's default one is kept.
        if (moveInterpolator != null) animator.setInterpolator(moveInterpolator);
        animator.addUpdateListener(a -> {
            params.x = (int) a.getAnimatedValue();
            if (showing) windowManager.updateViewLayout(container, params);
        });
        animator.start();
    }

    public void show() {
        if (showing) return;
        // WindowManager.addView throws if the app may not draw overlays; showing then stays false.
        windowManager.addView(container, params);
        showing = true;
    }

    private void dismiss() {
        if (animator != null) animator.cancel();
        // The container is removed only if it was added, because removing a view that was never
        // added throws.
        if (showing) windowManager.removeView(container);
        showing = false;
    }

    public static class Builder {
        private final Context context;
        private View view;
        /**
         * The size stays WRAP_CONTENT unless a ratio setter turns it into a pixel size.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int x, y;
        /**
         * The default of 2 is neither 0 nor 3, so it gives free dragging.
         */
        private int moveType = 2;
        private long moveDuration = 300;
        private TimeInterpolator moveInterpolator;

        private Builder(Context context) {
            this.context = context;
        }

        private int size(int screenType, float ratio) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // For example, type 0 with ratio 0.5 on a 1080 px wide screen gives 540, with the
            // fraction cut off. Any type other than 0 uses the screen height.
            return (int) ((screenType == 0 ? dm.widthPixels : dm.heightPixels) * ratio);
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int screenType, float ratio) {
            width = size(screenType, ratio);
            return this;
        }

        public Builder setHeight(int screenType, float ratio) {
            height = size(screenType, ratio);
            return this;
        }

        public Builder setX(int screenType, float ratio) {
            x = size(screenType, ratio);
            return this;
        }

        public Builder setY(int screenType, float ratio) {
            y = size(screenType, ratio);
            return this;
        }

        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            moveDuration = duration;
            moveInterpolator = interpolator;
            return this;
        }

        /** Activity filter; callers pass false: the window shows over every screen. */
        public Builder setFilter(boolean filter) {
            return this;
        }

        /** Creates the window unless one exists already; show it with get().show(). */
        public void build() {
            // A build while a window exists keeps that window and drops this builder's settings.
            if (sInstance == null) sInstance = new FloatWindow(this);
        }
    }
}
