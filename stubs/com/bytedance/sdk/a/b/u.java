// Stand-in for the ad SDK's repackaged HTTP client: a media type, handed on to OkHttp's MediaType.
package com.bytedance.sdk.a.b;

import okhttp3.MediaType;

public final class u {
    final MediaType mediaType;

    private u(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static u a(String type) {
        return new u(MediaType.get(type));
    }
}
