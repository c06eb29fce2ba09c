/*
 * Shows the purchasable recharge items fetched from the server, lets the user pick one and passes
 * the choice on to the payment channel screen. One of three static starters launches it with two
 * boolean extras. initViews reads those extras, sets the buy button label, fills a rotating
 * flipper of masked numbers and a stored running buyer count, then requests the item list. The
 * response callback stores the list and builds a horizontal RecyclerView whose selection listener
 * keeps selectedIndex and the price text in step, and the throttled buy click reads both to pick
 * the item. A failed request or an empty list closes the screen with a message.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SpUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.widget.LoadingDialog;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.net.bean.RechargeBean;
import com.fensarel.lbsguard.app.net.bean.RechargeListBean;
import com.fensarel.lbsguard.app.recharge.RechargeAdapter;
import com.fensarel.lbsguard.mvp.presenter.RechargeV2Presenter;
import com.location.fangwei.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RechargeV2Activity extends BaseActivity<RechargeV2Presenter> implements IView {
    /**
     * The annotated fields are injected by the generated binding class from the layout given by
     * getLayoutId, and they stay null until that binding runs.
     */
    @BindView(R.id.jy)
    ViewFlipper viewFlipper;
    @BindView(R.id.jj)
    TextView buyNumberText;
    @BindView(R.id.hj)
    RecyclerView listView;
    @BindView(R.id.jk)
    TextView showPriceText;
    @BindView(R.id.b9)
    Button buyButton;
    @BindView(R.id.h2)
    TextView rechargeTopText;

    /**
     * Position in rechargeList of the chosen item. It starts at 0 to match the first item's price
     * shown on load, and only the adapter's select callback changes it.
     */
    private int selectedIndex = 0;
    /**
     * Set only by a successful, non-empty response; until then it is null.
     */
    private List<RechargeBean> rechargeList;
    private RechargeAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Copied from the flag_is_first extra and forwarded unchanged to the payment screen.
     */
    private boolean isFirst;

    /**
     * True once an earlier visit has stored the buyer count in preferences; it decides whether the
     * count is seeded or read back.
     */
    private boolean hasNoFirstFlag;

    /**
     * Opens the screen in recharge mode, where the button gets the d9 label and isFirst is false.
     * A null context is ignored.
     */
    public static void startRecharge(Context ctx) {
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, RechargeV2Activity.class);
        intent.putExtra("flag_is_first", false);
        intent.putExtra("flag_is_recharge", true);
        ctx.startActivity(intent);
    }

    /**
     * Opens the screen in non-recharge mode with the caller's first-purchase flag. A null context
     * is ignored.
     */
    public static void startWithFirstFlag(Context ctx, boolean isFirst) {
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, RechargeV2Activity.class);
        intent.putExtra("flag_is_first", isFirst);
        intent.putExtra("flag_is_recharge", false);
        ctx.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Both extras default to false when absent.
        isFirst = getIntent().getBooleanExtra("flag_is_first", false);
        hasNoFirstFlag = SpUtils.getBoolean(this, "flag_no_first");
        if (getIntent().getBooleanExtra("flag_is_recharge", false)) {
            buyButton.setText(R.string.d9);
        } else {
            buyButton.setText(R.string.ar);
        }
        showNumberFlipper();
        // On the first visit the count is the field's initial 11341, which is stored along with
        // the flag. On each later visit the stored value is shown and 5 more is saved for the next
        // visit. Trace: the first visit shows 11341; the second shows 11341 and saves 11346; the
        // third shows 11346.
        if (!hasNoFirstFlag) {
            buyNumberText.setText(buyCount + "人已开通");
            SpUtils.put(this, "flag_buy_number", buyCount);
            SpUtils.put(this, "flag_no_first", true);
        } else {
            buyCount = SpUtils.getInt(this, "flag_buy_number");
            buyNumberText.setText(buyCount + "人已开通");
            SpUtils.put(this, "flag_buy_number", buyCount + 5);
        }
        showLoading();
        // Authorized request with an empty second argument. Both callbacks hide the loading dialog
        // first, so the dialog does not stay up after either outcome.
        HttpRequests.getAuthorized("https://service.example/locating/user/RechargeItem", "",
                new ResponseCallback(new ResponseCallback.Listener() {
                    @Override
                    public void onFailure(int code, String message) {
                        hideLoading();
                        RechargeV2Activity.this.showMessage(getString(R.string.bb));
                        RechargeV2Activity.this.finish();
                    }

                    @Override
                    public void onSuccess(BaseBean response) {
                        hideLoading();
                        // The response's data string is parsed with fastjson. A null bean, a null
                        // list or an empty list all count as failure, because the buy click
                        // indexes into the list.
                        RechargeListBean bean = JSON.parseObject(response.getData(), RechargeListBean.class);
                        if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                            RechargeV2Activity.this.showMessage(getString(R.string.bb));
                            RechargeV2Activity.this.finish();
                            return;
                        }
                        rechargeList = bean.getList();
                        setupList(bean.getList());
                        // The first item's cost is shown because selectedIndex starts at 0.
                        showPriceText.setText(formatPrice(bean.getList().get(0).getCost()) + "元");
                    }
                }));

        // throttleFirst passes the first tap and drops further taps for 2 seconds, so a quick
        // double tap opens the payment screen only once.
        RxView.clicks(buyButton)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(this::onBuyClick);

        // The optional top banner text comes from the config object cached in preferences. It is
        // hidden when no config is cached or the text is empty.
        ConfigBean configBean = (ConfigBean) SpUtils.getObject(LbsApp.getApp(), "sp_key_config");
        if (configBean == null) {
            rechargeTopText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(configBean.getRechargeTopText())) {
                rechargeTopText.setVisibility(View.VISIBLE);
                rechargeTopText.setText(configBean.getRechargeTopText());
            } else {
                rechargeTopText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.r;
    }

    @Override
    public void showLoading() {
        // Creates the dialog on the first call and re-shows the same instance on later calls, so
        // repeated loads reuse one dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, false);
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if no dialog was ever created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        // Each message is both logged and shown as a toast.
        LogUtils.log(msg);
        ToastUtils.show(msg);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        switch (message.state) {
        }
    }

    private void onBuyClick(Object o) {
        // Sends the item at selectedIndex and the first-purchase flag to the payment channel
        // screen. It relies on rechargeList having been filled by a successful response.
        PayChannelSelectActivity.start(this, rechargeList.get(selectedIndex), this.isFirst);
    }

    private void setupList(List<RechargeBean> rechargeList) {
        // A new adapter and a horizontal layout manager are built for the given items. The
        // listener below is the only path that changes selectedIndex.
        adapter = new RechargeAdapter(this, rechargeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        adapter.setOnSelectListener(new RechargeAdapter.OnSelectListener() {
            @Override
            public void onSelect(int index, String price) {
                showPriceText.setText(formatPrice(price) + "元");
                selectedIndex = index;
            }
        });
    }

    /**
     * Strips trailing zeros after a decimal point, then a trailing point. Trace: "12.50" becomes
     * "12.5", and "12.00" becomes "12." and then "12". The dot check (index above 0) leaves whole
     * numbers such as "100" intact, which would otherwise lose their zeros. price must not be
     * null.
     */
    public static String formatPrice(String price) {
        if (price.indexOf(".") > 0) {
            price = price.replaceAll("0+?$", "");
            price = price.replaceAll("[.]$", "");
        }
        return price;
    }

    @Override
    public RechargeV2Presenter createPresenter() {
        return new RechargeV2Presenter(ToastUtils.obtainAppComponent(this));
    }


    /**
     * Opens the screen with both flags false. A null context is ignored.
     */
    public static void startPlain(Context ctx) {
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, RechargeV2Activity.class);
        intent.putExtra("flag_is_first", false);
        intent.putExtra("flag_is_recharge", false);
        ctx.startActivity(intent);
    }

    /**
     * Replaces characters 3 to 6 with four asterisks and keeps the length, so "10000000001"
     * becomes "100****0001". origin needs at least 3 characters, or StringBuilder.replace throws.
     */
    private String maskPhone(String origin) {
        StringBuilder sb = new StringBuilder(origin);
        sb.replace(3, 7, "****");
        return sb.toString();
    }

    /**
     * Initial buyer count, used only on the first visit; later visits overwrite it from
     * preferences.
     */
    private int buyCount = 11341;

    /**
     * Adds one page per pair of list entries, so the 91 entries give 45 pages. Each side of a page
     * gets an avatar and a masked number drawn independently at random, so the two sides may
     * repeat. Auto-flipping runs every 3000 ms with the f and g animations.
     */
    private void showNumberFlipper() {
        initPhoneNumbers();
        if (phoneNumbers.size() > 0) {
            for (int i = 0; i < phoneNumbers.size() / 2; i++) {
                View view = View.inflate(this, R.layout.b1, null);
                ImageView leftHeader = view.findViewById(R.id.ea);
                ImageView rightHeader = view.findViewById(R.id.eb);
                TextView leftName = view.findViewById(R.id.jo);
                TextView rightName = view.findViewById(R.id.jp);
                int leftRandom = (int) (Math.random() * (imageResIds.length - 1) + 0);
                int rightRandom = (int) (Math.random() * (imageResIds.length - 1) + 0);
                leftHeader.setImageResource(imageResIds[leftRandom]);
                rightHeader.setImageResource(imageResIds[rightRandom]);
                int leftPhoneIndex = (int) (Math.random() * (phoneNumbers.size() - 1) + 0);
                int rightPhoneIndex = (int) (Math.random() * (phoneNumbers.size() - 1) + 0);
                leftName.setText(maskPhone(phoneNumbers.get(leftPhoneIndex)));
                rightName.setText(maskPhone(phoneNumbers.get(rightPhoneIndex)));
                viewFlipper.addView(view);
            }
            viewFlipper.setInAnimation(this, R.anim.f);
            viewFlipper.setOutAnimation(this, R.anim.g);
            viewFlipper.setAutoStart(true);
            viewFlipper.setFlipInterval(3000);
        }
    }

    /**
     * Avatar drawables drawn at random for each side of a flipper page.
     */
    public int[] imageResIds = new int[]{
            R.mipmap.ba, R.mipmap.bb, R.mipmap.bc, R.mipmap.bd, R.mipmap.be
    };

    private List<String> phoneNumbers;

    /**
     * The list is rebuilt from scratch on every call, and a few values appear in it twice.
     */
    private void initPhoneNumbers() {
        phoneNumbers = new ArrayList<>();
        phoneNumbers.add("10000000001");
        phoneNumbers.add("10000000002");
        phoneNumbers.add("10000000003");
        phoneNumbers.add("10000000004");
        phoneNumbers.add("10000000005");
        phoneNumbers.add("10000000006");
        phoneNumbers.add("10000000007");
        phoneNumbers.add("10000000008");
        phoneNumbers.add("10000000009");
        phoneNumbers.add("10000000010");
        phoneNumbers.add("10000000011");
        phoneNumbers.add("10000000012");
        phoneNumbers.add("10000000013");
        phoneNumbers.add("10000000014");
        phoneNumbers.add("10000000015");
        phoneNumbers.add("10000000016");
        phoneNumbers.add("10000000017");
        phoneNumbers.add("10000000018");
        phoneNumbers.add("10000000019");
        phoneNumbers.add("10000000020");
        phoneNumbers.add("10000000021");
        phoneNumbers.add("10000000022");
        phoneNumbers.add("10000000023");
        phoneNumbers.add("10000000024");
        phoneNumbers.add("10000000025");
        phoneNumbers.add("10000000026");
        phoneNumbers.add("10000000027");
        phoneNumbers.add("10000000028");
        phoneNumbers.add("10000000029");
        phoneNumbers.add("10000000030");
        phoneNumbers.add("10000000031");
        phoneNumbers.add("10000000032");
        phoneNumbers.add("10000000033");
        phoneNumbers.add("10000000034");
        phoneNumbers.add("10000000035");
        phoneNumbers.add("10000000036");
        phoneNumbers.add("10000000037");
        phoneNumbers.add("10000000038");
        phoneNumbers.add("10000000039");
        phoneNumbers.add("10000000040");
        phoneNumbers.add("10000000041");
        phoneNumbers.add("10000000042");
        phoneNumbers.add("10000000043");
        phoneNumbers.add("10000000044");
        phoneNumbers.add("10000000045");
        phoneNumbers.add("10000000046");
        phoneNumbers.add("10000000047");
        phoneNumbers.add("10000000048");
        phoneNumbers.add("10000000049");
        phoneNumbers.add("10000000050");
        phoneNumbers.add("10000000051");
        phoneNumbers.add("10000000052");
        phoneNumbers.add("10000000053");
        phoneNumbers.add("10000000054");
        phoneNumbers.add("10000000055");
        phoneNumbers.add("10000000056");
        phoneNumbers.add("10000000057");
        phoneNumbers.add("10000000058");
        phoneNumbers.add("10000000059");
        phoneNumbers.add("10000000060");
        phoneNumbers.add("10000000061");
        phoneNumbers.add("10000000062");
        phoneNumbers.add("10000000063");
        phoneNumbers.add("10000000064");
        phoneNumbers.add("10000000065");
        phoneNumbers.add("10000000066");
        phoneNumbers.add("10000000067");
        phoneNumbers.add("10000000068");
        phoneNumbers.add("10000000069");
        phoneNumbers.add("10000000070");
        phoneNumbers.add("10000000071");
        phoneNumbers.add("10000000072");
        phoneNumbers.add("10000000073");
        phoneNumbers.add("10000000074");
        phoneNumbers.add("10000000075");
        phoneNumbers.add("10000000076");
        phoneNumbers.add("10000000077");
        phoneNumbers.add("10000000078");
        phoneNumbers.add("10000000079");
        phoneNumbers.add("10000000080");
        phoneNumbers.add("10000000081");
        phoneNumbers.add("10000000082");
        phoneNumbers.add("10000000080");
        phoneNumbers.add("10000000083");
        phoneNumbers.add("10000000084");
        phoneNumbers.add("10000000085");
        phoneNumbers.add("10000000086");
        phoneNumbers.add("10000000087");
        phoneNumbers.add("10000000086");
        phoneNumbers.add("10000000088");
        phoneNumbers.add("10000000089");
    }
}
