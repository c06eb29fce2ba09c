/*
 * Drives the pay-channel screen with a recharge item and the first-purchase flag, presses pay, and
 * checks both outcomes. PayTask.setPaidForTest switches the payment result, and tearDown turns it
 * back off so a paid state does not carry into the other test.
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
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.net.bean.RechargeBean;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PayChannelSelectActivity;
import com.location.fangwei.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
    }

    /**
     * Builds the item, launches the screen with it and the first-purchase flag, checks the shown
     * price, and clicks pay. The price check is fixed at "28", so it holds only for a cost shown
     * as 28, such as the "28.00" both tests pass.
     */
    private PayChannelSelectActivity payFor(String cost) {
        RechargeBean item = new RechargeBean();
        item.setNm("月度会员");
        item.setCost(cost);
        PayChannelSelectActivity pay = launch(new Intent(app, PayChannelSelectActivity.class)
                .putExtra("recharge_bean", item).putExtra("flag_is_first", true));
        assertEquals(app.getString(R.string.pay_price, "28"), ((TextView) pay.findViewById(R.id.pay_item_price)).getText().toString());
        pay.findViewById(R.id.pay_button).performClick();
        return pay;
    }

    @Test
    public void unpaidPurchaseShowsTheFailureAndGivesNoVip() {
        PayChannelSelectActivity pay = payFor("28.00");
        // The failure toast may appear after the click returns, so the test waits for it before
        // checking that no VIP was stored.
        idleUntil(() -> app.getString(R.string.cu).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SpUtils.getBoolean(app, "sp_key_user_is_vip"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void paidFirstPurchaseSavesVipAndOpensLogin() {
        PayTask.setPaidForTest(true);
        PayChannelSelectActivity pay = payFor("28.00");
        // A paid first purchase must open login, store VIP and finish the pay screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(SpUtils.getBoolean(app, "sp_key_user_is_vip"));
        assertTrue(pay.isFinishing());
    }
}
