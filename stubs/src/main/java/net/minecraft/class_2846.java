// Stand-in for Minecraft's PlayerActionC2SPacket (class_2846): tells the server of digging or releasing a used item.
package net.minecraft;

public record class_2846(class_2847 action, class_2338 pos, class_2350 direction) implements class_2596<Object> {
    public enum class_2847 {
        field_12968,
        field_12973,
        field_12974
    }
}
