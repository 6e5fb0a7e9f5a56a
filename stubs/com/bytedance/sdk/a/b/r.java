// Stand-in for the ad SDK's repackaged HTTP client: response headers, handed on to OkHttp's Headers.
package com.bytedance.sdk.a.b;

import java.util.Set;

import okhttp3.Headers;

public final class r {
    private final Headers headers;

    r(Headers headers) {
        this.headers = headers;
    }

    public Set<String> b() {
        return headers.names();
    }

    public String a(String name) {
        return headers.get(name);
    }
}
