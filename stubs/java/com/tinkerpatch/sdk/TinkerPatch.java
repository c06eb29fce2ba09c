// Stand-in for the TinkerPatch hot-patch SDK: keeps the settings; there is no patch server here,
// so fetching a patch only logs.
package com.tinkerpatch.sdk;

import android.util.Log;

import com.tencent.tinker.entry.ApplicationLike;

public class TinkerPatch {
    private static TinkerPatch instance;

    private String appChannel;
    private int fetchIntervalHours;

    public static TinkerPatch init(ApplicationLike applicationLike) {
        instance = new TinkerPatch();
        return instance;
    }

    public static TinkerPatch with() {
        return instance;
    }

    public TinkerPatch reflectPatchLibrary() {
        return this;
    }

    public TinkerPatch setAppChannel(String channel) {
        this.appChannel = channel;
        return this;
    }

    /**
     * The key and value are dropped in this stub, whereas the TinkerPatch SDK keeps such
     * conditions to choose which patches a device receives.
     */
    public TinkerPatch setPatchCondition(String key, String value) {
        return this;
    }

    public TinkerPatch setPatchRollbackOnScreenOff(boolean rollback) {
        return this;
    }

    public TinkerPatch setPatchRestartOnSrceenOff(boolean restart) {
        return this;
    }

    public TinkerPatch setFetchPatchIntervalByHours(int hours) {
        this.fetchIntervalHours = hours;
        return this;
    }

    public void fetchPatchUpdateAndPollWithInterval() {
        Log.i("TinkerPatch", "no patch server; channel " + appChannel + ", interval " + fetchIntervalHours + " h");
    }
}
