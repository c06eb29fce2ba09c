/*
 * Checks the welcome pager when the saved config has UI type 1 and registerFirst 0: it must have
 * four pages, each next button moves one page on, and the last button starts AddFriendActivity.
 * savedConfig stores the changed config before the launch so the activity reads it.
 */
package com.fensarel.lbsguard.flow;

import static com.fensarel.lbsguard.AppTestSupport.launch;
import static com.fensarel.lbsguard.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.app.lib.widget.CustomViewPager;
import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.mvp.ui.activity.AddFriendActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WelcomeActivity;
import com.location.fangwei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void altUiHasFourPagesAndEntersAddFriendWithoutRegisterFirst() {
        AppTestSupport.savedConfig(config -> {
            config.setUiType(1);
            config.setRegisterFirst(0);
        });
        WelcomeActivity welcome = launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        CustomViewPager pager = welcome.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Button i sits on page i and moves the pager to i + 1; the third click lands on index 3,
        // the last of four pages, where enter_app_4 is clicked.
        int[] buttons = {R.id.next_page_1, R.id.next_page_2, R.id.enter_app_3};
        for (int i = 0; i < buttons.length; i++) {
            welcome.findViewById(buttons[i]).performClick();
            assertEquals(i + 1, pager.getCurrentItem());
        }
        welcome.findViewById(R.id.enter_app_4).performClick();

        Intent next = nextStarted();
        assertEquals(AddFriendActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes the check fail if the extra is missing, not only if it is
        // true.
        assertFalse(next.getBooleanExtra("from_flag", true));
    }
}
