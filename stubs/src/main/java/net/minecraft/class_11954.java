// Stand-in for Minecraft's BlockEntityRenderState (class_11954): a block entity's position for one frame.
package net.minecraft;

public class class_11954 {
    public class_2338 field_62673;
}
