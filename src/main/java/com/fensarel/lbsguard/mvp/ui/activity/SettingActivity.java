/*
 * Runs the settings screen. initViews attaches click streams to four views: the privacy and
 * agreement rows open WebActivity, the delete row opens UserDeleteActivity, and the logout button
 * opens a confirmation dialog. The agreement row is hidden when the config stored under
 * "sp_key_config" has auditMode 1. Logout can happen two ways: through the dialog's positive
 * button, which calls presenter.logout, or through a presenter Message with state 1 arriving in
 * handleMessage. Both ways call LoginActivity.startClearTask and then finish this screen.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SpUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.jakewharton.rxbinding3.view.RxView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.presenter.SettingPresenter;
import com.location.fangwei.R;

import java.util.concurrent.TimeUnit;

/**
 * 程序的设置
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements IView {

    @BindView(R.id.button_logout)
    Button buttonLogout;
    @BindView(R.id.layout_agreement)
    RelativeLayout layoutAgreement;
    @BindView(R.id.layout_privacy)
    RelativeLayout layoutPrivacy;
    @BindView(R.id.layout_delete)
    RelativeLayout layoutDelete;

    /**
     * Built on the first logout click and reused after that, so later clicks show the same dialog
     * instance.
     */
    private AlertDialog logoutDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    /**
     * Only state 1 is acted on: it sends the user back to login and closes settings. Every other
     * value is only logged.
     */
    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        switch (msg.state) {
            case 1:
                LoginActivity.startClearTask(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        LogUtils.log(msg);
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // throttleFirst lets the first click through and drops any further clicks for the next 2
        // seconds. A quick double tap therefore opens only one WebActivity. The other three views
        // use the same window.
        RxView.clicks(layoutPrivacy)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> openPrivacyPolicy(o));
        // When nothing is stored under the key, configBean is null and the row stays visible, the
        // same as any auditMode other than 1.
        ConfigBean configBean = (ConfigBean) SpUtils.get(LbsApp.getApp(), "sp_key_config");
        if (configBean != null && configBean.getAuditMode() == 1) {
            layoutAgreement.setVisibility(View.GONE);
        } else {
            layoutAgreement.setVisibility(View.VISIBLE);
        }
        RxView.clicks(layoutAgreement)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> openServiceAgreement(o));
        RxView.clicks(buttonLogout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> showLogoutDialog(o));
        RxView.clicks(layoutDelete)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> openUserDelete(o));
    }

    // 从设置页跳转至账号注销页面
    private void openUserDelete(Object o) {
        UserDeleteActivity.start(this);
    }

    @Override
    public SettingPresenter createPresenter() {
        // The presenter is built from the component that ToastUtils.obtainAppComponent returns for
        // this activity.
        return new SettingPresenter(ToastUtils.obtainAppComponent(this));
    }

    /**
     * The click value o is ignored. The dialog's negative button only dismisses it, and the
     * positive button runs logout.
     */
    private void showLogoutDialog(Object o) {
        if (logoutDialog == null) {
            logoutDialog = new AlertDialog.Builder(this)
                    .setMessage("确定要退出登录吗？")
                    .setNegativeButton("取消", (dialog, which) -> cancelDialog(dialog,which))
                    .setPositiveButton("确定", (dialog, which) -> logout(dialog, which))
                    .create();
        }
        logoutDialog.show();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The presenter is told to log out before the dialog is dismissed and before navigation.
     * finish then removes settings so that back does not return here.
     */
    private void logout(DialogInterface dialog, int which) {
        presenter.logout();
        dialog.dismiss();
        LoginActivity.startClearTask(this);
        finish();
    }

    private void openServiceAgreement(Object o) {
        WebActivity.start(this, "付费协议",
                "https://static.app.example/pages/agreement.html");
    }

    private void openPrivacyPolicy(Object o) {
        WebActivity.start(this, "隐私政策",
                "https://static.app.example/pages/privacy.html");
    }
}
