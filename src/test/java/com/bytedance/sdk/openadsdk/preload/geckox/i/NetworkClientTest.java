/*
 * Checks the network client a_2 against a local JDK HttpServer with three routes: /echo reflects
 * the request method, content type and body, /missing answers 404 with "gone", and /file serves
 * 5000 seeded bytes. Each test gets a fresh server on a free port. The last test covers each way a
 * download can fail, and each is expected as one RuntimeException carrying the status code and the
 * URL.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.i;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public class NetworkClientTest {

    private final a_2 client = new a_2();
    private final byte[] file = new byte[5000];
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Seed 7 gives the same file bytes on every run, so a failed comparison can be repeated.
        new Random(7).nextBytes(file);
        // Port 0 lets the system pick a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The JDK server stores header names as one capital letter followed by lower case, so
            // the client sees this header as "X-seen", the key the first test looks up.
            exchange.getResponseHeaders().add("X-Seen", exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type"));
            answer(exchange, 200, ("echo " + body).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/missing", exchange -> answer(exchange, 404, "gone".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/file", exchange -> answer(exchange, 200, file));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        // No body sent here is empty, so a fixed Content-Length goes out; with this server a
        // length of 0 would mean chunked instead.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Test
    public void jsonRequestPostsBodyAndReturnsResponse() throws Exception {
        c result = client.a(base + "/echo", "{\"k\":1}");

        assertEquals(200, result.code);
        assertEquals("OK", result.msg);
        assertEquals("echo {\"k\":1}", result.body);
        assertEquals("POST application/json; charset=utf-8", result.headers.get("X-seen"));
    }

    @Test
    public void jsonRequestKeepsNoBodyForOtherStatus() throws Exception {
        c result = client.a(base + "/missing", "{}");

        assertEquals(404, result.code);
        // For a non-200 status the body is expected to be null while the headers still arrive;
        // "gone" is 4 bytes, hence the "4".
        assertNull(result.body);
        assertEquals("4", result.headers.get("Content-length"));
    }

    @Test
    public void downloadCopiesWholeBodyToSink() throws Exception {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();

        // ByteArrayOutputStream.write(byte[], int, int) matches the sink interface, so the
        // downloaded chunks collect in memory.
        client.a(base + "/file", 30, sink::write);

        assertArrayEquals(file, sink.toByteArray());
    }

    @Test
    public void downloadFailuresAreOneRuntimeExceptionWithCodeAndUrl() {
        RuntimeException failedSink = assertThrows(RuntimeException.class,
                () -> client.a(base + "/file", 30, (b, off, len) -> {
                    throw new IOException("disk full");
                }));
        // A sink that throws after a 200 response still yields the same kind of failure, with code
        // 200 and the URL right after "url:".
        assertTrue(failedSink.getMessage().startsWith("downloadFile failed, code: 200, url:" + base + "/file"));

        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        RuntimeException missing = assertThrows(RuntimeException.class, () -> client.a(base + "/missing", 30, sink::write));
        assertTrue(missing.getMessage().startsWith("downloadFile failed, code: 404, url:" + base + "/missing"));
        // On a 404 nothing is written to the sink.
        assertEquals(0, sink.size());

        server.stop(0);
        // With the server stopped no status is ever read, so the code is 0 and the connection
        // error is kept as the cause.
        RuntimeException refused = assertThrows(RuntimeException.class, () -> client.a(base + "/file", 30, (b, off, len) -> { }));
        assertTrue(refused.getMessage().startsWith("downloadFile failed, code: 0, url:" + base + "/file"));
        assertNotNull(refused.getCause());
    }
}
