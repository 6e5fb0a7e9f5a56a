// Stand-in for the game SDK's remote config: there is no config server here, so every key
// gives its default.
package com.yoloogames.gaming;

public class YolooConfig {

    public static int getInt(String key, int def) {
        return def;
    }

    public static String getString(String key, String def) {
        return def;
    }
}
