/*
 * Acts as the game's launch activity. On creation it initializes the game SDK and bridge, starts a
 * login when a WeChat app id is configured, and shows a splash ad unless the user is exempt from
 * ads. The first splash runs in YolooSplashActivity; when it dismisses, this activity requests
 * permissions and, on their result, initializes the ad SDK. Later splashes are added as a view
 * over the decor view when the app returns from the background after the configured interval.
 * Login state is static and shared: loginSuccess and loggingIn keep one login in flight, and
 * loginListener receives the outcome.
 */
package com.galvarel.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.yoloogames.adsdk.YolooAdError;
import com.yoloogames.adsdk.YolooAdSDK;
import com.yoloogames.adsdk.YolooSplashAd;
import com.yoloogames.adsdk.YolooSplashAdListener;
import com.yoloogames.adsdk.ui.YolooSplashActivity;
import com.yoloogames.adsdk.ui.YolooSplashView;
import com.yoloogames.gaming.GameSDK;
import com.yoloogames.gaming.YolooConfig;
import com.yoloogames.gaming.YolooEvents;
import com.yoloogames.gaming.toolbox.RedEnvelopeConfig;
import com.yoloogames.gaming.toolbox.Toolbox;
import com.yoloogames.gaming.toolbox.YolooException;
import com.yoloogames.gaming.utils.Logger;

public class GalvarelActivity extends Activity implements YolooSplashActivity.SplashActivityListener, YolooSplashAdListener {

    public static Logger log = new Logger("YolooSDK");

    public boolean splashShowing;
    /**
     * Once true it stays true, so later login calls skip the network and report success at once.
     */
    public static boolean loginSuccess;
    public static boolean loggingIn;
    /**
     * Set in onCreate; loginYolooSDK passes it to Toolbox as the context.
     */
    public static GalvarelActivity currentActivity;
    public YolooSplashView splashView;
    public YolooSplashAd splashAd;
    public ViewGroup rootView;

    /**
     * Starts at 0, so a foreground event before any background event always exceeds the splash
     * interval.
     */
    public long lastBackgroundTime;

    public static LoginListener loginListener;

    public static boolean setLoggingIn(boolean flag){
        loggingIn = flag;
        return flag;
    }

    /**
     * Handles three cases: already logged in, where the listener is told success at once; a login
     * in flight, where nothing happens; otherwise a new login starts. The callbacks read
     * loginListener when they fire, so a listener set during a running login still gets its
     * result.
     */
    public static void loginYolooSDK(){

        if(!loginSuccess){
            if(!loggingIn){
                loggingIn = true;
                Toolbox.getInstance(currentActivity).login(new Toolbox.LoginListener() {
                    @Override
                    public void onSuccess(boolean isNewUserCreated, int serverId, RedEnvelopeConfig redEnvelopeConfig) {
                        log.infoLog("login success");
                        loginSuccess = true;
                        setLoggingIn(false);
                        if(GalvarelActivity.loginListener != null){
                            GalvarelActivity.loginListener.loginSuccess();
                        }
                    }

                    @Override
                    public void onFailure(YolooException e) {
                        log.errorLog("login failure ", e);
                        setLoggingIn(false);
                        if(GalvarelActivity.loginListener != null){
                            GalvarelActivity.loginListener.loginFailure();
                        }
                    }
                });
            }else{
                // the login already running notifies the listener when it finishes
            }
        }else{
            if(GalvarelActivity.loginListener != null){
                GalvarelActivity.loginListener.loginSuccess();
            }
        }
    }

    /**
     * Setting a listener also triggers a login, so a caller gets loginSuccess or loginFailure
     * without a separate call.
     */
    public static void setLoginListener(LoginListener listener) {
        GalvarelActivity.loginListener = listener;
        loginYolooSDK();
    }

    public final void showSplash(boolean isFirstBoot) {

        // splashShowing blocks a second splash until onActivityDismiss or onAdDismiss clears it.
        if(splashShowing){
            return;
        }

        splashShowing = true;

        if(isFirstBoot){
            Intent intent = new Intent(this, YolooSplashActivity.class);

            String placementId = PropertiesUtils.getBasicConfigValueFromAssets("mPlacementId_splash_all");
            // The value "xxx" counts as unset, like null or empty; without a placement the splash
            // activity starts with no placement extra.
            if(placementId != null && placementId.length() > 0 && !placementId.equals("xxx")){
                intent.putExtra("splash_placement_id", placementId);
            }

            // The listener is registered before the activity starts so that its dismissal reaches
            // onActivityDismiss here.
            YolooSplashActivity.setListener(this);
            startActivity(intent);
            // Passing 0 for both animations makes the switch to the splash screen instant.
            overridePendingTransition(0, 0);
        }else{
            String placementId = PropertiesUtils.getBasicConfigValueFromAssets("mPlacementId_splash_all");
            if(placementId != null && placementId.length() > 0 && !placementId.equals("xxx")){
                splashView = new YolooSplashView(this);
                splashAd = new YolooSplashAd(this, splashView, placementId, this);
            }
        }
    }

