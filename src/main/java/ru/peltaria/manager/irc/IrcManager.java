/*
 * A singleton WebSocket listener tracking connected and connecting flags, which are volatile so
 * that listener callbacks on other threads see updates. connect and every callback only reset both
 * flags to false, incoming text is acknowledged with an already completed future, and isConnected
 * returns false whatever the flags hold.
 */
package ru.peltaria.manager.irc;

import java.net.http.WebSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class IrcManager implements WebSocket.Listener {
    private static IrcManager instance;
    private WebSocket webSocket = null;
    private volatile boolean connected = false;
    private volatile boolean connecting = false;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized IrcManager getInstance() {
        if (instance == null) {
            instance = new IrcManager();
        }
        return instance;
    }

    public synchronized void connect() {
        connected = false;
        connecting = false;
    }

    /**
     * Sends a normal-closure frame if a socket is held and ignores any failure. It then drops the
     * reference and clears both flags, so later calls see no socket.
     */
    public synchronized void disconnect() {
        try {
            if (webSocket != null) {
                webSocket.sendClose(WebSocket.NORMAL_CLOSURE, "Disabled");
            }
        } catch (Throwable ignored) {}
        webSocket = null;
        connected = false;
        connecting = false;
    }

    public void sendMessage(String username, String text) {
        // Отключено полностью
    }

    public void sendDotaEmote(String username, String text, double x, double y, double z, double radius) {
        // Отключено полностью
    }

    @Override
    public void onOpen(WebSocket socket) {
        connected = false;
        connecting = false;
    }

    @Override
    public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public CompletionStage<?> onClose(WebSocket socket, int statusCode, String reason) {
        connected = false;
        connecting = false;
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public void onError(WebSocket socket, Throwable error) {
        connected = false;
        connecting = false;
    }

    public boolean isConnected() {
        return false;
    }
}
