// Stand-in for the game SDK's analytics: no analytics server here, each event is written as one
// log line naming the event and its values, while loggable.
package com.yoloogames.gaming;

import android.util.Log;

import java.util.Map;

public class YolooEvents {
    private static final String TAG = "YolooEvents";
    private static boolean loggable;

    public static void setLoggable(boolean enabled) {
        loggable = enabled;
    }

    public static void onEvent(String key) {
        log("onEvent", key);
    }

    public static void onEvent(String key, Map<String, String> values) {
        log("onEvent", key + " " + values);
    }

    public static void onLevelStartOcean(String level) {
        log("onLevelStartOcean", level);
    }

    public static void onLevelPassedOcean(String level) {
        log("onLevelPassedOcean", level);
    }

    public static void onLevelFailedOcean(String level) {
        log("onLevelFailedOcean", level);
    }

    public static void onLevelStart(String level) {
        log("onLevelStart", level);
    }

    public static void onLevelPassed(String level) {
        log("onLevelPassed", level);
    }

    public static void onLevelFailed(String level) {
        log("onLevelFailed", level);
    }

    public static void enterLaunchLoading() {
        log("enterLaunchLoading", "");
    }

    public static void enterGame() {
        log("enterGame", "");
    }

    public static void onUserGuideStep(String step) {
        log("onUserGuideStep", step);
    }

    public static void onUpdatePlayerLevel(int level) {
        log("onUpdatePlayerLevel", String.valueOf(level));
    }

    public static void onSplashAdImpression() {
        log("onSplashAdImpression", "");
    }

    public static void onSplashAdClicked() {
        log("onSplashAdClicked", "");
    }

    private static void log(String event, String values) {
        if (loggable) {
            Log.i(TAG, event + ": " + values);
        }
    }
}
