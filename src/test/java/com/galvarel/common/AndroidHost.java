package com.galvarel.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.yoloogames.adsdk.ui.YolooSplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Android's part, as the device plays it: launches GalvarelActivity, opens and closes the splash
 * activity it asks for and delivers the permission result. Robolectric keeps static fields from
 * one test to the next in a JVM, so a launch first puts them back as a fresh process has them.
 */
final class AndroidHost {

    private AndroidHost() {
    }

    static ActivityController<GalvarelActivity> launch() {
        GalvarelActivity.loginSuccess = false;
        GalvarelActivity.loggingIn = false;
        GalvarelActivity.loginListener = null;
        YolooGamingSDKBridge.instance = null;
        YolooGamingSDKBridge.interstitialAd = null;
        YolooGamingSDKBridge.rewardAd = null;
        YolooGamingSDKBridge.adIsShown = false;
        YolooGamingSDKBridge.mainLooper = null;
        // setup() runs create, start and resume, so the splash request happens during this call.
        return Robolectric.buildActivity(GalvarelActivity.class).setup();
    }

    /** Opens the splash activity that the launch started, lets it answer, and closes it. */
    static void closeFirstSplash(GalvarelActivity activity) {
        // This takes the intent off the queue, so later getNextStartedActivity calls will not see
        // it. It is null when no splash was started, as with the no-ad privilege.
        Intent splash = shadowOf(activity).getNextStartedActivity();
        if (splash == null) {
            return;
        }
        ActivityController<YolooSplashActivity> controller = Robolectric.buildActivity(YolooSplashActivity.class, splash).setup();
        // Lets the splash run its posted callbacks before it is torn down.
        idle();
        // GalvarelActivity asks for permissions only after this first splash closes.
        controller.pause().stop().destroy();
    }

    /** Answers the last permission request as the user does: all granted, or all denied. */
    static void answerPermissions(GalvarelActivity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Reuses the request's own code, because GalvarelActivity ignores results that carry any
        // other code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Unity's part: hands the bridge a listener that keeps each callback as "type action msg". */
    static List<String> listenAsUnity() {
        List<String> callbacks = new ArrayList<>();
        YolooGamingSDKBridge.getInstance().setAndroidListener((type, action, msg) -> callbacks.add(type + " " + action + " " + msg));
        return callbacks;
    }

    static void idle() {
        // Runs every task already due on the main looper; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
