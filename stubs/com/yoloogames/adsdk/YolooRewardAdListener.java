// Stand-in for the ad service's rewarded video listener.
package com.yoloogames.adsdk;

public interface YolooRewardAdListener {
    void onReward();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailed(YolooAdError error);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdPlayClicked();

    void onRewardedVideoAdPlayEnd();

    void onRewardedVideoAdPlayFailed(YolooAdError error);

    void onRewardedVideoAdPlayStart();
}
