// Stand-in for Minecraft's Registry (class_2378): ids of registered values.
package net.minecraft;

public interface class_2378<T> {
    class_2960 method_10221(T value);
}
