// Stand-in for the ad service's privacy policy screen: one line of text saying what it is.
package com.yoloogames.adsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class YolooPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Privacy policy");
        setContentView(text);
    }
}
