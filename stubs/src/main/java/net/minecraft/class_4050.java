// Stand-in for Minecraft's EntityPose (class_4050): the entity's pose.
package net.minecraft;

public enum class_4050 {
    field_18076
}
