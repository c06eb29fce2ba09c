// Stand-in for the RxErrorHandler library's handler: logs errors that reach it.
package me.jessyan.rxerrorhandler.core;

import android.util.Log;

public class RxErrorHandler {
    public RxErrorHandler() {
    }

    public void handleError(Throwable t) {
        Log.w("RxErrorHandler", t);
    }
}
