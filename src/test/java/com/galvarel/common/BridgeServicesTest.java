/*
 * Checks the bridge's pass-through services: analytics events, cloud config, the policy page,
 * channel hooks and the log switch. Each effect is read back from the Android log by tag. The log
 * is cleared after launch so only lines from the test's own calls are seen.
 */
package com.galvarel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.yoloogames.adsdk.activity.YolooPolicyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BridgeServicesTest {

    private GalvarelActivity activity;
    private YolooGamingSDKBridge bridge;

    @Before
    public void launch() {
        activity = AndroidHost.launch().get();
        bridge = YolooGamingSDKBridge.getInstance();
        ShadowLog.clear();
    }

    @Test
    public void eventMethodsReachEventsWithKeysAndValues() {
        bridge.event("open_shop");
        bridge.eventMap("level_up", "{\"coins\":5,\"mode\":\"hard\"}");
        bridge.startLevel("1");
        bridge.finishLevel("2");
        bridge.failLevel("3");
        bridge.startGameLevel("4");
        bridge.finishGameLevel("5");
        bridge.failGameLevel("6");
        bridge.onEnterLaunchLoading();
        bridge.onEnterGame();
        bridge.onUserGuideStep("tap_hero");
        bridge.setUserLevel(9);

        // The log keeps call order, so each bridge method lines up with the event it reaches;
        // startLevel, finishLevel and failLevel reach the Ocean variants, the GameLevel methods
        // reach the plain ones, and the JSON number comes back as 5.0.
        assertEquals(List.of("onEvent: open_shop", "onEvent: level_up {coins=5.0, mode=hard}",
                "onLevelStartOcean: 1", "onLevelPassedOcean: 2", "onLevelFailedOcean: 3",
                "onLevelStart: 4", "onLevelPassed: 5", "onLevelFailed: 6", "enterLaunchLoading: ",
                "enterGame: ", "onUserGuideStep: tap_hero", "onUpdatePlayerLevel: 9"), messages("YolooEvents"));
    }

    @Test
    public void cloudConfigFallsBackToDefault() {
        // With no cloud value for the key, the default passed in is returned.
        assertEquals("fallback", bridge.getCloudConfig("any_key", "fallback"));
    }

    @Test
    public void policyPageOpens() {
        bridge.showPolicyPage();
        AndroidHost.idle();

        // With the activity as ctx, the policy page is started from the activity itself.
        assertEquals(YolooPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyPageOpensFromApplicationContext() {
        // The ctx field is replaced by the Application, which is not an Activity context.
        bridge.ctx = activity.getApplication();
        bridge.showPolicyPage();
        AndroidHost.idle();

        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(YolooPolicyActivity.class.getName(), started.getComponent().getClassName());
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
        // so the bridge is expected to add it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void channelHooksLogTheirSteps() {
        bridge.exitGame();
        bridge.goGameCenter();
        bridge.requstAuth();
        bridge.enterHomeScene();
        bridge.exitHomeScene();

        // These hooks log under "YolooSDK:" with the colon, a tag apart from "YolooSDK";
        // requstAuth logs as "requestAuth".
        assertEquals(List.of("exitGame", "goPlatformCenter", "requestAuth", "enterHomeScene", "exitHomeScene"), messages("YolooSDK:"));
    }

    @Test
    public void logSwitchSilencesAndRestoresInfoLines() {
        // The switch is static: turning it off mutes the event lines and the bridge's own info
        // line, and passes false to the ad SDK's network log setting.
        YolooGamingSDKBridge.setLogEnabled(false);
        bridge.event("quiet");
        assertTrue(messages("YolooEvents").isEmpty());
        assertFalse(messages("YolooSDK").contains("event: quiet"));
        assertTrue(GalvarelActivityTest.logged("YolooAdSDK", "setNetworkLogDebug: false"));

        // Logging is turned back on so it does not stay off for later tests, since
        // AndroidHost.launch does not reset it.
        YolooGamingSDKBridge.setLogEnabled(true);
        bridge.event("loud");
        assertEquals(List.of("onEvent: loud"), messages("YolooEvents"));
        assertTrue(messages("YolooSDK").contains("event: loud"));
    }

    /**
     * Returns the messages logged under exactly this tag, oldest first.
     */
    private static List<String> messages(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
