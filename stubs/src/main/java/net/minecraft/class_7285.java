// Stand-in for Minecraft's FogData (class_7285): one frame's fog distances, in blocks.
package net.minecraft;

public class class_7285 {
    public float field_60582, field_60584, field_60099, field_60100;
}
