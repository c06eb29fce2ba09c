/*
 * Handles account deletion as a small state machine kept in mode: 0 is the deletion prompt, 1 is
 * deleted, and 2 is restored. The starting mode comes from the flag_type extra. In mode 0 the
 * action button shows a confirmation dialog. Confirming, or pressing the button in mode 1, calls
 * presenter.deleteAccount with the current mode. The presenter's reply arrives in handleMessage,
 * which changes the texts and mode. In mode 2 the button goes to MainActivity. The back key and
 * the action bar's left icon follow the same per-mode rules.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.widget.LoadingDialog;
import com.jakewharton.rxbinding3.view.RxView;
import com.fensarel.lbsguard.mvp.presenter.UserDeletePresenter;
import com.location.fangwei.R;

import java.util.concurrent.TimeUnit;

import per.goweii.actionbarex.common.ActionBarCommon;

public class UserDeleteActivity extends BaseActivity<UserDeletePresenter> implements IView {

    @BindView(R.id.delete_title)
    TextView deleteTitle;
    @BindView(R.id.action_button)
    Button actionButton;
    @BindView(R.id.delete_content)
    TextView deleteContent;
    @BindView(R.id.action_bar)
    ActionBarCommon actionbar;

    /**
     * Holds 0, 1 or 2. It is set from the intent in initViews and later changed only by
     * handleMessage. Click and back handling branch on it.
     */
    private int mode;
    /**
     * Created on the first showLoading. onDestroy dismisses it and sets it back to null.
     */
    private LoadingDialog loadingDialog;
    /**
     * Built on the first mode-0 click and reused for later clicks.
     */
    private AlertDialog confirmDialog;

    /**
     * flag_type 0 opens the deletion prompt. startDeleted passes 1 to open straight into the
     * deleted state.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserDeleteActivity.class);
        intent.putExtra("flag_type", 0);
        context.startActivity(intent);
    }

    public static void startDeleted(Context context) {
        Intent intent = new Intent(context, UserDeleteActivity.class);
        intent.putExtra("flag_type", 1);
        context.startActivity(intent);
    }

    /**
     * Used by the negative button of the confirmation dialog. It only dismisses the dialog.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_delete;
    }

    /**
     * state 0 moves to mode 1 after quitApp(). state 1 moves to mode 2 after restoreLogin() and
     * clears the content text.
     */
    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        switch (msg.state) {
            case 0:
                presenter.quitApp();
                deleteTitle.setText(R.string.user_delete_done_title);
                deleteContent.setText(R.string.user_deleted_content);
                actionButton.setText(R.string.user_deleted_button);
                mode = 1;
                break;
            case 1:
                presenter.restoreLogin();
                deleteTitle.setText(R.string.user_restored_title);
                actionButton.setText(R.string.user_restored_button);
                deleteContent.setText("");
                mode = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        LogUtils.log(msg);
        ToastUtils.show(msg);
    }

    /**
     * The first call only creates the dialog with LoadingDialog.create(this, false). Later calls
     * run show on that same instance.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, false);
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The extra defaults to 0 when it is missing. Any value other than 0, such as
        // startDeleted's 1, takes the deleted-state branch.
        mode = getIntent().getIntExtra("flag_type", 0);
        if (mode == 0) {
            deleteTitle.setText(R.string.user_delete_title);
            deleteContent.setText(R.string.user_delete_content);
            actionButton.setText(R.string.user_delete_button);
        } else {
            deleteTitle.setText(R.string.user_deleted_title);
            deleteContent.setText(R.string.user_deleted_content);
            actionButton.setText(R.string.user_deleted_button);
        }
        // Taps on the action button are throttled to one every 2 seconds, so a double tap cannot
        // open the dialog or send the request twice.
        RxView.clicks(actionButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> onActionButtonClick(o));
        actionbar.setOnLeftIconClickListener(view -> onBackClicked(view));
    }

    @Override
    public UserDeletePresenter createPresenter() {
        return new UserDeletePresenter(ToastUtils.obtainAppComponent(this));
    }

    /**
     * Worked case: in mode 0 a tap only opens the dialog, in mode 1 it sends deleteAccount with
     * mode 1, and in mode 2 it opens MainActivity and finishes.
     */
    private void onActionButtonClick(Object o) {
        if (mode == 0) {
            showConfirmDialog();
        } else if (mode == 1) {
            deleteAccount();
        } else {
            goToMain();
            finish();
        }
    }

    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new AlertDialog.Builder(this)
                    .setMessage("点击确认您的账号数据将会被清空，是否继续？")
                    .setNegativeButton("取消", (dialog, which) -> cancelDialog(dialog, which))
                    .setPositiveButton("确认", (dialog, which) -> confirmDelete(dialog, which))
                    .create();
        }
        confirmDialog.show();
    }

    private void deleteAccount() {
        // This sends the same request as confirmDelete. The only difference is that no dialog
        // comes first, and mode is 1 here instead of 0.
        presenter.deleteAccount(Message.obtain(this), mode);
    }

    /**
     * The request is sent before the dialog is dismissed. The resulting mode change happens later,
     * in handleMessage.
     */
    private void confirmDelete(DialogInterface dialog, int which) {
        presenter.deleteAccount(Message.obtain(this), mode);
        dialog.dismiss();
    }

    private void goToMain() {
        MainActivity.start(this);
    }

    /**
     * This override never calls super. In mode 2 it opens MainActivity and then finishes. In mode
     * 1 it opens login with startClearTask and returns early, skipping finish. In mode 0 it only
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (mode == 2) {
            goToMain();
        } else if (mode == 1) {
            LoginActivity.startClearTask(this);
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the loading dialog after the base teardown, so a later showLoading call would
        // create a new one.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Uses the same branches as onBackPressed, but for the action bar's left icon.
     */
    private void onBackClicked(View view) {
        if (mode == 2) {
            // 回到主页
            goToMain();
        } else if (mode == 1) {
            // 重新登录
            LoginActivity.startClearTask(this);
            return;
        }
        finish();
    }
}
