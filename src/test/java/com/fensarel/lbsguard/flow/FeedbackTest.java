/*
 * Drives the feedback screen under Robolectric against the stub server from AppTestSupport,
 * checking one successful submission and one refusal. The success path logs a user in, waits for
 * the chip list to lay out, picks a chip, fills in text and contact, submits, and then reads the
 * newest question the stub server recorded. The refusal path submits with no reason typed and
 * expects the screen to stay open.
 */
package com.fensarel.lbsguard.flow;

import static com.fensarel.lbsguard.AppTestSupport.launch;
import static com.fensarel.lbsguard.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.mvp.ui.activity.FeedbackActivity;
import com.location.fangwei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        // Fetches the stub server before each test so questions() can be read back after a
        // submission.
        server = AppTestSupport.server();
    }

    @Test
    public void submitsTheChosenTypeTextAndContact() {
        AppTestSupport.loggedIn("13800060001");
        FeedbackActivity screen = launch(new Intent(app, FeedbackActivity.class));
        RecyclerView chips = screen.findViewById(R.id.d6);
        // The chip list fills after launch, so the test idles until all four rows are attached
        // before checking the last row's layout and clicking index 2.
        idleUntil(() -> chips.getChildCount() == 4);
        assertTrue(chips.getChildAt(3).getTop() >= 0 && chips.getHeight() > 0);
        chips.getChildAt(2).performClick();
        ((EditText) screen.findViewById(R.id.d5)).setText("定位不准 ");
        assertEquals("5", ((TextView) screen.findViewById(R.id.d8)).getText().toString());
        ((EditText) screen.findViewById(R.id.d4)).setText("13800060001");
        // Taking the size first lets get(before) pick exactly the question this submission added,
        // even if earlier entries are already in the list.
        int before = server.questions().size();
        screen.findViewById(R.id.d7).performClick();

        idleUntil(screen::isFinishing);
        Map<String, Object> question = server.questions().get(before);
        // The chip clicked at index 2 is expected to arrive as the value 2.
        assertEquals(2, question.get("ty"));
        assertEquals("定位不准", question.get("rm"));
        assertEquals(app.getString(R.string.dm), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyReasonIsRefused() {
        // No reason is typed, only a contact, so the submit click must show the refusal toast and
        // must not finish the screen.
        FeedbackActivity screen = launch(new Intent(app, FeedbackActivity.class));
        ((EditText) screen.findViewById(R.id.d4)).setText("13800060002");
        screen.findViewById(R.id.d7).performClick();
        assertEquals(app.getString(R.string.dk), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
