/*
 * Static helpers that read device and app facts from an Android Context or Configuration: the
 * telephony IMEI, the MTA_CHANNEL value from the manifest meta-data, whether drawing over other
 * apps is allowed, and whether the current configuration is in night mode. The methods keep no
 * state and do not call each other. Both string getters return "" rather than null when the lookup
 * fails.
 */
package com.ld.sport.ui.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.Objects;

public class AppUtils {

    /**
     * Returns the device IMEI, or an empty string, never null, when the service call throws or
     * yields null. From Oreo on, getImei is looked up by reflection, so a missing method also
     * ends in "".
     */
    public static String getIMEI(Context context) {
        TelephonyManager mTelephonyManager;
        String imei = "";
        try {
            mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                imei = mTelephonyManager.getDeviceId();
            } else {
                Method method = mTelephonyManager.getClass().getMethod("getImei");
                imei = (String) method.invoke(mTelephonyManager);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        if (imei == null) {
            imei = "";
        }
        return imei;

    }

    /**
     * Reads the package's own ApplicationInfo with GET_META_DATA. A null metaData bundle makes the
     * chain throw, and so does a missing MTA_CHANNEL key, through requireNonNull. The catch
     * swallows either and "" is returned.
     */
    public static String getChannel(Context context) {
        String channelName = "";
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                channelName = Objects.requireNonNull(applicationInfo.metaData.get("MTA_CHANNEL")).toString();
            } catch (Exception e) {
                //异常处理
            }

        }
        return channelName;
    }

    /**
     * Settings.canDrawOverlays exists only from API 23, so callers must not reach this on older
     * devices. True means the app may draw overlay windows.
     */
    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean isOpenNightMode(Configuration newConfig) {
        // Masking uiMode keeps only the night bits. UI_MODE_NIGHT_YES maps to true, while NO,
        // UNDEFINED and any other value all leave the default false.
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isNight = false;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                // 未知，模式，android默认不会进入此模式
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                // 日间模式
                isNight = false;
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // 夜间模式
                isNight = true;
                break;
        }
        return isNight;
    }

}
