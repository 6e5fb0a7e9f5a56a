/*
 * Declares callbacks for rewarded video and interstitial ad events: load success or failure,
 * playback start or error, clicks and closing, with YolooAdError describing failures.
 */
package com.galvarel.common;

import com.yoloogames.adsdk.YolooAdError;

public interface YolooAdListener {

    void onRewardedVideoAdLoaded();//视频广告：视频广告已就绪
    void onRewardedVideoAdFailed(YolooAdError error);//视频广告：加载失败

    void onRewardedVideoAdPlayStart();//视频广告：开始播放
    void onRewardedVideoAdPlayFailed(YolooAdError error);//视频广告：播放失败
    void onRewardedVideoAdPlayClicked();//视频广告：广告被点击
    void onRewardedVideoAdClosed(boolean complete);//视频广告：广告被关闭

    void onInterstitialAdLoadFail(YolooAdError error);//插屏广告：加载失败

    void onInterstitialAdLoaded();//插屏广告：广告已就绪
    void onInterstitialAdShow();//插屏广告：广告显示
    void onInterstitialAdClicked();//插屏广告：广告被点击
    void onInterstitialAdVideoError(YolooAdError error);//插屏广告：广告播放失败
    void onInterstitialAdClose();//插屏广告：广告被关闭

}
