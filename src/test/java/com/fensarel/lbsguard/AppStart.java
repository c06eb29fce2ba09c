package com.fensarel.lbsguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fensarel.lbsguard.app.net.HttpRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, against a running stub server (system property
 * lbs.server): creates LbsApp and the manifest's launcher activity, lets the looper run until the
 * splash has routed, and prints the screen it reached. Not part of the test suite; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        if (System.getProperty(HttpRequests.SERVER_PROPERTY) == null) {
            throw new IllegalStateException("Give the stub server's address: -D" + HttpRequests.SERVER_PROPERTY + "=http://127.0.0.1:8089");
        }
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Application: " + app.getClass().getName());
        Activity launcher = AppTestSupport.launch(launch);
        System.out.println("Launcher: " + launcher.getClass().getName());
        Intent next = AppTestSupport.nextStarted();
        Activity screen = AppTestSupport.launch(next);
        System.out.println("Splash routed to: " + screen.getClass().getName()
                + (launcher.isFinishing() ? " (splash finished)" : ""));
    }
}
