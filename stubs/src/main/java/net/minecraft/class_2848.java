// Stand-in for Minecraft's ClientCommandC2SPacket (class_2848): tells the server of a player's state change (gliding).
package net.minecraft;

public record class_2848(class_1297 entity, class_2849 mode) implements class_2596<Object> {
    public enum class_2849 {
        field_12982
    }
}
