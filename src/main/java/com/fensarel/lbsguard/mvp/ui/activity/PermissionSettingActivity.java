/*
 * Screen that sends the user to system pages that keep the app running in the background.
 * initViews wires five throttled click streams. Three of them open the tutorial screen through
 * ServiceUtils. One opens a vendor-specific auto-start page chosen by ServiceUtils device checks,
 * and the last checks for, or requests, an exemption from battery optimization. Each vendor
 * handler opens a settings component or launches a package, then toasts the menu path the user
 * must follow there.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.util.ServiceUtils;
import com.fensarel.lbsguard.mvp.presenter.PermissionSettingPresenter;
import com.location.fangwei.R;

import java.util.concurrent.TimeUnit;

public class PermissionSettingActivity extends BaseActivity<PermissionSettingPresenter> implements IView {
    @BindView(R.id.h9)
    LinearLayout backLayout;
    @BindView(R.id.h8)
    LinearLayout whiteLayout;
    @BindView(R.id.h_)
    LinearLayout tutorialButton1;
    @BindView(R.id.ha)
    LinearLayout tutorialButton2;
    @BindView(R.id.hb)
    TextView toTutorialButton;

    /**
     * Static entry point: starts this screen from the caller's Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionSettingActivity.class);
        context.startActivity(intent);
    }

    private void onToTutorialClick(Object view) {
        ServiceUtils.startTutorialActivity(this);
    }

    /**
     * Builds an explicit intent for a named activity in another package. startActivity throws when
     * that component is absent, which openHuaweiSettings relies on to fall back to its second
     * component. FLAG_ACTIVITY_NEW_TASK starts the target in its own task.
     */
    private void startComponent(String pkgName, String clsName) {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(pkgName, clsName);
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void onTutorialButton2Click(Object view) {
        ServiceUtils.startTutorialActivity(this);
    }

    /**
     * Starts the given package's launcher entry. The vendor handlers wrap this in try blocks so
     * that an exception here moves them on to their next candidate package.
     */
    private void launchPackage(String packageName) {
        PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }

    private void onTutorialButton1Click(Object view) {
        ServiceUtils.startTutorialActivity(this);
    }

    /**
     * The device checks run in a fixed order and the first match wins, so a device matching two
     * checks only ever gets the earlier branch.
     */
    private void onWhiteLayoutClick(Object view) {
        if (ServiceUtils.isHuawei()) {
            openHuaweiSettings();
        } else if (ServiceUtils.isMiui()) {
            openMiuiSettings();
        } else if (ServiceUtils.isOppo()) {
            openOppoSettings();
        } else if (ServiceUtils.isVivo()) {
            openVivoSettings();
        } else if (ServiceUtils.isMeizu()) {
            openMeizuSettings();
        } else if (ServiceUtils.isSamsung()) {
            openSamsungSettings();
        } else {
            // No vendor check matched: open the standard app-details settings page for this app,
            // addressed by a "package" URI built from getPackageName().
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    private void onBackLayoutClick(Object view) {
        // isIgnoringBatteryOptimizations exists only from API 23 (M), so on older systems this
        // click does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // If the app is already exempt the user is only told so; otherwise the system is asked for
        // the exemption.
        boolean isIgnoring = isBatteryOptimizationIgnored();
        if (isIgnoring) {
            showMessage(getString(R.string.cx));
        } else {
            requestIgnoreBatteryOptimization();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.o;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showMessage(String error) {
        LogUtils.log(error);
        ToastUtils.show(error);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // throttleFirst passes the first click and drops any others for 2 seconds; for example,
        // taps at 0 s, 1 s and 2.5 s run the handler at 0 s and 2.5 s only.
        RxView.clicks(backLayout).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onBackLayoutClick);
        RxView.clicks(whiteLayout).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onWhiteLayoutClick);
        RxView.clicks(tutorialButton1).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onTutorialButton1Click);
        RxView.clicks(tutorialButton2).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onTutorialButton2Click);
        RxView.clicks(toTutorialButton).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onToTutorialClick);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    public PermissionSettingPresenter createPresenter() {
        return new PermissionSettingPresenter(ToastUtils.obtainAppComponent(this));
    }

    /**
     * Needs API 23 or later, which onBackLayoutClick guarantees. Returns false when the power
     * service is unavailable, so that caller then goes on to request the exemption.
     */
    public boolean isBatteryOptimizationIgnored() {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }

        return isIgnoring;
    }

    /**
     * Asks the system for a direct exemption for this package. resolveActivity is checked first,
     * so a system without a handler shows a message instead of throwing, and any other exception
     * is only printed.
     */
    public void requestIgnoreBatteryOptimization() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                showMessage(getString(R.string.cy));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first component is tried and the second is used only if the first throws. A failure of
     * the second propagates and skips the step hint.
     */
    public void openHuaweiSettings() {
        try {
            startComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            startComponent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }

        showMessage("操作步骤：应用启动管理 -> 关闭应用开关 -> 打开允许自启动");
    }

    public void openMiuiSettings() {
        startComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        showMessage("操作步骤：授权管理 -> 自启动管理 -> 允许应用自启动");
    }

    /**
     * Four candidate packages are tried in turn, with each exception moving on to the next. A
     * failure of the last one propagates and skips the hint toast.
     */
    public void openOppoSettings() {
        try {
            launchPackage("com.coloros.phonemanager");
        } catch (Exception e1) {
            try {
                launchPackage("com.oppo.safe");
            } catch (Exception e2) {
                try {
                    launchPackage("com.coloros.oppoguardelf");
                } catch (Exception e3) {
                    launchPackage("com.coloros.safecenter");
                }
            }
        }

        showMessage("操作步骤：权限隐私 -> 自启动管理 -> 允许应用自启动");
    }

    public void openVivoSettings() {
        launchPackage("com.iqoo.secure");
        showMessage("操作步骤：权限管理 -> 自启动 -> 允许应用自启动");
    }

    public void openMeizuSettings() {
        launchPackage("com.meizu.safe");
        showMessage("操作步骤：权限管理 -> 后台管理 -> 点击应用 -> 允许后台运行");
    }

    /**
     * The second package is launched only when the first one throws; the hint is shown after
     * whichever succeeds.
     */
    public void openSamsungSettings() {
        try {
            launchPackage("com.samsung.android.sm_cn");
        } catch (Exception e) {
            launchPackage("com.samsung.android.sm");
        }

        showMessage("操作步骤：自动运行应用程序 -> 打开应用开关 -> 电池管理 -> 未监视的应用程序 -> 添加应用");
    }
}
