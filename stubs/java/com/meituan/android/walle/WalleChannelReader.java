// Stand-in for the Walle channel SDK's reader: this host installs no channel-stamped APK, so there is no channel.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }
}
