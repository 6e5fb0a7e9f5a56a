/*
 * Replays bridge calls given in the calls system property, after launch, the first splash and a
 * granted permission answer. Each call is matched by name and argument count to a public bridge
 * method, its words are converted to the parameter types, and it is invoked. After every call the
 * looper is drained, and callbacks, log lines and started activities are printed. For example
 * "payNow 1001 gem" becomes payNow(1001, "gem").
 */
package com.galvarel.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The start: plays Android's part (AndroidHost) and then the game's Unity scripts' part, calling
 * the bridge as they do. Left out of the default test run; run it as
 * mvn -q test -Dtest=UnityHostExample -Dcalls="loadVideoAd; showVideo rv; payNow 1001 gem"
 * Each ;-separated call is a bridge method name and its arguments, split at white space.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log lines to standard output so SDK logging appears next to the
        // printed calls.
        ShadowLog.stream = System.out;
        GalvarelActivity activity = AndroidHost.launch().get();
        AndroidHost.closeFirstSplash(activity);
        AndroidHost.answerPermissions(activity, true);
        AndroidHost.idle();

        YolooGamingSDKBridge bridge = YolooGamingSDKBridge.getInstance();
        bridge.setAndroidListener((type, action, msg) -> System.out.println("callback " + type + " " + action + " " + msg));
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            // An empty property, or an empty piece between semicolons, splits into one empty word
            // and is skipped.
            if (words[0].isEmpty()) {
                continue;
            }
            Method method = find(words[0], words.length - 1);
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(words[i + 1], method.getParameterTypes()[i]);
            }
            System.out.println("call " + call.trim());
            try {
                Object result = method.invoke(bridge, args);
                if (method.getReturnType() != void.class) {
                    System.out.println(words[0] + " returned " + result);
                }
            } catch (InvocationTargetException e) {
                System.out.println(words[0] + " threw " + e.getCause());
            }
            AndroidHost.idle();
            // Drains every activity started by the call; intents without a component are skipped.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null) {
                    System.out.println("started " + started.getComponent().getClassName());
                }
            }
        }
    }

    private static Method find(String name, int argumentCount) {
        // getMethods() also lists inherited public methods; when several share a name and count,
        // the first in the returned order is used.
        for (Method method : YolooGamingSDKBridge.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argumentCount) {
                return method;
            }
        }
        throw new IllegalArgumentException("no bridge method " + name + " with " + argumentCount + " arguments");
    }

    private static Object convert(String word, Class<?> type) {
        if (type == int.class) {
            return Integer.parseInt(word);
        }
        if (type == long.class) {
            return Long.parseLong(word);
        }
        // Boolean.parseBoolean gives true only for "true" in any case; any other word becomes
        // false.
        if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        }
        // Every other parameter type receives the word as a String.
        return word;
    }
}
