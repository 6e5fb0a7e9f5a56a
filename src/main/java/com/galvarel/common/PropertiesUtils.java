package com.galvarel.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads assets/basic_config.properties through the assets of GalvarelActivity.currentActivity.
 */
public class PropertiesUtils {

    /**
     * Returns null when the key or the file is missing.
     */
    public static String getBasicConfigValueFromAssets(String key) {
        Properties properties = new Properties();
        // GalvarelActivity.currentActivity must be set first. A null there throws
        // NullPointerException instead of returning null, and the file is reopened and parsed on
        // every call.
        try (InputStream in = GalvarelActivity.currentActivity.getAssets().open("basic_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty(key);
    }
}
