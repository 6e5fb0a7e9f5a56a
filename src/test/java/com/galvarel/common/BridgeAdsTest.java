/*
 * Checks the ad half of the bridge as Unity sees it: each callback is recorded as "type action
 * msg", with 1002 on interstitial entries and 1003 on rewarded ones. Ad callbacks are posted to
 * the main looper, so nothing from a load or show reaches the list until AndroidHost.idle().
 * Refusals appear ahead of those callbacks because the bridge reports them at once.
 */
package com.galvarel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yoloogames.gaming.GameSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeAdsTest {

    private YolooGamingSDKBridge bridge;
    private List<String> unity;

    @Before
    public void launch() {
        AndroidHost.launch();
        bridge = YolooGamingSDKBridge.getInstance();
        unity = AndroidHost.listenAsUnity();
    }

    @Test
    public void interstitialLoadsShowsClosesAndReloadsSilently() {
        bridge.loadInterstitialAd();
        AndroidHost.idle();
        assertTrue(bridge.interstitialIsReady());

        bridge.showInterstitialAd();
        AndroidHost.idle();

        // One entry comes from the load and two from the show; readiness is true again although
        // show() clears it and no second load entry appeared, so the bridge reloads after the
        // close without telling Unity.
        assertEquals(List.of("1002 3 ", "1002 4 ", "1002 1 "), unity);
        assertTrue(bridge.interstitialIsReady());
    }

    @Test
    public void interstitialRefusesSecondLoadAndShowBeforeReady() {
        bridge.loadInterstitialAd();
        bridge.loadInterstitialAd();
        bridge.showInterstitialAd();
        AndroidHost.idle();

        // The second load and the early show are refused before the first load's posted callback
        // runs, so their entries come before "1002 3 ".
        assertEquals(List.of("1002 -1 interAd is loading", "1002 5 ", "1002 3 "), unity);
    }

    @Test
    public void showBeforeAnyLoadReportsShowFailed() {
        bridge.showInterstitialAd();
        bridge.showVideo("rv");
        AndroidHost.idle();

        // Only the rewarded refusal carries message text; the interstitial one has an empty msg.
        assertEquals(List.of("1002 5 ", "1003 5 reward ad is not ready"), unity);
    }

    @Test
    public void videoLoadsPlaysAndClosesRewarded() {
        bridge.loadVideoAd();
        AndroidHost.idle();
        assertTrue(bridge.videoIsReady());

        bridge.showVideo("rv");
        AndroidHost.idle();

        assertEquals(List.of("1003 3 ", "1003 4 ", "1003 1 "), unity);
        // After the rewarded ad closes, the shared adIsShown flag is back to false.
        assertFalse(YolooGamingSDKBridge.adIsShown);
    }

    @Test
    public void videoRefusesSecondLoadAndShowBeforeReady() {
        bridge.loadVideoAd();
        bridge.loadVideoAd();
        bridge.showVideo("rv");
        AndroidHost.idle();

        assertEquals(List.of("1003 -1 rewardAd is loading", "1003 5 reward ad is not ready", "1003 3 "), unity);
    }

    @Test
    public void adListenerHearsTheSameSteps() {
        List<String> heard = new ArrayList<>();
        // A dynamic proxy records every listener method that is called, with its arguments,
        // without writing each method out.
        bridge.setAdListener((YolooAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{YolooAdListener.class},
                (proxy, method, args) -> heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)))));

        bridge.loadInterstitialAd();
        bridge.loadVideoAd();
        AndroidHost.idle();
        bridge.showInterstitialAd();
        bridge.showVideo("rv");
        AndroidHost.idle();

        // The interstitial video start and end callbacks do not reach this listener, and the
        // rewarded close arrives with the argument true.
        assertEquals(List.of("onInterstitialAdLoaded", "onRewardedVideoAdLoaded",
                "onInterstitialAdShow", "onInterstitialAdClose",
                "onRewardedVideoAdPlayStart", "onRewardedVideoAdClosed[true]"), heard);
    }

    @Test
    public void splashSettingsAreKeptAndPrivilegeReachesGameSdk() {
        bridge.setSplashPlacementId("splash_2");
        bridge.closeSplashAd(true);

        assertEquals("splash_2", bridge.getSplashPlacementId());
        assertTrue(GameSDK.isCloseSplashAd());
        // The no-ad flag is static GameSDK state that survives between tests in this JVM, so it is
        // switched back off here.
        GameSDK.shouldCloseSplashAd(false);
    }
}
