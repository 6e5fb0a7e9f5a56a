/*
 * Connects a game layer to the Yoloo ad, event, payment and config SDKs. The game calls the public
 * methods here, and results come back as (type, action, message) triples through AndroidListener,
 * plus typed calls on an optional YolooAdListener. Interstitial and rewarded ads follow the same
 * path: a public load method marks a request, the inner load method builds the ad and its listener
 * once and calls load(), and the SDK callbacks update the loading, ready and requested flags,
 * forward the event, and start a reload from the close callback. initSDK must run first, because
 * ctx is used to build the ads, to find the Activity that shows them, and to reach PayTools. Many
 * AndroidListener callbacks are posted to mainLooper, which showInterstitialAd, showVideo and
 * loadVideoAd set to the caller's looper and which otherwise falls back to the main looper.
 */
package com.galvarel.common;

import com.channel.sdk.core.ChannelSdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.yoloogames.adsdk.YolooAdError;
import com.yoloogames.adsdk.YolooAdSDK;
import com.yoloogames.adsdk.YolooInterstitialAd;
import com.yoloogames.adsdk.YolooInterstitialAdListener;
import com.yoloogames.adsdk.YolooRewardAd;
import com.yoloogames.adsdk.YolooRewardAdListener;
import com.yoloogames.adsdk.activity.YolooPolicyActivity;
import com.yoloogames.gaming.GameSDK;
import com.yoloogames.gaming.YolooConfig;
import com.yoloogames.gaming.YolooEvents;
import com.yoloogames.gaming.toolbox.CommonResponseDataProduct;
import com.yoloogames.gaming.toolbox.YolooException;
import com.yoloogames.gaming.toolbox.payment.PayTools;
import com.yoloogames.gaming.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps all bridge state in public fields that the anonymous ad listeners read and write directly.
 * The ad objects and the looper are static, so every instance shares them, while the flags and
 * listeners belong to each instance.
 */
public class YolooGamingSDKBridge {

    /**
     * Set only by initSDK. It is used to construct both ad objects, to resolve the Activity passed
     * to show(), and to get the PayTools instance.
     */
    public Context ctx;
    /**
     * Created lazily by getInstance. showPolicyPage reads ctx from this shared object rather than
     * from the instance it is called on.
     */
    public static YolooGamingSDKBridge instance = null;

    public static Logger logger = new Logger("YolooSDK");

    /**
     * Receives every bridge callback as onCallbackAdToUnity(type, action, message). When it is
     * null, most forwarding is skipped, and so are the reloads that sit inside the posted close
     * and error runnables.
     */
    public  AndroidListener androidListener;
    /**
     * Optional typed listener that is notified next to androidListener. The ad listeners read this
     * field at event time, so replacing it affects only later events.
     */
    public YolooAdListener adListener;

    /**
     * The rewarded and interstitial ids are stored on the first inner load call and reused for
     * every automatic reload. The splash id is only stored and read back.
     */
    public String rewardPlacementId;
    public String interstitialPlacementId;
    public String splashPlacementId;

    /**
     * Each loading flag is true from load() until that ad's loaded or failed callback. While it is
     * true, further inner load calls only log, so loads of the same ad never overlap.
     */
    public boolean interstitialAdLoading = false;
    public boolean rewardAdLoading = false;

    /**
     * The ready flags are set by the loaded callbacks and cleared on close or on a failed show.
     * They are what the interstitialIsReady and videoIsReady queries return.
     */
    public boolean interstitialAdReady;
    public boolean rewardAdReady;

    /**
     * Set only by the public load methods. The loaded and failed callbacks forward their result
     * only while this flag is true, then clear it, so background reloads stay silent.
     */
    public boolean interstitialLoadRequested = false;
    public boolean rewardLoadRequested = false;

    /**
     * Built once by the inner load methods and reused for every later load and show.
     */
    public static YolooInterstitialAd interstitialAd = null;
    public static YolooRewardAd rewardAd = null;

    public YolooRewardAdListener rewardAdListener;
    public YolooInterstitialAdListener interstitialAdListener;

    /**
     * The looper that callbacks are posted to. The show and load methods set it from
     * Looper.myLooper(); if the calling thread has no looper that gives null, and each posting
     * site then replaces null with the main looper.
     */
    public static Looper mainLooper;
    public boolean sdkInitialized = false;
    /**
     * Set by onReward during playback. onRewardedVideoAdClosed reads it into the 1 or 0 close
     * result and then resets it for the next ad.
     */
    public boolean rewarded = false;
    /**
     * True from the show or play-start callback until the matching close callback, for either ad
     * type.
     */
    public static boolean adIsShown = false;

