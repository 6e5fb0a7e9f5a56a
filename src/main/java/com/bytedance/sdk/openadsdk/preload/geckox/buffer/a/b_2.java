package com.bytedance.sdk.openadsdk.preload.geckox.buffer.a;

import java.io.IOException;

/**
 * Sink that a download is written to.
 */
public interface b_2 {

    /**
     * Takes len bytes of b starting at off; an IOException here ends the download.
     */
    void write(byte[] b, int off, int len) throws IOException;
}
