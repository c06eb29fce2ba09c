/*
 * Screen where the user types a phone number to add a friend. A throttled click on the add button
 * sends the number, together with the from_flag value read in initViews, to
 * AddFriendPresenter.addFriend. Results arrive in handleMessage as Message states. State 1 returns
 * the number to the caller with result code 101 and closes the screen. State 2 sends VIP users to
 * MainActivity and everyone else to a recharge agreement dialog. State 0 shows a VIP dialog.
 * Before any of this, a privacy dialog appears if the presenter reports no earlier agreement, and
 * declining it closes the screen. A cached ConfigBean supplies the optional bottom text and the
 * closing tip.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.runtime.permission.RuntimePermissions;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.utils.SpUtils;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.widget.LoadingDialog;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.AppInfoUtils;
import com.fensarel.lbsguard.app.view.ProtocolDialog;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.presenter.AddFriendPresenter;
import com.fensarel.lbsguard.mvp.ui.dialog.AgreementDialog;
import com.fensarel.lbsguard.mvp.ui.dialog.CustomToast;
import com.fensarel.lbsguard.mvp.ui.dialog.VipDialog;
import com.location.fangwei.R;

import java.util.concurrent.TimeUnit;

public class AddFriendActivity extends BaseActivity<AddFriendPresenter> implements IView {

    @BindView(R.id.a6)
    Button mAddButton;
    @BindView(R.id.a9)
    EditText mPhoneEditText;
    @BindView(R.id.di)
    TextView mFreeText;
    @BindView(R.id.af)
    TextView addFriendBttomText;
    /**
     * Created on the first showLoading call and reused after that; onDestroy dismisses it and sets
     * it back to null.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created in createPresenter, which hands this same instance to AddFriendPresenter.
     */
    private RuntimePermissions runtimePermissions;

    /**
     * A null context is ignored. This entry always sets from_flag to true, the same value initViews
     * assumes when the extra is absent.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AddFriendActivity.class);
        intent.putExtra("from_flag", true);
        context.startActivity(intent);
    }

    /**
     * Lets the caller choose the from_flag value that initViews reads and submit forwards to the
     * presenter as needVip.
     */
    public static void startWithFlag(Context context, boolean needVip) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AddFriendActivity.class);
        intent.putExtra("from_flag", needVip);
        context.startActivity(intent);
    }

    /**
     * The Unit argument is the click event from RxView and is ignored; the throttle in initViews
     * limits launches to one per 2 seconds.
     */
    private void openFreeExp(kotlin.Unit aVoid) {
        FreeExpActivity.start(this);
    }

    /**
     * The number is sent as typed, without trimming, along with the from_flag value read in
     * initViews.
     */
    private void submit(boolean needVip, kotlin.Unit aVoid) {
        presenter.addFriend(Message.obtain(this), mPhoneEditText.getText().toString(), needVip);
    }

    /**
     * 隐私协议确认弹窗
     */
    private void showPrivacyDialog() {
        ProtocolDialog protocolDialog = new ProtocolDialog(this);
        protocolDialog.setListener(new ProtocolDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                // Agreeing keeps the screen open and leaves the follow-up to
                // presenter.savePrivacyAndRequest.
                presenter.savePrivacyAndRequest();
            }

            @Override
            public void onCancel() {
                // Declining closes the screen, so the form cannot be used without agreeing.
                finish();
            }
        });
        protocolDialog.show();
    }

    private void showRechargeDialog() {
        AgreementDialog dialog = new AgreementDialog(this);
        dialog.setListener(new AgreementDialog.Listener() {
            @Override
            public void onResult(boolean agree) {
                // Agreeing opens the recharge screen with its first flag set and closes this one.
                // Declining shows the cw string as a toast and leaves this screen open.
                if (agree) {
                    RechargeV2Activity.startWithFirstFlag(AddFriendActivity.this, true);
                    finish();
                } else {
                    showMessage(getString(R.string.cw));
                }

            }
        });
        dialog.show();
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.e;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        // Read before the switch for every message, though only states 1 and 2 use it; a null
        // result just skips the end tip.
        ConfigBean configBean = (ConfigBean) SpUtils.getObject(LbsApp.getApp(), "sp_key_config");
        switch (msg.state) {
            // state 0 only raises the VIP dialog and leaves the screen open.
            case 0: {
                VipDialog.create(this).show();
                break;
            }
            case 1: {
                //添加成功
                Intent intent = new Intent();
                // msg.text is expected to carry the added number; the caller reads it from the
                // result intent.
                intent.putExtra("phone", msg.text);
                // The caller must match result code 101 to pick up the phone extra, and setResult
                // has to come before finish for the result to be delivered.
                setResult(101, intent);
                if (configBean != null && !TextUtils.isEmpty(configBean.getAddFriendEndTips())) {
                    CustomToast.showToast(this, configBean.getAddFriendEndTips(), 1);
                }
                finish();
                break;
            }
            // state 2 branches on VIP status; the end tip is shown in both branches, even when the
            // recharge dialog stays open.
            case 2: {
                // VIP status is checked when the message arrives, not when the screen opened.
                if (presenter.isVip()) {
                    MainActivity.start(this);
                    finish();
                } else {
                    showRechargeDialog();
                }
                if (configBean != null && !TextUtils.isEmpty(configBean.getAddFriendEndTips())) {
                    CustomToast.showToast(this, configBean.getAddFriendEndTips(), 1);
                }
                break;
            }
            // Any other state is only logged by the LogUtils call above.
            default:
                break;
        }
    }

    @Override
    public void showMessage(String error) {
        LogUtils.log(error);
        ToastUtils.show(error);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // The dialog does not block the rest of setup, so the buttons below are wired even while
        // it is showing.
        if (!presenter.isAgreePrivacy()) {
            showPrivacyDialog();
        }
        // A missing extra counts as true, matching what start() passes.
        final boolean needVip =
                this.getIntent().getBooleanExtra("from_flag", true);

        ConfigBean configBean = (ConfigBean) SpUtils.getObject(LbsApp.getApp(), "sp_key_config");
        // A null config or empty bottom text hides the view with GONE, so it takes no layout
        // space.
        if (configBean != null && !TextUtils.isEmpty(configBean.getAddFriendBttomText())) {
            addFriendBttomText.setVisibility(View.VISIBLE);
            addFriendBttomText.setText(configBean.getAddFriendBttomText());
            // One channel value gets #999999 at 11sp. Every other channel, including a null one,
            // gets #cccccc at 9sp.
            if ("vivo".equals(AppInfoUtils.getChannel())) {
                addFriendBttomText.setTextColor(Color.parseColor("#999999"));
                addFriendBttomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else {
                addFriendBttomText.setTextColor(Color.parseColor("#cccccc"));
                addFriendBttomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            }
        } else {
            addFriendBttomText.setVisibility(View.GONE);
        }

        // Both click handlers are attached with the same 2-second argument; submit receives the
        // needVip captured above.
        RxView.clicks(mAddButton)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe($ -> submit(needVip, $));
        RxView.clicks(mFreeText)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe($ -> openFreeExp($));
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            // The first call only creates the dialog through LoadingDialog.create. Later calls
            // re-show the kept instance, which hideLoading dismissed but did not discard.
            loadingDialog = LoadingDialog.create(this, false);
        } else {
            loadingDialog.show();
        }
    }

    /**
     * The permission helper passed to the presenter is also kept in runtimePermissions.
     */
    public AddFriendPresenter createPresenter() {
        runtimePermissions = new RuntimePermissions(this);
        return new AddFriendPresenter(ToastUtils.obtainAppComponent(this), runtimePermissions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing and drops the reference, so nothing here keeps
        // the destroyed activity reachable.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
