// Stand-in for Minecraft's ItemEntityRenderState (class_10039): the item model and its spin offset.
package net.minecraft;

public class class_10039 extends class_10017 {
    public final class_10444 field_55310 = new class_10444();
    public float field_53435;
}
