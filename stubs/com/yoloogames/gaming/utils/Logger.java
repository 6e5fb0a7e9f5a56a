// Replacement for the game SDK's logger: info lines only while loggable, errors always.
package com.yoloogames.gaming.utils;

import android.util.Log;

public class Logger {
    private static boolean loggable;
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static void setLoggable(boolean enabled) {
        loggable = enabled;
    }

    public void infoLog(String msg) {
        if (loggable) {
            Log.i(tag, msg);
        }
    }

    public void errorLog(String msg) {
        Log.e(tag, msg);
    }

    public void errorLog(String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
