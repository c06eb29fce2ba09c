/*
 * Checks how the splash screen routes on start-up and what it does when the config request fails.
 * routeFromSplash launches SplashActivity and returns the class name of the Intent it starts next,
 * so one test can run the splash three times while changing the stored login state in between. The
 * failure test redirects the server property and restores it in finally so later tests still reach
 * the test server.
 */
package com.fensarel.lbsguard.flow;

import static com.fensarel.lbsguard.AppTestSupport.launch;
import static com.fensarel.lbsguard.AppTestSupport.nextStarted;
import static com.fensarel.lbsguard.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SplashActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WelcomeActivity;
import com.location.fangwei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Context app;

    @Before
    public void setUp() {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Relies on nextStarted returning the Intent the splash just started, so each call sees only
     * the latest route.
     */
    private String routeFromSplash() {
        launch(new Intent(app, SplashActivity.class));
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void splashSavesConfigAndRoutesWelcomeFirstThenLoginThenMain() {
        assertTrue(app instanceof LbsApp);
        // Even with the login flag set, the first run goes to the welcome screen, and the config
        // the splash fetched is saved with registerFirst equal to 1.
        SpUtils.put(app, "sp_key_is_login", true);
        assertEquals(WelcomeActivity.class.getName(), routeFromSplash());
        ConfigBean config = (ConfigBean) SpUtils.get(app, "sp_key_config");
        assertEquals(1, config.getRegisterFirst());

        // From the second run on the welcome screen is skipped: a cleared login flag leads to
        // login, and a logged-in user leads to MainActivity.
        SpUtils.put(app, "sp_key_is_login", false);
        assertEquals(LoginActivity.class.getName(), routeFromSplash());

        AppTestSupport.loggedIn("13800002222");
        assertEquals(MainActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void failedConfigShowsTheExitDialog() {
        String server = System.getProperty(HttpRequests.SERVER_PROPERTY);
        System.setProperty(HttpRequests.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            SplashActivity splash = launch(new Intent(app, SplashActivity.class));
            // The dialog appears only after the request has failed asynchronously, so the test
            // waits for it before reading its message.
            idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.splash_exit_message), org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
            // While the exit dialog is up, the splash stays open rather than finishing.
            assertFalse(splash.isFinishing());
        } finally {
            System.setProperty(HttpRequests.SERVER_PROPERTY, server);
        }
    }
}
