/*
 * Shows messages through one lazily created, shared Toast whose text is replaced on each call
 * instead of creating a new toast. Every message is shown short, at the bottom with a 100-pixel
 * offset.
 */
package com.fensarel.lbsguard.app.util;

import android.view.Gravity;
import android.widget.Toast;

import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.CommonUtils;
import com.fensarel.lbsguard.app.net.ResourceHelper;

public class ToastUtils {

    private static Toast toast;
    private static int lastDuration;

    /**
     * Double-checked creation under the class lock; the toast is built on the application instance
     * from LbsApp.
     */
    private static Toast getToast() {
        if (CommonUtils.isNull(toast)) {
            synchronized (ToastUtils.class) {
                if (CommonUtils.isNull(toast)) {
                    toast = Toast.makeText(LbsApp.getApp(), "", Toast.LENGTH_SHORT);
                }
            }
        }
        return toast;
    }

    public static void showMessage(int resourceID) {
        String s = ResourceHelper.getString(resourceID);
        showToast(Toast.LENGTH_SHORT, s);
    }

    private static void showToast(int duration, CharSequence text) {
        try {
            Toast t = getToast();
            if (!CommonUtils.isNotNull(t)) {
                return;
            }

            // Spaces are removed before the check, so "   " is not shown; other whitespace, such
            // as tabs, still counts as content.
            if (CommonUtils.isNotEmpty(text.toString().replaceAll(" ", ""))) {
                t.setText(text);
                t.setDuration(Toast.LENGTH_SHORT);
                t.setGravity(Gravity.BOTTOM, 0, 100);
                t.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMessage(CharSequence text) {
        showToast(Toast.LENGTH_SHORT, text);
    }

}
