package com.sydeno.apk;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The content servers' stand-in for tests and the start: an HTTP server on 127.0.0.1 that answers
 * each path with the body put there, and 404 otherwise.
 */
public class LocalServer implements AutoCloseable {

    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    public final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves body at path and returns its URL. */
    public String put(String path, String body) {
        bodies.put(path, body.getBytes(StandardCharsets.UTF_8));
        return url(path);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
