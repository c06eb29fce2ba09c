/*
 * Holds the process-wide Application instance for static helpers and, at startup, sets up hot
 * patching, the OAID library, the HTTP layer and analytics. onCreate must store the instance
 * before anything else, because the channel and Android ID helpers used by the patch setup and
 * analytics read it through getApp. Static callers get the application or its context through
 * getApp and getAppContext, and isAppOnForeground asks ActivityManager whether the main process is
 * in the foreground.
 */
package com.fensarel.lbsguard.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.app.lib.base.BaseApplication;
import com.bun.miitmdid.core.JLibrary;
import com.fensarel.lbsguard.app.net.AppInfoUtils;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.tencent.tinker.entry.ApplicationLike;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class LbsApp extends BaseApplication {

    /**
     * Set once in onCreate; until then it is null, and getApp turns that into an exception.
     */
    private static Application application;
    private ApplicationLike tinkerApplicationLike;

    public static Application getApp() {
        if (application == null) {
            throw new NullPointerException("App is not registered in the manifest");
        }
        return application;
    }

    public static Context getAppContext() {
        return getApp().getApplicationContext();
    }

    private void initOAID() {
        // Any Throwable, including a native library that fails to load, is swallowed so startup
        // continues without OAID.
        try {
            JLibrary.InitEntry(this); // 初始化方法调用
        } catch (Throwable ignored) {

        }
    }

    private void initTinkerPatch() {
        // Patches apply only where the "ai" condition matches this device's Android ID; updates
        // are checked every three hours, and both rollback and the restart after a merged patch
        // wait until the screen turns off.
        tinkerApplicationLike = TinkerPatchApplicationLike.getTinkerPatchApplicationLike();
        TinkerPatch.init(tinkerApplicationLike)
                .reflectPatchLibrary() // 反射Tinker的补丁库
                .setAppChannel(AppInfoUtils.getChannel()) // 设置渠道号
                .setPatchCondition("ai", AppInfoUtils.getAndroidId()) // 以Android ID作为补丁条件
                .setPatchRollbackOnScreenOff(true) // 锁屏时回滚补丁
                .setPatchRestartOnSrceenOff(true) // 补丁合成成功后，锁屏重启程序
                .setFetchPatchIntervalByHours(3) // 每3小时检查一次补丁更新
        ;
        // Fetches once now and then keeps polling at the interval configured above.
        TinkerPatch.with().fetchPatchUpdateAndPollWithInterval();
    }

    public static boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses != null) {
                String packageName = getAppContext().getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // Only the process named exactly like the package, the main process, counts;
                    // other processes of the app are not considered.
                    if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before the init calls below, which reach getApp indirectly and would throw
        // while this is still null.
        application = this;


        //补丁管理
        initTinkerPatch();

        //OAID
        initOAID();

        //网络请求初始化
        HttpRequests.initHttp();

        //友盟初始化
        UMConfigure.init(this, null, AppInfoUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);

    }
}
