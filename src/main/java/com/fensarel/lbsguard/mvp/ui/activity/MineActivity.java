/*
 * Shows the user's id, VIP state and, for a VIP, the end date, and links to the recharge,
 * settings, feedback, common problem, service and permission screens. The values come from
 * MinePresenter: showUser renders what the presenter holds at once, then fetchUserInfo asks for
 * fresh info, and a state-1 answer renders the page again.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.MinePresenter;
import com.location.fangwei.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The user's page: id, VIP state and end date, and the way to the other screens.
 */
public class MineActivity extends BaseActivity<MinePresenter> implements IView {
    private TextView userIdText;
    private TextView vipStateText;
    private TextView vipTimeText;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineActivity.class));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_mine;
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter(ToastUtils.obtainAppComponent(this));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        userIdText = findViewById(R.id.mine_user_id);
        vipStateText = findViewById(R.id.mine_vip_state);
        vipTimeText = findViewById(R.id.mine_vip_time);
        // Each of these entries only starts another screen and leaves this page's state alone.
        findViewById(R.id.mine_recharge).setOnClickListener(v -> RechargeV2Activity.startRecharge(this));
        findViewById(R.id.mine_setting).setOnClickListener(v -> SettingActivity.start(this));
        findViewById(R.id.mine_feedback).setOnClickListener(v -> FeedbackActivity.start(this));
        findViewById(R.id.mine_common_problem).setOnClickListener(v -> CommonProblemActivity.start(this));
        findViewById(R.id.mine_service).setOnClickListener(v -> ServiceActivity.start(this));
        findViewById(R.id.mine_permission).setOnClickListener(v -> PermissionSettingActivity.start(this));
        // Renders the presenter's current values straight away, so the page is filled before the
        // fetch below answers.
        showUser();
        presenter.fetchUserInfo(Message.obtain(this));
    }

    private void showUser() {
        userIdText.setText(getString(R.string.mine_user_id, presenter.getUserId()));
        vipStateText.setText(presenter.isVip() ? R.string.mine_vip : R.string.mine_not_vip);
        if (presenter.isVip()) {
            // getVipTime is used as epoch milliseconds and formatted as a day only, in the
            // device's time zone.
            String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(presenter.getVipTime()));
            vipTimeText.setText(getString(R.string.mine_vip_time, endDate));
        } else {
            // Cleared for a non-VIP so that an end date from an earlier render does not remain.
            vipTimeText.setText("");
        }
    }

    /**
     * State 1: the user info says VIP.
     */
    @Override
    public void handleMessage(Message message) {
        // Other states are ignored; state 1 renders the page again from the presenter's updated
        // values.
        if (message.state == 1) {
            showUser();
        }
    }

    @Override
    public void showMessage(String message) {
        // Each message is both logged and shown as a toast.
        LogUtils.log(message);
        ToastUtils.show(message);
    }
}
