// Stand-in for Skeleton's Skeleton: shows a placeholder layout in a view's place until the content is ready.
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Skeleton {
    public static Builder bind(View view) {
        return new Builder(view);
    }

    public static class Builder {
        private final View view;
        private int layout;
        private boolean shimmer = true;
        private int duration = 1000;

        Builder(View view) {
            this.view = view;
        }

        /** The placeholder layout. */
        public Builder load(int layoutRes) { this.layout = layoutRes; return this; }

        /** Whether the placeholder pulses, one pulse per duration. */
        public Builder shimmer(boolean shimmer) { this.shimmer = shimmer; return this; }

        public Builder duration(int millis) { this.duration = millis; return this; }

        // The pulse is a plain fade, so it takes no shimmer colour or angle.
        public Builder color(int colorRes) { return this; }

        public Builder angle(int angle) { return this; }

        /** Swaps the view for the placeholder, at the same place with the same layout params. */
        public SkeletonScreen show() {
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent == null || layout == 0) return () -> { };
            final int index = parent.indexOfChild(view);
            final View placeholder = LayoutInflater.from(view.getContext()).inflate(layout, parent, false);
            placeholder.setLayoutParams(view.getLayoutParams());
            parent.removeViewAt(index);
            parent.addView(placeholder, index);
            final ObjectAnimator pulse = shimmer ? ObjectAnimator.ofFloat(placeholder, View.ALPHA, 1f, 0.4f) : null;
            if (pulse != null) {
                pulse.setDuration(Math.max(1, duration));
                pulse.setRepeatCount(ValueAnimator.INFINITE);
                pulse.setRepeatMode(ValueAnimator.REVERSE);
                pulse.start();
            }
            return () -> {
                if (pulse != null) pulse.cancel();
                if (placeholder.getParent() != parent) return;
                int at = parent.indexOfChild(placeholder);
                parent.removeViewAt(at);
                parent.addView(view, at);
            };
        }
    }
}
