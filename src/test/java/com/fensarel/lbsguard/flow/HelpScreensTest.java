/*
 * Covers the help screens: common problems, permission settings and the service contact page. The
 * tests read span layout from a TextView, click rows and inspect the next started Intent, and
 * change the reported manufacturer and battery-optimisation state through Robolectric shadows to
 * reach a second branch of the permission screen.
 */
package com.fensarel.lbsguard.flow;

import static com.fensarel.lbsguard.AppTestSupport.launch;
import static com.fensarel.lbsguard.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.ui.activity.CommonProblemActivity;
import com.fensarel.lbsguard.mvp.ui.activity.FriendListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PermissionSettingActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PermissionSettingTutorialActivity;
import com.fensarel.lbsguard.mvp.ui.activity.ServiceActivity;
import com.location.fangwei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the view and returns the start recorded by nextStarted() for that click.
     */
    private Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return nextStarted();
    }

    @Test
    public void commonProblemsLinkItsLastSixCharactersToThePermissionGuide() {
        CommonProblemActivity screen = launch(new Intent(app, CommonProblemActivity.class));
        TextView text = screen.findViewById(R.id.cf);
        Spanned spanned = (Spanned) text.getText();
        // Only the first ClickableSpan is read, so the text must hold at least one.
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        assertEquals("权限设置教程", spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
        // Span end equal to the text length means the link covers the last six characters, as the
        // method name states.
        assertEquals(spanned.length(), spanned.getSpanEnd(link));
        // Calling onClick directly runs the span's handler without simulating a touch.
        link.onClick(text);
        assertEquals(PermissionSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void permissionSettingsOpenTutorialsAndTheMakersAutostartScreen() {
        PermissionSettingActivity screen = launch(new Intent(app, PermissionSettingActivity.class));
        // All three rows open the same tutorial activity; which tutorial each one shows is not
        // checked here.
        for (int id : new int[]{R.id.h_, R.id.ha, R.id.hb}) {
            assertEquals(PermissionSettingTutorialActivity.class.getName(), click(screen, id).getComponent().getClassName());
        }
        // With the default shadow state this row falls back to the platform app-details settings
        // action.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, click(screen, R.id.h8).getAction());
        screen.findViewById(R.id.h9).performClick();
        assertEquals(app.getString(R.string.cy), ShadowToast.getTextOfLatestToast());

        // The manufacturer string is changed and the app is marked as ignoring battery
        // optimisations, so the same two rows take their other branch: one targets a
        // maker-specific package and the other shows a different toast.
        ShadowBuild.setManufacturer("Xiaomi");
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // A second instance is launched after the shadow changes, so the checks below run on a
        // screen started under the new state.
        PermissionSettingActivity xiaomi = launch(new Intent(app, PermissionSettingActivity.class));
        assertEquals("com.miui.securitycenter", click(xiaomi, R.id.h8).getComponent().getPackageName());
        xiaomi.findViewById(R.id.h9).performClick();
        assertEquals(app.getString(R.string.cx), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceShowsTheConfiguredContactsAndPlainScreensOpen() {
        // Only the call number is blanked; the returned config supplies the service contact used
        // to build the expected text.
        ConfigBean config = AppTestSupport.savedConfig(c -> c.setCallNumber(""));
        ServiceActivity service = launch(new Intent(app, ServiceActivity.class));
        // With a service contact present, the contact row is visible and shows the formatted
        // string holding that contact.
        assertEquals(View.VISIBLE, service.findViewById(R.id.hz).getVisibility());
        assertEquals(app.getString(R.string.d8, config.getServiceContact()), ((TextView) service.findViewById(R.id.gy)).getText().toString());
        // These two launches only check that the screens start without throwing.
        launch(new Intent(app, PermissionSettingTutorialActivity.class));
        launch(new Intent(app, FriendListActivity.class));
    }

    @Test
    public void serviceWithoutConfigHidesTheContactRow() {
        // This test makes no savedConfig call, and the contact row is expected to be hidden.
        ServiceActivity service = launch(new Intent(app, ServiceActivity.class));
        assertEquals(View.GONE, service.findViewById(R.id.hz).getVisibility());
    }
}
