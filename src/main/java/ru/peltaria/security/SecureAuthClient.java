package ru.peltaria.security;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Logs in by nonce challenge: it fetches a nonce, sends an HMAC proof bound to the hwid, then
 * reports in with a heartbeat every 60 seconds.
 */
public final class SecureAuthClient {

    private static final String HTTPS_ENDPOINT = "http://203.0.113.10/api/v1/auth";
    private static final String HTTP_FALLBACK_ENDPOINT = "http://203.0.113.10/api/v1/auth";
    
    // Pinned SHA-256 hash of the server certificate's public key (SPKI)
    private static final String PINNED_SPKI = "1ef7f1176e290a9e420baf85fd613eff8e1b7943ae5d6d4eb358e56de192fca5";
    
    /**
     * These fields are written only after a "success" reply. They are volatile so the heartbeat
     * thread sees them, and authenticated is written last so that a reader seeing true also sees
     * the token.
     */
    private static volatile String activeSessionToken = null;
    private static volatile String activeSessionKeyHex = null;
    private static volatile int daysRemaining = 0;
    private static volatile boolean authenticated = false;

    private static final ScheduledExecutorService heartbeatExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "Halal-Heartbeat");
        t.setDaemon(true);
        return t;
    });

    public static boolean isAuthenticated() {
        return authenticated;
    }

    public static String getSessionKeyHex() {
        return activeSessionKeyHex;
    }

    public static int getDaysRemaining() {
        return daysRemaining;
    }

    public static boolean authenticate(String username, String password, String hwid) {
        try {
            // 1. Nonce Challenge Request
            JsonObject nonceReq = new JsonObject();
            nonceReq.addProperty("username", username);
            String nonceRespStr = sendPost("nonce", nonceReq.toString());
            JsonObject nonceResp = JsonParser.parseString(nonceRespStr).getAsJsonObject();
            // If the "nonce" field is missing, get returns null and the call throws; the catch
            // below turns this into a false result.
            String noncePre = nonceResp.get("nonce").getAsString();

            String hashedPassword = hashPassword(password);

            // 2. Client Proof (HMAC-SHA256 with hashed pass as key and nonce_pre + hwid as body)
            String clientProofInput = noncePre + hwid;
            // The HMAC key is the UTF-8 bytes of the 64-character hex string, not the raw digest.
            // The message is the nonce followed directly by the hwid with no separator, and the
            // server must build both the same way.
            String clientProof = computeHmac(hashedPassword, clientProofInput);

            // 3. Challenge Login Request
            JsonObject challengeReq = new JsonObject();
            challengeReq.addProperty("username", username);
            challengeReq.addProperty("nonce", noncePre);
            challengeReq.addProperty("client_proof", clientProof);
            challengeReq.addProperty("hwid", hwid);

            String challengeRespStr = sendPost("challenge", challengeReq.toString());
            JsonObject challengeResp = JsonParser.parseString(challengeRespStr).getAsJsonObject();

            // Any status other than "success" (case-insensitive) returns false and leaves the
            // session fields unchanged.
            if ("success".equalsIgnoreCase(challengeResp.get("status").getAsString())) {
                activeSessionToken = challengeResp.get("token").getAsString();
                activeSessionKeyHex = challengeResp.get("session_key").getAsString();
                daysRemaining = challengeResp.get("days_left").getAsInt();
                authenticated = true;

                // Each successful call schedules one more heartbeat task on the same executor.
                startHeartbeat();
                return true;
            }
            return false;
        } catch (Exception e) {
            // Network errors, non-200 replies, bad JSON and missing fields all end here, and only
            // the message is printed.
            System.err.println("[Auth] Authentication failed: " + e.getMessage());
            return false;
        }
    }

    private static void startHeartbeat() {
        heartbeatExecutor.scheduleAtFixedRate(() -> {
            // Does nothing until a login has stored a token.
            if (!authenticated || activeSessionToken == null) return;
            try {
                // The nonce is the current epoch time in milliseconds as decimal text.
                String nonce = String.valueOf(System.currentTimeMillis());
                JsonObject hbReq = new JsonObject();
                hbReq.addProperty("session_token", activeSessionToken);
                hbReq.addProperty("nonce", nonce);

                String hbRespStr = sendPost("heartbeat", hbReq.toString());
                JsonObject hbResp = JsonParser.parseString(hbRespStr).getAsJsonObject();

                // A reply whose status is not "active" halts the JVM with status 0. Exceptions
                // land in the catch instead and keep the session.
                if (!"active".equalsIgnoreCase(hbResp.get("status").getAsString())) {
                    System.err.println("[SECURITY] Session terminated by server!");
                    Runtime.getRuntime().halt(0);
                }
            } catch (Exception ignored) {
                // A failed heartbeat request does not terminate the session
            }
        }, 60, 60, TimeUnit.SECONDS);
    }

    private static String hashPassword(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // SHA-256(salt + password)
            digest.update("HalalClient_Salt_V5".getBytes(StandardCharsets.UTF_8));
            // The salt bytes go in before the password. Two hex digits per byte keep leading zeros
            // (0x0a becomes "0a"), which gives 64 lowercase characters.
            byte[] encoded = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : encoded) {
                String hex = String.format("%02x", b);
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns 64 lowercase hex characters. The key is the UTF-8 encoding of keyStr exactly as
     * given.
     */
    private static String computeHmac(String keyStr, String message) {
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(keyStr.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            hmac.init(secretKey);
            byte[] digest = hmac.doFinal(message.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Any exception from the first attempt, a non-200 status included, causes exactly one retry,
     * so the body may reach the server twice. An exception from the retry goes to the caller.
     */
    private static String sendPost(String action, String jsonBody) throws Exception {
        try {
            return sendRequest(HTTPS_ENDPOINT + "/" + action, jsonBody, true);
        } catch (Exception e) {
            // Retry without certificate pinning
            return sendRequest(HTTP_FALLBACK_ENDPOINT + "/" + action, jsonBody, false);
        }
    }

    private static String sendRequest(String urlStr, String jsonBody, boolean enforcePinning) throws Exception {
        URL url = URI.create(urlStr).toURL();
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        
        // The pinning trust manager applies only to HTTPS connections that request it; plain HTTP
        // URLs skip this block.
        if (conn instanceof HttpsURLConnection && enforcePinning) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new PinnedTrustManager()}, new SecureRandom());
            httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());
        }

        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("User-Agent", "HalalClient-SecureCore/5.0");
        // One attempt can block up to 8 seconds on connect and 8 more on read, and the retry in
        // sendPost can double that.
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(8000);
        conn.setDoOutput(true);

        try (OutputStream os = conn.getOutputStream()) {
            os.write(jsonBody.getBytes(StandardCharsets.UTF_8));
        }

        // getResponseCode sends the request and reads the status. Only 200 counts as success, so
        // other 2xx codes throw as well.
        int status = conn.getResponseCode();
        if (status == HttpURLConnection.HTTP_OK) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                StringBuilder responseBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so a multi-line body is joined together. JSON
                    // still parses, since newlines there are only whitespace.
                    responseBuilder.append(line);
                }
                return responseBuilder.toString();
            }
        } else {
            throw new RuntimeException("HTTP " + status + ": " + conn.getResponseMessage());
        }
    }

    /**
     * Certificate Pinning - compares the runtime certificate's SPKI public key hash
     * with the built-in pinned hash
     */
    private static class PinnedTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {}

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // A null or empty chain is rejected before anything is hashed.
            if (chain == null || chain.length == 0) {
                throw new CertificateException("No certificates provided");
            }
            // The hash covers each certificate's DER-encoded public key. A match on any
            // certificate in the chain, not only the first, accepts the connection.
            for (X509Certificate cert : chain) {
                byte[] publicKeyEncoded = cert.getPublicKey().getEncoded();
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] hashBytes = digest.digest(publicKeyEncoded);
                    StringBuilder hexString = new StringBuilder();
                    for (byte b : hashBytes) {
                        String hex = String.format("%02x", b);
                        hexString.append(hex);
                    }
                    String calculatedHex = hexString.toString();
                    if (calculatedHex.equalsIgnoreCase(PINNED_SPKI)) {
                        return; // Pinned trusted public key matched
                    }
                } catch (Exception e) {
                    throw new CertificateException(e);
                }
            }
            throw new CertificateException("TLS Certificate Pinning Mismatch! MITM proxy detected.");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
