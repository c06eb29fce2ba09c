/*
 * Shows the chosen RechargeBean's name and price, and the pay button runs an Alipay payment
 * through PayTask on a worker thread. The raw result map is posted back to payHandler on the main
 * thread under SDK_PAY_FLAG. There the loading dialog is dismissed; a success status marks the
 * user VIP through RechargePresenter and closes the screen, first starting LoginActivity when the
 * screen was opened with the first-time flag. Any other status only shows a message and leaves the
 * screen open for another try.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.widget.LoadingDialog;
import com.fensarel.lbsguard.app.net.bean.RechargeBean;
import com.fensarel.lbsguard.mvp.model.entity.PayResult;
import com.fensarel.lbsguard.mvp.presenter.RechargePresenter;
import com.location.fangwei.R;

import java.util.Map;

/**
 * Pays for the chosen item; a paid result makes the user VIP.
 */
public class PayChannelSelectActivity extends BaseActivity<RechargePresenter> implements IView {
    /**
     * The what tag that marks a posted message as a payment result; payHandler ignores messages
     * without it.
     */
    private static final int SDK_PAY_FLAG = 1;

    private RechargeBean rechargeBean;
    /**
     * Read from flag_is_first; when it is true, a successful payment goes on to LoginActivity
     * before this screen finishes.
     */
    private boolean isFirst;
    private LoadingDialog loadingDialog;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the map that payV2 returned on the worker thread.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                hideLoading();
                // "9000" is the status of a successful payment
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    showMessage(getString(R.string.aw));
                    presenter.setVip(true);
                    if (isFirst) {
                        LoginActivity.start(PayChannelSelectActivity.this);
                    }
                    // finish runs after every success, with or without the first-time flag; a
                    // failure keeps the screen open.
                    finish();
                } else {
                    showMessage(getString(R.string.cu));
                }
            }
        }
    };

    /**
     * rechargeBean travels in the intent as a Serializable that initViews reads back; isFirst
     * reads as false when the extra is missing.
     */
    public static void start(Context context, RechargeBean rechargeBean, boolean isFirst) {
        Intent intent = new Intent(context, PayChannelSelectActivity.class);
        intent.putExtra("recharge_bean", rechargeBean);
        intent.putExtra("flag_is_first", isFirst);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pay_channel_select;
    }

    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter(ToastUtils.obtainAppComponent(this));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Reads the extras written by start; the bean is dereferenced at once, so this screen
        // expects recharge_bean to be present.
        rechargeBean = (RechargeBean) getIntent().getSerializableExtra("recharge_bean");
        isFirst = getIntent().getBooleanExtra("flag_is_first", false);
        ((TextView) findViewById(R.id.pay_item_name)).setText(rechargeBean.getNm());
        ((TextView) findViewById(R.id.pay_item_price)).setText(getString(R.string.pay_price, RechargeV2Activity.formatPrice(rechargeBean.getCost())));
        findViewById(R.id.pay_button).setOnClickListener(v -> pay());
    }

    /**
     * The payment blocks, so it runs on a worker thread and answers through payHandler.
     */
    private void pay() {
        showLoading();
        // The order string is built only from the item's name and cost; for example, name Month
        // and cost 30 give subject=Month&total_amount=30.
        String orderInfo = "subject=" + rechargeBean.getNm() + "&total_amount=" + rechargeBean.getCost();
        new Thread(() -> {
            // payV2 blocks until the payment ends, which is why this runs on its own thread; this
            // refers to the activity, used here only to build the PayTask.
            Map<String, String> result = new PayTask(this).payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // The result is only posted from here, and all view work happens in payHandler on the
            // main thread.
            payHandler.sendMessage(msg);
        }).start();
    }

    @Override
    public void showLoading() {
        // The first call builds the dialog through LoadingDialog.create, and later calls show the
        // same instance again, which hideLoading only dismisses.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, false);
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        ToastUtils.show(message);
    }

    /**
     * Presenter messages are not handled here; the payment result arrives through payHandler
     * instead.
     */
    @Override
    public void handleMessage(com.app.lib.mvp.Message message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and dropped with the activity; a payment result that arrives
        // later finds it null, and hideLoading then does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
