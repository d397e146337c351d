// Stand-in for Minecraft's PlayerEntityRenderState (class_10055): a player's frame state, with the name shown above it.
package net.minecraft;

public class class_10055 extends class_10017 {
    public class_2561 field_53525;
}
