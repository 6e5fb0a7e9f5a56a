// Stand-in for the ad service's entry point: no ad network here, each call only logs that it ran.
package com.yoloogames.adsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class YolooAdSDK {
    private static final String TAG = "YolooAdSDK";

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init: appId=" + appId + ", appKey=" + appKey);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug: " + debug);
    }

    public static void initAdOvhSDK(Activity activity) {
        Log.i(TAG, "initAdOvhSDK: " + activity.getClass().getSimpleName());
    }
}
