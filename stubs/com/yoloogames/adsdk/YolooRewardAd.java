// Stand-in for the ad service's rewarded video: no ad network here. A load succeeds for any
// non-empty placement id; a show plays the whole ad through its callbacks. Every callback is
// posted to the main looper.
package com.yoloogames.adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YolooRewardAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private YolooRewardAdListener listener;
    private boolean ready;

    public YolooRewardAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(YolooRewardAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onRewardedVideoAdFailed(new YolooAdError("1001", "no placement id"));
            } else {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, String placementId) {
        ready = false;
        handler.post(listener::onRewardedVideoAdPlayStart);
        handler.post(listener::onReward);
        handler.post(listener::onRewardedVideoAdPlayEnd);
        handler.post(listener::onRewardedVideoAdClosed);
    }
}
