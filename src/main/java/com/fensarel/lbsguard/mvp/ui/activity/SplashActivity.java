/*
 * Runs the launch screen. initViews stores the OAID and then starts the presenter with a Message
 * bound to this view. The presenter's reply, read in handleMessage, picks the route: state 0 opens
 * MainActivity, 1 opens WelcomeActivity and records that it was shown, 2 opens LoginActivity, and
 * 3 shows an exit dialog. The first three routes finish the splash screen. State 3 keeps it open
 * under the dialog.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Process;

import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.mvp.presenter.SplashPresenter;
import com.location.fangwei.R;

public class SplashActivity extends BaseActivity<SplashPresenter> implements IView {


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        switch (msg.state) {
            case 0:
                MainActivity.start(this);
                finish();
                break;
            case 1:
                WelcomeActivity.start(this);
                // Only this route calls saveWelcomeShown, and it does so after WelcomeActivity has
                // been started.
                presenter.saveWelcomeShown();
                finish();
                break;
            case 2:
                LoginActivity.start(this);
                finish();
                break;
            case 3:
                showExitDialog();
                break;
            default:
                break;
        }
    }

    private void showExitDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.splash_exit_message))
                .setPositiveButton(getString(R.string.splash_exit_confirm), (dialog1, which) -> exitApp(dialog1, which))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    private static void exitApp(DialogInterface dialog, int which) {
        // killProcess on the app's own pid ends the process directly. No finish or dialog
        // dismissal comes first.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // saveOaid is called before start, so the OAID step has been requested before routing
        // begins.
        presenter.saveOaid();
        presenter.start(Message.obtain(this));
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(ToastUtils.obtainAppComponent(this));
    }
}
