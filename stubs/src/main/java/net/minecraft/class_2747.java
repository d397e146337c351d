// Stand-in for Minecraft's ComparatorMode (class_2747): the comparator mode the code names.
package net.minecraft;

public enum class_2747 {
    field_12578
}
