/*
 * Keeps the running Application in a static and builds its one AppComponent in onCreate, so
 * getInstance and getAppComponent both return null until onCreate has run.
 */
package com.app.lib.base;

import android.app.Application;

import com.app.lib.di.component.AppComponent;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private AppComponent appComponent;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = new AppComponent(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
