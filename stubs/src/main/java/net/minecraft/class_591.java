// Stand-in for Minecraft's PlayerEntityModel (class_591): the player model's head and body parts.
package net.minecraft;

public class class_591 {
    public final class_630 field_3398 = new class_630();
    public final class_630 field_3391 = new class_630();
}
