// Stand-in for FloatingView's FloatingView: the one floating button, shown over whichever activity it is attached to.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();
    private FloatingMagnetView view;
    private FrameLayout container;
    private int icon;
    private FrameLayout.LayoutParams layoutParams;
    private MagnetViewListener listener;
    private boolean pendingAdd; // add() came before any attach()

    public static FloatingView get() {
        return INSTANCE;
    }

    /** Creates the button and shows it in the attached activity, if any. */
    public FloatingView add() {
        if (view == null && container != null) {
            view = new FloatingMagnetView(container.getContext().getApplicationContext());
            view.listener = listener;
            if (icon != 0) view.icon.setImageResource(icon);
            addToContainer();
        } else if (view == null) {
            pendingAdd = true;
        }
        return this;
    }

    /** Removes the button and tells the listener. */
    public FloatingView remove() {
        pendingAdd = false;
        if (view == null) return this;
        FloatingMagnetView removed = view;
        if (removed.getParent() != null) ((ViewGroup) removed.getParent()).removeView(removed);
        view = null;
        if (listener != null) listener.onRemove(removed);
        return this;
    }

    public FloatingView attach(Activity activity) {
        container = activity.findViewById(android.R.id.content);
        if (view == null && pendingAdd) {
            pendingAdd = false;
            add();
        } else if (view != null) {
            addToContainer();
        }
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (view != null && view.getParent() == content) content.removeView(view);
        if (container == content) container = null;
        return this;
    }

    public FloatingView icon(int resId) {
        icon = resId;
        if (view != null) view.icon.setImageResource(resId);
        return this;
    }

    public FloatingView layoutParams(FrameLayout.LayoutParams params) {
        layoutParams = params;
        if (view != null) view.setLayoutParams(params);
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        this.listener = listener;
        if (view != null) view.listener = listener;
        return this;
    }

    private void addToContainer() {
        if (view.getParent() == container) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view, layoutParams != null ? layoutParams
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }
}
