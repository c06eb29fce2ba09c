/*
 * Walks a new user from the splash screen through the three welcome pages, the privacy consent
 * dialog, an SMS code request and login, ending on the add-friend screen. Each hop takes the
 * Intent recorded by nextStarted and launches it, so the chain follows the starts the app itself
 * made. The code comes from the stub server, and tearDown destroys every launched activity after
 * the test.
 */
package com.fensarel.lbsguard.flow;

import static com.fensarel.lbsguard.AppTestSupport.launch;
import static com.fensarel.lbsguard.AppTestSupport.nextStarted;
import static com.fensarel.lbsguard.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lib.utils.SpUtils;
import com.app.lib.widget.CustomViewPager;
import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.mvp.ui.activity.AddFriendActivity;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SplashActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WelcomeActivity;
import com.location.fangwei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // Destroys the activities launched in this test so they do not remain open for the next
        // one.
        AppTestSupport.destroyLaunched();
    }

    @Test
    public void newUserLogsInFromTheStart() {
        Context app = RuntimeEnvironment.getApplication();
        launch(new Intent(app, SplashActivity.class));
        // Launching the recorded Intent rather than a fresh one keeps any extras the splash screen
        // put on it.
        WelcomeActivity welcome = launch(nextStarted());
        assertEquals(3, ((CustomViewPager) welcome.findViewById(R.id.viewPager)).getAdapter().getCount());
        // The three buttons are clicked in this order; the last one starts the login screen.
        for (int id : new int[]{R.id.next_page_1, R.id.next_page_2, R.id.enter_app_3}) {
            welcome.findViewById(id).performClick();
        }
        LoginActivity login = launch(nextStarted());
        // The consent dialog is open right after launch; clicking this view must store the
        // agreement flag as true.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.kb).performClick();
        assertTrue(SpUtils.getBoolean(app, "sp_key_agree_privacy"));

        ((EditText) login.findViewById(R.id.e1)).setText("13800001111");
        login.findViewById(R.id.f0).performClick();
        TextView countdown = login.findViewById(R.id.f5);
        // The countdown fills only after the code request is handled, so the test idles until it
        // is visible and has text.
        idleUntil(() -> countdown.getVisibility() == View.VISIBLE && countdown.length() > 0);
        // The countdown format string is filled with a regex group, so the shown text must match
        // the whole format; a shown value of 60 gives group "60", which passes the at-most-60
        // check.
        Matcher left = Pattern.compile(login.getString(R.string.c6, "(\\d+)")).matcher(countdown.getText());
        assertTrue(left.matches() && Integer.parseInt(left.group(1)) <= 60);
        // The stub server keeps the last code it issued for each phone, so the test types exactly
        // the code that was sent.
        String code = server.lastCode("13800001111");
        ((EditText) login.findViewById(R.id.f2)).setText(code);
        login.findViewById(R.id.ez).performClick();

        Intent next = nextStarted();
        assertEquals(AddFriendActivity.class.getName(), next.getComponent().getClassName());
        // The user id may be stored after the next screen starts, so the test waits for it before
        // checking the login flag.
        idleUntil(() -> "13800001111".equals(SpUtils.getString(app, "sp_key_user_id")));
        assertTrue(SpUtils.getBoolean(app, "sp_key_is_login"));
    }
}
