/*
 * Builds an AnyLayer dialog that formats the given message into a prompt and reports the user's
 * choice to an optional Callback before closing. The views are looked up and their listeners
 * attached in onShow, each time the layer is shown.
 */
package com.fensarel.lbsguard.mvp.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fensarel.lbsguard.app.net.AppInfoUtils;
import com.location.fangwei.R;

import per.goweii.anylayer.DialogLayer;

public class ConfirmDialog extends DialogLayer {
    private Context context;
    private String message;
    private Callback callback;

    private ConfirmDialog(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
        contentView(R.layout.b7);
    }

    public static ConfirmDialog create(Context context, String message){
        return new ConfirmDialog(context, message);
    }

    /**
     * Hands back the message the dialog was created with.
     */
    private void notifyConfirmed() {
        if(this.callback != null){
            this.callback.onConfirmed(message);
        }
    }

    private void onCancelClick(View v) {
        notifyCancelled();
        dismiss(true);
    }

    private void notifyCancelled() {
        if(this.callback != null){
            this.callback.onCancelled();
        }
    }

    /**
     * Both buttons notify first and then dismiss; when no callback is set they only dismiss.
     */
    private void onConfirmClick(View v) {
        notifyConfirmed();
        dismiss(true);
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    @Override
    public void onShow() {
        super.onShow();
        TextView txtMessage = getView(R.id.ab);
        // The message is passed as the format argument of string resource R.string.w, not shown
        // raw.
        txtMessage.setText(context.getString(R.string.w, message));
        getView(R.id.a_).setOnClickListener(v -> onConfirmClick(v));
        getView(R.id.aa).setOnClickListener(v -> onCancelClick(v));
        // The extra view R.id.ad is visible only for the vivo channel and hidden for every other
        // channel, including a null one.
        if("vivo".equals(AppInfoUtils.getChannel())){
            getView(R.id.ad).setVisibility(View.VISIBLE);
        }else{
            getView(R.id.ad).setVisibility(View.GONE);
        }
    }

    public interface Callback{
        void onConfirmed(String message);

        void onCancelled();
    }
}
