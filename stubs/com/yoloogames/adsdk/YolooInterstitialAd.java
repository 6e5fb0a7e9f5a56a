// Stand-in for the ad service's interstitial: no ad network here. A load succeeds for any
// non-empty placement id; a show plays the whole ad through its callbacks. Every callback is
// posted to the main looper.
package com.yoloogames.adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YolooInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private YolooInterstitialAdListener listener;
    private boolean ready;

    public YolooInterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(YolooInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onInterstitialAdLoadFail(new YolooAdError("1001", "no placement id"));
            } else {
                ready = true;
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, String placementId) {
        ready = false;
        handler.post(listener::onInterstitialAdShow);
        handler.post(listener::onInterstitialAdVideoStart);
        handler.post(listener::onInterstitialAdVideoEnd);
        handler.post(listener::onInterstitialAdClose);
    }
}
