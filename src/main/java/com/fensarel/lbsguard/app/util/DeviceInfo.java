/*
 * Returns the Android release string and the device model straight from Build, the same values
 * AppInfoUtils returns.
 */
package com.fensarel.lbsguard.app.util;

import android.os.Build;

public class DeviceInfo {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    private static int[] cachedArrayA = null;
    private static int[] cachedArrayB = null;

}
