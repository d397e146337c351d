package ru.peltaria.utils.math;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class ChatUtils {
    private ChatUtils() {}

    /** Adds a line to the local chat HUD; nothing is sent to the server. */
    public static void addChatMessage(String message) {
        class_310 mc = class_310.method_1551();
        // If the client or its HUD is not there yet, the message is dropped, not queued.
        if (mc == null || mc.field_1705 == null) return;
        mc.field_1705.method_1743().method_1812(class_2561.method_43470(message));
    }
}
