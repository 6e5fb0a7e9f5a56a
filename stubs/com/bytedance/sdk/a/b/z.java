// Stand-in for the ad SDK's repackaged HTTP client: a request body, handed on to OkHttp's RequestBody.
package com.bytedance.sdk.a.b;

import okhttp3.RequestBody;

public final class z {
    final RequestBody body;

    private z(RequestBody body) {
        this.body = body;
    }

    public static z a(u type, String content) {
        return new z(RequestBody.create(content, type.mediaType));
    }
}
