/*
 * Binds eight views of the login layout into LoginActivity's fields by resource id, and nulls them
 * all again in unbind. The ids used here must match the @BindView ids on the activity's fields, or
 * the two will refer to different views. Every lookup uses findRequiredViewAsType, so a missing id
 * or a wrong view type stops binding at once instead of leaving a null field.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.location.fangwei.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled; it is set to null by unbind to mark the binding as
     * used up.
     */
    private LoginActivity target;

    /**
     * The root view must contain all eight ids, and the activity's fields are written directly in
     * the order listed.
     */
    public LoginActivity_ViewBinding(LoginActivity loginActivity, View view) {
        this.target = loginActivity;
        loginActivity.mPhoneEditText = Utils.findRequiredViewAsType(view, R.id.e1, "field 'mPhoneEditText'", EditText.class);
        loginActivity.mCodeEditText = Utils.findRequiredViewAsType(view, R.id.f2, "field 'mCodeEditText'", EditText.class);
        loginActivity.mCodeButton = Utils.findRequiredViewAsType(view, R.id.f0, "field 'mCodeButton'", Button.class);
        loginActivity.mTimeTextView = Utils.findRequiredViewAsType(view, R.id.f5, "field 'mTimeTextView'", TextView.class);
        loginActivity.mLoginButton = Utils.findRequiredViewAsType(view, R.id.ez, "field 'mLoginButton'", Button.class);
        loginActivity.mAgreeLayout = Utils.findRequiredViewAsType(view, R.id.f3, "field 'mAgreeLayout'", RelativeLayout.class);
        loginActivity.mAgreeImageView = Utils.findRequiredViewAsType(view, R.id.f1, "field 'mAgreeImageView'", ImageView.class);
        loginActivity.mAgreeTextView = Utils.findRequiredViewAsType(view, R.id.f4, "field 'mAgreeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity loginActivity = this.target;
        // A repeated unbind throws instead of failing without notice, because target has already
        // been cleared.
        if (loginActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the eight view fields are nulled, so after this
        // the activity holds no views from the layout.
        this.target = null;
        loginActivity.mPhoneEditText = null;
        loginActivity.mCodeEditText = null;
        loginActivity.mCodeButton = null;
        loginActivity.mTimeTextView = null;
        loginActivity.mLoginButton = null;
        loginActivity.mAgreeLayout = null;
        loginActivity.mAgreeImageView = null;
        loginActivity.mAgreeTextView = null;
    }
}