    @Override
    public void onActivityDismiss() {
        log.infoLog("start permission");

        splashShowing = false;

        // The request code 10010 is what onRequestPermissionsResult checks before initializing the
        // ad SDK.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        }, 10010);
    }

    @Override
    public void onActivityShowAd() {

    }

    @Override
    public void onActivityNoAdError(YolooAdError error) {

    }

    @Override
    public void onAdLoaded() {
        // Called only for the in-place splash built in showSplash(false), after which the view is
        // laid over the whole window; the decor view is cached in rootView for later removal.
        splashAd.show();

        log.infoLog("onsplashLoaded: ");

        if(rootView == null){
            rootView = (ViewGroup) getWindow().getDecorView();
        }

        rootView.addView(splashView);
    }

    @Override
    public void onAdTick(long millisUntilFinished) {

    }

    @Override
    public void onAdShow() {

        log.infoLog("onAdShow: ");

        YolooEvents.onSplashAdImpression();
    }

    @Override
    public void onAdClick() {
        YolooEvents.onSplashAdClicked();
    }

    @Override
    public void onAdDismiss() {

        // Removes the view only if it is attached, then clears both references so the next
        // showSplash builds fresh ones.
        splashAd.destory();

        if(splashView != null && splashView.getParent() != null){
            rootView.removeView(splashView);
        }

        splashAd = null;
        splashView = null;

        splashShowing = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An intent with FLAG_ACTIVITY_BROUGHT_TO_FRONT makes this instance finish before any
        // setup, so currentActivity and the SDKs keep their state.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        currentActivity = this;
        getWindow().getDecorView().setBackground (null);


        GameSDK.initialize(this.getApplication(), new GameSDK.InitializeListener() {
            @Override
            public void onFinished() {
            }
        });

        String wechatAPPId = PropertiesUtils.getBasicConfigValueFromAssets("wechat_appid");
        if(wechatAPPId != null && wechatAPPId.length() > 0 && !wechatAPPId.equals("xxx")){
            loginYolooSDK();
        }

        log.infoLog("wechat id: " + wechatAPPId);

        String yolooId = PropertiesUtils.getBasicConfigValueFromAssets("mGameId_AppId");
        String yolooKey = PropertiesUtils.getBasicConfigValueFromAssets("mGameId_AppKey");
        YolooGamingSDKBridge.setLogEnabled(true);
        YolooGamingSDKBridge.getInstance().initSDK(this, yolooId, yolooKey);

        // isCloseSplashAd true means the user has no-ad privilege: no splash is shown and no
        // foreground listener is registered.
        if(!GameSDK.isCloseSplashAd()){
            showSplash(true);
            GameSDK.setAppListener(new GameSDK.YolooAppListener() {
                @Override
                public void inBackground() {
                    lastBackgroundTime = System.currentTimeMillis();
                }

                @Override
                public void inForeground() {

                    long nowTime = System.currentTimeMillis();
                    // The interval is in seconds, default 15. Example: background at 0 ms,
                    // foreground at 20000 ms gives 20000 > 15000, so a splash shows; at 10000 ms
                    // none does. It is also skipped while the bridge reports an ad shown or once
                    // privilege is granted.
                    int splashShowDelta = YolooConfig.getInt("yl_inner_splash_interval", 15);

                    if ((nowTime - lastBackgroundTime) > splashShowDelta * 1000) {
                        boolean hasPrivilege = GameSDK.isCloseSplashAd();
                        if(!YolooGamingSDKBridge.adIsShown && !hasPrivilege) {
                            showSplash(false);
                        }
                    }
                }
            });
        }else{
            log.infoLog("user buy no ad");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back asks the bridge to exit the game, and the key is still passed on to the default
            // handling.
            YolooGamingSDKBridge.getInstance().exitGame();
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onNoAdError(YolooAdError error) {
        // A failed load is treated as a dismissal, which clears splashShowing so a later
        // foreground can try again.
        onAdDismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the request made in onActivityDismiss is forwarded; other request codes are left to
        // the default handling.
        if (requestCode == 10010) {
            GameSDK.onRequestPermissions(requestCode, permissions, grantResults);
            YolooAdSDK.initAdOvhSDK(this);
        }
    }

    /**
     * Receives the result of loginYolooSDK; set through setLoginListener.
     */
    public interface LoginListener{

        void loginSuccess();
        void loginFailure();
    }
}
