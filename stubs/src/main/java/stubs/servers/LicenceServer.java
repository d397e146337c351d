// Stand-in for the licence server behind SecureAuthClient's endpoint: it refuses every request.
package stubs.servers;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LicenceServer {
    static final String PATH = "/api/v1/auth/";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The actions asked for (nonce, challenge, heartbeat), in order. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    private LicenceServer() {}

    static void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String action = exchange.getRequestURI().getPath().substring(PATH.length());
        requests.add(action);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "denied");
        reply.addProperty("message", "licence refused");
        // A login needs a nonce to reach the challenge, which is then refused like everything else.
        if (action.equals("nonce")) reply.addProperty("nonce", new BigInteger(128, RANDOM).toString(16));
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }
}
