/*
 * Answers two connectivity questions from ConnectivityManager: whether any network is connected,
 * and a coarse code for the active network. Both reach the system service through LbsApp.getApp.
 */
package com.fensarel.lbsguard.app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fensarel.lbsguard.app.LbsApp;

public class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) LbsApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (CommonUtils.isNull(cm)) {
            return false;
        }

        // A single connected network of any kind is enough to return true.
        NetworkInfo[] infos = cm.getAllNetworkInfo();

        if (CommonUtils.isNull(infos)) {
            return false;
        }

        for (NetworkInfo networkInfo : infos) {
            if (networkInfo.isConnected()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取网络类型
     */
    public static int getNetworkType() {
        // Codes: 0 means no active network, or a type other than Wi-Fi and mobile; 1 is Wi-Fi, 2
        // is a slow or unmatched mobile network, 3 is 3G-class and 4 is LTE. For example, LTE
        // while roaming fails the first test, matches none of the others and stays at 2.
        ConnectivityManager manager = (ConnectivityManager) LbsApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = manager.getActiveNetworkInfo();

        if (activeInfo == null) {
            return 0;
        }

        // Default for any mobile subtype not matched below.
        int result = 2;
        int type = activeInfo.getType();

        if (type == ConnectivityManager.TYPE_WIFI) {
            result = 1;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            int subType = activeInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) LbsApp.getApp().getSystemService(Context.TELEPHONY_SERVICE);

            // The roaming check applies only to LTE here and to EVDO_0 and CDMA below; UMTS and
            // HSDPA give 3 even when roaming.
            if (subType == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming())

            {
                result = 4;
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                    || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming())) {
                result = 3;
            } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE
                    || (subType == TelephonyManager.NETWORK_TYPE_CDMA && !telephonyManager.isNetworkRoaming())) {
                result = 2;
            }
        } else {
            result = 0;
        }

        return result;
    }

}
