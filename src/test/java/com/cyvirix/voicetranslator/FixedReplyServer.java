package com.cyvirix.voicetranslator;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A test's own HTTP responder on 127.0.0.1 that gives one fixed reply to every request. */
public class FixedReplyServer {
    private final HttpServer server;

    /** Gives the first reply to /api/get and the second to every other path. */
    public FixedReplyServer(final String myMemoryReply, final String translateReply) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/api/get") ? myMemoryReply
                    : translateReply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
