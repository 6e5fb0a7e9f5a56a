// Stand-in for the ad SDK's repackaged HTTP client: a response body, handed on to OkHttp's ResponseBody.
package com.bytedance.sdk.a.b;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public final class ab implements Closeable {
    private final ResponseBody body;

    ab(ResponseBody body) {
        this.body = body;
    }

    public String e() throws IOException {
        return body.string();
    }

    public InputStream c() {
        return body.byteStream();
    }

    @Override
    public void close() {
        body.close();
    }
}
