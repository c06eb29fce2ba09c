/*
 * Consent screen in front of the recharge flow. A tappable row toggles an agreement flag and its
 * image, a button opens the agreement page in WebActivity, and Continue opens RechargeV2Activity
 * only while the flag is set. All three clicks are throttled to one per 2 seconds, and the
 * presenter takes no part in these steps.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.mvp.presenter.GuidePermissionPresenter;
import com.location.fangwei.R;

import java.util.concurrent.TimeUnit;

public class GuidePermissionActivity extends BaseActivity implements IView {

    @BindView(R.id.dp)
    ImageView imageAgree;
    @BindView(R.id.dn)
    Button buttonAgreement;
    @BindView(R.id.dr)
    Button buttonContinue;
    @BindView(R.id.dq)
    RelativeLayout layoutAgree;
    /**
     * Starts as agreed, so Continue works without touching the row. It is public, so code outside
     * this class can read or change it.
     */
    public boolean agreed = true;

    private void toggleAgreement(kotlin.Unit aVoid) {
        // The image is chosen from the old value before it flips. From true, a3 is shown and
        // agreed becomes false. From false, mipmap a9 is shown and agreed becomes true.
        imageAgree.setImageResource(agreed ? R.drawable.a3 : R.mipmap.a9);
        agreed = !agreed;
    }

    private void openAgreement(kotlin.Unit aVoid) {
        WebActivity.start(this, "付费协议", "https://static.example/service-agreement.html");
    }

    private void onContinue(kotlin.Unit aVoid) {
        // When agreed is false, the screen stays open and only the cw string is shown.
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
    public void initViews(Bundle savedInstanceState) {
        RxView.clicks(buttonContinue)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe($ -> onContinue($));
        RxView.clicks(buttonAgreement)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe($ -> openAgreement($));

        // Because of the throttle, two taps on the row within 2 seconds toggle it only once.
        RxView.clicks(layoutAgree)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe($ -> toggleAgreement($));
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    public GuidePermissionPresenter createPresenter() {
        return new GuidePermissionPresenter(ToastUtils.obtainAppComponent(this));
    }

}
