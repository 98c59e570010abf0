// Stand-in servers on this machine (not the real services): the licence server, which always refuses a
// trial, and the error-report server, which accepts a report, records what it received and answers
// DUPLICATE for a stack trace it has seen before, else NEW_ISSUE.
package com.intellij.host;

import com.obterio.armory.etc.misc.CryptoUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class LocalServers {
    public static final int LICENSE_PORT = 8710;
    public static final int REPORT_PORT = 8711;
    /** Every report received, as its form fields (a field sent more than once keeps its last value). */
    public static final List<Map<String, String>> reports = new ArrayList<>();
    private static final List<HttpServer> running = new ArrayList<>();

    public static synchronized void start() throws IOException {
        if (!running.isEmpty()) return;
        HttpServer license = HttpServer.create(new InetSocketAddress("127.0.0.1", LICENSE_PORT), 0);
        license.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            reply(ex, CryptoUtil.encrypt("{\"error\":\"Trial licenses are not issued by this server.\"}", CryptoUtil.secretKey));
        });
        HttpServer report = HttpServer.create(new InetSocketAddress("127.0.0.1", REPORT_PORT), 0);
        report.createContext("/", ex -> {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            // a report whose stack trace came before is a duplicate
            boolean known;
            synchronized (reports) {
                known = reports.stream().anyMatch(r -> Objects.equals(r.get("ThrowableText[]"), fields.get("ThrowableText[]")));
                reports.add(fields);
            }
            System.out.println("report server: received " + fields.keySet());
            reply(ex, known ? "DUPLICATE" : "NEW_ISSUE");
        });
        for (HttpServer server : new HttpServer[]{license, report}) {
            server.start();
            running.add(server);
        }
    }

    public static synchronized void stop() {
        for (HttpServer server : running) server.stop(0);
        running.clear();
    }

    private static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
