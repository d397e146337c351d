// Stand-in for Minecraft's SlotActionType (class_1713): the kinds of container click.
package net.minecraft;

public enum class_1713 {
    field_7790,
    field_7791,
    field_7794,
    field_7795
}
