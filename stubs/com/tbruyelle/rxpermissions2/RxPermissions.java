// Stand-in for RxPermissions: answers whether the app holds the given permissions, from Android's permission state.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits true when every permission is granted, else false. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) return false;
            }
            return true;
        });
    }
}
