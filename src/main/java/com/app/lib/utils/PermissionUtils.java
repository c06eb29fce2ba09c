package com.app.lib.utils;

import com.runtime.permission.RuntimePermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Asks for the permissions not yet granted and reports the outcome to the callback.
 */
public class PermissionUtils {

    public interface Callback {
        void onGranted();

        void onDenied(List<String> deniedPermissions);

        void onNeverAskAgain(List<String> neverAskAgainPermissions);
    }

    /**
     * Reports onGranted at once when nothing is missing. Otherwise, once the user has answered:
     * onNeverAskAgain when any permission may no longer be asked for, else onDenied when any was
     * refused, else onGranted. A failure while asking goes to the error handler.
     */
    public static void request(Callback callback, RuntimePermissions runtimePermissions, RxErrorHandler errorHandler, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!runtimePermissions.isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        try {
            runtimePermissions.request(missing.toArray(new String[0]), (denied, neverAskAgain) -> {
                if (!neverAskAgain.isEmpty()) {
                    callback.onNeverAskAgain(neverAskAgain);
                } else if (!denied.isEmpty()) {
                    callback.onDenied(denied);
                } else {
                    callback.onGranted();
                }
            });
        } catch (RuntimeException e) {
            if (errorHandler != null) {
                errorHandler.handleError(e);
            }
        }
    }
}
