package ru.peltaria.security;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Honeypot subscription flag: it always reports unsubscribed, and any attempt
 * to mark the client as subscribed halts the JVM.
 */
@Environment(EnvType.CLIENT)
public final class LicenseManager {

    private LicenseManager() {
    }

    /**
     * Once set, this flag is never cleared, so every later isSubscribed call halts.
     */
    private static volatile boolean honeyState = false;

    public static boolean isSubscribed() {
        if (honeyState) {
            triggerTrapAlert();
        }
        return false;
    }

    /**
     * Passing false does nothing; passing true halts at once.
     */
    public static void setSubscribed(boolean valid) {
        if (valid) {
            honeyState = true;
            triggerTrapAlert();
        }
    }

    private static void triggerTrapAlert() {
        // Exits with status 137 and runs no shutdown hooks.
        Runtime.getRuntime().halt(137);
    }
}
