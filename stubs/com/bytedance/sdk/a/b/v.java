// Stand-in for the ad SDK's repackaged HTTP client: the client, handed on to OkHttpClient.
package com.bytedance.sdk.a.b;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class v {
    private final OkHttpClient client;

    private v(OkHttpClient client) {
        this.client = client;
    }

    public x a(y request) {
        return new x(client.newCall(request.request));
    }

    public static final class a_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** Connect timeout. */
        public a_2 a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** Read timeout. */
        public a_2 b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** Write timeout. */
        public a_2 c(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public v a() {
            return new v(builder.build());
        }
    }
}
