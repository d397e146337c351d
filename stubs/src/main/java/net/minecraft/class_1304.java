// Stand-in for Minecraft's EquipmentSlot (class_1304): the four armour slots, feet to head, then the two hands.
package net.minecraft;

public enum class_1304 {
    field_6166,
    field_6172,
    field_6174,
    field_6169,
    field_6173,
    field_6171
}
