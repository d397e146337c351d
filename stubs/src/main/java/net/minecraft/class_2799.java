// Stand-in for Minecraft's ClientStatusC2SPacket (class_2799): asks the server to respawn the player (or for statistics).
package net.minecraft;

public record class_2799(class_2799.class_2800 mode) implements class_2596<Object> {
    public enum class_2800 {
        field_12774, field_12775
    }
}
