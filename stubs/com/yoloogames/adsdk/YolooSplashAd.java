// Stand-in for the ad service's in-window splash ad: no ad network here. It loads for any
// non-empty placement id; once shown it dismisses itself a few seconds later. Every callback is
// posted to the main looper.
package com.yoloogames.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yoloogames.adsdk.ui.YolooSplashView;

public class YolooSplashAd {
    private static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final YolooSplashAdListener listener;

    public YolooSplashAd(Activity activity, YolooSplashView view, String placementId, YolooSplashAdListener listener) {
        this.listener = listener;
        if (placementId == null || placementId.isEmpty()) {
            handler.post(() -> listener.onNoAdError(new YolooAdError("1001", "no placement id")));
        } else {
            handler.post(listener::onAdLoaded);
        }
    }

    public void show() {
        handler.post(listener::onAdShow);
        handler.postDelayed(listener::onAdDismiss, SHOW_MILLIS);
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
    }
}
