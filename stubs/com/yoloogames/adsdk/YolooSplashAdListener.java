// Stand-in for the ad service's splash ad listener.
package com.yoloogames.adsdk;

public interface YolooSplashAdListener {
    void onAdLoaded();

    void onAdTick(long millisUntilFinished);

    void onAdShow();

    void onAdClick();

    void onAdDismiss();

    void onNoAdError(YolooAdError error);
}
