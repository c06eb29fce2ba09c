/*
 * Runs the onboarding pager. initViews reads the stored config under "sp_key_config". When uiType
 * is 1 it uses four alternate page layouts. Otherwise it uses three standard layouts and marks the
 * fourth slot as unused. Each page's button advances the pager or enters the app, and entering
 * opens LoginActivity when registerFirst is 1 and AddFriendActivity otherwise, then finishes. The
 * config read once in initViews is captured by the click lambdas. createPresenter builds a
 * RuntimePermissions helper and passes it to the presenter. handleMessage ignores every message.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;

import com.app.lib.base.BaseActivity;
import com.app.lib.utils.SpUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.widget.CustomViewPager;
import com.jakewharton.rxbinding3.view.RxView;
import com.runtime.permission.RuntimePermissions;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.presenter.WelcomePresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.WelcomePagerAdapter;
import com.location.fangwei.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements IView {

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    private WelcomePagerAdapter pagerAdapter;
    /**
     * -1 marks a slot with no page. Only the last slot is ever set to -1, so the loop index i
     * equals the page's position in the pager.
     */
    private int[] layoutIds;
    /**
     * Holds only inflated pages, in order. The adapter receives this list, so there are 3 or 4
     * pages.
     */
    private List<View> pageViews;
    private RuntimePermissions runtimePermissions;

    public static void start(Context context) {
        // A null context returns quietly, and no activity is started.
        if (context == null) return;
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showMessage(String msg) {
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
        // Puts the window in fullscreen before the pages are inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        layoutIds = new int[4];
        ConfigBean configBean = (ConfigBean) SpUtils.get(LbsApp.getApp(),
                "sp_key_config");
        // A null config gets the standard three pages, the same as any uiType other than 1.
        if (configBean != null && configBean.getUiType() == 1) {
            layoutIds[0] = R.layout.welcome_alt_page_1;
            layoutIds[1] = R.layout.welcome_alt_page_2;
            layoutIds[2] = R.layout.welcome_alt_page_3;
            layoutIds[3] = R.layout.welcome_alt_page_4;
        } else {
            layoutIds[0] = R.layout.welcome_page_1;
            layoutIds[1] = R.layout.welcome_page_2;
            layoutIds[2] = R.layout.welcome_page_3;
            layoutIds[3] = -1;
        }
        pageViews = new ArrayList<>();
        for (int i = 0; i < layoutIds.length; i++) {
            if (layoutIds[i] != -1) {
                View view = LayoutInflater.from(this)
                        .inflate(layoutIds[i], null);
                pageViews.add(view);
                // Each page wires its own button id. Pages 0 and 1 move the pager forward, page 2
                // either moves to page 3 or enters the app, and page 3 always enters the app.
                switch (i) {
                    case 0:
                        // Page buttons use a 3-second throttle, so repeated taps within that
                        // window are dropped.
                        RxView.clicks(view.findViewById(R.id.next_page_1))
                                .throttleFirst(3, TimeUnit.SECONDS)
                                .subscribe(o -> showSecondPage(o));
                        break;
                    case 1:
                        RxView.clicks(view.findViewById(R.id.next_page_2))
                                .throttleFirst(3, TimeUnit.SECONDS)
                                .subscribe(o -> showThirdPage(o));
                        break;
                    case 2:
                        // This check is the negation of the uiType-1 test, so only the standard
                        // third page gets its button text changed: the app name prefixed with
                        // "进入".
                        if (configBean == null || configBean.getUiType() != 1) {
                            Button btnEnter = view.findViewById(R.id.enter_app_3);
                            btnEnter.setText("进入" + getResources().getString(R.string.app_name));
                        }
                        RxView.clicks(view.findViewById(R.id.enter_app_3))
                                .throttleFirst(3, TimeUnit.SECONDS)
                                .subscribe(o -> onLastPageClick(configBean, o));
                        break;
                    case 3:
                        RxView.clicks(view.findViewById(R.id.enter_app_4))
                                .throttleFirst(3, TimeUnit.SECONDS)
                                .subscribe(o -> enterApp(configBean, o));
                        break;
                }
            }
        }
        pagerAdapter = new WelcomePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public WelcomePresenter createPresenter() {
        // The permission helper is created here and handed to the presenter. onDestroy drops this
        // reference.
        runtimePermissions = new RuntimePermissions(this);
        // The same RuntimePermissions instance is stored in the field and given to the presenter.
        // onDestroy later drops only this activity's reference to it.
        return new WelcomePresenter(ToastUtils.obtainAppComponent(this), runtimePermissions);
    }

    /**
     * Worked case: with uiType 1, a tap moves the pager to index 3, the fourth alternate page, and
     * the screen stays open. With a null config it opens AddFriendActivity and finishes.
     */
    private void onLastPageClick(ConfigBean configBean, Object o) {
        if (configBean != null && configBean.getUiType() == 1) {
            // viewPager becomes null once the binding's unbind has run, so each pager move is
            // skipped in that case.
            if (viewPager != null) {
                viewPager.setCurrentItem(3);
            }
        } else {
            if (configBean != null && configBean.getRegisterFirst() == 1) {
                LoginActivity.start(this);
            } else {
                AddFriendActivity.startWithFlag(this, false);
            }
            finish();
        }
    }

    /**
     * Only the fourth alternate page reaches this method. A null config counts as registerFirst
     * not being 1 and leads to AddFriendActivity.
     */
    private void enterApp(ConfigBean configBean, Object o) {
        if (configBean != null && configBean.getRegisterFirst() == 1) {
            LoginActivity.start(this);
        } else {
            AddFriendActivity.startWithFlag(this, false);
        }
        finish();
    }

    private void showThirdPage(Object o) {
        if (viewPager != null) {
            viewPager.setCurrentItem(2);
        }
    }

    private void showSecondPage(Object o) {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These references are cleared after super.onDestroy has run.
        runtimePermissions = null;
        pageViews = null;
        pagerAdapter = null;
    }
}
