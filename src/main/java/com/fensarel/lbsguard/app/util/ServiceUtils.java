/*
 * Two helpers open the permission guide screens. The is-methods compare Build.MANUFACTURER with a
 * fixed lower-case maker name.
 */
package com.fensarel.lbsguard.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fensarel.lbsguard.mvp.ui.activity.PermissionSettingActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PermissionSettingTutorialActivity;

/**
 * Opens the permission guide screens and tells the phone's maker from Build.MANUFACTURER.
 */
public class ServiceUtils {

    public static void openPermissionGuide(Context context) {
        PermissionSettingActivity.start(context);
    }

    /**
     * Starts the tutorial screen directly with a plain Intent, while the guide goes through
     * PermissionSettingActivity.start.
     */
    public static void startTutorialActivity(Context context) {
        context.startActivity(new Intent(context, PermissionSettingTutorialActivity.class));
    }

    public static boolean isHuawei() {
        return isMaker("huawei");
    }

    /**
     * Like the others, this tests the maker string only, not the system build installed.
     */
    public static boolean isMiui() {
        return isMaker("xiaomi");
    }

    public static boolean isOppo() {
        return isMaker("oppo");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    public static boolean isMeizu() {
        return isMaker("meizu");
    }

    public static boolean isSamsung() {
        return isMaker("samsung");
    }

    private static boolean isMaker(String maker) {
        // Calling equalsIgnoreCase on the constant makes a null MANUFACTURER give false. Letter
        // case is ignored, but the whole string must still match.
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
