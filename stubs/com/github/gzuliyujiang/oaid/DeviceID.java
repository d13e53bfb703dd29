// Stand-in for OAID's DeviceID: reads the device's OAID; this host has no OAID provider, so it reports none.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    public static DeviceID with(Context context) {
        return new DeviceID();
    }

    /** False: no OAID provider service exists on this host. */
    public boolean supportOAID() {
        return false;
    }

    public void doGet(IOAIDGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("No OAID provider on this device"));
    }
}
