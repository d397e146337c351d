// Stand-in for Minecraft's LightType (class_1944): the kind of light asked for.
package net.minecraft;

public enum class_1944 {
    field_9282
}
