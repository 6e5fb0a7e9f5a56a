/*
 * Checks GalvarelActivity's start-up and lifecycle: bridge setup and the first splash, the
 * permission request that follows it, the splash view shown on return from the background, the
 * one-time login and the back key. AndroidHost plays the device's part and resets the activity's
 * and bridge's static fields before each launch.
 */
package com.galvarel.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;

import com.yoloogames.adsdk.ui.YolooSplashActivity;
import com.yoloogames.adsdk.ui.YolooSplashView;
import com.yoloogames.gaming.GameSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GalvarelActivityTest {

    /**
     * The no-ad flag is static GameSDK state that AndroidHost does not reset, so it is cleared
     * after each test.
     */
    @After
    public void dropPrivilege() {
        GameSDK.shouldCloseSplashAd(false);
    }

    @Test
    public void launchInitializesBridgeAndStartsSplashWithConfiguredPlacement() {
        GalvarelActivity activity = AndroidHost.launch().get();

        YolooGamingSDKBridge bridge = YolooGamingSDKBridge.getInstance();
        assertTrue(bridge.sdkInitialized);
        assertSame(activity, bridge.ctx);
        // The app id and key handed to the ad SDK are read back from its init log line.
        assertTrue(logged("YolooAdSDK", "init: appId=galvarel_app_id, appKey=galvarel_app_key"));
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(YolooSplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash activity is started at launch with the placement id in the
        // "splash_placement_id" extra.
        assertEquals("splash_all", splash.getStringExtra("splash_placement_id"));
    }

    @Test
    public void noAdPrivilegeSkipsTheSplash() {
        GameSDK.shouldCloseSplashAd(true);
        GalvarelActivity activity = AndroidHost.launch().get();

        // With the no-ad flag set before launch, no activity is started and the reason is logged
        // instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(logged("YolooSDK", "user buy no ad"));
    }

    @Test
    public void permissionsAreAskedAfterFirstSplashAndAnswerStartsAdSdk() {
        GalvarelActivity activity = AndroidHost.launch().get();
        AndroidHost.closeFirstSplash(activity);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request is made only after the first splash closes, with code 10010 and these two
        // permissions in this order.
        assertEquals(10010, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                request.requestedPermissions);

        // A result for another request code, here 1, is ignored and does not start the ad SDK.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, 0});
        assertFalse(logged("YolooAdSDK", "initAdOvhSDK: GalvarelActivity"));

        AndroidHost.answerPermissions(activity, false);
        // Denied results, -1 each, are still passed to GameSDK and still start the ad SDK, so that
        // start does not wait for a grant.
        assertTrue(logged("GameSDK", "onRequestPermissions 10010: [android.permission.WRITE_EXTERNAL_STORAGE, android.permission.READ_PHONE_STATE] granted [-1, -1]"));
        assertTrue(logged("YolooAdSDK", "initAdOvhSDK: GalvarelActivity"));
    }

    @Test
    public void returnAfterIntervalShowsSplashViewUntilDismissed() {
        ActivityController<GalvarelActivity> controller = AndroidHost.launch();
        GalvarelActivity activity = controller.get();
        AndroidHost.closeFirstSplash(activity);

        controller.pause().stop();
        // Moving the last background time 16 s back makes the activity seem to have been away that
        // long without waiting.
        activity.lastBackgroundTime -= 16_000;
        controller.restart().resume();
        AndroidHost.idle();

        YolooSplashView view = activity.splashView;
        // The splash view is added directly to the window's decor view rather than started as an
        // activity.
        assertSame(activity.getWindow().getDecorView(), view.getParent());
        Object shown = activity.splashAd;
        activity.showSplash(false);
        // Asking again while a splash is showing keeps the same ad object instead of making
        // another.
        assertSame(shown, activity.splashAd);

        // Advancing the looper 3 s lets the splash finish; the view is then detached and the
        // showing flag cleared.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(view.getParent());
        assertFalse(activity.splashShowing);
    }

    @Test
    public void returnTooSoonOrDuringAdOrWithPrivilegeShowsNoSplash() {
        ActivityController<GalvarelActivity> controller = AndroidHost.launch();
        GalvarelActivity activity = controller.get();
        AndroidHost.closeFirstSplash(activity);

        List<Runnable> setups = new ArrayList<>();
        // Each setup runs between a new pause/stop and the restart: 10 s away is too soon, while
        // 16 s is enough but an ad on screen or the no-ad flag still blocks the splash.
        setups.add(() -> activity.lastBackgroundTime -= 10_000);
        setups.add(() -> {
            activity.lastBackgroundTime -= 16_000;
            YolooGamingSDKBridge.adIsShown = true;
        });
        setups.add(() -> {
            activity.lastBackgroundTime -= 16_000;
            YolooGamingSDKBridge.adIsShown = false;
            GameSDK.shouldCloseSplashAd(true);
        });
        for (Runnable setup : setups) {
            controller.pause().stop();
            setup.run();
            controller.restart().resume();
            AndroidHost.idle();
            assertNull(activity.splashView);
            assertFalse(activity.splashShowing);
        }
    }

    @Test
    public void loginRunsOnceAndLaterListenerIsToldAtOnce() {
        AndroidHost.launch();
        // Launch already logs in; the flag is reset and the log cleared so the next calls are
        // counted on their own.
        assertTrue(GalvarelActivity.loginSuccess);
        GalvarelActivity.loginSuccess = false;
        ShadowLog.clear();

        GalvarelActivity.loginYolooSDK();
        GalvarelActivity.loginYolooSDK();
        // Two calls before the looper runs yield a single "login success", so a login already in
        // progress is not started again.
        AndroidHost.idle();

        assertTrue(GalvarelActivity.loginSuccess);
        assertEquals(1, ShadowLog.getLogsForTag("YolooSDK").stream().filter(l -> l.msg.equals("login success")).count());

        List<String> heard = new ArrayList<>();
        GalvarelActivity.setLoginListener(new GalvarelActivity.LoginListener() {
            @Override
            public void loginSuccess() {
                heard.add("success");
            }

            @Override
            public void loginFailure() {
                heard.add("failure");
            }
        });
        // A listener set after a success is told at once, inside setLoginListener, without another
        // login.
        assertEquals(List.of("success"), heard);
    }

    @Test
    public void backKeyExitsGameThroughBridge() {
        GalvarelActivity activity = AndroidHost.launch().get();

        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Keys other than back do not exit the game.
        assertFalse(logged("YolooSDK:", "exitGame"));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(logged("YolooSDK:", "exitGame"));
    }

    /**
     * True when any line under the tag equals msg exactly; the other test classes call it as well.
     */
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }
}
