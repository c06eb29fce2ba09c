/*
 * Shows a consent dialog that cannot be cancelled by the system, with agree and cancel buttons and
 * two tappable, colored phrases in its body text that open in-app web pages. onCreate builds the
 * view once. Button taps go through onAgreeClick and onCancelClick to the PrivacyListener given to
 * setListener. Without a listener, agree only dismisses and cancel does nothing.
 */
package com.fensarel.lbsguard.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fensarel.lbsguard.app.net.ResourceHelper;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;
import com.location.fangwei.R;

public class ProtocolDialog extends Dialog {
    /**
     * Must be an Activity: both link spans cast it before starting WebActivity, and any other
     * Context type throws ClassCastException on tap.
     */
    private Context mContext;
    private PrivacyListener mListener;

    public void setListener(PrivacyListener listener) {
        this.mListener = listener;
    }

    public ProtocolDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Agree notifies the listener and then dismisses. Cancel does not dismiss the dialog; the
     * listener decides what follows.
     */
    private void onAgreeClick(View view) {
        if (mListener != null) {
            mListener.onAgree();
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog background behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(mContext, R.layout.aa, null);
        setContentView(view);

        TextView tv = view.findViewById(R.id.ai);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(ResourceHelper.getString(R.string.ai));

        ClickableSpan clickPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击事件
                WebActivity.start((Activity) mContext, ResourceHelper.getString(R.string.d7),
                        "https://docs.example/app/private/UserProtocol.html");
            }
        };

        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start((Activity) mContext, ResourceHelper.getString(R.string.d6),
                        "https://docs.example/app/private/yinsi.html");
            }
        };

        // Offsets index into the string resource appended above, end exclusive. 107 to 113 marks
        // characters 107 through 112, six in all, and 114 to 120 marks the next six, leaving index
        // 113 unmarked. They must move with that text; if it becomes shorter than 120 characters,
        // setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(clickPolicy, 107, 113, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickPrivacy, 114, 120, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan userColorSpan = new ForegroundColorSpan(Color.parseColor("#3DD9A7"));
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#3DD9A7"));
        // These use the same ranges as the click spans, so each tappable phrase is also tinted.
        spannableString.setSpan(userColorSpan, 107, 113, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyColorSpan, 114, 120, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannableString);

        // The back key and outside taps cannot close the dialog, so it closes through the agree
        // button or through whatever the listener does on cancel.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        //设置窗口大小及位置
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.5f;
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        view.findViewById(R.id.kb).setOnClickListener(v -> onAgreeClick(v));
        view.findViewById(R.id.gk).setOnClickListener(v -> onCancelClick(v));

    }


    public interface PrivacyListener {

        void onAgree();

        void onCancel();
    }
}
