/*
 * Shows a fixed help text whose trailing phrase is a tappable link to the permission guide, opened
 * through ServiceUtils.openPermissionGuide. initViews puts a clickable span and a blue colour span
 * over the same character range, then enables link movement on the TextView. The presenter is
 * created, but handleMessage reacts to no state and the loading callbacks are empty.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.util.ServiceUtils;
import com.fensarel.lbsguard.mvp.presenter.CommonProblemPresenter;
import com.location.fangwei.R;

public class CommonProblemActivity extends BaseActivity implements IView {

    @BindView(R.id.cf)
    TextView permissionText;

    /**
     * The context is used without a null check, unlike AddFriendActivity.start, so callers must
     * pass a non-null one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CommonProblemActivity.class);
        context.startActivity(intent);
    }

    public CommonProblemPresenter createPresenter() {
        return new CommonProblemPresenter(ToastUtils.obtainAppComponent(this));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.f;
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
        SpannableStringBuilder permissionPrompt = new SpannableStringBuilder();
        // The span offsets 41 and 47 below depend on this exact text: six leading spaces plus 35
        // characters end at offset 41, and the whole text is 47 characters long. Editing the text
        // means recomputing both spans.
        permissionPrompt.append("      位置定位不准，好友离线，请及时通知好友是否应用授权成功，详细设置请参考权限设置教程");
        // 末尾“权限设置教程”六个字可点击
        permissionPrompt.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                ServiceUtils.openPermissionGuide(CommonProblemActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling, then the underline is switched off.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionPrompt.setSpan(new ForegroundColorSpan(Color.parseColor("#0066ff")), 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
        // onClick would never run.
        permissionText.setMovementMethod(LinkMovementMethod.getInstance());
        permissionText.setText(permissionPrompt);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

}
