// Stand-in for Minecraft's ResourcePackStatusC2SPacket (class_2856): a resource pack's id and the status told to the server.
package net.minecraft;

import java.util.UUID;

public record class_2856(UUID comp_2163, class_2856.class_2857 comp_2164) implements class_2596<Object> {
    public enum class_2857 {
        field_13017, field_13018, field_13015, field_13016, field_47704, field_47667, field_47668
    }
}
