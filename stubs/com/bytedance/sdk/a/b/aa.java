// Stand-in for the ad SDK's repackaged HTTP client: a response, handed on to OkHttp's Response.
package com.bytedance.sdk.a.b;

import okhttp3.Response;

public final class aa {
    private final Response response;

    aa(Response response) {
        this.response = response;
    }

    public int c() {
        return response.code();
    }

    public String e() {
        return response.message();
    }

    public r g() {
        return new r(response.headers());
    }

    public ab h() {
        return new ab(response.body());
    }
}
