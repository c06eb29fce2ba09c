/*
 * Presents an update prompt built from an UpdateBean, with a download button that opens the bean's
 * download URL and a cancel button. The public static showing flag is set in show and cleared by
 * the cancel button or the cancel listener, so other code can check whether a prompt is up. Type 2
 * makes the prompt mandatory and impossible to cancel.
 */
package com.fensarel.lbsguard.mvp.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fensarel.lbsguard.app.net.CommonUtils;
import com.fensarel.lbsguard.app.net.bean.UpdateBean;
import com.location.fangwei.R;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {
    private UpdateBean updateBean;
    public static boolean showing;
    private TextView messageView;
    private boolean downloadStarted = false;
    private boolean forced = false;

    public UpdateDialog(Activity context, UpdateBean updateBean, boolean forced) {
        super(context, R.style.dx);
        this.updateBean = updateBean;
        this.forced = forced;
    }

    private void onDialogCancel(DialogInterface dialog) {
        showing = false;
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.e6:
                // Download dismisses the dialog without clearing showing; only the cancel button
                // and the cancel listener reset the flag.
                downloadStarted = true;
                CommonUtils.openUrl(v.getContext(), updateBean.getDownload());
                break;
            case R.id.j8:
                showing = false;
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        // The title and message keep the layout's own text when the bean's values are null or
        // empty, and messageView then stays null.
        if (!TextUtils.isEmpty(updateBean.getTitle()))
            ((TextView) findViewById(R.id.jm)).setText(updateBean.getTitle());

        if (!TextUtils.isEmpty(updateBean.getMessage())) {
            messageView = findViewById(R.id.j_);
            messageView.setText(updateBean.getMessage());
        }

        findViewById(R.id.e6).setOnClickListener(this);
        findViewById(R.id.j8).setOnClickListener(this);

        // type 2 is a mandatory update: no cancel option
        if (2 == updateBean.getType()) {
            setCancelable(false);
            // INVISIBLE rather than GONE keeps the cancel button's space in the layout.
            findViewById(R.id.j8).setVisibility(View.INVISIBLE);
        } else {
            setOnCancelListener(dialog -> onDialogCancel(dialog));
        }

    }

    @Override
    public void show() {
        super.show();
        showing = true;
    }
}
