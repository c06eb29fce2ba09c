/*
 * Tests the login screen one branch at a time: declining consent, a phone that is too short, the
 * agreement switched off, a returning user, an account pending deletion, and the agreement links.
 * setUp pre-accepts privacy so the consent dialog does not block most tests. loginWithCode
 * requests and types a code from the stub server and leaves the final login click to each test.
 */
package com.fensarel.lbsguard.flow;

import static com.fensarel.lbsguard.AppTestSupport.launch;
import static com.fensarel.lbsguard.AppTestSupport.nextStarted;
import static com.fensarel.lbsguard.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.UserDeleteActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;
import com.location.fangwei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Context app;
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Pre-accepting privacy keeps the consent dialog out of the way; the decline test sets the
        // flag back to false before launching.
        SpUtils.put(app, "sp_key_agree_privacy", true);
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched();
    }

    /**
     * Requests a code, idles until the countdown shows text, then types the code the stub server
     * recorded for that phone; the login click is left to the caller.
     */
    private LoginActivity loginWithCode(String phone) {
        LoginActivity login = launch(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.e1)).setText(phone);
        login.findViewById(R.id.f0).performClick();
        TextView countdown = login.findViewById(R.id.f5);
        idleUntil(() -> countdown.length() > 0);
        ((EditText) login.findViewById(R.id.f2)).setText(server.lastCode(phone));
        return login;
    }

    @Test
    public void declinedConsentClosesTheScreen() {
        SpUtils.put(app, "sp_key_agree_privacy", false);
        LoginActivity login = launch(new Intent(app, LoginActivity.class));
        // Clicking this view in the consent dialog must finish the screen and leave the agreement
        // flag false.
        ShadowDialog.getLatestDialog().findViewById(R.id.gk).performClick();
        assertTrue(login.isFinishing());
        assertFalse(SpUtils.getBoolean(app, "sp_key_agree_privacy"));
    }

    @Test
    public void shortPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = launch(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.e1)).setText("1380000");
        login.findViewById(R.id.f0).performClick();
        login.findViewById(R.id.f0).performClick();
        assertEquals(app.getString(R.string.s), ShadowToast.getTextOfLatestToast());
        assertEquals("a second tap within 3 s is dropped", 1, ShadowToast.shownToastCount());
        // No code is recorded for the short number, which shows that no request reached the
        // server.
        assertEquals(null, server.lastCode("1380000"));
    }

    @Test
    public void loginNeedsTheAgreementTicked() {
        LoginActivity login = loginWithCode("13800003333");
        // This click turns the agreement off, so the login click must show the refusal toast and
        // store no login.
        login.findViewById(R.id.f3).performClick();
        login.findViewById(R.id.ez).performClick();
        assertEquals(app.getString(R.string.q), ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtils.getBoolean(app, "sp_key_is_login"));
    }

    @Test
    public void returningUserGoesToMain() {
        // With the first-show flag false, login goes to the main screen instead of the add-friend
        // screen reached in LoginFlowTest.
        SpUtils.put(app, "sp_key_is_first_show", false);
        loginWithCode("13800004444").findViewById(R.id.ez).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void deletedAccountOpensTheRestoreScreenWithItsToken() {
        AppTestSupport.loggedIn("13800005555");
        // Destroys the account with type 0, then clears the saved token so the next login starts
        // without one.
        AppTestSupport.call("user/DestroyAccount", "{\"type\":0}", TokenManager.getToken().getToken());
        TokenManager.saveToken(null);
        loginWithCode("13800005555").findViewById(R.id.ez).performClick();

        Intent next = nextStarted();
        assertEquals(UserDeleteActivity.class.getName(), next.getComponent().getClassName());
        // The restore case passes flag_type 1, while the settings delete row passes 0.
        assertEquals(1, next.getIntExtra("flag_type", 0));
        // A type 1 call using the token saved by this login must return error 0, which shows that
        // login stored a token the server accepts.
        String info = AppTestSupport.call("user/DestroyAccount", "{\"type\":1}", TokenManager.getToken().getToken());
        assertEquals(0, JSON.parseObject(info).getIntValue("error"));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginActivity login = launch(new Intent(app, LoginActivity.class));
        TextView agreement = login.findViewById(R.id.f4);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // The second span, index 1, must open the web page titled as the privacy page.
        links[1].onClick(agreement);
        Intent next = nextStarted();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("隐私政策", next.getStringExtra("TITLE"));
    }
}
