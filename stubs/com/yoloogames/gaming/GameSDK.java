// Replacement for the game SDK's core: tracks whether the app is in the foreground through the
// application's activity lifecycle, and holds the no-ad privilege.
package com.yoloogames.gaming;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public class GameSDK {
    private static final String TAG = "GameSDK";

    public interface InitializeListener {
        void onFinished();
    }

    public interface YolooAppListener {
        void inBackground();

        void inForeground();
    }

    private static Application trackedApplication;
    private static YolooAppListener appListener;
    private static boolean closeSplashAd;

    public static void initialize(Application application, InitializeListener listener) {
        if (trackedApplication != application) {
            trackedApplication = application;
            application.registerActivityLifecycleCallbacks(new ForegroundTracker());
        }
        new Handler(Looper.getMainLooper()).post(listener::onFinished);
    }

    public static void setAppListener(YolooAppListener listener) {
        appListener = listener;
    }

    public static void shouldCloseSplashAd(boolean close) {
        closeSplashAd = close;
    }

    public static boolean isCloseSplashAd() {
        return closeSplashAd;
    }

    public static boolean canShowInterstitial(String placementId) {
        return true;
    }

    public static void onRequestPermissions(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissions " + requestCode + ": " + Arrays.toString(permissions)
                + " granted " + Arrays.toString(grantResults));
    }

    /** The app is in the background while none of its activities is started. */
    private static class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        private int started;
        private boolean wentToBackground;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0 && wentToBackground && appListener != null) {
                appListener.inForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) {
                wentToBackground = true;
                if (appListener != null) {
                    appListener.inBackground();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
