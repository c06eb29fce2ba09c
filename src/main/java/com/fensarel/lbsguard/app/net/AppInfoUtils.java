/*
 * Reads app and device identifiers through the application instance from LbsApp: version, label,
 * package, channel, Android ID, IMEI, OAID and MAC. Because of that dependency, it must not run
 * before LbsApp.onCreate has stored the instance. Several getters turn failures into an empty
 * string instead of throwing, while getAppLabel returns null on failure and getWlanMacAddress can
 * return null. OAID and MAC are cached in static fields of Permissions, and OAID falls back to a
 * value saved in preferences.
 */
package com.fensarel.lbsguard.app.net;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.util.Permissions;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class AppInfoUtils {

    public static String getVersionName() {
        String versionName = "";
        try {
            versionName = LbsApp.getApp().getPackageManager().
                    getPackageInfo(LbsApp.getApp().getPackageName(), 0).versionName;
            // A null or empty versionName is normalized to ""; an exception also leaves the
            // initial "" in place.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 判断服务是否后台运行
     *
     * @param mContext
     * @param className 判断的服务名字 “com.xxx.xx..XXXService”
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // The system returns at most 30 running services, so a service beyond that list is
            // reported as not running.
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
            // A null list throws here and lands in the catch, which also yields false.
            if (!(serviceList.size() > 0)) {
                return false;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                // Substring match: a className of "Service" matches any running service whose
                // class name contains it.
                if (serviceList.get(i).service.getClassName().contains(className) == true) {
                    isRunning = true;
                    break;
                }
            }
        } catch (Throwable ignored) {

        }
        return isRunning;
    }

    /**
     * 获取应用名称
     */
    public static String getAppLabel() {
        try {
            PackageManager pm = LbsApp.getApp().getPackageManager();
            ApplicationInfo pi = pm.getPackageInfo(LbsApp.getApp().getPackageName(), 0).applicationInfo;
            // labelRes is 0 when the label is a literal string rather than a resource; getString
            // then throws, and the method returns null.
            return LbsApp.getApp().getResources().getString(pi.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取APP的包名
     *
     * @return
     */
    public static String getAppPackageName() {
        String packageName = "";
        try {
            // Reads the package name back through PackageManager; any lookup failure leaves "".
            packageName = LbsApp.getApp().getPackageManager()
                    .getPackageInfo(LbsApp.getApp().getPackageName(), 0).packageName;
            if (packageName == null || packageName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return packageName;
    }

    /**
     * 获取Android ID
     *
     * @return
     */
    public static String getAndroidId() {
        // Returns whatever the settings provider gives, with no fallback when it is null.
        return Settings.System.getString(LbsApp.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取手机系统版本号
     *
     * @return
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备型号
     *
     * @return
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取渠道号
     *
     * @return
     */
    public static String getChannel() {
        // Walle reads the channel embedded in the installed APK; an APK without channel info gives
        // "".
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(LbsApp.getApp());
        if (channelInfo != null) {
            return channelInfo.getChannel();
        }
        return "";
    }

    /**
     * IMEI
     *
     * @return
     */
    public static String getImei() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) LbsApp.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the phone-state permission; a SecurityException or any other
            // Throwable ends in the catch and yields "", as does a null id.
            @SuppressLint("MissingPermission") String imei = telephonyManager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable ignored) {

        }
        return "";
    }

    /**
     * OAID
     *
     * @return
     */
    public static String getOaid() {
        // The in-memory copy is used first. Only when it is empty is the value stored under
        // sp_key_oaid loaded, so a stored "" means preferences are read again on every call.
        if (!TextUtils.isEmpty(Permissions.oaid))
            return Permissions.oaid;
        // 从缓存中获取之前的
        Permissions.oaid = SpUtils.getString(LbsApp.getApp(), "sp_key_oaid", "");
        return Permissions.oaid;
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress() {

        if (!TextUtils.isEmpty(Permissions.macAddress)) {
            return Permissions.macAddress;
        }

        // From API 23 the address comes from the wlan0 interface instead of WifiManager.
        if (Build.VERSION.SDK_INT >= 23) {

            // The result is cached even when null or empty, but TextUtils.isEmpty treats both as
            // missing, so the next call queries again.
            Permissions.macAddress = getWlanMacAddress();

            return Permissions.macAddress;
        }

        try {
            WifiManager wifiMgr = (WifiManager) LbsApp.getApp().getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr == null) {
                return "";
            }
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            // A null WifiInfo caches "", which again makes the next call query anew.
            Permissions.macAddress = wifiInfo != null ? wifiInfo.getMacAddress() : "";

            return Permissions.macAddress;
        } catch (Throwable e) {
        }

        return "";
    }

    /**
     * 通过wlan0网卡获取Mac
     *
     * @return
     */
    @SuppressWarnings("Since15")
    private static String getWlanMacAddress() {

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the interface named wlan0, in any letter case, is used; if none exists the
                // loop ends and "" is returned.
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] addrs = networkInterface.getHardwareAddress();

                    // Returns null here, unlike the "" returned when no wlan0 exists or
                    // enumeration throws.
                    if (addrs == null) {
                        return null;
                    }

                    StringBuilder buf = new StringBuilder();
                    for (byte addr : addrs) {
                        // %02X on a byte gives two uppercase hex digits, with negative bytes
                        // printed as their unsigned value; bytes 0x02 and 0xAF give "02:AF:".
                        buf.append(String.format("%02X:", addr));
                    }

                    if (buf.length() > 0) {
                        // Drops the trailing colon, so "02:AF:" becomes "02:AF"; an empty address
                        // stays "".
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString();
                }
            }
        } catch (Throwable e) {

        }
        return "";
    }

}
