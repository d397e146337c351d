// Stand-in for Minecraft's EntityRenderState (class_10017): what one frame draws of an entity (its outline too), taken from it before drawing.
package net.minecraft;

public class class_10017 {
    public class_1299<?> field_58171;
    public double x, y, z;
    public float field_53328;
    public class_2561 field_53337;
    public int field_61820 = 0xF000F0;
    /** The colour of the outline drawn around the entity; 0 for none. */
    public int outlineColor;
}
