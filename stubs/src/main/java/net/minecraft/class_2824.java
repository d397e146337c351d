// Stand-in for Minecraft's PlayerInteractEntityC2SPacket (class_2824): tells the server an entity was attacked.
package net.minecraft;

public record class_2824(class_1297 entity, boolean sneaking) implements class_2596<Object> {
    public static class_2824 method_34206(class_1297 entity, boolean sneaking) {
        return new class_2824(entity, sneaking);
    }
}
