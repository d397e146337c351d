package ru.peltaria.nativecore;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Bridge to the native library. The library is not shipped, so it never loads and its checks are
 * never reached.
 */
@Environment(EnvType.CLIENT)
public final class NativeCore {
    private NativeCore() {}

    public static boolean isLoaded() {
        return false;
    }

    public static boolean checkEnvironment() {
        // Throws instead of returning, so callers must check isLoaded first, and that always
        // returns false.
        throw new UnsatisfiedLinkError("native core is not loaded");
    }
}
