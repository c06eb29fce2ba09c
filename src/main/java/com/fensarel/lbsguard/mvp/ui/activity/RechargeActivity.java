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

import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SpUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IPresenter;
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
    @BindView(R.id.actionBar)
    ActionBarCommon actionBar;
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.layout1_price)
    TextView layout1_price;
    @BindView(R.id.layout1_check_image)
    ImageView layout1_check_image;
    @BindView(R.id.layout1_info)
    TextView layout1_info;
    @BindView(R.id.layout1TopText)
    TextView layout1TopText;
    @BindView(R.id.layout1_bg)
    View layout1_bg;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    @BindView(R.id.layout2_price)
    TextView layout2_price;
    @BindView(R.id.layout2_check_image)
    ImageView layout2_check_image;
    @BindView(R.id.layout2_info)
    TextView layout2_info;
    @BindView(R.id.layout2TopText)
    TextView layout2TopText;
    @BindView(R.id.layout2_bg)
    View layout2_bg;
    @BindView(R.id.layout3)
    RelativeLayout layout3;
    @BindView(R.id.layout3_price)
    TextView layout3_price;
    @BindView(R.id.layout3_check_image)
    ImageView layout3_check_image;
    @BindView(R.id.layout3_info)
    TextView layout3_info;
    @BindView(R.id.layout3TopText)
    TextView layout3TopText;
    @BindView(R.id.layout3_bg)
    View layout3_bg;
    @BindView(R.id.layout4)
    RelativeLayout layout4;
    @BindView(R.id.layout4_price)
    TextView layout4_price;
    @BindView(R.id.layout4_check_image)
    ImageView layout4_check_image;
    @BindView(R.id.layout4_info)
    TextView layout4_info;
    @BindView(R.id.layout4TopText)
    TextView layout4TopText;
    @BindView(R.id.layout4_bg)
    View layout4_bg;
    @BindView(R.id.skipButton)
    Button skipButton;
    @BindView(R.id.skip_layout)
    RelativeLayout skipLayout;
    @BindView(R.id.buy_button)
    Button buyButton;
    @BindView(R.id.image_agree)
    ImageView imageAgree;
    @BindView(R.id.buttonAgreement)
    Button buttonAgreement;
    @BindView(R.id.layout_agreement)
    RelativeLayout layoutAgree;
    @BindView(R.id.rechargeTopText)
    TextView rechargeTopText;

    private boolean isFirstLogin;

    private List<RechargeBean> rechargeList;

    private int selectedIndex = 0;

    public boolean agreed = false;

    private LoadingDialog loadingDialog;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                hideLoading();

                // "9000" is the status of a successful payment
                if (TextUtils.equals(resultStatus, "9000")) {
                    showError(getString(R.string.aw));
                    presenter.setVip(true);
                    if (isFirstLogin) {
                        LoginActivity.start(RechargeActivity.this);
                    }
                    finish();
                } else {
                    showError(getString(R.string.cu));
                }
            }
        }
    };

    private void toggleAgreement(Object o) {
        if (agreed) {
            imageAgree.setImageResource(R.drawable.a3);
        } else {
            imageAgree.setImageResource(R.mipmap.a9);
        }

        agreed = !agreed;
    }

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

            layout.setVisibility(View.VISIBLE);
        }
    }

    private void onAgreementLinkClick(Object view) {
        WebActivity.start(this, "付费协议", "https://static.service.example/" +
                "app/private/fuwuxieyi.html");
    }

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

    private void onSkipClick(Object view) {
        ConfigBean configBean = (ConfigBean) SpUtils.get(LbsApp.getApp(), "sp_key_config");
        if (configBean == null || configBean.getRegisterFirst() != 1) {
            LoginActivity.start(this);
        } else {
            MainActivity.start(this);
        }

        finish();
    }

    private void onBuyClick(Object view) {
        if (!agreed) {
            showError(getString(R.string.cw));
            return;
        }

        PayChannelSelectActivity.start2(this, rechargeList.get(selectedIndex), isFirstLogin);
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

    @Override
    public void handleMessage(com.app.lib.mvp.Message msg) {
        LogUtils.log(msg);
        switch (msg.what) {
            case 0:
                LoginActivity.start(this);
                // falls through to finish()
            case 1:
                finish();
                break;
        }
    }

    @Override
    public void showError(String error) {
        LogUtils.log(error);
        ToastUtils.show(error);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        isFirstLogin = getIntent().getBooleanExtra("flag_is_first", false);
        boolean onlyRecharge = getIntent().getBooleanExtra("flag_is_recharge", false);
        if (onlyRecharge) {
            actionBar.getTitleTextView().setText(R.string.dd);
            buyButton.setText(R.string.d9);
        } else {
            actionBar.getTitleTextView().setText(R.string.ax);
            buyButton.setText(R.string.ar);
        }

        com.b.a.b.a_2.a(layout1).a(2L, TimeUnit.SECONDS).a(this::onLayout1Click);
        com.b.a.b.a_2.a(layout2).a(2L, TimeUnit.SECONDS).a(this::onLayout2Click);
        com.b.a.b.a_2.a(layout3).a(2L, TimeUnit.SECONDS).a(this::onLayout3Click);
        com.b.a.b.a_2.a(layout4).a(2L, TimeUnit.SECONDS).a(this::onLayout4Click);
        com.b.a.b.a_2.a(buyButton).a(2L, TimeUnit.SECONDS).a(this::onBuyClick);

        if (isFirstLogin) {
            skipLayout.setVisibility(View.VISIBLE);
            com.b.a.b.a_2.a(skipButton).a(2L, TimeUnit.SECONDS).a(this::onSkipClick);
        }

        com.b.a.b.a_2.a(buttonAgreement).a(2L, TimeUnit.SECONDS).a(this::onAgreementLinkClick);
        com.b.a.b.a_2.a(layoutAgree).a(2L, TimeUnit.SECONDS).a(this::toggleAgreement);

        layout1_info.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        layout3_info.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        layout4_info.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        agreed = true;
        imageAgree.setImageResource(R.mipmap.a7);

        showLoading();
        HttpRequests.getAuthorized("http://api.service.example/locating/user/RechargeItem", "", new ResponseCallback(new ResponseCallback.Listener() {
            @Override
            public void onFailure(int code, String message) {
                hideLoading();
                showError(getString(R.string.bb));
                finish();
            }

            @Override
            public void onSuccess(BaseBean baseResponse) {
                hideLoading();

                RechargeListBean response = com.a.a.a_2.a(baseResponse.getData(), RechargeListBean.class);
                if (response == null || response.getList() == null || response.getList().isEmpty()) {
                    showError(getString(R.string.bb));
                    finish();
                    return;
                }

                rechargeList = response.getList();
                bindRechargeItems(response.getList());
            }
        }));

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
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public IPresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, false);
        } else {
            loadingDialog.show();
        }
    }

    public RechargePresenter createPresenter() {
        return new RechargePresenter(ToastUtils.getModel(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
