// Stand-in for AndroidAutoSize's AutoSize: scales the density so that a 360dp-wide design fills the screen's shorter side.
package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

public class AutoSize {
    private static final float DESIGN_WIDTH_DP = 360f;

    /** Applies the scaled density to the activity's and the application's resources. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        DisplayMetrics system = activity.getResources().getDisplayMetrics();
        int widthPx = Math.min(system.widthPixels, system.heightPixels);
        if (widthPx <= 0) return;
        float density = widthPx / DESIGN_WIDTH_DP;
        float fontScale = activity.getResources().getConfiguration().fontScale;
        for (DisplayMetrics metrics : new DisplayMetrics[]{system, activity.getApplication().getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.scaledDensity = density * fontScale;
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        }
    }
}
