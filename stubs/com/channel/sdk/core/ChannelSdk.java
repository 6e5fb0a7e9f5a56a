// Stand-in for the store channel's SDK: the bridge only reaches its one instance.
package com.channel.sdk.core;

public class ChannelSdk {
    private static final ChannelSdk INSTANCE = new ChannelSdk();

    public static ChannelSdk getInstance() {
        return INSTANCE;
    }
}
