package com.galvarel.common;

/**
 * Implemented by the game's Unity scripts (through AndroidJavaProxy) and handed in with
 * YolooGamingSDKBridge.setAndroidListener; type is a YolooGamingBridgeType code.
 */
public interface AndroidListener {

    /**
     * msg is an empty string, not null, when a step carries no message.
     */
    void onCallbackAdToUnity(int type, int action, String msg);
}
