// Stand-in for the Walle channel SDK's channel holder: the channel name read from the APK.
package com.meituan.android.walle;

public class ChannelInfo {
    private String channel;

    public String getChannel() {
        return channel;
    }
}
