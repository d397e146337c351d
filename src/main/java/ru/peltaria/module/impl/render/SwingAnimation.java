package ru.peltaria.module.impl.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_7204;

import ru.peltaria.utils.annotation.IMinecraft;

/** Item use helpers: with the hand animation, or as the bare packet. */
@Environment(EnvType.CLIENT)
public class SwingAnimation implements IMinecraft {

    /** Uses the item in the hand and swings that hand. */
    public static void interactItem(class_1268 hand) {
        // Without both fields there is neither a use nor a swing; the swing always follows the
        // use.
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        mc.field_1761.method_2919(mc.field_1724, hand);
        mc.field_1724.method_6104(hand);
    }

    /** Sends the packet under the next sequence number, with no client-side use or swing. */
    public static void sendSequencedPacket(class_7204 creator) {
        // Checks the world rather than the player, since only field_1687 and field_1761 are used.
        if (mc.field_1687 == null || mc.field_1761 == null) return;
        mc.field_1761.method_41931(mc.field_1687, creator);
    }
}
