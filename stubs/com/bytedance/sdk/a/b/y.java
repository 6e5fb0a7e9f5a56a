// Stand-in for the ad SDK's repackaged HTTP client: a request, handed on to OkHttp's Request.
package com.bytedance.sdk.a.b;

import okhttp3.Request;

public final class y {
    final Request request;

    private y(Request request) {
        this.request = request;
    }

    public static final class a_2 {
        private final Request.Builder builder = new Request.Builder();

        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        /** POST with this body. */
        public a_2 a(z body) {
            builder.post(body.body);
            return this;
        }

        /** GET. */
        public a_2 a() {
            builder.get();
            return this;
        }

        public y d() {
            return new y(builder.build());
        }
    }
}
