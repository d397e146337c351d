// Stand-in for Minecraft's PacketListener (class_2547): what handles received packets.
package net.minecraft;

public interface class_2547 {}
