/*
 * Drives the two recharge screens against the server that AppTestSupport.server() starts, checking
 * item lists, price changes, the hand-off to the pay channel screen and what happens on a failed
 * load. Each test launches a screen from an Intent, waits with idleUntil for asynchronous loading,
 * clicks views and reads the next started Intent through nextStarted. setUp stores a config so
 * screen texts can be compared with it.
 */
package com.fensarel.lbsguard.flow;

import static com.fensarel.lbsguard.AppTestSupport.launch;
import static com.fensarel.lbsguard.AppTestSupport.nextStarted;
import static com.fensarel.lbsguard.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.net.bean.RechargeBean;
import com.fensarel.lbsguard.mvp.ui.activity.MainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PayChannelSelectActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeActivity;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeV2Activity;
import com.location.fangwei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private Context app;
    private ConfigBean config;

    @Before
    public void setUp() {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // The empty customizer keeps every default value; the returned bean is the one the screen
        // is expected to read its texts from.
        config = AppTestSupport.savedConfig(c -> { });
    }

    @Test
    public void v2ListsTheItemsAndBuysTheSelectedOne() {
        AppTestSupport.loggedIn("13800030001");
        // flag_is_first is set here so the test can later check that it is carried into the pay
        // Intent.
        RechargeV2Activity screen = launch(new Intent(app, RechargeV2Activity.class).putExtra("flag_is_first", true));
        assertEquals(config.getRechargeTopText(), ((TextView) screen.findViewById(R.id.h2)).getText().toString());
        assertTrue(((ViewFlipper) screen.findViewById(R.id.jy)).getChildCount() > 0);
        RecyclerView list = screen.findViewById(R.id.hj);
        // The wait needs four adapter items and more than one laid-out row, because getChildCount
        // counts only rows already laid out and the next steps click the second row.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 && list.getChildCount() > 1);
        TextView price = screen.findViewById(R.id.jk);
        // The price starts from the first item, 28元; clicking a view inside the second row selects
        // that item and moves the price to 68元.
        assertEquals("28元", price.getText().toString());
        list.getChildAt(1).findViewById(R.id.ek).performClick();
        assertEquals("68元", price.getText().toString());

        screen.findViewById(R.id.b9).performClick();
        Intent pay = nextStarted();
        assertEquals(PayChannelSelectActivity.class.getName(), pay.getComponent().getClassName());
        // The RechargeBean handed to the pay screen keeps the cost with two decimals, "68.00",
        // while the price view shows "68元".
        assertEquals("68.00", ((RechargeBean) pay.getSerializableExtra("recharge_bean")).getCost());
        assertTrue(pay.getBooleanExtra("flag_is_first", false));
    }

    @Test
    public void v2ClosesWhenTheItemsCannotLoad() {
        String server = System.getProperty(HttpRequests.SERVER_PROPERTY);
        // Points requests at a local port where nothing is expected to answer, so loading the
        // items fails; finally puts the old value back for later tests.
        System.setProperty(HttpRequests.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            RechargeV2Activity screen = launch(new Intent(app, RechargeV2Activity.class));
            // The screen closes itself after the failed load, and only then is the toast checked.
            idleUntil(screen::isFinishing);
            assertEquals(app.getString(R.string.bb), ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty(HttpRequests.SERVER_PROPERTY, server);
        }
    }

    @Test
    public void v1FillsFourSlotsAndNeedsTheAgreementToBuy() {
        AppTestSupport.loggedIn("13800030002");
        RechargeActivity screen = launch(new Intent(app, RechargeActivity.class).putExtra("flag_is_first", true));
        // This view becoming visible marks that loading has finished and the slots are filled.
        idleUntil(() -> screen.findViewById(R.id.bs).getVisibility() == View.VISIBLE);
        assertEquals("¥28.00", ((TextView) screen.findViewById(R.id.be)).getText().toString());
        // One click makes one marker view visible and another invisible, so the selection shows on
        // only one slot.
        screen.findViewById(R.id.bg).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bh).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.bb).getVisibility());

        // After the first click, the buy click does not go on to a payment; it only raises the
        // toast checked below.
        screen.findViewById(R.id.by).performClick();
        screen.findViewById(R.id.b9).performClick();
        assertEquals(app.getString(R.string.cw), ShadowToast.getTextOfLatestToast());

        // This click leads to MainActivity through a started Intent.
        screen.findViewById(R.id.bz).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
