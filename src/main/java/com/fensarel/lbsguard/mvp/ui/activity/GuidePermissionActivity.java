package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.mvp.presenter.GuidePermissionPresenter;
import com.location.fangwei.R;

import java.util.concurrent.TimeUnit;

/**
 * Shows the payment agreement; the user may continue to the recharge screen only while agreement
 * is ticked.
 */
public class GuidePermissionActivity extends BaseActivity implements IView {

    @BindView
    ImageView imageAgree;
    @BindView
    Button buttonAgreement;
    @BindView
    Button buttonContinue;
    @BindView
    RelativeLayout layoutAgree;
    /**
     * Starts as agreed, so the user can continue without touching the checkbox.
     */
    public boolean agreed = true;

    private void toggleAgreement(c.b_2 aVoid) {
        // The image is picked from the value before the flip: leaving the agreed state shows
        // R.drawable.a3, returning to it shows R.mipmap.a9.
        imageAgree.setImageResource(agreed ? R.drawable.a3 : R.mipmap.a9);
        agreed = !agreed;
    }

    private void openAgreement(c.b_2 aVoid) {
        WebActivity.start(this, "付费协议", "https://static.example/service-agreement.html");
    }

    private void onContinue(c.b_2 aVoid) {
        // Without agreement the user stays on this screen and sees R.string.cw.
        if (agreed) {
            RechargeV2Activity.startWithFirstFlag(this, true);
            finish();
        } else {
            showMessage(getString(R.string.cw));
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.j;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void showMessage(String error) {
        LogUtils.log(error);
        ToastUtils.show(error);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        com.b.a.b.a_2.a(buttonContinue)
                .a(2L, TimeUnit.SECONDS)
                .a($ -> onContinue($));
        com.b.a.b.a_2.a(buttonAgreement)
                .a(2L, TimeUnit.SECONDS)
                .a($ -> openAgreement($));

        // The whole row toggles agreement, not just the image.
        com.b.a.b.a_2.a(layoutAgree)
                .a(2L, TimeUnit.SECONDS)
                .a($ -> toggleAgreement($));
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

    @Override
    public void showLoading() {
    }

    public GuidePermissionPresenter createPresenter() {
        return new GuidePermissionPresenter(ToastUtils.obtainAppComponent(this));
    }

}
