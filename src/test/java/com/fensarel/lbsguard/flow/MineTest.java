/*
 * Checks the profile screen for a logged-in user: the user id line, the VIP state and end date
 * refreshed from the stub server, and that each of its six rows starts the matching screen. The
 * expected date is built in the test with the same pattern and the default locale, from the
 * seconds value given to the server.
 */
package com.fensarel.lbsguard.flow;

import static com.fensarel.lbsguard.AppTestSupport.launch;
import static com.fensarel.lbsguard.AppTestSupport.nextStarted;
import static com.fensarel.lbsguard.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.mvp.ui.activity.CommonProblemActivity;
import com.fensarel.lbsguard.mvp.ui.activity.FeedbackActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MineActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PermissionSettingActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeV2Activity;
import com.fensarel.lbsguard.mvp.ui.activity.ServiceActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SettingActivity;
import com.location.fangwei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        // The returned server is not kept here; the test calls server() again when it needs to set
        // VIP data.
        AppTestSupport.server();
    }

    @Test
    public void showsTheStoredUserRefreshesVipAndOpensEachRow() {
        Context app = RuntimeEnvironment.getApplication();
        AppTestSupport.loggedIn("13800020001");
        // The value is in seconds; 4102444800 × 1000 gives the 4102444800000 ms used to build the
        // expected date below.
        AppTestSupport.server().setVipUntil("13800020001", 4102444800L);
        MineActivity mine = launch(new Intent(app, MineActivity.class));
        TextView state = mine.findViewById(R.id.mine_vip_state);
        assertEquals(app.getString(R.string.mine_user_id, "13800020001"), ((TextView) mine.findViewById(R.id.mine_user_id)).getText().toString());
        // The VIP state arrives after launch, so the test waits for the VIP text before reading
        // the end date.
        idleUntil(() -> app.getString(R.string.mine_vip).equals(state.getText().toString()));
        // The expected date uses yyyy-MM-dd in the JVM's default locale and time zone, so it
        // follows whatever zone the test runs in.
        String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(4102444800000L));
        assertEquals(app.getString(R.string.mine_vip_time, endDate), ((TextView) mine.findViewById(R.id.mine_vip_time)).getText().toString());

        // rows and screens are paired by index, so a new row needs its activity class at the same
        // position.
        int[] rows = {R.id.mine_recharge, R.id.mine_setting, R.id.mine_feedback, R.id.mine_common_problem, R.id.mine_service, R.id.mine_permission};
        Class<?>[] screens = {RechargeV2Activity.class, SettingActivity.class, FeedbackActivity.class, CommonProblemActivity.class, ServiceActivity.class, PermissionSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
