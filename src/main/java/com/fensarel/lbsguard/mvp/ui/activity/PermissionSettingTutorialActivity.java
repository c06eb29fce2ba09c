/*
 * Tutorial screen that only shows its layout, logs and toasts text passed to showMessage, and
 * builds its presenter from the app component. It wires no views, and handleMessage only logs the
 * message, because its switch has no cases.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;

import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.mvp.presenter.PermissionSettingTutorialPresenter;
import com.location.fangwei.R;

public class PermissionSettingTutorialActivity extends BaseActivity<PermissionSettingTutorialPresenter> implements IView {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.p;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        switch (msg.state) {

        }
    }

    @Override
    public void showMessage(String error) {
        LogUtils.log(error);
        ToastUtils.show(error);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * The presenter receives the app component obtained through this activity.
     */
    public PermissionSettingTutorialPresenter createPresenter() {
        return new PermissionSettingTutorialPresenter(ToastUtils.obtainAppComponent(this));
    }
}
