/*
 * Purchase screen for membership plans. initViews reads the intent flags, wires throttled clicks
 * and fetches the plan list over HTTP; the response fills up to four plan cards. The tapped card
 * becomes selectedIndex, which indexes rechargeList when the buy button hands that plan to
 * PayChannelSelectActivity. A Handler processes payment results: success marks the user as VIP and
 * closes the screen, sending a first-login user on to LoginActivity. The skip button appears only
 * on first login and routes the user according to the cached config.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SpUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IView;
import com.app.lib.widget.LoadingDialog;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.net.bean.RechargeBean;
import com.fensarel.lbsguard.app.net.bean.RechargeListBean;
import com.fensarel.lbsguard.mvp.model.entity.PayResult;
import com.fensarel.lbsguard.mvp.presenter.RechargePresenter;
import com.location.fangwei.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import per.goweii.actionbarex.common.ActionBarCommon;

public class RechargeActivity extends BaseActivity<RechargePresenter> implements IView {
    @BindView(R.id.action_bar)
    ActionBarCommon actionBar;
    @BindView(R.id.ba)
    RelativeLayout layout1;
    @BindView(R.id.be)
    TextView layout1_price;
    @BindView(R.id.bc)
    ImageView layout1_check_image;
    @BindView(R.id.bd)
    TextView layout1_info;
    @BindView(R.id.bf)
    TextView layout1TopText;
    @BindView(R.id.bb)
    View layout1_bg;
    @BindView(R.id.bg)
    RelativeLayout layout2;
    @BindView(R.id.bk)
    TextView layout2_price;
    @BindView(R.id.bi)
    ImageView layout2_check_image;
    @BindView(R.id.bj)
    TextView layout2_info;
    @BindView(R.id.bl)
    TextView layout2TopText;
    @BindView(R.id.bh)
    View layout2_bg;
    @BindView(R.id.bm)
    RelativeLayout layout3;
    @BindView(R.id.bq)
    TextView layout3_price;
    @BindView(R.id.bo)
    ImageView layout3_check_image;
    @BindView(R.id.bp)
    TextView layout3_info;
    @BindView(R.id.br)
    TextView layout3TopText;
    @BindView(R.id.bn)
    View layout3_bg;
    @BindView(R.id.bs)
    RelativeLayout layout4;
    @BindView(R.id.bw)
    TextView layout4_price;
    @BindView(R.id.bu)
    ImageView layout4_check_image;
    @BindView(R.id.bv)
    TextView layout4_info;
    @BindView(R.id.bx)
    TextView layout4TopText;
    @BindView(R.id.bt)
    View layout4_bg;
    @BindView(R.id.bz)
    Button skipButton;
    @BindView(R.id.c0)
    RelativeLayout skipLayout;
    @BindView(R.id.b9)
    Button buyButton;
    @BindView(R.id.b_)
    ImageView imageAgree;
    @BindView(R.id.b8)
    Button buttonAgreement;
    @BindView(R.id.by)
    RelativeLayout layoutAgree;
    @BindView(R.id.h2)
    TextView rechargeTopText;

    /**
     * Set from the "flag_is_first" extra. It decides whether skip is offered and where a
     * successful payment leads.
     */
    private boolean isFirstLogin;

    /**
     * Plan list from the server, in card order: element i backs card i+1. It stays null until the
     * request succeeds.
     */
    private List<RechargeBean> rechargeList;

    /**
     * Index 0 to 3 of the highlighted card; it starts at 0, the first card.
     */
    private int selectedIndex = 0;

    /**
     * Whether the payment agreement is accepted; initViews sets it to true before any click can
     * happen.
     */
    public boolean agreed = false;

    private LoadingDialog loadingDialog;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, which
     * is the main thread, so payment results are handled where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 1 are handled. msg.obj must be a Map of result fields, which
            // PayResult turns into a status string.
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                hideLoading();

                // "9000" is the status of a successful payment
                if (TextUtils.equals(resultStatus, "9000")) {
                    showMessage(getString(R.string.aw));
                    presenter.setVip(true);
                    // After a first-login payment the user still has to sign in, so login is
                    // opened before this screen closes.
                    if (isFirstLogin) {
                        LoginActivity.start(RechargeActivity.this);
                    }
                    finish();
                } else {
                    showMessage(getString(R.string.cu));
                }
            }
        }
    };

    /**
     * The icon shows the state after the flip: when agreed was true it shows the a3 drawable and
     * agreed becomes false; otherwise it shows the a9 mipmap and agreed becomes true.
     */
    private void toggleAgreement(Object o) {
        if (agreed) {
            imageAgree.setImageResource(R.drawable.a3);
        } else {
            imageAgree.setImageResource(R.mipmap.a9);
        }

        agreed = !agreed;
    }

    /**
     * Fills the cards in list order. Items past index 3 hit default and continue, which also skips
     * setVisibility, so at most four plans are shown. Each price is the symbol joined to the cost;
     * for example, symbol "$" and cost 9.9 give "$9.9".
     */
    private void bindRechargeItems(List<RechargeBean> items) {
        for (int i = 0; i < items.size(); i++) {
            RechargeBean item = items.get(i);
            RelativeLayout layout;
            switch (i) {
                default:
                    continue;
                case 0:
                    layout1TopText.setText(item.getDrk());
                    layout1_info.setText(item.getRk());
                    layout1_price.setText(item.getSymb() + item.getCost());
                    layout = layout1;
                    break;
                case 1:
                    layout2TopText.setText(item.getDrk());
                    layout2_info.setText(item.getRk());
                    layout2_price.setText(item.getSymb() + item.getCost());
                    layout = layout2;
                    break;
                case 2:
                    layout3TopText.setText(item.getDrk());
                    layout3_info.setText(item.getRk());
                    layout3_price.setText(item.getSymb() + item.getCost());
                    layout = layout3;
                    break;
                case 3:
                    layout4TopText.setText(item.getDrk());
                    layout4_info.setText(item.getRk());
                    layout4_price.setText(item.getSymb() + item.getCost());
                    layout = layout4;
                    break;
            }

            // Only cards that received an item are made visible here.
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the paid-service agreement page in WebActivity under its title.
     */
    private void onAgreementLinkClick(Object view) {
        WebActivity.start(this, "付费协议", "https://static.service.example/" +
                "app/private/fuwuxieyi.html");
    }

    /**
     * Highlights the new card before resetting the old one. The early return stops a repeat tap
     * from highlighting and then resetting the same card. For example, with selectedIndex 0,
     * selectItem(2) highlights card 3, restores card 1 to white text and stores 2.
     */
    private void selectItem(int index) {
        if (index == selectedIndex) {
            return;
        }

        switch (index) {
            case 0:
                layout1_bg.setVisibility(View.VISIBLE);
                layout1_price.setTextColor(Color.parseColor("#1A1A1A"));
                layout1_info.setTextColor(Color.parseColor("#1B1A1B"));
                layout1_check_image.setVisibility(View.VISIBLE);
                break;
            case 1:
                layout2_bg.setVisibility(View.VISIBLE);
                layout2_price.setTextColor(Color.parseColor("#1A1A1A"));
                layout2_info.setTextColor(Color.parseColor("#1B1A1B"));
                layout2_check_image.setVisibility(View.VISIBLE);
                break;
            case 2:
                layout3_bg.setVisibility(View.VISIBLE);
                layout3_price.setTextColor(Color.parseColor("#1A1A1A"));
                layout3_info.setTextColor(Color.parseColor("#1B1A1B"));
                layout3_check_image.setVisibility(View.VISIBLE);
                break;
            case 3:
                layout4_bg.setVisibility(View.VISIBLE);
                layout4_price.setTextColor(Color.parseColor("#1A1A1A"));
                layout4_info.setTextColor(Color.parseColor("#1B1A1B"));
                layout4_check_image.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        switch (selectedIndex) {
            case 0:
                layout1_bg.setVisibility(View.INVISIBLE);
                layout1_price.setTextColor(Color.WHITE);
                layout1_info.setTextColor(Color.WHITE);
                layout1_check_image.setVisibility(View.INVISIBLE);
                break;
            case 1:
                layout2_bg.setVisibility(View.INVISIBLE);
                layout2_price.setTextColor(Color.WHITE);
                layout2_info.setTextColor(Color.WHITE);
                layout2_check_image.setVisibility(View.INVISIBLE);
                break;
            case 2:
                layout3_bg.setVisibility(View.INVISIBLE);
                layout3_price.setTextColor(Color.WHITE);
                layout3_info.setTextColor(Color.WHITE);
                layout3_check_image.setVisibility(View.INVISIBLE);
                break;
            case 3:
                layout4_bg.setVisibility(View.INVISIBLE);
                layout4_price.setTextColor(Color.WHITE);
                layout4_info.setTextColor(Color.WHITE);
                layout4_check_image.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        selectedIndex = index;
    }

    /**
     * The config cached under "sp_key_config" picks the target: registerFirst equal to 1 goes to
     * MainActivity, and anything else, including no cached config, goes to LoginActivity. In
     * either case this screen closes.
     */
    private void onSkipClick(Object view) {
        ConfigBean configBean = (ConfigBean) SpUtils.get(LbsApp.getApp(), "sp_key_config");
        if (configBean == null || configBean.getRegisterFirst() != 1) {
            LoginActivity.start(this);
        } else {
            MainActivity.start(this);
        }

        finish();
    }

    /**
     * Refuses with a message while the agreement is not accepted. Otherwise it passes the selected
     * plan and the first-login flag on to the payment-channel screen.
     */
    private void onBuyClick(Object view) {
        if (!agreed) {
            showMessage(getString(R.string.cw));
            return;
        }

        PayChannelSelectActivity.start(this, rechargeList.get(selectedIndex), isFirstLogin);
    }

    private void onLayout4Click(Object view) {
        selectItem(3);
    }

    private void onLayout3Click(Object view) {
        selectItem(2);
    }

    private void onLayout2Click(Object view) {
        selectItem(1);
    }

    private void onLayout1Click(Object view) {
        selectItem(0);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.q;
    }

    /**
     * State 0 opens login and then finishes; state 1 only finishes; any other state is only
     * logged.
     */
    @Override
    public void handleMessage(com.app.lib.mvp.Message msg) {
        LogUtils.log(msg);
        switch (msg.state) {
            case 0:
                LoginActivity.start(this);
                // falls through to finish()
            case 1:
                finish();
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
        // "flag_is_recharge" only switches the title and the buy-button text between two sets of
        // strings.
        isFirstLogin = getIntent().getBooleanExtra("flag_is_first", false);
        boolean onlyRecharge = getIntent().getBooleanExtra("flag_is_recharge", false);
        if (onlyRecharge) {
            actionBar.getTitleTextView().setText(R.string.dd);
            buyButton.setText(R.string.d9);
        } else {
            actionBar.getTitleTextView().setText(R.string.ax);
            buyButton.setText(R.string.ar);
        }

        RxView.clicks(layout1).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onLayout1Click);
        RxView.clicks(layout2).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onLayout2Click);
        RxView.clicks(layout3).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onLayout3Click);
        RxView.clicks(layout4).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onLayout4Click);
        RxView.clicks(buyButton).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onBuyClick);

        // The skip button is shown and subscribed only on first login.
        if (isFirstLogin) {
            skipLayout.setVisibility(View.VISIBLE);
            RxView.clicks(skipButton).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onSkipClick);
        }

        RxView.clicks(buttonAgreement).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onAgreementLinkClick);
        RxView.clicks(layoutAgree).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::toggleAgreement);

        // Strikes through the info text of cards 1, 3 and 4; card 2's info stays plain.
        layout1_info.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        layout3_info.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        layout4_info.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The agreement starts accepted, with the a7 icon.
        agreed = true;
        imageAgree.setImageResource(R.mipmap.a7);

        // The loading dialog stays up until the request reports back, and both outcomes hide it
        // first.
        showLoading();
        HttpRequests.getAuthorized("https://api.service.example/locating/user/RechargeItem", "", new ResponseCallback(new ResponseCallback.Listener() {
            @Override
            public void onFailure(int code, String message) {
                // A failed request closes the screen after a message, since there is then nothing
                // to buy.
                hideLoading();
                showMessage(getString(R.string.bb));
                finish();
            }

            @Override
            public void onSuccess(BaseBean baseResponse) {
                hideLoading();

                RechargeListBean response = JSON.parseObject(baseResponse.getData(), RechargeListBean.class);
                // A null body, a null list or an empty list is handled the same way as a failed
                // request.
                if (response == null || response.getList() == null || response.getList().isEmpty()) {
                    showMessage(getString(R.string.bb));
                    finish();
                    return;
                }

                // rechargeList is stored before binding, so onBuyClick indexes the same list the
                // cards show.
                rechargeList = response.getList();
                bindRechargeItems(response.getList());
            }
        }));

        // The top banner text comes from the cached config. It is shown only when non-empty;
        // otherwise it is removed from the layout with GONE.
        ConfigBean configBean = (ConfigBean) SpUtils.get(LbsApp.getApp(), "sp_key_config");
        if (configBean != null && !TextUtils.isEmpty(configBean.getRechargeTopText())) {
            rechargeTopText.setVisibility(View.VISIBLE);
            rechargeTopText.setText(configBean.getRechargeTopText());
        } else {
            rechargeTopText.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing until showLoading has created a dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // The first call only creates the dialog through LoadingDialog.create; later calls show
        // the existing instance.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, false);
        } else {
            loadingDialog.show();
        }
    }

    public RechargePresenter createPresenter() {
        return new RechargePresenter(ToastUtils.obtainAppComponent(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and releases the dialog together with the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
