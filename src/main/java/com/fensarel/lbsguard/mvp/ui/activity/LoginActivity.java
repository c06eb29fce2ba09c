/*
 * Login screen where the user enters a phone number and a verification code, requests the code and
 * logs in. Taps and the editor's go action are passed to LoginPresenter, which answers through
 * handleMessage with a numeric state. State 0 starts the countdown, state 1 updates it or ends it,
 * and states 2 to 4 move to another screen and close this one. On entry a privacy dialog is shown
 * if the presenter reports no saved agreement. The agreed flag, flipped by the agreement row, goes
 * with every login check.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.runtime.permission.RuntimePermissions;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.widget.LoadingDialog;
import com.fensarel.lbsguard.app.view.ProtocolDialog;
import com.fensarel.lbsguard.mvp.presenter.LoginPresenter;
import com.location.fangwei.R;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity<LoginPresenter> implements IView {
    /**
     * Created on the first showLoading call and reused after that; dismissed by hideLoading, and
     * dismissed and cleared in onDestroy.
     */
    private LoadingDialog loadingDialog;
    /**
     * Assigned in buildPresenter, which runs through createPresenter.
     */
    private RuntimePermissions runtimePermissions;
    @BindView(R.id.f1)
    ImageView mAgreeImageView;
    @BindView(R.id.f3)
    RelativeLayout mAgreeLayout;
    @BindView(R.id.f4)
    TextView mAgreeTextView;
    @BindView(R.id.f0)
    Button mCodeButton;
    @BindView(R.id.f2)
    EditText mCodeEditText;
    @BindView(R.id.ez)
    Button mLoginButton;
    @BindView(R.id.e1)
    EditText mPhoneEditText;
    @BindView(R.id.f5)
    TextView mTimeTextView;
    /**
     * Starts as true, so a login check passes agreement unless the user has tapped the agreement
     * row an odd number of times.
     */
    private boolean agreed = true;

    /**
     * A null context is ignored without error and nothing starts.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The image is picked from the value before the flip: when agreed is true, R.drawable.a3 is
     * shown and agreed becomes false; the next tap shows R.mipmap.a9 and sets it back to true.
     */
    private void onAgreeClick(kotlin.Unit event) {
        this.mAgreeImageView.setImageResource(this.agreed ? R.drawable.a3 : R.mipmap.a9);
        this.agreed = !this.agreed;
    }

    /**
     * Wired to the code field, so pressing go on the keyboard runs the same login check as the
     * login button. Returning true consumes the event.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other actions return false so the default editor handling still runs.
        if (actionId != EditorInfo.IME_ACTION_GO) {
            return false;
        }
        presenter.checkLogin(Message.obtain(this), this.mPhoneEditText.getText().toString(), this.mCodeEditText.getText().toString(), this.agreed);
        return true;
    }

    /**
     * Like start, a null context returns without doing anything.
     */
    public static void startClearTask(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // Any existing task is cleared and login becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The presenter receives the raw phone and code text together with the agreement flag and
     * decides whether to log in.
     */
    private void onLoginClick(kotlin.Unit event) {
        presenter.checkLogin(Message.obtain(this), this.mPhoneEditText.getText().toString(), this.mCodeEditText.getText().toString(), this.agreed);
    }

    /**
     * Only the phone text is sent; the presenter checks it before a code is requested.
     */
    private void onCodeClick(kotlin.Unit event) {
        presenter.verifyPhoneAndSendCode(Message.obtain(this), this.mPhoneEditText.getText().toString());
    }

    /**
     * Agreeing hands control to the presenter to save the choice and continue. Cancelling finishes
     * the activity, so the login screen cannot be used without agreeing.
     */
    private void showPrivacyDialog() {
        ProtocolDialog protocolDialog = new ProtocolDialog(this);
        protocolDialog.setListener(new ProtocolDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                LoginActivity.this.presenter.savePrivacyAndRequest();
            }

            @Override
            public void onCancel() {
                LoginActivity.this.finish();
            }
        });
        protocolDialog.show();
    }

    /**
     * Called for message state 0.
     */
    private void onCodeSent() {
        // The code button is swapped for the countdown text until message 1 arrives with empty
        // text.
        this.mCodeButton.setVisibility(View.GONE);
        this.mTimeTextView.setVisibility(View.VISIBLE);
        this.mLoginButton.setEnabled(true);
        presenter.startCountdown(Message.obtain(this));
    }

    private void initAgreementText() {
        SpannableString spannableString = new SpannableString("我已阅读并同意用户协议和隐私政策");
        // The offsets are UTF-16 indices into the 16-character string: [7,11) and [12,16) are the
        // two four-character link terms, with the character at 11 left between them. If the text
        // changes, all four ranges must be updated.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#07cd78")), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#07cd78")), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span and the next draw in the paint's link color without an underline. A tap opens
        // WebActivity with a title and a page address.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(LoginActivity.this, "用户协议",
                        "https://docs.app.example/legal/user-agreement.html");
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(textPaint.linkColor);
                textPaint.setUnderlineText(false);
            }
        }, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(LoginActivity.this, "隐私政策",
                        "https://docs.app.example/legal/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(textPaint.linkColor);
                textPaint.setUnderlineText(false);
            }
        }, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.mAgreeTextView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        this.mAgreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The login button is enabled here during setup, before any code has been requested.
        this.mLoginButton.setEnabled(true);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.k;
    }

    /**
     * Each presenter reply is logged first, and then its state selects the action.
     */
    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        switch (message.state) {
            case 0:
                onCodeSent();
                return;
            case 1:
                // Empty text on state 1 ends the countdown, so the code button comes back and the
                // timer text is hidden. Any other text is put into the R.string.c6 format and
                // shown as the remaining time.
                if (TextUtils.isEmpty(message.text)) {
                    this.mCodeButton.setVisibility(View.VISIBLE);
                    this.mTimeTextView.setVisibility(View.GONE);
                    return;
                }
                this.mTimeTextView.setText(getString(R.string.c6, message.text));
                return;
            case 2:
                // States 2, 3 and 4 each start another screen and then call finish, so back
                // navigation does not return to the login screen.
                MainActivity.start(this);
                finish();
                return;
            case 3:
                UserDeleteActivity.startDeleted(this);
                finish();
                return;
            case 4:
                AddFriendActivity.startWithFlag(this, false);
                finish();
                return;
            // Any other state is ignored.
            default:
                return;
        }
    }

    @Override
    public void showMessage(String str) {
        LogUtils.log(str);
        ToastUtils.show(str);
    }

    @Override
    public void initViews(Bundle bundle) {
        // The dialog is shown before the click streams are set up, but the views stay bound and
        // clickable behind it.
        if (!presenter.isAgreePrivacy()) {
            showPrivacyDialog();
        }
        // Clicks are throttled so repeated taps within the interval are ignored
        RxView.clicks(this.mCodeButton).throttleFirst(3L, TimeUnit.SECONDS).subscribe(event -> onCodeClick(event));
        RxView.clicks(this.mLoginButton).throttleFirst(3L, TimeUnit.SECONDS).subscribe(event -> onLoginClick(event));
        // The agreement row uses a shorter one-second window than the two buttons.
        RxView.clicks(this.mAgreeLayout).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> onAgreeClick(event));
        initAgreementText();
        this.mCodeEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));
    }

    @Override
    public void hideLoading() {
        // The null check covers a hideLoading call that comes before any showLoading.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        // The work is delegated to buildPresenter, which also keeps the permission helper.
        return buildPresenter();
    }

    @Override
    public void showLoading() {
        // The first call creates the dialog through LoadingDialog.create, which shows it. Later
        // calls reuse it and call show().
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialog.create(this, false);
        } else {
            this.loadingDialog.show();
        }
    }

    public LoginPresenter buildPresenter() {
        // The permission helper is kept in a field as well as being passed to the presenter.
        this.runtimePermissions = new RuntimePermissions(this);
        // The presenter gets the app component obtained from this activity together with the
        // permission helper.
        return new LoginPresenter(ToastUtils.obtainAppComponent(this), this.runtimePermissions);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and released so it does not outlive the activity's window.
        super.onDestroy();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }
}
