// Stand-in for Minecraft's AbstractTexture (class_1044): anything the texture manager holds.
package net.minecraft;

public abstract class class_1044 {}
