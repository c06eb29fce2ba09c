/*
 * Shows a centered, dimmed agreement dialog with a checkbox, a confirm button, a close icon and a
 * link to the paid service agreement. The checkbox flips the agreed flag, and confirm reports that
 * flag to the listener. The dialog closes on confirm only when the flag is set. The context must
 * be an Activity because the agreement link casts it.
 */
package com.fensarel.lbsguard.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;
import com.location.fangwei.R;

public class AgreementDialog extends Dialog {
    public Context context;
    private Listener listener;
    private int pageState = 1;
    /**
     * Starts true, so confirming without touching the checkbox reports true and dismisses.
     */
    private boolean agreed = true;

    public AgreementDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void openServiceAgreement(View view) {
        WebActivity.start((Activity) this.context, "付费协议", "https://cdn.example/private/fuwuxieyi.html");
    }

    private void toggleCheck(ImageView imgView, View view) {
        // The image is chosen from the value before the flip. The first tap, with agreed true,
        // shows R.drawable.a3 and leaves agreed false; a second tap shows R.mipmap.z and restores
        // true.
        imgView.setImageResource(agreed ? R.drawable.a3 : (R.mipmap.z));
        agreed = !agreed;
    }

    private void onConfirmClick(View view) {
        // The listener hears the result even when it is false, and in that case the dialog stays
        // open.
        if(listener != null){
            listener.onResult(agreed);
        }
        if(agreed){
            dismiss();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = View.inflate(context, R.layout.ab, null);
        setContentView(dialogView);
        ImageView imgClose = dialogView.findViewById(R.id.cb);
        ImageView imgCheck = dialogView.findViewById(R.id.e4);
        TextView btnConfirm = dialogView.findViewById(R.id.jc);
        TextView btnServiceAgreement = dialogView.findViewById(R.id.j9);

        // Only touches outside the dialog are kept from closing it; the close icon still dismisses
        // it, without notifying the listener.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        imgClose.setOnClickListener(v -> onCloseClick(v));
        imgCheck.setOnClickListener(v -> toggleCheck(imgCheck, v));
        btnConfirm.setOnClickListener(v -> onConfirmClick(v));
        btnServiceAgreement.setOnClickListener(v -> openServiceAgreement(v));
    }

    public interface Listener{
        void onResult(boolean succeed);
    }
}
