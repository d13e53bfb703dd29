// Stand-in for GSYVideoPlayer's utils.OrientationUtils: turns the activity between portrait and landscape by sensor or on request.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final OrientationEventListener listener;
    private boolean enable = true, rotateWithSystem = true, landscape;

    /** Follows the device sensor while the player has a video in play (see setEnable, setRotateWithSystem). */
    public OrientationUtils(Activity activity, final GSYVideoPlayer player) {
        this.activity = activity;
        listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (!enable || degrees == ORIENTATION_UNKNOWN || !player.getCurrentPlayer().isInPlayingState()) return;
                if (rotateWithSystem && Settings.System.getInt(OrientationUtils.this.activity.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) != 1) return;
                if (degrees <= 30 || degrees >= 330) {
                    if (landscape) set(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (degrees >= 240 && degrees <= 300) {
                    set(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (degrees >= 60 && degrees <= 120) {
                    set(true, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        };
        listener.enable();
    }

    private void set(boolean landscape, int orientation) {
        this.landscape = landscape;
        if (activity.getRequestedOrientation() != orientation) activity.setRequestedOrientation(orientation);
    }

    public boolean isEnable() {
        return enable;
    }

    /** Whether sensor turns rotate the activity. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** When set, sensor turns apply only while the system auto-rotate setting is on. */
    public void setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
    }

    /** Toggles between landscape and portrait. */
    public void resolveByClick() {
        if (landscape) set(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else set(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Back to portrait if this turned the activity to landscape. */
    public void backToProtVideo() {
        if (landscape) set(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Stops listening to the sensor. */
    public void releaseListener() {
        listener.disable();
    }
}
