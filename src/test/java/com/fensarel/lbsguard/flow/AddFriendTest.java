/*
 * Drives AddFriendActivity in Robolectric against the in-process stub server and checks both paths
 * selected by from_flag. Each test starts from the privacy agreement and the config saved by
 * setUp, fills in a phone, submits it, then checks the dialogs, the next activity started, the
 * result handed back and the server's friend list. Steps that end on a dialog or a network reply
 * are waited for with idleUntil, because the answers arrive off the main thread.
 */
package com.fensarel.lbsguard.flow;

import static com.fensarel.lbsguard.AppTestSupport.launch;
import static com.fensarel.lbsguard.AppTestSupport.nextStarted;
import static com.fensarel.lbsguard.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.ui.activity.AddFriendActivity;
import com.fensarel.lbsguard.mvp.ui.activity.FreeExpActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeV2Activity;
import com.location.fangwei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {
    private Context app;
    private StubServer server;
    private ConfigBean config;

    @Before
    public void setUp() {
        // Starts the server only once per JVM, and later tests reuse it along with the friends it
        // has stored, so each test logs in with its own phone to keep their lists apart.
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Marks the privacy terms as agreed; plainPathOffersRechargeAfterAdding clears this to
        // exercise the dialog that sets it.
        SpUtils.put(app, "sp_key_agree_privacy", true);
        // Stores the config unchanged and keeps it so that texts shown later can be compared
        // against its fields.
        config = AppTestSupport.savedConfig(c -> { });
    }

    /**
     * Launches the screen with from_flag set to vipPath, fills in the phone and clicks a6.
     */
    private AddFriendActivity addFriend(boolean vipPath, String phone) {
        AddFriendActivity screen = launch(new Intent(app, AddFriendActivity.class).putExtra("from_flag", vipPath));
        ((EditText) screen.findViewById(R.id.a9)).setText(phone);
        screen.findViewById(R.id.a6).performClick();
        return screen;
    }

    @Test
    public void vipPathAsksAVisitorToBecomeVip() {
        // Logged in, but with no VIP flag stored, so the VIP path stops at the dialog.
        AppTestSupport.loggedIn("13800006666");
        addFriend(true, "13900000001");
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals(config.getVipBottomTips(), ((TextView) vip.findViewById(R.id.cg)).getText().toString());
        vip.findViewById(R.id.ju).performClick();
        assertEquals(RechargeV2Activity.class.getName(), nextStarted().getComponent().getClassName());
        // Nothing reached the server for this user.
        assertTrue(server.friends("13800006666").isEmpty());
    }

    @Test
    public void vipAddsTheFriendAndReturnsThePhone() {
        AppTestSupport.loggedIn("13800007777");
        // Storing the VIP flag lets the add go through on the VIP path.
        SpUtils.put(app, "sp_key_user_is_vip", true);
        AddFriendActivity screen = addFriend(true, "13900000002");
        // The add is answered asynchronously, and the screen finishes once it has been.
        idleUntil(screen::isFinishing);
        // 101 is the result code MainActivity.onActivityResult requires before it adds the
        // returned phone.
        assertEquals(101, shadowOf(screen).getResultCode());
        assertEquals("13900000002", shadowOf(screen).getResultIntent().getStringExtra("phone"));
        assertEquals("13900000002", server.friends("13800007777").get(0).get("FriendPhone"));
        // The closing tip is a toast with a custom view that shows the config's add-friend end
        // tips.
        TextView endTips = ShadowToast.getLatestToast().getView().findViewById(R.id.j2);
        assertEquals(config.getAddFriendEndTips(), endTips.getText().toString());
    }

    @Test
    public void plainPathOffersRechargeAfterAdding() {
        // Cleared so that the privacy dialog appears; clicking kb in that dialog must store the
        // agreement.
        SpUtils.put(app, "sp_key_agree_privacy", false);
        AppTestSupport.loggedIn("13800008888");
        AddFriendActivity screen = launch(new Intent(app, AddFriendActivity.class).putExtra("from_flag", false));
        ShadowDialog.getLatestDialog().findViewById(R.id.kb).performClick();
        assertTrue(SpUtils.getBoolean(app, "sp_key_agree_privacy"));
        TextView bottom = screen.findViewById(R.id.af);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(config.getAddFriendBttomText(), bottom.getText().toString());

        ((EditText) screen.findViewById(R.id.a9)).setText("13900000003");
        screen.findViewById(R.id.a6).performClick();
        // Waits first for the server to hold the friend and then for the dialog containing jc that
        // follows.
        idleUntil(() -> !server.friends("13800008888").isEmpty());
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.jc) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.jc).performClick();
        Intent next = nextStarted();
        assertEquals(RechargeV2Activity.class.getName(), next.getComponent().getClassName());
        // The recharge screen is opened with flag_is_first set, the same extra that
        // PayChannelSelectActivity reads.
        assertTrue(next.getBooleanExtra("flag_is_first", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void visitorAddsAFriendAndSeesTheRechargeItems() {
        // The config is saved with registerFirst set to 0, and no login is stored in this test.
        AppTestSupport.savedConfig(c -> c.setRegisterFirst(0));
        addFriend(false, "13544443333");
        // With no user logged in, the server's list is read with an empty id and searched for the
        // new phone.
        idleUntil(() -> server.friends("").stream().anyMatch(f -> "13544443333".equals(f.get("FriendPhone"))));
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.jc) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.jc).performClick();
        RechargeV2Activity recharge = launch(nextStarted());
        RecyclerView list = recharge.findViewById(R.id.hj);
        // Waits until the recharge list has loaded the four items expected from the stub server.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertTrue(recharge.getIntent().getBooleanExtra("flag_is_first", false));
    }

    @Test
    public void freeTextOpensTheFreeExperience() {
        // No from_flag extra is given here; clicking di alone must start FreeExpActivity.
        AddFriendActivity screen = launch(new Intent(app, AddFriendActivity.class));
        screen.findViewById(R.id.di).performClick();
        assertEquals(FreeExpActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
