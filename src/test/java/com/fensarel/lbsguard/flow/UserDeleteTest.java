/*
 * Exercises the account deletion screen in both modes chosen by the flag_type extra: 0 deletes the
 * logged-in account after a confirm dialog, and 1 shows a deleted account and restores it. Fields
 * are set for each test instance, so every test has the application and a started server.
 * server.isDeleted checks the server side, while SpUtils checks the login flag stored on the
 * device. title reads the heading that each step changes.
 */
package com.fensarel.lbsguard.flow;

import static com.fensarel.lbsguard.AppTestSupport.launch;
import static com.fensarel.lbsguard.AppTestSupport.nextStarted;
import static com.fensarel.lbsguard.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.UserDeleteActivity;
import com.location.fangwei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserDeleteTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final StubServer server = AppTestSupport.server();

    /**
     * Tests wait on this heading text to know that a request has finished.
     */
    private String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.delete_title)).getText().toString();
    }

    @Test
    public void confirmedDeletionQuitsAndBackGoesToLogin() {
        AppTestSupport.loggedIn("13800050001");
        UserDeleteActivity screen = launch(new Intent(app, UserDeleteActivity.class).putExtra("flag_type", 0));
        screen.findViewById(R.id.action_button).performClick();
        // The action button opened a confirm dialog; pressing its positive button starts the
        // deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs asynchronously, so the test waits until the heading switches to the done
        // title.
        idleUntil(() -> app.getString(R.string.user_delete_done_title).equals(title(screen)));
        assertTrue(server.isDeleted("13800050001"));
        assertFalse(SpUtils.getBoolean(app, "sp_key_is_login"));

        // After deletion, back starts the login screen but leaves this screen unfinished.
        screen.onBackPressed();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void restoreBringsTheLoginBackAndLeadsToMain() {
        AppTestSupport.loggedIn("13800050002");
        // Deletes the account directly through the API with the current token and then clears the
        // login flag, which is the state mode 1 expects to find.
        AppTestSupport.call("user/DestroyAccount", "{\"type\":0}", TokenManager.getToken().getToken());
        SpUtils.put(app, "sp_key_is_login", false);
        UserDeleteActivity screen = launch(new Intent(app, UserDeleteActivity.class).putExtra("flag_type", 1));
        assertEquals(app.getString(R.string.user_deleted_title), title(screen));
        screen.findViewById(R.id.action_button).performClick();
        idleUntil(() -> app.getString(R.string.user_restored_title).equals(title(screen)));
        assertFalse(server.isDeleted("13800050002"));
        // Restoring sets the stored login flag again.
        assertTrue(SpUtils.getBoolean(app, "sp_key_is_login"));

        ((ViewGroup) screen.findViewById(R.id.action_bar)).getChildAt(0).performClick();
        // Clicking the first child of the action bar starts MainActivity and finishes this screen,
        // unlike the back press after deletion.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
