/*
 * Minimal screen that inflates its layout and creates a FriendListPresenter; its loading callbacks
 * are empty, and showMessage logs the text and shows it as a toast.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;

import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.mvp.presenter.FriendListPresenter;
import com.location.fangwei.R;

/**
 * Placeholder screen: initViews does nothing, and handleMessage only logs, whatever msg.state is.
 */
public class FriendListActivity extends BaseActivity implements IView {

    /**
     * The presenter gets only the app component; this class exchanges no state with it.
     */
    public FriendListPresenter createPresenter() {
        return new FriendListPresenter(ToastUtils.obtainAppComponent(this));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.i;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        switch (msg.state) {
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
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

}
