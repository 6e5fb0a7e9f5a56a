package com.bytedance.sdk.openadsdk.preload.geckox.utils;

import java.io.Closeable;

public class b_2 {

    /**
     * Closes c, ignoring null and errors on close.
     */
    public static void a(Closeable c) {
        if (c == null) {
            return;
        }
        // Swallowed so that a failed close cannot replace an exception already being thrown.
        try {
            c.close();
        } catch (Exception e) {
            // nothing to do with a failed close
        }
    }
}
