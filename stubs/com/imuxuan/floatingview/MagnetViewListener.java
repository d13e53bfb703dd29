// Stand-in for FloatingView's MagnetViewListener: told when the floating button is tapped or removed.
package com.imuxuan.floatingview;

public interface MagnetViewListener {
    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
