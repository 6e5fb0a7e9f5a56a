// Stand-in for the ad service's interstitial listener.
package com.yoloogames.adsdk;

public interface YolooInterstitialAdListener {
    void onInterstitialAdClicked();

    void onInterstitialAdClose();

    void onInterstitialAdLoadFail(YolooAdError error);

    void onInterstitialAdLoaded();

    void onInterstitialAdShow();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdVideoError(YolooAdError error);

    void onInterstitialAdVideoStart();
}
