// Stand-in for Minecraft's PlaySoundS2CPacket (class_2767): a sound the server plays at a position.
package net.minecraft;

public record class_2767(double method_11890, double method_11889, double method_11893) implements class_2596<Object> {}
