// Stand-in for Minecraft's Registries (class_7923): the item registry, ids in the minecraft namespace.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = item -> class_2960.method_60655("minecraft", item.toString());

    private class_7923() {}
}
