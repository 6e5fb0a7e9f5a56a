/*
 * Sends JSON POST requests and streams file downloads over HTTP through two OkHttp clients that
 * differ only in timeouts. The POST method runs on client a and returns a c built from the
 * flattened headers, the body text (only on status 200), the status code and the message. The
 * download method runs on client b, copies the response body in 2048-byte chunks into the given
 * sink, and turns any failure, including a non-200 status, into a RuntimeException carrying the
 * status and url.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.i;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class a_2 implements b_2{
    protected OkHttpClient a =
            new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
    /**
     * Downloads use this client: its 30-second read and write timeouts give a slow transfer more
     * time than the 10-second limits used for the POST call.
     */
    protected OkHttpClient b =
            new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();

    @Override
    public c a(String url, String body) throws Exception{
        RequestBody requestBody =
                RequestBody.create(body, MediaType.get("application/json; charset=utf-8"));
        Request request =
                new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
        // execute() is synchronous, so the calling thread blocks until the response arrives or a
        // timeout fires.
        Response response = a.newCall(request).execute();

        // The body is read only on status 200; any other status yields a null body, closed unread,
        // but still carries the code and headers.
        if (response.code() != 200) {
            com.bytedance.sdk.openadsdk.preload.geckox.utils.b_2.a(response.body());
        }
        return new c(toHeaderMap(response.headers()),
                response.code() == 200 ? response.body().string() : null,
                response.code(),
                response.message());
    }

    @Override
    public void a(String url, long timeout, com.bytedance.sdk.openadsdk.preload.geckox.buffer.a.b_2 sink) throws Exception{

        BufferedInputStream is = null;
        // Stays 0 when the request throws before a response exists, so the error message then
        // reports code 0.
        int status = 0;
        try {
            Request request =
                    new Request.Builder()
                            .get()
                            .url(url)
                            .build();
            Response response = b.newCall(request).execute();
            status = response.code();
            is = new BufferedInputStream(response.body().byteStream());
            // Any status other than 200 is a failure; its body is not the file.
            if (status != 200) {
                throw new IOException(response.message());
            }
            byte[] buf = new byte[2048];
            int readLen = -1;
            // read returns -1 only at end of stream, so every chunk, including a short last one,
            // is passed on with its real length.
            while ((readLen = is.read(buf, 0, buf.length)) != -1) {
                sink.write(buf, 0, readLen);
            }

        } catch (Exception e) {
            // Both the status IOException and any network or sink error end up here, wrapped with
            // the status code and url for the caller.
            throw new RuntimeException("downloadFile failed, code: " + status + ", url:" + url + ", caused by:" + e.getMessage(), e);
        } finally {
            // Closes the stream on success and on failure; is is still null if the request threw,
            // and that null goes to the same call.
            com.bytedance.sdk.openadsdk.preload.geckox.utils.b_2.a(is);

        }
    }

    private Map<String, String> toHeaderMap(Headers headers) {
        if (headers == null) {
            // A null Headers gives a null map, not an empty one.
            return null;
        }
        Map<String, String> headerMap = new HashMap<>();
        // Duplicate header names collapse to the single value that get(key) returns.
        for (String key : headers.names()) {
            headerMap.put(key, headers.get(key));
        }
        return headerMap;
    }
}
