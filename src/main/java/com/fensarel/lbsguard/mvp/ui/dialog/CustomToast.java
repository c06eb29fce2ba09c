/*
 * Shows toasts with a custom layout, replacing the previous toast each time. The static current
 * field holds the latest toast, and each new one cancels it before being built. The show and
 * cancel overrides swallow exceptions from the platform Toast, so callers never see a failure from
 * displaying or cancelling.
 */
package com.fensarel.lbsguard.mvp.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.location.fangwei.R;

public class CustomToast extends Toast {

    /**
     * Shared by all callers. It is reassigned on every createToast call and is not cleared after a
     * cancel.
     */
    private static CustomToast current = null;

    /**
     * Construct an empty Toast object.  You must call {@link #setView} before you
     * can call {@link #show}.
     *
     * @param context The context to use.  Usually your {@link Application}
     *                or {@link Activity} object.
     */
    public CustomToast(Context context) {
        super(context);
    }

    /**
     * 如果有当前toast，则立即取消
     */
    public static void cancelCurrent() {
        if (current != null) {
            current.cancel();
        }
    }

    /**
     * 创建一个toast
     *
     * @param context
     * @param text
     */
    private static void createToast(Context context, CharSequence text) {
        try {

            // The old toast is cancelled before current is reassigned, because after that it can
            // no longer be reached.
            cancelCurrent();

            current = new CustomToast(context);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.b6, null);

            RelativeLayout rlContent = view.findViewById(R.id.hg);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlContent.setLayoutParams(params);

            TextView textView = view.findViewById(R.id.j2);

            textView.setText(text);

            current.setView(view);

            // Centered, then shifted 70 pixels down by the y offset.
            current.setGravity(Gravity.CENTER, 0, 70);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建和显示一个toast
     *
     * @param context
     * @param text
     */
    public static void showToast(Context context, CharSequence text, int layout) {
        // Always uses the short duration, whatever is passed in layout.
        showWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 创建和显示一个toast
     *
     * @param context
     * @param text
     * @param duration
     */
    private static void showWithDuration(Context context, CharSequence text, int duration) {

        createToast(context, text);

        // Any value other than LENGTH_LONG is treated as LENGTH_SHORT.
        if (duration == Toast.LENGTH_LONG) {
            current.setDuration(Toast.LENGTH_LONG);
        } else {
            current.setDuration(Toast.LENGTH_SHORT);
        }

        current.show();
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        }catch (Exception ignored){

        }
    }

    @Override
    public void show() {
        try {
            super.show();
        }catch (Exception ignored){

        }
    }
}
