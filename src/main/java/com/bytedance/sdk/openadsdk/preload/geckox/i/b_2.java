package com.bytedance.sdk.openadsdk.preload.geckox.i;

/**
 * Network client: a JSON request and a file download.
 */
public interface b_2 {

    /**
     * a_2 sends body as a UTF-8 JSON POST.
     */
    c a(String url, String body) throws Exception;

    void a(String url, long timeout, com.bytedance.sdk.openadsdk.preload.geckox.buffer.a.b_2 sink) throws Exception;
}
