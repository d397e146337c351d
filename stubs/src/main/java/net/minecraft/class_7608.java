// Stand-in for Minecraft's MessageBody (class_7608): keeps only its serialized form, the plain content.
package net.minecraft;

public class class_7608 {
    public record class_7609(String comp_1090) {}
}
