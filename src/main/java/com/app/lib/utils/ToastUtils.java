/*
 * Shows short toasts through the application context and reaches the AppComponent from any
 * Context.
 */
package com.app.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.lib.base.BaseApplication;
import com.app.lib.di.component.AppComponent;

public class ToastUtils {

    public static void show(String message) {
        // Null and empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The application's component, which the presenters are built from.
     */
    public static AppComponent obtainAppComponent(Context context) {
        // Throws ClassCastException unless the application object is a BaseApplication.
        return ((BaseApplication) context.getApplicationContext()).getAppComponent();
    }
}
