/*
 * Exercises the visitor map, the logged-in main map with its friend list, and the forced-update
 * path. Location comes from a shadowed LocationManager holding a fixed last-known GPS fix, with
 * location permissions granted. Friend actions go to the stub server, whose recorded reminders and
 * approvals are read back by the user's phone. The update case saves a config before launch and
 * waits for VIP data refreshed from the server.
 */
package com.fensarel.lbsguard.flow;

import static com.fensarel.lbsguard.AppTestSupport.launch;
import static com.fensarel.lbsguard.AppTestSupport.nextStarted;
import static com.fensarel.lbsguard.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.app.net.bean.UpdateBean;
import com.fensarel.lbsguard.mvp.ui.activity.AddFriendActivity;
import com.fensarel.lbsguard.mvp.ui.activity.FreeExpActivity;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MineActivity;
import com.fensarel.lbsguard.mvp.ui.dialog.UpdateDialog;
import com.location.fangwei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    /**
     * All three are granted together, background location included, before the visitor screen
     * launches.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
    private Context app;
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroyLaunched();
    }

    /**
     * Clicks a view and returns the class name of the activity that click started.
     */
    private String startedBy(FreeExpActivity screen, int id) {
        screen.findViewById(id).performClick();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void visitorMapAddsFriendsMovesToTheDeviceAndAsksToLogIn() {
        // Permissions, the enabled provider and the fix are all set before launch, so they are in
        // place when the screen asks for the position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        FreeExpActivity screen = launch(new Intent(app, FreeExpActivity.class));
        // Two views open add-friend and two open login; each click reads its own recorded start.
        assertEquals(AddFriendActivity.class.getName(), startedBy(screen, R.id.f6));
        assertEquals(AddFriendActivity.class.getName(), startedBy(screen, R.id.fe));
        assertEquals(LoginActivity.class.getName(), startedBy(screen, R.id.f9));
        assertEquals(LoginActivity.class.getName(), startedBy(screen, R.id.f7));
        // This click moves the map to the device; the camera target must match the planted fix
        // within 1e-5 degrees.
        screen.findViewById(R.id.f8).performClick();
        LatLng centre = ((MapView) screen.findViewById(R.id.fx)).getMap().getCameraPosition().target;
        assertEquals(31.23, centre.latitude, 1e-5);
        assertEquals(121.47, centre.longitude, 1e-5);
    }

    @Test
    public void mainAsksForLocationAndRemindsAndApprovesItsFriends() {
        AppTestSupport.loggedIn("13800010001");
        MainActivity main = launch(new Intent(app, MainActivity.class));
        // A one-slot array lets the lambda store the Intent it polls for, because a lambda cannot
        // assign a local variable.
        Intent[] request = new Intent[1];
        // The permission request shows up as a started activity, so the test polls for it and
        // checks that the requested names include fine location.
        idleUntil(() -> (request[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertTrue(Arrays.asList(request[0].getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        main.findViewById(R.id.f6).performClick();
        Intent add = nextStarted();
        assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
        // Returns a result carrying a phone extra to the add-friend start; the friend list is then
        // expected to show one row.
        shadowOf(main).receiveResult(add, 101, new Intent().putExtra("phone", "13900010001"));
        RecyclerView rows = main.findViewById(R.id.fh);
        idleUntil(() -> rows.getChildCount() == 1);
        // The row is selected first, so the next click sends a reminder that the server records
        // under the user's phone with FriendPhone set.
        rows.getChildAt(0).performClick();
        main.findViewById(R.id.f7).performClick();
        idleUntil(() -> !server.reminders("13800010001").isEmpty());
        assertEquals("13900010001", server.reminders("13800010001").get(0).get("FriendPhone"));

        // A long click opens a dialog; clicking its view must record an approval for the same
        // friend.
        rows.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.a_).performClick();
        idleUntil(() -> !server.approvals("13800010001").isEmpty());
        assertEquals("13900010001", server.approvals("13800010001").get(0).get("FriendPhone"));

        assertEquals(MineActivity.class.getName(), startedBy(main, R.id.f9));
    }

    @Test
    public void mainRefreshesVipAndShowsAForcedUpdate() {
        AppTestSupport.loggedIn("13800010002");
        // The value is in seconds: 4102444800 × 1000 = 4102444800000, the millisecond value
        // expected in storage below.
        server.setVipUntil("13800010002", 4102444800L);
        UpdateBean update = new UpdateBean();
        // Update type 2 is the case checked here: the dialog cannot be cancelled and one of its
        // views is INVISIBLE.
        update.setType(2);
        update.setDownload("https://example.com/app.apk");
        AppTestSupport.savedConfig(config -> config.setUpdate(update));

        MainActivity main = launch(new Intent(app, MainActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // UpdateDialog.showing is read statically, next to the dialog taken from the shadow.
        assertTrue(UpdateDialog.showing);
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.j8).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        idleUntil(() -> SpUtils.getBoolean(app, "sp_key_user_is_vip"));
        assertEquals(4102444800000L, SpUtils.getLong(app, "sp_key_user_vip_time"));
        // After VIP is stored, the test waits for this view on the main screen to become GONE.
        idleUntil(() -> main.findViewById(R.id.fb).getVisibility() == View.GONE);
    }
}
