/*
 * Resolves a string resource id through the application that LbsApp.getApp returns.
 */
package com.fensarel.lbsguard.app.net;

import com.fensarel.lbsguard.app.LbsApp;

public class ResourceHelper {

    public static String getString(int resId) {
        return LbsApp.getApp().getString(resId);
    }
}
