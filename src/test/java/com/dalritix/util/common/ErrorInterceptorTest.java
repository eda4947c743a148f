/*
 * Checks how an OkHttp client with ErrorInterceptor treats 400 answers from a loopback HTTP
 * server. The server builds each body from the request path: the words "full", "partial" and
 * "text" are replaced by fixed bodies, so each test picks its body through the path it asks for. A
 * complete error envelope should come back as 200 with only its error object, while an envelope
 * lacking a field, or plain text, keeps its 400 and its body.
 */
package com.dalritix.util.common;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Which error answers ErrorInterceptor turns into 200 for the models' error field, and which it passes on. */
public class ErrorInterceptorTest {
    private HttpServer server;
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ErrorInterceptor()).build();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which get reads back from the server's address;
        // a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // substring(1) drops the leading slash, so "/full" becomes "full" before the
            // replacements run; a path holding none of the words is sent back as it stands.
            String body = exchange.getRequestURI().getPath().substring(1)
                    .replace("full", "{\"error\":{\"type\":\"BanWordError\",\"code\":131,\"message\":\"m\"},\"result\":1}")
                    .replace("partial", "{\"error\":{\"type\":\"T\",\"code\":131}}")
                    .replace("text", "oops");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Every answer is a 400 whose length is the UTF-8 byte count, so the cases differ only
            // in their body.
            exchange.sendResponseHeaders(400, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once rather than waiting for open exchanges.
        server.stop(0);
    }

    private Response get(String what) throws Exception {
        return client.newCall(new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/" + what).build()).execute();
    }

    @Test
    public void aCompleteErrorBecomesA200WithOnlyTheError() throws Exception {
        try (Response response = get("full")) {
            assertEquals(200, response.code());
            // The server's "result" field is gone from the body: only the error object is kept.
            assertEquals("{\"error\":{\"type\":\"BanWordError\",\"code\":131,\"message\":\"m\"}}", response.body().string());
        }
    }

    @Test
    public void anIncompleteOrUnparsableErrorPassesThrough() throws Exception {
        try (Response response = get("partial")) {
            // This envelope has a type and a code but no message, and it keeps its 400.
            assertEquals(400, response.code());
        }
        try (Response response = get("text")) {
            assertEquals(400, response.code());
            // The text body is still readable after the interceptor has seen it.
            assertEquals("oops", response.body().string());
        }
    }
}
