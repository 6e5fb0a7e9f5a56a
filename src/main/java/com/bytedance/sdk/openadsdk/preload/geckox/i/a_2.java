package com.bytedance.sdk.openadsdk.preload.geckox.i;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Network client with two clients: one for short JSON requests and one for file downloads with
 * longer read and write timeouts.
 */
public class a_2 implements b_2{
    protected com.bytedance.sdk.a.b.v a =
            new com.bytedance.sdk.a.b.v.a_2()
                    .a(10, TimeUnit.SECONDS)
                    .b(10, TimeUnit.SECONDS)
                    .c(10, TimeUnit.SECONDS)
                    .a();
    /**
     * All three timeouts are 10 s on the first client; here the second and third are raised to 30
     * s so large downloads are not cut off.
     */
    protected com.bytedance.sdk.a.b.v b =
            new com.bytedance.sdk.a.b.v.a_2()
                    .a(10, TimeUnit.SECONDS)
                    .b(30, TimeUnit.SECONDS)
                    .c(30, TimeUnit.SECONDS)
                    .a();

    @Override
    public c a(String url, String body) throws Exception{
        com.bytedance.sdk.a.b.z requestBody =
                com.bytedance.sdk.a.b.z.a(
                        com.bytedance.sdk.a.b.u.a("application/json; charset=utf-8"), body);
        com.bytedance.sdk.a.b.y request =
                new com.bytedance.sdk.a.b.y.a_2()
                        .a(url)
                        .a(requestBody)
                        .d();
        // Runs synchronously on the calling thread, so callers must not be on the main thread.
        com.bytedance.sdk.a.b.aa response = a.a(request).a();

        // The body is read only on status 200; any other status yields a null body, closed unread,
        // but still carries the code and headers.
        if (response.c() != 200) {
            com.bytedance.sdk.openadsdk.preload.geckox.utils.b_2.a(response.h());
        }
        return new c(a(response.g()),
                response.c() == 200 ? response.h().e() : null,
                response.c(),
                response.e());
    }

    @Override
    public void a(String url, long timeout, com.bytedance.sdk.openadsdk.preload.geckox.buffer.a.b_2 sink) throws Exception{

        BufferedInputStream is = null;
        // Stays 0 if the request throws before a response arrives, so "code: 0" in the error means
        // no response was received.
        int status = 0;
        try {
            com.bytedance.sdk.a.b.y request =
                    new com.bytedance.sdk.a.b.y.a_2()
                            .a()
                            .a(url)
                            .d();
            com.bytedance.sdk.a.b.aa response = b.a(request).a();
            status = response.c();
            is = new BufferedInputStream(response.h().c());
            // Any status other than 200 is a failure; its body is not the file.
            if (status != 200) {
                throw new IOException(response.e());
            }
            byte[] buf = new byte[2048];
            int readLen = -1;
            // Copies in 2048-byte chunks until end of stream; a partial download may already be in
            // the sink when an exception is thrown.
            while ((readLen = is.read(buf, 0, buf.length)) != -1) {
                sink.write(buf, 0, readLen);
            }

        } catch (Exception e) {
            // Every failure, including sink write errors, is wrapped with the status and url so
            // the caller sees one exception type.
            throw new RuntimeException("downloadFile failed, code: " + status + ", url:" + url + ", caused by:" + e.getMessage(), e);
        } finally {
            // Runs even when the request failed before the stream was opened, so is may still be
            // null here.
            com.bytedance.sdk.openadsdk.preload.geckox.utils.b_2.a(is);

        }
    }

    private Map<String, String> a(com.bytedance.sdk.a.b.r headers) {
        if (headers == null) {
            return null;
        }
        Map<String, String> headerMap = new HashMap<>();
        // Duplicate header names collapse to the single value that a(key) returns.
        for (String key : headers.b()) {
            String value = headers.a(key);
            headerMap.put(key, value);
        }
        return headerMap;
    }
}
