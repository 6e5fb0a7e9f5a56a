// Stand-in for the ad service's splash container: a plain dark frame laid over the game.
package com.yoloogames.adsdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class YolooSplashView extends FrameLayout {

    public YolooSplashView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }
}
