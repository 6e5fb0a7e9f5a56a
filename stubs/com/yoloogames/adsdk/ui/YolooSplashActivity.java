// Stand-in for the ad service's first-boot splash screen: no ad network here. When it opens it
// tells its listener whether it had a placement id to show, then closes and says it was dismissed.
package com.yoloogames.adsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.yoloogames.adsdk.YolooAdError;

public class YolooSplashActivity extends Activity {

    public interface SplashActivityListener {
        void onActivityDismiss();

        void onActivityShowAd();

        void onActivityNoAdError(YolooAdError error);
    }

    private static SplashActivityListener listener;

    public static void setListener(SplashActivityListener splashListener) {
        listener = splashListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean hasPlacement = getIntent().hasExtra("splash_placement_id");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hasPlacement) {
                listener.onActivityShowAd();
            } else {
                listener.onActivityNoAdError(new YolooAdError("1001", "no splash placement id"));
            }
            finish();
            listener.onActivityDismiss();
        });
    }
}
