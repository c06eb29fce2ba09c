/*
 * Shared arrays of requested location permissions, plus static caches for device identifiers that
 * AppInfoUtils fills.
 */
package com.fensarel.lbsguard.app.util;

import android.Manifest;

/**
 * 权限及设备标识缓存
 */
public class Permissions {

    /**
     * 位置权限
     */
    public static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 位置权限, 含后台位置权限
     */
    public static final String[] BACKGROUND_LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};


    /**
     * Cached MAC address; an empty value makes getMacAddress query again.
     */
    public static String macAddress = "";
    /**
     * Cached OAID; empty until getOaid sets it or loads it from preferences.
     */
    public static String oaid = "";

}