    /**
     * Creates the shared bridge on the first call, and later calls return the same object.
     */
    public static YolooGamingSDKBridge getInstance(){
        if(null == instance){
            instance = new YolooGamingSDKBridge();
        }
        return instance;
    }

    public YolooGamingSDKBridge(){
    }

    /**
     * Switches logging for the events module, this class's Logger and the ad SDK's network debug
     * output together.
     */
    public static void setLogEnabled(boolean logEnabled) {
        YolooEvents.setLoggable(logEnabled);
        Logger.setLoggable(logEnabled);
        YolooAdSDK.setNetworkLogDebug(logEnabled);
    }

    public void setAndroidListener(AndroidListener listener) {
        this.androidListener = listener;
    }

    /**
     * Logs an error on every call made while no listener is set, which includes each guard in the
     * callbacks below.
     */
    public AndroidListener getAndroidListener(){
        if(null != androidListener){
            return androidListener;
        }else{
            Log.e("YolooSDK", " please use GalvarelForAndroid.getInstance to get object");
            return null;
        }
    }
    /**
     * Does nothing when no AndroidListener is set. Otherwise it posts the call to mainLooper, so
     * the listener runs on that looper's thread, and fetches the listener again inside run().
     */
    public final void sendCallbackToUnity(final int ad, final int action, final String msg) {
        if (getAndroidListener() != null) {
            if (mainLooper == null){
                mainLooper = Looper.getMainLooper();
            }
            Handler handler = new Handler(mainLooper);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getAndroidListener().onCallbackAdToUnity(ad, action, msg);
                }
            });
        }
    }

    /**
     * 初始化sdk
     */
    public void initSDK(Context ctx, String appid, String appkey) {

        if (this.sdkInitialized) {
            return;
        }

        logger.infoLog("initSDK: adsdk");

        if (ctx == null) {
            logger.errorLog("initSDK: context is null");
            return;
        }
        this.ctx = ctx;

        YolooAdSDK.init(ctx, appid, appkey);
        this.sdkInitialized = true;
    }

    public void showPolicyPage() {
        logger.infoLog("showPolicyPage");
        // The activity is resolved from the stored context and may be null when that context does
        // not wrap an Activity. The page is then started from the stored context in a new task.
        final Activity activity = YolooGamingSDKBridge.getInstance().findActivity(YolooGamingSDKBridge.getInstance().ctx);
        final Context context = activity != null ? activity : YolooGamingSDKBridge.getInstance().ctx;
        Intent intent = new Intent(context, YolooPolicyActivity.class);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Starts the activity from a runnable posted to the main looper, so the caller may be on
        // any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
    }

    /****************  事件统计接口 ***************/

    /**
     * 普通事件统计
     */
    public void event(String key) {
        logger.infoLog("event: " + key);
        YolooEvents.onEvent(key);
    }

    /**
     * 带参数事件统计
     */
    public void eventMap(String key, String params) {
        // params must be a JSON object, which Gson turns into the map sent with the event. For
        // example, {"stage":"3"} becomes a map with key stage and value "3".
        logger.infoLog("eventMap: " + key + " jsonStr: " + params);
        Gson gson = new Gson();
        Map<String, String> hashMap = gson.fromJson(params, Map.class);

        YolooEvents.onEvent(key, hashMap);
    }

    /**
     * 普通关卡开始事件
     */
    public void startLevel(String level) {
        // startLevel, finishLevel and failLevel report through the Ocean variants of the level
        // events. The GameLevel methods below use the plain variants but write the same log text,
        // so the log alone does not show which family was called.
        logger.infoLog("startLevel: " + level);
        YolooEvents.onLevelStartOcean(level);
    }

    /**
     * 普通关卡结束事件
     */
    public void finishLevel(String level) {
        logger.infoLog("finishLevel: " + level);
        YolooEvents.onLevelPassedOcean(level);
    }

    /**
     * 普通关卡失败事件
     */
    public void failLevel(String level) {
        logger.infoLog("failLevel: " + level);
        YolooEvents.onLevelFailedOcean(level);
    }

    /**
     * 游戏关卡开始事件
     */
    public void startGameLevel(String level) {
        logger.infoLog("startLevel: " + level);
        YolooEvents.onLevelStart(level);
    }

    /**
     * 游戏关卡结束事件
     */
    public void finishGameLevel(String level) {
        logger.infoLog("finishLevel: " + level);
        YolooEvents.onLevelPassed(level);
    }

    /**
     * 游戏关卡失败事件
     */
    public void failGameLevel(String level) {
        logger.infoLog("failLevel: " + level);
        YolooEvents.onLevelFailed(level);
    }

    /**
     * 背景加载开始事件
     */
    public void onEnterLaunchLoading() {
        logger.infoLog("onEnterLaunchLoading");
        YolooEvents.enterLaunchLoading();
    }

    /**
     * 开始游玩事件
     */
    public void onEnterGame() {
        logger.infoLog("onEnterGame");
        YolooEvents.enterGame();
    }

    /**
     * 用户指引步骤完成事件
     */
    public void onUserGuideStep(String eventName) {
        logger.infoLog("onUserGuideStep" + eventName);
        YolooEvents.onUserGuideStep(eventName);
    }

    /**
     * 用户升级事件
     */
    public void setUserLevel(int level) {
        logger.infoLog("setUserLevel: " + level);
        YolooEvents.onUpdatePlayerLevel(level);
    }

    /******************* Ad Manager  *********************/
    /**
     * 设置开屏广告id
     */
    public void setSplashPlacementId(String placementId) {
        this.splashPlacementId = placementId;
    }

    /**
     * 获取开屏广告id
     */
    public String getSplashPlacementId() {
        return this.splashPlacementId;
    }

    /**
     * 设置是否关闭开屏广告
     */
    public void closeSplashAd(boolean closed) {
        // Forwards the flag to GameSDK. This class keeps no splash state of its own.
        logger.infoLog("closeSplashAd: " + closed);
        GameSDK.shouldCloseSplashAd(closed);
    }

    /**
     * 广告位状态查询
     */
    public boolean canShowInterstitial(String placementId) {
        // Asks GameSDK whether an interstitial may be shown now. showInterstitialAd checks this
        // through the no-argument overload, which passes a null placement id.
        boolean result = GameSDK.canShowInterstitial(placementId);
        logger.infoLog("canShowInterstitial: " + result);
        return result;
    }

    public boolean canShowInterstitial() {
        return canShowInterstitial(null);
    }

    /**
     * 展示插屏广告
     */
    public void showInterstitialAd(String placementId) {
        // findActivity unwraps ctx. When ctx is an Application context it finds no Activity, and
        // the show fails through the listener's error path.
        Activity activity = findActivity(ctx);
        // Later callbacks for this show are posted to the caller's looper, so they arrive on the
        // thread that asked for the show.
        mainLooper = Looper.myLooper();
        // interstitialAd and its listener exist only after innerLoadInterstitialAd has run once.
        // A show before any load is reported as a failed show, with no reload.
        if (interstitialAdListener == null) {
            sendCallbackToUnity(YolooGamingBridgeType.Interstitial, 5, "");
            if (adListener != null) {
                adListener.onInterstitialAdVideoError(new YolooAdError("-1", "inter is not ready"));
            }
            return;
        }
        if (activity != null) {
            logger.infoLog("showInterstitialAd");
            // Each refusal below goes through onInterstitialAdVideoError(null). That path reports
            // action 5, turns the null error into code -1 with the message "inter is not ready"
            // for adListener, and starts a reload.
            if (!canShowInterstitial()) {
                logger.infoLog("now can not show inter ad");
                interstitialAdListener.onInterstitialAdVideoError(null);
                return;
            }
            // Uses the SDK's own readiness, not interstitialAdReady. The passed placementId goes
            // only to show(); the ad object keeps the id it was built with.
            if (interstitialAd.isAdReady()) {
                interstitialAd.show(activity, placementId);
            } else {
                interstitialAdListener.onInterstitialAdVideoError(null);
                logger.infoLog("showInterstitialAd: ad is not ready");
            }
        } else {
            interstitialAdListener.onInterstitialAdVideoError(null);
            logger.infoLog("showInterstitialAd: activity is null");
        }
    }

    public void showInterstitialAd() {
        showInterstitialAd(null);
    }

    /**
     * 预加载插屏广告
     */
    public void innerLoadInterstitialAd(String placementId) {
        logger.infoLog("innerLoadInterstitialAd");

        if (interstitialAd == null) {
            interstitialPlacementId = placementId;
            interstitialAd = new YolooInterstitialAd(ctx, placementId);
            logger.infoLog("AddInterstitialAdListener");
            // Every callback below updates the shared flags and then forwards the event to
            // androidListener and to adListener, each only when it is set.
            interstitialAdListener = new YolooInterstitialAdListener() {
                @Override
                public void onInterstitialAdClicked() {
                    logger.infoLog("onInterstitialAdClicked");
                    if (getAndroidListener() != null) {
                        sendCallbackToUnity(YolooGamingBridgeType.Interstitial, 2, "");
                    }
                    YolooAdListener listener = YolooGamingSDKBridge.this.adListener;
                    if (listener != null) {
                        listener.onInterstitialAdClicked();
                    }
                }

                @Override
                public void onInterstitialAdClose() {
                    adIsShown = false;
                    logger.infoLog("onInterstitialAdClose");
                    // Cleared before the reload is queued, so readiness queries return false until
                    // the new load finishes.
                    interstitialAdReady = false;
                    if (mainLooper == null) {
                        mainLooper = Looper.getMainLooper();
                    }
                    Handler handler = new Handler(mainLooper);
                    // The posted runnable sends action 1 and reloads. When adListener is also set,
                    // its branch below reloads at once, which sets interstitialAdLoading, so the
                    // later call from the runnable usually only logs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getAndroidListener() != null) {
                                getAndroidListener().onCallbackAdToUnity(YolooGamingBridgeType.Interstitial, 1, "");

                                innerLoadInterstitialAd(interstitialPlacementId);
                            }
                        }
                    });
                    YolooAdListener listener = YolooGamingSDKBridge.this.adListener;
                    if (listener != null) {
                        listener.onInterstitialAdClose();

                        innerLoadInterstitialAd(interstitialPlacementId);
                    } else {
                        logger.infoLog("madlistener is null");
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(YolooAdError yolooAdError) {
                    logger.infoLog("onInterstitialAdLoadFail: " + yolooAdError.toString());
                    // Cleared first, so a later load can start even when this failure is not
                    // forwarded.
                    interstitialAdLoading = false;
                    // A failed background reload, started without a request, is only logged.
                    if (interstitialLoadRequested) {
                        interstitialLoadRequested = false;
                        if (getAndroidListener() != null) {
                            sendCallbackToUnity(YolooGamingBridgeType.Interstitial, -1, "");
                        }
                        YolooAdListener listener = YolooGamingSDKBridge.this.adListener;
                        if (listener != null) {
                            listener.onInterstitialAdLoadFail(yolooAdError);
                        }
                    }

                }

                @Override
                public void onInterstitialAdLoaded() {
                    logger.infoLog("onInterstitialAdLoaded");
                    interstitialAdLoading = false;
                    // Set whether or not a load was requested, so background reloads also make the
                    // ad ready. Only a requested load triggers action 3.
                    interstitialAdReady = true;
                    if (interstitialLoadRequested) {
                        if (getAndroidListener() != null) {
                            sendCallbackToUnity(YolooGamingBridgeType.Interstitial, 3, "");
                        }
                        YolooAdListener listener = YolooGamingSDKBridge.this.adListener;
                        if (listener != null) {
                            listener.onInterstitialAdLoaded();
                        }
                        interstitialLoadRequested = false;
                    }
                }

                @Override
                public void onInterstitialAdShow() {
                    adIsShown = true;
                    logger.infoLog("onInterstitialAdShow");
                    sendCallbackToUnity(YolooGamingBridgeType.Interstitial, 4, "");
                    YolooAdListener listener = YolooGamingSDKBridge.this.adListener;
                    if (listener != null) {
                        listener.onInterstitialAdShow();
                    }
                }

                @Override
                public void onInterstitialAdVideoEnd() {
                    logger.infoLog("onInterstitialAdVideoEnd");
                }

                @Override
                public void onInterstitialAdVideoError(YolooAdError yolooAdError) {
                    interstitialAdReady = false;
                    // A null error comes from showInterstitialAd's own checks. A non-null error
                    // comes from the SDK.
                    String errMsg = (yolooAdError == null) ? null : yolooAdError.toString();
                    logger.infoLog("onInterstitialAdVideoError" + errMsg);
                    if (mainLooper == null) {
                        mainLooper = Looper.getMainLooper();
                    }
                    Handler handler = new Handler(mainLooper);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getAndroidListener() != null) {
                                getAndroidListener().onCallbackAdToUnity(YolooGamingBridgeType.Interstitial, 5, "");

                                innerLoadInterstitialAd(interstitialPlacementId);
                            }
                        }
                    });
                    if(adListener != null){
                        logger.infoLog("adlistener in");
                        // Replaces a null error with code -1 and "inter is not ready", so
                        // adListener always gets a non-null error.
                        String code = (yolooAdError == null) ? "-1" : yolooAdError.getCode();
                        String message = (yolooAdError == null) ? "inter is not ready" : yolooAdError.getErrMsg();
                        adListener.onInterstitialAdVideoError(new YolooAdError(code, message));

                        innerLoadInterstitialAd(interstitialPlacementId);
                    }
                }

                @Override
                public void onInterstitialAdVideoStart() {
                    logger.infoLog("onInterstitialAdVideoStart");
                }
            };

            interstitialAd.setAdListener(interstitialAdListener);
        }

        // The ad object exists by this point, because the block above builds it on the first call.
        if (this.interstitialAdLoading) {
            logger.infoLog("innerLoadInterstitialAd ad is loading");
        } else {
            interstitialAdLoading = true;
            interstitialAd.load();
        }
    }

    /**
     * 加载插屏广告
     */
    public void loadInterstitialAd() {
        // This local id shadows the field. The field keeps the id from the first
        // innerLoadInterstitialAd call, whichever method made it.
        String interstitialPlacementId = PropertiesUtils.getBasicConfigValueFromAssets("mPlacementId_interstitial_all");
        logger.infoLog("loadInterstitialAd " + interstitialPlacementId);

        if (interstitialLoadRequested) {
            logger.infoLog("onInterstitialAdLoadFail: interAd is loading");
            if (getAndroidListener() != null) {
                sendCallbackToUnity(YolooGamingBridgeType.Interstitial, -1, "interAd is loading");
            }

            YolooAdListener listener = YolooGamingSDKBridge.this.adListener;
            if (listener != null) {
                listener.onInterstitialAdLoadFail(new YolooAdError("-1", "interAd is loading"));
            }
            return;
        }

        if (interstitialAd != null && interstitialAdReady) {
            if (getAndroidListener() != null) {
                logger.infoLog("onInterstitialAdLoaded");
                sendCallbackToUnity(YolooGamingBridgeType.Interstitial, 3, "");
            }

            YolooAdListener listener = YolooGamingSDKBridge.this.adListener;
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
            return;
        }

        interstitialLoadRequested = true;
        innerLoadInterstitialAd(interstitialPlacementId);
    }

    /**
     * 插屏广告状态查询
     */
    public boolean interstitialIsReady() {
        logger.infoLog("interstitialAdIsReady: " + interstitialAdReady);
        if (!interstitialAdReady && interstitialPlacementId != null) {
            innerLoadInterstitialAd(interstitialPlacementId);
        }
        return interstitialAdReady;
    }

    /**
     * 展示激励视频
     */
    public void showVideo(String placementId) {
        // rewardAd and rewardAdListener are null until innerLoadVideoAd has run once. A show before
        // any load is reported as not ready.
        if (rewardAdListener == null) {
            sendCallbackToUnity(YolooGamingBridgeType.Rewarded, 5, "reward ad is not ready");
            if (adListener != null) {
                adListener.onRewardedVideoAdPlayFailed(new YolooAdError("-1", "reward ad is not ready"));
            }
            return;
        }
        Activity activity = findActivity(ctx);
        if (activity != null) {
            // Set only when an Activity is found, so failures from the activity check are posted
            // to whatever looper was set before.
            mainLooper = Looper.myLooper();
            if (rewardAd.isAdReady()) {
                logger.infoLog("showRewardVideo: " + placementId);
                rewardAd.show(activity, placementId);
            } else {
                // A null error here tells onRewardedVideoAdPlayFailed the failure is local, so it
                // reports action 5 without running the close logic.
                rewardAdListener.onRewardedVideoAdPlayFailed(null);
                Log.e("YolooSDK", "showVideo: reward ad is not ready");
            }

        } else {
            rewardAdListener.onRewardedVideoAdPlayFailed(null);
            Log.e("YolooSDK", "showVideo: activity is null");
        }
    }


    /**
     * 预加载激励视频
     */
    public void innerLoadVideoAd(String placementId) {
        logger.infoLog("innerLoadVideoAd: " + placementId + " ctx: " + ctx);
        if (rewardAd == null) {
            rewardPlacementId = placementId;
            logger.infoLog("addRewardVideoListener");
            rewardAd = new YolooRewardAd(ctx, placementId);
            rewardAdListener = new YolooRewardAdListener() {
                @Override
                public void onReward() {
                    logger.infoLog("onReward");
                    // Only records the reward. The result is delivered when the ad closes.
                    rewarded = true;
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    adIsShown = false;
                    logger.infoLog("onRewardedVideoAdClosed");
                    // The result is read before the post because rewarded is reset at the end of
                    // this method, before the runnable runs. For example, a reward followed by a
                    // close gives result 1, and a close without a reward gives 0.
                    final int result = rewarded ? 1 : 0; /* 0:失败   1:成功*/
                    if (mainLooper == null) {
                        mainLooper = Looper.getMainLooper();
                    }
                    Handler handler = new Handler(mainLooper);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared inside the runnable, and again in the adListener branch, so
                            // the flag is false whichever listener is present.
                            rewardAdReady = false;
                            logger.infoLog("in handler");
                            if (getAndroidListener() != null) {
                                getAndroidListener().onCallbackAdToUnity(YolooGamingBridgeType.Rewarded, result, "");

                                innerLoadVideoAd(rewardPlacementId);
                            }
                        }
                    });
                    if (adListener != null) {
                        logger.infoLog("in ad listener");
                        rewardAdReady = false;
                        adListener.onRewardedVideoAdClosed(rewarded);

                        innerLoadVideoAd(rewardPlacementId);
                    }
                    // Reset after both branches have read it, so the next ad starts unrewarded.
                    rewarded = false;
                }

                @Override
                public void onRewardedVideoAdFailed(YolooAdError yolooAdError) {
                    // A null error is logged and sent to androidListener as "reward ad is
                    // loading". adListener receives the error exactly as it came in, which may be
                    // null.
                    String errMsg = (yolooAdError == null) ? "reward ad is loading" : yolooAdError.toString();
                    logger.infoLog("onRewardedVideoAdFailed" + errMsg);
                    // As with interstitials, the loading flag is cleared even when the failure is
                    // not forwarded, so the next load can run.
                    rewardAdLoading = false;
                    if (rewardLoadRequested) {
                        rewardLoadRequested = false;
                        if (getAndroidListener() != null) {
                            sendCallbackToUnity(YolooGamingBridgeType.Rewarded, -1, errMsg);
                        }

                        YolooAdListener listener = YolooGamingSDKBridge.this.adListener;
                        if (listener != null) {
                            listener.onRewardedVideoAdFailed(yolooAdError);
                        }
                    }
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    logger.infoLog("onRewardedVideoAdLoaded");
                    // Set for background reloads too. Only a requested load triggers action 3 and
                    // onRewardedVideoAdLoaded.
                    rewardAdReady = true;
                    rewardAdLoading = false;
                    if (rewardLoadRequested) {
                        if (getAndroidListener() != null) {
                            sendCallbackToUnity(YolooGamingBridgeType.Rewarded, 3, "");
                        }
                        YolooAdListener listener = YolooGamingSDKBridge.this.adListener;
                        if (listener != null) {
                            listener.onRewardedVideoAdLoaded();
                        }
                        rewardLoadRequested = false;
                    }
                }

                @Override
                public void onRewardedVideoAdPlayClicked() {
                    logger.infoLog("onRewardedVideoAdPlayClicked");
                    if (getAndroidListener() != null) {
                        sendCallbackToUnity(YolooGamingBridgeType.Rewarded, 2, "");
                    }
                    YolooAdListener listener = YolooGamingSDKBridge.this.adListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayClicked();
                    }
                }

                @Override
                public void onRewardedVideoAdPlayEnd() {
                    logger.infoLog("onRewardedVideoAdPlayEnd");
                }

                @Override
                public void onRewardedVideoAdPlayFailed(final YolooAdError yolooAdError) {
                    // errMsg is effectively final, so the runnable below can capture it.
                    String errMsg = (yolooAdError == null) ? "reward ad is not ready" : yolooAdError.toString();
                    logger.infoLog("onRewardedVideoAdPlayFailed: " + errMsg);
                    if (getAndroidListener() != null) {
                        if (mainLooper == null) {
                            mainLooper = Looper.getMainLooper();
                        }
                        Handler handler = new Handler(mainLooper);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getAndroidListener() != null) {
                                    rewardAdReady = false;
                                    getAndroidListener().onCallbackAdToUnity(YolooGamingBridgeType.Rewarded, 5, errMsg);
                                    // Only an SDK error, which is non-null, also runs the close
                                    // logic. That sends the 1 or 0 close result based on rewarded,
                                    // resets it, and reloads.
                                    if(yolooAdError != null){
                                        onRewardedVideoAdClosed();
                                    }
                                }
                            }
                        });
                    }
                    if (adListener != null) {
                        rewardAdReady = false;
                        // A null error becomes code -1, with "reward ad is not ready" as the
                        // message.
                        String code = (yolooAdError == null) ? "-1" : yolooAdError.getCode();
                        adListener.onRewardedVideoAdPlayFailed(new YolooAdError(code, errMsg));
                        if(yolooAdError != null){
                            onRewardedVideoAdClosed();
                        }
                    }

                }

                @Override
                public void onRewardedVideoAdPlayStart() {
                    adIsShown = true;
                    logger.infoLog("onRewardedVideoAdPlayStart");
                    if (getAndroidListener() != null) {
                        sendCallbackToUnity(YolooGamingBridgeType.Rewarded, 4, "");
                    }
                    YolooAdListener listener = YolooGamingSDKBridge.this.adListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayStart();
                    }
                }
            };
            rewardAd.setAdListener(rewardAdListener);
        }

        // rewardAd exists here, because the block above builds it on the first call.
        if (rewardAdLoading) {
            logger.infoLog("innerLoadVideoAd ad is loading");
        } else {
            rewardAdLoading = true;
            rewardAd.load();
        }
    }

    /**
     * 预加载视频广告
     */
    public void loadVideoAd() {
        // This local id shadows the field, which keeps the id from the first innerLoadVideoAd
        // call.
        String rewardPlacementId = PropertiesUtils.getBasicConfigValueFromAssets("mPlacementId_rewardvideo_all");
        logger.infoLog("loadVideoAd " + rewardPlacementId);
        // Unlike loadInterstitialAd, this also sets the looper that later reward callbacks are
        // posted to.
        mainLooper = Looper.myLooper();

        if (rewardLoadRequested) {
            if (getAndroidListener() != null) {
                logger.infoLog("onRewardedVideoAdFailed: rewardAd is loading");
                sendCallbackToUnity(YolooGamingBridgeType.Rewarded, -1, "rewardAd is loading");
            }

            YolooAdListener listener = YolooGamingSDKBridge.this.adListener;
            if (listener != null) {
                listener.onRewardedVideoAdFailed(new YolooAdError("-1", "rewardAd is loading"));
            }
            return;
        }

        if (rewardAd != null && rewardAdReady) {
            if (getAndroidListener() != null) {
                logger.infoLog("onRewardedVideoAdLoaded");
                sendCallbackToUnity(YolooGamingBridgeType.Rewarded, 3, "");
                return;
            }

            YolooAdListener listener = YolooGamingSDKBridge.this.adListener;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
                return;
            }

        }
        rewardLoadRequested = true;
        innerLoadVideoAd(rewardPlacementId);
    }

    /**
     * 视频广告状态查询
     */
    public boolean videoIsReady() {
        logger.infoLog("rewardVideoIsAdReady: " + rewardAdReady);
        if (!rewardAdReady && rewardPlacementId != null) {
            innerLoadVideoAd(rewardPlacementId);
        }
        return rewardAdReady;
    }


    /****************  订阅支付 ***************/
    /**
     * 订阅商品展示事件
     */
    public void showIapProduct(String sku) {
        logger.infoLog("showIapProduct: " + sku);

        // sku must hold a decimal integer. Integer.parseInt throws NumberFormatException for any
        // other text.
        PayTools.getInstance(ctx).showIapProductEvent(Integer.parseInt(sku));
    }

    /**
     * 去支付
     */
    public void payNow(int productID, String extra) {
        logger.infoLog("productid: " + productID);
        // Both results are sent as Payment callbacks. On success the action is the order state; on
        // failure it is -1, or -2 for one specific exception message. Both carry PayTools' current
        // pay message.
        PayTools.getInstance(ctx).nativePay(productID, extra, new PayTools.NativePayListener() {
            @Override
            public void onPaySuccess(final int orderState, String cpOrderID) {
                Log.i("YolooSDK", "onPaySuccess: ");
                if (getAndroidListener() != null) {
                    String payMessage = PayTools.getInstance(ctx).getPayMessage();
                    getAndroidListener().onCallbackAdToUnity(YolooGamingBridgeType.Payment, orderState, payMessage);
                }
            }

            @Override
            public void onPayFailure(YolooException yolooException) {
                logger.infoLog("onPayFailure" + yolooException);
                if (getAndroidListener() != null) {
                    int errCode = -1;
                    if (yolooException.getMessage().equals("\u5df2\u53d6\u6d88\u652f\u4ed8")) {
                        errCode = -2;
                    }
                    String payMessage = PayTools.getInstance(ctx).getPayMessage();
                    // Null becomes an empty string, so the failure callback always has a non-null
                    // message.
                    if (payMessage == null) {
                        payMessage = "";
                    }
                    Log.i("YolooSDK", "onPayFailure: " + payMessage );
                    getAndroidListener().onCallbackAdToUnity(YolooGamingBridgeType.Payment, errCode, payMessage);
                }
            }
        });
    }

    /**
     * 发送订阅礼包
     */
    public void sendIapReward() {
        logger.infoLog("sendIapReward");
        PayTools.getInstance(ctx).sendIapRewardEvent();
    }

    /**
     * 检查本地是否存在没有处理的订单
     */
    public void checkOrder() {
        // Reports the order check as a MissOrder callback. The pay message is fetched only when
        // the order state is 1, every other state sends an empty message, and a failed check sends
        // -1.
        PayTools.getInstance(ctx).checkMissOrder(new PayTools.CheckNativeOrderListener() {
            @Override
            public void onSuccess(int orderState) {
                if (getAndroidListener() != null) {
                    String payMessage = "";
                    if (orderState == 1) {
                        payMessage = PayTools.getInstance(ctx).getPayMessage();
                    }
                    getAndroidListener().onCallbackAdToUnity(YolooGamingBridgeType.MissOrder, orderState, payMessage);
                }
            }
            @Override
            public void onFailure(YolooException yolooException) {
                if (getAndroidListener() != null) {
                    getAndroidListener().onCallbackAdToUnity(YolooGamingBridgeType.MissOrder, -1, "");
                }
            }
        });
    }

    /**
     * 获取当前SDK中对应CP配置的商品列表
     */
    public  void getProducts(){
        //SDK初始化login结束之后再getProduct
        GalvarelActivity.setLoginListener(new GalvarelActivity.LoginListener() {
            @Override
            public void loginSuccess() {
                logger.infoLog("getProducts");
                PayTools.getInstance(ctx).getProductList(new PayTools.ProductListListener() {
                    @Override
                    public void onSuccess(List<CommonResponseDataProduct> data) {
                        if (getAndroidListener() != null) {
                            // Each SDK product is wrapped in YolooBridgeProductInfo before
                            // serialization.
                            List<YolooBridgeProductInfo> dataList = new ArrayList<>();
                            for (CommonResponseDataProduct item : data) {
                                dataList.add(new YolooBridgeProductInfo(item));
                            }
                            Gson gson = new Gson();
                            // The list is serialized to a JSON string and then stored as a string
                            // value under "list", so the payload is {"list":"[...]"}. The receiver
                            // has to parse the inner array a second time.
                            String str = gson.toJson(dataList, ArrayList.class);
                            HashMap transferValue = new HashMap();
                            transferValue.put("list", str);
                            String transferStr = gson.toJson(transferValue, HashMap.class);
                            getAndroidListener().onCallbackAdToUnity(YolooGamingBridgeType.ProductList, 1, transferStr);
                        }
                    }

                    @Override
                    public void onFailure(YolooException yolooException) {
                        if (getAndroidListener() != null) {
                            getAndroidListener().onCallbackAdToUnity(YolooGamingBridgeType.ProductList, 0, "");
                        }
                    }
                });
            }

            @Override
            public void loginFailure() {
                logger.infoLog("login failure");
                if (getAndroidListener() != null) {
                    getAndroidListener().onCallbackAdToUnity(YolooGamingBridgeType.ProductList, 0, "");
                }
            }
        });
    }

    
    /******************* 获取配置 *********************/
    public String getCloudConfig(String key, String def) {
        // Reads the value for key from YolooConfig, passing def along as the fallback argument.
        return YolooConfig.getString(key, def);
    }

    /******************* 获取当前Activity *********************/
    public Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            return findActivity(wrapper.getBaseContext());
        }
        return null;
    }

    /*******************  退出游戏 *******************/
    public void exitGame() {
        ChannelSdk.getInstance();
        Log.i("YolooSDK:", "exitGame");
    }

    public void goGameCenter() {
        ChannelSdk.getInstance();
        Log.i("YolooSDK:", "goPlatformCenter");
    }

    /**
     * 请求游戏授权
     */
    public void requstAuth() {
        ChannelSdk.getInstance();
        Log.i("YolooSDK:", "requestAuth");
    }

    public void enterHomeScene() {
        ChannelSdk.getInstance();
        Log.i("YolooSDK:", "enterHomeScene");
    }

    public void exitHomeScene() {
        ChannelSdk.getInstance();
        Log.i("YolooSDK:", "exitHomeScene");
    }

    /**
     * Replaces the typed listener. The ad listeners read this field at each event, so a change
     * applies from the next callback on.
     */
    public void setAdListener(YolooAdListener adListener) {
        logger.infoLog("setAdListener: " + this);
        this.adListener = adListener;
    }
}
