/*
 * Shows customer service contact details from the config object cached in preferences under
 * sp_key_config. The contact block is visible only when the config has a non-empty service
 * contact, which then fills both a formatted string and a name label. The call number line is
 * filled only when present; otherwise it keeps the layout's own text. The loading and message
 * callbacks do nothing, and the screen makes no requests of its own.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.lib.base.BaseActivity;
import com.app.lib.utils.SpUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.presenter.ServicePresenter;
import com.location.fangwei.R;

public class ServiceActivity extends BaseActivity<ServicePresenter> implements IView {
    @BindView(R.id.gy)
    TextView qq_number;
    @BindView(R.id.cn)
    TextView customer_call_number;
    @BindView(R.id.hz)
    LinearLayout serviceLayout;
    @BindView(R.id.i0)
    TextView serviceName;

    @Override
    public void initViews(Bundle savedInstanceState) {
        ConfigBean bean = (ConfigBean) SpUtils.getObject(LbsApp.getApp(), "sp_key_config");
        // A missing config is treated the same as an empty field in both checks below.
        if (bean != null && !TextUtils.isEmpty(bean.getServiceContact())) {
            qq_number.setText(getString(R.string.d8, bean.getServiceContact()));
            serviceName.setText(bean.getServiceContact());
            serviceLayout.setVisibility(View.VISIBLE);
        } else {
            serviceLayout.setVisibility(View.GONE);
        }

        if (bean != null && !TextUtils.isEmpty(bean.getCallNumber())) {
            customer_call_number.setText(getString(R.string.b4, bean.getCallNumber()));
        }
    }

    public static void start(Context ctx) {
        // ctx is used directly, so callers must pass a non-null context.
        ctx.startActivity(new Intent(ctx, ServiceActivity.class));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.s;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public ServicePresenter createPresenter() {
        return new ServicePresenter(ToastUtils.obtainAppComponent(this));
    }
}
