/*
 * Offers a VIP upsell dialog whose bottom tip comes from the config the splash flow caches under
 * sp_key_config. The recharge button opens RechargeV2Activity and the cancel button closes the
 * dialog. Both buttons are click-throttled and both dismiss the dialog.
 */
package com.fensarel.lbsguard.mvp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.app.lib.utils.SpUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.AppInfoUtils;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.ui.activity.RechargeV2Activity;
import com.location.fangwei.R;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class VipDialog extends DialogLayer {

    public Context context;

    private VipDialog(Context context) {
        super(context);
        this.context = context;
        contentView(R.layout.b0);
    }

    public static VipDialog create(Context context){
        return new VipDialog(context);
    }

    private void onCancelClick(Object obj) {
        dismiss(true);
    }

    private void onRechargeClick(Object obj) {
        Intent intent = new Intent(context, RechargeV2Activity.class);
        intent.putExtra("pay", true);
        ((Activity)context).startActivityForResult(intent, 200);
        dismiss(true);
    }

    @Override
    public void onShow() {
        super.onShow();
        ConfigBean configBean = (ConfigBean)SpUtils.get(LbsApp.getApp(), "sp_key_config");
        TextView text = getView(R.id.cg);
        // With no cached config, or with an empty tip, the layout's own text is kept.
        if(configBean != null && !TextUtils.isEmpty(configBean.getVipBottomTips())){
            text.setText(configBean.getVipBottomTips());
        }
        float textSize = 9f;
        // The size is applied even when the tip text was not replaced.
        if("oppo".equals(AppInfoUtils.getChannel()) || "vivo".equals(AppInfoUtils.getChannel())){
            textSize = 11f;
        }
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // throttleFirst lets the first click through and drops the rest for three seconds, so a
        // quick double tap cannot open the recharge screen twice. New subscriptions are made on
        // each onShow.
        RxView.clicks(getView(R.id.ju))
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(obj -> onRechargeClick(obj));
        RxView.clicks(getView(R.id.jt))
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(obj -> onCancelClick(obj));
    }
}
