// Stand-in for the TuiA tracking check server, on loopback: GET /pushTrackCheck?userId=ID answers
// {"ret":1} when ID is not empty and {"ret":0} when it is.
package com.tuia.ad;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class TrackCheckServer {
    private final HttpServer mServer;

    /** Port 0 takes a free one. */
    public TrackCheckServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/pushTrackCheck", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String userId = query != null && query.startsWith("userId=") ? query.substring(7) : "";
            byte[] body = ("{\"ret\":" + (userId.isEmpty() ? 0 : 1) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
    }

    /** The value for the "TuiACheckHost" setting. */
    public String getHost() {
        return "http://localhost:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }
}
