// Stand-in for the outside servers the mod talks to: one HTTP proxy on 127.0.0.1, reached through the JVM's
// http.proxyHost/http.proxyPort, that hands each request to the stand-in for its address.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.Executors;

public final class OutsideServers {
    private static HttpServer server;

    private OutsideServers() {}

    /** Starts the proxy once (port from -Dstubs.proxyPort, else a free one) and points the JVM's HTTP proxy at it. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("stubs.proxyPort", 0)), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "outside-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", OutsideServers::route);
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    // A proxy gets the whole URL: the licence path goes to the licence server, the radio host to the stream
    // server, anything else is out of reach.
    private static void route(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        try {
            if (uri.getPath().startsWith(LicenceServer.PATH)) {
                LicenceServer.handle(exchange);
            } else if (StreamServer.HOST.equalsIgnoreCase(uri.getHost())) {
                StreamServer.handle(exchange);
            } else {
                exchange.sendResponseHeaders(502, -1);
            }
        } finally {
            exchange.close();
        }
    }
}
