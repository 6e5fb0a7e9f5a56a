package com.bytedance.sdk.openadsdk.preload.geckox.i;

import java.util.Map;

/**
 * Result of a request: response headers, body, status code and status message.
 */
public class c {
    public final Map<String, String> headers;
    /**
     * a_2 leaves this null for a 404 response, so check code before body.
     */
    public final String body;
    public final int code;
    public final String msg;

    public c(Map<String, String> headers, String body, int code, String msg) {
        this.headers = headers;
        this.body = body;
        this.code = code;
        this.msg = msg;
    }
}
