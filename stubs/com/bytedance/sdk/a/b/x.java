// Stand-in for the ad SDK's repackaged HTTP client: a prepared call, handed on to OkHttp's Call.
package com.bytedance.sdk.a.b;

import java.io.IOException;

import okhttp3.Call;

public final class x {
    private final Call call;

    x(Call call) {
        this.call = call;
    }

    /** Executes the call on this thread. */
    public aa a() throws IOException {
        return new aa(call.execute());
    }
}
