/*
 * Checks navigation out of the permission guide and the settings screen by clicking views and
 * inspecting the Intent that Robolectric records as the next started activity. The guide must
 * forward to the first recharge, or refuse and stay when its agreement is switched off. Settings
 * must open its pages, log out through a confirmation dialog, and hide a row when the saved config
 * is in audit mode.
 */
package com.fensarel.lbsguard.flow;

import static com.fensarel.lbsguard.AppTestSupport.launch;
import static com.fensarel.lbsguard.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.mvp.ui.activity.GuidePermissionActivity;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeV2Activity;
import com.fensarel.lbsguard.mvp.ui.activity.SettingActivity;
import com.fensarel.lbsguard.mvp.ui.activity.UserDeleteActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;
import com.location.fangwei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideAndSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the view and returns the start recorded by nextStarted(), so callers chain it
     * straight into checks on the component, flags or extras.
     */
    private Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return nextStarted();
    }

    @Test
    public void guideContinuesToFirstRecharge() {
        GuidePermissionActivity guide = launch(new Intent(app, GuidePermissionActivity.class));
        Intent next = click(guide, R.id.dr);
        assertEquals(RechargeV2Activity.class.getName(), next.getComponent().getClassName());
        // The guide must pass flag_is_first as true and also finish itself; the false default
        // makes a missing extra fail.
        assertTrue(next.getBooleanExtra("flag_is_first", false));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideWithoutAgreementStaysAndShowsItsLink() {
        GuidePermissionActivity guide = launch(new Intent(app, GuidePermissionActivity.class));
        // In this test this click comes before continuing and turns the agreement off, so the
        // continue click shows a toast instead of leaving.
        guide.findViewById(R.id.dq).performClick();
        guide.findViewById(R.id.dr).performClick();
        assertEquals(app.getString(R.string.cw), ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());
        // The link still opens the web page while the agreement is off.
        assertEquals(WebActivity.class.getName(), click(guide, R.id.dn).getComponent().getClassName());
    }

    @Test
    public void settingsOpenPagesAndLogOutToLogin() {
        AppTestSupport.loggedIn("13800040001");
        SettingActivity settings = launch(new Intent(app, SettingActivity.class));
        // Each row is identified by the TITLE extra on the page it opens; the clicks run in order,
        // each reading its own start.
        assertEquals("隐私政策", click(settings, R.id.layout_privacy).getStringExtra("TITLE"));
        assertEquals("付费协议", click(settings, R.id.layout_agreement).getStringExtra("TITLE"));
        Intent delete = click(settings, R.id.layout_delete);
        assertEquals(UserDeleteActivity.class.getName(), delete.getComponent().getClassName());
        // The delete row passes flag_type 0; the -1 default makes a missing extra fail the check.
        assertEquals(0, delete.getIntExtra("flag_type", -1));

        // Logout takes two clicks: the button opens an alert dialog, and only its positive button
        // leads on to login.
        settings.findViewById(R.id.button_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // getFlags is compared for equality, so the login Intent must carry NEW_TASK and
        // CLEAR_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // After logout both the stored login flag and the in-memory token must be cleared.
        assertFalse(SpUtils.getBoolean(app, "sp_key_is_login"));
        assertNull(TokenManager.getToken().getToken());
    }

    @Test
    public void auditModeHidesTheAgreementRow() {
        // savedConfig edits the stored config before launch, so audit mode 1 is already in place
        // when the screen starts.
        AppTestSupport.savedConfig(config -> config.setAuditMode(1));
        SettingActivity settings = launch(new Intent(app, SettingActivity.class));
        assertEquals(View.GONE, settings.findViewById(R.id.layout_agreement).getVisibility());
    }
}
